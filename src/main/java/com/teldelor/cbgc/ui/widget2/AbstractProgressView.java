/*
 * Lays loading, empty, no-network, blank and one-time hint overlays full-size over a host view and
 * removes them again, behind the LoadingController calls. getParentView picks the host: the view
 * given to the constructor, or else the content view of the current activity. Each overlay is
 * inflated once at construction and reused. Every show or hide does nothing unless the host is a
 * ViewGroup, and most of them add or remove only after checking the overlay's current parent, so
 * repeated calls do not stack copies. Subclasses must supply onRetry, which the retry buttons of
 * the empty and no-network views call.
 */
package com.teldelor.cbgc.ui.widget2;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.event.AUXViewEvent;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public abstract class AbstractProgressView implements LoadingController {
    private Context context;
    /**
     * Inflated with a null parent, so it has no parent until showLoadingText adds it to the host,
     * and hideLoading takes it out again.
     */
    private View loadingView;
    private TextView descriptionText;
    private View blankView;
    private View emptyView;
    private View noNetworkView;
    private View hintView;
    /**
     * Created and scheduled only by a layout-id instance when its description text attaches. It
     * is cancelled and set to null once the description text detaches.
     */
    Timer timer;
    /**
     * Fixed host for the overlays. When it is null, getParentView looks up the current activity on
     * every call.
     */
    private View parentView;
    /**
     * Read by initEmptyView and initNoNetworkView, so it must be set before they run. Only the
     * constructor taking a parent view sets it to true.
     */
    private boolean toolbarHidden;

    /**
     * Uses the default loading layout and no fixed parent, so overlays go onto whichever activity
     * is current when each show call runs.
     */
    public AbstractProgressView(Context context) {
        this.toolbarHidden = false;
        this.context = context;
        initLoadingView(R.layout.progress_view_layout);
        initEmptyView();
        initBlankView();
        initNoNetworkView();
    }

    /**
     * The toolbar flag is set before the init calls, so the empty and no-network views built here
     * have their toolbars hidden.
     */
    public AbstractProgressView(Context context, View parentView) {
        this.toolbarHidden = false;
        this.parentView = parentView;
        this.toolbarHidden = true;
        this.context = context;
        initLoadingView(R.layout.progress_view_layout);
        initEmptyView();
        initBlankView();
        initNoNetworkView();
    }

    /**
     * Builds the loading view from a caller layout, which must contain a GifImageView with id
     * progress and the progress_dsc text view. The dots animation runs only while that text view
     * is in a window.
     */
    public AbstractProgressView(Context context, int layoutResId) {
        this.toolbarHidden = false;
        this.context = context;
        initLoadingView(layoutResId);
        // The cast fails at construction if the caller layout's progress view is not a
        // GifImageView.
        final GifImageView v = (GifImageView) loadingView.findViewById(R.id.progress);
        v.setImageResource(R.mipmap.news_loading);
        // getTopPadding returns 0, so this clears any top padding the layout declared.
        loadingView.setPadding(0, getTopPadding(), 0, 0);
        // Timer callbacks run on the timer's own thread, so each text change is posted to the main
        // looper, where views may be touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Cycles the trailing dots of the loading text
        final TimerTask task = new TimerTask() {
            // Kept in the single task object, so after a detach and re-attach the cycle picks up
            // where it stopped instead of starting again at one dot.
            int step = 0;

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Steps go 0, 1, 2 and then back to 0, showing one, two and three trailing
                        // dots. With the 200 ms delay and 800 ms period, the ticks at 200, 1000
                        // and 1800 ms show one, two and three dots, and the tick at 2600 ms shows
                        // one again. Any text set through showLoadingText is overwritten on the
                        // next tick.
                        if (step == 0) {
                            descriptionText.setText("正在加载中，请稍候·  ");
                            step = 1;
                        } else if (step == 1) {
                            descriptionText.setText("正在加载中，请稍候·· ");
                            step = 2;
                        } else {
                            descriptionText.setText("正在加载中，请稍候···");
                            step = 0;
                        }
                    }
                });
            }
        };
        // 取消定时器
        descriptionText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The null check stops a second attach without a detach in between from starting a
                // second timer.
                if (timer == null) {
                    timer = new Timer();
                    // A Java TimerTask can be scheduled only once, so each new Timer gets a fresh
                    // wrapper that calls the shared task. That lets the animation restart after
                    // every re-attach.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            task.run();
                        }
                    }, 200, 800);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A cancelled Timer cannot be reused, so the field is cleared and the next attach
                // builds a new one.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
        // toolbarHidden is still false on this path, so the toolbars in these views stay visible.
        initEmptyView();
        initBlankView();
        initNoNetworkView();
    }


    private void initLoadingView(int layoutId) {
        loadingView = LayoutInflater.from(context).inflate(layoutId, null);
        descriptionText = (TextView) loadingView.findViewById(R.id.progress_dsc);
        // Returning true consumes every touch on the overlay, so views underneath get no clicks
        // while loading is shown. The empty, no-network and blank views use the same listener.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void showHint(final Context context, final int type) {
        // A new view is inflated on every call made while no hint is shown, so the field always
        // points at the most recent hint.
        if (hintView != null && hintView.getParent() != null) {
            return;
        }
        // The view is inflated before the preference check below, so when that check returns
        // early, the new hint is stored in hintView but never attached.
        hintView = LayoutInflater.from(context).inflate(R.layout.hint_view_layout, null);
        hintView.setPadding(0, getTopPadding(), 0, 0);
        ImageView hintImageView = (ImageView) hintView.findViewById(R.id.imageView_hint);
        // Each type code picks an image and the preference key that records whether that hint may
        // still be shown. A missing key counts as true, so every hint shows until it is dismissed
        // once. Codes other than 1 to 4 return without showing anything.
        switch (type) {
            case 3:
                hintImageView.setImageResource(R.drawable.mask_in_main);
                if (!PreferenceHelper.getBoolean(context,
                        context.getString(R.string.preference_hint_in_main), true)) {
                    return;
                }
                break;
            case 2:
                hintImageView.setImageResource(R.drawable.mask_in_daily_news);
                if (!PreferenceHelper.getBoolean(context,
                        context.getString(R.string.preference_hint_in_daily_news), true)) {
                    return;
                }
                break;
            case 1:
                hintImageView.setImageResource(R.drawable.mask_in_label);
                if (!PreferenceHelper.getBoolean(context,
                        context.getString(R.string.preference_hint_in_label), true)) {
                    return;
                }
                break;
            case 4:
                hintImageView.setImageResource(R.drawable.mask_choose_location);
                if (!PreferenceHelper.getBoolean(context,
                        context.getString(R.string.preference_hint_choose_location), true)) {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only when the preference for this type is still true.
        addHintView(context, type);
    }

    private void addHintView(final Context context, final int type) {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            // Guards against adding a hint that already has a parent. The loading view fades out
            // first so it does not cover the hint.
            if (hintView != null && hintView.getParent() == null) {
                hideLoading();
                ((ViewGroup) parentView).addView(hintView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                hintView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The first touch-down anywhere on the hint removes it, posts an
                        // AUXViewEvent on the default EventBus, and writes false to the preference
                        // for the hint's type. From then on showHint returns early for that type.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            View parentView = getParentView();
                            if (parentView instanceof ViewGroup) {
                                if (hintView != null && hintView.getParent() != null) {
                                    ((ViewGroup) parentView).removeView(hintView);
                                    EventBus.getDefault().post(new AUXViewEvent());
                                }
                            }
                            // type is captured from addHintView, so the preference key written
                            // here is the same one that showHint checked.
                            switch (type) {
                                case 3:
                                    PreferenceHelper.putBoolean(context,
                                            context.getString(R.string.preference_hint_in_main), false);
                                    break;
                                case 2:
                                    PreferenceHelper.putBoolean(context,
                                            context.getString(R.string.preference_hint_in_daily_news), false);
                                    break;
                                case 1:
                                    PreferenceHelper.putBoolean(context,
                                            context.getString(R.string.preference_hint_in_label), false);
                                    break;
                                case 4:
                                    PreferenceHelper.putBoolean(context,
                                            context.getString(R.string.preference_hint_choose_location), false);
                                    break;
                                default:
                                    return true;
                            }
                        }
                        // Every touch is consumed, including moves and ups after the dismissing
                        // down, so nothing underneath reacts to the gesture that closes the hint.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The retry button calls the subclass's onRetry. The toolbar lookup may return null in layouts
     * that lack it, so it is hidden only when both the flag is set and the view exists.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        EmptyMessageView emptyMessageView = (EmptyMessageView) emptyView.findViewById(R.id.aux_empty_view);
        View toolbar = emptyView.findViewById(R.id.my_toolbar_in_empty);
        if (toolbarHidden && toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        emptyMessageView.setRetryButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Returns 0, so every setPadding call that uses it sets a top padding of zero.
     */
    private int getTopPadding() {
        return 0;
    }

    /**
     * Built the same way as the empty view but from its own layout. hideEmpty removes it together
     * with the empty view.
     */
    private void initNoNetworkView() {
        noNetworkView = LayoutInflater.from(context).inflate(R.layout.no_network_view_layout, null);
        EmptyMessageView emptyMessageView = (EmptyMessageView) noNetworkView.findViewById(R.id.no_network_view);
        emptyMessageView.setRetryButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        View toolbar = noNetworkView.findViewById(R.id.my_toolbar_in_empty);
        if (toolbarHidden && toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        noNetworkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Overlay with no message or retry button. It is shown and hidden only through showBlank and
     * hideBlank, separately from the loading and empty views.
     */
    private void initBlankView() {
        blankView = LayoutInflater.from(context).inflate(R.layout.blank_progress_view, null);
        blankView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Resets the text to the string resource text_progress_description, then shows the loading
     * view as showLoadingText does.
     */
    @Override
    public void showDefaultLoading() {
        showLoadingText(context.getString(R.string.text_progress_description));
    }


    /**
     * Always asks for hint type 4, the choose-location hint. The passed context is used for
     * inflation and preferences instead of the field.
     */
    public void showHintOverlay(Context context) {
        showHint(context, 4);
    }

    @Override
    public void showLoadingText(String text) {
        // Null or empty text leaves the current description unchanged, while the overlay is still
        // shown.
        if (!TextUtils.isEmpty(text)) {
            descriptionText.setText(text);
        }
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            // The listener is cleared before cancelling, so cancelling a fade started by
            // hideLoading cannot run its end callback and remove the view being shown again. The
            // alpha is then reset because the fade may have left it partly transparent.
            loadingView.animate().setListener(null).cancel();
            loadingView.setAlpha(1);
            // Removes both the empty and the no-network overlays, so loading never sits on top of
            // either.
            hideEmpty();
            // Adding a view that already has a parent would throw, so a second call only updates
            // the text and resets the fade.
            if (loadingView.getParent() == null) {
                ((ViewGroup) parentView).addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }


    /**
     * The image and text are applied only when the empty view is not yet attached. While it is
     * showing, later calls leave it as it is, with no updates.
     */
    public void showEmpty(String text, int resId) {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (emptyView.getParent() == null) {
                hideLoading();
                EmptyMessageView emptyMessageView = (EmptyMessageView) emptyView.findViewById(R.id.aux_empty_view);
                emptyMessageView.setRefreshImage(resId);
                emptyMessageView.setEmptyHint(text);
                ((ViewGroup) parentView).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void hideLoading() {
        final View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            // The view fades to alpha 0 over 300 ms and is removed only when the fade ends, so
            // getParent stays non-null during the fade. A showLoadingText call in that window
            // cancels the fade and keeps the view.
            if (this.loadingView.getParent() != null) {
                this.loadingView.animate().alpha(0)
                        .setDuration(300)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ((ViewGroup) parentView).removeView(loadingView);
                                // Restores full opacity after removal so the next showLoadingText
                                // adds a visible view.
                                loadingView.setAlpha(1);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
            }
        }
    }

    /**
     * Sets only the hint text and keeps whatever image the empty view last had. Like showEmpty, it
     * does nothing while the empty view is attached.
     */
    public void showEmptyWithHint(String text) {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (emptyView.getParent() == null) {
                hideLoading();
                ((EmptyMessageView) emptyView.findViewById(R.id.aux_empty_view)).setEmptyHint(text);
                ((ViewGroup) parentView).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void showEmptyOrNoNetwork() {
        // With no network, only the no-network view is shown. Otherwise the empty view is added
        // with the text and image from its most recent setup.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNoNetworkView();
        } else {
            View parentView = getParentView();
            if (parentView instanceof ViewGroup) {
                if (emptyView.getParent() == null) {
                    hideLoading();
                    ((ViewGroup) parentView).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * Fades out loading before adding. Nothing is added while this view is already attached.
     */
    private void showNoNetworkView() {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (noNetworkView.getParent() == null) {
                hideLoading();
                ((ViewGroup) parentView).addView(noNetworkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void hideEmpty() {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) parentView).removeView(emptyView);
            }
        }
        // The no-network view is removed as well, so one call clears both kinds of empty state.
        hideNoNetworkView();
    }

    private void hideNoNetworkView() {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (noNetworkView.getParent() != null) {
                ((ViewGroup) parentView).removeView(noNetworkView);
            }
        }
    }

    @Override
    public void showBlank() {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (blankView.getParent() == null) {
                ((ViewGroup) parentView).addView(blankView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void hideBlank() {
        View parentView = getParentView();
        if (parentView instanceof ViewGroup) {
            if (blankView.getParent() != null) {
                ((ViewGroup) parentView).removeView(blankView);
            }
        }
    }

    /**
     * Returns null if there is neither a fixed parent nor a context, and also if the activity
     * lookup throws. Callers then skip their work because null is not a ViewGroup.
     */
    public View getParentView() {
        if (parentView != null) {
            return parentView;
        } else if (this.context != null) {
            try {
                // Any failure along this chain, such as no current activity, is caught below and
                // turned into null.
                return ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
