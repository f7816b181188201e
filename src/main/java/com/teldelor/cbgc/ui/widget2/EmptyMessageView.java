/*
 * Builds its children in code, so both constructors, from code and from XML, run the same init and
 * no layout file is needed; callers then set the hint, image and retry action.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;

/**
 * A centred column of an image, a hint and a retry button, shown when a page has nothing to show
 * or failed to load.
 */
public class EmptyMessageView extends LinearLayout {
    private ImageView imageView;
    private TextView hintView;
    private Button retryButton;

    public EmptyMessageView(Context context) {
        super(context);
        init();
    }

    public EmptyMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The column is vertical and centred, with children added in order: the image, the hint,
        // then a button labelled from R.string.text_retry.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(getContext());
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new Button(getContext());
        retryButton.setText(R.string.text_retry);
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyHint(String hint) {
        hintView.setText(hint);
    }

    /**
     * 0 hides the image.
     */
    public void setRefreshImage(int resId) {
        if (resId == 0) {
            imageView.setVisibility(GONE);
        } else {
            // Setting a resource makes the image visible again after an earlier 0 hid it.
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRetryButtonVisible(int visibility) {
        retryButton.setVisibility(visibility);
    }

    public void setRetryButtonListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
