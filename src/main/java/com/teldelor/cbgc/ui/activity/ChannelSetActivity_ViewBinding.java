/*
 * Connects the activity's annotated fields and its two handlers to the inflated layout, and undoes
 * both on unbind. Each view is found by id and cast to the field's type, failing at once with the
 * field name if it is missing. Clicks on buttonEdit reach channelEdit and item clicks on gridView
 * reach clickGridViewItem; both views are kept so unbind can detach those listeners after nulling
 * the fields.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ChannelScrollView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.MyGridView;
import com.teldelor.cbgc.ui.widget.dynamicgrid.DynamicGridView;

public class ChannelSetActivity_ViewBinding implements Unbinder {
  private ChannelSetActivity target;

  private View buttonEditView;

  private View gridItemView;

  public ChannelSetActivity_ViewBinding(final ChannelSetActivity target, View source) {
    this.target = target;

    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
    target.dynamicGridView = Utils.findRequiredViewAsType(source, R.id.dynamic_gridView, "field 'dynamicGridView'", DynamicGridView.class);
    View targetView = Utils.findRequiredView(source, R.id.buttonEdit, "field 'buttonEdit' and method 'channelEdit'");
    target.buttonEdit = Utils.castView(targetView, R.id.buttonEdit, "field 'buttonEdit'", TextView.class);
    buttonEditView = targetView;
    // Debounced: after one click it ignores further clicks until a re-enable it posts has run on
    // the main thread, so a fast double tap toggles edit mode once rather than twice.
    targetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelEdit();
      }
    });
    View view = Utils.findRequiredView(source, R.id.gridView, "field 'gridView' and method 'clickGridViewItem'");
    target.gridView = Utils.castView(view, R.id.gridView, "field 'gridView'", MyGridView.class);
    gridItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.clickGridViewItem(p0, p1, p2, p3);
      }
    });
    target.textViewMyChannelHint = Utils.findRequiredViewAsType(source, R.id.textView_my_channel_hint, "field 'textViewMyChannelHint'", TextView.class);
    target.textViewSpecialChannelHint = Utils.findRequiredViewAsType(source, R.id.textView_special_channel_hint, "field 'textViewSpecialChannelHint'", TextView.class);
    target.channelScrollView = Utils.findRequiredViewAsType(source, R.id.channelScrollView, "field 'channelScrollView'", ChannelScrollView.class);
  }

  @Override
  public void unbind() {
    ChannelSetActivity target = this.target;
    // Only one unbind is allowed; target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolBarLayout = null;
    target.dynamicGridView = null;
    target.buttonEdit = null;
    target.gridView = null;
    target.textViewMyChannelHint = null;
    target.textViewSpecialChannelHint = null;
    target.channelScrollView = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    buttonEditView.setOnClickListener(null);
    buttonEditView = null;
    ((AdapterView<?>) gridItemView).setOnItemClickListener(null);
    gridItemView = null;
  }
}
