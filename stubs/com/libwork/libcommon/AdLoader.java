// Stand-in for the libcommon library (not served): AdLoader, a plain loader that shows no ad and
// reports every load as not loaded.
package com.libwork.libcommon;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {

    public interface OnLoadListener {
        void onLoaded(boolean success, View view);
    }

    public void prepare() {
    }

    public void setAdCode(int adCode) {
    }

    /**
     * Reports at once that no ad was loaded, handing back the given container.
     */
    public void load(LinearLayout container, Context context, OnLoadListener listener) {
        listener.onLoaded(false, container);
    }
}
