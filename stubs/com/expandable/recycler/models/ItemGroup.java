// Stand-in for the expandable recycler library (not served): ItemGroup, a named group of items.
package com.expandable.recycler.models;

import java.util.List;

public class ItemGroup<T> {

    private final String mName;
    private final List<T> mItems;

    public ItemGroup(String name, List<T> items) {
        mName = name;
        mItems = items;
    }
}
