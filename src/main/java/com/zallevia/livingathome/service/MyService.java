/*
 * Background service that polls a heartbeat request on a Timer and passes its result on to the
 * rest of the app. Each onStartCommand cancels any earlier Timer, builds a fresh dialog builder
 * and schedules requestXinTiao. The callback broadcasts count and notifi, and when notifi is
 * positive ShowDialog raises a system overlay alert. The isShow flag is reset by the dialog's
 * cancel and dismiss listeners, so a second alert cannot appear while one is open. The alert's
 * button broadcasts jinru and opens BaoJingXinXi_Activity; onDestroy cancels the timer, and bound
 * clients reach the instance through MyBinder.
 */
package com.zallevia.livingathome.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;

import com.zallevia.livingathome.activity.BaoJingXinXi_Activity;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.bean.XinTiao_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    private int count = 0;
    /**
     * Sent as the jinru extra; it is set to 1 once the alert's button is pressed and is not reset
     * anywhere in this class.
     */
    private int jinru = 0;
    /**
     * True while no alert is on screen; ShowDialog clears it when it shows a dialog, and the
     * dialog's cancel and dismiss listeners set it back.
     */
    private boolean isShow = true;
    /**
     * Created in onStartCommand and reused by every ShowDialog call, so ShowDialog depends on
     * onStartCommand having run first.
     */
    private AlertDialog.Builder mBuilder;
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("MyServer", "服务启动了");
        // Each start command replaces the previous Timer, so only one timer runs at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        mBuilder = new AlertDialog.Builder(getApplicationContext());
        // 30 * 1000 * 1000 ms is 30,000,000 ms, that is 30,000 s or 500 minutes between
        // heartbeats; the first run comes after 10 * 1000 = 10,000 ms.
        int period = 30 * 1000 * 1000;
        // 所有数字的单位都是毫秒
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        // The loop is told to quit before it starts, so the thread ends at once.
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }).start();
                // Runs on the Timer's own background thread, not on the main thread.
                requestXinTiao();
                LogUtil.e("MyServer", "五分钟了");
            }
        }, 10 * 1000, period);

        return super.onStartCommand(intent, flags, startId);
    }

    // 心跳网络请求
    private void requestXinTiao() {
        String userType = DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shequid", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        // userType is sent as an integer only for the stored values "1" and "2"; any other value,
        // including the empty default, leaves the key out of the map.
        if (userType.equals("1")) {
            map.put("userType", 1);
        } else if (userType.equals("2")) {
            map.put("userType", 2);
        }
        DoctorNetService.requestXinTiao("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=shouyexintiaobao&data=", map,
                new NetWorkRequestInterface() {
                    @Override
                    public void onNext(Object info) {
                        // The cast expects DoctorNetService to deliver a XinTiao_Bean here; the
                        // local count is separate from the count field.
                        XinTiao_Bean bean = (XinTiao_Bean) info;
                        int count = bean.getData().getCount();
                        int notifi = bean.getData().getNotifi();
                        // Only a positive notifi raises the alert, but the broadcast below is sent
                        // on every successful response, including a zero notifi.
                        if (notifi > 0) {
                            ShowDialog();
                        }
                        // 获取字段：count 和 notifi
                        Intent intent = new Intent();
                        // 发送包裹里的数据
                        intent.putExtra("count", count);
                        intent.putExtra("notifi", notifi);
                        // Same action as the jinru broadcast in ShowDialog, so one receiver of
                        // this action gets both kinds of extras.
                        intent.setAction("com.ljq.activity.CountService");
                        // 发送广播
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the Timer keeps running and the next period
                        // sends a new request.
                        LogUtil.e(e.getMessage());

                    }
                });
    }

    private void ShowDialog() {
        // 自定义，使用 getApplicationContext()
        mBuilder.setTitle("提示");
        mBuilder.setMessage("当前有报警消息！");
        mBuilder.setNegativeButton("去查看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jinru = 1;
                        Intent intent = new Intent();
                        intent.putExtra("jinru", jinru);
                        intent.setAction("com.ljq.activity.CountService");
                        sendBroadcast(intent);
                        Intent baoJingIntent = new Intent(getApplicationContext(),
                                BaoJingXinXi_Activity.class);
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        baoJingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(baoJingIntent);
                    }
                });
        Dialog dialog;
        // A new Dialog is built on every call, even when isShow then keeps it from being shown.
        dialog = mBuilder.create();
        // 对话框弹出时隐藏输入法
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 从 Service 弹出需要系统级窗口类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY, and TYPE_SYSTEM_ALERT is
            // accepted only below that; both need the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // While an earlier alert is still open isShow is false and this dialog is dropped, so
        // repeated heartbeats do not stack alerts.
        if (isShow) {
            dialog.show();
            isShow = false;
        LogUtil.e("没展示———————————————");
        } else {
            LogUtil.e("展示———————————————");
        }
        // The listeners are attached after show(), but they still fire when the shown dialog later
        // closes, which allows the next alert.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShow = true;
                LogUtil.e("取消了++++———————————————");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = true;
                LogUtil.e("取消了***———————————————");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling stops any further scheduled heartbeat runs.
            timer.cancel();
        }
        stopSelf();
        super.onDestroy();
    }


    /**
     * Each bind returns a new MyBinder, whose getService hands the caller this running service
     * instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // 返回了服务
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }

}
