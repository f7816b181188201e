/*
 * Lists areas grouped by city and highlights the selected one; the area list and the selected item
 * arrive as serialized intent extras. initViews finds the group that holds the selected sub-city
 * and passes the groups and that index to an AreaSelector for the adapter, then sets the toolbar
 * title. When an AreaChooseEvent arrives, the title changes to the chosen area and the screen
 * closes after 300 ms.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AreaEntity;
import com.teldelor.cbgc.data.entity.AreaListEntity;
import com.teldelor.cbgc.event.AreaChooseEvent;
import com.teldelor.cbgc.ui.adapter.AreaListAdapter;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.AreaSelector;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CoverToolBarLayout mToolbar;

    private AreaListAdapter adapter;
    private AreaListEntity areaList;
    private AreaEntity selectedArea;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_arealist;
    }

    @Override
    protected void initData() {
        // Reads the group list and the selected area from the extras named list and item; areaList
        // is null-checked in initViews before use.
        areaList = (AreaListEntity) getIntent().getSerializableExtra("list");
        selectedArea = (AreaEntity) getIntent().getSerializableExtra("item");

    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<AreaEntity> arealist = new ArrayList<>();
        int select_index = 0;
        if(areaList != null && !ValueUtils.isEmptyList(areaList.getList())){
            arealist = areaList.getList();
            // index of the group that contains the selected sub-city
            for(int index = 0; index<arealist.size(); index++){
                AreaEntity item = arealist.get(index);
                if(!ValueUtils.isEmptyList(item.getSub_cities())){
                    // break leaves only this inner loop, so when several groups contain the
                    // channel the last one wins; with no match the index stays 0.
                    for(AreaEntity sub:item.getSub_cities()){
                        if(sub.getChannel_id() == selectedArea.getChannel_id()){
                            select_index = index;
                            break;
                        }
                    }
                }
            }
        }
        adapter = new AreaListAdapter(new AreaSelector(arealist, select_index));
        recyclerView.setAdapter(adapter);
        if(selectedArea != null){
            adapter.setSelectedChannel(selectedArea.getChannel_id());
            // Appending an empty string turns a null channel into the text null, which the first
            // replace removes, so a missing name gives an empty title.
            String name = selectedArea.getChannel()+"";
            if(!TextUtils.isEmpty(name)){
                name = name.replace("null","").replace("","").replace("","").replace("","").replace("","").replace("","");
            }
            mToolbar.setMyTitle(name+"");
        }
    }

    /**
     * Called for AreaChooseEvent posts while the activity is registered with EventBus; the title
     * is updated at once, and finish runs 300 ms later on the view's handler.
     */
    public void onEvent(AreaChooseEvent event){
        String name = event.mAreaEntity.getChannel()+"";
        if(!TextUtils.isEmpty(name)){
            name = name.replace("null","").replace("","").replace("","").replace("","").replace("","").replace("","");
        }
        mToolbar.setMyTitle(name+"");
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },300);

    }
}
