/*
 * Base for paged user-message lists: initViews builds the adapter, wires pull-to-refresh and
 * load-more to subclass hooks, and schedules the first load. Subclasses fetch pages and pass
 * results to showMessages, which fills the adapter and records the last message id for the next
 * page. The subclass supplies helpers, paging, empty-state text and image, and the id extraction.
 */
package com.teldelor.cbgc.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.UserMessageEntity;
import com.teldelor.cbgc.ui.activity.UserMessageActivity;
import com.teldelor.cbgc.ui.adapter.UserMessageItemAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.List;

/**
 * 用户消息列表中的Fragment,父类
 */
public abstract class UserMessageFragment extends BaseFragment {
    /**
     * Page counter for subclasses; this class never reads or changes it.
     */
    protected int currentPage;
    /**
     * -1 until showMessages receives a non-empty list; then it holds extractLastId of that list,
     * for paging from the last item.
     */
    protected long lastMessageId = -1;
    protected UserMessageItemAdapter messageAdapter;
    protected AbstractProgressView loadingDialog;
    @BindView(R.id.recyclerView)
    SuperRecyclerView mSuperRecyclerView;

    /**
     * Runs during construction, before subclass field initializers and before any view is bound,
     * so initHelpers must not touch views or subclass fields.
     */
    public UserMessageFragment() {
        initHelpers();
    }

    /**
     * Runs loadData on the main thread 300 ms after initViews, whatever thread scheduled it; the
     * posted task is never removed.
     */
    private void scheduleInitialLoad() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        } , 300);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_msg;
    }

    protected abstract void initHelpers();

    protected abstract void initAdapter();

    protected abstract int getPageSize();

    protected abstract void loadData();

    protected abstract void onLoadMore();

    protected abstract void onRefreshStarted();

    protected abstract String getEmptyText();

    protected abstract int getEmptyImageRes();

    protected abstract long extractLastId(List<UserMessageEntity> messages);

    protected void selectTab(int index) {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof UserMessageActivity)) {
            return;
        }
        ((UserMessageActivity) activity).markTabRead(index);
    }

    /**
     * Puts a floor of 15 on the subclass page size: 10 gives 15, 20 gives 20.
     */
    protected int getSafePageSize() {
        int pageSize = getPageSize();
        return pageSize < 15 ? 15 : pageSize;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // The spinner is shown at once, before the delayed first load starts.
        mSuperRecyclerView.setRefreshing(true);
        messageAdapter = new UserMessageItemAdapter(mSuperRecyclerView);
        // initAdapter runs after messageAdapter exists, so subclasses may configure it but must
        // not replace it.
        initAdapter();
        messageAdapter.setFragmentManager(getFragmentManager());
        mSuperRecyclerView.setAdapter(messageAdapter);
        // A refresh shows the spinner and reloads from the start; load-more hides the spinner and
        // defers to the subclass's onLoadMore.
        mSuperRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                onRefreshStarted();
                mSuperRecyclerView.setRefreshing(true);
                loadData();
            }

            @Override
            public void onLoadMore() {
                mSuperRecyclerView.setRefreshing(false);
                UserMessageFragment.this.onLoadMore();
            }
        });

        // Progress view whose retry does nothing.
        loadingDialog = new AbstractProgressView(getActivity()) {
            @Override
            public void onRetry() {
            }
        };
        // 延迟发起首次加载
        scheduleInitialLoad();
    }

    /**
     * Returns early if the views are not yet built or are already released. An empty or null list
     * still replaces the adapter data, shows the empty state and leaves lastMessageId unchanged.
     */
    protected void showMessages(List<UserMessageEntity> messages) {
        if (messageAdapter == null) {
            return;
        }
        if (mSuperRecyclerView == null) {
            return;
        }
        messageAdapter.setData(messages);

        if (ValueUtils.isEmptyList(messages)) {
            mSuperRecyclerView.showEmpty(getEmptyText(), getEmptyImageRes());
            return;
        }

        if (mSuperRecyclerView == null || messageAdapter == null) {
            return;
        }
        lastMessageId = extractLastId(messages);
        mSuperRecyclerView.showContent();
    }

    /**
     * Reloads only when the list exists and is not mid-load, scrolling to the top first so new
     * items are visible.
     */
    public void refreshIfIdle() {
        if (mSuperRecyclerView == null || mSuperRecyclerView.isLoading()) {
            return;
        }
        mSuperRecyclerView.scrollToPosition(0);
        loadData();
    }

}
