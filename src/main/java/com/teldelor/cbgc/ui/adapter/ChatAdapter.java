package com.teldelor.cbgc.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DateUtils;
import melneren.com.melneren.image.ImageLoader;

/**
 * Chat list adapter. Each row's layout depends on whether its comment belongs to the logged-in
 * user.
 */
public class ChatAdapter extends BaseSuperRecyclerViewAdapter<Comment> {

    /**
     * Scroll callbacks go here. While it is null, scroll events are ignored.
     */
    StateChangeListener listener;

    public ChatAdapter(final SuperRecyclerView recyclerView) {
        super(recyclerView);
        // The scroll listener reads the listener field on every event, so setListener can be
        // called after construction and still takes effect.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a LinearLayoutManager is handled. Any other layout manager produces no
                // callback.
                if (listener != null && recyclerView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                    // Reports true while the last visible position is more than five positions below the last index.
                    // With 20 items the last index is 19, so values below 14 give true and 14 or
                    // higher give false.
                    if (linearLayoutManager.findLastVisibleItemPosition() < getDataList().size() - 1 - 5) {
                        listener.onStateChanged(true);
                    } else {
                        listener.onStateChanged(false);
                    }
                }

            }
        });
    }

    /**
     * Can be called at any time. Passing null stops the callbacks.
     */
    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only ChatAdapter.ViewHolder rows are bound here. Other holder types are left as they
        // are.
        if (holder instanceof ViewHolder) {
            Comment c = getDataList().get(position);
            boolean showTime;
            // the time is shown when at least two minutes passed since the previous message
            if (position > 0) {
                Comment previous = getDataList().get(position - 1);
                // happen_time is compared in milliseconds, and 1000 * 60 * 2 = 120000. A gap of
                // 119000 hides the time; a gap of 120000 shows it.
                showTime = c.happen_time - previous.happen_time >= 1000 * 60 * 2;
            } else {
                // The first row has no previous message, so its time always shows.
                showTime = true;
            }
            ((ViewHolder) holder).bind(getDataList().get(position), showTime);

            // The last row gets 100 px of bottom padding. Other rows must be reset to 0, because a
            // recycled last-row holder would otherwise keep the padding in the middle of the list.
            if (position >= getItemCount() - 1) {
                holder.itemView.setPadding(0, 0, 0, 100);
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemType and marks the user's own message.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vw_my_chat, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vw_other_chat, parent, false));
        }
    }

    @Override
    public int getItemType(int position) {
        Comment entity = getDataList().get(position);
        // The own-message check needs a saved login. When nobody is logged in, every row is type
        // 1.
        if (LoginManager.getSavedLogin().onSaved() && entity.user_id == LoginManager.getSavedLogin().getLoginResult().user_id) {
            return 0;
        } else {
            return 1;
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.head_icon)
        ImageView mHead;

        @BindView(R.id.content)
        TextView mContent;

        @BindView(R.id.nickname)
        TextView mNickName;

        @BindView(R.id.time)
        TextView mTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Comment model, boolean showTime) {
            ImageLoader.newDisplayBuilder(model.avatar)
                    .placeholder(R.mipmap.icon_avatar_small)
                    .error(R.mipmap.icon_avatar_small)
                    .fallback(R.mipmap.icon_avatar_small)
                    .radius(32)
                    .into(mHead);
            mContent.setText(model.content);
            mNickName.setText(model.nickname);
            // The time text is set even when it will be hidden, so the view is always current.
            mTime.setText(DateUtils.formatTimeAgo(model.happen_time));
            // Visibility is set in both branches because holders are recycled.
            if (showTime) {
                mTime.setVisibility(View.VISIBLE);
            } else {
                mTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when the last visible position is 0 or within two of the list size. With 10 items that means 0, or 8
     * and above. Returns false when the inner RecyclerView is null or does not use a
     * LinearLayoutManager.
     */
    public boolean isAtEdge() {
        RecyclerView recyclerView = getRecyclerViewRef().get().getRecyclerView();
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                return last == 0 || last >= getDataList().size() - 2;
            }
        }
        return false;
    }

}
