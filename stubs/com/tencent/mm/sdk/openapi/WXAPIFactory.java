// Stand-in for the old WeChat SDK's WXAPIFactory (WeChat pay is a billing service: not rebuilt).
// The API it creates reads a pay answer from the intent that opens WXPayEntryActivity: extra
// EXTRA_TYPE 5 (pay), EXTRA_PAY_EXT_DATA (the request's extData) and EXTRA_ERR_CODE. The answer
// is always unpaid: errCode -1 (failed) when the intent says -1, else -2 (cancelled). sendReq of a
// PayReq is answered the way WeChat answers: it opens the app's wxapi.WXPayEntryActivity with
// that intent, cancelled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final String EXTRA_TYPE = "wxapi_type";
    public static final String EXTRA_ERR_CODE = "wxapi_err_code";
    public static final String EXTRA_PAY_EXT_DATA = "wxapi_pay_ext_data";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, 5).putExtra(EXTRA_ERR_CODE, -2)
                        .putExtra(EXTRA_PAY_EXT_DATA, ((PayReq) req).extData)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2) == -1 ? -1 : -2;
                resp.extData = intent.getStringExtra(EXTRA_PAY_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
