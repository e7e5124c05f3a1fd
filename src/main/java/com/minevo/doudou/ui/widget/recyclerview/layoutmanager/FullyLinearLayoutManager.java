/*
 * A linear layout manager that measures every item itself so the RecyclerView can be sized to its
 * full content. onMeasure calls measureItem for each position. measureItem measures a view from
 * the Recycler with its margins, writes the size into the shared measuredSize array and recycles
 * the view. onMeasure adds up the items along the orientation, takes the cross size from item 0
 * and applies the parent's measure spec.
 */
package com.minevo.doudou.ui.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch array for one item's size: [0] holds width and [1] height, margins included. A
     * failed or skipped measurement leaves the previous item's values, which are then added again.
     */
    private int[] measuredSize = new int[2];

    public FullyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 测量指定位置的子项，宽高（含外边距）写入 result
    private void measureItem(RecyclerView.Recycler v, int i, int widthSpec, int heightSpec, int[] result) {
        try {
            // Positions outside the adapter range leave result untouched, and any exception below
            // is swallowed.
            if (getItemCount() > 0 && i < getItemCount()) {
                View view = v.getViewForPosition(i);
                if (view != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingStart() + getPaddingEnd(), lp.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), lp.height);

                    // The view is measured but never attached, and it is recycled right after so
                    // the real layout can reuse it.
                    view.measure(childWidthSpec, childHeightSpec);
                    result[0] = view.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
                    result[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    v.recycleView(view);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // getItemCount() is read on every pass, and measureItem checks it again before fetching
        // each view.
        for (int i = 0; i < getItemCount(); i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == HORIZONTAL) {
                // Example, horizontal: three items 200, 150 and 250 wide and 80, 120 and 90 tall
                // give width 600 and height 80. Only item 0 sets the cross size, even when a later
                // item is taller.
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height += measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // An EXACTLY spec wins over the content sum. AT_MOST and UNSPECIFIED both take the summed
        // size plus padding.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();
        // With no items, the size is padding only, unless a spec is EXACTLY.
        setMeasuredDimension(width, height);
    }
}
