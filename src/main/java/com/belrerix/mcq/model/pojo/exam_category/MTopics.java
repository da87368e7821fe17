/*
 * Describes one topic entry: a CategoryEntity, a long index, an ExamCategory and a locked flag,
 * filled by Gson from Expose-marked fields and carried between components as a Parcel. getFileName
 * combines the index formatted as a date with the category name and exam category into a JSON file
 * name, so both objects must be set before calling it.
 */
package com.belrerix.mcq.model.pojo.exam_category;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.util.DateFormatter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MTopics implements Parcelable {

    @SerializedName("categoryEntity")
    @Expose
    private CategoryEntity mCategoryEntity;
    @SerializedName("index")
    @Expose
    private long index;
    @SerializedName("examCategory")
    @Expose
    private ExamCategory examCategory;
    @SerializedName("locked")
    @Expose
    private boolean locked = false;

    public MTopics() {
    }

    protected MTopics(Parcel in) {
        // The class loader of CategoryEntity lets the nested Parcelable be rebuilt; the order of
        // reads matches writeToParcel.
        mCategoryEntity = in.readParcelable(CategoryEntity.class.getClassLoader());
        index = in.readLong();
        int tmpExamCategory = in.readInt();
        // ExamCategory travels as its ordinal with -1 for null, so the enum's constant order must
        // match between writer and reader.
        examCategory = tmpExamCategory == -1 ? null : ExamCategory.values()[tmpExamCategory];
        // locked is a single byte, nonzero meaning true.
        locked = in.readByte() != 0;
    }

    public static final Creator<MTopics> CREATOR = new Creator<MTopics>() {
        @Override
        public MTopics createFromParcel(Parcel in) {
            return new MTopics(in);
        }

        @Override
        public MTopics[] newArray(int size) {
            return new MTopics[size];
        }
    };

    public String getTitle() {
        return "";
    }

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        this.mCategoryEntity = categoryEntity;
    }

    public final void setIndex(long index) {
        this.index = index;
    }

    public final void setExamCategory(ExamCategory examCategory) {
        this.examCategory = examCategory;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public CategoryEntity getCategoryEntity() {
        return mCategoryEntity;
    }

    public final ExamCategory getExamCategory() {
        return examCategory;
    }

    public final long getIndex() {
        return index;
    }

    public final boolean getLocked() {
        return locked;
    }

    /**
     * Yields a name shaped like <yyyy-MM-dd>_<category name>_<ExamCategory constant>_.json; a null
     * category entity or exam category throws NullPointerException.
     */
    public String getFileName(){
        return DateFormatter.formatDate("yyyy-MM-dd",getIndex()) + "_" + getCategoryEntity().getName() +
                "_" + getExamCategory().name() + "_.json";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCategoryEntity, flags);
        dest.writeLong(index);
        dest.writeInt(examCategory == null ? -1 : examCategory.ordinal());
        dest.writeByte((byte) (locked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
