/*
 * Drives the login and forgotten-password screens end to end against the test backend held in
 * server, checking toasts, started intents, dialogs and the session kept in
 * DoctorBaseAppliction.spUtil. Each test types and clicks through JobBase helpers, then waits for
 * asynchronous replies with waitFor, waitForToast or waitForStarted. openForgetPassword takes both
 * reset tests through the login screen and an SMS request, so each starts with a code already
 * issued. Several tests end with logIn to show which password the backend holds afterwards.
 */
package com.zallevia.livingathome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zallevia.livingathome.activity.ForgetPassWord_Activity;
import com.zallevia.livingathome.activity.Login_Activity;
import com.zallevia.livingathome.activity.MainActivity;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.start.Start;
import com.zallevia.livingathome.utils.Dialog_PasswordErro;
import com.zallevia.livingathome.utils.Dialog_Password_Ok;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the launcher, and resetting a forgotten password with an SMS code. */
public class LoginJobTest extends JobBase {

    @Test
    public void launcherLogsInAndStoresTheSession() throws Exception {
        // Start.launch yields the launcher screen, and the instanceof check confirms it is the
        // login screen before it is driven.
        Activity login = Start.launch();
        assertTrue(login instanceof Login_Activity);
        type(login, R.id.mobile_ed, PERSON);
        type(login, R.id.password_ed, PASSWORD);
        click(login, R.id.login_bt);
        // The main screen's intent is waited for rather than read at once, because it follows the
        // backend's reply.
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The session keys hold values taken from the backend's fixture for this person.
        assertEquals("201", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        assertEquals("1", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        assertEquals("101", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        assertEquals("11", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
        assertEquals("王秀英", DoctorBaseAppliction.spUtil.getString("OLDNAME", ""));
        String stored = DoctorBaseAppliction.spUtil.getString("PASSWORD", "");
        assertFalse(stored.isEmpty() || stored.contains(PASSWORD)); // a salted hash, not the password itself
    }

    @Test
    public void emptyOrWrongPasswordAndFailedRequestAreRefused() throws Exception {
        Login_Activity login = open(Login_Activity.class);
        type(login, R.id.mobile_ed, PERSON);
        // With no password typed the screen refuses on its own, so the toast is read at once
        // without waiting.
        click(login, R.id.login_bt);
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());

        // A wrong password needs the backend's answer, hence waitForToast.
        type(login, R.id.password_ed, "654321");
        click(login, R.id.login_bt);
        waitForToast("用户不存在或用户名密码错误");

        // The server property now points at a local address with no listener, so the request
        // itself fails; the error toast appears, no screen is started and USERID stays empty.
        System.setProperty("livingathome.server", "http://127.0.0.1:1");
        type(login, R.id.password_ed, PASSWORD);
        click(login, R.id.login_bt);
        waitForToast("登录出现错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", DoctorBaseAppliction.spUtil.getString("USERID", ""));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ForgetPassWord_Activity forget = openForgetPassword();
        // The code is read from the backend's record of the last SMS it sent.
        type(forget, R.id.mes_code_ed, server.lastSmsCode());
        type(forget, R.id.newpassword_ed, "654321");
        type(forget, R.id.newpassword_ed2, "654321");
        click(forget, R.id.right_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Password_Ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        assertEquals(Login_Activity.class.getName(),
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forget.isFinishing());
        // Logging in with the new password shows the backend saved it.
        logIn(PERSON, "654321");
    }

    @Test
    public void wrongCodeMismatchedPasswordsAndUnknownMobileAreRefused() throws Exception {
        ForgetPassWord_Activity forget = openForgetPassword();
        type(forget, R.id.newpassword_ed, "654321");
        type(forget, R.id.newpassword_ed2, "654320");
        // The code field is still empty here, yet the mismatch is what gets reported.
        click(forget, R.id.right_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        String code = server.lastSmsCode();
        // Picks a code sure to differ from the real one: if the sent code is 000000 the test types
        // 111111, otherwise 000000.
        type(forget, R.id.mes_code_ed, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.newpassword_ed2, "654321");
        click(forget, R.id.right_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_PasswordErro);
        Dialog erro = ShadowDialog.getLatestDialog();
        assertTrue(erro.isShowing());
        // Cancelling closes the error dialog and leaves the person on the reset screen with
        // nothing started.
        erro.findViewById(R.id.cancel_tv).performClick();
        assertTrue(!erro.isShowing());
        assertNull(shadowOf(forget).getNextStartedActivity());

        type(forget, R.id.mobile_ed, "13911112222");
        click(forget, R.id.getduanxin_btn);
        waitForToast("该手机号未注册");
        // The original password still logs in, so none of the refused attempts changed it.
        logIn(PERSON, PASSWORD);
    }

    /** Opens the forgotten-password screen from the login screen and has a code sent to the person's mobile. */
    private ForgetPassWord_Activity openForgetPassword() throws Exception {
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.forgetpassword_tv);
        ForgetPassWord_Activity forget = open(ForgetPassWord_Activity.class, waitForStarted(login));
        type(forget, R.id.mobile_ed, PERSON);
        click(forget, R.id.getduanxin_btn);
        waitForToast("验证码发送成功");
        return forget;
    }
}
