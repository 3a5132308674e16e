/*
 * Runs the settings screen against the test backend: the update check, the password change, the
 * font size, the agreement pages and logout. openFrom taps a settings row, checks that the started
 * intent names the expected screen and opens it from that intent, so each sub-screen is reached
 * the way a user reaches it. The backend's version record decides whether an update is offered,
 * and password checks go through both the backend's users table and the locally stored hash.
 * Session values are read from the spUtil and settingSpUtil stores of DoctorBaseAppliction.
 */
package com.zallevia.livingathome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zallevia.livingathome.activity.Login_Activity;
import com.zallevia.livingathome.activity.Setting_Activity;
import com.zallevia.livingathome.activity.UpdatePassWord_Activity;
import com.zallevia.livingathome.activity.UpdateZiTiSize_Activity;
import com.zallevia.livingathome.activity.XieYi_Web;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.utils.CommonlyUtils;
import com.zallevia.livingathome.utils.Dialog_Password_Ok;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's update check, password change, font size, agreements and logout. */
public class SettingJobTest extends JobBase {

    /** Opens the screen that a tap on the settings row starts. */
    private static <T extends Activity> T openFrom(Setting_Activity setting, int row, Class<T> c) throws Exception {
        click(setting, row);
        // Reads the next queued started intent, so it must follow the tap that started the screen.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return open(c, intent);
    }

    @Test
    public void newerVersionShowsTheMarkAndOpensTheDownload() throws Exception {
        final Setting_Activity setting = open(Setting_Activity.class);
        // With the fixture's version the screen marks an update as available once the check
        // replies.
        waitFor(() -> setting.findViewById(R.id.gengxin_img).getVisibility() == View.VISIBLE);
        click(setting, R.id.ruanjiangengxin_relative);
        Intent download = waitForStarted(setting);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Tapping the row while an update is available opens the download page under the backend's
        // base URL in a viewer.
        assertEquals(server.baseUrl() + "/yanglao/app/download.html", download.getDataString());
    }

    @Test
    public void noNewerVersionSaysNoUpdateIsNeeded() throws Exception {
        // Setting the backend's version to 1.0 leaves nothing newer, so the check made on opening
        // already toasts.
        server.data().getAsJsonObject("version").addProperty("version", "1.0");
        Setting_Activity setting = open(Setting_Activity.class);
        waitForToast("当前无需更新！");
        // Reset so the tap's toast is seen apart from the one shown on opening.
        ShadowToast.reset();
        click(setting, R.id.ruanjiangengxin_relative);
        waitForToast("当前无需更新！");
        assertEquals(View.GONE, setting.findViewById(R.id.gengxin_img).getVisibility());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordThenTakesTheNewOne() throws Exception {
        logIn(PERSON, PASSWORD);
        UpdatePassWord_Activity update = openFrom(open(Setting_Activity.class), R.id.update_password_relative,
                UpdatePassWord_Activity.class);
        type(update, R.id.new_password_myed, "654321");
        click(update, R.id.right_btn);
        // With the old password empty, that is reported before the repeated password is compared.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(update, R.id.old_password_myed, "000000");
        type(update, R.id.new_password_myed2, "654320");
        click(update, R.id.right_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.new_password_myed2, "654321");
        click(update, R.id.right_btn);
        // The backend refuses the wrong old password, and its stored password for the first user
        // stays unchanged.
        waitForToast("原始密码输入错误");
        assertEquals(PASSWORD, server.rows("users").get(0).getAsJsonObject().get("password").getAsString());

        type(update, R.id.old_password_myed, PASSWORD);
        click(update, R.id.right_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Password_Ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        assertEquals(Login_Activity.class.getName(),
                shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        String stored = DoctorBaseAppliction.spUtil.getString("PASSWORD", "");
        // passwordHash is given the stored value and rebuilds it exactly from the new password.
        assertEquals(stored, CommonlyUtils.passwordHash("654321", stored)); // the new password's salted hash
        assertFalse(stored.contains("654321"));
        // Logging in with the new password shows the backend took it.
        logIn(PERSON, "654321");
    }

    @Test
    public void pickedFontSizeScalesScreensOpenedAfterwards() throws Exception {
        Setting_Activity before = open(Setting_Activity.class);
        // The title size is read before the change, to compare with a screen opened afterwards.
        float titleSize = ((TextView) before.findViewById(R.id.title_name)).getTextSize();
        UpdateZiTiSize_Activity font = openFrom(before, R.id.zitishezhi_relative, UpdateZiTiSize_Activity.class);
        assertTrue(((RadioButton) font.findViewById(R.id.zitisize_rg).findViewWithTag("1.0")).isChecked());
        font.findViewById(R.id.zitisize_rg).findViewWithTag("1.3").performClick();
        // Picking an option finishes the font screen at once.
        assertTrue(font.isFinishing());

        Setting_Activity after = open(Setting_Activity.class);
        // Screens created after the pick run with fontScale 1.3, and the title's pixel size grows
        // with it.
        assertEquals(1.3f, after.getResources().getConfiguration().fontScale, 0.001f);
        assertTrue(((TextView) after.findViewById(R.id.title_name)).getTextSize() > titleSize);
        UpdateZiTiSize_Activity again = openFrom(after, R.id.zitishezhi_relative, UpdateZiTiSize_Activity.class);
        // The picker opened again has 1.3 checked, so the choice was kept.
        assertTrue(((RadioButton) again.findViewById(R.id.zitisize_rg).findViewWithTag("1.3")).isChecked());
    }

    @Test
    public void agreementPagesShowTheirTitleAndTheBackendsPage() throws Exception {
        Setting_Activity setting = open(Setting_Activity.class);
        String[][] pages = {{"服务协议", "/yanglao/app/serviceAgreement.html"}, {"隐私协议", "/yanglao/app/privacyPolicy.html"}};
        // rows[i] pairs with pages[i]: the settings row, then the title and path its page must
        // show.
        int[] rows = {R.id.fuwuxieyi_tv, R.id.yinsi_tv};
        for (int i = 0; i < rows.length; i++) {
            XieYi_Web web = openFrom(setting, rows[i], XieYi_Web.class);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.title_name)).getText().toString());
            assertEquals(server.baseUrl() + pages[i][1],
                    shadowOf((WebView) web.findViewById(R.id.web_id)).getLastLoadedUrl());
        }
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        logIn(PERSON, PASSWORD);
        Setting_Activity setting = open(Setting_Activity.class);
        click(setting, R.id.exit_btn);
        assertEquals(Login_Activity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertEquals("", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        assertEquals("", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        // Logout empties the session keys in spUtil but leaves SHEQUMOBILE in settingSpUtil.
        assertEquals("0532-80001234", DoctorBaseAppliction.settingSpUtil.getString("SHEQUMOBILE", ""));
    }
}
