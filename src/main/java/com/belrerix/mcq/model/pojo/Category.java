/*
 * Wraps a named list of ExamInfo entries as an ItemGroup by passing both to its constructor.
 */
package com.belrerix.mcq.model.pojo;

import com.expandable.recycler.models.ItemGroup;

import java.util.List;

@Deprecated
public class Category extends ItemGroup<ExamInfo> {
    public Category(String name, List<ExamInfo> itemList) {
        super(name, itemList);
    }
}
