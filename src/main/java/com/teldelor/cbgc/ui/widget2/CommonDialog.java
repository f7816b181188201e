/*
 * Builds a themed dialog that shows either a title with a message or a single message, or lets the
 * caller inflate a custom body in their place. The constructor sets the content layout and then
 * initViews, which looks up the views, shows one of the two text layouts according to withTitle,
 * and applies day or night drawables. setContentText centres or left-aligns the message by
 * comparing its measured height with the height of one line. The button setters wrap the caller's
 * listener so that every click closes the dialog first.
 */
package com.teldelor.cbgc.ui.widget2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.ThemeUtils;

public class CommonDialog extends Dialog {
    private Context context;
    private LinearLayout background;

    private LinearLayout titleLayout;
    private TextView titleContent;
    private TextView valueContent;

    private LinearLayout noTitleLayout;
    private TextView noTitleContent;

    private LinearLayout userLayout;
    private LinearLayout buttonBar;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Fixed at construction. It chooses which text views setContentText writes to and whether
     * setTitleText does anything.
     */
    private boolean withTitle;

    public CommonDialog(Context context, boolean withTitle) {
        super(context, R.style.MyTheme_CustomDialog);
        setContentView(R.layout.dialog_common);
        this.context = context;
        this.withTitle = withTitle;
        initViews();
    }

    /**
     * Measures a new, unattached TextView with the width limited to at most the given value and
     * the height left open. The result is the height the text wraps to, in pixels.
     */
    private int measureTextHeight(String text, float textSize, int width) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        // The size is taken as raw pixels, matching the value already converted in adjustGravity.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return tv.getMeasuredHeight();
    }

    private void adjustGravity(TextView tv, String text) {
        // get text view width and text view's text height
        Resources res = context.getResources();
        float textSize = DensityUtils.convertDimension(res.getDimension(R.dimen.XL));
        // Available width is the dialog width minus the content margin on both sides, each passed
        // through DensityUtils.convertDimension.
        int viewWidth = (int) (DensityUtils.convertDimension(res
                .getDimension(R.dimen.dialog_width)) - 2 * DensityUtils.convertDimension(res
                .getDimension(R.dimen.dialog_content_margin_edge)));
        // A single short word gives the height of one line, used as the unit for the check below.
        int textHeight = measureTextHeight("cover", textSize, viewWidth);
        // adjust text gravity in different condition
        int h = measureTextHeight(text, textSize, viewWidth);
        // A remainder above 1 pixel means the content height is not a whole multiple of one line.
        // For example, if one line measures 40 and the content 78, then 78 % 40 = 38, so the text
        // is left-aligned. Content of exactly 40 or 80 gives 0 and stays centred. The textHeight >
        // 0 test prevents a modulo by zero.
        if (textHeight > 0 && h % textHeight > 1) {
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            tv.setGravity(Gravity.CENTER);
        }
    }

    private void initViews() {
        background = (LinearLayout) findViewById(R.id.layout_background);
        userLayout = (LinearLayout) findViewById(R.id.layout_user);
        buttonBar = (LinearLayout) findViewById(R.id.dialog_button);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        confirmButton = (Button) findViewById(R.id.button_confirm);

        noTitleLayout = (LinearLayout) findViewById(R.id.layout_no_title);
        noTitleContent = (TextView) findViewById(R.id.content_no_title);

        titleLayout = (LinearLayout) findViewById(R.id.layout_with_title);
        titleContent = (TextView) findViewById(R.id.content_title);
        valueContent = (TextView) findViewById(R.id.content_value);

        // Only one of the two text layouts is visible. The other keeps its views, but
        // setContentText never writes to them.
        if (withTitle) {
            noTitleLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            noTitleLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        }
        applyTheme();
    }

    private void applyTheme() {
        int buttonBackgroundRes;
        Drawable divider;
        // Night mode comes from ThemeUtils.isNightMode. The same divider drawable is used between
        // the body and the button bar and between the two buttons.
        if (ThemeUtils.isNightMode(context)) {
            background.setBackgroundResource(R.drawable.dialog_bg_night);
            divider = context.getResources().getDrawable(
                    R.drawable.dialog_divider_night);
            buttonBackgroundRes = R.drawable.dialog_button_bg_night;
        } else {
            background.setBackgroundResource(R.drawable.dialog_bg_day);
            divider = context.getResources().getDrawable(
                    R.drawable.dialog_divider_day);
            buttonBackgroundRes = R.drawable.dialog_button_bg_day;
        }
        background.setDividerDrawable(divider);
        cancelButton.setBackgroundResource(buttonBackgroundRes);
        confirmButton.setBackgroundResource(buttonBackgroundRes);
        buttonBar.setDividerDrawable(divider);
    }

    /**
     * Hides the built-in text area and shows the user area. Inflating a ViewStub removes it from
     * the hierarchy, so only the first call finds the stub and inflates the given layout. Later
     * calls ignore layoutResID and return the view with id content_stub_holder.
     */
    public View setContentLayout(int layoutResID) {
        background.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        ViewStub contentStub = (ViewStub) findViewById(R.id.content_stub);
        if (contentStub != null) {
            contentStub.setLayoutResource(layoutResID);
            return contentStub.inflate();
        }else{
            return  findViewById(R.id.content_stub_holder);
        }
    }

    public void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Passing null text keeps the button's current label.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        setConfirmButton(null, listener);
    }

    /**
     * Has no effect on a dialog built without a title.
     */
    public void setTitleText(String title) {
        if (!withTitle) {
            return;
        }
        titleContent.setText(title);
    }

    /**
     * A null listener makes the button just cancel the dialog. Otherwise the dialog is dismissed
     * and then the listener runs. Null or empty text keeps the existing label.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        if (listener == null) {
            confirmButton.setOnClickListener(new CancelClickListener());
        } else {
            confirmButton.setOnClickListener(new ButtonClickListener(listener));
        }
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        setCancelButton(null, listener);
    }

    /**
     * The gravity is recomputed for each new text, so a long message set after a short one changes
     * from centred to left-aligned.
     */
    public void setContentText(String content) {
        TextView tv = withTitle ? valueContent : noTitleContent;
        tv.setText(content);
        adjustGravity(tv, content);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        if (listener == null) {
            cancelButton.setOnClickListener(new CancelClickListener());
        } else {
            cancelButton.setOnClickListener(new ButtonClickListener(listener));
        }
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
    }

    /**
     * Redirects the framework's setTitle to the dialog's own title view, so it is ignored without
     * a title, like setTitleText.
     */
    @Override
    public void setTitle(int resId) {
        setTitleText(context.getString(resId));
    }

    private class CancelClickListener implements
            android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dialog.cancel also notifies any cancel listener before dismissing, which the dismiss
            // in ButtonClickListener does not.
            cancel();
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        private View.OnClickListener listener;

        public ButtonClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the wrapped listener runs, so the listener sees it
            // already closed.
            dismiss();
            listener.onClick(v);
        }
    }

}
