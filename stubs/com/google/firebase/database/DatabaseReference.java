// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference (the
// library is not on Maven Central): a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The reference to a child path ("a" or "a/b"); a null path throws NullPointerException. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("child() needs a path, got null");
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A new child under a generated key that no other push() in this process gets; nothing is written. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.newKey());
    }

    /** The last segment of the path, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the node by the value (an object is stored as a Map of its public fields and getters); null removes it. */
    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toData(value));
        // The task is already complete; Firebase completes it only once the server commits the
        // write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        database.write(path, null);
        return Tasks.forResult(null);
    }

    /** The listener is told the current value, then every changed value of this node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener, added at this path, is told nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
