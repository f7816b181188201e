/*
 * A NewsListRecyclerAdapter for subject lists that clears the recycler view's item decoration when
 * constructed. Every row, whatever its view type, is created as a SubjectChlViewHolder over one
 * layout.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.ui.base.BaseViewHolder;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

/**
 * 专题list 适配器
 *
 */
public class SubjectRecyclerAdapter extends NewsListRecyclerAdapter {
    public SubjectRecyclerAdapter(SuperRecyclerView recyclerView ,Tagged tagged) {
        super(recyclerView, tagged);
        recyclerView.setItemDecoration(null);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is ignored here, and inflating with attachToRoot false leaves adding the
        // row to the RecyclerView.
        return new SubjectChlViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_new_subject_in_all_list, parent, false), this);
    }
}
