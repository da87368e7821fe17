/*
 * Holds one multiple-choice question with its answers and integer tags, and is the object the
 * question DAO writes to and reads from question_set. It can also travel through a Parcel, where
 * writeToParcel and the protected constructor use the same field order. Equality combines the
 * numeric ids with a case-insensitive comparison of the question text.
 */
package com.belrerix.mcq.model.room_db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class QuestionEntity implements Parcelable {


    @Expose
    private String question;

    @Expose
    private List<AnswerEntity> answers;

    /**
     * When still 0, the DAO insert sends NULL for this column through nullif.
     */
    @Expose
    private long primaryId;

    @Expose
    private int id;

    @Expose
    private int categoryId;

    @Expose
    private String status;

    @Expose
    private List<Integer> tags;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswers(List<AnswerEntity> answers) {
        this.answers = answers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public String getQuestion() {
        return this.question;
    }

    public List<AnswerEntity> getAnswers() {
        return this.answers;
    }


    public int getId() {
        return this.id;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getStatus() {
        return this.status;
    }

    public List<Integer> getTags() {
        return this.tags;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getPrimaryId() {
        return this.primaryId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QuestionEntity) {
            QuestionEntity questionEntity = ((QuestionEntity) obj);
            // Equal only when category, id and question text all match, with letter case ignored,
            // so "What is X?" and "WHAT IS X?" with the same ids are equal; two null texts also
            // match.
            return getCategoryId() == questionEntity.getCategoryId() &&
                    getId() == questionEntity.getId() &&
                    (getQuestion() == null ? questionEntity.getQuestion() == null
                            : getQuestion().equalsIgnoreCase(questionEntity.getQuestion()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only categoryId and id, which equals also requires to match, so equal objects
        // always get equal hashes; for example category 3 and id 7 give 31*3+7 = 100.
        return 31 * getCategoryId() + getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        // Answers are written as a typed list and read back with AnswerEntity.CREATOR, so
        // AnswerEntity must be Parcelable for this to compile.
        dest.writeTypedList(answers);
        dest.writeLong(primaryId);
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(status);
        dest.writeList(tags);
    }

    public QuestionEntity() {
    }

    protected QuestionEntity(Parcel in) {
        question = in.readString();
        answers = in.createTypedArrayList(AnswerEntity.CREATOR);
        primaryId = in.readLong();
        id = in.readInt();
        categoryId = in.readInt();
        status = in.readString();
        // The list is created before readList fills it, so after unparcelling tags is never null.
        tags = new ArrayList<>();
        in.readList(this.tags, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionEntity> CREATOR = new Parcelable.Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel source) {
            return new QuestionEntity(source);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };
}
