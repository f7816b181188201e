package com.teldelor.cbgc.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.UnreadMessageManager;
import com.teldelor.cbgc.ui.fragment.PraiseMessageFragment;
import com.teldelor.cbgc.ui.fragment.SysMessageFragment;
import com.teldelor.cbgc.ui.fragment.UserReplyFragment;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

/**
 * 我的消息: three tabs, 0 replies to me, 1 praises, 2 system notices, each title with its unread
 * count. A tab's page marks it read.
 */
public class UserMessageActivity extends BaseActivity {
    private static final int[] TITLES = {R.string.user_message_tab_reply, R.string.user_message_tab_praise,
            R.string.user_message_tab_notice};

    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.MY_MESSAGE;
    }

    @Override
    protected void initViews() {
        super.initViews();
        CoverToolBarLayout toolBar = (CoverToolBarLayout) findViewById(R.id.my_toolbar);
        toolBar.setMyTitle(getString(R.string.user_message_title));
        toolBar.setNavigationIcon(R.mipmap.ic_back_night);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final Fragment[] pages = {new UserReplyFragment(), new PraiseMessageFragment(), new SysMessageFragment()};
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle(position);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private String tabTitle(int index) {
        int unread = index == 0 ? UnreadMessageManager.getUnreadCommentCount(this)
                : index == 1 ? UnreadMessageManager.getPraiseUnreadCount(this)
                : UnreadMessageManager.getNotifyUnreadCount(this);
        String title = getString(TITLES[index]);
        return unread > 0 ? getString(R.string.user_message_tab_unread, title, unread) : title;
    }

    /**
     * The tab's messages are read: its unread count goes to 0.
     */
    public void markTabRead(int index) {
        if (index == 0) {
            UnreadMessageManager.setUnreadCommentCount(this, 0);
        } else if (index == 1) {
            UnreadMessageManager.setUnreadThumbCount(this, 0);
        } else {
            UnreadMessageManager.setUnreadNotifyCount(this, 0);
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(tabTitle(index));
        }
    }
}
