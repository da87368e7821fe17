/*
 * Holds exam settings (questions per exam, exam time, mark per question, a negative-marking switch
 * and its amount), read from JSON through Expose-marked fields and passed between components as a
 * Parcel.
 */
package com.belrerix.mcq.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Settings implements Parcelable {

    // field names double as the JSON keys
    @Expose
    private int qpe;
    @Expose
    private int et;
    @Expose
    private float m;
    @Expose
    private boolean nme;
    @Expose
    private float nm;

    public Settings() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must change together.
     */
    private Settings(Parcel in) {
        qpe = in.readInt();
        et = in.readInt();
        m = in.readFloat();
        // The boolean travels as an int, 1 for true; any other value reads as false.
        nme = in.readInt() == 0x01;
        nm = in.readFloat();
    }

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public int getQuestionPerExam(){
        return qpe;
    }
    /**
     * BaseModelTest treats this as minutes, multiplying it by 60 to get seconds.
     */
    public int getExamTimeDuration(){
        return et;
    }
    public float getMarkPerQuestion(){
        return m;
    }
    public boolean getNegativeMarkEnabled(){
        return nme;
    }
    public float getNegativeMarking(){
        return nm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(qpe);
        dest.writeInt(et);
        dest.writeFloat(m);
        dest.writeInt(nme ? 0x01 : 0x00);
        dest.writeFloat(nm);
    }

    /**
     * Lists raw field values under their short names.
     */
    @Override
    public String toString() {
        return "qpe " + qpe + " et " + et + " m " + m + " nme "
                + nme + " nm " + nm;
    }
}
