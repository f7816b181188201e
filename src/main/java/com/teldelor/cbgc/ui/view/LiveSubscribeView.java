/*
 * A vertical, centred strip inflated from vw_live_subscribe that shows a text line plus share and
 * subscribe icons for a news item's live booking. Icon taps go straight to the LiveActionListener
 * from setEventListener, so that listener must be set before the user can tap. bookLive sends the
 * booking request. On success it flips the item's booked flag, swaps the icon, shows a toast and
 * posts a BookLiveEvent on the default EventBus.
 */
package com.teldelor.cbgc.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.event.BookLiveEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.util.BookLiveUtils;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public final class LiveSubscribeView extends LinearLayout {

    @BindView(R.id.share) ImageView share;
    @BindView(R.id.content) TextView content;
    @BindView(R.id.subscribe) ImageView subscribe;
    Unbinder unbinder;
    LiveActionListener listener = null;

    public interface LiveActionListener {

        void onSubscribeClick();

        void onShareClick();
    }

    public LiveSubscribeView(Context context) {
        super(context);
        init(null);
    }

    public LiveSubscribeView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(attrs);
    }

    public LiveSubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveSubscribeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor runs this. The layout is inflated into this view itself, so
     * ButterKnife.bind(this) can find share, content and subscribe among its children.
     */
    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(getContext()).inflate(R.layout.vw_live_subscribe, this);

        unbinder = ButterKnife.bind(this);
    }

    /**
     * Passes the item's news id and current booked flag to BookLiveUtils. The item is changed only
     * in onSuccess, so a failed request leaves it as it was. callback may be null; when given, it
     * shows a blank overlay at start and hides it at finish.
     */
    public void bookLive(final NewsListItemEntity item, final LoadingController callback) {
        BookLiveUtils.bookLive(getContext(), item.getNews_id(), item.is_booked(), new JsonResponseHandler2(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.showBlank();
                }
                // preOn records the state being requested: for an item not yet booked, preOn is
                // true.
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("type", 7);
                properties.put("preFrom", 1);
                properties.put("preOn", !item.is_booked());
                RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.CLICK_EVENT, properties);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body, HttpResponseEntity response) {
                super.onSuccess(statusCode, headers, body, response);
                // Inverts the flag, so false becomes true after a successful booking, and every
                // line below reads the new value.
                item.setIs_booked(item.is_booked() == false);
                // onDetachedFromWindow clears the bound field. A response that arrives after the
                // view has left the window skips the icon update but still shows the toast and
                // posts the event.
                if (LiveSubscribeView.this.subscribe != null) {
                    LiveSubscribeView.this.setSubscribed(item.is_booked());
                }
                if (item.is_booked() == true) {
                    ToastUtil.show(LiveSubscribeView.this.getContext(), R.string.book_success);
                } else {
                    ToastUtil.show(LiveSubscribeView.this.getContext(), R.string.unbook_success);
                }
                BookLiveEvent event = new BookLiveEvent();
                item.setIs_booked(item.is_booked());
                event.setData(item);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.hideBlank();
                }
            }
        });
    }

    /**
     * Releases the bindings made in init and sets share, content and subscribe to null.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    public void setContent(String contentStr) {
        this.content.setText(contentStr);
    }

    public void setEventListener(LiveActionListener listener) {
        this.listener = listener;
    }

    /**
     * true shows subscribed_live and false shows subscribe_live; like setContent, this needs the
     * bound field.
     */
    public void setSubscribed(boolean isSubscribed) {
        if (isSubscribed) {
            subscribe.setImageResource(R.mipmap.subscribed_live);
        } else {
            subscribe.setImageResource(R.mipmap.subscribe_live);
        }
    }

    /**
     * Notifies the listener first, then records a click of type 8; the subscribe click is recorded
     * as type 7 inside bookLive instead.
     */
    @OnClick(R.id.share)
    void share() {
        listener.onShareClick();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("type", 8);
        RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.CLICK_EVENT, properties);
    }

    @OnClick(R.id.subscribe)
    void subscribe() {
        listener.onSubscribeClick();
    }
}
