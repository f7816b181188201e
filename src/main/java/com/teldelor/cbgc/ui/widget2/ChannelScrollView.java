/*
 * A ScrollView whose interception of child touches can be switched off through an InteractEvent
 * callback. With no callback it acts like a plain ScrollView. Once a callback is set,
 * allowIntercept is asked on every intercept check, and false leaves the gesture with the
 * children.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以拦截事件的ScrollView
 */
public class ChannelScrollView extends ScrollView
{

    private InteractEvent interactEvent;

    public ChannelScrollView(Context context)
    {
        super(context);
    }

    public ChannelScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChannelScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public InteractEvent getInteractEvent()
    {
        return interactEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false means this view does not take the gesture away from its children at this
        // point.
        if (interactEvent == null || interactEvent.allowIntercept())
        {
            return super.onInterceptTouchEvent(ev);
        }
        return  false;
    }

    public void setInteractEvent(InteractEvent interactEvent)
    {
        this.interactEvent = interactEvent;
    }

    /**
     * Implemented by the owner to decide, touch by touch, whether the scroll view may intercept.
     */
    public interface InteractEvent
    {
        boolean allowIntercept();
    }

}
