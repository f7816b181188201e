package com.teldelor.cbgc.util;

import com.google.gson.Gson;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 网页发起的支付: 订单交给微信支付, 结果由 WXPayEntryActivity 以 PayResultEvent 回传给发起支付的
 * SafeWebView (按 hashCode 匹配)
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
     * Sends the page's order (the JSON in data) to WeChat; extData carries the web view's hash code
     * and the page's callback, which WXPayEntryActivity reads back from the answer.
     */
    public void pay(BaseActivity activity, int hashCode, SafeWebView.PayParams payParams) {
        PayReq req = payParams.data == null ? new PayReq() : new Gson().fromJson(payParams.data, PayReq.class);
        req.extData = "{\"hashcode\":" + hashCode + ",\"callback\":\"" + payParams.callback + "\"}";
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(req);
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
