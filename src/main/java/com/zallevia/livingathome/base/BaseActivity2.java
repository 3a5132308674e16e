/*
 * Extends BaseActivity with showAffirmDialogRegister, which shows an AlertDialog and passes the
 * confirm press on to a View.OnClickListener.
 */
package com.zallevia.livingathome.base;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 登录前界面的基类：BaseActivity 加一个提示对话框
 */
public abstract class BaseActivity2 extends BaseActivity {

    //只有一个“确定”按钮的提示，点击后关闭并回调 listener
    protected void showAffirmDialogRegister(String title, String message, final View.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first; the listener then receives the positive
                        // button as the clicked view.
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }).show();
    }
}
