// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase (the library
// is not on Maven Central and needs Google's servers): the tree is kept in memory in the app's
// process. A node with children is a Map; an object that is stored becomes a Map of its public fields
// and public getters, leaving out null values. Each listener is told the value at its node once when
// it is added and again whenever a write changes that value, always on the main looper, until it is
// removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private static Object application;
    private static long pushCount;

    private Object root;
    private final List<List<String>> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    /** The database of the running application (a host that starts the app again, test by test, gets a new one). */
    public static synchronized FirebaseDatabase getInstance() {
        Object current = android.app.ActivityThread.currentApplication();
        if (instance == null || current != application) {
            instance = new FirebaseDatabase();
            application = current;
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(path));
    }

    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (List<String> listenerPath : listenerPaths) {
            before.add(valueAt(listenerPath));
        }
        root = with(root, path, 0, value);
        for (int i = 0; i < listeners.size(); i++) {
            Object after = valueAt(listenerPaths.get(i));
            if (!Objects.equals(before.get(i), after)) {
                tell(listeners.get(i), after);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        tell(listener, valueAt(path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && listenerPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenerPaths.remove(i);
            }
        }
    }

    private void tell(final ValueEventListener listener, final Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    return;
                }
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }

    /** A copy of the value at the path, or null. */
    private Object valueAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** The node with the value put at path[i..]; a node left without children becomes null. */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    /** The stored form of a value: strings, numbers and booleans as they are, maps and objects as Maps. */
    static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            // Numbers keep their Java type here; Firebase reads whole numbers back as Long and
            // others as Double.
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putData(map, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                // A List is not turned into indexed children as Firebase does; it goes through the
                // getters like any object.
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        putData(map, field.getName(), field.get(value));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    int prefix = name.startsWith("get") && type != void.class ? 3
                            : name.startsWith("is") && (type == boolean.class || type == Boolean.class) ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                            && !Modifier.isStatic(method.getModifiers()) && !name.equals("getClass")) {
                        putData(map, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1),
                                method.invoke(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot store " + value.getClass().getName(), e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putData(Map<String, Object> map, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            map.put(key, data);
        }
    }

    /** The keys of a path such as "users/Chat"; empty segments are dropped. */
    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** A key no earlier call in this process has given: the time, then a count. */
    static synchronized String newKey() {
        pushCount++;
        // Firebase push IDs are 20 characters and sort by creation time; these may not once the
        // count gains a digit ("-9" sorts after "-10").
        return "-" + Long.toString(System.currentTimeMillis(), 36) + "-" + pushCount;
    }
}
