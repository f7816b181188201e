/*
 * Adapter that shows subjects with a title and a large image, on top of NewsListRecyclerAdapter.
 * onCreateViewHolder inflates one layout for every view type and wraps it in the nested
 * ViewHolder. onBindViewHolder takes the entity at the position and passes it to bindEntity, which
 * fills the views that ButterKnife bound. Because only one holder class is ever created, the cast
 * in onBindViewHolder always matches.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

import melneren.com.melneren.image.ImageLoader;

public class AllSubjectListAdapter extends NewsListRecyclerAdapter {

    public AllSubjectListAdapter(SuperRecyclerView recyclerView, Tagged hostCallback) {
        super(recyclerView, hostCallback);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsListItemEntity news = getItems().get(position);
        // A null entry is skipped, so its row keeps whatever the recycled holder showed last.
        if (news != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindEntity(news);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_new_subject_in_all_list, parent, false);
        // The view type is ignored, so every row, of any type, gets the subject layout.
        return new ViewHolder(v, this);
    }

    protected static class ViewHolder extends BaseItemHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.textView_title)
        TextView titleTextView;

        public ViewHolder(View v, NewsListRecyclerAdapter adapter) {
            super(v, adapter);
        }

        public void bindEntity(NewsListItemEntity entity) {
            titleTextView.setText(entity.getSubject_name());
            // One default image covers loading, error and a null source, so the row never shows an
            // empty image slot.
            ImageLoader.newDisplayBuilder(entity.getBig_img())
                    .placeholder(R.mipmap.default_image_16_9)
                    .error(R.mipmap.default_image_16_9)
                    .fallback(R.mipmap.default_image_16_9)
                    .into(imageView);
        }


    }


}
