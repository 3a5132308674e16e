/*
 * Hosts the main screen, with two fragments switched by a radio group and an alarm indicator
 * driven by broadcasts from a started background service. initViews registers with EventBus and
 * creates the alarm sound player only once storage permission is granted. It then starts
 * MyService, registers MyReceiver and adds both fragments, showing the home one. Each broadcast
 * sets or clears the shared isBaoJing flag, the indicator's background and flicker, and the sound.
 * A tap on the indicator clears them and opens BaoJingXinXi_Activity, and onDestroy undoes the
 * service, receiver, EventBus and player setup.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.fragment.Home_Fragment;
import com.zallevia.livingathome.fragment.Mine_Fragment;
import com.zallevia.livingathome.service.MyService;
import com.zallevia.livingathome.utils.Dialog_Password_Ok;
import com.zallevia.livingathome.utils.FlashHelper;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity{

    private RadioGroup mMain_radiogroup;
    private RadioButton mRb_homepage;
    /**
     * Typed as a TextView rather than a RadioButton; it is the alarm indicator and is handled by
     * its own click listener, not by the radio group switch.
     */
    private TextView mRb_information;
    private RadioButton mRb_mine;
    private FrameLayout mMain_fragid;
    private FragmentManager mManager;
    private Home_Fragment mHomeFragment;
    private Mine_Fragment mMineFragment;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The subscriber is sticky, so a String already posted as sticky reaches getData as soon
        // as this registers; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        // Request code 1 must match the case in onRequestPermissionsResult. Without the permission
        // the player is created only after the user grants it, so until then mMediaPlayer is null
        // and the receiver's null checks skip the sound.
        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            initMediaPlayer();
        }

        // Kept in a field because onDestroy passes the same intent to stopService.
        intent = new Intent(MainActivity.this, MyService.class);
        startService(intent);
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach MyReceiver, whose extras carry the values read in
        // onReceive.
        filter.addAction("com.ljq.activity.CountService");
        registerReceiver(receiver, filter);

        mMain_fragid = ((FrameLayout) findViewById(R.id.main_fragid));
        mMain_radiogroup = ((RadioGroup) findViewById(R.id.main_radiogroup));
        mRb_homepage = ((RadioButton) findViewById(R.id.rb_homepage));
        mRb_information = ((TextView) findViewById(R.id.rb_information));
        mRb_mine = ((RadioButton) findViewById(R.id.rb_mine));
        // initfragment must run before ShowFirstFragment and before any radio click, since both
        // rely on mManager and the fragment fields it sets.
        initfragment();
        ShowFirstFragment();
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MyService.MyBinder binder = (MyService.MyBinder) service;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where permission was never granted and no player was
        // created.
        stopService(intent);
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

    }

    private Intent intent;
    private Dialog_Password_Ok mCommomDialog;
    private MyReceiver receiver = null;

    /**
     * MediaPlayer.create returns an already prepared player, or null if it cannot build one, so
     * callers may start it directly but must null-check it. It is also called after release(),
     * because a released player cannot play again.
     */
    private void initMediaPlayer() {
        try {
            mMediaPlayer = MediaPlayer.create(this, R.raw.baojing); // 创建一个MediaPlayer对象
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, which the platform delivers when the request is
                // cancelled, takes the else branch like a denial: a toast is shown and the
                // activity closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initMediaPlayer();
                } else {
                    Toast.makeText(this, "拒绝权限，将无法使用程序。", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no extras the bundle is null, the first getInt throws, the exception is caught
            // and all three values stay 0, which reads as no alarm; absent keys also read as 0.
            Bundle bundle = intent.getExtras();
            int count = 0, notifi = 0, jinru = 0;
            try {
                count = bundle.getInt("count");
                notifi = bundle.getInt("notifi");
                jinru = bundle.getInt("jinru");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // count is only logged here.
            LogUtil.e("未读：" + count);
            LogUtil.e("报警：" + notifi);

            if (notifi > 0) {
                isBaoJing = 1;
                mRb_information.setBackground(getResources().getDrawable(R.drawable.red_bg));
                FlashHelper.getInstance().startFlick(mRb_information);
                if (mMediaPlayer != null) {
                    mMediaPlayer.start(); // no need to call prepare(); create() does that for you ，可以先加载一个音频到MediaPlayer中
                }
            } else {
                isBaoJing = 0;
                mRb_information.setBackground(getResources().getDrawable(R.color.white));
                FlashHelper.getInstance().stopFlick(mRb_information);
                // Playback stops by releasing the player and building a fresh one, so the next
                // alarm finds a ready player; a player that is not playing is left untouched.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.release();
                    initMediaPlayer();
                }
            }
            // Checked after the notifi branch, so jinru == 1 wins: with notifi = 2 and jinru = 1
            // the sound starts and is released straight away, and isBaoJing ends at 0.
            if (jinru == 1) {
                isBaoJing = 0;
                mRb_information.setBackground(getResources().getDrawable(R.color.white));
                FlashHelper.getInstance().stopFlick(mRb_information);
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.release();
                    initMediaPlayer();
                }
            }
        }
    }

    /**
     * 1 while an alarm set by the receiver is still pending; reset by a broadcast with notifi 0 or
     * jinru 1, or by a tap on the indicator.
     */
    private int isBaoJing = 0;

    private MediaPlayer mMediaPlayer;

    @Override
    protected void initListener() {
        super.initListener();
        mMain_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both fragments stay added and are only shown or hidden, so each keeps its state
                // across switches.
                switch (checkedId) {
                    case R.id.rb_homepage:
                        FragmentTransaction transaction = mManager.beginTransaction();
                        transaction.show(mHomeFragment).hide(mMineFragment);
                        transaction.commit();
                        break;
                    case R.id.rb_mine:
                        FragmentTransaction transaction1 = mManager.beginTransaction();
                        transaction1.show(mMineFragment).hide(mHomeFragment);
                        transaction1.commit();
                        break;
                }
            }
        });

        mRb_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the indicator and stops the sound the same way the receiver does before
                // opening the alarm screen.
                mRb_information.setBackground(getResources().getDrawable(R.color.white));
                FlashHelper.getInstance().stopFlick(mRb_information);
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.release();
                    initMediaPlayer();
                }
                // Both branches open the same screen; the second also resets a pending alarm flag
                // to 0.
                if (isBaoJing == 0) {
                    Intent intent = new Intent(MainActivity.this, BaoJingXinXi_Activity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, BaoJingXinXi_Activity.class);
                    startActivity(intent);
                    isBaoJing = 0;
                }
            }
        });
    }

    private void initfragment() {
        mManager = getSupportFragmentManager();
        mHomeFragment = new Home_Fragment();
        mMineFragment = new Mine_Fragment();
        // Both fragments go into the same container in one transaction, and ShowFirstFragment then
        // hides the mine fragment so only home is visible at start.
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.add(R.id.main_fragid, mHomeFragment);
        transaction.add(R.id.main_fragid, mMineFragment);
        transaction.commit();
    }

    private void ShowFirstFragment() {
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.show(mHomeFragment).hide(mMineFragment);
        transaction.commit();
    }

    /**
     * Runs on the main thread, so recreate() is called from the UI thread. Only an exact match
     * with the font-change text rebuilds the activity; any other string is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(String str) {
        if (str.equals("字体更改")) {
            recreate();
        } else {
            LogUtil.e("字体没变");
        }
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 功能：统计页面的启动次数和启动时间
         * 方法：在每个要监控的页面中，复写onResume()方法，加入MobclickAgent.onResume(Context)函数
         */
        MobclickAgent.onResume(this);
        // Paired with onPageEnd in onPause under the same page name, so each visit to this screen
        // is timed.
        MobclickAgent.onPageStart("首页");
    }
    @Override
    public void onPause() {
        super.onPause();
        /**
         * 功能：统计页面的启动次数和关闭时间
         * 方法：在每个要监控的页面中，复写onPause()方法，加入MobclickAgent.onPause(Context)函数
         */
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("首页");
    }
}
