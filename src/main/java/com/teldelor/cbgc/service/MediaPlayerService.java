/*
 * A service that does nothing itself and refuses binding by returning null from onBind.
 */
package com.teldelor.cbgc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MediaPlayerService extends Service{

    public MediaPlayerService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
