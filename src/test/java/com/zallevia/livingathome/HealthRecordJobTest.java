/*
 * Drives the health-record screens through Robolectric against the per-test backend server,
 * checking what the screens show against the server's rows and what those rows hold after the
 * screens act. Each test logs in first, and openRecord waits for the attachment count text, so
 * later steps work on a loaded record rather than an empty layout. attachments() reads the
 * record's attachment array on the server; tests both assert on it and change it, so the server
 * can disagree with what a screen has already loaded. Image files written to external storage play
 * the part of camera or gallery picks for the upload screen.
 */
package com.zallevia.livingathome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallevia.livingathome.activity.FuJianShangChuan_Activity;
import com.zallevia.livingathome.activity.FuJian_Activity;
import com.zallevia.livingathome.activity.JianKangDangAn_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.zallevia.livingathome.DataSettingJobTest.pick;
import static com.zallevia.livingathome.DataSettingJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health record, its attachments and the upload of picked images. */
public class HealthRecordJobTest extends JobBase {

    /**
     * Returns only once the count reads "3个附件", the record's three attachments, so callers never
     * see the screen before its record has arrived.
     */
    private JianKangDangAn_Activity openRecord() throws Exception {
        logIn(PERSON, PASSWORD);
        final JianKangDangAn_Activity a = open(JianKangDangAn_Activity.class);
        waitFor(() -> "3个附件".equals(text(a, R.id.fujian_tv)));
        return a;
    }

    /**
     * The attachment list of dangan row 1 as the server holds it; tests read it and also edit it
     * to change the server's data.
     */
    private JsonArray attachments() {
        return server.row("dangan", 1).getAsJsonArray("fujian");
    }

    /**
     * The save button works in edit mode, entered through the title's right button. The
     * empty-heart-rate toast is checked at once, without waiting, so the refusal happens on the
     * screen itself. Only after that do 80 and the diabetes choice 有 reach the server row.
     */
    @Test
    public void showsAndSavesTheRecordButRefusesAnEmptyHeartRate() throws Exception {
        JianKangDangAn_Activity a = openRecord();
        assertEquals("72", text(a, R.id.xinlv_ed));
        assertEquals("青霉素过敏", text(a, R.id.qita_tv));

        click(a, R.id.title_right_tv);
        type(a, R.id.xinlv_ed, "");
        click(a, R.id.save_btn);
        assertEquals("请完善心率数据", ShadowToast.getTextOfLatestToast());

        type(a, R.id.xinlv_ed, "80");
        click(a, R.id.tangniaobing_tv);
        // pick chooses the given option in the picker that the tap on the diabetes field opened.
        pick("有");
        click(a, R.id.save_btn);
        waitForToast("保存成功");
        JsonObject r = server.row("dangan", 1);
        assertEquals("80", r.get("xinlv").getAsString());
        assertEquals("有", r.get("tangniao").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the loaded icons apart
    public void listsAttachmentsAndDeletesOne() throws Exception {
        JianKangDangAn_Activity a = openRecord();
        click(a, R.id.fujian_relative);
        FuJian_Activity f = open(FuJian_Activity.class, waitForStarted(a));
        RecyclerView rv = (RecyclerView) f.findViewById(R.id.recy_id);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Expected icons for the three rows in list order, one per file type as the trailing
        // comment gives.
        int[] icons = {R.mipmap.icon_word, R.mipmap.icon_excel, R.mipmap.icon_moren}; // .docx, .xlsx, .png
        for (int i = 0; i < 3; i++) {
            final ImageView icon = (ImageView) row(rv, i).findViewById(R.id.fujian_img);
            // Glide loads the icons off the main thread, so each row's drawable is waited for
            // before its pixel is compared.
            waitFor(() -> icon.getDrawable() != null);
            // the colour's top five bits of each channel: Glide may decode the icon as RGB_565
            assertEquals(BitmapFactory.decodeResource(f.getResources(), icons[i]).getPixel(20, 20) & 0xF8F8F8,
                    ((GlideBitmapDrawable) icon.getDrawable().getCurrent()).getBitmap().getPixel(20, 20) & 0xF8F8F8);
        }
        // Row 1 is the spreadsheet, the same one deleted next.
        assertEquals("huayandan.xlsx", ((TextView) row(rv, 1).findViewById(R.id.fujian_name)).getText().toString());

        row(rv, 1).findViewById(R.id.item_bingzheng_delete).performClick();
        waitForToast("删除成功");
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, attachments().size());
        assertFalse(attachments().toString().contains("huayandan"));

        // one the server no longer holds: refused, and the row stays
        attachments().remove(1);
        row(rv, 1).findViewById(R.id.item_bingzheng_delete).performClick();
        waitForToast("附件不存在");
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void returningFromTheUploadScreenKeepsTheEditsAndListsTheNewAttachment() throws Exception {
        logIn(PERSON, PASSWORD);
        // The controller is kept so the record screen can be stopped and restarted, as when
        // another screen covers it and the user comes back.
        ActivityController<JianKangDangAn_Activity> c = Robolectric.buildActivity(JianKangDangAn_Activity.class).setup();
        final JianKangDangAn_Activity a = c.get();
        waitFor(() -> "3个附件".equals(text(a, R.id.fujian_tv)));
        click(a, R.id.title_right_tv);
        type(a, R.id.xinlv_ed, "80");
        click(a, R.id.shangchuan_btn);
        assertEquals(FuJianShangChuan_Activity.class.getName(), waitForStarted(a).getComponent().getClassName());
        // Pausing and stopping mirrors the upload screen covering the record screen.
        c.pause().stop();
        // meanwhile the record gets a file whose name has no extension
        String docx = attachments().get(0).getAsString();
        // The new entry is the first attachment's name cut at its last dot; row 3 later shows
        // "tijianbaogao", so the first name is that plus its extension.
        attachments().add(docx.substring(0, docx.lastIndexOf('.')));
        // Restarting makes the screen fetch the record again: the count becomes "4个附件" while the
        // typed heart rate of 80 is kept.
        c.restart().resume();
        waitFor(() -> "4个附件".equals(text(a, R.id.fujian_tv)));
        assertEquals("80", text(a, R.id.xinlv_ed));

        click(a, R.id.fujian_relative);
        RecyclerView rv = (RecyclerView) open(FuJian_Activity.class, waitForStarted(a)).findViewById(R.id.recy_id);
        assertEquals("tijianbaogao", ((TextView) row(rv, 3).findViewById(R.id.fujian_name)).getText().toString());
    }

    @Test
    public void uploadsPickedImagesAndAddsThemToTheRecord() throws Exception {
        logIn(PERSON, PASSWORD);
        // Two solid 64×48 images, red then green, picked in that order.
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(image("a.png", 0xFF0000), image("b.png", 0x00FF00)));
        FuJianShangChuan_Activity up = open(FuJianShangChuan_Activity.class);
        click(up, R.id.selectbtn);
        Intent selector = waitForStarted(up);
        // The upload screen opens the selector with a limit of 9 images.
        assertEquals(9, selector.getIntExtra("max_select_count", 0));
        // Delivers the picked paths under select_result, as the selector would, and the upload
        // list then holds two rows.
        shadowOf(up).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(2, ((RecyclerView) up.findViewById(R.id.recy_id)).getAdapter().getItemCount());

        click(up, R.id.title_right_tv);
        waitForToast("上传成功");
        assertTrue(up.isFinishing());
        JsonArray fujian = attachments();
        // Three attachments already on the record plus the two uploaded give 5.
        assertEquals(5, fujian.size());
        for (int i = 0; i < 2; i++) { // the red picture, then the green one
            // The two new names sit at indexes 3 and 4; removing the {base} marker turns each into
            // its key in the server's file map.
            byte[] stored = server.files().get(fujian.get(3 + i).getAsString().replace("{base}", ""));
            // For i = 0 the shift is 16 and reads red, for i = 1 it is 8 and reads green; for
            // 0xFF0000, (0xFF0000 >> 16) & 0xFF = 255, above 200.
            assertTrue((ImageIO.read(new ByteArrayInputStream(stored)).getRGB(5, 5) >> (16 - 8 * i) & 0xFF) > 200);
        }
    }

    /** A small solid image on the external storage, as a camera or gallery leaves it. */
    private static String image(String name, int rgb) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // The DCIM folder is made if absent, since ImageIO.write needs the parent directory.
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(img, "png", f);
        // The path is what the tests hand back as the selector's result.
        return f.getPath();
    }
}
