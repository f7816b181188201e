/*
 * Receives WeChat SDK callbacks when this activity is opened or reopened. It turns a pay response
 * into a result code and a user message, then posts both on the default EventBus with the hashcode
 * and callback name read from the response's extData JSON. The activity finishes after every
 * non-null response, whatever its type.
 */
package com.teldelor.cbgc.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.teldelor.cbgc.event.PayResultEvent;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.PayMessageProvider;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity
        implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent, and the SDK then dispatches
        // that intent to onReq or onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        // type 5: pay-by-WeChat response
        if (resp instanceof PayResp && resp.getType() == 5) {
            // 0 = success, 1 = failure, 2 = cancelled
            int payResult;
            // Example: errCode -2 gives 2, 0 gives 0, and any other code, such as -1, gives 1.
            if (resp.errCode == -2) {
                payResult = 2;
            } else if (resp.errCode == 0) {
                payResult = 0;
            } else {
                payResult = 1;
            }
            String message = PayMessageProvider.getInstance().getMessage(payResult);
            PayResp payResp = (PayResp) resp;
            JSONObject jsonObject = null;
            try {
                // extData must be a JSON object with an int "hashcode" and a string "callback";
                // bad JSON or a missing key goes to the catch, and no PayResultEvent is posted.
                jsonObject = new JSONObject(payResp.extData);
                int hashcode = jsonObject.getInt("hashcode");
                String method = jsonObject.getString("callback");
                PayResultEvent event = new PayResultEvent(hashcode, method, message);
                EventBus.getDefault().post(event);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.logErrorWithTag("WXPayEntryActivity", "解析extra data失败");
            }

        }
        finish();
    }
}
