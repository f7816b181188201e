/*
 * Static entry points for the AR screen: startAR opens the Unity activity, and CloseAR returns to
 * the app and keeps that activity so that closeUnity can finish it later.
 */
package com.lorvomex.ar;

import android.app.Activity;
import android.content.Intent;

import com.jalnenia.dar.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

public class ARBridge {
    public static Activity actCache;
    /**
     * context must be a UnityPlayerNativeActivity, or the cast throws ClassCastException; it is
     * stored in actCache once returnToApp has queued its work.
     */
    public static void CloseAR(final Activity context) {
        ((UnityPlayerNativeActivity)context).returnToApp();
        actCache=context;
    }

    /**
     * Does nothing until CloseAR has stored an activity.
     */
    public  static  void  closeUnity(){
        if(actCache!=null){
            actCache.finish();
        }
    }
    public  static String  uid="YOUR_AR_UID";

    /**
     * Only the first startAR skips Resume; each later call also sends StartAR with uid to the
     * NativeBridge object.
     */
    public static boolean first=true;
    public static  void startAR(Activity activity){
        if(first){
            first=false;
            activity.startActivity(new Intent(activity, UnityPlayerNativeActivity.class));
        }else{
            activity.startActivity(new Intent(activity, UnityPlayerNativeActivity.class));
            Resume();
        }

    }

    public static void Resume(){
        UnityPlayer.UnitySendMessage("NativeBridge", "StartAR", uid);
    }



}
