/*
 * Logs in through the Weibo path, then edits gender, birthday, nickname, phone and avatar on the
 * profile screen, each through its own dialog or child screen. It then checks that every value
 * survives a restart. A second test changes a phone user's password. The helpers follow a started
 * intent into a new activity, read a TextView's text and click a row in the latest list dialog.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;
import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.util.DateUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile that the drawer's avatar opens; each change outlives a restart. */
public class ProfileActivityTest extends AppTest {

    /**
     * The last started intent must target the expected class before it is built, so a wrong
     * navigation fails here with a clear message.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
        // The click passes a null view and uses the position as both position and id, which covers
        // a listener that reads either.
        list.performItemClick(null, position, position);
    }

    @Test
    public void editsAvatarGenderBirthdayNicknameAndPhone() throws Exception {
        LoginActivity login = RegisterActivityTest.openLogin();
        // "88" followed by up to six digits of the nanosecond clock gives a fresh Weibo account on
        // each run; a clock ending in 123456 gives "88123456".
        String uid = "88" + System.nanoTime() % 1_000_000;
        System.setProperty("weibo.uid", uid);
        // The uid property is set only around the Weibo tap and cleared in finally, so it never
        // stays set for later tests, even if the wait fails.
        try {
            login.findViewById(R.id.weibo).performClick();
            await(login::isFinishing);
        } finally {
            System.clearProperty("weibo.uid");
        }
        ProfileActivity profile = next(login, ProfileActivity.class);
        // For this Weibo-created account the password entry must be hidden, unlike for the phone
        // user in the second test.
        assertEquals(View.GONE, profile.findViewById(R.id.box_password_modify).getVisibility());

        profile.findViewById(R.id.box_gender).performClick();
        // Position 0 of the gender list must select male.
        pick(0);
        await(() -> text(profile, R.id.textView_gender).equals(profile.getString(R.string.text_male)));

        profile.findViewById(R.id.box_age).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.num_picker_year)).setValue(1995);
        ((NumberPicker) date.findViewById(R.id.num_picker_day)).setValue(15);
        date.findViewById(R.id.button_confirm).performClick();
        // The expected label is profile_user_age formatted with the current year minus 1995, the
        // year set on the picker.
        String age = profile.getString(R.string.profile_user_age, DateUtils.currentYear() - 1995);
        await(() -> text(profile, R.id.textView_age).equals(age));

        profile.findViewById(R.id.box_nickname).performClick();
        NicknameModifyActivity nickname = next(profile, NicknameModifyActivity.class);
        ((EditText) nickname.findViewById(R.id.nickname)).setText("Night Owl");
        nickname.findViewById(R.id.buttonComplete).performClick();
        await(nickname::isFinishing);
        assertEquals("Night Owl", text(profile, R.id.textView_nickname));

        profile.findViewById(R.id.box_phone).performClick();
        PhoneBindActivity bind = next(profile, PhoneBindActivity.class);
        // "137" plus eight zero-padded digits of the clock gives an eleven-digit number that
        // varies per run; a remainder of 42 gives 13700000042.
        String phone = String.format("137%08d", System.nanoTime() % 100_000_000);
        ((EditText) bind.findViewById(R.id.tel)).setText(phone);
        bind.findViewById(R.id.getCode).performClick();
        // The code that was sent is read back from the test server by phone number.
        await(() -> server.lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.auth_code)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.submit).performClick();
        await(bind::isFinishing);
        assertEquals(phone, text(profile, R.id.textView_phone));

        // the device's storage, a gallery app that answers the pick with an image, then the crop screen
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        File image = new File(profile.getCacheDir(), "picked.png");
        // A real 200x120 PNG is written so the crop screen has an image it can decode.
        ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", image);
        profile.findViewById(R.id.box_avatar).performClick();
        pick(0);
        ShadowActivity.IntentForResult pickIntent = shadowOf(profile).getNextStartedActivityForResult();
        // Handing back the file's URI as the gallery's result must make the profile start the crop
        // screen for a result.
        shadowOf(profile).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult cropIntent = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent.intent).setup().get();
        Dialog preparing = ShadowDialog.getLatestDialog();
        // The crop screen shows a preparing dialog while it loads, and done is tapped only after
        // that dialog closes.
        await(() -> !preparing.isShowing());
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        await(crop::isFinishing);
        // The crop's own result code and intent go back to the profile, which must upload the
        // image so the avatar URL points under the server's upload path.
        shadowOf(profile).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> LoginManager.getInstance().getLoginResult().avatar.startsWith(server.baseUrl() + "upload/"));

        LoginActivityTest.restart();
        // After the restart, the saved login's target navigation reopens the profile, so every
        // value below is read back from storage or the server.
        LoginManager.getSavedLogin().gotoLoginTarget(profile, ProfileActivity.class);
        ProfileActivity again = next(profile, ProfileActivity.class);
        assertEquals("Night Owl", text(again, R.id.textView_nickname));
        assertEquals(again.getString(R.string.text_male), text(again, R.id.textView_gender));
        assertEquals(age, text(again, R.id.textView_age));
        assertEquals(phone, text(again, R.id.textView_phone));
        // the birthday dialog opened again shows the stored day, not day 1 that its confirm would save
        again.findViewById(R.id.box_age).performClick();
        assertEquals(15, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.num_picker_day)).getValue());
        assertTrue(LoginManager.getInstance().getLoginResult().avatar.startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void aPhoneUserChangesThePassword() {
        // Logs in as a phone user, whose profile offers the password entry.
        LoginActivity login = RegisterActivityTest.openLogin();
        ((EditText) login.findViewById(R.id.tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        ProfileActivity profile = next(login, ProfileActivity.class);
        profile.findViewById(R.id.box_password_modify).performClick();
        PasswordModifyActivity password = next(profile, PasswordModifyActivity.class);
        ((EditText) password.findViewById(R.id.editText_oldPassword)).setText("123456");
        ((EditText) password.findViewById(R.id.editText_newPassword)).setText("abcdef");
        ((EditText) password.findViewById(R.id.editText_confirmPassword)).setText("abcdef");
        password.findViewById(R.id.buttonComplete).performClick();
        await(password::isFinishing);
        // The success toast is read after the screen closes, confirming that the change went
        // through.
        assertEquals(password.getString(R.string.toast_password_success), ShadowToast.getTextOfLatestToast());
    }
}
