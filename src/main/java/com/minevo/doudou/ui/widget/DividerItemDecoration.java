/*
 * Draws solid dividers of a fixed pixel size after each visible child of a RecyclerView: below
 * children in vertical mode, and past their end edge in horizontal mode. getItemOffsets reserves
 * that space per item, and onDraw paints a rectangle into it with a paint built once in the
 * constructor. The orientation fixed at construction picks both the offset and the drawing branch,
 * so the two always agree.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation = LinearLayoutManager.VERTICAL;
    private Paint dividerPaint;
    private int dividerSize = 1;

    /**
     * dividerColor is a colour resource id, not a colour value. An orientation other than VERTICAL
     * or HORIZONTAL throws IllegalArgumentException.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;

        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(ResourceUtils.getString(R.string.ui_widget_divideritemdecoration_01));
        }

        TypedValue.applyDimension(dividerSize, 1, context.getResources().getDisplayMetrics());

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(dividerColor));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved after every item, the last one included, so a divider also follows
            // the final row.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    /**
     * 处理每个Item的绘制，
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Dividers span the list's width inside its horizontal padding.
        final int left = parent.getPaddingStart();
        final int right = parent.getMeasuredWidth() - parent.getPaddingEnd();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            android.view.ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin; a child ending at 120 with a 4px
            // margin and size 1 gets 124 to 125.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            android.view.ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors the vertical case: the strip starts past the child's right edge and end
            // margin, and it spans the list's height inside the vertical padding.
            final int left = child.getRight() + params.getMarginEnd();
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
