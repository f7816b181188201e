/*
 * Shows a user's message list in a SuperRecyclerView and picks one of four holders for each item
 * from the entity's type code: 107 comment, 108 like, 109 text notice, 110 image notice. Each
 * holder's bind copies entity fields into its views and keeps the context and entity for its click
 * handlers. Those handlers open a reply popup, open the news item, or start
 * NewActiveContainerActivity with the notice's hyperlink. The like holder reuses the comment
 * holder's layout and bind and overrides only the getters that choose which fields to show.
 * Comment holders receive the fragment manager when they are created.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.UserMessageEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.NewActiveContainerActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import com.teldelor.cbgc.ui.widget2.MoreTextView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.List;

import melneren.com.melneren.image.ImageLoader;

public class UserMessageItemAdapter extends BaseSuperRecyclerViewAdapter<UserMessageEntity> {

    private FragmentManager fragmentManager;
    /**
     * Defaults to the comment page in my messages; setWhere returns this so it can be chained
     * after construction.
     */
    private RecordManager.Where  where = RecordManager.Where.COMMENT_PAGE_IN_MY_MESSAGE;

    public UserMessageItemAdapter setWhere(RecordManager.Where where) {
        this.where = where;
        return this;
    }

    public UserMessageItemAdapter(SuperRecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Each comment holder gets the manager in its constructor, so holders created before this call
     * keep null and ignore reply taps.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Every holder from onCreateItemViewHolder extends ItemHolder, so the cast holds and bind
        // dispatches to the row's subclass.
        UserMessageEntity entity = getItems().get(position);
        ((ItemHolder) holder).bind(getContext(), entity);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setItems(List<UserMessageEntity> list) {
        super.setItems(list);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 消息类型：107 评论，108 点赞，109 纯文字通知，110 图文通知
        switch (viewType) {
            // 107 and 108 share the user_message_comment_thumb layout; only the comment holder
            // receives the fragment manager that makes replying possible.
            case 107:
                return new UserMessageCommentHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.user_message_comment_thumb, parent, false), fragmentManager);
            case 108:
                return new UserMessageThumbHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.user_message_comment_thumb, parent, false));
            case 109:
                return new UserMessageTextNotificationHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.user_message_notify_text, parent, false));
            case 110:
                return new UserMessageImageNotificationHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.user_message_notify_image, parent, false));
            // Any other code, for example 0, falls back to a comment holder, so an unexpected type
            // still renders with the comment layout.
            default:
                return new UserMessageCommentHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.user_message_comment_thumb, parent, false), fragmentManager);
        }
    }

    /**
     * Returns the entity's raw type code; these are the codes the switch in onCreateItemViewHolder
     * tests.
     */
    @Override
    public int getItemType(int position) {
        UserMessageEntity entity = getItems().get(position);
        return entity.getType();
    }

    /**
     * Common base that lets onBindItemViewHolder call bind on any row; its own bind does nothing
     * and each holder overrides it.
     */
    private static class ItemHolder extends BaseViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void bind(Context context, UserMessageEntity entity) {
        }
    }


    /**
     * 评论和回复holder
     */
    protected static class UserMessageCommentHolder extends ItemHolder {

        protected Context context;
        protected UserMessageEntity entity;

         /**
          * Read in bind to show or hide the reply text; the like holder sets it false in its
          * constructor.
          */
         protected boolean replyVisible = true;

        @BindView(R.id.img_user_avatar)
        ImageView mImageAvatar;

        @BindView(R.id.nickname)
        TextView mTextNickName;

        @BindView(R.id.time)
        TextView mTextTime;

        @BindView(R.id.textView_other_reply)
        MoreTextView mTextOtherReply;

        @BindView(R.id.textView_my_comment)
        MoreTextView mTextMyContent;

        @BindView(R.id.img_news_image)
        ImageView mImageNews;

        @BindView(R.id.textView_news_title)
        TextView mTextNewsTitle;

        @BindView(R.id.textView_reply)
        TextView mTextReply;

        /**
         * Rebuilt in each bind with the bound entity's news id, so a recycled row never keeps the
         * previous row's id.
         */
        private NewsRepository.CommentSendCallback commentCallback;

        public UserMessageCommentHolder(View itemView, FragmentManager fragmentManager) {
            super(itemView);
            this.fragmentManager = fragmentManager;
        }

        private FragmentManager fragmentManager;

        CommentMenuPop menu;

        @OnClick({R.id.textView_reply, R.id.layout_other_reply})
        public void onReplyClick() {
            // Rows without a fragment manager, such as likes, and rows not yet bound ignore the
            // tap.
            if (fragmentManager == null || entity == null) {
                return;
            }
            // A new popup is made for each tap, and its send listener hands the typed text to
            // submitComment.
            menu = new CommentMenuPop(fragmentManager);
            menu.setSendListener(new StringMatcher() {
                @Override
                public boolean matches(String s) {
                   return submitComment(s);
                }
            });
            // Only the nickname of the person being answered is set before the Comment goes to
            // setTarget.
            Comment c = new Comment();
            c.nickname = entity.getReplyMeNickName();
            menu.setTarget(c);
            menu.showComment();
        }

        /**
         * Returns false when gotoLogin returns false, and true otherwise, including blank text
         * that only shows a toast. The reply carries the entity's news id, the replied comment and
         * user ids, and its first id.
         */
        private boolean submitComment(String comment) {
            if (!LoginManager.getSavedLogin().gotoLogin(context)) {
                return false;
            }

            // Text made only of spaces, such as "  ", trims to empty and is rejected like null or
            // empty text.
            if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
                ToastUtil.show(context, (CharSequence) context.getString(R.string.comment_not_empty));
                return true;
            }
            NewsRepository.getInstance().sendNestedReply(entity.getNews_id(), comment,
                    entity.getReplyme_id(), entity.getReplyme_userid(), entity.getFirst_id(), commentCallback);
            return true;
        }

        /**
         * 获取评论人头像URL
         */
        protected String getAvatarUrl(UserMessageEntity entity) {
            return entity.getReplyMeAvatarUrl();
        }

        @Override
        public void bind(Context context, UserMessageEntity entity) {
            super.bind(context, entity);
            this.context = context;
            // Needs the context and news id of the entity being bound, so it is created here
            // rather than in the constructor.
            this.commentCallback=new NewsRepository.CommentSendCallback<>(this.context, entity.getNews_id());
            this.entity = entity;
            // The URL comes from getAvatarUrl, so the like holder can show the liker's avatar
            // through the same bind.
            ImageLoader.newDisplayBuilder(getAvatarUrl(entity))
                    .placeholder(R.mipmap.ic_avatar_default_in_profile_act)
                    .error(R.mipmap.ic_avatar_default_in_profile_act)
                    .radius(32)
                    .into(mImageAvatar);
            mTextNickName.setText(getNickname(entity));
            mTextTime.setText(getTimeText(entity));

            mTextOtherReply.setText(getOtherReplyText(context, entity));

            mTextMyContent.setText(getMyCommentText(context, entity));

            ImageLoader.newDisplayBuilder(entity.getNewsImageUrl())
                    .placeholder(R.mipmap.ic_cover_launcher)
                    .error(R.mipmap.ic_cover_launcher)
                    .radius(4)
                    .into(mImageNews);

            mTextNewsTitle.setText(entity.getNewsTitle());

            // INVISIBLE keeps the reply text's space in the layout, so like rows keep the same
            // geometry as comment rows.
            mTextReply.setVisibility(replyVisible ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * 获取他人回复字串
         */
        protected String getOtherReplyText(Context context, UserMessageEntity entity) {
            // Fills user_comment_alt with the logged-in user's nickname and the other person's
            // reply.
            return context.getString(R.string.user_comment_alt,
                    LoginManager.getSavedLogin().getLoginResult().getNickname(),
                    entity.getOtherReply());
        }

        /**
         * 获取评论昵称
         */
        protected String getNickname(UserMessageEntity entity) {
            return entity.getReplyMeNickName();
        }

        /**
         * 获取我的评论字串
         */
        protected String getMyCommentText(Context context, UserMessageEntity entity) {
            // An empty child nickname selects the two-argument string (my nickname, my comment). A
            // non-empty one selects user_comment_my_second_alt, which puts the child nickname
            // between them.
            if (TextUtils.isEmpty(entity.getChild_nickname())) {
                return context.getString(R.string.user_comment_my_first_alt,
                        LoginManager.getSavedLogin().getLoginResult().getNickname(),
                        entity.getMyComment());
            }
            return context.getString(R.string.user_comment_my_second_alt,
                    LoginManager.getSavedLogin().getLoginResult().getNickname(),
                    entity.getChild_nickname(), entity.getMyComment());
        }

        /**
         * 评论时间
         */
        protected String getTimeText(UserMessageEntity entity) {
            return DateUtils.formatTimeAgo(entity.getReplyMeTime());
        }

        @OnClick(R.id.layout_news_content)
        public void goNewsDetail() {
            // Ignores taps before the first bind, when context and entity are still null.
            if (context == null || entity == null) {
                return;
            }
            // Only the news id and flag are copied into a fresh entity for openNewsItem.
            NewsListItemEntity newsItem = new NewsListItemEntity();
            newsItem.setNews_id(entity.getNews_id());
            newsItem.setFlag(entity.getFlag());
            NewsRepository.openNewsItem(context, newsItem);
        }
    }


    /**
     * 点赞holder
     */
    protected static class UserMessageThumbHolder extends UserMessageCommentHolder {

        /**
         * A null fragment manager makes onReplyClick return early, and the reply text is hidden.
         * The rest of bind is inherited, with the getters below choosing the like fields.
         */
        public UserMessageThumbHolder(View itemView) {
            super(itemView, null);
            replyVisible = false;
        }

        /**
         * 获取点赞人头像URL
         * @param entity 实体
         * @return 返回用户头像URL
         */
        @Override
        protected String getAvatarUrl(UserMessageEntity entity) {
            return entity.getPraiseme_avatar();
        }
        /**
         * 获取点赞人昵称
         */
        @Override
        protected String getNickname(UserMessageEntity entity) {
            return entity.getPraiseme_nickname();
        }
        /**
         * 点赞内容
         */
        @Override
        protected String getOtherReplyText(Context context, UserMessageEntity entity) {
            // Shows the like content as is, without the nickname formatting that the comment
            // holder applies.
            return entity.getPraiseme_content();
        }

        /**
         * 获取我的评论字串
         */
        @Override
        protected String getMyCommentText(Context context, UserMessageEntity entity) {
            // Unlike the comment version, the logged-in nickname is not added. An empty child
            // nickname shows my comment alone; otherwise user_comment_alt pairs the child nickname
            // with my comment.
            if (TextUtils.isEmpty(entity.getChild_nickname())) {
                return entity.getMyComment();
            }
            return context.getString(R.string.user_comment_alt,
                    entity.getChild_nickname(),
                    entity.getMyComment());
        }

        /**
         * 点赞时间
         */
        @Override
        protected String getTimeText(UserMessageEntity entity) {
            return DateUtils.formatTimeAgo(entity.getPraiseme_time());
        }

        /**
         * Repeats the inherited steps; the thumb binding attaches its own listener that calls this
         * method.
         */
        @Override
        @OnClick(R.id.layout_news_content)
        public void goNewsDetail() {
            if (context == null || entity == null) {
                return;
            }
            NewsListItemEntity newsItem = new NewsListItemEntity();
            newsItem.setNews_id(entity.getNews_id());
            newsItem.setFlag(entity.getFlag());
            NewsRepository.openNewsItem(context, newsItem);
        }
    }


    /**
     * 系统消息，只有文字
     */
    protected static class UserMessageTextNotificationHolder extends ItemHolder {

        @BindView(R.id.img_user_avatar)
        ImageView mImageAvatar;

        @BindView(R.id.nickname)
        TextView mTextNickName;

        @BindView(R.id.time)
        TextView mTextTime;

        @BindView(R.id.textView_notify_content)
        TextView mTextNotifyContent;

        /**
         * Kept from bind for the click handler, which needs a context to start the activity and
         * the entity's hyperlink.
         */
        private Context context;
        private UserMessageEntity entity;

        public UserMessageTextNotificationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Context context, UserMessageEntity entity) {
            super.bind(context, entity);
            this.context = context; // 用于跳转页面
            this.entity = entity;

            ImageLoader.newDisplayBuilder(entity.getSys_avatar())
                    .placeholder(R.mipmap.ic_avatar_default_in_profile_act)
                    .error(R.mipmap.ic_avatar_default_in_profile_act)
                    .radius(32)
                    .into(mImageAvatar);

            mTextNickName.setText(entity.getSys_name());
            mTextTime.setText(DateUtils.formatTimeAgo(entity.getNotice_time()));

            mTextNotifyContent.setText(entity.getSys_content());
            // A non-empty hyperlink selects text_url_color; otherwise the color comes from theme
            // attribute b2. A tap only acts when the link color is shown.
            mTextNotifyContent.setTextColor(!TextUtils.isEmpty(entity.getHyperlink())
                    ? this.context.getResources().getColor(R.color.text_url_color)
                    : ThemeUtils2.getThemeData(this.context, R.attr.b2));
        }

        @OnClick(R.id.textView_notify_content)
        public void onNotifyContentClick() {
            // Taps before bind, or on notices without a hyperlink, do nothing.
            if (entity == null || TextUtils.isEmpty(entity.getHyperlink())) {
                return;
            }
            Intent intent = new Intent(context, NewActiveContainerActivity.class);
            // The link is passed under the extra key "URL", so the receiving activity has to read
            // this same key.
            intent.putExtra("URL", entity.getHyperlink());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * 系统消息，图文并茂
     */
    protected static class UserMessageImageNotificationHolder extends ItemHolder {

        @BindView(R.id.img_user_avatar)
        ImageView mImageAvatar;

        @BindView(R.id.nickname)
        TextView mTextNickName;

        @BindView(R.id.time)
        TextView mTextTime;

        @BindView(R.id.img_notify_content)
        ImageView mImageNotifyContent;

        @BindView(R.id.textView_notify_content)
        TextView mTextNotifyContent;

        private Context context;
        private UserMessageEntity entity;

        public UserMessageImageNotificationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Context context, UserMessageEntity entity) {
            super.bind(context, entity);
            this.context = context; // 用于跳转页面
            this.entity = entity;

            ImageLoader.newDisplayBuilder(entity.getSys_avatar())
                    .placeholder(R.mipmap.ic_avatar_default_in_profile_act)
                    .error(R.mipmap.ic_avatar_default_in_profile_act)
                    .radius(32)
                    .into(mImageAvatar);

            mTextNickName.setText(entity.getSys_name());
            mTextTime.setText(DateUtils.formatTimeAgo(entity.getNotice_time()));

            // Unlike the comment holder's news image, this also sets a fallback image.
            ImageLoader.newDisplayBuilder(entity.getNewsImageUrl())
                    .placeholder(R.mipmap.default_image_16_9)
                    .error(R.mipmap.default_image_16_9)
                    .fallback(R.mipmap.default_image_16_9)
                    .radius(4)
                    .into(mImageNotifyContent);

            mTextNotifyContent.setText(entity.getSys_content());
            mTextNotifyContent.setTextColor(!TextUtils.isEmpty(entity.getHyperlink())
                    ? this.context.getResources().getColor(R.color.text_url_color)
                    : ThemeUtils2.getThemeData(this.context, R.attr.b2));
        }

        /**
         * Here the whole notify-content layout is the click target, while the text-only holder
         * uses the text view itself.
         */
        @OnClick(R.id.layout_notify_content)
        public void onNotifyContentClick() {
            if (entity == null || TextUtils.isEmpty(entity.getHyperlink())) {
                return;
            }
            Intent intent = new Intent(context, NewActiveContainerActivity.class);
            intent.putExtra("URL", entity.getHyperlink());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
