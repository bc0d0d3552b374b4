// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): why the tree could not be read.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
