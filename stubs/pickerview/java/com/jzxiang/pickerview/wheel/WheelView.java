// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.wheel.WheelView), which no registry
// serves: a vertical wheel drawing its adapter's items around the current one; dragging turns it item by
// item (wrapping when cyclic), and every change of the current item goes to the changing listeners.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jzxiang.pickerview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean isCyclic;

    private float lastTouchY;
    private float scrollingOffset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to index (wrapped when cyclic, else clamped); animated is accepted, the move is immediate. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                // An index outside the range of a wheel that is not cyclic is clamped to the first
                // or last item in this stub, while the library's wheel leaves the current item
                // unchanged in that case.
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float getTextSizePx() {
        int sp = viewAdapter == null ? 12 : viewAdapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        return (int) (getTextSizePx() * 2.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int width = (int) (getTextSizePx() * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f + scrollingOffset;
        textPaint.setTextSize(getTextSizePx());
        textPaint.setTextAlign(Paint.Align.CENTER);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            textPaint.setColor(viewAdapter.getTextColor(i == 0));
            float y = centerY + i * itemHeight - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                int itemHeight = getItemHeight();
                while (Math.abs(scrollingOffset) >= itemHeight / 2f) {
                    int step = scrollingOffset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step, false);
                    if (before == currentItem) {
                        scrollingOffset = 0;
                        break;
                    }
                    scrollingOffset += step * itemHeight;
                }
                invalidate();
                return true;
            // Lifting or cancelling only drops the partial offset in this stub, with no fling and
            // no settling scroll, while the library's wheel keeps scrolling after a fling and then
            // animates onto the nearest item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollingOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
