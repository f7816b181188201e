/*
 * Binds a title view and an image view from a caller-supplied root and fills them with a title and
 * an image URL. It is not a View itself, so the caller must inflate a layout containing title_view
 * and image. Binding happens in the constructor, so setData and setImageClickListener can be
 * called right after construction.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.TitleTextView;
import com.teldelor.cbgc.ui.widget.imageshow.SubjectInListImageVIew;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;

public class NewsBottomView {
    @BindView(R.id.title_view)
    TitleTextView mTitleTV;
    @BindView(R.id.image)
    SubjectInListImageVIew mImageView;
    private View rootView;

    public NewsBottomView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    public void setData(Context context, String title, String imageUrl) {
        mTitleTV.setTitle(title);
        // The image fades in over one second, and the 19:5 default image is shown while loading,
        // on failure and for an empty URI.
        ImageLoader.getInstance().displayImage(context, mImageView, imageUrl,
                ImageOptions.newBuilder()
                        .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                        .showImageForEmptyUri(R.mipmap.default_image_19_5)
                        .showImageOnFail(R.mipmap.default_image_19_5)
                        .showImageOnLoading(R.mipmap.default_image_19_5)
                        .build());
    }

    public void setImageClickListener(View.OnClickListener listener) {
        // Only the image reacts to clicks; the title keeps whatever click handling it already has.
        mImageView.setOnClickListener(listener);
    }
}
