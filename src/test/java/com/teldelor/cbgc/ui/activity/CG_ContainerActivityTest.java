/*
 * Follows the main screen's AR entry through three screens. The drawer's box_ar opens
 * VideoPlaybackActivity, ARBridge.startAR from there starts UnityPlayerNativeActivity, and
 * ARBridge.CloseAR from the scene is expected to start CG_ContainerActivity again. Each hop builds
 * the next screen from the intent its predecessor started.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnenia.dar.UnityPlayerNativeActivity;
import com.lorvomex.ar.ARBridge;
import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.armodule.VideoPlayback.VideoPlaybackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's AR entry. */
public class CG_ContainerActivityTest extends AppTest {

    @Test
    public void theShownArEntryOpensTheArModuleWhoseUnitySceneClosesBackToTheMainScreen() {
        CG_ContainerActivity main = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        // checkDisplay answers that AR is on: the drawer shows its entry
        await(() -> main.findViewById(R.id.box_ar) != null && main.findViewById(R.id.box_ar).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.box_ar).getVisibility());
        main.findViewById(R.id.box_ar).performClick();
        // No wait comes first here, since the click is expected to start the module at once.
        Intent module = started(main);
        assertEquals(VideoPlaybackActivity.class.getName(), module.getComponent().getClassName());

        VideoPlaybackActivity playback = Robolectric.buildActivity(VideoPlaybackActivity.class, module).setup().get();
        ARBridge.startAR(playback);
        Intent scene = started(playback);
        assertEquals(UnityPlayerNativeActivity.class.getName(), scene.getComponent().getClassName());
        UnityPlayerNativeActivity unity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, scene).setup().get();
        ARBridge.CloseAR(unity);
        // Closing starts the main screen later, so the start is awaited with peek, which leaves
        // the intent queued for started to read below.
        await(() -> shadowOf(unity).peekNextStartedActivity() != null);
        assertEquals(CG_ContainerActivity.class.getName(), started(unity).getComponent().getClassName());
    }
}
