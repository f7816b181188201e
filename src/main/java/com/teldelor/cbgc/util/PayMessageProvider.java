package com.teldelor.cbgc.util;

import com.teldelor.cbgc.event.PayResultEvent;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

import de.greenrobot.event.EventBus;

/**
 * 网页发起的支付, 结果以 PayResultEvent 回传给发起支付的 SafeWebView (按 hashCode 匹配)
 *
 */
public class PayMessageProvider {

    private static PayMessageProvider instance;

    public static synchronized PayMessageProvider getInstance() {
        if (instance == null) {
            instance = new PayMessageProvider();
        }
        return instance;
    }

    /**
     * The WeChat SDK stand-in has no pay request to hand the order to, so no payment can be made
     * here: the page that asked is answered at once with a failed (unpaid) result.
     */
    public void pay(BaseActivity activity, int hashCode, SafeWebView.PayParams payParams) {
        EventBus.getDefault().post(new PayResultEvent(hashCode, payParams.callback, getMessage(1)));
    }

    /**
     * The JSON handed to the page's callback for a result: 0 success, 1 failure, 2 cancelled.
     */
    public String getMessage(int payResult) {
        String status;
        if (payResult == 0) {
            status = "success";
        } else if (payResult == 2) {
            status = "cancel";
        } else {
            status = "fail";
        }
        return "{\"status\":\"" + status + "\"}";
    }
}
