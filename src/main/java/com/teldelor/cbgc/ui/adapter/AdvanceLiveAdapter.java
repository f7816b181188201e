/*
 * Fills a SuperRecyclerView with a mixed list of booking-live entries and section titles, where
 * each entity's kind decides both the row layout and how the row is bound. getItemType supplies
 * that kind, onCreateItemViewHolder inflates a title or entry layout for it, and
 * onBindItemViewHolder casts to the matching holder, so the three must stay in step. Taps on an
 * entry row open the item, while taps on its book button go to the BookClickListener passed in at
 * construction.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ThemeUtils;

import java.text.ParseException;

/**
 * 预约直播列表适配器
 */
public class AdvanceLiveAdapter extends BaseSuperRecyclerViewAdapter<NewsListItemEntity> {

    /**
     * Receives book-button taps from each entry row's click handler, with the item's news id, its
     * booked flag and its position.
     */
    private BookClickListener bookClickListener;

    /**
     * AdvanceLive 的构造函数
     *
     * @param recyclerView 适用的 RecyclerView
     */
    public AdvanceLiveAdapter(SuperRecyclerView recyclerView, BookClickListener bookClickListener) {
        super(recyclerView);
        this.bookClickListener = bookClickListener;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The base handling runs first; title rows then stop here, and every other kind is opened
        // as a news item.
        super.onItemClick(v, position);

        final NewsListItemEntity item = getItems().get(position);
        final int itemKind = getItemType(position);

        // -10000 是标题行的类型
        if (itemKind != NewsListItemEntity.TYPE_TITLE) {
            NewsRepository.openNewsItem(getContext(), item);
        }
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Any kind other than the title kind was built as ViewHolder by onCreateItemViewHolder, so
        // the casts below hold only while both methods test the same kind.
        int kind = getItemType(position);
        NewsListItemEntity item = getItems().get(position);
        if (kind != NewsListItemEntity.TYPE_TITLE) {
            ((ViewHolder) viewHolder).bind(item, position);
        } else {
            ((TitleHolder) viewHolder).setTitle(item.getTitle());
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType != NewsListItemEntity.TYPE_TITLE) {
            return new ViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_advace_live, parent, false));
        } else {
            return new TitleHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_search_result_list_title, parent, false));
        }
    }

    @Override
    public int getItemType(int position) {
        // The entity's kind is used directly as the view type; every kind except the title kind
        // shares the entry layout.
        return getItems().get(position).getKind();
    }

    protected class ViewHolder extends BaseViewHolder {

        @BindView(R.id.book_btn)
        ImageView mBookBtn;

        @BindView(R.id.image)
        ImageView mImageView;

        @BindView(R.id.title)
        TextView mTitleTextView;

        @BindView(R.id.time)
        TextView mTimeTextView;

        @BindView(R.id.view_effect)
        View viewEffect;

        /**
         * ViewHolder 的构造函数
         *
         * @param itemView ItemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final NewsListItemEntity entity, final int position) {
            // All three placeholders are the same default image; the displayer fades the bitmap in
            // over 300 ms for network and disk loads but not for images already in the memory
            // cache.
            DisplayImageOptions options = ImageOptions.builder()
                    .showImageForEmptyUri(R.mipmap.default_image_4_3)
                    .showImageOnFail(R.mipmap.default_image_4_3)
                    .showImageOnLoading(R.mipmap.default_image_4_3)
                    .displayer(new FadeInBitmapDisplayer(
                            300,
                            true,
                            true,
                            false)).build();
            ImageLoader.getInstance().displayImage(AdvanceLiveAdapter.this.getContext(), mImageView, entity.getImg_url(),
                    options);
            mTitleTextView.setText(entity.getNews_title());
            // If parsing fails the time text is cleared, so a recycled row does not keep showing
            // the last bound time.
            try {
                mTimeTextView.setText(DateUtils.formatHourMinute(entity.getOpen_date()));
            } catch (ParseException e) {
                e.printStackTrace();
                mTimeTextView.setText("");
            }
            // The icon is set on every bind, so a recycled row never keeps the previous item's
            // booked state.
            if (entity.is_booked()) {
                mBookBtn.setImageResource(R.mipmap.btn_booked_live);
            } else {
                mBookBtn.setImageResource(R.mipmap.btn_book_live);
            }
            mBookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The booked flag is read when the tap happens, from the entity captured at
                    // bind time, while position is the one passed to bind.
                    bookClickListener.onBookClick(entity.getNews_id(), entity.is_booked(), position);
                }
            });
            // The background is chosen on each bind, so rows follow the current night-mode setting
            // when they are rebound.
            if(ThemeUtils.isNightMode(itemView.getContext())){
                viewEffect.setBackgroundResource(R.drawable.item_one_image_night_bg);
            }else{
                viewEffect.setBackgroundResource(R.drawable.item_one_image_bg);
            }
        }
    }

    class TitleHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView mTitleTextView;

        public TitleHolder(View itemView) {
            super(itemView);
        }

        public void setTitle(String title) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Callback for the book button; the boolean is the item's booked state at the moment of the
     * tap.
     */
    public interface BookClickListener {
        void onBookClick(long newsId, boolean b, int pos);
    }
}
