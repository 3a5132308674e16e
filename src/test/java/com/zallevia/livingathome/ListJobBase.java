package com.zallevia.livingathome;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallevia.livingathome.activity.HuoDongShaiXuan_Activity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the list screens' tests (notices, activities, life moments, alarms): rows, paging and the date filter. */
public abstract class ListJobBase extends JobBase {

    /** The number of rows in the screen's list (R.id.recy_id). */
    protected static int rows(Activity a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.recy_id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** Row i of the screen's list, bound by its adapter as the RecyclerView binds it (listeners set). */
    @SuppressWarnings("unchecked")
    protected static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recy_id);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(rv, ad.getItemViewType(i));
        ad.onBindViewHolder(h, i);
        return h.itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and pulls up past it, as a user asks for the next page. */
    protected static void pullUp(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recy_id);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(rv.canScrollVertically(1));
        drag(a, 1000, 200);
    }

    /** A finger drag on the list's refresh layout from one height to another (down: refresh, up: next page). */
    protected static void drag(Activity a, float fromY, float toY) {
        View layout = a.findViewById(R.id.smart_id);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Taps a date field of the filter screen and sets the date ("yyyy-MM-dd") in its picker. */
    protected static void pickDate(Activity filter, int id, String date) {
        click(filter, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = date.split("-");
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The filter screen the list's 筛选 opens, checked for its title. */
    protected static HuoDongShaiXuan_Activity openFilter(Activity list, String title) {
        click(list, R.id.title_right_tv);
        Intent asked = shadowOf(list).getNextStartedActivity();
        assertEquals(HuoDongShaiXuan_Activity.class.getName(), asked.getComponent().getClassName());
        HuoDongShaiXuan_Activity f = open(HuoDongShaiXuan_Activity.class, asked);
        assertEquals(title, text(f, R.id.title_name));
        return f;
    }

    /** Filters the list by dates through its filter screen; the result goes back as Android returns to the list. */
    protected static void filter(ActivityController<? extends Activity> list, String title, String start, String end) {
        Activity a = list.get();
        HuoDongShaiXuan_Activity f = openFilter(a, title);
        list.pause();
        pickDate(f, R.id.starttime_tv, start);
        pickDate(f, R.id.endtime_tv, end);
        click(f, R.id.title_right_tv);
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        list.resume();
    }
}
