/*
 * Each public method is a one-line wrapper that hands request a bean class, so adding an endpoint
 * means adding a wrapper with the right class; several wrappers share one class, such as
 * ForGetPassWord_Bean or ForGetPassWordInt_Bean. request runs the call asynchronously on the
 * shared OkHttp client and routes every outcome through post: encoding failure, network failure,
 * non-success status, empty or unparsable body, or a parsed bean. Callers receive the bean as
 * Object and cast it to the class their wrapper names.
 */
package com.zallevia.livingathome.okutils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zallevia.livingathome.bean.BanBenGengXin_Bean;
import com.zallevia.livingathome.bean.BaoJingInFo_Bean;
import com.zallevia.livingathome.bean.BaoJingXinXiList_Bean;
import com.zallevia.livingathome.bean.FeiGuanKa_Bean;
import com.zallevia.livingathome.bean.ForGetPassWordInt_Bean;
import com.zallevia.livingathome.bean.ForGetPassWordInt_msg_Bean;
import com.zallevia.livingathome.bean.ForGetPassWord_Bean;
import com.zallevia.livingathome.bean.ForGetPassword_Code_Bean;
import com.zallevia.livingathome.bean.GuanKa_Bean;
import com.zallevia.livingathome.bean.HomeTitleOrBanner_Bean;
import com.zallevia.livingathome.bean.HuoDongShiTuList_Bean;
import com.zallevia.livingathome.bean.JianKangDangAn_Bean;
import com.zallevia.livingathome.bean.Login_Bean;
import com.zallevia.livingathome.bean.NaoDianShuJu_Bean;
import com.zallevia.livingathome.bean.NaoJi_Bean;
import com.zallevia.livingathome.bean.OldInfo_Bean;
import com.zallevia.livingathome.bean.PingGuHou_Bean;
import com.zallevia.livingathome.bean.PingGuQian_Bean;
import com.zallevia.livingathome.bean.RenYuanBangDingList_Bean;
import com.zallevia.livingathome.bean.ShengHuoDianDiList_Bean;
import com.zallevia.livingathome.bean.ShouGongNeng_Bean;
import com.zallevia.livingathome.bean.ShouZhiShenZhan_Bean;
import com.zallevia.livingathome.bean.TongZhiInFo_Bean;
import com.zallevia.livingathome.bean.TongZhiList_Bean;
import com.zallevia.livingathome.bean.UpdateOldData_Bean;
import com.zallevia.livingathome.bean.XinTiao_Bean;
import com.zallevia.livingathome.bean.YouGuanKaList_Bean;
import com.zallevia.livingathome.bean.ZhuShiKuai_Bean;
import com.zallevia.livingathome.utils.LogUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：参数转成 JSON 拼在 url（以 data= 结尾）后面 GET，返回的 JSON 解析成对应的 bean，
 * 在主线程回调 onNext / onError
 */
public class DoctorNetService {

    /**
     * Parses into ForGetPassWord_Bean, the same class used by requestTongZhiBaoMing,
     * requestForGetPassWord, requestDeleteShengHuoDianDi and requestUpdatePassword, so all five
     * callers cast onNext's argument to it.
     */
    public static void requestAddShengHuoDianDi(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWord_Bean.class, callback);
    }

    public static void requestTongZhiInfo(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, TongZhiInFo_Bean.class, callback);
    }

    public static void requestTongZhiBaoMing(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWord_Bean.class, callback);
    }

    public static void requestNaoJiData(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, NaoJi_Bean.class, callback);
    }

    public static void requestZhuShiKuaiList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ZhuShiKuai_Bean.class, callback);
    }

    /**
     * ForGetPassWordInt_msg_Bean is shared with requestAddUpdateDangAn and
     * requestDangAnShangChuanWenJian.
     */
    public static void requestDeleteFuJian(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_msg_Bean.class, callback);
    }

    /**
     * ForGetPassWordInt_Bean is shared with requestAddRenYuan, requestDeleteRenYuan and
     * requestRenYuanTuiSong.
     */
    public static void requestYiJianHuJiaoMobile(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_Bean.class, callback);
    }

    /**
     * ForGetPassword_Code_Bean is also the class for requestForGetPassWord_Code.
     */
    public static void requestAddRenYuanCode(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassword_Code_Bean.class, callback);
    }

    public static void requestAddRenYuan(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_Bean.class, callback);
    }

    /**
     * OldInfo_Bean has no status field, so callers judge this reply by its data alone.
     */
    public static void requestOldInfo(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, OldInfo_Bean.class, callback);
    }

    public static void requestUpdateOldData(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, UpdateOldData_Bean.class, callback);
    }

    public static void requestShouGongNengList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ShouGongNeng_Bean.class, callback);
    }

    public static void requestNaoDianData(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, NaoDianShuJu_Bean.class, callback);
    }

    public static void requestGuanKa(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, GuanKa_Bean.class, callback);
    }

    public static void requestYouGuanKaList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, YouGuanKaList_Bean.class, callback);
    }

    public static void requestGengXin(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, BanBenGengXin_Bean.class, callback);
    }

    public static void requestJianKangDangAnInfo(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, JianKangDangAn_Bean.class, callback);
    }

    public static void requestAddUpdateDangAn(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_msg_Bean.class, callback);
    }

    public static void requestShouZhiShenZhanData(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ShouZhiShenZhan_Bean.class, callback);
    }

    public static void requestDangAnShangChuanWenJian(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_msg_Bean.class, callback);
    }

    public static void requestTongZhiList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, TongZhiList_Bean.class, callback);
    }

    public static void requestForGetPassWord(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWord_Bean.class, callback);
    }

    public static void requestForGetPassWord_Code(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassword_Code_Bean.class, callback);
    }

    public static void requestShengHuoDianDiList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ShengHuoDianDiList_Bean.class, callback);
    }

    public static void requestDeleteShengHuoDianDi(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWord_Bean.class, callback);
    }

    public static void requestPingGuHou(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, PingGuHou_Bean.class, callback);
    }

    public static void requestPingGuQian(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, PingGuQian_Bean.class, callback);
    }

    /**
     * Parses into FeiGuanKa_Bean; callers must cast to that class, not to one named after this
     * method.
     */
    public static void requestWuGuanKaList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, FeiGuanKa_Bean.class, callback);
    }

    public static void requestUpdatePassword(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWord_Bean.class, callback);
    }

    public static void requestHuoDongListData(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, HuoDongShiTuList_Bean.class, callback);
    }

    public static void requestRenYuanBangDingList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, RenYuanBangDingList_Bean.class, callback);
    }

    public static void requestDeleteRenYuan(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_Bean.class, callback);
    }

    public static void requestLogin(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, Login_Bean.class, callback);
    }

    public static void requestBaoJingInFo(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, BaoJingInFo_Bean.class, callback);
    }

    public static void requestBaoJingXinXiList(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, BaoJingXinXiList_Bean.class, callback);
    }

    public static void requestHomeBannerOrTitle(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, HomeTitleOrBanner_Bean.class, callback);
    }

    public static void requestRenYuanTuiSong(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, ForGetPassWordInt_Bean.class, callback);
    }

    /**
     * Parses into XinTiao_Bean, which likewise has no status field.
     */
    public static void requestXinTiao(String url, Map<String, Object> params, NetWorkRequestInterface callback) {
        request(url, params, XinTiao_Bean.class, callback);
    }

    /**
     * Builds the URL, sends it asynchronously and delivers the parsed bean or the failure through
     * post; it returns before the reply arrives, so callers must not expect the result on return.
     */
    private static void request(String url, Map<String, Object> params, final Class<?> clazz, final NetWorkRequestInterface callback) {
        String fullUrl;
        try {
            // Example: params {"id": 5} becomes {"id":5} after Gson and %7B%22id%22%3A5%7D after
            // encoding, which is appended to the serverUrl result. A null map serializes as the
            // text null, and Gson writes map entries in the map's iteration order.
            fullUrl = OkHttpUtils.serverUrl(url) + URLEncoder.encode(new Gson().toJson(params), "UTF-8");
        } catch (IOException e) {
            post(callback, null, e);
            return;
        }
        LogUtil.e("请求", fullUrl);
        // enqueue runs the call on OkHttp's worker threads, so both callbacks below run off the
        // main thread and must not touch views directly.
        OkHttpUtils.client.newCall(new Request.Builder().url(fullUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers failures before any response arrives, such as connection errors, timeouts
                // or cancellation; no body exists here.
                post(callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before the status check so error replies are logged
                    // too; string() loads the whole reply into memory.
                    String body = response.body().string();
                    LogUtil.e("返回", body);
                    // Any status outside 200–299 becomes an IOException such as "HTTP 500",
                    // reported through onError even if the body holds valid JSON.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Malformed JSON or a type mismatch, such as text in an int field, throws
                    // JsonSyntaxException, a runtime exception the catch below reports.
                    Object bean = new Gson().fromJson(body, clazz);
                    // Gson returns null for an empty or all-whitespace body, so this turns a blank
                    // reply into an error instead of an onNext(null).
                    if (bean == null) {
                        throw new IOException("返回内容为空");
                    }
                    post(callback, bean, null);
                } catch (Exception e) {
                    post(callback, null, e);
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // throws; closing after string() has already closed the body is harmless.
                    response.close();
                }
            }
        });
    }

    //回到主线程回调
    private static void post(final NetWorkRequestInterface callback, final Object bean, final Throwable e) {
        // Creates a fresh Handler per call; the Runnable is queued rather than run inline, so even
        // a caller already on the main thread gets its callback at a later turn of the loop, after
        // request has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The error wins when set; onNext is reached only with the non-null bean from the
                // success path above.
                if (e != null) {
                    callback.onError(e);
                } else {
                    callback.onNext(bean);
                }
            }
        });
    }
}
