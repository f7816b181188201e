/*
 * A fragment that shows an EmotionView filled with a data list and click callback supplied from
 * outside. Both must be set through the setters before the fragment's views are created. initViews
 * reads them once and passes them to the view.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.EmotionCallback;
import com.teldelor.cbgc.ui.widget2.EmotionView;

import java.util.List;

public class EmotionLayoutFragment extends BaseFragment {

    @BindView(R.id.emotion_view)
    EmotionView emotionView;

    private EmotionCallback emotionClickListener;

    private List dataList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_emotion_layout;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Passes whatever list was set beforehand, or null if setDataList was not called before
        // initViews.
        emotionView.setDataList(getDataList());
        // The callback is attached only here. Calling setEmotionClickListener after the views
        // exist does not reach the EmotionView.
        if (getEmotionClickListener() != null && emotionView != null) {
            emotionView.setOnEmotionClick(getEmotionClickListener());
        }
    }

    public List getDataList() {
        return dataList;
    }

    public EmotionCallback getEmotionClickListener() {
        return emotionClickListener;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public void setEmotionClickListener(EmotionCallback emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
    }
}
