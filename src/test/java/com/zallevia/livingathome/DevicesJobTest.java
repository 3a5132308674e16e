package com.zallevia.livingathome;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zallevia.livingathome.activity.SheBeiSelect_Activity;
import com.zallevia.livingathome.activity.UpdateMobile_Activity;
import com.zallevia.livingathome.app.DoctorBaseAppliction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-key-call number on the device screen, and changing it. */
public class DevicesJobTest extends JobBase {
    private static final String NEW_NUMBER = "13900000009";

    /** SheBeiSelect shows the backend's number; UpdateMobile changes it there, and the device screen shows the new one. */
    @Test
    public void oneKeyCallNumberIsShownAndChanged() throws Exception {
        logIn(PERSON, PASSWORD);
        ActivityController<SheBeiSelect_Activity> devicesScreen = Robolectric.buildActivity(SheBeiSelect_Activity.class).setup();
        SheBeiSelect_Activity devices = devicesScreen.get();
        String number = backendNumber();
        assertEquals(number, text(devices, R.id.mobile_ed));

        click(devices, R.id.update_tv);
        UpdateMobile_Activity update = open(UpdateMobile_Activity.class, shadowOf(devices).getNextStartedActivity());
        assertEquals(number, text(update, R.id.oldMobile_tv));
        type(update, R.id.newMobile_ed, NEW_NUMBER);
        type(update, R.id.password_ed, PASSWORD);
        click(update, R.id.right_bt);
        waitForToast("修改成功！");
        assertEquals(NEW_NUMBER, backendNumber());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("一键呼叫手机号已修改为：" + NEW_NUMBER, text(done, R.id.content_tv));
        done.findViewById(R.id.submit_tv).performClick();
        assertTrue(update.isFinishing());

        devicesScreen.pause().resume();
        assertEquals(NEW_NUMBER, text(devices, R.id.mobile_ed));
    }

    /**
     * An empty number, an empty password and a password other than the login's are refused on the screen; a password
     * the backend no longer takes (changed since the login) is refused with its message. The number stays.
     */
    @Test
    public void numberChangeRefusals() throws Exception {
        logIn(PERSON, PASSWORD);
        String number = backendNumber();
        UpdateMobile_Activity update = open(UpdateMobile_Activity.class);
        click(update, R.id.right_bt);
        assertEquals("请输入新的手机号", ShadowToast.getTextOfLatestToast());
        type(update, R.id.newMobile_ed, NEW_NUMBER);
        click(update, R.id.right_bt);
        assertEquals("请输入登录时的密码进行验证", ShadowToast.getTextOfLatestToast());
        type(update, R.id.password_ed, "654321");
        click(update, R.id.right_bt);
        assertEquals("输入的密码与登录密码不符，请重新输入", ShadowToast.getTextOfLatestToast());

        for (JsonElement u : server.rows("users")) {
            u.getAsJsonObject().addProperty("password", "999999");
        }
        type(update, R.id.password_ed, PASSWORD);
        click(update, R.id.right_bt);
        waitForToast("密码错误，修改失败");
        assertFalse(update.isFinishing());
        assertEquals(number, backendNumber());
        assertEquals(number, DoctorBaseAppliction.spUtil.getString("OLDYIJIANHUJIAOMOBILE", ""));
    }

    /** The person's one-key-call number as the backend holds it. */
    private String backendNumber() {
        return server.row("olds", 101).get("bangdingshoujihao").getAsString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
