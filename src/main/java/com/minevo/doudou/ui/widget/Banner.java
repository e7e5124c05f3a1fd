/*
 * Banner view that settles horizontal drags against its parent and an optional SwipeRefreshLayout.
 * Every event first turns refresh off and asks the parent not to intercept. A move then hands
 * control back to the parent when the gesture began near the left edge or has travelled more
 * vertically than horizontally. Finger up or cancel turns refresh back on.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minevo.doudou.ui.widget.banner.TouchInterceptView;

public class Banner extends TouchInterceptView {

    private float totalDeltaX;
    private float totalDeltaY;
    private float lastX, lastY;
    private float downX;
    /**
     * Optional; when null, only the parent-intercept requests apply.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Refresh is disabled while a touch is in progress and re-enabled on finger up or cancel.
        if (swipeRefreshLayout!=null) swipeRefreshLayout.setEnabled(false);

        // Requests exclusive events on every action; for a move, the branch below may reverse this
        // within the same event.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Sums absolute step lengths, so a back-and-forth drag of +30 then -30 px adds 60
                // to totalDeltaX even though the finger ends where it began.
                totalDeltaX += Math.abs(curX - lastX);
                totalDeltaY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;

                // 起点靠近左边缘或主要为垂直滑动时，允许父布局拦截事件
                if (downX<100.0 || totalDeltaX<totalDeltaY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (totalDeltaY>100) {
                    boolean shortHorizontalDrag = totalDeltaX < 100;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeRefreshLayout!=null) swipeRefreshLayout.setEnabled(true);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
