package com.teldelor.cbgc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.loopj.android.http.RequestHandle;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.fragment.BaseFragment;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ThemeUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.Map;

/**
 * Base for the app's activities. onCreate applies the day or night theme, puts the activity on
 * the ActivityStack, sets getLayoutId() as the content and binds it with ButterKnife, then calls
 * initData and initViews in that order, so initViews can use both the data and the bound views.
 * An activity with onEvent methods is registered with EventBus until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements Tagged {

    /**
     * Cleared before super.onCreate by screens that keep their own theme (the gallery, AR).
     */
    protected boolean themeEnabled = true;

    /**
     * 1 marks a screen that always shows in night colours (see ThemeUtils.isNightMode).
     */
    private int pageIndex = 0;

    /**
     * While true, a swipe to the right across a third of the screen closes the activity.
     */
    public boolean swipeBackEnabled = false;

    private float swipeStartX;
    private float swipeStartY;

    private Unbinder unbinder;

    /**
     * Subclasses return their layout; 0 sets no content view.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    /**
     * Posts the server action with its params (HttpUtils.postRequest).
     */
    public RequestHandle request(Context context, String action, Map params, JsonResponseHandler2 handler) {
        return HttpUtils.getInstance().postRequest(context, action, params, handler);
    }

    /**
     * The screen sends its own requests (see request).
     */
    public BaseActivity getRequestManager() {
        return this;
    }

    public RecordManager.Where getRecordWhere() {
        return null;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 1 shows the window full screen, without the status bar; any other value shows it normally.
     */
    public void setWindowStyle(int style) {
        if (style == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Full screen, without the status bar. Called before super.onCreate.
     */
    public void setFullscreen() {
        setWindowStyle(1);
    }

    private void applyTheme() {
        setTheme(ThemeUtils.isNightMode(this) ? R.style.NightMode : R.style.DayMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (themeEnabled) {
            applyTheme();
        }
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        initData();
        // initData finishes the screen when its intent lacks what the screen shows.
        if (isFinishing()) {
            return;
        }
        initViews();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // the activity has no onEvent methods
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getRawX();
                swipeStartY = ev.getRawY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = ev.getRawX() - swipeStartX;
                float dy = Math.abs(ev.getRawY() - swipeStartY);
                if (dx > getWindow().getDecorView().getWidth() / 3f && dx > 2 * dy) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After a day/night switch: every open activity that follows the theme takes the new one and
     * refreshes its fragments.
     */
    public void refreshAllThemes() {
        for (BaseActivity activity : ActivityStack.getInstance().getActivities()) {
            if (activity.themeEnabled) {
                activity.applyTheme();
            }
            activity.refreshFragmentTheme();
        }
    }

    /**
     * Each fragment re-applies its theme colours in BaseFragment.refreshTheme.
     */
    public void refreshFragmentTheme() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).refreshTheme();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().getActivities().remove(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
