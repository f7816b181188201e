/*
 * Fills the emotion picker grid from EmotionEntity items. The emoji type inflates a text layout
 * that shows the entity's value. Other types inflate an image layout that shows its drawable
 * resource. getItemViewType returns the entity's type, so the grid only hands back a recycled view
 * of the same kind, and that is what makes reusing the tagged holder in getView work.
 */
package com.teldelor.cbgc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.EmotionEntity;

/**
 * 表情图标 grid view 数据适配器
 *
 */
public class EmotionGridAdapter extends ContextListAdapter<EmotionEntity> {

    private LayoutInflater inflater;

    public EmotionGridAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        EmotionEntity entity = getItems().get(position);
        // Because the entity type doubles as the view type, it must lie between 0 and TYPE_COUNT
        // minus one.
        return entity.getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EmotionEntity entity = getItems().get(position);
        EmotionViewHolder holder = null;
        // Only the holder field that matches the inflated layout is set, and the other stays null.
        if (convertView == null) {
            holder = new EmotionViewHolder();
            if (entity.getType() == EmotionEntity.TYPE_EMOJI) {// emoji表情
                convertView = inflater.inflate(R.layout.emotion_item_emoji, null);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.textView_emotion);
            } else {
                convertView = inflater.inflate(R.layout.emotion_item_image, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView_emotion);
            }
            convertView.setTag(holder);

        } else {
            // The recycled view already has a holder whose populated field matches this entity's
            // type.
            holder = (EmotionViewHolder) convertView.getTag();
        }

        // TYPE_IMAGE and TYPE_DELETE share the image path, and a type matching neither case keeps
        // the image layout with no content set.
        switch (entity.getType()) {
            case EmotionEntity.TYPE_EMOJI:// emoji表情
                holder.textView.setText(entity.getValue());
                break;

            case EmotionEntity.TYPE_IMAGE:
            case EmotionEntity.TYPE_DELETE:
                holder.imageView.setImageResource(entity.getRes());
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return EmotionEntity.TYPE_COUNT;
    }

    public static class EmotionViewHolder {
        public TextView textView;
        public ImageView imageView;
    }
}
