/*
 * Binds one subscription topic row: it loads the topic image, makes a tap open the item through
 * NewsRepository, and sets the subscribe button background from the entity's subscribed state.
 * bindSubject builds a fresh NewsListItemEntity from loose values and passes it to bindEntity,
 * which does the binding. The constructor must run first, because ButterKnife fills mImage and
 * mSub there.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.widget2.ImageFourOne;

import melneren.com.melneren.image.ImageLoader;

public class SubscribeViewHolder
{
    @BindView(R.id.image_topic)
    ImageFourOne mImage;

    @BindView(R.id.tv_sub)
    TextView mSub;

    private View itemView;

    public SubscribeViewHolder(View itemView)
    {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bindSubject(final Context context, long subject_id, String subject_name, String big_img, boolean is_subscribed, String desc)
    {
        NewsListItemEntity entity = new NewsListItemEntity();
        // Flag 13 is set here, but a tap changes it to 5 before openNewsItem runs.
        entity.setFlag(13);
        entity.setSubject_id(subject_id);
        entity.setSubject_name(subject_name);
        entity.setBig_img(big_img);
        entity.setIs_subscribed(is_subscribed);
        entity.setSubject_desc(desc);

        bindEntity(context, entity);
    }

    /**
     * The context argument is not read; only entity.is_subscribed() chooses between the two
     * mipmaps.
     */
    public void updateSubscribeButton(Context context, NewsListItemEntity entity)
    {
        mSub.setBackgroundResource(entity.is_subscribed() ? R.mipmap
                .cg_subscribe_ok : R.mipmap.cg_subscribe);
    }

    public void bindEntity(final Context context, final NewsListItemEntity entity)
    {
        // The same default 4:1 image is used while loading, on error and as the fallback.
        ImageLoader
                .newDisplayBuilder(entity.getBig_img())
                .placeholder(R.mipmap.default_image_4_1)
                .error(R.mipmap.default_image_4_1)
                .fallback(R.mipmap.default_image_4_1)
                .into(mImage);

        // The listener captures this entity, so a recycled row opens whichever entity was bound to
        // it last. Each tap also changes that entity's flag.
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                entity.setFlag(5);
                NewsRepository.openNewsItem(context, entity);
            }
        });
        // This is the last step, so the button always matches is_subscribed even after the row
        // showed another entity.
        updateSubscribeButton(context, entity);
    }
}
