package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The small tag before a row's source. A label of 0 or less hides it; any other label shows it
 * with the label as image level, so a level-list source picks the tag art per label.
 */
public class TagImageView extends ImageView {

    public TagImageView(Context context) {
        super(context);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagType(int label) {
        if (label <= 0) {
            setVisibility(GONE);
        } else {
            setImageLevel(label);
            setVisibility(VISIBLE);
        }
    }
}
