/*
 * Builds a full-screen popup for a detail screen that offers a night-mode switch and three text
 * sizes. The constructor inflates the layout, binds its views and click handlers through
 * ButterKnife, and highlights the size option that matches the stored preference. Tapping a size
 * saves it, logs it through RecordManager, recolors the options, posts a TextSizeChangeEvent on
 * the default EventBus and closes the popup. applyTheme recolors the views from theme attributes
 * after a theme change. Switch changes toggle night mode only after setSwitchEnabled(true) has
 * been called.
 */
package com.teldelor.cbgc.ui.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.TextSizeChangeEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.TextSizePrefs;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DetailMoreMenuPop {

    private float alpha = 0.0f;
    /**
     * Gates the switch listener: while false, checking or unchecking the theme switch does not
     * toggle night mode, whether the user does it or setThemeSwitchChecked does.
     */
    private boolean switchEnabled = false;
    /**
     * When true, refreshSizeTextColors uses the night color pair even if ThemeUtils reports day
     * mode.
     */
    private boolean forceNightMode = false;
    @BindView(R.id.theme_switch)
    SwitchCompat mThemeSwitch;
    @BindView(R.id.theme_mode)
    TextView mThemeMode;
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.big)
    TextView mBig;
    @BindView(R.id.middle)
    TextView mMiddle;
    @BindView(R.id.small)
    TextView mSmall;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.divider2)
    View mDivider2;
    @BindView(R.id.divider3)
    View mDivider3;
    @BindView(R.id.font_size)
    TextView mFontSize;
    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;


    /**
     * The layout is inflated and bound right away, so every view field and setter below can be
     * used as soon as the constructor returns.
     */
    public DetailMoreMenuPop(Context context) {
        this.context = context;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // Inflated with a null parent because the PopupWindow, not a view group, hosts the layout;
        // the InflateParams suppression covers that.
        View layout = LayoutInflater.from(context).inflate(R.layout.vw_more_detail_dialog, null);
        ButterKnife.bind(this, layout);

        // -1 is MATCH_PARENT, so the popup covers the whole window width and height.
        popupWindow = new PopupWindow(layout, -1, -1);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key input, such as the back key, while it shows.
        popupWindow.setFocusable(true);

        // Stored text size: 1 = small, 3 = large, anything else = middle
        int selectedId = R.id.middle;
        int type = TextSizePrefs.getTextSize(context);
        switch (type) {
            case 1:
                selectedId = R.id.small;
                break;
            case 3:
                selectedId = R.id.big;
                break;
        }
        // Example: a stored 3 selects R.id.big, so the big option gets the highlight color and the
        // other two get gray.
        refreshSizeTextColors(selectedId);

        mThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchTheme();
            }
        });

        // Acts only when the callback comes from mThemeSwitch and switchEnabled is true, so
        // changing the checked state while the gate is closed leaves the theme alone.
        mThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == mThemeSwitch && switchEnabled) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("isOpen", ThemeUtils.isNightMode(context));

                    // Night mode is toggled on the activity at the top of ActivityStack rather
                    // than on this popup's context.
                    ThemeUtils.toggleNightMode(ActivityStack.getInstance().getTopActivity());
                }
            }
        });
    }

    /**
     * Toggles night mode on the top activity of ActivityStack, then reads the resulting mode back
     * through the popup's context.
     */
    void switchTheme() {
        ThemeUtils.toggleNightMode(ActivityStack.getInstance().getTopActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("isOpen", ThemeUtils.isNightMode(context));
    }


    /**
     * Takes R.id.small, R.id.middle or R.id.big and gives that option the highlight color and the
     * other two gray. The night resource pair is used when night mode is on or forceNightMode is
     * set.
     */
    public void refreshSizeTextColors(int id) {
        int grayColor;
        int blueColor;
        if (ThemeUtils.isNightMode(context) || forceNightMode) {
            grayColor = R.color.b2_night;
            blueColor = R.color.r1_night;
        } else {
            grayColor = R.color.b2_day;
            blueColor = R.color.r1_day;
        }
        // The default branch handles R.id.middle and any other id alike, so an unexpected id
        // highlights the middle option.
        switch (id) {
            case R.id.small:
                mSmall.setTextColor(context.getResources().getColor(blueColor));
                mBig.setTextColor(context.getResources().getColor(grayColor));
                mMiddle.setTextColor(context.getResources().getColor(grayColor));
                break;
            default:
                mSmall.setTextColor(context.getResources().getColor(grayColor));
                mBig.setTextColor(context.getResources().getColor(grayColor));
                mMiddle.setTextColor(context.getResources().getColor(blueColor));
                break;
            case R.id.big:
                mSmall.setTextColor(context.getResources().getColor(grayColor));
                mBig.setTextColor(context.getResources().getColor(blueColor));
                mMiddle.setTextColor(context.getResources().getColor(grayColor));
                break;
        }

    }

    public void setAnchorView(View v) {
        this.anchorView = v;
    }


    /**
     * Must be true before switch changes take effect; the checked-change listener reads it on
     * every change.
     */
    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    /**
     * Does nothing when the popup is missing or not showing, so cancel and changeFontSize can call
     * it without checking first.
     */
    public void dismiss() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * setChecked fires the checked-change listener only when the state actually changes. With
     * switchEnabled true, such a change here also toggles night mode.
     */
    public void setThemeSwitchChecked(boolean isChecked) {
        mThemeSwitch.setChecked(isChecked);
    }

    /**
     * Recolors the popup from the current theme's attributes. It then repeats the size-highlight
     * step from initView, so the selected option also picks up the new day or night color pair.
     */
    public void applyTheme() {
        mRoot.setBackgroundColor(ThemeUtils2.getThemeData(context, R.attr.g6));
        mThemeMode.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b2));
        mDivider2.setBackgroundColor(ThemeUtils2.getThemeData(context, R.attr.g2));
        mDivider3.setBackgroundColor(ThemeUtils2.getThemeData(context, R.attr.g2));
        mFontSize.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b2));
        mCancel.setTextColor(ThemeUtils2.getThemeData(context, R.attr.b2));
        int selectedId = R.id.middle;
        int type = TextSizePrefs.getTextSize(context);
        switch (type) {
            case 1:
                selectedId = R.id.small;
                break;
            case 3:
                selectedId = R.id.big;
                break;
        }
        refreshSizeTextColors(selectedId);
    }

    @OnClick(R.id.cancel)
    void cancel() {
        dismiss();
    }

    /**
     * Bound to all three size options. Each branch saves the choice in TextSizePrefs and logs it
     * under NEWS_DETAIL, passing the RecordManager.TextSize ordinal as "size". It also sets
     * changeSize to the same 1, 2 or 3 code that initView maps back to an option.
     */
    @OnClick({R.id.small, R.id.middle, R.id.big})
    void changeFontSize(View view) {
        int sizeCode;
        int changeSize;
        switch (view.getId()) {
            case R.id.small:
                changeSize = 1;
                sizeCode = RecordManager.TextSize.S.ordinal();
                TextSizePrefs.setTextSizeSmall(context);
                Map<String, Object> smallMap = new HashMap<>();
                smallMap.put("size", sizeCode);
                RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.SET_TEXT_SIZE, smallMap);
                break;
            case R.id.big:
                changeSize = 3;
                sizeCode = RecordManager.TextSize.L.ordinal();
                TextSizePrefs.setTextSizeLarge(context);
                Map<String, Object> bigMap = new HashMap<>();
                bigMap.put("size", sizeCode);
                RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.SET_TEXT_SIZE, bigMap);
                break;
            case R.id.middle:
                changeSize = 2;
                sizeCode = RecordManager.TextSize.M.ordinal();
                TextSizePrefs.setTextSizeMedium(context);
                Map<String, Object> defaultMap = new HashMap<>();
                defaultMap.put("size", sizeCode);
                RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.SET_TEXT_SIZE, defaultMap);
                break;
            // Reached only for an id outside the three bound ones: nothing is saved or logged, but
            // a middle-size event of 2 is still posted.
            default:
                changeSize = 2;
                break;
        }
        // The highlight is updated on the popup's own views before it closes, so it is already
        // correct if this popup shows again.
        refreshSizeTextColors(view.getId());
        // Subscribers on the default EventBus receive the new size code in event.data.
        TextSizeChangeEvent event = new TextSizeChangeEvent();
        event.data = changeSize;
        EventBus.getDefault().post(event);
        dismiss();
    }

}
