/*
 * A grid layout manager that measures every item itself so the RecyclerView can be sized to its
 * full content. onMeasure calls measureItem for each position. measureItem takes a view from the
 * Recycler, measures it, writes its width and height with margins into the shared measuredSize
 * array, and recycles it. onMeasure then adds up one item per line and applies the parent's
 * measure spec.
 */
package com.minevo.doudou.ui.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch array reused for every item: [0] holds width and [1] height, both with margins. When
     * measuring an item fails or is skipped, the values from the previous item remain and are
     * counted again, or zeros for the first item.
     */
    private int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 测量指定位置的子项，宽高（含外边距）写入 result
    private void measureItem(RecyclerView.Recycler v, int i, int widthSpec, int heightSpec, int[] result) {
        try {
            // Positions outside the adapter range are skipped, leaving result unchanged.
            if (getItemCount() > 0 && i < getItemCount()) {
                View view = v.getViewForPosition(i);
                if (view != null) {
                    // Any exception here or below, including a failed LayoutParams cast, is
                    // swallowed by the catch.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Works as ViewGroup does for its children: the padding is subtracted from the
                    // parent spec, and the result is combined with the child's MATCH_PARENT,
                    // WRAP_CONTENT or fixed-pixel size.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingStart() + getPaddingEnd(), lp.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), lp.height);

                    view.measure(childWidthSpec, childHeightSpec);
                    result[0] = view.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
                    result[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    // Returning the view to the Recycler right after measuring lets the real
                    // layout pass reuse it.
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
        int count = getItemCount();
        int spanCount = getSpanCount();
        // Only the first item of each line (i % spanCount == 0) adds to the stacking size, so each
        // line counts at that item's size. The cross size is item 0's (times spanCount when vertical). Example:
        // vertical, 7 items, spanCount 3, each 100 px tall: items 0, 3 and 6 add, giving 300 px.
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width +=  + measuredSize[0];
                }
                // In horizontal mode, item 0 alone sets the height of the whole grid.
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height +=  + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0] * spanCount;
                }
            }
        }
        // An EXACTLY spec wins over the content sum. AT_MOST and UNSPECIFIED both take the summed
        // size plus padding.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();
        // An empty adapter leaves width and height at 0, so the result is padding only, unless a
        // spec is EXACTLY.
        setMeasuredDimension(width, height);
    }
}
