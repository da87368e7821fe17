// Stand-in for Firebase Authentication (a sign-in service that can't be had): anonymous sign-in
// done on the device, at once.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth sInstance;

    private FirebaseUser mCurrentUser;

    public static FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    /**
     * Makes the signed-in user if there is none yet and answers with a finished task.
     */
    public Task<AuthResult> signInAnonymously() {
        if (mCurrentUser == null) {
            mCurrentUser = new FirebaseUser();
        }
        return Tasks.forResult(new AuthResult());
    }

    /**
     * Null until a sign-in.
     */
    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }
}
