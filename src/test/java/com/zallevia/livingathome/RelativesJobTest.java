/*
 * Drives the relatives screens against the test backend: the bound list, adding a relative with an
 * SMS code, editing one, switching messages off and unbinding. openList logs in, builds the list
 * through the controller kept in list and waits for the fixture's two relatives; rows(count) then
 * waits for a given adapter size and returns the RecyclerView for the row helper imported from
 * DataSettingJobTest. After an add or edit the tests pause and resume the controller so the list
 * reloads, and the backend's qinshu rows show what each action saved.
 */
package com.zallevia.livingathome;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallevia.livingathome.activity.RenYuanBangDing_Activity;
import com.zallevia.livingathome.activity.TianJiaRenYuan_Activity;
import com.zallevia.livingathome.activity.UpdateRenYuan_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zallevia.livingathome.DataSettingJobTest.pick;
import static com.zallevia.livingathome.DataSettingJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The relatives bound to the person: list, add with an SMS code, edit, messages off, unbind. */
public class RelativesJobTest extends JobBase {
    /**
     * Set by openList; rows and the tests that reach the list screen read it, so they need
     * openList first.
     */
    private ActivityController<RenYuanBangDing_Activity> list;

    private RecyclerView openList() throws Exception {
        logIn(PERSON, PASSWORD);
        list = Robolectric.buildActivity(RenYuanBangDing_Activity.class).setup();
        return rows(2);
    }

    /**
     * Waits until the adapter reports exactly count items, so it doubles as the wait for each
     * reload.
     */
    private RecyclerView rows(final int count) throws Exception {
        final RecyclerView rv = (RecyclerView) list.get().findViewById(R.id.recy_id);
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CompoundButton messages(View row) {
        return (CompoundButton) row.findViewById(R.id.shifoujieshou_switch);
    }

    @Test
    public void listsRelativesAndSwitchesMessagesOff() throws Exception {
        RecyclerView rv = openList();
        View first = row(rv, 0);
        assertEquals("李建国 儿子 13800000002", shown(first, R.id.renyuanname_tv) + " "
                + shown(first, R.id.guanxi_tv) + " " + shown(first, R.id.guanxi_mobile_tv));
        // The fixture's first relative receives messages and the second does not.
        assertTrue(messages(first).isChecked());
        assertFalse(messages(row(rv, 1)).isChecked());

        messages(first).performClick();
        waitForToast("推送修改成功");
        // Switching the first relative off stores 1 in shifoujieshouxiaoxi on the backend.
        assertEquals(1, server.row("qinshu", 1).get("shifoujieshouxiaoxi").getAsInt());
    }

    @Test
    public void addsRelativeWithSmsCodeAfterRefusingAWrongOne() throws Exception {
        openList();
        click(list.get(), R.id.title_right_tv);
        TianJiaRenYuan_Activity add = open(TianJiaRenYuan_Activity.class, waitForStarted(list.get()));
        type(add, R.id.qinshu_name_ed, "李小华");
        type(add, R.id.lianxishoujihao_ed, "13900000004");
        click(add, R.id.guanxi_tv);
        pick("其他");
        click(add, R.id.getyingji_switch);
        click(add, R.id.huoqu_btn);
        waitForToast("验证码发送成功");
        String code = server.lastSmsCode();

        // The same choice of a surely wrong code: 111111 when the sent code is 000000, else
        // 000000.
        type(add, R.id.yanzhengcode_ed, code.equals("000000") ? "111111" : "000000");
        click(add, R.id.right_bt);
        final Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog closing marks the refusal; the screen stays open and the backend still
        // has two relatives.
        waitFor(() -> !wait.isShowing());
        assertFalse(add.isFinishing());
        assertEquals(2, server.rows("qinshu").size());

        type(add, R.id.yanzhengcode_ed, code);
        click(add, R.id.right_bt);
        waitForToast("绑定成功！");
        assertTrue(add.isFinishing());
        // The new relative is row 3; the picked relationship is stored as 3 and messages as 0.
        JsonObject r = server.row("qinshu", 3);
        assertEquals("李小华 13900000004 3 0", r.get("xingming").getAsString() + " " + r.get("shoujihao").getAsString()
                + " " + r.get("yulaorenguanxi").getAsInt() + " " + r.get("shifoujieshouxiaoxi").getAsInt());
        // Pausing and resuming reloads the list, which now holds three.
        list.pause().resume();
        rows(3);
    }

    @Test
    public void addRefusesMissingInputAndAMobileAlreadyBound() throws Exception {
        logIn(PERSON, PASSWORD);
        TianJiaRenYuan_Activity add = open(TianJiaRenYuan_Activity.class);
        // Asking for a code with no mobile is refused first, and submitting with nothing typed
        // reports the missing name.
        click(add, R.id.huoqu_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(add, R.id.right_bt);
        assertEquals("请输入亲属的名字", ShadowToast.getTextOfLatestToast());

        type(add, R.id.qinshu_name_ed, "李建国");
        // This mobile already belongs to the first relative, so once every field is filled the
        // backend refuses it and nothing is added.
        type(add, R.id.lianxishoujihao_ed, "13800000002");
        type(add, R.id.yanzhengcode_ed, "123456");
        click(add, R.id.right_bt);
        // With name, mobile and code given, the missing relationship is the next check.
        assertEquals("请选择亲属关系", ShadowToast.getTextOfLatestToast());
        click(add, R.id.guanxi_tv);
        pick("儿子");
        click(add, R.id.right_bt);
        waitForToast("绑定失败,已绑定老人");
        assertFalse(add.isFinishing());
        assertEquals(2, server.rows("qinshu").size());
    }

    @Test
    public void editsRelative() throws Exception {
        RecyclerView rv = openList();
        row(rv, 1).findViewById(R.id.bianji_tv).performClick();
        UpdateRenYuan_Activity ed = open(UpdateRenYuan_Activity.class, waitForStarted(list.get()));
        assertEquals("李晓梅", text(ed, R.id.qinshu_name_ed));
        assertEquals("女儿", text(ed, R.id.guanxi_tv));

        type(ed, R.id.lianxishoujihao_ed, "13900000005");
        click(ed, R.id.huoqu_btn);
        waitForToast("验证码发送成功");
        type(ed, R.id.yanzhengcode_ed, server.lastSmsCode());
        click(ed, R.id.right_bt);
        waitForToast("绑定成功！");
        assertTrue(ed.isFinishing());
        // Backend row 2 takes the new mobile once the new code is entered.
        assertEquals("13900000005", server.row("qinshu", 2).get("shoujihao").getAsString());
        list.pause().resume();
        // The reload must show two rows with the second carrying the new mobile, so a stale bind
        // keeps the wait going.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "13900000005".equals(shown(row(rv, 1), R.id.guanxi_mobile_tv)));
    }

    @Test
    public void unbindsRelativeAfterConfirmingAndReportsAFailure() throws Exception {
        RecyclerView rv = openList();
        // The delete control asks for confirmation before anything is sent.
        row(rv, 1).findViewById(R.id.item_bingzheng_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否解除该亲属的绑定！", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        confirm.findViewById(R.id.submit_tv).performClick();
        waitForToast("成功");
        rows(1);
        // The unbound relative's backend row is gone, and the remaining relative is now row 0 of
        // the list.
        assertNull(server.row("qinshu", 2));
        assertEquals("李建国", shown(row(rv, 0), R.id.renyuanname_tv));

        server.rows("qinshu").remove(0); // gone on the server already
        // Its backend row was removed just above, so the unbind fails and reports failure.
        row(rv, 0).findViewById(R.id.item_bingzheng_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        waitForToast("失败");
    }

    /** The list is emptied before each reload (after an unbind, on resume); when the reload fails no old row stays. */
    @Test
    public void oldRowsGoWhenTheReloadFails() throws Exception {
        final RecyclerView rv = openList();
        row(rv, 1).findViewById(R.id.item_bingzheng_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        System.setProperty("livingathome.server", "http://127.0.0.1:1"); // the unbind is sent; the reload fails
        waitForToast("成功");
        // getChildCount counts laid-out row views, so zero means no view from before the unbind is
        // left on screen.
        waitFor(() -> rv.getChildCount() == 0);

        System.setProperty("livingathome.server", server.baseUrl());
        list.pause().resume();
        // A good reload shows the one remaining relative; the failing reload after it must clear
        // it again.
        waitFor(() -> rv.getChildCount() == 1);
        System.setProperty("livingathome.server", "http://127.0.0.1:1");
        list.pause().resume();
        waitFor(() -> rv.getChildCount() == 0);
    }
}
