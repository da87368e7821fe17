/*
 * Checks the static Room type converters: JSON text to and from lists of AnswerEntity, Integer and
 * Long, two text date formats, exam-category codes, and answered-question entities alone or in
 * lists. One case runs DateConverterSimpl on four threads at once to see that no thread gets
 * another thread's date back.
 */
package com.belrerix.mcq.model.room_db.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConvertersTest {

    /**
     * Builds an answered question in category 11 whose two options are parsed from JSON, the first
     * marked correct through its "c" field.
     */
    private static AnsQuestionEntity answered(long id, String text, List<Integer> answers) {
        QuestionEntity q = new QuestionEntity();
        q.setId((int) id);
        q.setCategoryId(11);
        q.setQuestion(text);
        q.setAnswers(Converters.fromString("[{\"option\":\"Aedes\",\"c\":true},{\"option\":\"Culex\",\"c\":false}]"));
        AnsQuestionEntity a = new AnsQuestionEntity();
        a.setId(id);
        a.setQuestionEntity(q);
        a.setAnswers(answers);
        return a;
    }

    @Test
    public void listConvertersRoundTripWithElementTypes() {
        List<AnswerEntity> options = Converters.fromString(
                Converters.fromArrayList(Converters.fromString("[{\"option\":\"Aedes\",\"c\":true},{\"option\":\"Culex\"}]")));
        assertEquals("Culex", options.get(1).getOption());
        assertTrue(options.get(0).isC());
        // Integer lists become compact JSON arrays with no spaces.
        assertEquals("[3,7]", IntConverters.fromArrayList(Arrays.asList(3, 7)));
        assertEquals(Arrays.asList(3, 7), IntConverters.fromString("[3,7]"));
        assertEquals(Arrays.asList(10L, 20L), LongConverters.fromString(LongConverters.fromArrayList(Arrays.asList(10L, 20L))));
        // A null list converts to text that parses back to null, not to an empty list.
        assertNull(IntConverters.fromString(IntConverters.fromArrayList(null)));
    }

    @Test
    public void dateConvertersFormatParseAndRejectBadText() {
        Date d = new GregorianCalendar(2021, Calendar.MARCH, 5, 14, 7, 9).getTime();
        // The pattern is day.month.year with 24-hour time to the second. Text in another layout
        // gives null instead of an exception, and so does a null date.
        assertEquals("05.03.2021 14:07:09", DateConverter.fromDate(d));
        assertEquals(d, DateConverter.toDate("05.03.2021 14:07:09"));
        assertNull(DateConverter.toDate("2021-03-05"));
        assertNull(DateConverter.fromDate(null));
        assertEquals("05.03.2021", DateConverterSimpl.fromDate(d));
        // DateConverterSimpl keeps only the day, so parsing gives local midnight.
        assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 5).getTime(), DateConverterSimpl.toDate("05.03.2021"));
        assertNull(DateConverterSimpl.toDate("bad"));
    }

    @Test
    public void dayDatesConvertRightOnSeveralThreadsAtOnce() throws Exception {
        // Each task repeats parse then format 2000 times and returns the first text that differs
        // from its own day, so a failed assertion shows the mixed-up value.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<String> days = new ArrayList<>();
        List<Future<String>> runs = new ArrayList<>();
        for (int t = 1; t <= 4; t++) {
            // Distinct days per thread: t = 1 gives "07.03.2005", t = 4 gives "28.12.2020".
            final String day = String.format("%02d.%02d.20%02d", t * 7, t * 3, t * 5);
            days.add(day);
            runs.add(pool.submit(() -> {
                for (int i = 0; i < 2000; i++) {
                    String back = DateConverterSimpl.fromDate(DateConverterSimpl.toDate(day));
                    if (!day.equals(back)) {
                        return back;
                    }
                }
                return day;
            }));
        }
        for (int t = 0; t < 4; t++) {
            // get waits for each task, so all four have finished before shutdown.
            assertEquals(days.get(t), runs.get(t).get());
        }
        pool.shutdown();
    }

    @Test
    public void examCategoryCodesRoundTripAndUnknownIsSpecial() {
        for (ExamCategory c : ExamCategory.values()) {
            assertEquals(c, ExamCategoryConverter.toExamCategory(ExamCategoryConverter.toInteger(c)));
        }
        // A code no category uses, such as 99, maps to SPECIAL.
        assertEquals(ExamCategory.SPECIAL, ExamCategoryConverter.toExamCategory(99));
    }

    @Test
    public void answeredQuestionConvertersRoundTrip() {
        AnsQuestionEntity a = answered(5, "Which mosquito?", Arrays.asList(1));
        AnsQuestionEntity back = AnsQuestionEntityConverter.fromString(AnsQuestionEntityConverter.fromObject(a));
        assertEquals(5, back.getId());
        assertEquals(a.getQuestionEntity(), back.getQuestionEntity());
        assertEquals(Arrays.asList(1), back.getAnswers());

        List<AnsQuestionEntity> list = AnsQEntityListConverter.fromString(
                AnsQEntityListConverter.fromArrayList(Arrays.asList(a, answered(6, "Incubation?", null))));
        assertEquals(2, list.size());
        assertNull(list.get(1).getAnswers());
        assertTrue(list.get(0).getQuestionEntity().getAnswers().get(0).isC());
    }
}
