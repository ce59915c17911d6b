// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot (the library is
// not on Maven Central): a copy of the value at a node. A node with children is a Map of them (an
// object was stored as a Map of its public fields and getters); a leaf is the value as stored.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value, or null when the node holds nothing. */
    public Object getValue() {
        return value;
    }

    /** The value as the given type, or null when the node holds nothing; ClassCastException when it holds another type. */
    public <T> T getValue(Class<T> valueType) {
        // Firebase maps a stored node onto the class; this stub only casts.
        return value == null ? null : valueType.cast(value);
    }

    /** The snapshot of a child path ("a" or "a/b"); its value is null when the child does not exist. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }
}
