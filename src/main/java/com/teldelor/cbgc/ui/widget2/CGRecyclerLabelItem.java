/*
 * A RelativeLayout that inflates recycler_label_item_layout into itself and shows one text label.
 * When built from XML, readAttributes takes the label from the RecyclerLabelItem styleable before
 * initView writes it into label_name. The code-only constructor skips that step, so its label
 * stays null.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;

/**
 * 简单标签
 */
public class CGRecyclerLabelItem extends RelativeLayout
{

    private TextView labelView;
    private View rootView;
    private String label;

    public CGRecyclerLabelItem(Context context)
    {
        super(context);
        // No attributes are read here, so the TextView is given a null label.
        initView(context);
    }


    public CGRecyclerLabelItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // This must run before initView, because the label is copied into the TextView only once
        // and nothing updates it later.
        readAttributes(attrs);
        initView(context);
    }


    public CGRecyclerLabelItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned view is this layout, and findViewById searches the
        // children just added.
        rootView = inflater.inflate(R.layout.recycler_label_item_layout, this, true);
        labelView = (TextView) rootView.findViewById(R.id.label_name);
        labelView.setText(label);

    }

    private void readAttributes(AttributeSet attrs)
    {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerLabelItem);
        try
        {
            // Index 0 is the first attribute of the RecyclerLabelItem styleable; getString returns
            // null when it is not set.
            label = typedArray.getString(0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // recycle is in finally, so the TypedArray is returned even when reading throws.
            typedArray.recycle();
        }
    }
}
