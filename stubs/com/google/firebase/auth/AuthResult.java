// Stand-in for Firebase Authentication (a sign-in service that can't be had): the result of a
// sign-in.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface with getUser(); this class has nothing.
 */
public class AuthResult {

    AuthResult() {
    }
}
