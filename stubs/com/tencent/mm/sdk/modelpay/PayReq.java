// Stand-in for the old WeChat SDK's PayReq: the order that the app asks WeChat to pay (the
// stand-in pays nothing, so it keeps only what it hands back).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    /** Handed back unchanged in the PayResp. */
    public String extData;
}
