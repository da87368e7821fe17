// Stand-in for Firebase Realtime Database (a server that can't be had): a location, optionally
// narrowed to the children whose property equals a value.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;
    private final String mOrderByChild;
    private final String mEqualTo;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, String equalTo) {
        mDatabase = database;
        mPath = path;
        mOrderByChild = orderByChild;
        mEqualTo = equalTo;
    }

    /**
     * The property equalTo compares.
     */
    public Query orderByChild(String child) {
        return new Query(mDatabase, mPath, child, mEqualTo);
    }

    /**
     * Keeps the children whose property named by orderByChild equals value.
     */
    public Query equalTo(String value) {
        return new Query(mDatabase, mPath, mOrderByChild, value);
    }

    /**
     * The listener hears the current value now and every change after, until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.addValueEventListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes the listener from every query it was added to, not only this query as the real
        // client does.
        mDatabase.removeEventListener(listener);
    }

    /**
     * The value at the location, or the map of the matching children (null when none match).
     */
    Object getValue() {
        Object node = mDatabase.getValue(mPath);
        if (mEqualTo == null || !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> matches = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            Object child = entry.getValue();
            if (child instanceof Map && mEqualTo.equals(((Map<?, ?>) child).get(mOrderByChild))) {
                matches.put((String) entry.getKey(), child);
            }
        }
        return matches.isEmpty() ? null : matches;
    }
}
