/*
 * Checks the main screen reached by logging in: banners and headlines loaded from the backend, the
 * six home tiles, the 我的 tab's profile, and that replies arriving after the screen is destroyed
 * cause no failure. openMain builds MainActivity from the intent the login screen started and
 * keeps its controller, so the @After method can take it through to destroy. Tests wait for loaded
 * data with waitFor, advance the main looper clock to let the banner turn, and read each started
 * screen from the next started intent. The last test holds the server's monitor while the screen
 * lives and dies, then lets the delayed replies run.
 */
package com.zallevia.livingathome;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.youth.banner.Banner;
import com.zallevia.livingathome.activity.DataSetting_Activity;
import com.zallevia.livingathome.activity.HuoDongShiTu_Activity;
import com.zallevia.livingathome.activity.JianKangDangAn_Activity;
import com.zallevia.livingathome.activity.KeChuanDaiSheBei_Activity;
import com.zallevia.livingathome.activity.LunBoTitle_Info_Activity;
import com.zallevia.livingathome.activity.MainActivity;
import com.zallevia.livingathome.activity.RenYuanBangDing_Activity;
import com.zallevia.livingathome.activity.Setting_Activity;
import com.zallevia.livingathome.activity.SheBeiSelect_Activity;
import com.zallevia.livingathome.activity.ShengHuoDianDi_Activity;
import com.zallevia.livingathome.activity.TongZhiGongGao_Activity;
import com.zallevia.livingathome.fragment.Home_Fragment;
import com.zallevia.livingathome.fragment.Mine_Fragment;
import com.zallevia.livingathome.okutils.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's banners, headlines and tiles, and the 我的 tab. */
public class HomeJobTest extends JobBase {
    /**
     * Set only by openMain; stays null in tests that build their own screen, and closeMain then
     * does nothing.
     */
    private ActivityController<MainActivity> controller;

    /** Logs the person in and opens the main screen that the login starts. */
    private MainActivity openMain() throws Exception {
        // Building from the login's intent gives MainActivity whatever extras the login passes.
        controller = Robolectric.buildActivity(MainActivity.class, logIn(PERSON, PASSWORD)).setup();
        return controller.get();
    }

    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each call consumes the next started intent, so successive calls see successive screens in
     * order.
     */
    private static String startedClass(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannersAndHeadlinesComeFromTheBackendAndOpenTheirPages() throws Exception {
        final MainActivity main = openMain();
        final ViewFlipper headlines = (ViewFlipper) main.findViewById(R.id.viewfil);
        // The banner's first child is its ViewPager, which holds the pages and their click
        // handling.
        final ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner_id)).getChildAt(0);
        waitFor(() -> headlines.getChildCount() == 2 && pager.getAdapter() != null);
        assertEquals("本周六上午社区义诊", ((TextView) headlines.getChildAt(0)).getText().toString());
        assertEquals("助老服务热线开通", ((TextView) headlines.getChildAt(1)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());

        // Clicking the flipper opens the headline it shows, child 0, with its title and page URL
        // as extras.
        headlines.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LunBoTitle_Info_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("本周六上午社区义诊", page.getStringExtra("titleName"));
        assertEquals(server.baseUrl() + "/yanglaojujia/page/guanggao.html?id=4", page.getStringExtra("weburl"));

        // Moves the main looper's clock on 6000 ms so the banner's automatic turn runs, leaving
        // the pager on item 1.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        // The pager's child 0 opens the banner titled 智能手环免费领取, whose page URL ends in id=2.
        pager.getChildAt(0).performClick();
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("智能手环免费领取", page.getStringExtra("titleName"));
        assertEquals(server.baseUrl() + "/yanglaojujia/page/guanggao.html?id=2", page.getStringExtra("weburl"));

        // The info screen shows the title extra and loads the weburl extra in its WebView.
        LunBoTitle_Info_Activity info = open(LunBoTitle_Info_Activity.class, page);
        assertEquals("智能手环免费领取", ((TextView) info.findViewById(R.id.title_name)).getText().toString());
        assertEquals(page.getStringExtra("weburl"),
                shadowOf((WebView) info.findViewById(R.id.web_id)).getLastLoadedUrl());
    }

    @Test
    public void theSixTilesOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        int[] tiles = {R.id.jibenxinxi_line, R.id.jiankangdangan_line, R.id.shebei_line, R.id.huodong_line,
                R.id.tongzhigonggao_line, R.id.shenghuodiandi_line};
        // Listed in the same order as the tiles, so tiles[i] must start screens[i].
        Class<?>[] screens = {DataSetting_Activity.class, JianKangDangAn_Activity.class, SheBeiSelect_Activity.class,
                HuoDongShiTu_Activity.class, TongZhiGongGao_Activity.class, ShengHuoDianDi_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            // startedClass consumes each intent, so every pass reads only the screen its own click
            // started.
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), startedClass(main));
        }
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsScreens() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.rb_mine);
        // Idling applies the tab switch's fragment transaction before hidden states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, Mine_Fragment.class).isHidden());
        assertTrue(fragment(main, Home_Fragment.class).isHidden());
        // Name, sex, age and mobile number come from the backend's data for PERSON.
        assertEquals("王秀英", text(main, R.id.name_tv));
        assertEquals("性别：女", text(main, R.id.sex_tv));
        assertEquals("年龄：78", text(main, R.id.age_tv));
        assertEquals("手机号：" + PERSON, text(main, R.id.mobile_tv));

        click(main, R.id.renyuanbangding_line);
        assertEquals(RenYuanBangDing_Activity.class.getName(), startedClass(main));
        click(main, R.id.kechuandaishebei_line);
        assertEquals(KeChuanDaiSheBei_Activity.class.getName(), startedClass(main));
        click(main, R.id.setting_line);
        assertEquals(Setting_Activity.class.getName(), startedClass(main));
    }

    @Test
    public void repliesAfterTheHomeScreenIsClosedAreDropped() throws Exception {
        Intent intent = logIn(PERSON, PASSWORD);
        // the stand-in answers the banner and headline requests only after the screen is gone
        synchronized (server) {
            // The screen runs its whole lifecycle, up to destroy, before the lock is released.
            Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
        }
        // OkHttpUtils keeps its client in a static field, read by reflection with a null receiver
        // to reach its dispatcher.
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        final Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // both replies are posted to the main looper once no call runs
        waitFor(() -> calls.runningCallsCount() == 0);
        // Running the posted replies against the destroyed screen is the check: the test fails
        // only if that throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given class, or fails the test naming the class when there
     * is none.
     */
    private static Fragment fragment(MainActivity main, Class<?> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }
}
