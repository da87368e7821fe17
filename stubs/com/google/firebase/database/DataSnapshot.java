// Stand-in for Firebase Realtime Database (a server that can't be had): the value of a location
// or a query at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    /**
     * False when there is no value.
     */
    public boolean exists() {
        return mValue != null;
    }

    /**
     * One snapshot per child, none for a leaf or no value.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Children follow this map's order; Firebase orders them by key unless the query orders
        // otherwise.
        if (mValue instanceof Map) {
            for (Object child : ((Map<?, ?>) mValue).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
