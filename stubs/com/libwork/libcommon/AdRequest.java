// Stand-in for the libcommon library (not served): AdRequest, a plain request that shows no ad.
package com.libwork.libcommon;

import android.content.Context;
import android.view.View;

import com.a.a.a.a.b.c;

public class AdRequest {

    public void setAdConfig(c adConfig) {
    }

    public void setAdType(int adType) {
    }

    public void setContainer(View container) {
    }

    public void setAlignment(int alignment) {
    }

    public void setCallback(ResultCallback<?> callback) {
    }

    /**
     * Shows no ad; the container stays as it is and the callback is not called.
     */
    public void load(Context context) {
    }
}
