/*
 * Runs a keyword search screen: initData reads the starting keyword and search type from the
 * Intent, and initViews uses that keyword to set up the adapter and, if it is not empty, to start
 * the first search. Every search, whether from the keyboard, the search icon, a hot-keyword tag or
 * pull-to-refresh, goes through doSearch, which posts a "search" request and turns the reply into
 * one adapter list with buildItemList. The fields page, keyword and searchResult are shared by
 * these paths, and updateEmptyState switches between the list and one of two empty views.
 * TopicEvent callbacks later update the subscription flags of rows already in the adapter.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.task.HotKeywordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.data.entity.HotKeywordEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.SearchResultEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.adapter.NewSearchResultAdapter;
import com.teldelor.cbgc.ui.view.FlowLayout;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的搜索界面
 *
 */
public class NewSearchActivity extends BaseActivity implements NewSearchResultAdapter.ResultActionListener {


    /**
     * Result list; pull-to-refresh on it searches the current keyword again from page 1.
     */
    @BindView(R.id.news_list)
    SuperRecyclerView news_list;

    @BindView(R.id.empty_layout)
    ViewGroup mEmptyLayout;
    @BindView(R.id.empty_textview)
    TextView mEmptyTextView;
    @BindView(R.id.default_title)
    ViewGroup mDefaultTitle;
    @BindView(R.id.hot_keyword_container)
    LinearLayout mHotContainer;
    @BindView(R.id.empty_view)
    ViewGroup mEmptyView;
    @BindView(R.id.et_keywords)
    EditText et_keywords;

    @BindView(R.id.gridlayout)
    ViewGroup mGridLayout;



    /**
     * Blank cover shown while a request runs, except when the list's own refresh spinner is
     * already showing.
     */
    private AbstractProgressView loadingHelper;
    /**
     * Sent as the request's page parameter; it is reset to 1 before each new search and raised by
     * updateEmptyState after a non-empty result when hot keywords exist.
     */
    private int page = 1;
    private final int pageSize = 10;
    private String keyword;
    private NewSearchResultAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }
    @Override
    protected void initData() {
        super.initData();
        // Missing extras give search type 0 and a null keyword; the type is sent as search_type
        // and recorded as "from".
        searchType = getIntent().getIntExtra("type", 0);
        keyword = getIntent().getStringExtra("keyword");
        // 获取设置关键字
        HotKeywordManager.fetchHotWords(this);
    }

    @Override
    protected void initViews() {
        loadingHelper = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
            }
        };

        // The adapter starts with the Intent keyword; doSearch replaces it through setKeyword on
        // each search.
        adapter = new NewSearchResultAdapter(news_list, this, keyword);
        adapter.setListener(this);
        news_list.setAdapter(adapter);

        news_list.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                news_list.hideEmptyView();
                page = 1;
                doSearch(keyword);
            }

            @Override
            public void onLoadMore() {
            }
        });

        news_list.setOnSuperRecyclerItemClickInterface(new SuperRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                NewsListItemEntity item = (NewsListItemEntity) news_list.getAdapter().getItems().get(position);
                Map recordParams = new HashMap();
                recordParams.put("newsId", item.getNews_id());
                recordParams.put("type", 0);
            }
        });
        // Fills the search box with the Intent keyword.
        et_keywords.setText(keyword);
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    search();
                    return true;
                }
                return false;
            }
        });
        // With no starting keyword no request is sent, and the empty layout is shown at its
        // content height (updateEmptyState switches it to full height).
        if (TextUtils.isEmpty(keyword)) {
            mEmptyLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            doSearch(keyword);
        }


        showHotKeywords();
    }

    /**
     * Builds a FlowLayout of tag views from HotKeywordManager's cached words and adds it to
     * mHotContainer. The default title's top margin is 38dp when there are tags and 89dp when
     * there are none. Each call adds a new FlowLayout rather than replacing the old one.
     */
    void showHotKeywords() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDefaultTitle.getLayoutParams();
        if (!ValueUtils.isEmptyList(HotKeywordManager.getKeyValues())) {
            mHotContainer.setVisibility(View.VISIBLE);
            lp.topMargin = (int) DensityUtils.dp2px(38);
            LayoutInflater inflater = LayoutInflater.from(this);
            int padding = (int) DensityUtils.dp2px(10);
            FlowLayout mFlowLayout = new FlowLayout(this);
            mFlowLayout.setPadding(padding, padding, padding, padding);
            for (final HotKeywordEntity.KeyValue keyValue : HotKeywordManager.getKeyValues()) {
                // The tag is inflated without a parent, so its layout params are set by hand
                // below.
                final TextView tagV = (TextView) inflater.inflate(R.layout.item_search_tag, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.rightMargin = (int) DensityUtils.dp2px(28);
                layoutParams.bottomMargin = padding;
                tagV.setLayoutParams(layoutParams);
                tagV.setText(keyValue.getWord());
                tagV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped word becomes the current keyword, so a later pull-to-refresh
                        // repeats it.
                        keyword = tagV.getText().toString();
                        page = 1;
                        doSearch(keyword);
                    }
                });
                mFlowLayout.addView(tagV);
            }
            mHotContainer.addView(mFlowLayout);
            mHotContainer.invalidate();
        } else {
            mHotContainer.setVisibility(View.GONE);
            lp.topMargin = (int) DensityUtils.dp2px(89);
        }
    }

    private int searchType = 0;


    /**
     * An empty word shows a toast, stops the refresh spinner and sends nothing. Otherwise it hides
     * the keyboard, writes the word into the box, hides the grid and default title, and sends page
     * and search_type with the word.
     */
    private void doSearch(final String word) {
        if (TextUtils.isEmpty(word)) {
            ToastUtil.showShort(this, R.string.input_keywords);
            news_list.setRefreshing(false);
            return;
        }
        // Errors while hiding the keyboard, such as getCurrentFocus returning null, are caught and
        // printed so the search still goes ahead.
        try {
            // 退出键盘输入状态
            InputMethodManager inputMethodManager = ((InputMethodManager) et_keywords.getContext().getSystemService(INPUT_METHOD_SERVICE));
            if (inputMethodManager.isActive()) {
                ((InputMethodManager) et_keywords.getContext().getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置搜索的关键字
        et_keywords.setText(word);
        mGridLayout.setVisibility(View.GONE);
        mDefaultTitle.setVisibility(View.GONE);
        adapter.setKeyword(word);
        news_list.hideEmptyView();
        Map params = new HashMap();
        params.put("keyword", word);
        // The page size is sent as the literal "20".
        params.put("page_size", "20");
        params.put("page", page + "");
        params.put("search_type", "" + searchType);

        getRequestManager().request(NewSearchActivity.this, "search", params, new JsonResponseHandler2<SearchResultEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                // The null checks cover replies that arrive after unbind has set the bound views
                // to null.
                if (loadingHelper != null && news_list!=null && !news_list.isRefreshing()) {
                    loadingHelper.showBlank();

                }
            }

            @Override
            public void onFinish() {
                if (news_list != null) {
                    news_list.setRefreshing(false);
                }

                if (loadingHelper != null) {
                    loadingHelper.hideBlank();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<SearchResultEntity> result) {
                // If the reply or its object is null, the list and empty state stay as they were,
                // but the event below is still recorded.
                if (result != null && result.getObject() != null) {
                    SearchResultEntity searchResult = result.getObject();
                    if (searchResult != null) {
                        // buildItemList with true keeps this result for onShowAllResults and caps the news
                        // part at 10 rows plus a "more" row.
                        List<NewsListItemEntity> items = buildItemList(searchResult, true);
                        adapter.resetItems(items);
                        // Example: a reply with no news and empty secondary lists gives an empty
                        // item list, so the empty state is shown.
                        updateEmptyState(ValueUtils.isEmptyList(items));

                    } else {
                        updateEmptyState(true);
                    }
                }
                // Every successful reply is recorded with the keyword, search type and reply
                // status (null when there is no reply object).
                Map recordParams = new HashMap();
                recordParams.put("type", 0);
                recordParams.put("keyword", word);
                recordParams.put("from", searchType);
                recordParams.put("resultType", result != null ? result.getStatus() : null);
                RecordManager.recordEventWithParams(getRecordWhere(),
                        RecordManager.Action.SEARCH_NEW, recordParams);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString, HttpResponseEntity<SearchResultEntity> result) {
                // A failed request shows the empty state and records nothing.
                updateEmptyState(true);
            }
        });
    }

    /**
     * The empty view depends on the hot keywords. With none, the list's own empty view is used.
     * With some, the separate empty layout is stretched to full height and the list is hidden.
     * Only in this second mode does a non-empty result raise page.
     */
    private void updateEmptyState(boolean isEmpty) {
        if(news_list != null) {
            // 没有设关键字显示不同的空页面
            if (ValueUtils.isEmptyList(HotKeywordManager.getKeyValues())) {
                if (isEmpty) {
                    news_list.showEmptyView(getString(R.string.no_search_result_on_key));
                } else {
                    news_list.hideEmptyView();
                }
            }else {
                if (isEmpty) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyTextView.setText(getString(R.string.no_search_result_on_key));

                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    news_list.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    news_list.setVisibility(View.VISIBLE);
                    page++;
                }
            }
        }
    }

    /**
     * Worked example: 15 news, 2 entries in sub_list, none in topic_list, 1 in cgh_list. With
     * isNew true this gives 10 news, a "more" row, a header with 2 entries and a header with 1
     * entry, 16 rows in all. With isNew false it gives 15 + 3 + 2 = 20 rows.
     */
    private List<NewsListItemEntity> buildItemList(SearchResultEntity input, boolean isNew) {
        List<NewsListItemEntity> items = new ArrayList<NewsListItemEntity>();
        NewsListItemEntity item;
        if(isNew) {
            searchResult = input;
            // More than 10 news keeps the first 10 and adds a marker row with flag 30005 and kind
            // 114.
            if (searchResult.getList().size() > 10) {
                items.addAll(searchResult.getList().subList(0, 10));
                NewsListItemEntity moreItem = new NewsListItemEntity();
                moreItem.setFlag(30005);
                moreItem.setKind(114);
                items.add(moreItem);
            } else {
                // With 10 or fewer news, items is the list returned by getList, not a copy, so the
                // rows added below go into that list.
                items = searchResult.getList();
            }
        }else{
            // The full list is used with no cap and no marker row.
            items = input.getList();
        }


        // Each non-empty secondary list adds a header row (id -1, kind 106) and then its own
        // entries, with each entry's kind reset. The order is sub_list, then topic_list, then
        // cgh_list.
        if (!ValueUtils.isEmptyList(input.getSub_list())) {
            item = new NewsListItemEntity(-1);
            item.setKind(106);
            item.setFlag(30003);
            item.setTitle("相关专题");
            items.add(item);
            for (int i = 0; i < input.getSub_list().size(); i++) {
                item = input.getSub_list().get(i);
                item.setKind(105);
                items.add(item);

            }

        }

        if (!ValueUtils.isEmptyList(input.getTopic_list())) {
            item = new NewsListItemEntity(-1);
            item.setKind(106);
            item.setFlag(30001);
            item.setTitle("相关专栏");
            items.add(item);
            for (int i = 0; i < input.getTopic_list().size(); i++) {
                item = input.getTopic_list().get(i);
                item.setKind(113);
                items.add(item);
            }
        }
        if (!ValueUtils.isEmptyList(input.getCgh_list())) {
            item = new NewsListItemEntity(-1);
            item.setKind(106);
            item.setFlag(30003);
            item.setTitle("相关川观号");
            items.add(item);
            for (int i = 0; i < input.getCgh_list().size(); i++) {
                item = input.getCgh_list().get(i);
                item.setKind(112);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Last reply kept by buildItemList when isNew is true; it is read by onShowAllResults.
     */
    SearchResultEntity searchResult;

    /**
     * This rebuilds the full, uncapped list from the result kept by the last successful search, so
     * such a search must have happened first. The whole list is then refreshed.
     */
    @Override
    public void onShowAllResults() {
        List<NewsListItemEntity> items = buildItemList(searchResult, false);
        // Uses setItems followed by an explicit refresh, not resetItems as doSearch does.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // finish does not stop this method, so the cancel event (type 1) is still recorded after
        // it.
        finish();
        Map recordParams = new HashMap();
        recordParams.put("type", 1);
        RecordManager.recordEventWithParams(getRecordWhere(),
                RecordManager.Action.SEARCH_NEW, recordParams);
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.SEARCH_RESULT;
    }

    /**
     * 点击软件盘搜索按钮
     * 隐藏键盘
     */

    @OnClick(R.id.iv_search)
    public void search() {
        // A new search from the box always starts at page 1 with the box's current text.
        page = 1;
        keyword = et_keywords.getText().toString();
        doSearch(keyword);
    }

    @OnClick(R.id.iv_clear)
    public void clear() {
        // Clearing the box leaves the shown results as they are.
        et_keywords.setText("");
    }

    /**
     * 专题订阅
     */
    public void onEventMainThread(TopicEvent event){
        if(event.getData() == null || adapter == null){
            return;
        }
        for(final NewsListItemEntity item : adapter.getItems()){
            if(item != null){
                if(item.getSubject_id() == event.getData().getSubject_id()){
                    if(event.getEvent_type() == 1002){
                        //订阅成功
                        item.setIs_subscribed(true);
                    }else{
                        //取消订阅成功
                        item.setIs_subscribed(false);
                    }
                    adapter.notifyDataSetChanged();
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().updateOrderSubjects(item);
                        }
                    });

                    return;
                }else if(item.getCgh_id() == event.getData().getCgh_id()){
                    if(event.getEvent_type() == 1002){
                        //订阅成功
                        item.setIs_subscribed(true);
                    }else{
                        //取消订阅成功
                        item.setIs_subscribed(false);
                    }
                    adapter.notifyDataSetChanged();
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().updateOrderSubjects(item);
                        }
                    });
                    return;
                }
            }
        }

    }

    /**
     * 专题订阅(当前页面)
     */
    public void onEvent(TopicEvent event){
        // Unlike onEventMainThread, this matches by subject id only, changes every matching row,
        // writes nothing to the database and refreshes once for each match.
        if(event == null || event.getData() == null || adapter == null){
            return;
        }
        for(NewsListItemEntity item : adapter.getItems()){
            if(item != null){
                if(item.getSubject_id() == event.getData().getSubject_id()){
                    if(event.getEvent_type() == 1002){
                        //订阅成功
                        item.setIs_subscribed(true);
                    }else{
                        //取消订阅成功
                        item.setIs_subscribed(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
