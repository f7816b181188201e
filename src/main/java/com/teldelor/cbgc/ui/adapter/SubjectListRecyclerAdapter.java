/*
 * Shows topic and subject pages in a news list: position 0 is the header, and some item kinds get
 * their own rows. These are a subject-type link (30), a topic head (101), a subject head (102,
 * 103), an empty-list notice (104) and a tag cloud (-31); every other kind goes to the parent
 * adapter. onBindViewHolder casts the holder by the item's kind, so the view type used in
 * onCreateViewHolder must equal that kind. setSubjects feeds the tag cloud. The SubscribeListener
 * given at construction receives subscribe-button taps from subject heads.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.a.SubjectListDividerDecoration;
import com.teldelor.cbgc.ui.activity.DataListActivity;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.view.FlowLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ValueUtils;
import melneren.com.melneren.image.ImageLoader;

import java.util.List;

/**
 * 更多话题 ／ 专题适配器
 *
 */
public class SubjectListRecyclerAdapter extends NewsListRecyclerAdapter {
    /**
     * Entries for the tag cloud row; while this is null or empty, that row shows no tags.
     */
    private List<SubjectItem> subjects;

    /**
     * Called with the entity's subscription state as it was when the button was tapped, not the
     * toggled value.
     */
    public interface SubscribeListener {
        void onSubscribeChanged(boolean isSubscribed);
    }
    private SubscribeListener listener;

    /**
     * Also installs a SubjectListDividerDecoration on the given recycler view, so creating this
     * adapter changes how that view draws its separators.
     */
    public SubjectListRecyclerAdapter(SuperRecyclerView recyclerView, Tagged target, SubscribeListener
            listener) {
        super(recyclerView, target);
        this.listener = listener;
        recyclerView.setItemDecoration(new SubjectListDividerDecoration(getContext()));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on head rows and special rows (kinds 101 to 104 and -31) are swallowed. A null
        // item, or a lookup that throws and is logged, still passes the tap to the parent handler.
        try {
            NewsListItemEntity item = getItems().get(position);
            if (item != null) {
                // 不响应点击空列表数据、话题、专题
                if (item.getKind() == 101 || item.getKind() == 102
                        || item.getKind() == 103 || item.getKind() == 104
                        || item.getKind() == -31) {
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        super.onItemClick(view, position);
    }

    /**
     * Replaces the listener only for holders created later; existing head holders keep the copy
     * they received at creation.
     */
    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 30:
                holder = new SubjectTypeHolder(LayoutInflater.from(getContext()).inflate(R.layout.vw_subject_type, parent,
                        false));
                break;
            case 101:
                // Both head holders receive this adapter and the listener current at creation
                // time.
                holder = new TopicHeadHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_topic_head, parent, false),
                        this, listener);
                break;
            case 102:
            case 103:
                holder = new SubjectHeadHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_subject_head, parent,
                        false), this, listener);
                break;
            case 104:
                holder = new EmptyListHolder(LayoutInflater.from(getContext()).inflate(R.layout.vw_topic_list_data_empty,
                        parent, false));
                break;
            case -31:
                holder = new AllTypeHolder(LayoutInflater.from(getContext()).inflate(R.layout.vw_subject_all_type, parent,
                        false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Any exception during binding is dropped, including a ClassCastException when a holder
        // does not match the item's kind, and the row keeps its previous content.
        try {
            // Position 0 is always bound as a HeaderHolder, whatever its kind; every later
            // position is dispatched by kind.
            if (position > 0) {
                NewsListItemEntity entity = getItems().get(position);
                // Each special kind calls its holder's own method. Kind 30 also receives item 0,
                // because tapping it copies fields into that header entity and opens it.
                if (entity != null && entity.getKind() == 104) {
                    ((EmptyListHolder) holder).showEmpty();
                } else if (entity != null && entity.getKind() == 30) {
                    ((SubjectTypeHolder) holder).bind(entity, getItems().get(0));
                } else if (entity != null && entity.getKind() == -31) {
                    ((AllTypeHolder) holder).showTags();
                } else {
                    super.onBindViewHolder(holder, position);
                }
            } else {
                ((HeaderHolder) holder).bindItem(getContext(), getItems().get(position), position);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Shared base of the topic and subject heads: holds the head image, the description and the
     * listener, and sizes the image to the full screen width.
     */
    static class HeaderHolder extends NewsListRecyclerAdapter.BaseItemHolder {

        @BindView(R.id.img_subject_head)
        ImageView mImageViewHead;

        @BindView(R.id.txt_desc)
        TextView mTextViewDesc;

        SubscribeListener listener;

        /**
         * The same line colour shows while loading, on failure and for an empty URL. Images fade
         * in over 500 ms when they come from network or disk, and without animation when they come
         * from memory.
         */
        protected DisplayImageOptions displayOptions = ImageOptions.newBuilder().showImageForEmptyUri(R.color.colorLineHorizontalDayMode)
                .showImageOnFail(R.color.colorLineHorizontalDayMode)
                .showImageOnLoading(R.color.colorLineHorizontalDayMode)
                .displayer(new FadeInBitmapDisplayer(500, true, true, false))
                .build();

        HeaderHolder(View itemView, NewsListRecyclerAdapter adapter, SubscribeListener listener) {
            super(itemView, adapter);
            this.listener = listener;
            // The image is screen width by 9/16 of it. For example, a 1080-pixel screen gives 1080
            // × 9 / 16 = 607.5, which integer division truncates to 607.
            DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            ViewGroup.LayoutParams params = mImageViewHead.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth * 9 / 16;
        }
    }

    /**
     * Head for kind 101, with a shorter banner than the subject head.
     */
    static class TopicHeadHolder extends HeaderHolder {

        TopicHeadHolder(View itemView, SubjectListRecyclerAdapter adapter, SubscribeListener listener) {
            super(itemView, adapter, listener);
            // Overrides the 9:16 height set by the base constructor. For example, 1080 × 19 / 54 =
            // 380 pixels on a 1080-pixel screen.
            DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            ViewGroup.LayoutParams params = mImageViewHead.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth * 19 / 54;
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity item, int position) {
            // After the base binding, fills the description and loads the big image through the
            // universal image loader with the fade-in options.
            super.bindItem(context, item, position);
            mTextViewDesc.setText(item.getSubject_desc());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getBig_img(), mImageViewHead, displayOptions);
        }
    }

    /**
     * Head for kinds 102 and 103: adds a title, a subscribe button and author lines to the shared
     * header.
     */
    static class SubjectHeadHolder extends HeaderHolder {
        @BindView(R.id.subject_title)
        TextView mSubjectTitle;
        @BindView(R.id.textView_subscribe)
        TextView mLikeBtn;
        @BindView(R.id.author_name)
        TextView mAuthorNameTV;
        @BindView(R.id.author_desc)
        TextView mAuthotDescTV;

        SubjectHeadHolder(View itemView, SubjectListRecyclerAdapter adapter, SubscribeListener
                listener) {
            super(itemView, adapter, listener);
            // Sets the same 9:16 size the base constructor already applied.
            DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            ViewGroup.LayoutParams params = mImageViewHead.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth * 9 / 16;
        }

        @Override
        public void bindItem(Context context, NewsListItemEntity entity, int position) {
            super.bindItem(context, entity, position);
            // The button background shows the state at bind time and changes only when the row is
            // bound again.
            if (entity.is_subscribed()) {
                mLikeBtn.setBackgroundResource(R.mipmap.icon_subscribed_big);
            } else {
                mLikeBtn.setBackgroundResource(R.mipmap.icon_subscribe_big);
            }
            // The entity and the button are not changed here; only the listener learns of the tap.
            mLikeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubscribeChanged(entity.is_subscribed());
                    }
                }
            });
            mTextViewDesc.setText(entity.getSubject_desc());
            mSubjectTitle.setText(entity.getSubject_name());
            // The subject name is written but the title stays hidden, so it is not shown in this
            // head.
            mSubjectTitle.setVisibility(View.GONE);
            // Unlike the topic head, this uses the other ImageLoader builder, with g4_day as
            // placeholder, error and fallback colour.
            ImageLoader.newDisplayBuilder(entity.getBig_img())
                    .placeholder(R.color.g4_day)
                    .error(R.color.g4_day)
                    .fallback(R.color.g4_day)
                    .into(mImageViewHead);
            // Needs both speaker and speaker description to be non-empty, yet formats only the
            // description; otherwise shows the no-author string. The author description view is
            // not filled here.
            if (!TextUtils.isEmpty(entity.getSubject_speaker()) && !TextUtils.isEmpty(entity
                    .getSubject_speaker_desc())) {
                mAuthorNameTV.setText(itemView.getContext().getString(R.string.text_author_desc, entity.getSubject_speaker_desc()));
            } else {
                mAuthorNameTV.setText(itemView.getContext().getString(R.string.text_author_desc_null));
            }
        }
    }

    /**
     * Non-static because it reads the adapter's subjects list and the adapter's recycler view
     * reference.
     */
    protected class AllTypeHolder extends BaseViewHolder {
        @BindView(R.id.type_list)
        FlowLayout mListView;
        /**
         * Tags are added once per holder. Later binds leave the existing tags in place, even after
         * setSubjects replaces the list.
         */
        boolean tagsAdded = false;

        AllTypeHolder(View itemViiew) {
            super(itemViiew);
        }

        public void showTags() {
            // Returns before setting the flag, so the tags are built on the first bind after a
            // non-empty list arrives.
            if (ValueUtils.isEmptyList(subjects)) {
                return;
            }
            if (tagsAdded) {
                return;
            }
            TextView tagView;
            for (final SubjectItem subject : subjects) {
                // Inflated without a parent, so the layout parameters are built by hand: wrap
                // content, with 12 dp to the right and 9 dp below each tag.
                tagView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_subject_tag, null);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams.rightMargin = (int) DensityUtils.dpToPx(12);
                mLayoutParams.bottomMargin = (int) DensityUtils.dpToPx(9);
                tagView.setLayoutParams(mLayoutParams);
                tagView.setText(subject.name);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap asks the recycler view, through the adapter's reference, to select
                        // this subject's id.
                        getRecyclerViewRef().get().selectSubject(subject.subjectId);
                    }
                });
                mListView.addView(tagView);
            }
            tagsAdded = true;
        }

    }

    /**
     * Row naming one subject kind; tapping its title area opens DataListActivity for that kind.
     */
    static class SubjectTypeHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView mTitleTextView;
        @BindView(R.id.title_layout)
        ViewGroup mTitleContainer;

        SubjectTypeHolder(View itemViiew) {
            super(itemViiew);
        }

        /**
         * header is item 0 of the list. A tap writes this row's kind name and subject kind into it
         * before putting it in the intent, so the header entity stays changed afterward.
         */
        public void bind(final NewsListItemEntity item, final NewsListItemEntity header) {
            mTitleTextView.setText(item.getSk_kind());
            mTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    header.setSk_kind(item.getSk_kind());
                    header.setSk_id(item.getSubject_kind());
                    Intent intent = new Intent(itemView.getContext(), DataListActivity.class);
                    intent.putExtra("bundle_news_kind", header.getKind());
                    intent.putExtra("bundle_news_item", header);
                    intent.putExtra("bundle_from", header.getFromForTopicAndCover());
                    itemView.getContext().startActivity(intent);
                    // Records a more-subject click event after the activity is started.
                    RecordManager.recordEvent(RecordManager.Where.NEWS_SUBJECT,
                            RecordManager.Action.CLICK_MORE_SUBJECT);
                }
            });
        }
    }

    /**
     * Notice row shown for kind 104 when there are no articles.
     */
    static class EmptyListHolder extends BaseViewHolder {

        @BindView(R.id.not_login_tv)
        TextView mNotLoginTv;
        @BindView(R.id.image)
        ImageView image;

        EmptyListHolder(View itemViiew) {
            super(itemViiew);
            // The cast holds because the view was inflated with the RecyclerView as parent. Adds a
            // 38 dp top margin and a 37 dp bottom margin.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemViiew.getLayoutParams();
            lp.setMargins(0, (int) DensityUtils.dpToPx(38), 0, (int) DensityUtils.dpToPx(37));
            itemViiew.setLayoutParams(lp);
        }

        public void showEmpty() {
            mNotLoginTv.setText(R.string.no_article_yet);
            image.setImageResource(R.mipmap.blank_subject_list);
        }
    }

    /**
     * Only stores the list; a tag row that is already filled does not pick up the new entries.
     */
    public void setSubjects(List<SubjectItem> subjects) {
        this.subjects = subjects;
    }

    /**
     * One tag: the id sent when it is selected and the label shown.
     */
    public static class SubjectItem {
        int subjectId;
        String name;

        public SubjectItem(int sb, String name) {
            this.subjectId = sb;
            this.name = name;
        }
    }
}
