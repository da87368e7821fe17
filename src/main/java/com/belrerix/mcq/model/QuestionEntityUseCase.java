/*
 * Builds a quiz for one category on a background thread. Questions are fetched by category id, or
 * by tag id in previous-exam mode. Favorite ids are copied onto matching questions, the set is
 * shuffled and trimmed, and each answer order is shuffled. Listeners are called directly on that
 * worker thread, not posted, with either onSuccess or onFailed.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.base.ListenerHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionEntityUseCase extends ListenerHandler<QuestionEntityUseCase.Listener>{
    private AppDatabase mAppDatabase;
    /**
     * Cap applied only outside previous-exam mode.
     */
    private final int TOTAL_QUES =  30;
    private boolean mPreviousExamCategory;

    public interface Listener {
        void onSuccess(List<QuestionEntity> questionEntityList);
        void onFailed(Exception e);
    }

    public QuestionEntityUseCase(boolean previousExamCategory, AppDatabase appDatabase) {
        this.mPreviousExamCategory = previousExamCategory;
        this.mAppDatabase = appDatabase;
    }

    private synchronized void loadData(int categoryId, List<QuestionEntity> favoriteQues) {
        try {
            List<QuestionEntity> questionEntityList;
            if(!mPreviousExamCategory) {
                questionEntityList = mAppDatabase.questionEntityDAO().getQues(categoryId);
            } else {
                questionEntityList = mAppDatabase.questionEntityDAO().getQuesByTag(categoryId);
            }
            List<QuestionEntity> shuffledQuestions = new ArrayList<>();
            shuffledQuestions.addAll(questionEntityList);
            // A favorite matched by equals hands its primary id to the loaded question.
            // shuffledQuestions holds the same objects, so the change shows there too.
            if (favoriteQues != null) {
                for (QuestionEntity entity : favoriteQues) {
                    for (QuestionEntity question : questionEntityList) {
                        if (entity.equals(question)) {
                            question.setPrimaryId(entity.getPrimaryId());
                        }
                    }
                }
            }
            Collections.shuffle(shuffledQuestions);
            // subList keeps the first 30 after shuffling: 45 questions give 30 and 12 give 12.
            // Previous-exam mode keeps all 45.
            shuffledQuestions = shuffledQuestions.subList(0, (shuffledQuestions.size() > TOTAL_QUES && !mPreviousExamCategory) ? TOTAL_QUES : shuffledQuestions.size());
            for (QuestionEntity question : shuffledQuestions) {
                // Each question's answer list is shuffled in place, so answer order differs on
                // each load.
                Collections.shuffle(question.getAnswers());
            }
            for (Listener listener : getListeners()) {
                listener.onSuccess(shuffledQuestions);
            }
        } catch (Exception e) {
            // Any failure, including one thrown from a listener's onSuccess, reaches every
            // listener's onFailed on the worker thread.
            for(Listener listener : getListeners()) {
                listener.onFailed(e);
            }
        }
    }

    public void loadDataAndNotify(final Context context, final int categoryId, final List<QuestionEntity> favoriteQues) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData(categoryId, favoriteQues);
            }
        }).start();
    }
}
