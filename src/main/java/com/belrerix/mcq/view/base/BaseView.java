/*
 * Holds a screen's root view, which a subclass constructor sets. findViewById and getContext read
 * through that root, so they throw if called before setRootView.
 */
package com.belrerix.mcq.view.base;

import android.content.Context;
import android.view.View;

public class BaseView {

    private View rootView;

    public View getRootView() {
        return rootView;
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected Context getContext() {
        return rootView.getContext();
    }
}
