/*
 * Shows a two-pane screen: channels in the left ListView and, for the chosen channel, its accounts
 * in the SuperRecyclerView, where each account can be subscribed or unsubscribed. initViews wires
 * the toolbar and both adapters, then loadChannels fetches the channels. On success showChannels
 * fills AccountListAdapter and selects index 0, which sets channelId and calls loadAccountList.
 * Channel taps, pull-to-refresh and login events all reload accounts for the shared channelId,
 * while TopicEvent patches the subscription flag in accountList in place. One AbstractProgressView
 * shows loading around every request and subscription call.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.TopicListEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.ChannelSubscriptionManager;
import com.teldelor.cbgc.ui.adapter.PublicTopicAccountAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.EmptyMessageView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ThemeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公众号列表
 */
public class PublicTopicActivity extends BaseActivity implements PublicTopicAccountAdapter.OnSubscribeListener {


    @BindView(R.id.myToolBar)
    CoverToolBarLayout mMyToolBarLayout;
    @BindView(R.id.topic_account_list)
    ListView mAccountListView;
    @BindView(R.id.myRecyclerView)
    SuperRecyclerView mSuperRecyclerView;
    @BindView(R.id.parent_empty_view)
    EmptyMessageView mParentEmptyView;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    /**
     * Id of the selected channel, sent as channel_id by loadAccountList. It stays -1 until
     * selectChannel finds a channel at the tapped position.
     */
    private int channelId = -1;

    PublicTopicAccountAdapter topicAccountAdapter;
    AccountListAdapter accountListAdapter;

    /**
     * Accounts for the current channel. The list object is never reassigned here; each account
     * load clears and refills it, and TopicEvent patches its entries.
     */
    List<NewsListItemEntity> accountList = new ArrayList<NewsListItemEntity>();
    /**
     * Channels from the last successful loadChannels. It is reassigned to the server's list, and
     * AccountListAdapter keeps that same reference after setChannels. It starts empty, so a first
     * response without a list leads showChannels to the empty hint.
     */
    List<NewsListItemEntity> channelList = new ArrayList<NewsListItemEntity>();

    /**
     * Shared loading overlay, shown in onStart and hidden in onFinish of each request and
     * subscription handler. Its onRetry is empty, so retrying the channel load goes through
     * mParentEmptyView instead.
     */
    private AbstractProgressView loadingDialog;


    @Override
    public void refreshFragmentTheme() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.public_topic_activity;
    }


    @Override
    protected void initViews() {
        super.initViews();

        mMyToolBarLayout.setMyTitle(getPageTitle());
        mMyToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_join_fm);
        mMyToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right toolbar button opens AboutActivity with type 10001.
                openAboutPage();
            }
        });
        mMyToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
        mMyToolBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        accountListAdapter = new AccountListAdapter(this);
        mAccountListView.setAdapter(accountListAdapter);
        mAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        // Tapping a row highlights it and reloads the
                                                        // accounts for that channel through selectChannel.
                                                        selectChannel(position);
                                                    }
                                                }
        );

        topicAccountAdapter = new PublicTopicAccountAdapter(mSuperRecyclerView, this);
        mSuperRecyclerView.setAdapter(topicAccountAdapter);

        // Pull-to-refresh reloads accounts for the current channelId. onLoadMore is empty, so the
        // account list is fetched as a single page.
        mSuperRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                loadAccountList();
            }

            @Override
            public void onLoadMore() {

            }
        });


        loadingDialog = new AbstractProgressView(this) {
            @Override
            public void onRetry() {

            }
        };
        // This hint and retry listener are set before any load. showChannels and showChannelError
        // later overwrite the hint, image and retry visibility, but the listener keeps calling
        // loadChannels.
        mParentEmptyView.setEmptyHint(getString(R.string.http_server_fail));
        mParentEmptyView.setRetryButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadChannels();
            }
        });

        // Starts the chain: channels first, then accounts for the first channel once showChannels
        // selects index 0.
        loadChannels();
    }


    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.COVER_GROUP_PAGE;
    }

    public String getPageTitle() {
        return getString(R.string.order_public_topic);
    }

    // //////////////////////////////////////////////////////////////////////
    // ------------------------------View交互事件--------------------------------
    // //////////////////////////////////////////////////////////////////////


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_public_topic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // //////////////////////////////////////////////////////////////////////
    // ------------------------------Action交互逻辑--------------------------------
    // //////////////////////////////////////////////////////////////////////


    @Override
    public void onSubscribe(NewsListItemEntity topic) {
        // Called by PublicTopicAccountAdapter when a subscribe control is tapped. The toggle call
        // is made first and the click recorded after it. "on" is the negation of
        // topic.is_subscribed() as read at this point, and "from" is always 0 here.
        toggleSubscription(topic);

        RecordManager.Action action = RecordManager.Action.CLICK_CG_SUBSCRIPTION;
        HashMap<String, Object> ext = new HashMap<String, Object>();
        ext.put("id", topic.getSubject_id());
        ext.put("on", !topic.is_subscribed());
        ext.put("from", 0);
        RecordManager.recordEventWithParams(getRecordWhere(), action, ext);
    }

    // //////////////////////////////////////////////////////////////////////
    // ------------------------------UI逻辑--------------------------------
    // //////////////////////////////////////////////////////////////////////

    /**
     * 切换指定话题的订阅状态
     */
    private void toggleSubscription(NewsListItemEntity topic) {
        // The direction follows the topic's current flag: subscribed topics are unsubscribed and
        // the rest subscribed. Both handlers receive the topic and only add the loading overlay
        // around the base handler's behaviour.
        if (topic.is_subscribed()) {
            ChannelSubscriptionManager.getInstance().unsubscribe(this, topic.getSubject_id(), topic.getSubject_name(), topic.getSubject_type(), new ChannelSubscriptionManager.UnsubscribeHandler(this, topic) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingDialog.hideLoading();

                }

                @Override
                public void onStart() {
                    super.onStart();
                    loadingDialog.showDefaultLoading();
                }
            });
        } else {
            ChannelSubscriptionManager.getInstance().subscribe(this, topic.getSubject_id(), topic.getSubject_name(), topic.getSubject_type(), new ChannelSubscriptionManager.SubscribeHandler(this, topic) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingDialog.hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    loadingDialog.showDefaultLoading();
                }
            });
        }

    }


    /**
     * The highlight is updated before the bounds check, so a position past the channel list still
     * moves it but loads nothing. With three channels, position 1 sets channelId to the second
     * channel's id and reloads accounts, while position 3 returns early. notifyDataSetInvalidated
     * makes each row run getView again and restyle.
     */
    private void selectChannel(int position) {
        accountListAdapter.setSelectedIndex(position);
        accountListAdapter.notifyDataSetInvalidated();

        List<NewsListItemEntity> channels = accountListAdapter.getChannels();
        if (channels == null || channels.size() <= position) {
            return;
        }
        channelId = accountListAdapter.getChannels().get(position).getChannel_id();
        loadAccountList();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", channelId);

    }

    private void openAboutPage() {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("type", 10001);
        startActivity(intent);
    }

    /**
     * 获取通道列表
     */
    private void loadChannels() {
        // Fetches all channels through the inherited request call with no params. Success ends in
        // showChannels and failure in showChannelError, and these decide which layout is visible.
        request(this, "getAllFmChannels", null, new JsonResponseHandler2<NewsListItemEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.showDefaultLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.hideLoading();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonData, HttpResponseEntity<NewsListItemEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonData, response);
                // Each link of the chain is checked, so a missing object or list keeps the
                // previous channelList instead of throwing. showChannels still runs and shows the
                // empty hint if nothing was ever loaded.
                if (response != null && response.getObject() != null && response.getObject().getList() != null) {
                    channelList = response.getObject().getList();
                }
                showChannels();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, HttpResponseEntity<NewsListItemEntity> errorResponse) {
                super.onFailure(statusCode, headers, error, rawJsonData, errorResponse);
                showChannelError();
            }
        });
    }

    /**
     * An empty channel list swaps the content for the empty view with the retry button hidden, so
     * the user cannot re-request from this state. Otherwise the content is shown, the adapter gets
     * the list, and channel 0 is selected, which triggers the first account load.
     */
    private void showChannels() {
        if (channelList.size() == 0) {
            mParentEmptyView.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.INVISIBLE);

            mParentEmptyView.setEmptyHint(getString(R.string.public_topic_no_account_type));
            mParentEmptyView.setRetryButtonVisible(View.GONE);
            mParentEmptyView.setRefreshImage(R.mipmap.no_subscribed_topic);
            return;
        }

        mParentEmptyView.setVisibility(View.INVISIBLE);
        mContentLayout.setVisibility(View.VISIBLE);
        accountListAdapter.setChannels(channelList);
        accountListAdapter.notifyDataSetChanged();
        selectChannel(0);

    }

    /**
     * Failure shows the network-error state with the retry button visible. The retry listener set
     * in initViews then calls loadChannels again.
     */
    private void showChannelError() {
        mParentEmptyView.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.INVISIBLE);

        mParentEmptyView.setEmptyHint(getString(R.string.public_topic_network_error));
        mParentEmptyView.setRetryButtonVisible(View.VISIBLE);
        mParentEmptyView.setRefreshImage(R.mipmap.ic_no_network);
    }


    /**
     * Posts channel_id to getFmAccountList; the value is -1 if no channel has been selected yet.
     * It is called from selectChannel, pull-to-refresh and login-state changes.
     */
    private void loadAccountList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel_id", channelId);

        HttpUtils.getInstance().postRequest(this, "getFmAccountList", params, new JsonResponseHandler2<TopicListEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.showDefaultLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.hideLoading();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonData, HttpResponseEntity<TopicListEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonData, response);
                // The list is cleared before the null checks, so a successful response without
                // sub_list shows the empty view instead of keeping the previous channel's
                // accounts.
                accountList.clear();
                if (response != null && response.getObject() != null && response.getObject().getSub_list() != null) {
                    List<NewsListItemEntity> sub_list = response.getObject().getSub_list();
                    accountList.addAll(sub_list);
                }
                showAccountList();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, HttpResponseEntity<TopicListEntity> errorResponse) {
                super.onFailure(statusCode, headers, error, rawJsonData, errorResponse);
                // A failed load also empties the list and shows the empty view. finishLoading
                // stops the recycler's loading state and is guarded by a null check on the view.
                accountList.clear();
                showAccountList();
                if (mSuperRecyclerView != null)
                    mSuperRecyclerView.finishLoading();
            }
        });
    }

    /**
     * With no accounts, refreshData redraws the adapter before the empty view is shown. Otherwise
     * the empty view is hidden and the list is passed to setData.
     */
    private void showAccountList() {
        if (accountList.size() == 0) {
            topicAccountAdapter.refreshData();
            mSuperRecyclerView.showEmptyView();
            return;
        }
        mSuperRecyclerView.hideEmptyView();
        topicAccountAdapter.setData(accountList);
    }


    /**
     * Reloads accounts for the current channel when a login-state event with event_code 0 arrives;
     * other codes are ignored.
     */
    public void onEvent(LoginStateChangeEvent event) {
        if (event == null) {
            return;
        }
        if (event.event_code == 0) {
            loadAccountList();
        }
    }

    /**
     * Keeps subscription flags in sync with changes made elsewhere: it finds the first account
     * with the event's subject id, copies its is_subscribed value and redraws. With no accounts
     * loaded it returns before reading the event's data.
     */
    public void onEvent(TopicEvent event) {
        if (event == null) {
            return;
        }
        if (accountList == null || accountList.size() <= 0) {
            return;
        }
        for (int i = 0; i < accountList.size(); i++) {
            if (accountList.get(i).getSubject_id() == event.getData().getSubject_id()) {
                accountList.get(i).setIs_subscribed(event.getData().is_subscribed());
                break;
            }
        }
        topicAccountAdapter.refreshData();

    }


    /**
     * View holder stored in each channel row's tag, so getView looks up the three child views only
     * once per inflated row.
     */
    public final class TopicItemHolder {
        public TextView titleText;
        public LinearLayout itemLayout;
        public View edgeView;
    }


    /**
     * Adapter for the channel column. It tracks which index is highlighted, and getItem and
     * getItemId return placeholders, so channels are read through getChannels.
     */
    private class AccountListAdapter extends BaseAdapter {

        /**
         * Starts at 0, matching the selectChannel(0) call made right after the first channel list
         * is shown.
         */
        private int selectedIndex = 0;
        private Context context;
        private LayoutInflater inflater;
        private List<NewsListItemEntity> channels;

        public AccountListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);

        }

        public List<NewsListItemEntity> getChannels() {
            return channels;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public void setChannels(List<NewsListItemEntity> channels) {
            this.channels = channels;
        }

        @Override
        public int getCount() {
            if (channels == null) {
                return 0;
            }
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated and its holder stored as the tag, while a
            // reused convertView hands back its stored holder. Text and style are then reset for
            // the new position.
            PublicTopicActivity.TopicItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.topic_list_item, null);
                holder = new PublicTopicActivity.TopicItemHolder();
                holder.titleText = convertView
                        .findViewById(R.id.item_text);
                holder.itemLayout = convertView
                        .findViewById(R.id.item_layout);
                holder.edgeView = convertView
                        .findViewById(R.id.item_edge);
                convertView.setTag(holder);
            } else {
                holder = (PublicTopicActivity.TopicItemHolder) convertView.getTag();
            }
            holder.titleText.setText(channels.get(position).getChannel());
            updateItemStyle(holder, selectedIndex == position);
            return convertView;
        }

        /**
         * Selected rows use the g3 background, r1 text and a visible edge marker; the others use
         * g4, b3 and an invisible edge that still takes its layout space. Colors are resolved as
         * theme attributes through ThemeUtils2 with the activity context.
         */
        private void updateItemStyle(PublicTopicActivity.TopicItemHolder holder, boolean selected) {

            if (selected) {
                holder.itemLayout.setBackgroundColor(ThemeUtils2.getThemeData(context
                        , R.attr.g3));
                holder.titleText.setTextColor(ThemeUtils2.getThemeData(
                        context, R.attr.r1));
                holder.edgeView.setVisibility(View.VISIBLE);
            } else {
                holder.itemLayout.setBackgroundColor(ThemeUtils2.getThemeData(context
                        , R.attr.g4));
                holder.titleText.setTextColor(ThemeUtils2.getThemeData(
                        context, R.attr.b3));
                holder.edgeView.setVisibility(View.INVISIBLE);

            }
        }

    }

}
