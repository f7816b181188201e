/*
 * Shows a news cover list whose first row is always a search row, followed by a banner row when
 * banners exist, then the news items. setData builds that list from marker entities tagged by own
 * type. getItemType turns those own types into view types -1002 and -1004. Banner rows are created
 * and bound here from the separately stored banner list, and every other type falls through to the
 * base adapter.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsCoverAdapter extends NewsListRecyclerAdapter {

    /**
     * Replaced only by a non-empty list in setData, so an empty or null banner list leaves earlier
     * banners in place.
     */
    private List<NewsListItemEntity> banners;

    public NewsCoverAdapter(SuperRecyclerView recyclerView, Tagged tagged) {
        super(recyclerView, tagged);
    }

    protected static class CoverSearchHolder extends SearchHolder {
        @BindView(R.id.textView_search)
        TextView searchTxt;

        protected CoverSearchHolder() {
            super(null, null);
        }
    }

    protected static class BannerViewHolder extends NewsRecommendAdapter.BannerHolder {

        public BannerViewHolder(View itemView, NewsListRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindItems(List<NewsListItemEntity> imageList) {
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    // Each banner page holder gets the adapter from the weak reference and is
                    // tagged with the cover banner route.
                    return new BannerItemNewsHolderView(adapterRef.get()).setRoute(RecordManager.NewsDetailRoute.BANNER_IN_COVER);
                }
            }, imageList);
        }
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        if (getItemType(position) != -1004) {
            super.onBindItemViewHolder(holder, position);
            return;
        }

        ((BannerViewHolder) holder).bindItems(banners);
    }

    /**
     * With banners present and data [a, b], the banner marker goes in at 0, then the search marker
     * goes in at 0 ahead of it, giving [search, banner, a, b]; with no banners the list is
     * [search, a, b].
     */
    public void setData(List<NewsListItemEntity> data, List<NewsListItemEntity> banners) {
        if (data == null) {
            data = new ArrayList<NewsListItemEntity>();
        }
        List<NewsListItemEntity> items = new ArrayList<>();
        if (!ValueUtils.isEmptyList(banners)) {
            this.banners = banners;
            NewsListItemEntity e = new NewsListItemEntity();
            e.setOwnType(31);
            items.add(0, e);
        }
        NewsListItemEntity e = new NewsListItemEntity();
        e.setOwnType(2);
        e.setKind(-1002);
        items.add(0, e);
        items.addAll(data);
        setData(items, true);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType != -1004) {
            return super.onCreateItemViewHolder(parent, viewType);
        }
        return new BannerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_banner, parent, false), this);
    }

    /**
     * Own type 31 marks the banner row and 2 the search row; other entries keep the base adapter's
     * type.
     */
    @Override
    public int getItemType(int position) {
        NewsListItemEntity entity = getData().get(position);
        int type = entity.getOwnType();
        switch (type) {
            case 31:
                return -1004;
            case 2:
                return -1002;
            default:
                return super.getItemType(position);
        }
    }
}
