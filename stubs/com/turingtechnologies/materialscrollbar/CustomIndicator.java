// Stand-in for the materialscrollbar library (not served): CustomIndicator, the indicator view a
// DragScrollBar is given.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.view.View;

public class CustomIndicator extends View {

    /**
     * A blank view here; the library's indicator shows the adapter's string beside the thumb.
     */
    public CustomIndicator(Context context) {
        super(context);
    }
}
