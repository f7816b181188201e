/*
 * Reads the packaging channel name through the Walle channel reader, logs it, and returns it with
 * "_28" appended.
 */
package com.teldelor.cbgc.util;

import android.content.Context;

/**
 * 获取渠道标识的工具
 */
public class ChannelUtils {

    private static String TAG = "CLManager";
    private static Boolean enabled = false;


    public static String getChannelCode(Context context) {
        LogUtil.logErrorWithTag(TAG, "getCLFromAssets channel:" + com.meituan.android.walle.WalleChannelReader.getChannel(context.getApplicationContext()) + "_" + 28);
        return com.meituan.android.walle.WalleChannelReader.getChannel(context.getApplicationContext()) + "_" + 28;
    }
}
