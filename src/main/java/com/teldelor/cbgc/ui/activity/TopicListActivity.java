/*
 * Shows two tabs, the user's subscribed topics and all topics, as fragments in a ViewPager linked
 * to a TabLayout. An intent extra topic_index of 2 posts a GoAllTopicEvent, and onEvent answers it
 * by moving to the second page. onResume and onPause measure how long the screen stays in front
 * and report the running total as a usage-time event at every pause.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.GoAllTopicEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.fragment.AllTopicFragment;
import com.teldelor.cbgc.ui.fragment.BaseFragment;
import com.teldelor.cbgc.ui.fragment.MyTopicFragment;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicListActivity extends BaseActivity {
  @BindView(R.id.my_toolbar)
  CoverToolBarLayout myToolBarLayout;
  @BindView(R.id.my_subscription_tab_bar)
  TabLayout mTabLayout;
  @BindView(R.id.list_container)
  ViewPager mViewPager;


  /**
   * totalUseTime is the sum of all resume-to-pause spans for this instance, in milliseconds;
   * resumeTime is the start of the current span.
   */
  protected long totalUseTime;
  protected long resumeTime;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_topic_list;
  }

  @Override
  protected void initViews() {
    super.initViews();
    myToolBarLayout.setMyTitle(getString(R.string.text_my_column));
    myToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);

    TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager());

    MyTopicFragment myTopicFragment = new MyTopicFragment();
    AllTopicFragment allTopicFragment = new AllTopicFragment();
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    fragments.add(myTopicFragment);
    fragments.add(allTopicFragment);
    adapter.setFragments(fragments);

    ArrayList<String> titles = new ArrayList<>();
    titles.add(getString(R.string.my_subscribe_topic));
    titles.add(getString(R.string.all_subscribe_topic));
    adapter.setTitles(titles);

    mViewPager.setAdapter(adapter);
    mTabLayout.setupWithViewPager(mViewPager);
    // The extra defaults to 1, so only an explicit 2 selects the all-topics tab. The event reaches
    // onEvent only if this activity is registered with the default EventBus.
    if (getIntent().getIntExtra("topic_index",1) == 2) {
      EventBus.getDefault().post(new GoAllTopicEvent());
    }
  }

  public void onEvent(GoAllTopicEvent event) {
    if (mViewPager == null)
      return;
    // The adapter is set in initViews, so it exists whenever mViewPager does. With fewer than two
    // pages there is no second tab to select.
    int num = mViewPager.getAdapter().getCount();
    if (num <= 1)
      return;
    mViewPager.setCurrentItem(1);
  }

  @Override
  public RecordManager.Where getRecordWhere() {
    return RecordManager.Where.MY_SUBSCRIPTION_PAGE;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Adds the latest span and reports the cumulative total in whole seconds. Example: resumed at
    // 10,000 ms and paused at 25,500 ms adds 15,500, which is sent as time 15; a later span of
    // 5,000 ms then sends 20.
    totalUseTime += System.currentTimeMillis() - resumeTime;
    Map<String, Object> params = new HashMap<>();
    params.put("type", 4);
    params.put("time", totalUseTime / 1000);
    RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.TIME_USE, params);
  }

  @Override
  public void onResume() {
    super.onResume();
    resumeTime = System.currentTimeMillis();
  }

  /**
   * Pages and titles are matched by index, so both lists must have the same order and length. getCount()
   * counts fragments only.
   */
  public class TopicPagerAdapter extends FragmentPagerAdapter {
    ArrayList<BaseFragment> fragments;
    ArrayList<String> titles;

    public TopicPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return getFragment(position);
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
      this.fragments = fragments;
    }

    @Override
    public int getCount() {
      return fragments == null ? 0 : fragments.size();
    }

    public void setTitles(ArrayList<String> titles) {
      this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // A position past the end of titles throws, as does a position past the end of fragments in
      // getFragment.
      return titles == null ? null : titles.get(position);
    }

    public BaseFragment getFragment(int position) {
      return fragments == null ? null : fragments.get(position);
    }
  }
}
