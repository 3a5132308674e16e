/*
 * EditText subclass that adds no behaviour. Its only constructor is the one used for layout
 * inflation.
 */
package com.zallevia.livingathome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class MyEdtext extends EditText {

    public MyEdtext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
