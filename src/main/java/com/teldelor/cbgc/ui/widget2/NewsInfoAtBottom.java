/*
 * Fills a bottom info strip for a news list item with four parts: a tag image taken from the
 * item's label, a source line that joins the source name with a relative time, a city shown for
 * one label value only, and an optional secondary channel. Every constructor inflates the layout
 * once. setData can then be called repeatedly, and each call with a non-null item overwrites or
 * hides every text view.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.LogUtil;

/**
 * 新闻底部信息栏
 */
public class NewsInfoAtBottom extends LinearLayout {
  private View rootView;
  private TagImageView tagImageView;
  private TextView cityView;
  private TextView sourceView;
  private TextView secondaryChannelView;

  public NewsInfoAtBottom(Context context) {
    super(context);
    initView(context);
  }

  public NewsInfoAtBottom(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public NewsInfoAtBottom(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    rootView = LayoutInflater.from(context).inflate(R.layout.item_new_info, this, true);
    tagImageView = (TagImageView) rootView.findViewById(R.id.imageView_tag);
    cityView = (TextView) rootView.findViewById(R.id.textView_city);
    sourceView = (TextView) rootView.findViewById(R.id.textView_source);
    secondaryChannelView = (TextView) rootView.findViewById(R.id.textView_secondary_channel);
  }

  public void setData(NewsListItemEntity info) {
    setDataWithFlag(info, true);
  }

  /**
   * With null info only an error is logged, so the views keep whatever an earlier call showed.
   */
  public void setDataWithFlag(NewsListItemEntity info, boolean flag) {
    if (info == null) {
      LogUtil.logError("NewsListItemEntity对象为空");
      return;
    }

    tagImageView.setTagType(info.getLabel());

    // The three branches cover every combination. For example, a happen_time of 0 with source "X"
    // shows just "X", and a positive time with an empty source shows only the short time-ago text.
    if (info.getHappen_time() > 0 && !TextUtils.isEmpty(info.getSource())) {
      sourceView.setText(getContext().getString(R.string.text_news_detail_source_time, info.getSource(), DateUtils.formatTimeAgoShort(info.getHappen_time())));
    } else if (info.getHappen_time() <= 0) {
      sourceView.setText(info.getSource());
    } else if (TextUtils.isEmpty(info.getSource())) {
      sourceView.setText(DateUtils.formatTimeAgoShort(info.getHappen_time()));
    }

    // The city appears only when label equals 11 and city is non-empty; any other label hides it
    // even when a city is present.
    if (!TextUtils.isEmpty(info.getCity()) && info.getLabel() == 11) {
      cityView.setVisibility(VISIBLE);
      cityView.setText(info.getCity());
    } else {
      cityView.setVisibility(GONE);
    }

    if (TextUtils.isEmpty(info.getChannel_secondary())) {
      secondaryChannelView.setVisibility(GONE);
    } else {
      secondaryChannelView.setVisibility(VISIBLE);
      secondaryChannelView.setText(info.getChannel_secondary());
    }
  }
}
