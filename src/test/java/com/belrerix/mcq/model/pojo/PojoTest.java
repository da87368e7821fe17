/*
 * Plain JUnit checks, with no Android runtime, of how QAModel keeps answer slots, how MTopics
 * names its file, and how EntityJsonConverter reports results through its listener.
 */
package com.belrerix.mcq.model.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.EntityJsonConverter;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PojoTest {

    @Test
    public void qaModelAnswerSlots() {
        QAModel q = new QAModel();
        // Before initUserAnswer there is no list, so addAnswer has nothing to fill and the list
        // stays null.
        q.addAnswer(2);
        assertNull(q.getAnsweredList());
        q.initUserAnswer();
        // With no accepted answers set, initUserAnswer still makes one slot, holding -1.
        assertEquals(Arrays.asList(-1), q.getAnsweredList());
        q.setAcceptedAnswer(new ArrayList<>(Arrays.asList("Aedes", "Fever")));
        q.initUserAnswer();
        // Two accepted answers give two slots. addAnswer(1, 3) fills slot 1, addAnswer(2, 4) is
        // out of range and ignored, and slot 0 keeps its -1.
        q.addAnswer(1, 3);
        q.addAnswer(2, 4);
        assertEquals(Arrays.asList(-1, 3), q.getAnsweredList());
    }

    @Test
    public void topicFileNameFromDateCategoryAndKind() {
        CategoryEntity c = new CategoryEntity();
        c.setName("The Virus");
        MTopics topic = new MTopics();
        topic.setCategoryEntity(c);
        // At 23:30 the name shows the 5th only if the date part is formatted in the same default
        // time zone the calendar used.
        topic.setIndex(new GregorianCalendar(2020, Calendar.JANUARY, 5, 23, 30).getTimeInMillis());
        topic.setExamCategory(ExamCategory.DAILY);
        assertEquals("2020-01-05_The Virus_DAILY_.json", topic.getFileName());
    }

    @Test
    public void entityJsonConverterReportsStringObjectAndError() {
        final List<Object> got = new ArrayList<>();
        // Results arrive through the listener rather than as return values; got keeps them in call
        // order.
        EntityJsonConverter<CategoryEntity> converter = new EntityJsonConverter<>();
        converter.registerListener(new EntityJsonConverter.Listener<CategoryEntity>() {
            @Override
            public void onError(Exception e) {
                got.add(e);
            }

            @Override
            public void onJsonFormat(CategoryEntity entity) {
                got.add(entity);
            }

            @Override
            public void onStringFormat(String entityJson) {
                got.add(entityJson);
            }
        });
        CategoryEntity c = new CategoryEntity();
        c.setId(11);
        c.setName("The Virus");
        converter.convertIntoString(c);
        // Feeds the string from onStringFormat back in; the parsed entity lands at index 1.
        converter.convertIntoJson((String) got.get(0), CategoryEntity.class);
        CategoryEntity back = (CategoryEntity) got.get(1);
        assertEquals(11, back.getId());
        assertEquals("The Virus", back.getName());
        // Truncated JSON goes to onError as a third entry instead of throwing.
        converter.convertIntoJson("{\"id\":", CategoryEntity.class);
        assertEquals(3, got.size());
        assertTrue(got.get(2) instanceof Exception);
    }
}
