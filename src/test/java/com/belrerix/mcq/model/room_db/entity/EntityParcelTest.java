/*
 * Checks that CategoryEntity and QuestionEntity come back whole after passing through a marshalled
 * Bundle. It also checks that equal entities collapse to one HashSet entry.
 */
package com.belrerix.mcq.model.room_db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.room_db.converter.Converters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class EntityParcelTest {

    /** Through a marshalled Bundle, as an Intent extra crosses to the next screen. */
    private static <T extends Parcelable> T handOn(T value, Class<T> type) {
        Bundle out = new Bundle();
        out.putParcelable("v", value);
        Parcel p = Parcel.obtain();
        // Writing the Bundle into a Parcel forces the entity through its Parcelable code rather
        // than keeping the same object in memory.
        p.writeBundle(out);
        // Reading must start at 0 again, or readBundle would start past the written data.
        p.setDataPosition(0);
        // The entity's class loader lets the Bundle find the class when it unpacks the value.
        Bundle in = p.readBundle(type.getClassLoader());
        p.recycle();
        // getParcelable with a class argument exists from API level 33, so the Robolectric SDK in
        // use must be at least that.
        return in.getParcelable("v", type);
    }

    @Test
    public void categoryAndQuestionSurviveAParcel() {
        CategoryEntity c = new CategoryEntity();
        c.setName("The Virus");
        c.setIcon("virus.png");
        c.setId(11);
        c.setPosition(2);
        c.setParentId(1);
        c.setTotalQues(4);
        CategoryEntity cb = handOn(c, CategoryEntity.class);
        assertEquals("The Virus", cb.getName());
        assertEquals("virus.png", cb.getIcon());
        assertEquals(11, cb.getId());
        assertEquals(2, cb.getPosition());
        assertEquals(1, cb.getParentId());
        assertEquals(4, cb.getTotalQues());

        QuestionEntity q = new QuestionEntity();
        q.setQuestion("Which mosquito?");
        q.setAnswers(Converters.fromString("[{\"option\":\"Aedes\",\"c\":true},{\"option\":\"Culex\"}]"));
        q.setPrimaryId(40);
        q.setId(3);
        q.setCategoryId(11);
        q.setStatus("new");
        q.setTags(Arrays.asList(1, 3));
        QuestionEntity qb = handOn(q, QuestionEntity.class);
        // Besides equals, primaryId, status, tags and the options are checked one by one.
        assertEquals(q, qb);
        assertEquals(40, qb.getPrimaryId());
        assertEquals("new", qb.getStatus());
        assertEquals(Arrays.asList(1, 3), qb.getTags());
        assertEquals("Culex", qb.getAnswers().get(1).getOption());
        assertTrue(qb.getAnswers().get(0).isC());
    }

    @Test
    public void equalCategoriesAndQuestionsAreOneEntryInAHashSet() {
        CategoryEntity c = new CategoryEntity();
        c.setId(11);
        c.setName("The Virus");
        CategoryEntity sameId = new CategoryEntity();
        sameId.setId(11);
        // Two categories with id 11, one without a name, count as one entry.
        assertEquals(1, new HashSet<>(Arrays.asList(c, sameId)).size());

        QuestionEntity q = new QuestionEntity();
        q.setId(3);
        q.setCategoryId(11);
        q.setQuestion("Which mosquito?");
        QuestionEntity sameText = new QuestionEntity();
        sameText.setId(3);
        sameText.setCategoryId(11);
        sameText.setQuestion("WHICH MOSQUITO?");
        // Same id and category with question text differing only in case count as one entry, so
        // equals and hashCode agree on these.
        assertEquals(1, new HashSet<>(Arrays.asList(q, sameText)).size());
    }
}
