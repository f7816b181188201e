/*
 * Shows one news item as a card in a box of items, with title, brief, picture, a position counter
 * and a logo that follows night mode. newInstance puts the position, count, item and full item
 * list straight into fields, not into arguments. When the system recreates the fragment those
 * fields start empty, and initFromBundle refills them from the keys onSaveInstanceState wrote.
 * initViews then reads them, so item must have arrived by one of those two paths. Tapping the
 * content marks the item read and opens the detail screen with the whole list.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.widget2.FixedRatioImageViewForNewsBox;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;

import java.util.List;

public class NewsBoxItemFragment extends BaseFragment {
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.imageView)
    FixedRatioImageViewForNewsBox imageView;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_brief)
    TextView textViewBrief;
    @BindView(R.id.textView_count)
    TextView textViewCount;
    @BindView(R.id.textView_current)
    TextView textViewCurrent;
    @BindView(R.id.relativeLayout_content)
    RelativeLayout relativeLayoutContent;
    @BindView(R.id.imageView_logo)
    ImageView imageViewLogo;
    /**
     * -1 and null mean "not set". initFromBundle only overwrites a field that still holds its
     * marker, so values passed to newInstance take priority over saved state.
     */
    private int currentPosition = -1;
    private int totalCount = -1;
    private NewsListItemEntity item;
    private List<NewsListItemEntity> itemList;

    public NewsBoxItemFragment() {
        // Required empty public constructor
    }

    /**
     * Fields are assigned directly, with no arguments Bundle, so they last only as long as this
     * instance; onSaveInstanceState is what carries them across recreation.
     */
    public static NewsBoxItemFragment newInstance(int position, int count, NewsListItemEntity item, List<NewsListItemEntity> itemList) {
        NewsBoxItemFragment fragment = new NewsBoxItemFragment();
        fragment.currentPosition = position;
        fragment.totalCount = count;
        fragment.item = item;
        fragment.itemList = itemList;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_box;
    }

    /**
     * The total goes through the box_item_num format string, while the current position is shown
     * as a bare number. For example, position 3 of 7 shows "3" next to the formatted 7.
     */
    private void showPosition(int currentPosition, int totalCount) {
        textViewCount.setText(getString(R.string.box_item_num, totalCount));
        textViewCurrent.setText(String.valueOf(currentPosition));
    }

    @Override
    public void initFromBundle(Bundle savedInstanceState) {
        super.initFromBundle(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getInt("bundle_current", -1) != -1 && currentPosition == -1) {
            currentPosition = savedInstanceState.getInt("bundle_current");
        }
        if (savedInstanceState != null && savedInstanceState.getInt("bundle_count", -1) != -1 && totalCount == -1) {
            totalCount = savedInstanceState.getInt("bundle_count");
        }
        if (savedInstanceState != null && savedInstanceState.getSerializable("bundle_item_entity") != null && item == null) {
            item = (NewsListItemEntity) savedInstanceState.getSerializable("bundle_item_entity");
        }
        // The list was saved as a Gson JSON string rather than a Serializable list, so it is
        // parsed back with a TypeToken for List<NewsListItemEntity>.
        if (savedInstanceState != null && savedInstanceState.getSerializable("bundle_list_entity") != null && itemList == null) {
            itemList = new com.google.gson.Gson().fromJson(savedInstanceState.getString("bundle_list_entity"), new com.google.gson.reflect.TypeToken<List<NewsListItemEntity>>() {
            }.getType());
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        showPosition(currentPosition, totalCount);
        // item is dereferenced without a null check; it must already be set from newInstance or
        // from saved state.
        textViewTitle.setText(item.getNews_title());
        // A read item (isRead == 1) gets theme attribute b4 for its title and any other value gets
        // b2; the click handler below switches to b4 the same way.
        if (item.getIsRead() == 1) {
            textViewTitle.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b4));
        } else {
            textViewTitle.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
        }
        textViewBrief.setText(item.getBrief());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getImg_url(), imageView);
        if (ThemeUtils.isNightMode(getContext())) {
            imageViewLogo.setImageResource(R.mipmap.ic_logo_box_night);
        } else {
            imageViewLogo.setImageResource(R.mipmap.ic_logo_box);
        }
        relativeLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag is set in memory at once so the title can be recoloured now, while
                // the database write runs on the task executor off the UI thread.
                item.setIsRead(1);
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().markNewsRead(item.getNews_id());
                    }
                });
                textViewTitle.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b4));
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                // The detail screen receives the whole list, not just this item, as JSON under
                // "data_array".
                String data = new com.google.gson.Gson().toJson(itemList, new com.google.gson.reflect.TypeToken<List<NewsListItemEntity>>() {
                }.getType());
                intent.putExtra("data_array", data);
                startActivity(intent);
            }
        });
    }


    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initFromBundle reads back.
        outState.putInt("bundle_current", currentPosition);
        outState.putInt("bundle_count", totalCount);
        outState.putSerializable("bundle_item_entity", item);
        outState.putString("bundle_list_entity", new com.google.gson.Gson().toJson(itemList, new com.google.gson.reflect.TypeToken<List<NewsListItemEntity>>() {
        }.getType()));
    }
}
