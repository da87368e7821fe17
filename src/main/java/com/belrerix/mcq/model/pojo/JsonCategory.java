/*
 * Holds a category name and its ExamInfo entries as read from JSON by Gson.
 */
package com.belrerix.mcq.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class JsonCategory {
    @SerializedName("name")
    private String name;
    @SerializedName("itemList")
    private List<ExamInfo> itemList = new ArrayList<>();

    public void setName(String name){
        this.name = name;
    }
    public void setItemList(List<ExamInfo> items){
        this.itemList = items;
    }

    public String getName(){
        return name;
    }
    public List<ExamInfo> getItemList(){
        return itemList;
    }
}
