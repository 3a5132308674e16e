package com.zallevia.livingathome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView subclass that adds no behaviour. Its single constructor takes layout-inflation
 * attributes.
 */
public class VerticalScrolledListview extends ListView {

    public VerticalScrolledListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
