/*
 * Draws one filled rounded rectangle along the bottom edge. onPageScrolled recomputes its left and
 * right ends by blending the current and next title positions by the scroll offset, blends the
 * paint colour the same way, and invalidates so that onDraw paints the new rectangle. The
 * positions arrive from the navigator through onPositionDataProvide, and the mode chooses whether
 * the ends follow the title view, its text, or a fixed width.
 */
package com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A (rounded) line at the bottom of the strip that slides from title to title with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by {@link #setLineWidth}, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * Shared by all instances; it only blends two colours.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private int mMode = MODE_MATCH_EDGE;
    /**
     * In pixels; the constructor's defaults are 3dp high and 10dp wide.
     */
    private float mLineHeight;
    private float mLineWidth;
    /**
     * Zero by default, which gives square corners.
     */
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All zero until the first scroll callback, so nothing shows before the navigator's first idle
     * layout.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without positions, the line keeps its last place.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Absolute values keep overscroll positions such as -1 in range. With three colours,
            // position 4 takes colour 1 and blends toward colour 2 as the offset grows.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset, currentColor, nextColor));
        }
        PositionData current = positionAt(position);
        PositionData next = positionAt(position + 1);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft;
            nextLeftX = next.mLeft;
            rightX = current.mRight;
            nextRightX = next.mRight;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft;
            nextLeftX = next.mContentLeft;
            rightX = current.mContentRight;
            nextRightX = next.mContentRight;
        } else {
            // Centres a line of mLineWidth under the title: a left of 100 and a width of 80, with
            // a line width of 10, give 135 to 145.
            leftX = current.mLeft + (current.width() - mLineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
            rightX = current.mLeft + (current.width() + mLineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;
        }
        // Offset 0.25 from a left of 100 toward 200 gives 125.
        mLineRect.left = leftX + (nextLeftX - leftX) * positionOffset;
        mLineRect.right = rightX + (nextRightX - rightX) * positionOffset;
        // Read from the view height on each scroll, so the line stays flush with the bottom.
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    /**
     * Positions outside the titles are taken as an imaginary title just past the first or last
     * one, so the line can slide out while the pager overscrolls.
     */
    private PositionData positionAt(int index) {
        int last = mPositionDataList.size() - 1;
        if (index >= 0 && index <= last) {
            return mPositionDataList.get(index);
        }
        // With three titles, index 3 is the last title shifted right by one width, so a left of
        // 200 with width 80 becomes 280. Index -1 shifts the first title left by one width, and
        // top and bottom are kept.
        PositionData edge;
        int offset;
        if (index < 0) {
            edge = mPositionDataList.get(0);
            offset = index;
        } else {
            edge = mPositionDataList.get(last);
            offset = index - last;
        }
        PositionData result = new PositionData();
        result.mLeft = edge.mLeft + offset * edge.width();
        result.mTop = edge.mTop;
        result.mRight = edge.mRight + offset * edge.width();
        result.mBottom = edge.mBottom;
        result.mContentLeft = edge.mContentLeft + offset * edge.width();
        result.mContentTop = edge.mContentTop;
        result.mContentRight = edge.mContentRight + offset * edge.width();
        result.mContentBottom = edge.mContentBottom;
        return result;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }


    /**
     * Other values throw; the new mode shows from the next scroll callback.
     */
    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    /**
     * Like the width, applied on the next scroll callback.
     */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        // Redraws at once, since onDraw reads the radius directly.
        invalidate();
    }

    /**
     * One colour per title, repeated when there are fewer colours than titles.
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        // The line starts in the first title's colour. With no colours, the paint colour stays as
        // it was and scrolling no longer changes it.
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }
}
