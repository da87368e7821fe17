// Stand-in for the libcommon library (not served): BannerAd, a plain banner that shows no ad.
package com.libwork.libcommon;

import android.content.Context;
import android.widget.LinearLayout;

public class BannerAd {

    public BannerAd(Context context) {
    }

    public void setContainer(LinearLayout container) {
    }

    public void setAdSize(String adSize) {
    }

    /**
     * Shows no ad; the container stays as it is.
     */
    public void load() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
