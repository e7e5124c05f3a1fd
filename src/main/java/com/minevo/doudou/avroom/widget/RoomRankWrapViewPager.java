/*
 * A ViewPager whose height is forced to two thirds of the screen height whenever it has children,
 * and 0 when it has none. Each child is measured with that height as an upper bound and then
 * raised to it. Both touch methods return false, so the pager neither intercepts nor handles
 * swipes, and pages change only through code.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

public class RoomRankWrapViewPager extends ViewPager {
    private Context context;
    private int minHeight;

    public RoomRankWrapViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        minHeight = getMinHeight();
    }

    private int getMinHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Division happens before multiplication, e.g. 1920 px gives 1920 / 3 * 2 = 1280; 800
            // px is used when no WindowManager is available.
            return outMetrics.heightPixels / 3 * 2;
        }
        return 800;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childItem = getChildAt(i);
            // Capping children at minHeight and then raising shorter ones to it leaves every child
            // height at minHeight unless a child measures taller than the bound.
            childItem.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.AT_MOST));
            int childHeight = childItem.getMeasuredHeight();
            childHeight = childHeight < minHeight ? minHeight : childHeight;
            if (childHeight > height)
                height = childHeight;
        }
        // The tallest child height is passed to super as an exact height so pages cannot resize
        // the pager.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
