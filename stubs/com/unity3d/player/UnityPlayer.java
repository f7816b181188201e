// Stand-in for the Unity engine's UnityPlayer (a whole engine: not rebuilt). It is an empty view
// that keeps its run state (running, paused, quit) and records the last message sent to a
// Unity object.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static String lastMessage;

    private boolean paused;
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
    }

    /** Records "gameObject.method(message)" as the last message sent. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        lastMessage = gameObject + "." + method + "(" + message + ")";
    }

    public static String getLastMessage() {
        return lastMessage;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (!quit) {
            paused = false;
        }
    }

    public void quit() {
        quit = true;
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isQuit() {
        return quit;
    }
}
