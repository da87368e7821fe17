package com.belrerix.mcq.model;

import com.belrerix.mcq.model.room_db.entity.QuizEntity;

import java.util.List;

/**
 * Builds and stores up to limit tests; a test that could not be built may come back as null.
 */
public interface ModelTestDesign {

    /**
     * Callers must skip null entries; the list may hold fewer than limit tests.
     */
    List<QuizEntity> getModelTestList(int limit);
}
