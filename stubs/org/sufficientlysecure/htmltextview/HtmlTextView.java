// Stand-in for the html-textview library (not served): HtmlTextView, a TextView that shows the
// String it is given as HTML.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text read as HTML.
     */
    public void setText(String text) {
        // Only the platform's Html tags render here; the library adds its own tag handler for
        // lists and code.
        setText(Html.fromHtml(text));
    }
}
