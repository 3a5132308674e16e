/*
 * Exercises the alarm end to end. MyService's timer sends a broadcast carrying "notifi", and
 * MainActivity responds by flashing the information tab and showing an alert. The alert's negative
 * button stops the flash and starts the alarm list, whose rows open the map screen. Two other
 * tests check that the flash still comes while a permission request is open, and that after a
 * screen is recreated only the new screen reacts. Every test starts and ends with a fresh
 * EventBus, and each MediaPlayer source reports a 1 s length so playback can begin.
 */
package com.zallevia.livingathome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.activity.BaiDuMap_Activity;
import com.zallevia.livingathome.activity.BaoJingXinXi_Activity;
import com.zallevia.livingathome.activity.MainActivity;
import com.zallevia.livingathome.service.MyService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The heartbeat's alarm, the flashing tab, the alarm list and map. */
public class AlarmJobTest extends ListJobBase {

    @Before
    public void alarmSound() throws Exception {
        // Robolectric's MediaPlayer plays a source only when told its length; the alarm sound is 1 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Running the reset before each test as well means a bus left by an earlier test class is
        // dropped too.
        freshEventBus();
    }

    /** EventBus's default instance is static and outlives Robolectric's reset: no screen of another test gets our posts, nor ours theirs. */
    @After
    public void freshEventBus() throws Exception {
        // Clearing this private static field through reflection makes the next
        // EventBus.getDefault() build a new bus.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private ActivityController<MainActivity> openMain() throws Exception {
        // logIn yields the Intent that MainActivity is built with, and setup() runs it through
        // create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, logIn(PERSON, PASSWORD)).setup();
    }

    @Test
    public void heartbeatAlarmFlashesTabAndOpensListAndMap() throws Exception {
        // The tab is looked up before any alarm, and whether it has an animation is how the flash
        // is observed.
        final View tab = openMain().get().findViewById(R.id.rb_information);
        // a stopped service sends no heartbeat, and a started one started again keeps a single timer
        Robolectric.buildService(MyService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(MyService.class).create().startCommand(0, 1).startCommand(0, 2);
        // the service's java.util.Timer first ticks after 10 s of real time
        Thread.sleep(9500);
        // After sleeping 9.5 s, this polls until the heartbeat broadcast has reached MainActivity
        // and the tab is animating.
        waitFor(() -> tab.getAnimation() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前有报警消息！", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted before the test checks the
        // animation and the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.getAnimation());
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaoJingXinXi_Activity.class.getName(), listIntent.getComponent().getClassName());
        // The list must be started with FLAG_ACTIVITY_NEW_TASK, the flag Android needs for a start
        // from a context that is not an activity.
        assertTrue((listIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        final BaoJingXinXi_Activity list = open(BaoJingXinXi_Activity.class, listIntent);
        // As with the other lists, 10 rows load, a pull-up brings the total to 12, and a further
        // pull-up only shows the toast.
        waitFor(() -> rows(list) == 10);
        pullUp(list);
        waitFor(() -> rows(list) == 12);
        pullUp(list);
        waitForToast("暂无更多数据");
        assertEquals("王秀英 跌倒报警", text(row(list, 0), R.id.title_tv));
        row(list, 0).performClick();
        Intent mapIntent = waitForStarted(list);
        // The top row carries id 12, and that id is what the map screen loads.
        assertEquals(12, mapIntent.getIntExtra("id", 0));

        final BaiDuMap_Activity map = open(BaiDuMap_Activity.class, mapIntent);
        // The map screen's fields fill in asynchronously, so the test waits for the name before
        // checking the other fields.
        waitFor(() -> text(map, R.id.username_tv).equals("王秀英 跌倒报警"));
        assertEquals("2026-12-15 08:15:00", text(map, R.id.qiujiutime_tv));
        assertEquals("青岛市市南区香港中路10号", text(map, R.id.adress_tv));
        // In the test run, the map view's first child is a TextView listing the markers. It must
        // mention a marker and contain 36.0625.
        String mapText = ((TextView) ((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(0)).getText().toString();
        assertTrue(mapText, mapText.contains("标记：") && mapText.contains("36.0625"));
        assertEquals(View.GONE, map.findViewById(R.id.callOld_line).getVisibility());
        // Each call button starts a dial intent with a tel: URI for its own number.
        click(map, R.id.call_yingji_line);
        assertEquals("tel:13800000002", waitForStarted(map).getDataString());
        click(map, R.id.callsheguan_line);
        assertEquals("tel:0532-80001234", waitForStarted(map).getDataString());

        // Opening the alarm must mark its server row as viewed.
        assertEquals(1, server.row("baojing", 12).get("_viewed").getAsInt());
        // one heartbeat in all
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("notifi")).count());
        // the tick's thread has ended
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // A thread with a MyService frame, including frames of its inner classes since the
                // check is by prefix, would mean a timer is still alive.
                assertFalse(frame.getClassName().startsWith(MyService.class.getName()));
            }
        }
    }

    @Test
    public void alarmWhileStoragePermissionIsAskedFlashesTheTab() throws Exception {
        // With storage denied, MainActivity asks for the permission on launch. The test then
        // checks that alarms still reach the tab while that request is pending.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = openMain().get();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        View tab = main.findViewById(R.id.rb_information);
        // This broadcast uses the same action and extra as the heartbeat: 1 starts the flash and 0
        // stops it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ljq.activity.CountService").putExtra("notifi", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tab.getAnimation());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ljq.activity.CountService").putExtra("notifi", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.getAnimation());
    }

    @Test
    public void alarmAfterFontChangeReachesOnlyTheNewScreen() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer's shadow is recorded as the player is created, so players.get(0)
        // belongs to the first MainActivity.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<MainActivity> main = openMain();
        MainActivity old = main.get();
        // a start() of the released player of the destroyed screen throws, as Android's does
        players.get(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Posting this string makes MainActivity recreate itself, and after that the controller's
        // get() returns the new instance.
        EventBus.getDefault().post("字体更改");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, main.get());
        assertTrue(old.isDestroyed());
        // The old screen must have unregistered, or it would still receive posts meant for the new
        // one.
        assertFalse(EventBus.getDefault().isRegistered(old));

        // If the destroyed screen still handled the alarm, its released player's start() would
        // fail the test under ASSERT behaviour. Only the new screen's tab may flash.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ljq.activity.CountService").putExtra("notifi", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().findViewById(R.id.rb_information).getAnimation() != null);
    }
}
