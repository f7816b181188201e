/*
 * Each showAt call moves one reusable text view into the activity's content frame at the anchor.
 * It then runs a rise-and-fade animation whose end action takes the view out again. The builder
 * gathers colour, size, offset and text, and build copies them. init creates the view lazily, so
 * everything is fixed at build time except the text, which setText can change at any time.
 */
package com.teldelor.cbgc.ui.widget.floating;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short text (such as "+1") that appears over an anchor view, rises and fades out. It is drawn
 * in the activity's content view, offsetY pixels above the anchor's top.
 */
public class FloatingHintView {
    /**
     * Length of the rise and fade, in milliseconds.
     */
    private static final long DURATION = 800;

    private final Activity activity;
    private final int textColor;
    /**
     * A value of 0 or less keeps the TextView's default size; larger values are pixels.
     */
    private final int textSize;
    /**
     * Added to the anchor's top, so a positive value moves the text down and a negative one moves
     * it up.
     */
    private final int offsetY;
    private String text;
    private TextView textView;

    private FloatingHintView(FloatingHintBuilder builder) {
        this.activity = builder.activity;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.offsetY = builder.offsetY;
        this.text = builder.text;
    }

    /**
     * Builds the text view; showAt calls it when it has not run yet.
     */
    public void init() {
        if (textView != null) {
            return;
        }
        textView = new TextView(activity);
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setText(text);
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void showAt(View anchor) {
        init();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || anchor == null) {
            return;
        }
        // Stops a rise still running from an earlier call so this call can restart it; a cancelled
        // animation does not run its end action.
        textView.animate().cancel();
        // A view can have only one parent, so it is taken out before being added again.
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        int[] anchorPos = new int[2];
        int[] contentPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        content.getLocationInWindow(contentPos);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        // Margins are relative to the content frame. With the anchor at window x 300 and 100 px
        // wide, and the content at x 0, the text's left edge sits at 350, the anchor's middle.
        params.leftMargin = anchorPos[0] - contentPos[0] + anchor.getWidth() / 2;
        params.topMargin = anchorPos[1] - contentPos[1] + offsetY;
        // Alpha and translation are reset because a cancelled earlier run leaves them part-way.
        textView.setAlpha(1);
        textView.setTranslationY(0);
        content.addView(textView, params);
        // The text rises by the anchor's height while fading to invisible.
        textView.animate().translationY(-anchor.getHeight()).alpha(0).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (textView.getParent() != null) {
                            ((ViewGroup) textView.getParent()).removeView(textView);
                        }
                    }
                });
    }

    public static class FloatingHintBuilder {
        private final Activity activity;
        /**
         * Defaults to 0, which as a colour int is fully transparent.
         */
        private int textColor;
        private int textSize;
        private int offsetY;
        private String text = "";

        public FloatingHintBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingHintBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FloatingHintBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingHintBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FloatingHintBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public FloatingHintView build() {
            return new FloatingHintView(this);
        }
    }
}
