// Stand-in for Firebase Realtime Database's com.google.firebase.database.ValueEventListener (the
// library is not on Maven Central): told the value at a node on the main looper.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
