// Stand-in for Firebase Dynamic Links (a server that can't be had): the link is the data URI of
// the launching intent.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks sInstance;

    public static FirebaseDynamicLinks getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDynamicLinks();
        }
        return sInstance;
    }

    /**
     * A finished task holding the intent's data URI, or null when the intent has none.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = intent.getData();
        // Any data URI counts as a link here; the real task resolves the link asynchronously.
        return Tasks.forResult(link != null ? new PendingDynamicLinkData(link) : null);
    }
}
