/*
 * Supplies shared exam-building helpers: a breadth-first collection of a category and its
 * descendants from a flat list, a question count and total time taken from Settings with fixed
 * fallbacks when it is null, and an answer shuffle that records where each original option moved.
 */
package com.belrerix.mcq.model.handler;

import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class BaseModelTest {

    /**
     * Result starts with parentId, then lists descendants in breadth-first order, each found by
     * scanning every entry for a matching parent id.
     */
    protected List<Integer> getAllChildNodes(List<CategoryEntity> categoryEntityList, int parentId) {
        List<Integer> childList = new ArrayList<>();
        Queue<Integer> queue = new LinkedList<>();
        queue.add(parentId);
        childList.add(parentId);
        while (!queue.isEmpty()) {
            parentId = queue.remove();
            for (CategoryEntity item : categoryEntityList) {
                if (item.getParentId() == parentId) {
                    queue.add(item.getId());
                    childList.add(item.getId());
                }
            }
        }
        return childList;
    }

    protected int getNumberOfQuestions(Settings settings){
        return settings != null ? settings.getQuestionPerExam() : 15;
    }

    protected long getTimeDuration(Settings settings, int numberOfQuestions){
        // Seconds per question are rounded up, then scaled to milliseconds: 10 minutes over 15
        // questions gives 40 s, so 15 questions give 600000; with no Settings it is 30 s each.
        long secondsPerQuestion = settings != null ? (long) Math.ceil((settings.getExamTimeDuration()*60f)/settings.getQuestionPerExam()) : 30;
        return secondsPerQuestion * 1000 * numberOfQuestions;
    }

    /**
     * Shuffles the given list in place and returns, for each original position, the new index of
     * that option; [A,B,C] shuffled to [C,A,B] gives [1,2,0].
     */
    protected List<Integer> getIndexListAfterShuffle(List<AnswerEntity> answerEntityList) {
        List<AnswerEntity> preList = new ArrayList<>();
        for (AnswerEntity option : answerEntityList) {
            preList.add(option);
        }
        Collections.shuffle(answerEntityList);
        List<Integer> indexList = new ArrayList<>(answerEntityList.size());
        for (int i = 0, len = answerEntityList.size(); i < len; i++) {
            indexList.add(getPosition(answerEntityList,preList.get(i).getOption(),preList.get(i).isC()));
        }
        return indexList;
    }

    /**
     * Matches option text ignoring case plus the correct flag; returns 0 when nothing matches.
     */
    private int getPosition(List<AnswerEntity> answerEntityList, String option, boolean isC) {
        for (int i = 0, len = answerEntityList.size(); i < len; i++) {
            if (answerEntityList.get(i).getOption().equalsIgnoreCase(option) &&
                    answerEntityList.get(i).isC() == isC) {
                return i;
            }
        }
        return 0;
    }
}
