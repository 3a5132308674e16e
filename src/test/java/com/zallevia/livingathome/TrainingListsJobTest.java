package com.zallevia.livingathome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zallevia.livingathome.activity.NaoDianShuJu_Activity;
import com.zallevia.livingathome.activity.NaoJiJieKou_Activity;
import com.zallevia.livingathome.activity.PingGuHou_Acativity;
import com.zallevia.livingathome.activity.PingGuShuJu_Qian_Activity;
import com.zallevia.livingathome.activity.SelectGuanKa_Activity;
import com.zallevia.livingathome.activity.ShouGongNeng_Activity;
import com.zallevia.livingathome.activity.ShouZhiShenZhan_Activity;
import com.zallevia.livingathome.activity.WuGuanKaList_Activity;
import com.zallevia.livingathome.activity.YouGuanKa_Activity;
import com.zallevia.livingathome.activity.ZhuShiKuai_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device and training lists and game records, and the EEG list's user id. */
public class TrainingListsJobTest extends ListJobBase {

    /** Each of the seven list screens shows its first page, loads the next on a pull up, and says so past the last. */
    @Test
    public void deviceAndTrainingListsShowRowsAndNextPage() throws Exception {
        logIn(PERSON, PASSWORD);
        checkPages(open(ZhuShiKuai_Activity.class), rows("zhushikuai", "oldID", 101), 8, "治疗分数：", "treatScore");
        checkPages(open(ShouGongNeng_Activity.class), rows("shougongneng", "oldID", 101), 8, "治疗分数：", "treatScore");
        checkPages(open(ShouZhiShenZhan_Activity.class), rows("shouzhishenzhan", "oldID", 101), 8, "治疗分数：", "treatScore");
        checkPages(open(NaoJiJieKou_Activity.class), rows("naoji", "oldID", 101), 8, "治疗得分：", "treatScore");
        checkPages(open(PingGuShuJu_Qian_Activity.class), rows("pingguqian", "oldID", 101), 8, "评估结果：", "result");
        checkPages(open(PingGuHou_Acativity.class), rows("pingguhou", "oldID", 101), 8, "治疗评价：", "doctor_advice");
        checkPages(open(NaoDianShuJu_Activity.class), rows("naodian", "oldID", 101), 10, "", "startTrainTime");
    }

    /** SelectGuanKa lists the games of each type; a game opens its record list with its id, which shows its records. */
    @Test
    public void gamesOfEachTypeOpenTheirRecords() throws Exception {
        logIn(PERSON, PASSWORD);
        checkGames(1, YouGuanKa_Activity.class, 8);
        checkGames(0, WuGuanKaList_Activity.class, 11);
    }

    /** A pull down while rows are shown empties the list; a scroll before the reply binds no stale row. */
    @Test
    public void listsScrolledWhileRefreshingBindNoStaleRow() throws Exception {
        logIn(PERSON, PASSWORD);
        for (Intent intent : lists()) {
            final Activity screen = open(intent);
            RecyclerView list = screen.findViewById(R.id.recy_id);
            waitFor(() -> rows(screen) > 0);
            int shown = rows(screen);
            drag(screen, 200, 1000);
            // Scrolled before the reply arrives, the list binds rows below the screen.
            list.scrollBy(0, list.getHeight());
            waitRows(screen, shown);
        }
    }

    /** A pull up with no page known yet, or whose page fails, leaves the next pull up asking that page. */
    @Test
    public void earlyOrFailedLoadMoreSkipsNoPage() throws Exception {
        logIn(PERSON, PASSWORD);
        String dead = "http://127.0.0.1:1";
        for (Intent intent : lists()) {
            // The first page fails; a pull down asks it again and a pull up comes before its reply.
            System.setProperty("livingathome.server", dead);
            final Activity screen = open(intent);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            System.setProperty("livingathome.server", server.baseUrl());
            drag(screen, 200, 1000);
            drag(screen, 1000, 200);
            waitFor(() -> rows(screen) > 0);
            final int first = rows(screen);
            // The second page fails; the next pull up asks it again.
            System.setProperty("livingathome.server", dead);
            pullUp(screen);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            System.setProperty("livingathome.server", server.baseUrl());
            pullUp(screen);
            waitFor(() -> rows(screen) > first);
        }
    }

    /** The EEG list is asked with the user's id (USERID), not the user type. */
    @Test
    public void eegListIsAskedWithTheUsersId() throws Exception {
        logIn(PERSON, PASSWORD);
        // The stand-in answers the EEG list by oldID alone, so what it was sent is read at a recording relay.
        final Map<String, JsonObject> sent = new ConcurrentHashMap<>();
        HttpServer relay = relay(sent);
        System.setProperty("livingathome.server", "http://127.0.0.1:" + relay.getAddress().getPort());
        try {
            NaoDianShuJu_Activity eeg = open(NaoDianShuJu_Activity.class);
            waitRows(eeg, 10);
            assertEquals(rows("users", "mobile", PERSON).get(0).get("userID").getAsString(),
                    sent.get("naodianshujulist").get("userID").getAsString());
        } finally {
            relay.stop(0);
        }
    }

    private void checkGames(int type, Class<? extends Activity> records, int pageSize) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGuanKa_Activity.class).putExtra("type", type);
        SelectGuanKa_Activity select = open(SelectGuanKa_Activity.class, intent);
        List<JsonObject> games = rows("youxi", "type", type);
        waitRows(select, games.size());
        for (int i = 0; i < games.size(); i++) {
            assertEquals(games.get(i).get("gameNameChine").getAsString(), texts(row(select, i)).trim());
        }
        row(select, 0).findViewById(R.id.playname_tv).performClick();
        Intent started = shadowOf(select).getNextStartedActivity();
        assertEquals(records.getName(), started.getComponent().getClassName());
        int game = games.get(0).get("id").getAsInt();
        assertEquals(game, started.getIntExtra("gameid", -1));
        checkPages(open(records, started), rows("youxijilu", "gameId", game), pageSize, "得分：", "score");
    }

    /** The screen shows the first page of the expected rows, a pull up adds the second, a further one only toasts. */
    private static void checkPages(Activity screen, List<JsonObject> expected, int pageSize, String label, String field)
            throws Exception {
        String name = screen.getClass().getSimpleName();
        RecyclerView list = screen.findViewById(R.id.recy_id);
        waitRows(screen, pageSize);
        assertTrue(name, texts(row(screen, 0)).contains(label + expected.get(0).get(field).getAsString()));
        pullUp(screen);
        waitRows(screen, expected.size());
        assertTrue(name, texts(row(screen, pageSize)).contains(label + expected.get(pageSize).get(field).getAsString()));
        ShadowToast.reset();
        pullUp(screen);
        assertEquals(name, "暂无更多数据", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, expected.size(), list.getAdapter().getItemCount());
    }

    /** The nine paged lists, the game records with the first game of each type. */
    private List<Intent> lists() {
        List<Intent> intents = new ArrayList<>();
        for (Class<?> c : new Class<?>[] {ZhuShiKuai_Activity.class, ShouGongNeng_Activity.class, ShouZhiShenZhan_Activity.class,
                NaoJiJieKou_Activity.class, PingGuShuJu_Qian_Activity.class, PingGuHou_Acativity.class,
                NaoDianShuJu_Activity.class, YouGuanKa_Activity.class, WuGuanKaList_Activity.class}) {
            int type = c == YouGuanKa_Activity.class ? 1 : 0;
            intents.add(new Intent(RuntimeEnvironment.getApplication(), c)
                    .putExtra("gameid", rows("youxi", "type", type).get(0).get("id").getAsInt()));
        }
        return intents;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static void waitRows(Activity screen, int n) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.recy_id);
        try {
            waitFor(() -> list.getAdapter().getItemCount() == n);
        } catch (AssertionError e) {
            throw new AssertionError(screen.getClass().getSimpleName() + ": " + list.getAdapter().getItemCount()
                    + " rows, expected " + n);
        }
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The backend's rows of a table whose key has the value, in the backend's order. */
    private List<JsonObject> rows(String table, String key, Object value) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.rows(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                hits.add(e.getAsJsonObject());
            }
        }
        return hits;
    }

    /** A relay to the backend stand-in that keeps the data each act was last sent with. */
    private HttpServer relay(final Map<String, JsonObject> sent) throws Exception {
        HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", ex -> {
            Matcher m = Pattern.compile("act=(\\w+)&data=(.*)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
            if (m.find()) {
                sent.put(m.group(1), new JsonParser().parse(URLDecoder.decode(m.group(2), "UTF-8")).getAsJsonObject());
            }
            try (InputStream in = new URL(server.baseUrl() + ex.getRequestURI()).openStream()) {
                byte[] body = new Scanner(in, "UTF-8").useDelimiter("\\A").next().getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        relay.start();
        return relay;
    }
}
