/*
 * Feeds a SuperRecyclerView with news entries of two row kinds: one head image row taken from an
 * entry's link list, then that entry's sub-list rows. Each entity is tagged with its row type.
 * loadEntries replaces the items and showSubList appends more. getItemType reads the stored tag
 * back, and the create and bind switches turn it into a HeadViewHolder or a DataViewHolder.
 * Tapping a data row opens DataListActivity with the item, tapping the head image opens its URL in
 * NewActiveContainerActivity, and a scroll listener keeps the head row pinned.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.activity.DataListActivity;
import com.teldelor.cbgc.ui.activity.NewActiveContainerActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ValueUtils;
import melneren.com.melneren.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// View types: -1005 is the head image item, -1006 a data item.
public class DataFragmentAdapter extends BaseSuperRecyclerViewAdapter<NewsListItemEntity> {
    /**
     * Comes from CGApplication.getInstance(), not from the list's views; holders receive this one,
     * while inflation and the data-row click use the view's own context.
     */
    private Context context = CGApplication.getInstance();

    public DataFragmentAdapter(SuperRecyclerView ssrv) {
        super(ssrv);
        // Scrolling moves the rows without a layout pass, so each scroll pins the head row too.
        ssrv.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateStickyHeaders();
            }
        });
    }

    /**
     * Keeps the head row (-1005) stuck to the top of the list: once the rows are scrolled past
     * it, it is moved down to the list's top and drawn over the data rows passing under it.
     */
    public void updateStickyHeaders() {
        // The list is reached through a reference that can come back null, in which case nothing
        // is moved.
        SuperRecyclerView list = getViewReference().get();
        if (list == null) {
            return;
        }
        RecyclerView rows = list.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (rows.getChildViewHolder(row).getItemViewType() == -1005) {
                // Example: a head row whose top is at -120 px gets translationY 120, so it is
                // drawn at y 0; while its top is 0 or more the translation is 0 and it sits in
                // place.
                row.setTranslationY(Math.max(0, -row.getTop()));
                ViewCompat.setTranslationZ(row, 1);
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Only data rows open DataListActivity here; head taps go to HeadViewHolder's own listener
        // on the image.
        if (getItemType(position) == -1006) {
            Intent intent = new Intent(context, DataListActivity.class);
            intent.putExtra("bundle_news_item", (Serializable) getItems().get(position));
            // Started from the tapped view's context, so no new-task flag is added, unlike in
            // HeadViewHolder.
            view.getContext().startActivity(intent);
        }
    }

    public void loadEntries(NewsListItemEntity entity) {
        List<NewsListItemEntity> list = new ArrayList();
        if (!ValueUtils.isEmptyList(entity.getLink_list()))
        {
            // The first link is read before the list is cleared and then put back as its only
            // element, so the entity's link list is cut to one entry as a side effect.
            NewsListItemEntity headImage = entity.getLink_list().get(0);
            entity.getLink_list().clear();
            entity.getLink_list().add(headImage);
            headImage.setOwnType(-1005);
            list.add(headImage);
        }
        if (!ValueUtils.isEmptyList(entity.getSub_list())) {
            for (NewsListItemEntity item : entity.getSub_list()) {
                // Tags are written before the items reach the adapter, because getItemType reads
                // them back from each entity.
                item.setOwnType(-1006);
            }
            list.addAll(entity.getSub_list());
        }
        // Example: link list [a, b, c] and sub list [x, y] give items [a, x, y], with a tagged
        // -1005 and x, y tagged -1006; with both lists empty the adapter gets an empty list.
        setItems(list);
    }

    /**
     * Any type other than -1005 falls back to the data holder, as in onCreateItemViewHolder. The
     * casts hold only while both switches map types the same way.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        LogUtil.logErrorWithTag("DataFragmentAdapter", "onBindViewHolder position:" + position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -1005:
                HeadViewHolder head = (HeadViewHolder) holder;
                head.bind(getItems().get(position));
                break;
            case -1006:
            default:
                DataViewHolder viewHolder = (DataViewHolder) holder;
                viewHolder.bind(getItems().get(position));
                break;
        }
    }

    public void showSubList(NewsListItemEntity newsListEntity) {
        // An empty sub list leaves the current items as they are.
        if (ValueUtils.isEmptyList(newsListEntity.getSub_list()))
            return;
        for (NewsListItemEntity item : newsListEntity.getSub_list()) {
            item.setOwnType(-1006);
        }
        // The entries are copied, so addItems is handed a new list rather than the entity's own
        // one.
        List<NewsListItemEntity> list = new ArrayList<>();
        list.addAll(newsListEntity.getSub_list());
        addItems(list);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LogUtil.logErrorWithTag("DataFragmentAdapter", "onCreateMyViewHolder viewType:"+viewType);
        BaseViewHolder viewHolder;
        switch (viewType) {
            case -1006:
                // Inflated with the parent for its layout params but not attached, since
                // RecyclerView attaches the row itself.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cg_data_item, parent, false);
                viewHolder = new DataViewHolder(view2, context);
                break;
            case -1005:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cg_data_head, parent, false);
                viewHolder = new HeadViewHolder(view, context);
                break;
            default:
                View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cg_data_item, parent, false);
                viewHolder = new DataViewHolder(itemview, context);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemType(int position) {
        LogUtil.logErrorWithTag("DataFragmentAdapter", "getMyItemViewType position:" + position);
        // Returns whatever loadEntries or showSubList stored on the entity; items added another
        // way carry whatever ownType they already had.
        return getItems().get(position).getOwnType();
    }

    protected static class HeadViewHolder extends BaseViewHolder {
        @BindView(R.id.img_head)
        ImageView mHeadImage;

        private Context context;
        private NewsListItemEntity entity;

        public HeadViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The entity is kept for onItemClick, so a click needs bind to have run first.
         */
        public void bind(NewsListItemEntity item) {
            entity = item;
            ImageLoader.preload(entity.getImg_url(), mHeadImage);
        }

        @OnClick(R.id.img_head)
        public void onItemClick(){
            // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
            // Activity, and this holder gets the adapter's CGApplication context.
            Intent intent = new Intent(context, NewActiveContainerActivity.class);
            intent.putExtra("URL", entity.getUrl());
            intent.putExtra("back", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    protected static class DataViewHolder extends BaseViewHolder {
        @BindView(R.id.item_image)
        ImageView mItemImage;
        @BindView(R.id.item_name)
        TextView mItemName;

        private Context context;
        private NewsListItemEntity entity;

        public DataViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bind(NewsListItemEntity dataItem) {
            entity = dataItem;
            ImageLoader.preload(entity.getBig_img(), mItemImage);
            mItemName.setText(entity.getSubject_name());
        }
    }
}
