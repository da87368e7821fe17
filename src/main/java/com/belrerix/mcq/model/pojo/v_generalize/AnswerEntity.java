/*
 * Carries one answer option between components as a Parcelable, and from JSON through its Expose
 * fields. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is
 * what Android uses to rebuild it.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One option of a question: its text and whether it is a correct one. The field names are the
 * JSON keys.
 */
public class AnswerEntity implements Parcelable {
    @Expose
    private String option;
    @Expose
    private boolean c;

    public AnswerEntity() {
    }

    /**
     * Reads option, then c, the order in which writeToParcel writes them. Reordering either side
     * would mix up the fields.
     */
    protected AnswerEntity(Parcel in) {
        option = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        c = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AnswerEntity> CREATOR = new Parcelable.Creator<AnswerEntity>() {
        @Override
        public AnswerEntity createFromParcel(Parcel source) {
            return new AnswerEntity(source);
        }

        @Override
        public AnswerEntity[] newArray(int size) {
            return new AnswerEntity[size];
        }
    };

    public String getOption() {
        return option;
    }

    public boolean isC() {
        return c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option);
        dest.writeByte((byte) (c ? 1 : 0));
    }
}
