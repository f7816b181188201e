/*
 * Shows a full-window popup with a stack of text buttons, placed at the bottom centre of the
 * window holding the anchor view. The constructor inflates the content, binds the root layout and
 * cancel view through ButterKnife, and wires both to dismiss. Callers then add items, set the
 * anchor and call show. A touch on the root layout that no item handles closes the popup, and so
 * does the cancel view.
 */
package com.teldelor.cbgc.ui.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class GenericShadowPop
{
    /**
     * Only stored here; show reads it.
     */
    private       View        anchorView;
    private       Context     context;
    private       PopupWindow popupWindow;
    @BindView(R.id.rootLayout)
    LinearLayout mRootLayout;
    @BindView(R.id.cancel)
    TextView     mCancel;

    public GenericShadowPop(final Context context) {
        this.context = context;
        setup();
    }

    public void setup() {
        View contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.vw_more_generic_shadow, null);

        // Fills mRootLayout and mCancel, which the listeners below need, so binding must come
        // first.
        ButterKnife.bind(this, contentView);

        // The popup covers the whole window.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On older platform versions a PopupWindow reacts to outside touches and the back key only
        // when it has a background; an empty BitmapDrawable supplies one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup receive key events such as back while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Fires on the first touch event that reaches the root layout itself. Clickable item views
        // consume their own touches, so only touches on areas no item covers land here.
        mRootLayout.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent motionevent) {
                dismiss();
                return true;
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    /**
     * Each item is inserted at index 0, so the most recently added one sits on top. The popup is
     * not dismissed when an item is clicked; only the given listener runs.
     */
    public void addItem(String s, android.view.View.OnClickListener onclicklistener) {
        TextView textview = new TextView(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context
                .getResources()
                .getDimensionPixelSize(R.dimen.generic_shadow_pop_item_height));
        layoutparams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.generic_shadow_pop_item_margin);
        layoutparams.bottomMargin = layoutparams.topMargin;
        textview.setLayoutParams(layoutparams);
        textview.setGravity(Gravity.CENTER);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.L));
        textview.setBackgroundResource(R.drawable.generic_shadow_bg);
        textview.setTextColor(context.getResources().getColor(R.color.b2_day));
        textview.setText(s);
        textview.setOnClickListener(onclicklistener);
        mRootLayout.addView(textview, 0);
    }

    @SuppressLint({"NewApi"})
    public void show() {
        if (popupWindow != null)
        {
            // setAnchorView must be called first, because the anchor supplies the window to show
            // in.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void dismiss() {
        // The isShowing check makes repeated calls, such as from both listeners, do nothing.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }
}
