package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A bold section title, such as "related news" or "latest comments" above a list.
 */
public class TitleTextView extends TextView {

    public TitleTextView(Context context) {
        super(context);
        init();
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
