/*
 * Looks up the five child views of an AudioView by id in the inflated layout and assigns them to
 * its fields; the lookup fails if any view is missing or has another type. unbind sets those
 * fields back to null.
 */
package com.teldelor.cbgc.ui.widget.media.audio;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;

public class AudioView_ViewBinding implements Unbinder {
    private AudioView target;

    public AudioView_ViewBinding(AudioView target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the view is absent.
        target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'mStartBtn'", ImageOneOne.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", SeekBar.class);
        target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mCurrentTimeTv'", TextView.class);
        target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioView target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartBtn = null;
        target.mTitle = null;
        target.mProgress = null;
        target.mCurrentTimeTv = null;
        target.mTotalTimeTv = null;
    }
}
