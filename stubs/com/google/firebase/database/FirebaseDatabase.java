// Stand-in for Firebase Realtime Database (a server that can't be had): a small tree kept in
// memory for the life of the process. Values are stored by path, objects as maps of their
// properties; value listeners hear the current value when added and again whenever it changes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase sInstance;

    /**
     * Maps are never changed once stored: a write copies the maps on its path, so a snapshot
     * keeps the value it was made with.
     */
    private Object mRoot;
    private final List<Registration> mRegistrations = new ArrayList<>();
    private int mPushCount;

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object value;

        Registration(Query query, ValueEventListener listener, Object value) {
            this.query = query;
            this.listener = listener;
            this.value = value;
        }
    }

    public static FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    Object getValue(List<String> path) {
        Object node = mRoot;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void setValue(List<String> path, Object value) {
        mRoot = put(mRoot, path, 0, value);
        for (Registration registration : new ArrayList<>(mRegistrations)) {
            // A listener called earlier in this loop may have removed this one.
            if (!mRegistrations.contains(registration)) {
                continue;
            }
            Object current = registration.query.getValue();
            if (!Objects.equals(current, registration.value)) {
                registration.value = current;
                registration.listener.onDataChange(new DataSnapshot(current));
            }
        }
    }

    /**
     * Returns node with value set at path[index..]; empty maps become null (no value).
     */
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    void addValueEventListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener, query.getValue());
        mRegistrations.add(registration);
        // Here events fire synchronously, during this add and inside setValue. The real client
        // posts them later on the main thread.
        listener.onDataChange(new DataSnapshot(registration.value));
    }

    void removeEventListener(ValueEventListener listener) {
        Iterator<Registration> iterator = mRegistrations.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().listener == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * A new key that sorts after every earlier one: the time in milliseconds, then a counter.
     */
    String nextPushKey() {
        mPushCount++;
        // A dash and 19 digits here; real push IDs use a 64-character alphabet.
        return String.format(Locale.US, "-%013d%06d", System.currentTimeMillis(), mPushCount);
    }
}
