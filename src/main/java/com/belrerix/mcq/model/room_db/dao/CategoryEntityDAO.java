/*
 * Declares the category_set queries and adds clearAndInsertAll on top of them, for subclasses to
 * implement.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

/**
 * Access to the category_set table.
 */
public abstract class CategoryEntityDAO {

    public abstract long insert(CategoryEntity category);

    public abstract void insertAll(List<CategoryEntity> categoryList);

    /**
     * Empties the table, then inserts the given categories.
     */
    public void clearAndInsertAll(List<CategoryEntity> categoryList) {
        // The two calls run in this order, and no transaction is opened at this level. An empty
        // list leaves the table empty.
        deleteAll();
        insertAll(categoryList);
    }

    public abstract void deleteAll();

    public abstract int total();

    public abstract List<CategoryEntity> getAllCategories();

    public abstract List<CategoryEntity> getAllCategories(int parentId);

    public abstract CategoryEntity getCategory(int categoryId);

    public abstract int getTotalSubCategory(int parentId);
}
