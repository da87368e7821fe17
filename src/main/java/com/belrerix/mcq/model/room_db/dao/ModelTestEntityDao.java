/*
 * Declares the data access for stored model tests, split by exam category. Summaries come back as
 * ModelTestTuple, filtered by exam type alone or together with a finished flag, a category, a
 * creation date or a primary id, while full ModelTestEntity objects are fetched by id or as the
 * latest in a category. Writes insert or update one test, or clear all tests or the unfinished
 * ones for an exam type.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;

import java.util.Date;
import java.util.List;

public interface ModelTestEntityDao {

    List<ModelTestTuple> getAllModelTest(ExamCategory examType);

    List<ModelTestTuple> getAllModelTest(ExamCategory examType, boolean isFinished);

    List<ModelTestTuple> getAllModelTest(ExamCategory examType, int categoryId);

    List<ModelTestTuple> getAllModelTest(Date createdOn, ExamCategory examType);

    public ModelTestEntity get(long id) ;

    ModelTestEntity getLastCreatedModelTestByCategoryId(int categoryId );

    ModelTestEntity getLastCreatedModelTestByCategoryIdAndExamType(int categoryId, ExamCategory examType);

    ModelTestTuple getTuple(ExamCategory examType, int categoryId, long primaryId);

    /**
     * At most the three oldest tests of the exam type in the category.
     */
    List<ModelTestTuple> getAllModelTestLimit(ExamCategory examType, int categoryId);

    long insert(ModelTestEntity modelTestEntity);

    int clearModelTest(ExamCategory examType);

    int deleteIncompleteModelTest(ExamCategory examType);

    int update(ModelTestEntity modelTestEntity);


}
