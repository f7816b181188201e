/*
 * The user's list comes from DbManager in initData and feeds the reorderable grid, while
 * suggestions come from the getSuggestChannels request started in onCreate, with loadingView
 * showing progress and offering a retry. Tapping a suggestion moves it into the top grid and
 * forces edit mode, and the close control on a top cell moves it back. Leaving edit mode through
 * buttonEdit compares the grid with myChannels and, when they differ, posts setMyChannels. Only a
 * status 0 reply writes the list to DbManager, replaces myChannels and posts a ChannelModifyEvent.
 * Events of types 2 and 3 received on the main thread move a channel between the grids the same
 * way.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.ChannelListEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.ContextListAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.ChannelScrollView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.MyGridView;
import com.teldelor.cbgc.ui.widget.dynamicgrid.DynamicGridView;
import com.teldelor.cbgc.ui.widget.dynamicgrid.ReorderableListAdapter;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for editing the user's channels. The top reorderable grid holds the user's channels,
 * loaded from DbManager. The bottom grid holds suggested channels fetched from the server. Leaving
 * edit mode saves the top list, but only if it differs from the list last loaded or saved here.
 */
public class ChannelSetActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout myToolBarLayout;

    @BindView(R.id.dynamic_gridView)
    DynamicGridView dynamicGridView;

    @BindView(R.id.buttonEdit)
    TextView buttonEdit;

    @BindView(R.id.gridView)
    MyGridView gridView;

    @BindView(R.id.textView_my_channel_hint)
    TextView textViewMyChannelHint;

    @BindView(R.id.textView_special_channel_hint)
    TextView textViewSpecialChannelHint;

    @BindView(R.id.channelScrollView)
    ChannelScrollView channelScrollView;

    /**
     * Baseline for the comparison in exitEditMode: set from DbManager in initData and replaced
     * only after a successful save, so a failed save leaves the edits still counted as unsaved.
     */
    private List<ChannelEntity> myChannels;

    private MyDynamicGridAdapter myAdapter;

    /**
     * Sent as suggest_count; nothing in this class assigns it, so it holds the default 0.
     */
    private static int suggestCount;
    private MyGridAdapter suggestAdapter;

    private static int columnCount = 3;

    private LoadingController loadingView;

    /**
     * Created in initData on the thread that runs it; saveChannels posts through it to bring the
     * result of the background database write back to that thread.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_set;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        myChannels = DbManager.getInstance().getDefaultChannels();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Retry re-sends the suggestion request; saveChannels also uses this view for its own
        // progress.
        loadingView = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
                requestSuggestChannels();
            }
        };

        // The back arrow is hidden; the right menu item and the back key both leave through
        // close().
        myToolBarLayout.setBackVisible(false);
        myToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        myAdapter = new MyDynamicGridAdapter(this, columnCount);
        dynamicGridView.setAdapter(myAdapter);
        myAdapter.setItems(myChannels);

        // Redraws every cell when edit mode toggles, because getView shows the close icon only in
        // edit mode.
        dynamicGridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean isEditMode) {
                myAdapter.notifyDataSetChanged();
            }
        });

        suggestAdapter = new MyGridAdapter(this);
        gridView.setAdapter(suggestAdapter);


        channelScrollView.setInteractEvent(dynamicGridView);
    }

    /**
     * 请求推荐频道
     */
    private void requestSuggestChannels() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("suggest_count", suggestCount);
        request(this, "getSuggestChannels", params, new JsonResponseHandler2<ChannelListEntity>(this) {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showDefaultLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<ChannelListEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                // A null response, null object or null suggestion list all fall through to the
                // empty or no-network state; an empty but non-null list counts as success and
                // shows an empty grid.
                if (null != response) {
                    ChannelListEntity data = response.getObject();
                    if (null != data && null != data.getSuggest()) {
                        suggestAdapter.setItems(data.getSuggest());
                        loadingView.hideLoading();
                        loadingView.hideEmpty();
                        return;
                    }
                }
                loadingView.showEmptyOrNoNetwork();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<ChannelListEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
                loadingView.showEmptyOrNoNetwork();
            }
        });
    }


    /**
     * 保存频道
     *
     */
    private void saveChannels(final List<ChannelEntity> channels) {
        // Any exception thrown while building or starting the request is swallowed, leaving
        // myChannels unchanged.
        try {
            // Copies the adapter's list, so grid edits made after this call change neither what is
            // sent nor what is later saved and assigned to myChannels.
            final ArrayList<ChannelEntity> list = new ArrayList<>(channels);
            HashMap<String, Object> params = new HashMap<>();
            params.put("list", list);
            request(this, "setMyChannels", params, new JsonResponseHandler2<Object>(this) {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showDefaultLoading();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, final HttpResponseEntity<Object> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    // Status 0 counts as success. Only then is the list written locally, on the
                    // executor, with the event, toast and dialog dismissal posted back through
                    // handler. Any other status just closes the dialog and writes nothing.
                    if (response.getStatus() == 0) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                DbManager.getInstance().saveDefaultChannels(list);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // From here on exitEditMode compares against the saved
                                        // list, so leaving edit mode again without changes sends
                                        // nothing.
                                        myChannels = list;
                                        EventBus.getDefault().post(ChannelModifyEvent.getInstance());
                                        ToastUtil.show(ChannelSetActivity.this, R.string.channel_set_success);
                                        loadingView.hideLoading();
                                    }
                                });
                            }
                        });
                    } else {
                        // myChannels stays as it was, so the next exit from edit mode sends the
                        // same changes again if the grid still differs.
                        loadingView.hideLoading();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<Object> errorResponse) {
                    super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
                    loadingView.hideLoading();
                }
            });
        } catch (Exception ignored) {

        }
    }

    private List<ChannelEntity> asChannelList(List<ChannelEntity> items) {
        return items;
    }

    /**
     * Toggles edit mode; also reached from a long press on a top cell outside edit mode.
     */
    @OnClick(R.id.buttonEdit)
    public void channelEdit() {

        if (!dynamicGridView.isEditMode()) {
            enterEditMode();
        } else {
            this.exitEditMode();
        }
    }

    @OnItemClick(R.id.gridView)
    public void clickGridViewItem(AdapterView<?> parent, View view, int position, long id) {
        final ChannelEntity item = suggestAdapter.getItemAt(position);
        // One-shot listener: on the first layout of the top grid after the item is added it
        // removes itself and, if edit mode is on by then, calls startEditMode again so edit mode
        // covers the grid as laid out with the new cell.
        final View.OnLayoutChangeListener chageListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                dynamicGridView.removeOnLayoutChangeListener(this);
                if (dynamicGridView.isEditMode()) {
                    dynamicGridView.startEditMode();
                }
            }
        };
        // Registered before the change so no layout after the addition is missed.
        dynamicGridView.addOnLayoutChangeListener(chageListener);
        // addItem skips null and channels already present, but the suggestion is removed either
        // way.
        myAdapter.addItem(item);
        suggestAdapter.removeItem(item);
        // Adding always leaves the screen in edit mode: from view mode, enterEditMode runs now,
        // and on the next layout the listener finds edit mode on and starts it once more.
        if (!dynamicGridView.isEditMode()) {
            enterEditMode();
        }
        RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_ADD_ITEM);
    }

    private void enterEditMode() {
        buttonEdit.setText(getString(R.string.text_complete));
        dynamicGridView.startEditMode();
        textViewMyChannelHint.setVisibility(View.VISIBLE);
        textViewSpecialChannelHint.setVisibility(View.VISIBLE);
    }

    private void exitEditMode() {
        buttonEdit.setText(getString(R.string.text_edit));
        dynamicGridView.stopEditMode();
        textViewMyChannelHint.setVisibility(View.GONE);
        textViewSpecialChannelHint.setVisibility(View.GONE);
        // List.equals compares size, order and each element's equals, so a pure reorder such as
        // [A, B] to [B, A] counts as a change and is saved, while adding and then removing the
        // same channel does not.
        if (!myChannels.equals(myAdapter.getItems())) {
            saveChannels(asChannelList(myAdapter.getItems()));
        }

    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        finish();
        overridePendingTransition(R.anim.movein, R.anim.moveout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the base class reads during creation already
        // sees false.
        themeEnabled = false;
        super.onCreate(savedInstanceState);
        // requestSuggestChannels uses loadingView and suggestAdapter, so it must run after
        // initViews has created them.
        requestSuggestChannels();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.CHANNEL_SET;
    }

    /**
     * Named for EventBus main-thread delivery. Type 2 adds the event's channel to the top grid and
     * drops it from the suggestions, type 3 does the reverse, and other types are ignored.
     */
    public void onEventMainThread(ChannelModifyEvent event) {
        if (2 == event.getEvent_type()) {
            myAdapter.addItem(event.getData());
            suggestAdapter.removeItem(event.getData());
        } else if (3 == event.getEvent_type()) {
            myAdapter.removeChannel(event.getData());
            suggestAdapter.addItem(event.getData());
        }
    }


    /**
     * Adapter of the top grid. Items whose attribute is 1 are fixed: isMovable reports them as not
     * movable, they show no close icon, taps do not remove them, and they use the theme color r3
     * instead of white.
     */
    class MyDynamicGridAdapter extends ReorderableListAdapter<ChannelEntity> {

        /**
         * Rebound to the current cell at the start of each getView, so these fields only refer to
         * that cell during that call.
         */
        @BindView(R.id.textView_channel)
        TextView textViewChannel;

        @BindView(R.id.imageView_close)
        ImageView imageViewClose;

        protected MyDynamicGridAdapter(Context context, int columnCount) {
            super(context, columnCount);
        }

        // 移动统计
        @Override
        public void move(int fromPosition, int toPosition) {
            super.move(fromPosition, toPosition);
            RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.DRAG_ITEM);
        }

        @Override
        public void addItem(ChannelEntity item) {
            // Null is ignored, and a channel equal to one already present is not added again, so
            // adding the same suggestion twice leaves a single entry.
            if (null == item) {
                return;
            }
            boolean isExists = false;
            for (ChannelEntity channelEntity : getItems()) {
                if (channelEntity.equals(item)) {
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                super.addItem(item);
            }
        }

        @Override
        public void setItems(List<ChannelEntity> items) {
            // A null list, such as a null result from DbManager, reaches the base adapter as an
            // empty list.
            if (null == items) {
                items = new ArrayList<>();
            }
            super.setItems(items);
        }

        @Override
        public boolean isMovable(int position) {
            // A null slot, drawn as "+", or an item with attribute 1 reports not movable.
            return null != getItemAt(position) && getItemAt(position).getAttribute() != 1;
        }

        public void removeChannel(ChannelEntity item) {
            for (ChannelEntity channelEntity : getItems()) {
                if (channelEntity.equals(item)) {
                    removeItem(item);
                }
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            if (null == view) {
                // Inflates only when no recycled view is offered; either way the view is rebound
                // below.
                view = LayoutInflater.from(getContext()).inflate(R.layout.channel_grid_item_layout, parent, false);
            }
            ButterKnife.bind(this, view);
            // A null item is drawn as a "+" cell without the close icon.
            if (null == getItemAt(position)) {
                textViewChannel.setText("+");
                imageViewClose.setVisibility(View.GONE);
            } else {
                textViewChannel.setText(getItemAt(position).getChannel());
                if (dynamicGridView.isEditMode() && getItemAt(position).getAttribute() != 1) {
                    imageViewClose.setVisibility(View.VISIBLE);
                } else {
                    imageViewClose.setVisibility(View.GONE);
                }

                // Shared by the text and the close icon. The position is captured when the cell is
                // drawn and the checks run again at tap time, so a tap outside edit mode or on a
                // fixed item does nothing; otherwise the item leaves this grid and joins the
                // suggestions.
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dynamicGridView.isEditMode() && getItemAt(position).getAttribute() != 1) {
                            ChannelEntity item = getItems().get(position);
                            removeItem(item);
                            suggestAdapter.addItem(item);
                        }
                    }
                };
                textViewChannel.setOnClickListener(listener);
                imageViewClose.setOnClickListener(listener);

                textViewChannel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Outside edit mode a long press enters it and is consumed; in edit mode
                        // it returns false so the press is left to the grid.
                        if (!dynamicGridView.isEditMode()) {
                            channelEdit();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                if (getItemAt(position).getAttribute() == 1) {
                    textViewChannel.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.r3));
                } else {
                    textViewChannel.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.white));
                }
            }
            return view;
        }
    }

    /**
     * Adapter of the suggestion grid; each cell shows only the channel name.
     */
    class MyGridAdapter extends ContextListAdapter<ChannelEntity> {

        /**
         * Rebound to the current cell in every getView call.
         */
        @BindView(R.id.textView_channel)
        TextView textViewChannel;

        public MyGridAdapter(Context context) {
            super(context);
        }

        /**
         * Removes at most one entry equal to item; a channel not in the list is ignored.
         */
        public void removeItem(ChannelEntity item) {
            for (ChannelEntity channelEntity : getItems()) {
                if (channelEntity.equals(item)) {
                    // the base adapter's removal; the list has changed, so the loop stops
                    super.removeItem(item);
                    break;
                }
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (null == view) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.channel_grid_item_layout, parent, false);
            }
            ButterKnife.bind(this, view);
            textViewChannel.setText(getItemAt(position).getChannel());
            return view;
        }
    }

}
