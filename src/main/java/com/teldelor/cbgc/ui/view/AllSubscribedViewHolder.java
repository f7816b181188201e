package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teldelor.cbgc.ui.activity.TopicListActivity;

/**
 * The "all subscriptions" entry under a topic article: a tap opens the topic list on its "all"
 * tab.
 */
public class AllSubscribedViewHolder {

    public AllSubscribedViewHolder(final Context context, View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicListActivity.class);
                intent.putExtra("topic_index", 2);
                context.startActivity(intent);
            }
        });
    }
}
