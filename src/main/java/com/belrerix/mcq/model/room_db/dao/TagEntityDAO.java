package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.TagEntity;

import java.util.List;

/**
 * Access to the tag_set table.
 */
public abstract class TagEntityDAO {

    /**
     * Each tag replaces a stored tag that has the same id.
     */
    public abstract void insertAll(List<TagEntity> tagEntityList);

    /**
     * Empties the table, then inserts the given tags.
     */
    public void clearAndInsertAll(List<TagEntity> tagEntityList) {
        deleteAll();
        insertAll(tagEntityList);
    }

    public abstract void deleteAll();

    /**
     * Returns every tag.
     */
    public abstract List<TagEntity> getAllTags();
}
