/*
 * Shows a full-screen pager of news box items read from the local database, with the current
 * item's image as the background. loadData builds one fragment per item and gives it its position,
 * the total count, its own item and the rest of the list from that item on. The page transformer
 * draws the pages that follow as a stack behind the current one. The "go main" action opens the
 * container activity when it is not already open, then closes this screen.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.adapter.FragmentTabAdapter;
import com.teldelor.cbgc.ui.fragment.NewsBoxItemFragment;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻盒子界面类
 */
public class NewsBoxActivity extends BaseActivity {

  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.imageView_bg) ImageView imageViewBg;

  private NewsBoxPagerAdapter pagerAdapter;
  private ParallaxPageTransformer pageTransformer;
  /**
   * Number of pages after the current one that the transformer draws in the stack; the pager keeps
   * one more than this alive offscreen.
   */
  private final int offscreenLimit = 3;
  /** 盒子宣传图列表 **/
  private List<NewsListItemEntity> newsList;

  public void setNewsList(List<NewsListItemEntity> list) {
    newsList = list;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_news_box;
  }

  /** 初始化操作 **/
  public NewsBoxActivity() {
    pageTransformer = new ParallaxPageTransformer();
    pagerAdapter = new NewsBoxPagerAdapter(getSupportFragmentManager());
  }

  @Override
  protected void initViews() {
    super.initViews();
    // 3 + 1 keeps four pages on each side alive.
    viewPager.setOffscreenPageLimit(offscreenLimit + 1);
    viewPager.setAdapter(pagerAdapter);
    // Passing true draws the pages from last to first, so the current page sits on top of the
    // stack.
    viewPager.setPageTransformer(true,pageTransformer);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }

      @Override
      public void onPageSelected(int i) {
        loadBackground(i);
      }
    });
  }

  /** 背景切换 **/
  private void loadBackground(int index) {
    // index must be a valid position in the news list, or get throws.
    String imageUrl = getNewsList().get(index).getImg_url();
    //壁纸
    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(1000, true, true, true))
        .build();
    ImageLoader.getInstance().displayImage(imageUrl, imageViewBg, options);
  }

  /**
   * Example with 3 items: fragment 1 gets (1, 3, item 0, items 0 to 2), and fragment 3 gets (3, 3,
   * item 2, item 2 only). An empty list builds no fragments and loads no background.
   */
  private void loadData() {
    // 现阶段数据都存在本地
    setNewsList(DbManager.getInstance().getNewsCategory1());
    if (!ValueUtils.isEmptyList(getNewsList())) {
      List<NewsBoxItemFragment> items = new ArrayList<>();
      for (int i = 0; i < getNewsList().size(); i++) {
        // subList is a view onto the shared list, not a copy.
        List<NewsListItemEntity> newsList = getNewsList().subList(i, getNewsList().size());
        NewsBoxItemFragment fragment =
            NewsBoxItemFragment.newInstance(i + 1, getNewsList().size(), getNewsList().get(i),
                newsList);
        items.add(fragment);
      }
      //adapter设置数据
      pagerAdapter.setItems(items);
      // The first background is loaded here because ViewPager does not call onPageSelected for the
      // starting page.
      loadBackground(0);
    }
  }

  /** 进入主界面 **/
  @OnClick(R.id.textView_goMain)
  public void goMainActivity() {

    // CG_ContainerActivity is started only when it is not already on the stack. This
    // screen always finishes.
    if(!ActivityStack.getInstance().contains(CG_ContainerActivity.class)) {
      startActivity(new Intent(this,CG_ContainerActivity.class));
    }
    finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setFullscreen();
    super.onCreate(savedInstanceState);
    loadData();
  }

  /** 获取新闻列表，为空时创建 **/
  public List<NewsListItemEntity> getNewsList() {
    if (newsList == null) {
      newsList = new ArrayList<>();
    }
    return newsList;
  }


  /** 自定义adpter类 **/
  class NewsBoxPagerAdapter extends FragmentTabAdapter<NewsBoxItemFragment> {
    public NewsBoxPagerAdapter(FragmentManager fm) {
      super(fm);
    }
  }

  /** 自定义切换动画 **/
  class ParallaxPageTransformer implements ViewPager.PageTransformer {

    //每页透明度递减步长
    private final float alphaStep = 0.33333334f;
    //每页缩放递减步长
    private final float scaleStep = 0.05F;

    @Override
    public void transformPage(View page, float position) {
      //位移dp  右滑 x增加  左滑 x减少
      float dx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, getResources().getDisplayMetrics());
      //位移dp  右滑 y增加  左滑 y减少
      float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, getResources().getDisplayMetrics());
      //当前显示的View 的 宽度
      int pageWidth = page.getWidth();
      //pivotX与pivotY 决定缩放的中心点，默认是view的中心
      page.setPivotX(0.0f);
      page.setPivotY(0.0f);
      if(position <= 0){
        //确保当前页面不变化
        page.setScaleX(1.0F);
        page.setScaleY(1.0F);
        // The alpha goes from 1 at position 0 down to 0 at position -1.
        page.setAlpha(1 + position);
        page.setTranslationX(0.0F);
        page.setTranslationY(0.0F);
      }else if (position <= offscreenLimit){
        // Example at position 1: scale 0.95, translation of minus the page width plus 8dp by minus
        // 6dp, alpha about 0.67. At position 3: scale 0.85 and alpha about 0. Pages further out
        // keep whatever values they already had.
        float sx =1 - (position * scaleStep);
        page.setScaleX(sx);
        page.setScaleY(sx);
        // Subtracting pageWidth × position cancels the pager's own sideways offset, so the stacked
        // pages stay over the current one.
        page.setTranslationX(-(pageWidth * position) + (dx * position));
        page.setTranslationY(-(dy * position));
        //alpha
        page.setAlpha(1 - alphaStep * position);
      }
    }
  }
}
