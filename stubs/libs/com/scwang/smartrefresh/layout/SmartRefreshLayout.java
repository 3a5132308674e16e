// Stand-in for the SmartRefreshLayout library (1.0.x API): a layout around one list that reports a pull down at the top
// (onRefresh) and a pull up past the end (onLoadmore); finishRefresh()/finishLoadmore() end the gesture.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener listener;
    private float downY;
    private boolean atTop, atEnd, refreshing, loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, which drags a header or footer into view during the pull, this stub
     * draws nothing and only compares the finger's travel from down to release against 60dp.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View list = getChildCount() > 0 ? getChildAt(0) : null;
        if (list != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTop = !list.canScrollVertically(-1);
            atEnd = !list.canScrollVertically(1);
        } else if (list != null && listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if (dy > threshold && atTop && !refreshing) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (-dy > threshold && atEnd && !loading) {
                loading = true;
                listener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }
}
