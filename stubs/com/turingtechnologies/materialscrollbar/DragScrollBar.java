// Stand-in for the materialscrollbar library (not served): DragScrollBar, a plain view that can be
// inflated from a layout; it draws no bar.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragScrollBar extends FrameLayout {

    public DragScrollBar(Context context) {
        super(context);
    }

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stand-in draws no bar, so the indicator is not shown.
     */
    public void setIndicator(CustomIndicator indicator, boolean addSpaceForIndicator) {
    }
}
