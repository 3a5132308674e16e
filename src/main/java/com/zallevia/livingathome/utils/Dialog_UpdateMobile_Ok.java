/*
 * Uncancellable one-button notice that embeds the new one-key-call mobile number in a fixed
 * sentence, with an optional title read in onCreate. Its button calls the listener with confirm
 * true, and the listener must do the dismissing.
 */
package com.zallevia.livingathome.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallevia.livingathome.R;

/**
 * 一键呼叫手机号修改成功提示
 */
public class Dialog_UpdateMobile_Ok extends Dialog {

    private String mobile;
    private String title;
    private OnCloseListener listener;

    public Dialog_UpdateMobile_Ok(Context context, int themeResId, String mobile, OnCloseListener listener) {
        super(context, themeResId);
        this.mobile = mobile;
        this.listener = listener;
    }

    /**
     * Applied in onCreate, so call it before the first show.
     */
    public Dialog_UpdateMobile_Ok setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_mobile_ok);
        // The back key and outside touches are both ignored. Java string concatenation renders a
        // null mobile as "null".
        setCancelable(false);
        ((TextView) findViewById(R.id.content_tv)).setText("一键呼叫手机号已修改为：" + mobile);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_tv)).setText(title);
        }
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only exit from the dialog. The listener must be non-null and must
                // dismiss the dialog itself.
                listener.onClick(Dialog_UpdateMobile_Ok.this, true);
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
