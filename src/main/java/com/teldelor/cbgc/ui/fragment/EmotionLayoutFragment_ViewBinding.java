/*
 * Butter Knife binding for EmotionLayoutFragment. It assigns the required EmotionView to the
 * fragment's field and nulls it on unbind.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.EmotionView;

public class EmotionLayoutFragment_ViewBinding implements Unbinder {
    private EmotionLayoutFragment target;

    public EmotionLayoutFragment_ViewBinding(EmotionLayoutFragment target, View source) {
        this.target = target;

        target.emotionView = Utils.findRequiredViewAsType(source, R.id.emotion_view, "field 'emotionView'", EmotionView.class);
    }

    @Override
    public void unbind() {
        EmotionLayoutFragment target = this.target;
        // Throws if unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emotionView = null;
    }
}
