/*
 * Single access point to the Firebase Realtime Database under the android root, storing user and
 * referral records beneath a per-app key. Each write first checks for a signed-in user. Without
 * one, it starts anonymous sign-in and calls itself again once sign-in succeeds. ReferralHandler
 * reaches the same user and referral nodes through the getters to run its queries.
 */
package com.belrerix.mcq.model.firebasedb;

import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.firebasedb.pojo.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseDBHandler {
  private final String ROOT = "android";

  private static FirebaseDBHandler sFirebaseDBHandler;

  private FirebaseAuth mFirebaseAuth;
  private DatabaseReference mDatabaseReference;

  /**
   * The first call builds the instance, which also starts anonymous sign-in. Later calls reuse
   * that instance.
   */
  public static FirebaseDBHandler getInstance() {
    if (sFirebaseDBHandler == null) {
      sFirebaseDBHandler = new FirebaseDBHandler();
    }
    return sFirebaseDBHandler;
  }

  private FirebaseDBHandler() {
    mDatabaseReference = FirebaseDatabase.getInstance().getReference(ROOT);
    mFirebaseAuth = FirebaseAuth.getInstance();
    // Sign-in starts here so that later writes can find a current user. The success callback
    // itself does nothing.
    mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
      @Override
      public void onSuccess(AuthResult authResult) {}
    });
  }

  public void writeUser(final User user, final OnCompleteListener onCompleteListener) {
    // When getCurrentUser() returns null the write is deferred until the authentication request
    // succeeds, then retried.
    if (mFirebaseAuth.getCurrentUser() != null) {
      // Firebase keys may not contain dots, so the app key has them replaced by asterisks. The
      // user is stored at users/uid and fully overwritten by setValue.
      mDatabaseReference.child("com.example.quiz_app".replace(".", "*"))
          .child("users").child(user.getUid()).setValue(user)
          .addOnCompleteListener(onCompleteListener);
    } else {
      // Only a success listener is attached, so if sign-in fails the write is never retried and
      // onCompleteListener is never called.
      mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
        @Override
        public void onSuccess(AuthResult authResult) {
          writeUser(user, onCompleteListener);
        }
      });
    }
  }

  public void writeReferral(final String uid, final Referral referral,
                            final OnCompleteListener onCompleteListener) {
    if (mFirebaseAuth.getCurrentUser() != null) {
      // push() on the root yields a new unique key that names this referral entry, so repeated
      // calls add entries instead of replacing one.
      String referralId = mDatabaseReference.push().getKey();
      mDatabaseReference.child("com.example.quiz_app".replace(".", "*"))
          .child("referral").child(uid).child(referralId)
          .setValue(referral).addOnCompleteListener(onCompleteListener);
    } else {
      mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
        @Override
        public void onSuccess(AuthResult authResult) {
          writeReferral(uid, referral, onCompleteListener);
        }
      });
    }
  }

  public void updateReferral(final String uid, final Referral referral, final String key,
                            final OnCompleteListener onCompleteListener) {
    if (mFirebaseAuth.getCurrentUser() != null) {
      // Overwrites the referral stored at the given existing key under the uid.
      mDatabaseReference.child("com.example.quiz_app".replace(".", "*"))
          .child("referral").child(uid).child(key)
          .setValue(referral).addOnCompleteListener(onCompleteListener);
    } else {
      mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
        @Override
        public void onSuccess(AuthResult authResult) {
          updateReferral(uid, referral, key,onCompleteListener);
        }
      });
    }
  }

  public DatabaseReference getUserDatabaseReference() {
    return mDatabaseReference.child("com.example.quiz_app".replace(".", "*")).child("users");
  }

  public DatabaseReference getReferralDatabaseReference() {
    return mDatabaseReference.child("com.example.quiz_app".replace(".", "*")).child("referral");
  }

  public FirebaseAuth getFirebaseAuth() {
    return mFirebaseAuth;
  }
}
