/*
 * A fixed-size button that shows either a subscribe look or a subscribed look. The subscribed flag
 * starts false, and setIsSubscribe flips the text, colours, background and left icon through
 * updateStyle.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.teldelor.cbgc.R;

/**
 * 显示订阅/已订阅状态的按钮
 */
public class SubscribeTextView extends TextView {
  private boolean subscribed;

  public SubscribeTextView(Context context) {
    super(context);
    initView();
  }


  public SubscribeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SubscribeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * Runs after the super constructor has applied XML attributes, so the gravity, text size,
   * padding, text, colours and background set here replace anything given in layout XML.
   */
  private void initView() {
    setGravity(Gravity.CENTER);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()), 0, 0, 0);
    // The negative value shrinks the gap between the left icon and the text by 5dp.
    setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -5, getResources().getDisplayMetrics()));
    updateStyle();
  }

  private void updateStyle() {
    setGravity(Gravity.CENTER);

    if (!subscribed) {
      setText(getContext().getString(R.string.text_subcribe));
      setTextColor(ContextCompat.getColor(getContext(), R.color.color_button_edit));
      setBackgroundResource(R.drawable.button_red_bg_normal);
      setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.submit), null, null, null);
    } else {
      setText(getContext().getString(R.string.text_subcribed));
      setTextColor(ContextCompat.getColor(getContext(), R.color.color_button_subscribed));
      setBackgroundResource(R.drawable.button_subscribed_bg);
      setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.submitted), null, null, null);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored: the view always reports 60 by 26 dp. At a density of 2.0 that
    // is 120 by 52 pixels, whatever the parent or the text length demands.
    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());

    setMeasuredDimension(width, height);
  }

  public void setIsSubscribe(boolean subscribe) {
    this.subscribed = subscribe;

    updateStyle();
  }
}
