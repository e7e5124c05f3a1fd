/*
 * A single-line, centred text view that shows a clear icon at its end and reports taps on that
 * icon to an OnTextClearListener. The constructors chain into initView, which picks the icon and
 * fixes padding, style and background. onTouchEvent calls the listener only when an ACTION_UP
 * lands inside the icon's box, both across and down.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

public class ClearableEditText extends AppCompatTextView {

    private Context context;
    private Drawable clearIcon;
    private OnTextClearListener clearListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Index 2 is the right compound drawable; one given in the layout wins over the bundled
        // clear icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.drawable.icon_clear_text);
        // setCompoundDrawables needs explicit bounds, so the icon is sized to its intrinsic
        // dimensions.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(true);
        setCompoundDrawablePadding(DisplayUtils.dip2px(context, 2));
        setPadding(DisplayUtils.dip2px(context, 8), 0, DisplayUtils.dip2px(context, 4), 0);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setTextColor(Color.parseColor("#000000"));
        setTextSize(14);

        setBackgroundResource(R.drawable.shape_blue_round_10);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            boolean isInnerHeight = false;
            // The icon lies between the total end padding (drawable plus padding) and the plain
            // end padding; e.g. width 200, total end padding 40 and end padding 4 give the band
            // 160 to 196.
            boolean isClearAction = x > getWidth() - getTotalPaddingEnd() &&
                    x < getWidth() - getPaddingEnd();
            if (isClearAction) {
                int iconHeight = clearIcon.getBounds().height();
                int y = (int) event.getY();
                // The icon is taken as vertically centred; height 40 with a 20px icon gives the
                // band 10 to 30.
                int top = (getHeight() - iconHeight) / 2;
                isInnerHeight = y > top && y < top + iconHeight;
            }
            if (isInnerHeight && isClearAction && clearListener != null) {
                clearListener.onClear(this);
            }
        }
        // Every event is consumed, wherever it lands.
        return true;
    }

    public void setOnTextClearListener(OnTextClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface OnTextClearListener {
        void onClear(View view);
    }

}
