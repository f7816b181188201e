/*
 * Shows a three-column grid of fixed service tiles, each opening a web page in
 * NewActiveContainerActivity. initViews installs the grid layout and a ServiceAdapter built from a
 * hard-coded table of eight icon and URL pairs. When a tile is tapped, the adapter passes that
 * entry's URL under the "URL" extra.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ServiceEntity;

/**
 * 便民服务
 */
public class ServiceActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  /**
   * Created in initViews; the adapter needs the activity as context to inflate cells and to start
   * activities.
   */
  ServiceAdapter adapter;

  public static class ViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.imageView)
    ImageView mImageView;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills mImageView from the item view at once, so onBindViewHolder can use it.
      ButterKnife.bind(this, itemView);
    }
  }

  public static class ServiceAdapter extends RecyclerView.Adapter {
    /**
     * Fixed size 8; getItemCount returns the same literal, so adding a tile means changing both.
     */
    ServiceEntity[] entities = new ServiceEntity[8];
    Context context;

    ServiceAdapter(Context context) {
      entities[0] = new ServiceEntity(R.mipmap.zhongkaochafen, "http://zkzx.cdzk.net/");
      entities[1] = new ServiceEntity(R.mipmap.jd, "https://m.nuomi.com/cd/642/0-0/0-0-0-0-0");
      entities[2] = new ServiceEntity(R.mipmap.meishi, "https://m.nuomi.com/cd/326/0-0/0-0-0-0-0");
      entities[3] = new ServiceEntity(R.mipmap.gbtqz,
          "http://www.zaichengdu.com/cd_pro/public/revisa/h5/home.jsp");
      entities[4] =
          new ServiceEntity(R.mipmap.qcgp, "http://m.scqcp.com/wap/pages/inquiry.html?from=cbgc");
      entities[5] = new ServiceEntity(R.mipmap.lkjt, "http://m.amap.com/");
      entities[6] = new ServiceEntity(R.mipmap.lxcx,
          "http://map.baidu.com/mobile/webapp/index/index/qt=cur&wd=%E6%88%90%E9"
              + "%83%BD%E5%B8%82&from=maponline&tn=m01&ie=utf-8=utf-8/tab=li"
              + "ne?qq-pf-to=pcqq.c2c");
      entities[7] = new ServiceEntity(R.mipmap.gjjcx, "http://www.zaichengdu.com/cd_portal/p"
          + "ublic/fund/inPhone/f"
          + "undHome.jsp?wx_city=%E6"
          + "%88%90%E9%83%BD");

      this.context = context;
    }

    @Override
    public int getItemCount() {
      return 8;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with a null parent, so the layout_ attributes on the cell's root view are not
      // applied.
      View view = LayoutInflater.from(context).inflate(R.layout.vw_grid, null);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      int resId = entities[position].resId;
      ViewHolder holder = (ViewHolder) viewHolder;
      // A new listener is set on every bind, replacing the one from the holder's previous
      // position; the captured position picks the URL.
      holder.mImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          String subUrl = entities[position].url;
          Intent intent = new Intent(context, NewActiveContainerActivity.class);
          intent.putExtra("URL", subUrl);
          context.startActivity(intent);
        }
      });
      holder.mImageView.setImageResource(resId);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_service;
  }

  @Override
  protected void initViews() {
    // Three columns, so the eight tiles fall into rows of 3, 3 and 2.
    GridLayoutManager manager = new GridLayoutManager(this, 3);
    mRecyclerView.setLayoutManager(manager);
    adapter = new ServiceAdapter(this);
    mRecyclerView.setAdapter(adapter);
  }
}
