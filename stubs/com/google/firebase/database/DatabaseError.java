// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError (the library
// is not on Maven Central). The in-memory stand-in never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
