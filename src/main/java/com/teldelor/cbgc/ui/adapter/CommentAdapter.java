/*
 * Shows a news item's comments in a ListView, using two layouts and view types: one for top-level
 * comments and one for replies. getView inflates the layout and holder for a new row, and bindView
 * fills it through ViewHolder.bind and wires praise, delete and row clicks back to the adapter.
 * Praise toggles update the comment object and the row at once, then go out through
 * NewsRepository. Deletes ask for confirmation, send the request, drop the comment from the list
 * and refresh. The list comes from setComments, and clicks reach OnCommentClickListener.
 */
package com.teldelor.cbgc.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.CommentList;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.widget2.CommonDialog;
import com.teldelor.cbgc.ui.widget.floating.FloatingHintView;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.util.CountFormatter;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.ThemeUtils;
import melneren.com.melneren.image.ImageLoader;

public class CommentAdapter extends BaseAdapter {

    protected Context context;

    /**
     * Null until setComments is called; getCount treats null as zero rows, so the other lookups
     * run only once a list is set.
     */
    protected CommentList comments;

    protected long newsId;

    /**
     * Optional; row and delete callbacks are skipped while it is null.
     */
    protected OnCommentClickListener listener;

    /**
     * One shared hint popup, built once, that floats the +1 text over a tapped praise button.
     */
    FloatingHintView tipPopup;

    public CommentAdapter(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        tipPopup = new FloatingHintView.FloatingHintBuilder((Activity) this.context)
                .setTextColor(Color.RED)
                .setTextSize(context.getResources().getDimensionPixelSize(R.dimen.trans_font_size))
                .setOffsetY(0 - context.getResources().getDimensionPixelSize(R.dimen.trans_y_offset))
                .setText("+1")
                .build();
    }

    protected void bindView(final int position, final View convertView) {
        // The tag is the ViewHolder that getView stored on this view.
        final ViewHolder holder = (ViewHolder) convertView
                .getTag();
        final Comment comment = comments.get(position);
        holder.bind(comment, context, new CommentActionListener() {
            @Override
            public void onPraise() {
                // Comments marked local take no praise or delete action.
                if (comment.local) {
                    return;
                }
                // The flag and count change locally before the request is sent, so the row updates
                // without waiting; the +1 hint shows only when praising.
                comment.is_praise = !comment.is_praise;
                if (comment.is_praise) {
                    comment.praise_count++;
                    tipPopup.setText(" +1");
                    tipPopup.showAt(holder.thumbComent);
                } else {
                    comment.praise_count--;
                }
                // A count of zero or less shows blank text; for example, 1 drops to 0 on unpraise
                // and the label empties.
                String tmpText = "";
                if (comment.praise_count > 0)
                    tmpText = "" + comment.praise_count;
                holder.thumbComent.setText(CountFormatter.formatCount(tmpText));
                holder.updateThumbStyle(comment.is_praise, context);
                togglePraise(comment);
            }

            @Override
            public void onDelete() {
                if (comment.local) {
                    return;
                }

                final CommonDialog dialog = new CommonDialog(context, true);
                dialog.setTitleText(context.getString(R.string.delete_comment));
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the request is sent, the comment at the position captured in
                        // this bind is removed, the list is redrawn, and the listener is told that
                        // same position.
                        deleteComment(comment);
                        comments.remove(position);
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onDeleteClick(position);
                        }
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideConfirmButton();
                    }
                });
                dialog.show();
            }
        });
        // Horizontal padding is reapplied on each bind, and vertical padding is set to zero.
        convertView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right), 0, context.getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right), 0);
        // A row shows its divider only when the next row starts a new thread. Example: with first,
        // reply, first, the reply row shows it and the first row does not; the last row never
        // does.
        if (position < getCount() - 1) {
            Comment nextComment = comments.get(position + 1);
            if (nextComment != null && nextComment.isFirstComment()) {
                holder.setDividerVisible(true);
            } else {
                holder.setDividerVisible(false);
            }
        } else {
            holder.setDividerVisible(false);
        }

        // Replaced on every bind so the captured position matches the current row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }


    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }


    /**
     * A null comment sends nothing; otherwise the repository is asked to delete by reply_id.
     */
    public void deleteComment(Comment comment) {
        if (comment != null) {
            NewsRepository.getInstance().deleteReply(comment.reply_id);
        }
    }

    public void setComments(CommentList comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }


    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }


    public void togglePraise(Comment comment) {
        if (comment != null) {
            // The second argument is the negation of is_praise at the moment of the call.
            NewsRepository.getInstance().togglePraise(comment.reply_id, !comment.is_praise);
        }
    }

    @Override
    public int getCount() {
        if (comments == null || comments.size() == 0) {
            return 0;
        } else {
            return comments.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must match the two values getItemViewType returns, so ListView recycles rows only into the
     * same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a top-level comment and 1 for a reply or a null entry.
        Comment comment = comments.get(position);
        if (comment != null && comment.isFirstComment()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is made when none is offered or its tag holds no ViewHolder; the view types
        // keep a recycled view's layout matching this row.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            ViewHolder holder = null;
            if (comments.get(position).isFirstComment()) {
                // Inflated without a parent, so the item root's layout params are not taken from
                // the ListView.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.vw_item_news_comment, null);
                holder = new ViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.vw_sub_item_news_comment, null);
                holder = new SubViewHolder(convertView);
            }
            convertView.setTag(holder);
        }
        bindView(position, convertView);
        return convertView;
    }

    public interface OnCommentClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which uses the binding class for
     * this holder.
     */
    static class ViewHolder {

        @BindView(R.id.avatar)
        ImageView mAvatar;

        @BindView(R.id.nickname)
        TextView mNickname;

        @BindView(R.id.time)
        TextView mTime;

        @BindView(R.id.content)
        TextView mContent;

        @BindView(R.id.divider)
        View mDivider;

        @BindView(R.id.layout)
        RelativeLayout mLayout;

        @BindView(R.id.delete)
        TextView delete;

        @BindView(R.id.thumb_comment)
        TextView thumbComent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final Comment comment, final Context context, final CommentActionListener listener) {
            // A comment whose first_id equals its reply_id is top-level and gets the avatar. A
            // reply hides the avatar and prefixes its content with the reply marker, the
            // replied-to nickname and a colon.
            if (comment.first_id == comment.reply_id) {
                mAvatar.setVisibility(View.VISIBLE);
                ImageLoader.newDisplayBuilder(comment.avatar)
                        .placeholder(R.mipmap.cg_avatar_default)
                        .error(R.mipmap.cg_avatar_default)
                        .radius(32)
                        .into(mAvatar);
                mContent.setText(comment.content);
            } else {
                mAvatar.setVisibility(View.GONE);
                mContent.setText("回复@" + comment.reply_nickname + ":" + comment.content);
            }
            mNickname.setText(comment.nickname);
            mTime.setText(DateUtils.formatTimeAgo(comment.happen_time));

            updateThumbStyle(comment.is_praise, context);
            // The count goes through CountFormatter and is blanked when it trims to 0, so an
            // unpraised comment shows no number.
            String tmpCount = "" + comment.praise_count;
            tmpCount = CountFormatter.formatCount(tmpCount);
            if (tmpCount != null && tmpCount.trim().equals("0")) {
                tmpCount = "";
            }
            thumbComent.setText(tmpCount);
            // The delete button appears only to the logged-in author of the comment.
            if (LoginManager.getSavedLogin().onSaved() &&
                    LoginManager.getSavedLogin().getLoginResult().getUser_id() == comment.user_id) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }

            if (listener != null) {
                // Each tap runs onPraise, then clears and restarts the scale animation so quick
                // taps replay it from the start.
                thumbComent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPraise();
                        thumbComent.clearAnimation();
                        thumbComent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_collect));
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDelete();
                    }
                });
            }
        }

        /**
         * INVISIBLE keeps the divider's space, so the row height does not change.
         */
        public void setDividerVisible(boolean visible) {
            if (visible) {
                mDivider.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The thumb icon is drawn on the right of the text; its color follows both the praise
         * state and night mode.
         */
        public void updateThumbStyle(boolean isThumbed, Context context) {
            Resources resources = context.getResources();
            if (isThumbed) {
                thumbComent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coment_thumbed, 0);
                if (ThemeUtils.isNightMode(context)) {
                    thumbComent.setTextColor(resources.getColor(R.color.r3_night));
                } else {
                    thumbComent.setTextColor(resources.getColor(R.color.r3_day));
                }
            } else {
                thumbComent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_thumb, 0);
                if (ThemeUtils.isNightMode(context)) {
                    thumbComent.setTextColor(resources.getColor(R.color.b4_night));
                } else {
                    thumbComent.setTextColor(resources.getColor(R.color.b4_day));
                }
            }
        }
    }

    /**
     * Reply rows add a second divider and swap roles. Asked to show the divider, it hides mDivider
     * and shows divider2; otherwise mDivider shows and divider2 takes no space.
     */
    static class SubViewHolder extends ViewHolder {

        @BindView(R.id.divider2)
        View divider2;

        SubViewHolder(View view) {
            super(view);
        }

        @Override
        public void setDividerVisible(boolean visible) {
            if (visible) {
                mDivider.setVisibility(View.INVISIBLE);
                divider2.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.GONE);
            }
        }
    }

    public interface ActionListener {
        void onActionClick();
    }

    /**
     * bindView supplies one anonymous instance per bind, holding that row's comment and holder.
     */
    public interface CommentActionListener {
        void onPraise();

        void onDelete();
    }

}
