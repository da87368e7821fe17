package com.belrerix.mcq.model.pojo;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A model test as ModelTestConverter writes it: its id, kind, category, time and questions.
 */
public class ModelTest {
    @Expose
    private long id;
    @Expose
    private ExamCategory examCategory;
    @Expose
    private int categoryId;
    @Expose
    private long totalTime;
    @Expose
    private List<AnsQuestionEntity> questions = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ExamCategory getExamCategory() {
        return examCategory;
    }

    public void setExamCategory(ExamCategory examCategory) {
        this.examCategory = examCategory;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public List<AnsQuestionEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<AnsQuestionEntity> questions) {
        this.questions = questions;
    }
}
