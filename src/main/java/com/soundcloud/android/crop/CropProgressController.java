/*
 * Shows a full-window progress overlay on top of an activity's decor view and fades it out again.
 * The overlay is inflated once in the constructor and reused: showMessage attaches it to the root
 * view when it is not already attached, and hide fades it out over 300 ms before detaching it. The
 * class is abstract, and reset is an empty hook that runs just before each attach.
 */
package com.soundcloud.android.crop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

public abstract class CropProgressController implements ProgressIndicator {
    private TextView progressText;
    private View progressView;
    private Context context;
    private Activity activity;

    public CropProgressController(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        initView(R.layout.progress_view_layout);
    }

    private void initView(int layout) {
        // Inflated with no parent, so the overlay stays detached until showMessage adds it; the
        // layout must contain a TextView with id progress_dsc.
        progressView = LayoutInflater.from(context).inflate(layout, null);
        progressText = (TextView) progressView.findViewById(R.id.progress_dsc);
        // swallow touches so the content underneath cannot be used while showing
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void showSaving() {
        showMessage(context.getString(R.string.crop__saving));
    }

    public void showMessage(String dsc) {
        // A null or empty message keeps the previous text.
        if (!TextUtils.isEmpty(dsc)) {
            progressText.setText(dsc);
        }
        // Cancelling a fade started by hide fires its cancel callback, so the view is not removed,
        // and alpha goes back to fully visible.
        progressView.animate().cancel();
        progressView.setAlpha(1f);
        final View rootView = findRootView(activity);
        // The parent check stops repeated calls from adding the view twice; without a ViewGroup
        // root, nothing is shown.
        if (rootView instanceof ViewGroup && progressView.getParent() == null) {
            reset();
            ((ViewGroup) rootView).addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hide() {
        final View rootView = findRootView(activity);
        // The view stays attached until the 300 ms fade ends. A showMessage during the fade
        // cancels it and keeps the view attached.
        if (rootView instanceof ViewGroup && progressView.getParent() != null) {
            progressView.animate().alpha(0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (canceled) {
                        return;
                    }
                    ((ViewGroup) rootView).removeView(progressView);
                    // Alpha is restored so the detached view is opaque again when it is next
                    // shown.
                    progressView.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    public void reset() {

    }

    public View findRootView(Activity ctx) {
        try {
            // Returns null when the activity is null or the window lookup throws; showMessage and
            // hide then do nothing to the view hierarchy.
            return ctx != null ? ctx.getWindow().getDecorView().getRootView() : null;
        } catch (Exception e) {
            return null;
        }
    }

}
