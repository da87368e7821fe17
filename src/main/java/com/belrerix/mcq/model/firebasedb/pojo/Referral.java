package com.belrerix.mcq.model.firebasedb.pojo;

/**
 * A referral stored under the referrer's id: c is the id of the user who came through the link,
 * claimed tells whether the referrer has used it.
 */
public class Referral {
  private String c;
  private boolean claimed;

  /**
   * Needed so the record can be built empty and then filled through its setters.
   */
  public Referral() {
  }

  public String getC() {
    return c;
  }

  public void setC(String c) {
    this.c = c;
  }

  public boolean isClaimed() {
    return claimed;
  }

  public void setClaimed(boolean claimed) {
    this.claimed = claimed;
  }
}
