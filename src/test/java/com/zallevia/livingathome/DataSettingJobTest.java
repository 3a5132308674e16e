/*
 * Tests the basic-data screen. It loads the logged-in person, edits the name, health type and
 * address, and checks what the server stores after saving. It also checks that picking a new
 * province or city in SelectAddress_Activity clears the stale picks below it. The static helpers
 * at the end lay out RecyclerViews, tap rows by their text, drive the option picker dialog and
 * search view trees. The comment above them says HealthRecordJobTest and RelativesJobTest use them
 * as well.
 */
package com.zallevia.livingathome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallevia.livingathome.activity.DataSetting_Activity;
import com.zallevia.livingathome.activity.SelectAddress_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Basic data and its address, and a new province or city clearing the picks below it. */
public class DataSettingJobTest extends JobBase {

    @Test
    public void showsEditsAndSavesDataWithPickedAddress() throws Exception {
        logIn(PERSON, PASSWORD);
        final DataSetting_Activity ds = open(DataSetting_Activity.class);
        // Waits until the server's data has reached the name field.
        waitFor(() -> "王秀英".equals(text(ds, R.id.name_ed)));
        assertEquals("山东省青岛市市南区", text(ds, R.id.address_tv));
        assertEquals("亚健康", text(ds, R.id.jiankang_tv));

        click(ds, R.id.title_right_tv);
        type(ds, R.id.name_ed, "王秀兰");
        click(ds, R.id.jiankang_tv);
        // Chooses "健康" in the picker that the health field opened, and the server later stores it
        // as jiankangtype 1.
        pick("健康");
        click(ds, R.id.address_tv);
        SelectAddress_Activity sa = open(SelectAddress_Activity.class, waitForStarted(ds));
        tapRow(sa, R.id.rv_popup_address, "河北省");
        tapRow(sa, R.id.rv_popup_address2, "石家庄市");
        tapRow(sa, R.id.rv_popup_address3, "长安区");
        // Confirming finishes the address screen, and the province, city and district names are
        // joined in the data screen's address field.
        click(sa, R.id.title_right_tv);
        assertTrue(sa.isFinishing());
        assertEquals("河北省石家庄市长安区", text(ds, R.id.address_tv));

        click(ds, R.id.save_btn);
        waitForToast("修改成功！");
        JsonObject old = server.row("olds", 101);
        assertEquals("王秀兰", old.get("name").getAsString());
        assertEquals(1, old.get("jiankangtype").getAsInt());
        // The address is saved as three ids: 130000, 130100 and 130102.
        assertEquals("130000 130100 130102", old.get("sheng").getAsString() + " "
                + old.get("shi").getAsString() + " " + old.get("qu").getAsString());
    }

    @Test
    public void newProvinceOrCityClearsTheStalePicksBelowIt() {
        SelectAddress_Activity sa = open(SelectAddress_Activity.class);
        tapRow(sa, R.id.rv_popup_address, "山东省");
        tapRow(sa, R.id.rv_popup_address2, "青岛市");
        tapRow(sa, R.id.rv_popup_address3, "市南区");
        // Picking a province again after a full pick clears the city and district. The result
        // "110000||" shows that their extras come back as empty strings, not null, since a null
        // would print as "null".
        tapRow(sa, R.id.rv_popup_address, "北京市");
        click(sa, R.id.title_right_tv);
        assertEquals("110000||", picked(sa));

        sa = open(SelectAddress_Activity.class);
        tapRow(sa, R.id.rv_popup_address, "河北省");
        tapRow(sa, R.id.rv_popup_address2, "石家庄市");
        tapRow(sa, R.id.rv_popup_address3, "长安区");
        // Changing only the city keeps the province and clears the district, giving
        // "130000|130200|".
        tapRow(sa, R.id.rv_popup_address2, "唐山市");
        click(sa, R.id.title_right_tv);
        assertEquals("130000|130200|", picked(sa));
    }

    /** The ids SelectAddress_Activity returned: province|city|district. */
    private static String picked(Activity sa) {
        // Result code 1 is what the address screen sets on confirm.
        assertEquals(1, shadowOf(sa).getResultCode());
        Intent r = shadowOf(sa).getResultIntent();
        return r.getStringExtra("shengid") + "|" + r.getStringExtra("shiid") + "|" + r.getStringExtra("quid");
    }

    // ---- helpers shared with HealthRecordJobTest and RelativesJobTest

    /** Lays the list out and returns the item view of a row. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView makes item views only once it is measured and laid out. With a 1080×1920
        // layout, a row that does not fit has no view holder, and the lookup then throws a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(Activity a, int listId, String rowText) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        // Rows are laid out and checked in adapter order, and the first row whose tv_popup_place
        // text matches exactly is clicked.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (rowText.equals(((TextView) v.findViewById(R.id.tv_popup_place)).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + rowText);
    }

    /** Picks an item in the option picker just shown and presses 确定. */
    static void pick(String item) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker must be in the most recently shown dialog.
        NumberPicker np = find(d.getWindow().getDecorView(), NumberPicker.class, null);
        // The item's index in the displayed values is used as the value, which matches only when
        // the picker's minimum is 0.
        np.setValue(Arrays.asList(np.getDisplayedValues()).indexOf(item));
        find(d.getWindow().getDecorView(), TextView.class, "确定").performClick();
    }

    /** The first view of the class in the tree (with that text when text is not null). */
    static <T extends View> T find(View v, Class<T> c, String text) {
        // A non-null text casts the view to TextView, so pass text only when c is a TextView type.
        if (c.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return c.cast(v);
        }
        // Depth-first pre-order search, visiting children by index. It returns null when nothing
        // in the tree matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
