// Stand-in for the APK channel reader (Walle's WalleChannelReader): the channel that a release
// APK would carry comes from the setting walle.channel (system property); without it there is
// none (null), as for an APK written without a channel.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return System.getProperty("walle.channel");
    }
}
