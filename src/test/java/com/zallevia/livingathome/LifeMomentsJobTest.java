/*
 * Covers the life-moments screens: the paged list with its date filter and photo viewer, deleting
 * a moment after a confirm dialog, and publishing a new one with or without a photo. openList logs
 * in and keeps the list's controller, because filter acts on it; a first page of 10 rows is waited
 * for before any test goes on. pickPhoto writes a small PNG and returns it to the publish screen
 * as the image selector's result. Tests change the server's rows, such as removing the person's
 * olds row, to make a request fail and then succeed.
 */
package com.zallevia.livingathome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallevia.livingathome.activity.AddShengHuoDianDi_Activity;
import com.zallevia.livingathome.activity.LookPhoto_Activity;
import com.zallevia.livingathome.activity.ShengHuoDianDi_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Life moments, their filter, photo viewer, delete and adding one with or without photos. */
public class LifeMomentsJobTest extends ListJobBase {

    /**
     * Set by openList and passed to filter.
     */
    private ActivityController<ShengHuoDianDi_Activity> list;

    private ShengHuoDianDi_Activity openList() throws Exception {
        logIn(PERSON, PASSWORD);
        list = Robolectric.buildActivity(ShengHuoDianDi_Activity.class).setup();
        final ShengHuoDianDi_Activity a = list.get();
        // The first page holds 10 rows.
        waitFor(() -> rows(a) == 10);
        return a;
    }

    @Test
    public void listPhotoViewerAndDateFilter() throws Exception {
        final ShengHuoDianDi_Activity a = openList();
        // a record without photos opens too (its photo row is hidden)
        row(a, 0).performClick();
        // Row 0 has no photos, yet its tap still starts the viewer, with an empty photolist.
        assertEquals(0, waitForStarted(a).getStringArrayListExtra("photolist").size());

        assertEquals("在社区活动室学写毛笔字。", text(row(a, 2), R.id.title_tv));
        row(a, 2).performClick();
        Intent look = waitForStarted(a);
        ArrayList<String> photos = look.getStringArrayListExtra("photolist");
        assertEquals(2, photos.size());
        // Stripping the base URL from the photo's address leaves a key present in the server's
        // files.
        assertTrue(server.files().containsKey(photos.get(0).substring(server.baseUrl().length())));
        // The viewer's first page counts "1/2" for the two photos.
        assertEquals("1/2", text(row(open(LookPhoto_Activity.class, look), 0), R.id.page_tv));

        filter(list, "生活点滴筛选", "2026-11-01", "2026-11-30");
        // Five moments fall within November 2026.
        waitFor(() -> rows(a) == 5);
        assertEquals("早上去公园打太极拳。", text(row(a, 0), R.id.title_tv));
    }

    @Test
    public void deleteAfterConfirmingKeepsTheLoadedPages() throws Exception {
        final ShengHuoDianDi_Activity a = openList();
        RecyclerView rv = a.findViewById(R.id.recy_id);
        // A pull-up loads the next page: 10 rows plus 2 more give 12.
        pullUp(a);
        waitFor(() -> rows(a) == 12);
        // Let the scroll settle before reading the first visible row.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("the next page keeps the list where it was", ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        pullUp(a);
        // With all 12 loaded, a further pull-up only shows the no-more-data toast.
        waitForToast("暂无更多数据");

        // Row 10 is server row diandi 11, as the later checks show.
        View delete = row(a, 10).findViewById(R.id.item_bingzheng_delete);
        delete.performClick();
        // Cancelling the dialog leaves the row on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertNotNull(server.row("diandi", 11));

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_tv).performClick();
        waitForToast("删除成功");
        rv.scrollBy(0, -300); // scrolling while the list reloads
        // 11 rows, 12 less the deleted one, show that the reload keeps both loaded pages instead
        // of falling back to the first.
        waitFor(() -> rows(a) == 11);
        assertNull(server.row("diandi", 11));
        assertEquals("今天和邻居一起晒太阳，精神不错。", text(row(a, 0), R.id.title_tv));
        assertEquals("楼下的花开了。", text(row(a, 10), R.id.title_tv));
    }

    @Test
    public void addTextOnlyAndWithPhotos() throws Exception {
        logIn(PERSON, PASSWORD);
        AddShengHuoDianDi_Activity add = open(AddShengHuoDianDi_Activity.class);
        // An empty text is refused at once, so the toast needs no wait.
        click(add, R.id.right_btn);
        assertEquals("请输入您要发布的点滴内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.diandi_ed, "下午晒太阳");
        click(add, R.id.right_btn);
        waitForToast("发布成功");
        assertTrue(add.isFinishing());
        // The newest moment is first in the server's diandi rows.
        JsonObject first = server.rows("diandi").get(0).getAsJsonObject();
        assertEquals("下午晒太阳", first.get("contents").getAsString());
        assertEquals(0, first.getAsJsonArray("attachment").size());

        add = open(AddShengHuoDianDi_Activity.class);
        // The publish screen lets at most 6 photos be picked; its photo list then holds one row.
        assertEquals(6, pickPhoto(add).getIntExtra("max_select_count", 0));
        assertEquals(1, rows(add));
        type(add, R.id.diandi_ed, "带照片的点滴");
        // Without the reset, the previous post's 发布成功 toast would satisfy the next wait at once.
        ShadowToast.reset();
        click(add, R.id.right_btn);
        waitForToast("发布成功");
        first = server.rows("diandi").get(0).getAsJsonObject();
        assertEquals("带照片的点滴", first.get("contents").getAsString());
        JsonArray files = first.getAsJsonArray("attachment");
        assertEquals(1, files.size());
        // Each attachment's fileUrl is a key in the server's files, and the stored bytes are not
        // empty.
        assertTrue(server.files().get(files.get(0).getAsJsonObject().get("fileUrl").getAsString()).length > 0);
    }

    @Test
    public void publishingAgainAfterARefusalSendsThePhotoOnce() throws Exception {
        logIn(PERSON, PASSWORD);
        AddShengHuoDianDi_Activity add = open(AddShengHuoDianDi_Activity.class);
        pickPhoto(add);
        type(add, R.id.diandi_ed, "带照片的点滴");
        // the server refuses the first publish (the photo is uploaded, the post is not taken)
        JsonObject old = server.row("olds", 101);
        server.rows("olds").remove(old);
        click(add, R.id.right_btn);
        waitForToast("发布失败");
        server.rows("olds").add(old);

        click(add, R.id.right_btn);
        waitForToast("发布成功");
        // The post lists exactly one attachment although the photo was uploaded in the failed
        // attempt too.
        assertEquals(1, server.rows("diandi").get(0).getAsJsonObject().getAsJsonArray("attachment").size());
    }

    /** Taps the add-photo button and picks one small photo in the image selector; returns the selector's intent. */
    private static Intent pickPhoto(AddShengHuoDianDi_Activity add) throws Exception {
        click(add, R.id.add_img);
        Intent pick = waitForStarted(add);
        // Written to the external storage root, where the selector result points.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40×30 bitmap saved as PNG at quality 100 gives a small, readable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        return pick;
    }
}
