// Stand-in for LabelsView 1.6 (com.donkingliang.labels.LabelsView), which no registry serves: labels laid
// out in wrapping rows; a tap goes to OnLabelClickListener, and setSelects marks the selected labels.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    /**
     * Colours, the 8dp spacing and the label padding are fixed here; the library reads them from
     * XML attributes such as labelTextColor, labelBackground, wordMargin and lineMargin, which
     * these constructors ignore.
     */
    private static final int LABEL_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFFFF4081;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> mLabels = new ArrayList<>();
    private final List<Integer> mSelectLabels = new ArrayList<>();
    private OnLabelClickListener mLabelClickListener;
    private final int mSpacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        mLabels.clear();
        mSelectLabels.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final String label = labels.get(i);
            final int position = i;
            final TextView view = new TextView(getContext());
            view.setText(label);
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(12), dp(5), dp(12), dp(5));
            // A tap only reports the label here; the library can also change the selection on a
            // tap, depending on its select type, which this stub does not have.
            view.setOnClickListener(v -> {
                if (mLabelClickListener != null) {
                    mLabelClickListener.onLabelClick(view, label, position);
                }
            });
            mLabels.add(label);
            addView(view);
            updateLabel(view, false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    /** Selects exactly these positions (others are unselected); out-of-range positions are skipped. */
    public void setSelects(int... positions) {
        mSelectLabels.clear();
        for (int i = 0; i < getChildCount(); i++) {
            updateLabel((TextView) getChildAt(i), false);
        }
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                mSelectLabels.add(position);
                updateLabel((TextView) getChildAt(position), true);
            }
        }
    }

    private void updateLabel(TextView label, boolean selected) {
        label.setSelected(selected);
        int color = selected ? SELECTED_COLOR : LABEL_COLOR;
        label.setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setStroke(dp(1), color);
        background.setCornerRadius(dp(14));
        label.setBackground(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
                contentHeight += lineHeight + mSpacing;
                contentWidth = Math.max(contentWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        contentHeight += lineHeight;
        contentWidth = Math.max(contentWidth, lineWidth);
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
