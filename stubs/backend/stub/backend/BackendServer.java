/*
 * Stand-in for the app's backend server, which can't be had: the API at
 * /yanglaojujia/api/app_yanglaojujia?act=<act>&data=<JSON>, the upload servlet
 * /yanglaojujia/Api/UploadServlet, the files it stores and the web pages the data links to.
 * Written from the app's callers (the request keys they send, the bean fields they read).
 * It keeps the data of seed.json (beside this file) in memory and answers every act from that
 * data and the request; adds, updates and deletes change the data. SMS codes are printed on
 * System.out (the SMS gateway it stands in for). Listens on 127.0.0.1 only.
 * Page size: the request's pageCount when sent, otherwise PAGE_SIZE (10); `count` is the number
 * of pages, as the app compares pageNo with it.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final int PAGE_SIZE = 10;
    private static final String API = "/yanglaojujia/api/app_yanglaojujia";
    private static final String UPLOAD = "/yanglaojujia/Api/UploadServlet";
    private static final String FILES = "/yanglaojujia/upload/";
    /** The app's attachment list shows a file's URL from character 68 on, so stored files get a 68-character prefix. */
    private static final int NAME_AT = 68;
    /** act, table, filters (request key=row key), date key, list key, count key, status type (s = String, i = int). */
    private static final String[] LISTS = {
            "shequadvertising|guanggao|shequid=shequid,type=type||list|count|s",
            "baojingxinxilist|baojing|oldID=oldID||list|count|s",
            "tongzhilist|tongzhi|shequid=shequid,type=shequ_type|shequ_time|list|count|s",
            "shequhuodong|huodong|shequid=shequid|fuwu_hdtime|list|count|i",
            "getShenhuodiandiList|diandi|oldID=oldID|createTime|list|count|i",
            "renyuanbangdinglist|qinshu|oldID=oldID||list|count|i",
            "zhushikuai|zhushikuai|oldID=oldID||zhushikuaiList|count|s",
            "shougongneng|shougongneng|oldID=oldID||shougongnengList|totalCount|s",
            "shouzhishenzhan|shouzhishenzhan|oldID=oldID||shouzhishenzhanList|count|s",
            "naojijiekoulist|naoji|oldID=oldID||naojijoekouList|count|s",
            "naodianshujulist|naodian|oldID=oldID||list|count|s",
            "pinggushujulist|pingguqian|oldID=oldID||list|count|s",
            "pinggushujuxunlianhoulist|pingguhou|oldID=oldID||list|count|s",
            "changjingshujuguanqialeilist|youxi|type=type||changjingshujuguanqiaList|count|s",
            "youxilist|youxijilu|oldID=oldID,gameId=gameId||list|count|s",
            "youxifeiguanqialeilist|youxijilu|oldID=oldID,gameId=gameId||list|count|s"};

    private final HttpServer server;
    private final ExecutorService pool;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> seedFiles = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private JsonObject data;
    private String lastSmsCode;
    private int fileSeq;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        try (InputStream in = BackendServer.class.getResourceAsStream("/stub/backend/seed.json")) {
            data = prepare(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8813);
        System.out.println("Backend stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code printed on the console. */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** The live data: one JSON array of rows per table (seed.json's keys); "{base}" in a value stands for baseUrl(). */
    public JsonObject data() {
        return data;
    }

    public JsonArray rows(String table) {
        return data.getAsJsonArray(table);
    }

    /** The row of a table with that id, or null. */
    public synchronized JsonObject row(String table, Object id) {
        return find(table, "id", String.valueOf(id));
    }

    /** Stored files by path (seeded and uploaded). */
    public Map<String, byte[]> files() {
        return files;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals(API)) {
                String d = q.get("data");
                JsonObject p = d == null || d.isEmpty() ? new JsonObject() : new JsonParser().parse(d).getAsJsonObject();
                out = json(act(q.get("act"), p));
            } else if (path.equals(UPLOAD)) {
                out = json(upload(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody())));
            } else if (files.containsKey(path)) {
                out = files.get(path);
                type = URLConnection.guessContentTypeFromName(path);
                type = type == null ? "application/octet-stream" : type;
            } else {
                out = page(path, q);
                type = "text/html;charset=UTF-8";
                if (out == null) {
                    code = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] json(JsonObject o) {
        return gson.toJson(o).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                try {
                    q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** A notice or banner page (/yanglaojujia/page/tongzhi.html?id=..), or a page of seed.json's "pages". */
    private synchronized byte[] page(String path, Map<String, String> q) {
        JsonObject row = data.getAsJsonObject("pages").getAsJsonObject(path);
        Matcher m = Pattern.compile("/yanglaojujia/page/(\\w+)\\.html").matcher(path);
        if (row == null && m.matches() && data.has(m.group(1)) && data.get(m.group(1)).isJsonArray()) {
            row = find(m.group(1), "id", q.get("id"));
            if (row != null && q.containsKey("userID") && row.has("_read")) {
                addTo(row, "_read", q.get("userID"));
            }
        }
        if (row == null) {
            return null;
        }
        String title = s(row, row.has("shequ_title") ? "shequ_title" : "title");
        String text = s(row, row.has("shequ_text") ? "shequ_text" : "text");
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- acts

    private synchronized JsonObject act(String act, JsonObject p) {
        for (String spec : LISTS) {
            String[] f = spec.split("\\|", -1);
            if (f[0].equals(act)) {
                JsonObject r = list(p, f[1], f[2], f[3], f[4], f[5], f[6].equals("s") ? "0" : (Object) 0);
                if (act.equals("getShenhuodiandiList")) {
                    r.getAsJsonObject("data").addProperty("hostname", "{base}");
                }
                return r;
            }
        }
        String oldID = s(p, "oldID");
        String user = s(p, "userID");
        JsonObject old = find("olds", "id", oldID);
        switch (String.valueOf(act)) {
            case "loginAll": {
                JsonObject u = find("users", "mobile", s(p, "username"));
                if (u == null || !s(u, "password").equals(s(p, "password"))) {
                    return res("-2", "用户不存在或用户名密码错误", null);
                }
                old = find("olds", "id", s(u, "oldID"));
                JsonObject d = new JsonObject();
                JsonObject du = new JsonObject();
                for (String k : new String[]{"userID", "userType", "oldID", "mobile"}) {
                    du.add(k, u.get(k));
                }
                du.add("oldName", old.get("name"));
                for (String k : new String[]{"sex", "age", "touxiang", "bangdingshoujihao"}) {
                    du.add(k, old.get(k));
                }
                du.addProperty("shequbianhao", s(old, "shequid"));
                d.add("user", du);
                d.add("shequ", view(find("shequ", "id", s(old, "shequid")), user));
                return res("0", "登录成功", d);
            }
            case "sendUserSMSCode":
                if (find("users", "mobile", s(p, "mobile")) == null) {
                    return res("-1", "该手机号未注册", null);
                }
                // fall through: an account's mobile gets a code like any other
            case "sendSMSCode": {
                if (s(p, "mobile").isEmpty()) {
                    return res("-1", "手机号不能为空", null);
                }
                String id = UUID.randomUUID().toString();
                lastSmsCode = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(id, new String[]{s(p, "mobile"), lastSmsCode});
                System.out.println("[SMS stand-in] to " + s(p, "mobile") + ": verification code " + lastSmsCode + " (msg_id " + id + ")");
                JsonObject d = new JsonObject();
                d.addProperty("msg_id", id);
                return res("0", "验证码发送成功", d);
            }
            case "updateUserPasswordBySmsCode": {
                JsonObject u = find("users", "mobile", s(p, "mobile"));
                if (u == null || s(p, "passwordnew").isEmpty() || !codeOk(p)) {
                    return res("1", "验证码错误或手机号未注册", null);
                }
                u.addProperty("password", s(p, "passwordnew"));
                return res("0", "密码修改成功", null);
            }
            case "updateUserPassword": {
                JsonObject u = find("users", "userID", user);
                if (u == null || s(p, "passwordnew").isEmpty()) {
                    return res("1", "密码更新失败", null);
                }
                if (!s(u, "password").equals(s(p, "password"))) {
                    return res("2", "原始密码输入错误", null);
                }
                u.addProperty("password", s(p, "passwordnew"));
                return res("0", "密码修改成功", null);
            }
            case "checkUpdate": {
                JsonObject v = data.getAsJsonObject("version");
                return newer(s(v, "version"), s(p, "version")) ? res("0", "有新版本", v) : res("1", "当前无需更新", null);
            }
            case "updateoldyijianhujiaoshoujihao": {
                JsonObject u = find("users", "userID", user);
                if (u == null || old == null || !s(u, "password").equals(s(p, "password")) || s(p, "mobile").isEmpty()) {
                    return res(1, "密码错误，修改失败", null);
                }
                old.addProperty("bangdingshoujihao", s(p, "mobile"));
                return res(0, "修改成功", null);
            }
            case "shouyexintiaobao": {
                int count = 0;
                int notifi = 0;
                for (JsonElement e : rows("tongzhi")) {
                    JsonObject n = e.getAsJsonObject();
                    count += s(n, "shequid").equals(s(p, "shequid")) && !has(n, "_read", user) ? 1 : 0;
                }
                for (JsonElement e : rows("baojing")) {
                    JsonObject a = e.getAsJsonObject();
                    notifi += s(a, "oldID").equals(oldID) && a.get("_viewed").getAsInt() == 0 ? 1 : 0;
                }
                JsonObject d = new JsonObject();
                d.addProperty("count", count);
                d.addProperty("notifi", notifi);
                return res("0", "", d);
            }
            case "baojingxinxi": {
                JsonObject a = find("baojing", "id", s(p, "id"));
                if (a == null || !s(a, "oldID").equals(oldID)) {
                    return res("1", "报警信息不存在", null);
                }
                a.addProperty("_viewed", 1);
                JsonObject d = view(a, user);
                d.addProperty("oldPhone", s(old, "mobile"));
                d.addProperty("sosPhone", s(old, "bangdingshoujihao"));
                d.addProperty("haiba", s(find("shequ", "id", s(old, "shequid")), "mobile"));
                return res("0", "", d);
            }
            case "tongzhikey": {
                JsonObject n = find("tongzhi", "id", s(p, "id"));
                JsonArray d = new JsonArray();
                if (n == null || user.isEmpty()) {
                    return res("1", "通知不存在", d);
                }
                addTo(n, "_read", user);
                d.add(view(n, user));
                return res("0", "", d);
            }
            case "tongzhibaoming": {
                JsonObject n = find("tongzhi", "id", s(p, "id"));
                if (n == null || user.isEmpty()) {
                    return res("1", "通知不存在", null);
                }
                if (n.get("shifoukeyibaoming").getAsInt() != 0 || n.get("jieshudate").getAsLong() < System.currentTimeMillis()) {
                    return res("1", "活动已过期或不可报名", null);
                }
                if (s(p, "baomingType").equals("1")) {
                    addTo(n, "_signed", user);
                } else {
                    n.getAsJsonArray("_signed").remove(new JsonPrimitive(user));
                }
                return res("0", "操作成功", null);
            }
            case "sendShenhuodiandi": {
                if (old == null || s(p, "contents").isEmpty()) {
                    return res("1", "发布失败", null);
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId("diandi"));
                r.addProperty("oldID", oldID);
                r.addProperty("userID", user);
                r.addProperty("contents", s(p, "contents"));
                r.addProperty("createTime", System.currentTimeMillis());
                r.add("attachment", p.has("fileData") ? p.getAsJsonArray("fileData") : new JsonArray());
                JsonArray rows = new JsonArray();
                rows.add(r);
                rows.addAll(rows("diandi"));
                data.add("diandi", rows);
                return res("0", "发布成功", null);
            }
            case "deleteShenghuodiandi":
                return remove("diandi", p) ? res("0", "删除成功", null) : res("1", "删除失败", null);
            case "findoldjiankangdangan": {
                JsonObject r = find("dangan", "oldID", oldID);
                return r == null ? res(1, "暂无健康档案", null) : res(0, "", view(r, user));
            }
            case "oldjiakangdanganadd":
            case "oldjiakangdanganupdate":
            case "oldjiakangdangandel": {
                JsonObject r = find("dangan", "oldID", oldID);
                if (r == null && old != null) {
                    r = new JsonObject();
                    r.addProperty("id", nextId("dangan"));
                    r.addProperty("oldID", oldID);
                    r.add("fujian", new JsonArray());
                    rows("dangan").add(r);
                }
                if (r == null) {
                    return res(1, "老人不存在", null);
                }
                JsonArray fujian = r.getAsJsonArray("fujian");
                if (act.equals("oldjiakangdanganadd")) {
                    copy(p, r, "xinlv,xueya,tangniao,naogeng,xinjiaotong,guanxinbing,bianmi,guzhisusong,naochuxue,laonianchidai,qita,gaoxueya");
                    return res(0, "保存成功", null);
                } else if (act.equals("oldjiakangdanganupdate")) {
                    for (String f : s(p, "fujian").trim().split("\\s*;\\s*")) {
                        if (!f.isEmpty()) {
                            fujian.add(f.startsWith("/") ? "{base}" + f : f.replace(baseUrl(), "{base}"));
                        }
                    }
                    return res(0, "上传成功", null);
                }
                return fujian.remove(new JsonPrimitive(s(p, "fujianjiequ").replace(baseUrl(), "{base}")))
                        ? res(0, "删除成功", null) : res(1, "附件不存在", null);
            }
            case "oldkey":
                return old == null ? res("1", "老人不存在", null) : res("0", "", view(old, user));
            case "oldupdate":
                if (old == null) {
                    return res("1", "老人不存在", null);
                }
                copy(p, old, "name,oldtype=old_type,sex,idCard,mobile,hunyintype,juzhutype,jiankangtype,canji,address,"
                        + "canjizhenghao,provinceID=sheng,cityID=shi,regionID=qu,baoxian,national");
                return res("0", "修改成功", null);
            case "bangdinglaorenqinshu": {
                JsonObject r = find("qinshu", "id", s(p, "id"));
                if (old == null || !s(p, "id").isEmpty() && (r == null || !s(r, "oldID").equals(oldID))) {
                    return res(2, "人员不存在", null);
                }
                for (JsonElement e : rows("qinshu")) {
                    JsonObject q = e.getAsJsonObject();
                    if (q != r && s(q, "oldID").equals(oldID) && s(q, "shoujihao").equals(s(p, "mobile"))) {
                        return res(1, "绑定失败，该手机号已绑定老人", null);
                    }
                }
                if (!codeOk(p)) {
                    return res(2, "验证码错误", null);
                }
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("id", nextId("qinshu"));
                    r.addProperty("oldID", oldID);
                    rows("qinshu").add(r);
                }
                copy(p, r, "name=xingming,mobile=shoujihao,relation=yulaorenguanxi,shifoujieshouxiaoxi");
                return res(0, "绑定成功", null);
            }
            case "oldqinshudel":
                return remove("qinshu", p) ? res(1, "解绑成功", null) : res(-1, "解绑失败", null);
            case "updaterenyuanjieshouxinxi": {
                JsonObject r = find("qinshu", "id", s(p, "id"));
                if (r == null || !s(r, "oldID").equals(oldID) || s(p, "shifoujieshouxiaoxi").isEmpty()) {
                    return res(1, "人员不存在", null);
                }
                copy(p, r, "shifoujieshouxiaoxi");
                return res(0, "修改成功", null);
            }
            default:
                return res("-1", "未知接口：" + act, null);
        }
    }

    /** Rows of a table that match the request's filters and date range (startT/endT, yyyy-MM-dd, inclusive), paged when pageNo is sent. */
    private JsonObject list(JsonObject p, String table, String filters, String dateKey, String listKey, String countKey, Object ok) {
        JsonArray hits = new JsonArray();
        String from = day(s(p, "startT"));
        String to = day(s(p, "endT"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        rows:
        for (JsonElement e : rows(table)) {
            JsonObject r = e.getAsJsonObject();
            for (String kv : filters.split(",")) {
                if (!s(p, kv.split("=")[0]).equals(s(r, kv.split("=")[1]))) {
                    continue rows;
                }
            }
            String d = dateKey.isEmpty() ? "" : f.format(r.get(dateKey).getAsLong());
            if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0) {
                continue;
            }
            hits.add(view(r, s(p, "userID")));
        }
        int size = p.has("pageCount") && p.get("pageCount").getAsInt() > 0 ? p.get("pageCount").getAsInt() : PAGE_SIZE;
        JsonArray page = hits;
        if (p.has("pageNo")) {
            page = new JsonArray();
            for (int i = Math.max(0, (p.get("pageNo").getAsInt() - 1) * size); i < hits.size() && page.size() < size; i++) {
                page.add(hits.get(i));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty(countKey, (hits.size() + size - 1) / size);
        d.add(listKey, page);
        return res(ok, "", d);
    }

    /** UploadServlet: stores each multipart "file" part and lists the stored files. */
    private synchronized JsonObject upload(String contentType, byte[] body) {
        JsonArray list = new JsonArray();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        byte[] delim = ("--" + (bm.find() ? bm.group(1) : "\u0000")).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length + 2;
            next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("name=\"file\"") && nm.find()) {
                String name = nm.group(1).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                name = name.contains(".") ? name : name + ".jpg";
                JsonObject f = new JsonObject();
                f.addProperty("fileType", name.substring(name.lastIndexOf('.') + 1));
                f.addProperty("fileName", name);
                f.addProperty("fileUrl", store(name, Arrays.copyOfRange(body, head + 4, next - 2)));
                list.add(f);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return list.size() == 0 ? res("1", "没有文件", d) : res("0", "上传成功", d);
    }

    // ---------------------------------------------------------------- data helpers

    private static JsonObject res(Object status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("status", status instanceof Integer ? new JsonPrimitive((Integer) status) : new JsonPrimitive((String) status));
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** A copy of a row without the server's own "_" keys, with the asking user's read and sign-up state of a notice. */
    private static JsonObject view(JsonObject r, String user) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                v.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (r.has("_read")) {
            v.addProperty("shifouyidu", has(r, "_read", user) ? 1 : 0);
            v.addProperty("baoming", has(r, "_signed", user) ? 1 : 0);
            v.addProperty("shifoubaoming", has(r, "_signed", user) ? 1 : 0);
        }
        return v;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : rows(table)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the row with the request's id when it belongs to the request's oldID. */
    private boolean remove(String table, JsonObject p) {
        for (Iterator<JsonElement> it = rows(table).iterator(); it.hasNext(); ) {
            JsonObject r = it.next().getAsJsonObject();
            if (s(r, "id").equals(s(p, "id")) && s(r, "oldID").equals(s(p, "oldID"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonElement e : rows(table)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Copies request keys into a row ("key" or "requestKey=rowKey"), keeping a numeric field numeric. */
    private static void copy(JsonObject p, JsonObject row, String spec) {
        for (String kv : spec.split(",")) {
            String k = kv.split("=")[0];
            String rk = kv.contains("=") ? kv.split("=")[1] : k;
            if (p.has(k) && !p.get(k).isJsonNull()) {
                JsonElement cur = row.get(rk);
                boolean num = cur != null && cur.isJsonPrimitive() && cur.getAsJsonPrimitive().isNumber();
                row.add(rk, num && s(p, k).matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(s(p, k))) : p.get(k));
            }
        }
    }

    /** A value as a string; "" when absent or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean has(JsonObject r, String key, String value) {
        return r.has(key) && r.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private static void addTo(JsonObject r, String key, String value) {
        if (!has(r, key, value)) {
            r.getAsJsonArray(key).add(value);
        }
    }

    private boolean codeOk(JsonObject p) {
        String[] c = smsCodes.get(s(p, "msg_id"));
        if (c == null || !c[0].equals(s(p, "mobile")) || !c[1].equals(s(p, "smsCode"))) {
            return false;
        }
        smsCodes.remove(s(p, "msg_id"));
        return true;
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** Whether version a is newer than b (numbers compared part by part, "1.10" > "1.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) {
                return u > v;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- files and seed

    /** Stores a file at a path whose absolute URL puts the name at character 68; returns the path. */
    private String store(String name, byte[] bytes) {
        int width = Math.max(1, NAME_AT - baseUrl().length() - FILES.length() - 1);
        String path = FILES + String.format("%0" + width + "d", ++fileSeq) + "/" + name;
        files.put(path, bytes);
        return path;
    }

    /** Resolves seed.json's markers: "@yyyy-MM-dd HH:mm" dates, "{file}name" and "{path}name" generated files. */
    private JsonElement prepare(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(prepare(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, prepare(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            try {
                if (v.startsWith("@")) {
                    return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v.substring(1)).getTime());
                }
                if (v.startsWith("{file}") || v.startsWith("{path}")) {
                    String name = v.substring(6);
                    if (!seedFiles.containsKey(name)) {
                        seedFiles.put(name, store(name, name.endsWith(".png") ? png(name)
                                : ("示例文件：" + name).getBytes(StandardCharsets.UTF_8)));
                    }
                    return new JsonPrimitive((v.startsWith("{file}") ? "{base}" : "") + seedFiles.get(name));
                }
            } catch (Exception ex) {
                throw new RuntimeException("seed value " + v, ex);
            }
        }
        return e;
    }

    /** A small PNG of one solid colour that differs by name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[160 * 120];
        Arrays.fill(px, Color.HSBtoRGB((name.hashCode() * 0.618f) % 1f, 0.55f, 0.9f));
        img.setRGB(0, 0, 160, 120, px, 0, 160);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
