/*
 * Binds header text and image views from a root view and fills them from one NewsDetail: title,
 * author, brief, formatted time and top image. setData reads data's fields directly, so data must
 * not be null.
 */
package com.teldelor.cbgc.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;
import com.teldelor.cbgc.util.DateUtils;

import melneren.com.melneren.image.ImageLoader;

public class QMHeaderView {
    @BindView(R.id.qm_title_tv)
    TextView mQMTitle;
    @BindView(R.id.qm_author_tv)
    TextView mQMAuthor;
    @BindView(R.id.qm_time_tv)
    TextView mQMTime;
    @BindView(R.id.qm_desc_tv)
    TextView mQMDesc;
    @BindView(R.id.qm_top_img)
    ImageOneOne mQMBigImg;

    public QMHeaderView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public void setData(NewsDetail data) {
        mQMTitle.setText(data.news_title);
        mQMAuthor.setText(data.author);
        // TextUtils.isEmpty is true for both null and empty text; setting visibility in both
        // branches shows the row again when a reused header later gets a brief.
        if (TextUtils.isEmpty(data.brief)) {
            mQMDesc.setVisibility(View.GONE);
        } else {
            mQMDesc.setVisibility(View.VISIBLE);
        }
        mQMDesc.setText(data.brief);
        mQMTime.setText(DateUtils.formatSmartDate(data.happen_time));
        // The same 1:1 default image serves as placeholder, error and fallback, so loading,
        // failure and a missing URL all look alike.
        ImageLoader.newDisplayBuilder(data.img_top).placeholder(R.mipmap.default_image_1_1).error(R.mipmap.default_image_1_1).fallback(R.mipmap.default_image_1_1).into(mQMBigImg);
    }
}
