// Stand-in for Firebase Realtime Database (a server that can't be had): the listener of a
// location's or a query's value.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    /**
     * This stub's database never calls this; the real client does when a read is denied.
     */
    void onCancelled(DatabaseError databaseError);
}
