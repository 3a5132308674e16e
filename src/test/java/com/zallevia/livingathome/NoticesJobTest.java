/*
 * Exercises the notice list against the test backend: tab switching, a notice's detail, signing up
 * and cancelling, the date filter and a failed page load. openList logs in and builds the list
 * through the controller kept in list, which openDetail and signUpState pause and resume as
 * Android would when the detail covers the list and closes. Backend rows are read and changed
 * through server, both to set up cases and to check what the app sent.
 */
package com.zallevia.livingathome;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.JsonPrimitive;
import com.zallevia.livingathome.activity.HuoDongShaiXuan_Activity;
import com.zallevia.livingathome.activity.TongZhiGongGao_Activity;
import com.zallevia.livingathome.activity.TongZhiInFo_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices per tab, their date filter, the detail and signing up. */
public class NoticesJobTest extends ListJobBase {

    /**
     * Set by openList; the lifecycle helpers and the filter test use it for pausing and resuming.
     */
    private ActivityController<TongZhiGongGao_Activity> list;

    private TongZhiGongGao_Activity openList() throws Exception {
        logIn(PERSON, PASSWORD);
        list = Robolectric.buildActivity(TongZhiGongGao_Activity.class).setup();
        final TongZhiGongGao_Activity a = list.get();
        // Four rows is the first tab's count in the fixture, so reaching it means the first load
        // has finished.
        waitFor(() -> rows(a) == 4);
        return a;
    }

    /** Taps notice row i; the list pauses under the detail it opens. */
    private TongZhiInFo_Activity openDetail(TongZhiGongGao_Activity a, int i) throws Exception {
        row(a, i).performClick();
        Intent detail = waitForStarted(a);
        // Pausing matches the list being covered by the detail; signUpState resumes it, after
        // which the list is expected to show the changed state.
        list.pause();
        final TongZhiInFo_Activity d = open(TongZhiInFo_Activity.class, detail);
        waitFor(() -> !text(d, R.id.title_tv).isEmpty());
        return d;
    }

    private void signUpState(final TongZhiGongGao_Activity a, final String state) throws Exception {
        list.resume();
        // Waits on both the row count and row 0's label, since the label only changes once the
        // reload that follows resume is bound.
        waitFor(() -> rows(a) == 4 && text(row(a, 0), R.id.shifoubaoming_tv).equals(state));
    }

    @Test
    public void tabsDetailSignUpThenCancel() throws Exception {
        final TongZhiGongGao_Activity a = openList();
        assertEquals("元旦联欢会报名", text(row(a, 0), R.id.title_tv));
        assertEquals("未报名", text(row(a, 0), R.id.shifoubaoming_tv));
        assertEquals("已报名", text(row(a, 3), R.id.shifoubaoming_tv));

        ((TabLayout) a.findViewById(R.id.tab_id)).getTabAt(1).select();
        waitFor(() -> rows(a) == 2);
        assertEquals("高龄津贴发放政策", text(row(a, 0), R.id.title_tv));
        // Notices on the second tab carry no sign-up label; the view is hidden.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.shifoubaoming_tv).getVisibility());
        ((TabLayout) a.findViewById(R.id.tab_id)).getTabAt(0).select();
        waitFor(() -> rows(a) == 4);

        TongZhiInFo_Activity d = openDetail(a, 0);
        assertEquals("元旦联欢会报名", text(d, R.id.title_tv));
        assertTrue(text(d, R.id.title_count).contains("元旦联欢会"));
        // The detail's web page URL carries the notice id together with the logged-in user's id
        // and type.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web_id)).getLastLoadedUrl()
                .endsWith("tongzhi.html?id=1&userID=201&userType=1"));
        click(d, R.id.baoming_btn);
        waitForToast("操作成功");
        // The backend keeps sign-ups in the notice's _signed array of user ids; signing up adds
        // 201 and cancelling empties it again.
        assertTrue(server.row("tongzhi", 1).getAsJsonArray("_signed").contains(new JsonPrimitive("201")));
        signUpState(a, "已报名");

        d = openDetail(a, 0);
        assertEquals("取消报名", text(d, R.id.baoming_btn));
        // Clears the first success toast so the second wait needs a fresh one.
        ShadowToast.reset();
        click(d, R.id.baoming_btn);
        waitForToast("操作成功");
        assertEquals(0, server.row("tongzhi", 1).getAsJsonArray("_signed").size());
        signUpState(a, "未报名");
    }

    @Test
    public void detailTakesSignUpStateFromServerAndRefusesExpiredOrClosed() throws Exception {
        TongZhiGongGao_Activity a = openList();
        // signed up elsewhere after the list was loaded: the detail shows the server's state
        server.row("tongzhi", 1).getAsJsonArray("_signed").add("201");
        assertEquals("取消报名", text(openDetail(a, 0), R.id.baoming_btn));

        assertEquals("活动已过期", text(row(a, 1), R.id.shifoubaoming_tv));
        Button expired = openDetail(a, 1).findViewById(R.id.baoming_btn);
        // An expired notice's button stays visible but disabled and labelled as expired, matching
        // its row.
        assertFalse(expired.isEnabled());
        assertEquals("活动已过期", expired.getText().toString());

        assertEquals(View.GONE, openDetail(a, 2).findViewById(R.id.baoming_btn).getVisibility());
    }

    @Test
    public void dateFilterRefusesMissingOrReversedDatesAndFiltersTheList() throws Exception {
        final TongZhiGongGao_Activity a = openList();
        HuoDongShaiXuan_Activity f = openFilter(a, "通知公告筛选");
        // The filter refuses in order: neither date, only a start date, then an end before the
        // start; after each refusal the screen stays open.
        click(f, R.id.title_right_tv);
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(f, R.id.starttime_tv, "2026-12-13");
        click(f, R.id.title_right_tv);
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(f, R.id.endtime_tv, "2026-12-01");
        click(f, R.id.title_right_tv);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());

        filter(list, "通知公告筛选", "2026-11-01", "2026-12-13");
        waitFor(() -> rows(a) == 2);
        assertEquals("冬季供暖检修通知", text(row(a, 0), R.id.title_tv));
    }

    @Test
    public void failedLoadMoreKeepsTheLoadedNoticesAndAsksForThatPageAgain() throws Exception {
        // Eight copies of row 1 join the first tab's four notices for twelve; the first page shows
        // ten and the second page the other two.
        for (int i = 0; i < 8; i++) {
            server.rows("tongzhi").add(server.row("tongzhi", 1).deepCopy());
        }
        logIn(PERSON, PASSWORD);
        final TongZhiGongGao_Activity a = open(TongZhiGongGao_Activity.class);
        waitFor(() -> rows(a) == 10);
        // nothing listens on port 1: the load-more fails
        System.setProperty("livingathome.server", "http://127.0.0.1:1");
        pullUp(a);
        // The load dialog closing marks the failed request's end, and the ten rows already shown
        // must remain.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, rows(a));
        System.setProperty("livingathome.server", server.baseUrl());
        pullUp(a);
        // Twelve rows prove the retry asked for the failed second page rather than the one after
        // it.
        waitFor(() -> rows(a) == 12);
    }
}
