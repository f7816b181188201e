/*
 * Shows upcoming live broadcasts as one list fetched in a single request, with a date heading row
 * inserted before each new day, and lets the user book or unbook each broadcast. The load replaces
 * the adapter's rows with the output of insertDateHeaders, and both pull-to-refresh and the retry
 * hook repeat that load. Booking goes through BookLiveUtils; on success the row at the clicked
 * adapter position has its booked flag flipped in place. A BookLiveEvent sets the same flag on
 * every row with a matching news_id.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.BookLiveEvent;
import com.teldelor.cbgc.ui.adapter.AdvanceLiveAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.BookLiveUtils;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AdvanceLiveListActivity extends BaseActivity implements AdvanceLiveAdapter.BookClickListener {

    @BindView(R.id.list) SuperRecyclerView mSuperRecyclerView;
    AbstractProgressView loadingController;
    AdvanceLiveAdapter adapter;

    /**
     * Builds the rows the adapter shows, walking items in server order. It adds a heading row
     * whenever an item's day offset from today's midnight grows past the last offset headed, then
     * adds the item itself. With offsets 0, 0, 1, 3 the result is H(0), a, b, H(1), c, H(3), d.
     * The first heading appears because any offset of 0 or more exceeds the starting -1. An offset
     * that falls or repeats gets no new heading, so the server order decides the grouping.
     */
    private List<NewsListItemEntity> insertDateHeaders(NewsListEntity news) {
        List<NewsListItemEntity> itemEntities = new ArrayList<>();
        Date todayDate = new Date();
        // Clearing the time of day makes the offset count calendar days from today rather than
        // from the current moment.
        todayDate.setHours(0);
        todayDate.setMinutes(0);
        todayDate.setSeconds(0);
        int beforeDayOffset = -1;
        for (NewsListItemEntity item : news.getList()) {
            try {
                int currentOffset = DateUtils.getDayDiff(item.getOpen_date(), todayDate);
                //日期变化时才需要添加标签
                if (currentOffset > beforeDayOffset) {
                    //先记录偏移，标签生成失败时同一天不再重试
                    beforeDayOffset = currentOffset;
                    // Heading rows are ordinary entities, built with -1000L and marked TYPE_TITLE,
                    // so they take adapter positions just like items.
                    NewsListItemEntity itemEntity = new NewsListItemEntity(-1000L);
                    itemEntity.setTitle(DateUtils.getRelativeDayLabel(currentOffset,
                            DateUtils.parseTimestamp(item.getOpen_date())));
                    itemEntity.setKind(NewsListItemEntity.TYPE_TITLE);
                    itemEntities.add(itemEntity);
                }
                // This line is reached only when nothing above threw. A failure in computing the
                // offset or the label jumps to the catch clauses, so the item is dropped from the
                // list along with its heading.
                itemEntities.add(item);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception ignored) {}
        }
        return itemEntities;
    }

    private void initLayout() {
        onAppEnterBackground();
        requestBookLiveList();
    }

    /**
     * Loads the full list. The spinner is turned on in onStart and off in onFinish, and a
     * successful result replaces all rows. The null checks on mSuperRecyclerView cover callbacks
     * that arrive after the view binding has cleared that field.
     */
    private void requestBookLiveList() {
        request(this, "getBookLiveList", null, new JsonResponseHandler2<NewsListEntity>(
                this) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (mSuperRecyclerView != null) {
                    mSuperRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mSuperRecyclerView != null) {
                    mSuperRecyclerView.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response,
                                  HttpResponseEntity<NewsListEntity> result) {
                super.onSuccess(statusCode, headers, response, result);
                // A missing result or payload leaves the current rows unchanged.
                if (result != null && result.getObject() != null && mSuperRecyclerView != null) {
                    adapter.setDataList(insertDateHeaders(result.getObject()));
                }
            }
        });
    }

    private void onAppEnterBackground() {
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_advance_live_list;
    }

    @Override protected void initViews() {
        // The retry hook reloads the list. The same controller's blank overlay covers the screen
        // while a booking request runs.
        loadingController = new AbstractProgressView(this) {
            @Override public void onRetry() {
                requestBookLiveList();
            }
        };
        // The adapter is given this activity as its book-click listener. Load-more below does
        // nothing because the whole list arrives in one response.
        adapter = new AdvanceLiveAdapter(mSuperRecyclerView, this);
        mSuperRecyclerView.setAdapter(adapter);
        mSuperRecyclerView.setOnSuperRecyclerInterface(
                new SuperRecyclerView.OnSuperRecyclerListener() {
                    @Override public void onRefresh() {
                        requestBookLiveList();
                    }

                    @Override public void onLoadMore() {
                    }
                });
        initLayout();
    }

    /**
     * Toggles booking for the tapped row. isBooked is the state before the tap, so success shows
     * the unbook message when it was booked and the book message otherwise, then stores the
     * negation. The position is an adapter index that counts heading rows, which matches the list
     * built by insertDateHeaders. A failed request shows book_failed, and a non-zero status shows
     * the server's message.
     */
    @Override public void onBookClick(final long newsId, final boolean isBooked,
            final int position) {
        BookLiveUtils.bookLive(this, newsId, isBooked,
                new JsonResponseHandler2<NewsListEntity>(this) {


                    @Override public void onFailure(int statusCode, Header[] headers,
                            Throwable error, String response, HttpResponseEntity<NewsListEntity> result) {
                        super.onFailure(statusCode, headers, error, response, result);
                        ToastUtil.showToast(AdvanceLiveListActivity.this,
                                R.string.book_failed);
                    }

                    @Override public void onFinish() {
                        super.onFinish();
                        if (loadingController != null) {
                            loadingController.hideBlank();
                        }
                    }

                    @Override public void onStart() {
                        super.onStart();
                        if (loadingController != null) {
                            loadingController.showBlank();
                        }

                        HashMap<String, Object> parameters = new HashMap<>();
                        parameters.put("type", 7);
                        parameters.put("", 0);
                        parameters.put("", !isBooked);
                    }

                    @Override public void onSuccess(int statusCode, Header[] headers,
                            String response, HttpResponseEntity<NewsListEntity> result) {
                        super.onSuccess(statusCode, headers, response, result);
                        // Status 0 is the only value treated as success. Anything else goes to the
                        // else branch, which shows nothing when result is null.
                        if (result != null && result.getStatus() == 0) {
                            ToastUtil.showToast(AdvanceLiveListActivity.this,
                                    isBooked ? R.string.unbook_success : R.string.book_success);
                            //更新UI
                            NewsListItemEntity item =
                                    adapter.getDataList()
                                            .get(position);
                            item.setIs_booked(!isBooked);
                            adapter.notifyItemChanged(position);
                        } else {
                            if (loadingController != null && result != null) {
                                ToastUtil.showToast(AdvanceLiveListActivity.this, result.getMessage());
                            }
                        }
                    }
                });
    }

    @SuppressWarnings("unused")
    public void onEvent(BookLiveEvent event) {
        NewsListItemEntity entity = event.getData();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsListItemEntity itemEntity =
                    adapter.getDataList()
                            .get(i);
            if (itemEntity.getNews_id() == entity.getNews_id()) {
                itemEntity.setIs_booked(entity.is_booked());
                adapter.notifyItemChanged(i);
            }
        }
    }
}
