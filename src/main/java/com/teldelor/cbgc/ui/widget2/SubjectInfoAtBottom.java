/*
 * Shows the comment count and the like count for a news item. Each constructor inflates the layout
 * once, and every setData call writes both counts.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.util.LogUtil;

/**
 * 评论数与点赞数信息栏
 */
public class SubjectInfoAtBottom extends LinearLayout {
  private View rootView;
  private ImageView commentIcon;
  private TextView commentCountView;
  private ImageView thumbIcon;
  private TextView thumbCountView;

  public SubjectInfoAtBottom(Context context) {
    super(context);
    initView(context);
  }

  public SubjectInfoAtBottom(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SubjectInfoAtBottom(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    rootView = LayoutInflater.from(context).inflate(R.layout.item_subject_info, this, true);
    commentIcon = (ImageView) rootView.findViewById(R.id.imageView_comment);
    commentCountView = (TextView) rootView.findViewById(R.id.textView_comment);
    thumbIcon = (ImageView) rootView.findViewById(R.id.image_thumb);
    thumbCountView = (TextView) rootView.findViewById(R.id.textView_thumb);
  }

  public void setData(NewsListItemEntity info) {
    // A null item resets both counts to "0" instead of leaving the values from an earlier item on
    // screen.
    if (info == null) {
      LogUtil.logError("NewsListItemEntity对象为空");
      commentCountView.setText("0");
      thumbCountView.setText("0");
      return;
    }

    // An empty or null count is written back into the entity as "0". The caller's object is
    // therefore changed as a side effect, and anything reading it later sees "0" instead of an
    // empty value.
    if (TextUtils.isEmpty(info.getReply_count())) {
      info.setReply_count("0");
    }
    commentCountView.setText(info.getReply_count());

    if (TextUtils.isEmpty(info.getPraise_count())) {
      info.setPraise_count("0");
    }

    thumbCountView.setText(info.getPraise_count());
  }
}
