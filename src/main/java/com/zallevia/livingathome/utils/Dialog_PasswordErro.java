/*
 * Two-button prompt showing the given content, with an optional title and confirm label. The
 * chained setters must be called before the first show, because onCreate is where their values
 * reach the views. Both buttons report to one listener with a confirm flag, and nothing here
 * dismisses the dialog, so the listener has to.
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
 * 确认 / 取消 两个按钮的提示
 */
public class Dialog_PasswordErro extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private String positiveName;
    private OnCloseListener listener;

    public Dialog_PasswordErro(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this for chaining. An empty or null title leaves the layout's own title text in
     * place.
     */
    public Dialog_PasswordErro setTitle(String title) {
        this.title = title;
        return this;
    }

    public Dialog_PasswordErro setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password_erro);
        // An outside touch does not close the dialog, but the back key can still cancel it, and
        // that path never calls the listener.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_tv)).setText(title);
        }
        TextView submit = (TextView) findViewById(R.id.submit_tv);
        if (!TextUtils.isEmpty(positiveName)) {
            submit.setText(positiveName);
        }
        submit.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only submit_tv gives true, so the cancel button gives false. The listener must be
        // non-null.
        listener.onClick(this, v.getId() == R.id.submit_tv);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
