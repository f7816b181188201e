package com.teldelor.cbgc.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.ShareCallback;
import com.teldelor.cbgc.a.VideoControl;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.login.platform.WeiboLogin;
import com.teldelor.cbgc.util.ToastUtil;

/**
 * Shares a SocialShareEntity. WeChat, Moments, QQ and QQ zone get the title and link handed to the
 * installed app by an ACTION_SEND intent; Weibo goes through WeiboLogin. Each share tells the
 * ShareCallback (for records) and the ShareResultCallback whether the hand-off succeeded. As the
 * VideoControl of a share bar or menu it maps the taps to these shares.
 */
public class SocialShareManager implements VideoControl {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";

    public interface ShareResultCallback {
        void onShareResult(boolean isSuccess);
    }

    private final Activity activity;
    private SocialShareEntity shareEntity;
    private ShareCallback shareListener;
    private ShareResultCallback callback;
    private String platformName = "";

    public SocialShareManager(Activity activity) {
        this(activity, null, null);
    }

    public SocialShareManager(Activity activity, SocialShareEntity shareEntity) {
        this(activity, shareEntity, null);
    }

    public SocialShareManager(Activity activity, SocialShareEntity shareEntity, ShareCallback shareListener) {
        this.activity = activity;
        this.shareEntity = shareEntity;
        this.shareListener = shareListener;
    }

    public void setShareEntity(SocialShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public void setShareListener(ShareCallback shareListener) {
        this.shareListener = shareListener;
    }

    public void setCallback(ShareResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The platform of the last share: Weixin, Timeline, QQ, Qzone or Weibo.
     */
    public String getPlatformName() {
        return platformName;
    }

    /**
     * The listener's entity wins, as hosts build it once their content has loaded.
     */
    private SocialShareEntity getEntity() {
        if (shareListener != null && shareListener.getShareEntity() != null) {
            return shareListener.getShareEntity();
        }
        return shareEntity;
    }

    private static String pick(String platformTitle, String title) {
        return TextUtils.isEmpty(platformTitle) ? title : platformTitle;
    }

    public void shareToWeixin() {
        shareToWechat(false);
    }

    public void shareToTimeline() {
        shareToWechat(true);
    }

    private void shareToWechat(boolean moments) {
        platformName = moments ? "Timeline" : "Weixin";
        SocialShareEntity entity = getEntity();
        boolean sent = entity != null && sendToApp(new ComponentName(WECHAT_PACKAGE, moments
                        ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"),
                pick(moments ? entity.mWeixinCircleTitle : entity.mWeixinFriendTitle, entity.mTitle), entity);
        if (shareListener != null) {
            if (moments) shareListener.onMomentsShare();
            else shareListener.onWeixinShare();
        }
        finish(sent);
    }

    public void shareToQQ(boolean qzone) {
        platformName = qzone ? "Qzone" : "QQ";
        SocialShareEntity entity = getEntity();
        boolean sent = false;
        if (entity != null) {
            Intent intent = buildIntent(pick(entity.mQQTitle, entity.mTitle), entity);
            intent.setPackage(qzone ? QZONE_PACKAGE : QQ_PACKAGE);
            sent = start(intent);
        }
        if (shareListener != null) shareListener.onQqShare(qzone);
        finish(sent);
    }

    public void shareToWeibo() {
        platformName = "Weibo";
        SocialShareEntity entity = getEntity();
        boolean sent = false;
        if (entity != null) {
            String title = pick(entity.mWeiboTitle, entity.mTitle);
            sent = WeiboLogin.getInstance().shareWebpage(activity, title, entity.mBrief, entity.mPicUrl,
                    entity.mShareUrl, title + " " + entity.mShareUrl, entity.news_id);
        }
        if (shareListener != null) shareListener.onWeiboShare();
        finish(sent);
    }

    private Intent buildIntent(String title, SocialShareEntity entity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + entity.mShareUrl);
        return intent;
    }

    private boolean sendToApp(ComponentName component, String title, SocialShareEntity entity) {
        Intent intent = buildIntent(title, entity);
        intent.setComponent(component);
        return start(intent);
    }

    /**
     * Hands the intent to the app; when it is not installed the user is told so.
     */
    private boolean start(Intent intent) {
        if (activity == null) {
            return false;
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.showToast(activity, activity.getString(R.string.text_share_app_missing));
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    private void finish(boolean sent) {
        if (callback != null) {
            callback.onShareResult(sent);
        }
    }

    @Override
    public void onPraiseClick() {
        if (shareListener != null) shareListener.onPraise();
    }

    @Override
    public boolean onWeixinClick() {
        shareToWeixin();
        return false;
    }

    @Override
    public boolean onMomentsClick() {
        shareToTimeline();
        return false;
    }

    @Override
    public boolean onWeiboClick() {
        shareToWeibo();
        return false;
    }

    @Override
    public void onMoreClick() {
        if (shareListener != null) shareListener.dismissShareMenu();
    }

    @Override
    public void onQqClick(boolean qzone) {
        shareToQQ(qzone);
    }
}
