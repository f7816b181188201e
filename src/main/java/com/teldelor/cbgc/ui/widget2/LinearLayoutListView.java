/*
 * Shows an adapter's views as plain vertical children of this LinearLayout, with an optional
 * header view first and optional divider views between items. The constructors read two boolean
 * styled attributes and build the header. setAdapter registers this view as the adapter's change
 * listener and rebuilds, and each onChanged callback rebuilds all children from scratch. When
 * interactive is false, touch interception keeps touches from reaching any child.
 */
package com.teldelor.cbgc.ui.widget2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.BaseViewAdapter;

public class LinearLayoutListView extends LinearLayout implements BaseViewAdapter.DataChangeListener {

    private BaseViewAdapter adapter;
    private TitleTextView headerView;
    private boolean showHeader = true;
    private boolean showDivider = false;
    private boolean interactive = true;

    public LinearLayoutListView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinearLayoutListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }

    /**
     * Runs from every constructor. attrs is null only from the one-argument constructor, so there
     * the field defaults apply: header shown, no dividers.
     */
    private void applyAttributes(AttributeSet attrs) {

        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.LinearLayoutListView);
            // index 1: show header, index 0: show divider
            showHeader = ta.getBoolean(1, true);
            showDivider = ta.getBoolean(0, false);
            ta.recycle();
        }

        // The header is created once here and re-added on every rebuild, so getHeaderView always
        // returns the same instance, or null when showHeader is false.
        if (showHeader) {
            headerView = new TitleTextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
        }
    }

    /**
     * Clears everything and re-adds the header, then each non-null adapter view in order. getView
     * is called twice per index. The divider test uses the index, not whether a later view exists.
     * Example: count 3 with dividers gives item0, divider, item1, divider, item2.
     */
    private void rebuildChildren() {

        removeAllViews();
        setBackgroundColor(Color.TRANSPARENT);

        if (headerView != null)
            this.addView(headerView);

        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getView(i) != null) {
                    this.addView(adapter.getView(i));
                    if (showDivider && i != adapter.getCount() - 1)
                        addDivider();
                }
            }
        }
    }

    private void addDivider() {

        Context context = getContext();
        View divider = new View(context);
        TypedValue tv = new TypedValue();
        // The divider background is whatever drawable the current theme's g2 attribute resolves
        // to, and its height comes from the divider_height dimension.
        context.getTheme().resolveAttribute(R.attr.g2, tv, true);
        divider.setBackgroundResource(tv.resourceId);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.divider_height));
        divider.setLayoutParams(params);
        this.addView(divider);
    }

    @Override
    public void onChanged() {
        rebuildChildren();
    }

    public TitleTextView getHeaderView() {
        return headerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interactive)
            return super.onInterceptTouchEvent(ev);
        else
            return true;
    }

    /**
     * adapter must be non-null because setListener is called on it. The listener is set before the
     * rebuild, so later data changes also reach onChanged.
     */
    public void setAdapter(BaseViewAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setListener(this);
        rebuildChildren();
    }

    /**
     * Only read by onInterceptTouchEvent; the view's enabled state is not changed.
     */
    public void setIsEnable(boolean interactive) {
        this.interactive = interactive;
    }

}
