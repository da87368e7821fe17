/*
 * Records that one user was referred by another. A pending referrer id is saved in SharedPrefs.
 * pushReferral later makes sure the current user exists in the users node, then adds an unclaimed
 * referral entry under the referrer. The steps chain through callbacks: writeUserToFirebaseDB
 * attaches a UserValueEventListener, and its outcome drives the referral query and write. The
 * pending id is cleared once a matching entry is found or written.
 */
package com.belrerix.mcq.model.firebasedb;

import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.firebasedb.pojo.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.libwork.libcommon.SharedPrefs;

public class ReferralHandler {
  private SharedPrefs sharedPrefs;
  /**
   * Preference key for the referrer id that is waiting to be pushed. An empty value counts as
   * nothing pending.
   */
  private final String ID_IN_PIPELINE = "_already_in_pipeline_";
  private String pendingReferrerId;

  /**
   * Reports the outcome of writeUserToFirebaseDB: onComplete after a new user record is written,
   * onUserExist when one already exists, and onCancelled when the query is cancelled.
   */
  public interface UserValueListener {
    void onComplete(Task task);
    void onUserExist();
    void onCancelled(DatabaseError databaseError);
  }

  public ReferralHandler(SharedPrefs settings) {
    sharedPrefs = settings;
    pendingReferrerId = sharedPrefs.getString(ID_IN_PIPELINE, "");
  }

  /**
   * The first stored referrer wins. A new id is saved only when none is pending, so a later link
   * cannot replace one that has not been pushed yet.
   */
  public void setReferralId(String referralId) {
    pendingReferrerId = sharedPrefs.getString(ID_IN_PIPELINE, "");
    if (pendingReferrerId.isEmpty() || pendingReferrerId.equalsIgnoreCase("")) {
      pendingReferrerId = referralId;
      sharedPrefs.putString(ID_IN_PIPELINE, pendingReferrerId);
    }
  }

  public void pushReferral(final String myId) {
    if (pendingReferrerId.isEmpty() || pendingReferrerId.equalsIgnoreCase("")) {
      return;
    }

    if (pendingReferrerId.equalsIgnoreCase(myId)) {
      return;
    }

    // The referral step runs only from onComplete, so it happens only when this call creates the
    // user record. An existing user gets no new referral.
    writeUserToFirebaseDB(myId, new UserValueListener() {
      @Override
      public void onComplete(Task task) {
        // Looks for an entry under the referrer whose c field equals myId. This listener stays
        // attached, so it fires again when the write below lands, and the exists branch then
        // clears the pending id.
        FirebaseDBHandler.getInstance().getReferralDatabaseReference()
                .child(pendingReferrerId).orderByChild("c").equalTo(myId)
                .addValueEventListener(new ValueEventListener() {
                  @Override
                  public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                      sharedPrefs.putString(ID_IN_PIPELINE, "");
                    } else {
                      Referral referral = new Referral();
                      referral.setClaimed(false);
                      referral.setC(myId);
                      FirebaseDBHandler.getInstance().writeReferral(pendingReferrerId, referral,
                              new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                  // The pending id is kept after a failed write, so a later
                                  // pushReferral can try again.
                                  if (task.isSuccessful()) {
                                    sharedPrefs.putString(ID_IN_PIPELINE, "");
                                  }
                                  writeUserToFirebaseDB(myId, null);
                                }
                              });
                    }
                  }

                  @Override
                  public void onCancelled(DatabaseError databaseError) {

                  }
                });
      }

      @Override
      public void onUserExist() {

      }

      @Override
      public void onCancelled(DatabaseError databaseError) {

      }
    });
  }

  public void writeUserToFirebaseDB(final String myId, final UserValueListener userValueListener) {
    // With no signed-in user, nothing happens and the listener is never called.
    if (FirebaseDBHandler.getInstance().getFirebaseAuth().getCurrentUser() != null) {
      Query query = FirebaseDBHandler.getInstance().getUserDatabaseReference()
          .orderByChild("uid")
          .equalTo(myId);
      query.addValueEventListener(new UserValueEventListener(myId, query, userValueListener));
    }
  }

  private final class UserValueEventListener implements ValueEventListener {
    String myId;
    Query mQuery;
    UserValueListener mUserValueListener;

    UserValueEventListener(String uid, Query query,
                           UserValueListener valueListener) {
      this.myId = uid;
      mQuery = query;
      mUserValueListener = valueListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
      // No user with this uid exists yet, so a record is created with this uid and tp set to 0.
      if (!dataSnapshot.exists()) {
        User user = new User();
        user.setUid(myId);
        user.setTp(0L);
        FirebaseDBHandler.getInstance().writeUser(user, new OnCompleteListener() {
          @Override
          public void onComplete(Task task) {
            // Detaching stops further callbacks from this value listener once the outcome is
            // known. Otherwise the new record would trigger onDataChange again.
            if (mQuery != null) {
              mQuery.removeEventListener(UserValueEventListener.this);
            }
            if (mUserValueListener != null) {
              mUserValueListener.onComplete(task);
            }
          }
        });
      } else {
        if (mQuery != null) {
          mQuery.removeEventListener(UserValueEventListener.this);
        }
        if (mUserValueListener != null) {
          mUserValueListener.onUserExist();
        }
      }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
      if (mQuery != null) {
        mQuery.removeEventListener(UserValueEventListener.this);
      }
      if (mUserValueListener != null) {
        mUserValueListener.onCancelled(databaseError);
      }
    }
  }

  public interface Listener {}
}
