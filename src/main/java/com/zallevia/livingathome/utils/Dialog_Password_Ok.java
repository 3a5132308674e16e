/*
 * One-button notice showing the given content, with an optional title and button label. Both are
 * read in onCreate, so their setters must be called before the first show. The dialog cannot be
 * cancelled, so the submit button is the only way out. It calls the listener with confirm always
 * true and leaves dismissing to the listener.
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
 * 密码修改成功提示（一个按钮）
 */
public class Dialog_Password_Ok extends Dialog {

    private String content;
    private String title;
    private String positiveName;
    private OnCloseListener listener;

    public Dialog_Password_Ok(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public Dialog_Password_Ok setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * An empty or null name keeps the layout's button text.
     */
    public Dialog_Password_Ok setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password_ok);
        // This blocks both the back key and an outside touch, so the listener is the only path
        // that closes the dialog.
        setCancelable(false);
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_tv)).setText(title);
        }
        TextView submit = (TextView) findViewById(R.id.submit_tv);
        if (!TextUtils.isEmpty(positiveName)) {
            submit.setText(positiveName);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog so it can dismiss it. The listener must be
                // non-null.
                listener.onClick(Dialog_Password_Ok.this, true);
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
