/*
 * Looks up the ten views of a topic card's ViewHolder inside the item view by resource id, checks
 * each one's type, and stores them in the holder's fields. unbind later clears those fields again.
 * Utils.findRequiredViewAsType fails when a view is missing or has another class, and it names the
 * quoted field in its message. unbind works only once per binding.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;

public class TopicHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private TopicHorizontalAdapter.ViewHolder target;

  public TopicHorizontalAdapter$ViewHolder_ViewBinding(TopicHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup's id must match the holder's @BindView id, and its class must match the field
    // type, or the lookup fails.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.sub_main, "field 'rootView'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sub_imageView, "field 'imageView'", BigSingleImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.sub_textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewBrief = Utils.findRequiredViewAsType(source, R.id.sub_textView_brief, "field 'textViewBrief'", TextView.class);
    target.textViewTopicName = Utils.findRequiredViewAsType(source, R.id.textView_topicName, "field 'textViewTopicName'", TextView.class);
    target.textViewOwnerName = Utils.findRequiredViewAsType(source, R.id.textView_ownerName, "field 'textViewOwnerName'", TextView.class);
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
    target.imageViewSubscribe = Utils.findRequiredViewAsType(source, R.id.imageView_subscribe, "field 'imageViewSubscribe'", ImageView.class);
    target.boxTop = Utils.findRequiredViewAsType(source, R.id.box_top, "field 'boxTop'", RelativeLayout.class);
    target.boxDetail = Utils.findRequiredViewAsType(source, R.id.box_detail, "field 'boxDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicHorizontalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the null check above and throws.
    this.target = null;

    // Dropping the view references lets the item views be collected after unbinding.
    target.rootView = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewBrief = null;
    target.textViewTopicName = null;
    target.textViewOwnerName = null;
    target.imageViewAvatar = null;
    target.imageViewSubscribe = null;
    target.boxTop = null;
    target.boxDetail = null;
  }
}
