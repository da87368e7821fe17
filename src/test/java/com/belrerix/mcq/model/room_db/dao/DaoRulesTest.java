/*
 * Runs the Room DAOs on a freshly reset database. It covers favourites looked up by question,
 * category and tag, tag matching in favourites and questions, score and quiz-question updates, and
 * removal of unsubmitted model tests of one exam category. Each DAO call goes through onWorker,
 * which hands back the lambda's result, and three static helpers build the rows.
 */
package com.belrerix.mcq.model.room_db.dao;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrerix.mcq.AppTestSupport;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {

    @Before
    public void freshDatabase() {
        // Empty tables before each test make row counts such as delete's result and total() exact.
        AppTestSupport.resetDatabase();
    }

    private static FavQuestionEntity fav(int questionId, int categoryId, Integer... tags) {
        FavQuestionEntity f = new FavQuestionEntity();
        f.setQuestindId(questionId);
        f.setCategoryId(categoryId);
        f.setTags(Arrays.asList(tags));
        return f;
    }

    private static QuestionEntity question(int id, Integer... tags) {
        QuestionEntity q = new QuestionEntity();
        q.setId(id);
        q.setQuestion("Q" + id);
        q.setTags(Arrays.asList(tags));
        return q;
    }

    /**
     * Every row gets category id 1, so the delete test separates rows only by exam category and
     * submitted flag.
     */
    private static ModelTestEntity test(long id, ExamCategory category, boolean submitted) {
        ModelTestEntity t = new ModelTestEntity(new Date());
        t.setPrimaryId(id);
        t.setExamCategory(category);
        t.setSubmitted(submitted);
        t.setCategoryEntityId(1);
        return t;
    }

    @Test
    public void favouritesInsertLookupAndDelete() {
        final FavQuestionEntityDAO dao = db().favQuestionEntityDAO();
        // The block returns the last insert's result because onWorker expects a value.
        onWorker(() -> {
            dao.insert(fav(5, 11, 1));
            return dao.insert(fav(6, 12, 3));
        });
        List<FavQuestionEntity> byQuestion = onWorker(() -> dao.getFavQues(5));
        assertEquals(1, byQuestion.size());
        assertEquals(11, byQuestion.get(0).getCategoryId());
        assertEquals(Arrays.asList(1), byQuestion.get(0).getTags());
        // Category 12 holds only the favourite for question 6.
        assertEquals(6, onWorker(() -> dao.getFavQuesByCategory(12)).get(0).getQuestindId());
        List<FavQuestionEntity> byTag = onWorker(() -> dao.getFavQuesByTag(3));
        assertEquals(1, byTag.size());
        assertEquals(6, byTag.get(0).getQuestindId());
        // delete(5) returns the rows removed: 1 the first time, 0 once the row is gone. total()
        // then counts the one favourite left.
        assertEquals(1, (int) onWorker(() -> dao.delete(5)));
        assertEquals(0, (int) onWorker(() -> dao.delete(5)));
        assertEquals(1, (int) onWorker(dao::total));
    }

    @Test
    public void byTagKeepsOnlyRowsCarryingThatTag() {
        final FavQuestionEntityDAO favs = db().favQuestionEntityDAO();
        final QuestionEntityDAO questions = db().questionEntityDAO();
        onWorker(() -> {
            // The tags are picked so that matching the text "2" inside a stored list would also
            // hit 12, 20 and 25; only the rows holding 2 itself may come back.
            favs.insert(fav(5, 11, 12, 20));
            favs.insert(fav(6, 11, 25, 2));
            questions.insert(question(1, 12, 20));
            return questions.insert(question(2, 25, 2));
        });
        List<FavQuestionEntity> favsOf2 = onWorker(() -> favs.getFavQuesByTag(2));
        assertEquals(1, favsOf2.size());
        assertEquals(6, favsOf2.get(0).getQuestindId());
        List<QuestionEntity> questionsOf2 = onWorker(() -> questions.getQuesByTag(2));
        assertEquals(1, questionsOf2.size());
        assertEquals(2, questionsOf2.get(0).getId());
    }

    @Test
    public void quizScoreAndQuestionUpdates() {
        final QuizEntityDAO dao = db().quizEntityDAO();
        final ScoreEntity score = new ScoreEntity();
        score.setQuizId(7);
        score.setRa(3);
        score.setWa(1);
        score.setSkip(1);
        // insertScore returns the new row id, which is set on the entity so that updateScore
        // addresses that same row.
        score.setPrimaryId(onWorker(() -> dao.insertScore(score)));
        score.setRa(4);
        score.setWa(0);
        // One row changed; skip, left alone, still reads 1.
        assertEquals(1, (int) onWorker(() -> dao.updateScore(score)));
        ScoreEntity read = onWorker(() -> dao.getScoreByQuizId(7));
        assertEquals(4, read.getRa());
        assertEquals(0, read.getWa());
        assertEquals(1, read.getSkip());
        // No score for quiz 8 gives null.
        assertNull(onWorker(() -> dao.getScoreByQuizId(8)));

        final QuizQuestionEntity qq = new QuizQuestionEntity();
        qq.setQuestionId(21);
        qq.setQuizId(7);
        qq.setOptionIndexes(Arrays.asList(2, 0, 1));
        // The id from insertQuizQuestion is the one getQuizQuestionById reads back by.
        qq.setPrimaryId(onWorker(() -> dao.insertQuizQuestion(qq)));
        qq.setAnswers(Arrays.asList(1));
        assertEquals(1, (int) onWorker(() -> dao.updateQuizQuestionEntity(qq)));
        QuizQuestionEntity back = onWorker(() -> dao.getQuizQuestionById(qq.getPrimaryId()));
        assertEquals(21, back.getQuestionId());
        // The option order 2, 0, 1 comes back unchanged, not sorted.
        assertEquals(Arrays.asList(2, 0, 1), back.getOptionIndexes());
        assertEquals(Arrays.asList(1), back.getAnswers());
        assertEquals(1, onWorker(() -> dao.getQuizQuestionByQuizId(7)).size());
        // An id with no row makes the update report 0 rows.
        qq.setPrimaryId(999);
        assertEquals(0, (int) onWorker(() -> dao.updateQuizQuestionEntity(qq)));
    }

    @Test
    public void deleteIncompleteModelTestKeepsSubmittedAndOtherKinds() {
        final ModelTestEntityDao dao = db().modelTestEntityDao();
        onWorker(() -> {
            // Row 1 is the only unsubmitted DAILY test; row 2 is submitted and row 3 is an EXAM,
            // so the delete removes exactly 1.
            dao.insert(test(1, ExamCategory.DAILY, false));
            dao.insert(test(2, ExamCategory.DAILY, true));
            return dao.insert(test(3, ExamCategory.EXAM, false));
        });
        assertEquals(1, (int) onWorker(() -> dao.deleteIncompleteModelTest(ExamCategory.DAILY)));
        assertNull(onWorker(() -> dao.get(1)));
        assertTrue(onWorker(() -> dao.get(2)).isSubmitted());
        assertNotNull(onWorker(() -> dao.get(3)));
    }
}
