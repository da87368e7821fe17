// Stand-in for Firebase Realtime Database (a server that can't be had): a failed read. The
// in-memory tree never fails, so none is made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
