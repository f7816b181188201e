/*
 * A TextView that runs the text it receives through EmotionUtils.addEmotionSpans, passing its
 * current line height.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldelor.cbgc.util.EmotionUtils;

/**
 * 支持表情显示的TextView
 */
public class EmotionTextView extends TextView {

    public EmotionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmotionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's setText(CharSequence) and setText(int) both end up calling this overload, so
        // overriding it covers both.
        super.setText(EmotionUtils.addEmotionSpans(getContext(), text, getLineHeight()), type);
    }
}
