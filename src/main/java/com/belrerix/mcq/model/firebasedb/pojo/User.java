package com.belrerix.mcq.model.firebasedb.pojo;

/**
 * A user record keyed by uid; tp holds the user's points.
 */
public class User {
  private String uid;
  private long tp;

  /**
   * Needed so the record can be built empty and then filled through setters.
   */
  public User() {
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public long getTp() {
    return tp;
  }

  public void setTp(long tp) {
    this.tp = tp;
  }
}
