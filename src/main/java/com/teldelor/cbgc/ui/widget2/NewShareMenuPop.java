/*
 * Inflates the menu layout, binds its views and click handlers with ButterKnife, and wraps it in a
 * focusable, full-width PopupWindow. Callers set an anchor view and listeners before show(). A tap
 * on a share item or on cancel first dismisses the window, then calls the matching listener if one
 * is set.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.VideoControl;
import com.teldelor.cbgc.ui.widget.arclayout.ArcLayout;

/**
 * 分享菜单弹窗: QQ, QQ zone, WeChat, Moments and Weibo on an arc, and a cancel button, shown at the
 * bottom of the anchor view. A share tap closes the menu and hands the platform to the share
 * listener; cancel closes it and tells the cancel listener.
 */
public class NewShareMenuPop {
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
    @BindView(R.id.arc_layout)
    ArcLayout arcLayout;

    public interface CancelListener {
        void cancel();
    }

    private PopupWindow popupWindow;
    private View anchorView;
    private VideoControl shareListener;
    private CancelListener cancelListener;

    public NewShareMenuPop(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_share_menu_pop, null);
        // Binding must follow inflation because the @BindView fields and @OnClick methods are
        // looked up by id in this view.
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setShareListener(VideoControl shareListener) {
        this.shareListener = shareListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void show() {
        // Without an anchor nothing is shown, and a window that is already showing is not shown
        // again.
        if (anchorView != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick(R.id.cancel)
    void cancel() {
        dismissPopup();
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    @OnClick({R.id.share_qq, R.id.share_qzone, R.id.share_wechat, R.id.share_circle, R.id.share_weibo})
    void shareContent(View view) {
        dismissPopup();
        // The menu has already closed by this point, even when no share listener is set.
        if (shareListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.share_qq) {
            shareListener.onQqClick(false);
        } else if (id == R.id.share_qzone) {
            // QQ zone goes through the QQ callback with true, plain QQ with false.
            shareListener.onQqClick(true);
        } else if (id == R.id.share_wechat) {
            shareListener.onWeixinClick();
        } else if (id == R.id.share_circle) {
            shareListener.onMomentsClick();
        } else if (id == R.id.share_weibo) {
            shareListener.onWeiboClick();
        }
    }
}
