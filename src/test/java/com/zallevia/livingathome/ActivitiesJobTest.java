/*
 * Robolectric test of the community activity screens against the test server. It pages the list,
 * filters it by date, opens a detail screen and then the photo viewer reached from it. Each step
 * waits on the asynchronous loads using helpers inherited from ListJobBase.
 */
package com.zallevia.livingathome;

import android.content.Intent;

import com.zallevia.livingathome.activity.HuoDongShiTu_Activity;
import com.zallevia.livingathome.activity.HuoDongXiangQing_Activity;
import com.zallevia.livingathome.activity.LookPhoto_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Community activities, their paging, date filter, detail and photo viewer. */
public class ActivitiesJobTest extends ListJobBase {

    @Test
    public void listPagesFilterDetailAndPhotoViewer() throws Exception {
        logIn(PERSON, PASSWORD);
        ActivityController<HuoDongShiTu_Activity> list = Robolectric.buildActivity(HuoDongShiTu_Activity.class).setup();
        final HuoDongShiTu_Activity a = list.get();
        // The first page holds 10 rows and a pull-up adds 2 more. A further pull-up only shows the
        // no-more-data toast, and the count stays 12.
        waitFor(() -> rows(a) == 10);
        assertEquals("书法兴趣班", text(row(a, 0), R.id.title_tv));
        pullUp(a);
        waitFor(() -> rows(a) == 12);
        pullUp(a);
        waitForToast("暂无更多数据");
        assertEquals(12, rows(a));

        filter(list, "活动视图筛选", "2026-11-01", "2026-11-30");
        // The filter replaces the list rather than appending, leaving the 3 November rows.
        waitFor(() -> rows(a) == 3);
        assertEquals("图片 2 张", text(row(a, 0), R.id.photo_count_tv));
        row(a, 0).performClick();
        // The click starts the detail screen, and the test opens the intent that was started.
        HuoDongXiangQing_Activity d = open(HuoDongXiangQing_Activity.class, waitForStarted(a));
        assertEquals("包饺子迎冬至", text(d, R.id.title_tv));
        assertEquals("2026-11-23 09:30:00", text(d, R.id.time_tv));
        assertEquals("图片 2 张", text(d, R.id.photo_count_tv));

        click(d, R.id.ll);
        Intent look = waitForStarted(d);
        ArrayList<String> photos = look.getStringArrayListExtra("photolist");
        assertEquals(2, photos.size());
        // Each photo URL is the server's base URL followed by a key, and the key left after
        // stripping the base must name a file the server holds.
        assertTrue(server.files().containsKey(photos.get(1).substring(server.baseUrl().length())));
        LookPhoto_Activity viewer = open(LookPhoto_Activity.class, look);
        assertEquals(2, rows(viewer));
        // Page labels are 1-based, shown as position/total.
        assertEquals("2/2", text(row(viewer, 1), R.id.page_tv));
    }
}
