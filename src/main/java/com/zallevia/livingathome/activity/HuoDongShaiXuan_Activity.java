/*
 * Lets the user pick a start day and an end day through two date dialogs, then hands both back to
 * the calling screen. The title comes from the "titleName" extra. Each day field opens pickDate,
 * which writes the chosen day into that field as zero-padded yyyy-MM-dd text. The right-hand title
 * button reads both fields back. If either is empty, or the end is earlier than the start, it
 * shows a toast; otherwise it finishes with result code 200 and the extras "startTime" and
 * "endTime".
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期筛选：返回 startTime、endTime（yyyy-MM-dd）
 */

public class HuoDongShaiXuan_Activity extends BaseActivity {
    private ImageView back;
    /**
     * The two day fields are the screen's only state: their text is the sole record of the chosen
     * days, and the confirm handler reads it back from there.
     */
    private TextView mName, mRight_tv, mStarttime_tv, mEndtime_tv;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_huo_dong_shai_xuan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        back = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mRight_tv = (TextView) findViewById(R.id.title_right_tv);
        mStarttime_tv = (TextView) findViewById(R.id.starttime_tv);
        mEndtime_tv = (TextView) findViewById(R.id.endtime_tv);
        back.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mRight_tv.setVisibility(View.VISIBLE);
        mName.setText(getIntent().getStringExtra("titleName"));
        mRight_tv.setText("确定");
    }

    @Override
    protected void initListener() {
        super.initListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStarttime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(mStarttime_tv);
            }
        });
        mEndtime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(mEndtime_tv);
            }
        });
        mRight_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = mStarttime_tv.getText().toString();
                String end = mEndtime_tv.getText().toString();
                if (start.isEmpty() || end.isEmpty()) {
                    Toast.makeText(mContext, "请选择开始时间和结束时间", Toast.LENGTH_SHORT).show();
                } else if (end.compareTo(start) < 0) {
                    Toast.makeText(mContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("startTime", start);
                    intent.putExtra("endTime", end);
                    // Callers must test for result code 200, not RESULT_OK.
                    setResult(200, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Opens a date dialog preset to today's date and, once a day is set, writes it into the given
     * field. The field parameter is final so the anonymous listener can capture it.
     */
    private void pickDate(final TextView tv) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1. The fixed locale keeps the digits
                // ASCII whatever the device language is.
                tv.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("日期筛选");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("日期筛选");
        MobclickAgent.onPause(this);
    }
}
