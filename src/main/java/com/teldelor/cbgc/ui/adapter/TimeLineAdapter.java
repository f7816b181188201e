/*
 * Builds one timeline row per NewsDetail.TimeLine item, showing its brief, its title and a
 * relative time, with a content background chosen by night mode. Each call inflates a new view and
 * a new ViewHolder, so no row is reused. After the first layout pass, a listener stretches the
 * timeline bar to the row's measured height.
 */
package com.teldelor.cbgc.ui.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.ThemeUtils;

public class TimeLineAdapter extends BaseViewAdapter {

    static class ViewHolder {
        @BindView(R.id.timeline)
        View mTimeline;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.content)
        TextView mContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected TimeLineAdapter() {
        super(null);
    }

    @Override
    public View getView(int position) {
        final NewsDetail.TimeLine item = (NewsDetail.TimeLine) getItem(position);
        // A position with no item yields null instead of a view.
        if (item == null) {
            return null;
        }
        final View v = LayoutInflater.from(this.context).inflate(R.layout.vw_timelinew, null);
        final ViewHolder holder = new ViewHolder(v);
        holder.mContent.setText(item.brief);
        holder.mTitle.setText(item.title);
        holder.mTime.setText(DateUtils.formatTimeAgo(item.time));

        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (ThemeUtils.isNightMode(this.context)) {
            holder.mContent.setBackgroundColor(this.context.getResources().getColor(R.color.g0_night));
        } else {
            holder.mContent.setBackgroundColor(this.context.getResources().getColor(R.color.g0_day));
        }
        // The row's height is known only after layout, so the bar is sized inside a global-layout
        // callback.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // The tag is set just before it is tested, so the branch runs on the first
                // callback and the listener removes itself; that removal method requires API 16,
                // which explains the TargetApi mark.
                v.setTag(true);
                if (v.getTag() != null) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    holder.mTimeline.setMinimumHeight(v.getHeight());
                }
            }
        });
        return v;
    }
}
