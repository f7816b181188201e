/*
 * Wraps a vertical list in a pull-to-refresh container inside a FrameLayout and lays a centre
 * spinner, an empty/error panel, a bottom load-more spinner and a top new-items hint over it, in
 * that drawing order. Two flags drive paging: loadingMore is set before onLoadMore is sent and
 * cleared only by finishLoadMore, its aliases, finishLoading, resetLoadMore or initialize, while
 * loadMoreEnabled lets the host stop paging. The host must call setAdapter and
 * setOnSuperRecyclerInterface before scrolling or pulling can reach it. The show* methods switch
 * which child is visible, and the hint is timed by checkNewItems.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.BaseSuperRecyclerViewAdapter;

import java.util.List;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pulling down calls onRefresh; scrolling to the last
 * row calls onLoadMore once, until the host calls one of the finish methods. Over the list it keeps
 * a loading spinner, an empty/error view and a load-more spinner at the bottom.
 */
public class SuperRecyclerView extends FrameLayout {

    /**
     * onRefresh comes from a pull or from the retry button; onLoadMore comes only from
     * startLoadMore.
     */
    public interface OnSuperRecyclerListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * This view only stores this listener and returns it from getOnItemClickListener; nothing here
     * calls it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar loadingView;
    private ProgressBar loadMoreView;
    private EmptyMessageView emptyView;
    private TextView newItemsHint;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Kept here as well as in the RecyclerView, because isAtLastRow and showErrorText read its
     * item count.
     */
    private BaseSuperRecyclerViewAdapter adapter;
    private OnSuperRecyclerListener listener;
    private OnItemClickListener itemClickListener;
    private boolean loadMoreEnabled = true;
    /**
     * True from showLoadMore until a finish or reset call, so scroll events that keep arriving at
     * the last row send onLoadMore only once.
     */
    private boolean loadingMore;

    public SuperRecyclerView(Context context) {
        super(context);
        init();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Children added later are drawn on top, so the list is at the bottom and each overlay
        // added below sits over it.
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new EmptyMessageView(context);
        emptyView.setVisibility(GONE);
        emptyView.setRetryButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry behaves like a pull: the spinner shows and the host reloads.
                showContent();
                // With no listener, retry only brings back the list.
                if (listener != null) {
                    // setRefreshing(true) shows the spinner without firing the pull listener, and
                    // it makes isRefreshing true, so startLoadMore is blocked while the reload
                    // runs.
                    setRefreshing(true);
                    listener.onRefresh();
                }
            }
        });
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadMoreView = new ProgressBar(context);
        loadMoreView.setVisibility(GONE);
        addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        newItemsHint = new TextView(context);
        newItemsHint.setGravity(Gravity.CENTER);
        newItemsHint.setVisibility(GONE);
        addView(newItemsHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    // Without a host the spinner is stopped at once, or it would keep spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count; the onScrolled(0, 0) sent after a layout does not,
                // so a list short enough to fit on screen never asks for more from here.
                if (dy > 0 && isAtLastRow()) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * With 20 rows, a last visible position of 19 returns true; an empty adapter, no adapter or a
     * layout manager that is not linear returns false.
     */
    private boolean isAtLastRow() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        int count = adapter.getItemCount();
        return count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= count - 1;
    }

    /**
     * Clears both load-more flags and brings back the list, but leaves the bottom spinner's
     * visibility as it is.
     */
    public void initialize() {
        loadingMore = false;
        loadMoreEnabled = true;
        showContent();
    }

    public void setupRefresh() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void setAdapter(BaseSuperRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public BaseSuperRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setOnSuperRecyclerInterface(OnSuperRecyclerListener listener) {
        this.listener = listener;
    }

    public void setOnSuperRecyclerItemClickInterface(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Replaces the decoration set before; null only removes it.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = decoration;
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Brings the row at position (a section of a subject page) to the top of the list.
     */
    public void selectSubject(int position) {
        // Offset 0 puts the row at the very top; a plain scrollToPosition only scrolls until the
        // row is visible, which can leave it at the bottom.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    /**
     * True while a refresh or a load-more is running.
     */
    public boolean isLoading() {
        return loadingMore || isRefreshing();
    }

    /**
     * With false, reaching the last row no longer asks for more, for example after the last page.
     */
    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void resetLoadMore() {
        loadingMore = false;
        loadMoreEnabled = true;
        loadMoreView.setVisibility(GONE);
    }

    /**
     * Asks the host for the next page, unless load-more is off or a refresh or load-more runs.
     */
    public void startLoadMore() {
        // A running refresh blocks paging, so a refresh and a load-more never start together from
        // this path.
        if (!loadMoreEnabled || loadingMore || isRefreshing()) {
            return;
        }
        // The flag is set before the listener runs, so any scroll event the listener triggers
        // returns early at the guard.
        showLoadMore();
        // Without a listener the flag stays set, and paging stays blocked until a finish or reset
        // call.
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * A host that starts a page itself can call this to block scroll-triggered requests in the
     * meantime.
     */
    public void showLoadMore() {
        loadingMore = true;
        loadMoreView.setVisibility(VISIBLE);
    }

    public void showLoadingMore() {
        showLoadMore();
    }

    public void showLoadMoreProgress() {
        showLoadMore();
    }

    /**
     * The host must call this, or one of its aliases, after each page, or no further onLoadMore
     * will be sent.
     */
    public void finishLoadMore() {
        loadingMore = false;
        loadMoreView.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        finishLoadMore();
    }

    public void hideLoadMore() {
        finishLoadMore();
    }

    public void hideLoadingMore() {
        finishLoadMore();
    }

    public void hideLoadMoreProgress() {
        finishLoadMore();
    }

    /**
     * Ends every indicator at once: load-more flag and spinner, pull spinner and centre spinner.
     */
    public void finishLoading() {
        finishLoadMore();
        setRefreshing(false);
        loadingView.setVisibility(GONE);
    }

    /**
     * The list stays visible; the spinner is drawn over it.
     */
    public void showLoading() {
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        // Undoes showEmpty, which hides the whole refresh container and with it the pull gesture.
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    public void showContentView() {
        showContent();
    }

    public void hideEmptyView() {
        showContent();
    }

    /**
     * Shows the empty view with the text and image in place of the list; imageRes 0 shows no image.
     */
    public void showEmpty(String text, int imageRes) {
        loadingView.setVisibility(GONE);
        // While the container is hidden neither pulling nor scrolling can reach the host;
        // showContent or retry brings it back.
        swipeRefreshLayout.setVisibility(GONE);
        emptyView.setEmptyHint(text);
        emptyView.setRefreshImage(imageRes);
        // The retry button is only for errors; showErrorText turns it on.
        emptyView.setRetryButtonVisible(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void showEmpty(String text) {
        showEmpty(text, 0);
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.text_empty));
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showEmptyView(String text) {
        showEmpty(text);
    }

    public void showEmptyText(String text) {
        showEmpty(text);
    }

    public void showEmptyMessage(String text) {
        showEmpty(text);
    }

    /**
     * A failed load shows the error view with a retry button, but only when there are no rows to
     * keep showing.
     */
    public void showErrorText(String text) {
        loadingView.setVisibility(GONE);
        // When rows are loaded, for example after a failed next page, only the centre spinner is
        // hidden and the rows stay in view.
        if (adapter != null && adapter.getItemCount() > 0) {
            return;
        }
        emptyView.setEmptyHint(text);
        emptyView.setRefreshImage(R.mipmap.ic_no_network);
        emptyView.setRetryButtonVisible(VISIBLE);
        // The list container is not hidden here; the panel covers it because it was added after
        // it.
        emptyView.setVisibility(VISIBLE);
    }

    public void showError() {
        showErrorText(getContext().getString(R.string.http_server_fail));
    }

    public void showErrorView() {
        showError();
    }

    public void showNetworkError() {
        showError();
    }

    public void showNoNetwork() {
        showError();
    }

    /**
     * Called with a freshly loaded list before it replaces the shown one: counts the rows that were
     * not shown yet and briefly tells how many there are.
     */
    public void checkNewItems(List newItems, List oldItems) {
        // A null list or an empty old list shows no hint, so the first load never announces new
        // items.
        if (newItems == null || oldItems == null || oldItems.isEmpty()) {
            return;
        }
        int count = 0;
        for (Object item : newItems) {
            // Matching uses equals. New [a, b, c, d] against old [c, d, e] counts a and b, giving
            // 2.
            if (!oldItems.contains(item)) {
                count++;
            }
        }
        if (count <= 0) {
            return;
        }
        newItemsHint.setText(getContext().getString(R.string.text_new_items, count));
        newItemsHint.setVisibility(VISIBLE);
        // The hint is hidden again 2000 ms later.
        newItemsHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                newItemsHint.setVisibility(GONE);
            }
        }, 2000);
    }

    public void notifyRefreshed(List newItems, List oldItems) {
        checkNewItems(newItems, oldItems);
    }
}
