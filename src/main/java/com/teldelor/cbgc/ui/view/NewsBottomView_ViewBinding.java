/*
 * Fills NewsBottomView's title and image fields from source by id and type, and unbind clears both
 * along with its own target. The required lookups throw when either id is missing or of another
 * type, so a layout lacking either view fails at construction rather than on first use.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.TitleTextView;
import com.teldelor.cbgc.ui.widget.imageshow.SubjectInListImageVIew;

public class NewsBottomView_ViewBinding implements Unbinder {

    private NewsBottomView target;

    public NewsBottomView_ViewBinding(NewsBottomView target, View source) {
        this.target = target;

        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleTV'", TitleTextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", SubjectInListImageVIew.class);
    }

    @Override
    public void unbind() {
        NewsBottomView target = this.target;
        // Unbinding twice throws, because the first call nulls target before it clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTitleTV = null;
        target.mImageView = null;
    }
}
