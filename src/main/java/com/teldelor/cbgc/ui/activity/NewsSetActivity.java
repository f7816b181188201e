/*
 * Hosts a NewsSetFragment, passing it the push id from the launching intent, and reports itself to
 * RecordManager as the push settings screen. When it finishes, it starts CG_ContainerActivity if
 * that activity is not already in the activity stack.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Intent;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.fragment.NewsSetFragment;
import com.teldelor.cbgc.util.ActivityStack;

public class NewsSetActivity extends BaseActivity {

    private long getPushId(Intent intent) {
        // A null intent and a missing push_id extra both give -1.
        if (intent == null) return -1;
        return intent.getLongExtra("push_id",-1);
    }

    @Override
    public void finish() {
        // The container is started before finishing, so closing this screen still leaves that
        // activity to return to.
        if(!ActivityStack.getInstance().contains(CG_ContainerActivity.class)){
            Intent activity = new Intent(this, CG_ContainerActivity.class);
            startActivity(activity);
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_set;
    }

    @Override
    protected void initViews() {
        super.initViews();

        NewsSetFragment fragment = NewsSetFragment.newInstance(getPushId(getIntent()));

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.PUSH_SET;
    }
}
