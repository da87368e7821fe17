/*
 * Two tags, answered or unanswered, paired with each question in a loaded test.
 */
package com.belrerix.mcq.view.activity.modeltest;

public interface DrawerQItemViewMvc {

    enum TAG {
        ANSWERED,
        UNANSWERED
    }
}
