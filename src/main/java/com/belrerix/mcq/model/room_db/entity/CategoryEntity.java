/*
 * Holds one category's fields for Gson, which sees the @Expose fields, and for passing between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor use the
 * same fixed order of name, icon, id, position, parentId and totalQues. mPrimId is not part of
 * that order, so it comes back as 0 after a parcel round trip. Equality and hashing depend on id
 * alone.
 */
package com.belrerix.mcq.model.room_db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CategoryEntity implements Parcelable {

    @Expose
    private long mPrimId;

    @Expose
    private String name;

    @Expose
    private String icon;

    @Expose
    private int id;

    @Expose
    private int position;

    @Expose
    private int parentId;

    private int totalQues = -1;

    public CategoryEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later value.
     */
    private CategoryEntity(Parcel in) {
        name = in.readString();
        icon = in.readString();
        id = in.readInt();
        position = in.readInt();
        parentId = in.readInt();
        totalQues = in.readInt();
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return this.name;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public int getPosition() {
        return this.position;
    }

    public int getParentId() {
        return this.parentId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two categories with the same id are equal even when name, icon or position differ, so
        // one with id 5 counts once in a set however it is named.
        if (obj instanceof CategoryEntity){
            CategoryEntity categoryEntity = (CategoryEntity) obj;

            return categoryEntity.getId() == getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which matches equals comparing only id.
        return getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeInt(parentId);
        dest.writeInt(totalQues);
    }

    public static final Parcelable.Creator<CategoryEntity> CREATOR = new Parcelable.Creator<CategoryEntity>() {

        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };

    public long getPrimId() {
        return mPrimId;
    }

    public void setPrimId(long mPrimId) {
        this.mPrimId = mPrimId;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(int totalQues) {
        this.totalQues = totalQues;
    }
}
