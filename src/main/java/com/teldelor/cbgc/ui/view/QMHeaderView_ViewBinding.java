/*
 * Binds the five QMHeaderView fields from source, each by id and expected type, and unbind nulls
 * them and drops its target. Any missing id or wrong view type makes findRequiredViewAsType throw
 * during construction, so the header layout must contain all five views.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;

public class QMHeaderView_ViewBinding implements Unbinder {

    private QMHeaderView target;

    public QMHeaderView_ViewBinding(QMHeaderView target, View source) {
        // Holding target lets unbind clear exactly the instance that was bound, and lets it detect
        // a repeated call.
        this.target = target;

        target.mQMTitle = Utils.findRequiredViewAsType(source, R.id.qm_title_tv, "field 'mQMTitle'", TextView.class);
        target.mQMAuthor = Utils.findRequiredViewAsType(source, R.id.qm_author_tv, "field 'mQMAuthor'", TextView.class);
        target.mQMTime = Utils.findRequiredViewAsType(source, R.id.qm_time_tv, "field 'mQMTime'", TextView.class);
        target.mQMDesc = Utils.findRequiredViewAsType(source, R.id.qm_desc_tv, "field 'mQMDesc'", TextView.class);
        target.mQMBigImg = Utils.findRequiredViewAsType(source, R.id.qm_top_img, "field 'mQMBigImg'", ImageOneOne.class);
    }

    @Override
    public void unbind() {
        QMHeaderView target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields releases the header's references to the bound views.
        target.mQMTitle = null;
        target.mQMAuthor = null;
        target.mQMTime = null;
        target.mQMDesc = null;
        target.mQMBigImg = null;
    }
}
