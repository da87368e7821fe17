// Stand-in for Firebase Authentication (a sign-in service that can't be had): the signed-in
// (anonymous) user.
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }
}
