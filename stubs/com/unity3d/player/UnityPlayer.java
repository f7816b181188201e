// Stand-in for the Unity engine's UnityPlayer (a whole engine: not rebuilt). It is an empty view:
// with no engine and no scene, its run-state calls and the messages sent to Unity objects have
// nothing to act on.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
