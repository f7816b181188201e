// Stand-in for the old WeChat SDK's PayResp: the answer to a WeChat pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** The extra data that the app put into its pay request, handed back unchanged. */
    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}
