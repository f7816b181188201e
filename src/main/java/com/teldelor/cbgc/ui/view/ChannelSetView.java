package com.teldelor.cbgc.ui.view;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.ChannelListEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.event.CloseChannelSetViewEvent;
import com.teldelor.cbgc.event.GoToChannelEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.ContextListAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.ChannelScrollView;
import com.teldelor.cbgc.ui.widget2.MyGridView;
import com.teldelor.cbgc.ui.widget.dynamicgrid.DynamicGridView;
import com.teldelor.cbgc.ui.widget.dynamicgrid.ReorderableListAdapter;
import com.teldelor.cbgc.util.ChannelLoader;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Panel with two grids: "my channels" (draggable, reorderable) and recommended channels. It is
 * shown and hidden only through openAnimation/closeAnimation. Saving posts the list to the server
 * first and writes the local DB only after a success status.
 */
public class ChannelSetView extends LinearLayout {

    /**
     * Passed to the reorderable adapter as its column count.
     */
    private static int COLUMN_COUNT = 4;	// 我的频道的列数

    private MyDynamicGridAdapter myChannelAdapter;
    private MyGridAdapter recommendAdapter;
    private ChannelEntity selectedChannel;
    private ChannelEntity targetChannel;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * Last list read from the local DB, assigned on a worker thread. exitEditMode compares the
     * adapter's items against it to decide whether anything must be saved.
     */
    private List<ChannelEntity> myChannelList; // 缓存我的频道数据
    private LoadingController loadingController;

    private TextView editButton;
    private DynamicGridView dynamicGridView;
    private MyGridView recommendGridView;
    private LinearLayout rootLayout;
    private Context context;
    private Handler handler;
    private TextView myChannelHint, specialChannelHint;
    private ChannelScrollView channelScrollView;
    private TextView myChannelLabel, delicateChannelLabel;
    private AnimationCallback animationCallback;
    private MoveToChannelCallback moveToChannelCallback;

    public ChannelSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public ChannelSetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ChannelSetView(Context context) {
        super(context);

        initView(context);
    }

    interface MoveToChannelCallback {
        void execute();
    }

    public interface AnimationCallback {
        void onOpen();

        void onClose();
    }


    private List<ChannelEntity> wrapChannels(List<ChannelEntity> channelList) {
        return channelList;
    }

    /**
     * Called from every constructor. The layout must be inflated before any findViewById below,
     * and the adapters must exist before the animations can trigger loads.
     */
    private void initView(Context context) {
        this.context = context;
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_set, this, true);
        // 此控件需要支持拖拽
        dynamicGridView = (DynamicGridView) rootLayout.findViewById(R.id.dynamic_gridView);
        // 编辑按钮
        editButton = (TextView) rootLayout.findViewById(R.id.buttonEdit);
        recommendGridView = (MyGridView) rootLayout.findViewById(R.id.gridView);
        myChannelHint = (TextView) rootLayout.findViewById(R.id.textView_my_channel_hint);
        specialChannelHint = (TextView) rootLayout.findViewById(R.id.textView_special_channel_hint);
        channelScrollView = (ChannelScrollView) rootLayout.findViewById(R.id.channelScrollView);
        myChannelLabel = (TextView) rootLayout.findViewById(R.id.label_my_channel);
        delicateChannelLabel = (TextView) rootLayout.findViewById(R.id.label_delicate_channel);

        myChannelAdapter = new MyDynamicGridAdapter(context, COLUMN_COUNT);
        dynamicGridView.setAdapter(myChannelAdapter);
        // getView shows the close icon and the "new" label depending on edit mode, so every cell
        // is redrawn when the mode flips.
        dynamicGridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean editable) {
                myChannelAdapter.notifyDataSetChanged();
            }
        });

        recommendAdapter = new MyGridAdapter(context);
        recommendGridView.setAdapter(recommendAdapter);
        channelScrollView.setInteractEvent(dynamicGridView);

        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        // Retry reloads only the recommended list; "my channels" comes from the local DB and has
        // no retry path.
        loadingController = new AbstractProgressView(context) {

            @Override
            public void onRetry() {
                getRecommendChannelFromServer();
            }

        };

        // Created on the constructing thread, normally the UI thread. Background DB work posts its
        // results back through it so adapters are only touched there.
        handler = new Handler();
        openAnimation = AnimationUtils.loadAnimation(context, R.anim.channel_set_open);
        openAnimation.setAnimationListener(new Animation.AnimationListener() {

            // Reloads both lists at the start of every open, so changes made while the panel was
            // hidden show up.
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationCallback != null) animationCallback.onOpen();
                setVisibility(VISIBLE);
                getMyChannelFromLocal();
                getRecommendChannelFromServer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.channel_set_close);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // loadingController is always set in initView, so this whole block runs at the end of
            // every close. The move callback runs once and is then cleared, so a later close does
            // not repeat the navigation. Edit mode is reset here so the next open starts in normal
            // mode.
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);

                if (loadingController != null) {
                    loadingController.hideSavingProgress();
                    loadingController.hideLoading();
                    if (animationCallback != null) animationCallback.onClose();
                    if (moveToChannelCallback != null) {
                        moveToChannelCallback.execute();
                        moveToChannelCallback = null;
                    }

                    if (dynamicGridView != null) {
                        editButton.setText(getContext().getString(R.string.text_edit));
                        dynamicGridView.stopEditMode();
                        myChannelHint.setText(getContext().getText(R.string.text_drag_hint));
                    }
                }

            }
        });
    }

    /**
     * 切换编辑与非编辑模式
     */
    private void toggleEditMode() {
        if (!dynamicGridView.isEditMode()) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        editButton.setText(context.getString(R.string.text_complete));
        dynamicGridView.startEditMode();
        myChannelHint.setText(context.getText(R.string.text_drag));
    }


    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        editButton.setText(context.getString(R.string.text_edit));
        dynamicGridView.stopEditMode();
        myChannelHint.setText(context.getText(R.string.text_drag_hint));

        if (!getMyChannelList().equals(myChannelAdapter.getItems())) {
            setMyChannelFromServer(wrapChannels(myChannelAdapter.getItems()));
        }
    }


    /**
     * 从本地获取我的频道
     */
    private void getMyChannelFromLocal() {
        // Reads the DB off the UI thread and applies the result through the handler. A null result
        // becomes an empty list in setItems.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                myChannelList = DbManager.getInstance().getDefaultChannels();

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (myChannelAdapter != null) myChannelAdapter.setItems(myChannelList);
                    }
                });
            }
        });
    }

    /**
     * Loading is shown in onStart and hidden in onFinish. A missing response, object or suggest
     * list leaves the recommended grid unchanged.
     */
    private void getRecommendChannelFromServer() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("suggest_count", 0);
        HttpUtils.getInstance().postRequest(context, "getSuggestChannels", params, new JsonResponseHandler2<ChannelListEntity>(context) {

            @Override
            public void onStart() {
                super.onStart();
                loadingController.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingController.hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<ChannelListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                if (response != null) {
                    final ChannelListEntity listEntity = response.getObject();
                    if (listEntity != null && listEntity.getSuggest() != null) {
                        // 在后台线程中读写数据库
                        TaskExecutor.getInstance().execute(new Runnable() {

                            @Override
                            public void run() {
                                final List<ChannelEntity> suggest = listEntity.getSuggest();
                                List<ChannelEntity> selectedChannels = DbManager.getInstance().getSubscribedChannels();
                                // Only subscribed channels with label 1 are marked in the
                                // suggestions, and this runs before saving so the stored list
                                // carries the marking.
                                if (!ValueUtils.isEmptyList(selectedChannels)) {
                                    for (ChannelEntity c : selectedChannels) {
                                        if (c.getLabel() == 1) {
                                            ChannelLoader.markSelected(c, suggest);
                                        }
                                    }
                                }
                                // Saving happens on the worker thread. The adapter is updated only
                                // afterwards, on the UI thread.
                                DbManager.getInstance().saveSubscribedChannels(suggest);

                                // 回到主线程更新UI
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        recommendAdapter.setItems(suggest);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The list is copied before the request, so later edits in the grid do not change what is sent
     * or later written to the DB. The DB is written only when the response status is 0.
     */
    private void setMyChannelFromServer(List<ChannelEntity> channels) {
        try {
            final ArrayList<ChannelEntity> selectedChannels = new ArrayList<>(channels);
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("list", selectedChannels);
            HttpUtils.getInstance().postRequest(context, "setMyChannels", params1, new JsonResponseHandler2<Object>(context) {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingController.showSavingProgress();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<Object> response) {
                    super.onFailure(statusCode, headers, throwable, responseString, response);
                    loadingController.hideSavingProgress();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Object> response) {
                    super.onSuccess(statusCode, headers, responseString, response);
                    if (response.getStatus() == 0) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                DbManager.getInstance().saveDefaultChannels(selectedChannels);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Choose the channel to return to. The recommended channel
                                        // added last wins, then the channel the panel was opened
                                        // with, then the first item. With no items the result is
                                        // -1. indexOf also gives -1 if the chosen channel is no
                                        // longer in the list. Example: items [A, B, C] with
                                        // selectedChannel C gives index 2.
                                        final int selectedIndex;
                                        // 每次保存频道都要尽量回到刚刚选中的频道中
                                        if (selectedChannel != null) {
                                            selectedIndex = myChannelAdapter.getItems().indexOf(selectedChannel);
                                        } else if (targetChannel == null) {
                                            selectedIndex = myChannelAdapter.getCount() > 0 ? 0 : -1;
                                        } else {
                                            selectedIndex = myChannelAdapter.getItems().indexOf(targetChannel);
                                        }
                                        // Deferred: closeAnimation's end runs this once the panel
                                        // is hidden.
                                        ChannelSetView.this.setiMoveToChannel(new MoveToChannelCallback() {
                                            @Override
                                            public void execute() {
                                                EventBus.getDefault().post(ChannelModifyEvent.getInstanceForSet(selectedIndex));
                                            }
                                        });
                                        EventBus.getDefault().post(new CloseChannelSetViewEvent());
                                        ToastUtil.showToast(context, R.string.channel_set_success);
                                        loadingController.hideSavingProgress();
                                    }
                                });
                            }
                        });
                    } else {
                        // A non-zero status only hides the progress. Nothing is written locally
                        // and the panel stays open.
                        loadingController.hideSavingProgress();
                    }
                }
            });
        } catch (Exception e) {
        }
        try {
            // 组装频道设置的记录数据
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
            for (ChannelEntity channelEntity : channels) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("channelId", channelEntity.getChannel_id());
                map.put("channelType", channelEntity.getType());
                list.add(map);
            }
            HashMap<String, Object> calueMap = new HashMap<>();
            calueMap.put("type", 0);
            calueMap.put("channels", new Gson().toJson(list));
        } catch (Exception e) {
        }
    }

    /**
     * 关闭频道设置视图
     */
    public void close() {
        // Cleared so a later save does not steer back to a channel from this session.
        targetChannel = null;
        selectedChannel = null;
        startAnimation(closeAnimation);
    }

    public void open(final ChannelEntity targetChannel) {
        // A null target makes open a no-op; the panel is neither shown nor reset.
        if (targetChannel == null) {
            return;
        }
        this.targetChannel = targetChannel;
        selectedChannel = null;    //清空selected
        channelScrollView.scrollTo(0, 0);
        startAnimation(openAnimation);
        // Clicks are re-enabled on open because the add and remove animations switch them off
        // while running.
        if (myChannelAdapter != null) myChannelAdapter.setClickEnabled(true);
        if (recommendAdapter != null) recommendAdapter.setClickEnabled(true);
    }

    /**
     * 重新加载我的频道数据
     */
    public void reloadMyChannels() {
        getMyChannelFromLocal();
    }

    /**
     * 获取当前的频道列表
     */
    public List<ChannelEntity> getMyChannelList() {
        // Never returns null. The lazily created empty list is stored and reused.
        if (myChannelList == null) {
            myChannelList = new ArrayList<>();
        }
        return myChannelList;
    }

    public RecordManager.Where getWhere() {
        return RecordManager.Where.CHANNEL_SET;
    }

    public AnimationCallback getiAnimation() {
        return animationCallback;
    }

    public MoveToChannelCallback getiMoveToChannel() {
        return moveToChannelCallback;
    }

    public void setiAnimation(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    public void setiMoveToChannel(MoveToChannelCallback moveToChannelCallback) {
        this.moveToChannelCallback = moveToChannelCallback;
    }

    /**
     * Recommended grid. Tapping an item plays a scale/fade animation, then moves the channel into
     * "my channels" and enters edit mode.
     */
    class MyGridAdapter extends ContextListAdapter<ChannelEntity> {

        @BindView(R.id.textView_channel)
        TextView textViewChannel;
        @BindView(R.id.imageView_new)
        ImageView imageViewNew;

        /**
         * Starts false, so taps are ignored until open() enables them.
         */
        private boolean clickEnabled;
        private Animation addAnimation;

        public MyGridAdapter(Context context) {
            super(context);
            addAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_fade);
        }

        public void setClickEnabled(boolean enabled) {
            this.clickEnabled = enabled;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.channel_grid_item_layout, parent, false);
            } else {
                view = convertView;
            }

            // Rebinds the adapter's shared fields to this row, so they must be used right after
            // binding within the same getView.
            ButterKnife.bind(this, view);

            if (getItemAt(position) != null) {
                textViewChannel.setText(getItemAt(position).getChannel());
            }
            textViewChannel.setTextColor(ContextCompat.getColor(context, R.color.b2));
            textViewChannel.setBackgroundResource(R.drawable.new_channel_bg_day);
            imageViewNew.setVisibility(getItemAt(position).getLabel() == 1 ? VISIBLE : GONE);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    try {
                        //频道增加动画的记录
                        if (!clickEnabled) {
                            return;
                        }
                        if (view.getAnimation() != null) {
                            return;
                        }
                        // 根据索引找到对象
                        final ChannelEntity channel = recommendAdapter.getItemAt(position);
                        if (channel == null) {
                            return;
                        }
                        selectedChannel = channel;
                        // One-shot listener: it removes itself first, then restarts edit mode
                        // after the grid lays out the added channel.
                        dynamicGridView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                dynamicGridView.removeOnLayoutChangeListener(this);
                                if (dynamicGridView.isEditMode()) {
                                    dynamicGridView.startEditMode();
                                }
                            }
                        });
                        // One Animation instance is shared by all rows, so its listener is
                        // replaced per tap. Disabling clicks at start keeps two additions from
                        // overlapping.
                        addAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                setClickEnabled(false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                view.clearAnimation();
                                // addItem ignores duplicates, so a channel already in "my
                                // channels" is only removed from the recommendations.
                                myChannelAdapter.addItem(channel);
                                recommendAdapter.removeItem(channel);
                                // 添加完一个就默认进入编辑模式
                                if (!dynamicGridView.isEditMode()) enterEditMode();
                                //点击加号增加频道的记录
                                RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.CLICK_ADD_ITEM);
                                setClickEnabled(true);
                            }
                        });
                        view.startAnimation(addAnimation);
                        RecordManager.recordEvent(getWhere(), RecordManager.Action.CLICK_ADD_ITEM);
                    } catch (Exception e) {
                        // Any failure re-enables taps so the grid is not left locked.
                        setClickEnabled(true);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Draggable "my channels" grid. Items with attribute 1 are fixed: they cannot be moved or
     * removed, show no close icon, and are drawn in the r1 color. A null item is drawn as "+".
     */
    class MyDynamicGridAdapter extends ReorderableListAdapter<ChannelEntity> {

        private boolean clickEnabled = true;
        private final Animation removeAnimation;

        @BindView(R.id.textView_channel)
        TextView textViewChannel;
        @BindView(R.id.imageView_close)
        ImageView imageViewClose;
        @BindView(R.id.imageView_new)
        ImageView imageViewNew;

        protected MyDynamicGridAdapter(Context context, int columns) {
            super(context, columns);
            removeAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_fade);
        }

        @Override
        public void move(int index1, int index2) {
            super.move(index1, index2);
            // 拖动频道的动作记录
            RecordManager.recordEvent(getWhere(), RecordManager.Action.DRAG_ITEM);
        }

        @Override
        public void addItem(ChannelEntity item) {
            // Null is ignored, and so is any item already present by equals. The check is a linear
            // scan.
            if (item == null) {
                return;
            }
            for (ChannelEntity entity : getItems()) {
                if (entity.equals(item)) {
                    return;
                }
            }
            super.addItem(item);
        }

        @Override
        public void setItems(List<ChannelEntity> items) {
            // Null becomes an empty list so the grid can be cleared safely.
            if (items == null) items = new ArrayList<>();
            super.setItems(items);
        }

        public void setClickEnabled(boolean enabled) {
            this.clickEnabled = enabled;
        }

        @Override
        public boolean isMovable(int position) {
            // Null and fixed (attribute 1) items stay in place during drag.
            return getItemAt(position) != null && getItemAt(position).getAttribute() != 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.channel_grid_item_layout, parent, false);
            } else {
                view = convertView;
            }

            ButterKnife.bind(this, view);

            if (getItemAt(position) == null) {
                textViewChannel.setText("+");
                imageViewClose.setVisibility(GONE);
                return view;
            }

            textViewChannel.setText(getItemAt(position).getChannel());
            textViewChannel.setTextColor(getItemAt(position).getAttribute() == 1 ? ContextCompat.getColor(context, R.color.r1) : ContextCompat.getColor(context, R.color.b2));
            textViewChannel.setBackgroundResource(R.drawable.new_channel_bg_day);
            imageViewClose.setVisibility(dynamicGridView.isEditMode() && getItemAt(position).getAttribute() != 1 ? VISIBLE : GONE);
            imageViewNew.setVisibility(!dynamicGridView.isEditMode() && getItemAt(position).getAttribute() != 1 && getItemAt(position).getLabel() == 1 ? VISIBLE : GONE);// 非编辑模式下，可移动的新频道显示new标签

            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dynamicGridView.isEditMode()) {
                        if (!clickEnabled) {
                            return;
                        }

                        if (getItemAt(position) == null || getItemAt(position).getAttribute() == 1) {
                            return;
                        }

                        // While the removal animation runs, the item is marked fixed (attribute 1)
                        // so it cannot be dragged or tapped again. It is set back to 0 before it
                        // moves to the recommended grid.
                        removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                setClickEnabled(false);
                                getItemAt(position).setAttribute(1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try {
                                    final ChannelEntity entity = getItemAt(position);
                                    entity.setAttribute(0);
                                    removeItem(entity);
                                    RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.CLICK_DELETE_ITEM);
                                    recommendAdapter.addItem(entity);
                                    // If the removed channel was the one to return to, it is
                                    // forgotten so the save falls back. targetChannel is cleared
                                    // only when no added channel takes precedence. Example:
                                    // removing the open target with nothing added makes the save
                                    // pick index 0.
                                    if (entity.equals(selectedChannel)) selectedChannel = null;
                                    if (selectedChannel == null && targetChannel != null && entity.equals(targetChannel)) {
                                        targetChannel = null;
                                    }
                                    setClickEnabled(true);
                                } catch (Exception e) {
                                    setClickEnabled(true);
                                }
                            }
                        });
                        view.startAnimation(removeAnimation);

                    } else {
                        if (getItemAt(position) != null) {
                            // Index is taken at tap time and posted only after the close animation
                            // ends.
                            final int index = myChannelAdapter.getItems().indexOf(getItemAt(position));
                            if (index != -1) {
                                // 跳转到指定频道
                                ChannelSetView.this.setiMoveToChannel(new MoveToChannelCallback() {
                                    @Override
                                    public void execute() {
                                        EventBus.getDefault().post(GoToChannelEvent.newInstance(index));
                                    }
                                });
                                EventBus.getDefault().post(new CloseChannelSetViewEvent());
                            }
                        }
                    }
                }
            };
            textViewChannel.setOnClickListener(listener);
            imageViewClose.setOnClickListener(listener);
            // A long press outside edit mode enters it and consumes the event. In edit mode it
            // returns false and leaves the event unconsumed.
            textViewChannel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (!dynamicGridView.isEditMode()) {
                        // 直接进入编辑模式
                        toggleEditMode();
                        return true;
                    }
                    return false;
                }
            });

            return view;
        }

    }
}
