/*
 * Tests the update flow against the test server's version record. It covers the offer at the main
 * screen's start, the download and hand-off to the installer, a failing download, and the settings
 * check when the installed version is current. dialogWith polls for the newest dialog that holds a
 * given view. installer drains the app's started-activity queue until it meets an intent typed as
 * an Android package archive. Because installer consumes the queue, each call sees only the
 * activities started since the previous call.
 */
package com.teldelor.cbgc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.SetActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The upgrade check at the main screen's start and from settings. */
public class AppUpgraderTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Dialog dialogWith(int id) {
        // Matching on a view id means a different dialog that happens to be newest does not end
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private Intent installer() {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so intents that are not the
        // installer are dropped; null ends the loop once the queue is empty.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionAtTheStartIsDownloadedHandedToTheInstallerAndOfferedAgainAtTheNextStart() {
        Robolectric.buildActivity(CG_ContainerActivity.class).setup();
        Dialog offer = dialogWith(R.id.btn_upgrade);
        assertEquals(app.getString(R.string.app_upgrade_version_info, "4.6.0"),
                ((TextView) offer.findViewById(R.id.content_title)).getText().toString());
        offer.findViewById(R.id.btn_upgrade).performClick();

        // A one-element array lets the lambda store the intent it found, since a local variable
        // can't be assigned inside it.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = installer()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(app.getString(R.string.text_download_completed), ShadowToast.getTextOfLatestToast());
        // The downloaded package must exist under the apk directory and hold content.
        assertTrue(new File(FileUtils.getApkDir(app), "com.chuanbao.cbgc.apk").length() > 0);

        // A second start of the main screen shows a button_confirm dialog instead of the
        // btn_upgrade offer, and confirming it must start the installer again.
        Robolectric.buildActivity(CG_ContainerActivity.class).setup();
        dialogWith(R.id.button_confirm).findViewById(R.id.button_confirm).performClick();
        assertNotNull(installer());
    }

    /** A failed download of the update was announced as completed, its path kept and handed to the installer. */
    @Test
    public void aFailedDownloadIsNeitherKeptNorInstalled() {
        // The server's seed is reached by reflection and changed in place, so the finally block
        // restores the URL for the tests that follow.
        JsonObject version = ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonObject("version");
        String url = version.get("download_url").getAsString();
        // the installer is missing from the server, which answers 404
        version.addProperty("download_url", url.replace("files/", "upload/"));
        try {
            Robolectric.buildActivity(CG_ContainerActivity.class).setup();
            dialogWith(R.id.btn_upgrade).findViewById(R.id.btn_upgrade).performClick();
            // DownloadManager sends ACTION_DOWNLOAD_COMPLETE for failed downloads as well, so this
            // broadcast marks the end of the attempt.
            await(() -> shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(i.getAction())));
        } finally {
            version.addProperty("download_url", url);
        }
        assertNull(installer());
        // No download path may be stored for a failed download.
        assertEquals("", PreferenceHelper.getString(app, app.getString(R.string.preference_download_path), ""));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.text_download_completed)));
    }

    @Test
    public void theLatestVersionSaysSoFromSettings() throws Exception {
        // Raises the installed version code before SetActivity is built, so the check from
        // settings finds nothing newer.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.setLongVersionCode(460);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.rl_version).performClick();
        // The toast appears after the asynchronous check, hence the wait before asserting.
        await(() -> app.getString(R.string.is_lastest_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.is_lastest_version), ShadowToast.getTextOfLatestToast());
    }
}
