// Stand-in for Firebase Realtime Database (a server that can't be had): a location in the
// in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /**
     * The location at path ('/'-separated) under this one.
     */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(mPath);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(mDatabase, childPath);
    }

    /**
     * A new child location under a fresh unique key; nothing is written.
     */
    public DatabaseReference push() {
        return child(mDatabase.nextPushKey());
    }

    /**
     * The last part of the path, null at the root.
     */
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    /**
     * Stores the value here (null removes it) and answers with a finished task.
     */
    public Task<Void> setValue(Object value) {
        mDatabase.setValue(mPath, toStored(value));
        // Finished at once; in Firebase the task completes when the server confirms the write.
        return Tasks.forResult(null);
    }

    /**
     * Strings, numbers and booleans are kept as they are; a map or an object (through its public
     * getX()/isX() getters, property x) becomes a map of its non-null values.
     */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putStored(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // A List lands here and keeps only isEmpty() as "empty"; Firebase stores list items
            // under keys 0, 1, and so on.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                String property = null;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && method.getReturnType() == boolean.class) {
                    property = name.substring(2);
                }
                if (property == null || method.getParameterTypes().length != 0
                        || Modifier.isStatic(method.getModifiers())
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                try {
                    putStored(map, Character.toLowerCase(property.charAt(0)) + property.substring(1),
                            method.invoke(value));
                } catch (Exception e) {
                    throw new RuntimeException("Cannot read " + name + " of " + value.getClass(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putStored(Map<String, Object> map, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }
}
