/*
 * Attaches the image view of a TopicItemHolder, cast to the custom list image view type, and nulls
 * it on unbind. Calling unbind a second time throws instead of clearing again.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.imageshow.SubjectInListImageVIew;

public class NewSearchResultAdapter$TopicItemHolder_ViewBinding implements Unbinder {
  private NewSearchResultAdapter.TopicItemHolder target;

  public NewSearchResultAdapter$TopicItemHolder_ViewBinding(NewSearchResultAdapter.TopicItemHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SubjectInListImageVIew.class);
  }

  @Override
  public void unbind() {
    NewSearchResultAdapter.TopicItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
