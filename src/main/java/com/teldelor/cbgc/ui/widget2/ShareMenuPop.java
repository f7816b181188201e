/*
 * A popup share menu whose buttons are bound by ShareMenuPop_ViewBinding. Every click first
 * dismisses the popup, and a share click is then forwarded to the VideoControl listener according
 * to the clicked view's id.
 */
package com.teldelor.cbgc.ui.widget2;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.VideoControl;

/**
 * 分享菜单弹窗
 */
public class ShareMenuPop {
  private PopupWindow popupWindow;
  @BindView(R.id.share_qq)
  TextView mShareQq;
  @BindView(R.id.share_wechat)
  TextView mShareWechat;
  @BindView(R.id.share_circle)
  TextView mShareCircle;
  @BindView(R.id.share_weibo)
  TextView mShareWeibo;
  @BindView(R.id.cancel)
  TextView mCancel;
  private VideoControl shareListener;

  /**
   * Does nothing when no popup is set or it is not showing, so both click handlers can call it
   * unconditionally.
   */
  public void dismissPopup() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }

  @OnClick(R.id.cancel)
  void cancel() {
    dismissPopup();
  }

  @OnClick({R.id.share_qq,R.id.share_wechat,R.id.share_circle,R.id.share_weibo})
  void shareContent(View view) {
    // Dismissing comes before the listener check, so a share tap still closes the menu when no
    // listener is set.
    dismissPopup();

    if (this.shareListener == null) {
      return;
    }

    if (view.getId() == R.id.share_qq) {
      this.shareListener.onQqClick(false);
    } else if (view.getId() == R.id.share_wechat) {
      this.shareListener.onWeixinClick();
    } else if (view.getId() == R.id.share_circle) {
      this.shareListener.onMomentsClick();
    } else if (view.getId() == R.id.share_weibo) {
      this.shareListener.onWeiboClick();
    }
  }
}
