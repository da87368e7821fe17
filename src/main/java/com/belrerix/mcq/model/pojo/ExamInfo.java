/*
 * Carries one exam's listing data (ids, file name, titles, year and a locked flag), readable from
 * JSON by Gson and passable between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.belrerix.mcq.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ExamInfo implements Parcelable {

    @SerializedName("id")
    private int id = 0;
    @SerializedName("examId")
    private int examId;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("banglaTitle")
    private String banglaTitle;
    /**
     * Without SerializedName, Gson falls back to the field names banglaSubTitle and year as keys.
     */
    private String banglaSubTitle;
    private int year;
    /**
     * Stored as an int rather than a boolean; stays 0 when the JSON omits it.
     */
    @SerializedName("locked")
    private int locked = 0;

    public ExamInfo(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any added field must go in the
     * same spot in both.
     */
    public ExamInfo(Parcel in) {
        id = in.readInt();
        examId = in.readInt();
        fileName = in.readString();
        banglaTitle = in.readString();
        banglaSubTitle = in.readString();
        year = in.readInt();
        locked = in.readInt();
    }

    /**
     * Used by Android to rebuild ExamInfo objects and arrays from a Parcel.
     */
    public static final Creator<ExamInfo> CREATOR = new Creator<ExamInfo>() {
        @Override
        public ExamInfo createFromParcel(Parcel in) {
            return new ExamInfo(in);
        }

        @Override
        public ExamInfo[] newArray(int size) {
            return new ExamInfo[size];
        }
    };

    public void setId(int id){
        this.id = id;
    }
    public void setExamId(int examId){
        this.examId = examId;
    }
    public void setFileName(String fileName){
        this.fileName = fileName;
    }
    public void setBanglaTitle(String banglaTitle){
        this.banglaTitle = banglaTitle;
    }
    public void setBanglaSubTitle(String banglaSubTitle){
        this.banglaSubTitle = banglaSubTitle;
    }
    public void setYear(int year){
        this.year = year;
    }
    public void setLocked(int locked){
        this.locked = locked;
    }

    public int getExamId(){
        return examId;
    }
    public String getFileName(){
        return fileName;
    }
    public String getBanglaTitle(){
        return banglaTitle;
    }
    public String getBanglaSubTitle(){
        return banglaSubTitle;
    }
    public int getYear(){
        return year;
    }
    public int getLocked(){
        return locked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(examId);
        dest.writeString(fileName);
        dest.writeString(banglaTitle);
        dest.writeString(banglaSubTitle);
        dest.writeInt(year);
        dest.writeInt(locked);
    }
}
