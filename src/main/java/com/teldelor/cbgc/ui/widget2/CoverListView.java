/*
 * A ListView with a hidden progress footer and a load-more callback. It puts its own scroll
 * listener on the superclass, which records the position just past the last visible row on each
 * scroll. When scrolling stops with that position equal to getCount, it calls onLoadMore. A
 * listener passed to setOnScrollListener is stored and given every event after this check, so
 * callers still see scrolling. The caller shows or hides the footer through setFooterVisible.
 */
package com.teldelor.cbgc.ui.widget2;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teldelor.cbgc.R;

public class CoverListView extends ListView
{

    private AbsListView.OnScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;
    private View footerView;
    private boolean loading = false;
    /**
     * Starts at -1 so no load-more can fire before the first onScroll, since getCount is never
     * negative.
     */
    private int lastVisibleBottom = -1;

    public CoverListView(Context context)
    {
        super(context);
        initView();
    }

    public CoverListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CoverListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public CoverListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView()
    {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_progressbar, null);
        footerView.setVisibility(View.GONE);
        // The footer is added in every constructor; getCount includes it even while it is GONE, so
        // with 20 rows the count is 21.
        addFooterView(footerView);

        // This calls super directly, because the override below would store this internal listener
        // as the caller's.
        super.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Example: 17 first visible plus 4 visible gives 21, which equals getCount 21 (20
                // rows and the footer), so onLoadMore runs. Nothing here blocks repeats; each idle
                // state at the bottom calls it again.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleBottom == getCount() && loadMoreListener != null)
                {
                    loadMoreListener.onLoadMore();
                }

                if (scrollListener != null)
                {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Position just past the last visible row, counting the footer, e.g. 17 + 4 = 21.
                lastVisibleBottom = firstVisibleItem + visibleItemCount;
                if (scrollListener != null)
                {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }


    /**
     * 设置底部view的可见性
     * @param visible 可见
     */
    public void setFooterVisible(boolean visible)
    {
        footerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener)
    {
        // This stores the listener instead of replacing the internal one, so load-more detection
        // keeps working.
        this.scrollListener = scrollListener;
    }

    public interface LoadMoreListener
    {

        /**
         * 加载更多
         */
        void onLoadMore();
    }
}
