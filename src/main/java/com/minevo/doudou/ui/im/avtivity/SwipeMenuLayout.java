/*
 * A list row that inflates the blacklist item layout into itself and lets the user drag its
 * content layout left to reveal the remove button beneath. dispatchTouchEvent tracks each gesture.
 * Until a leftward, mostly horizontal drag passes the touch slop, events go to the children as
 * usual. After that the children get a cancel, the parent is told not to intercept, and
 * moveContent shifts the content with the finger, clamped between closed and fully open. On
 * release, settle animates the content to one of the two ends, based on the fling velocity or the
 * distance dragged.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.minevo.doudou.R;

public class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private TextView removeButton;
    /** 水平滑动*/
    private boolean swiping = false;
    /**
     * Finger position at the previous event, used for the per-move delta.
     */
    private float lastX;
    private float lastY;
    /** 滑动辨别值 防误触*/
    private int touchSlop;
    /** 最小初速度*/
    private int flingThreshold;
    /** 最大初速度*/
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Finger position at ACTION_DOWN, used to decide whether the drag so far is a swipe.
     */
    private float downX;
    private float downY;
    private RelativeLayout contentLayout;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Chooses the end state. A leftward fling faster than flingThreshold opens, a rightward fling
     * faster than half of it closes, and otherwise the row opens only if dragged past half the
     * button's width. For example, with a 200 px button at translation -120 and a slow release,
     * 120 > 100, so it opens; a 400 px/s rightward release closes it, since 400 > 300.
     */
    private void settle(float velocityX) {
        float contentTranslationX = contentLayout.getTranslationX();
        // removeButton width
        int removeWidth = removeButton.getWidth();
        boolean pastHalf = Math.abs(0 - contentTranslationX) > (float) removeWidth / 2;

        if (velocityX < 0 && Math.abs(velocityX) > flingThreshold) {
            // opening
            contentLayout.animate().translationX(-removeWidth)
                    .setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator()).start();
        } else if (velocityX > 0 && velocityX > flingThreshold / 2) {
            // closing
            contentLayout.animate().translationX(0)
                    .setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator()).start();
        } else if (pastHalf) {
            // opening
            contentLayout.animate().translationX(-removeWidth)
                    .setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator()).start();
        } else {
            // closing
            contentLayout.animate().translationX(0)
                    .setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator()).start();
        }
    }

    private void init(Context context) {
        touchSlop = ((ViewConfiguration.get(context)).getScaledTouchSlop());
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // In pixels per second, the unit that computeCurrentVelocity(1000, ...) produces.
        flingThreshold = 600;

        // Inflated with attachToRoot false and then added explicitly, so lookups through this
        // layout reach the content and the button.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_friend_black_list_manage, this, false);
        contentLayout = contentView.findViewById(R.id.rl_content);
        removeButton = contentView.findViewById(R.id.tv_remove);
        addView(contentView);
    }

    /**
     * Clamps the translation to the range from minus the button width to 0. For example, with a
     * 200 px button at -150 and a delta of -80, the target -230 is past the limit, so the delta
     * becomes -50 and the content stops at -200.
     */
    private void moveContent(float deltaX) {
        float actualDelta = deltaX;
        float contentTranslationX = contentLayout.getTranslationX();
        float translationX = deltaX + contentTranslationX;
        if (translationX < -removeButton.getWidth()) {
            actualDelta = -removeButton.getWidth() - contentTranslationX;
        } else if (translationX > 0) {
            actualDelta = -contentTranslationX;
        }
        contentLayout.setTranslationX(contentTranslationX + actualDelta);
    }

    /**
     * Always returns true, so this row keeps the whole gesture. super passes events to the
     * children until a swipe starts, when they get a cancel instead, so taps on the content and
     * the button still arrive.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // One tracker is created lazily and fed every event.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downX = ev.getX();
                downY = ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getX() - lastX;
                float deltaY = ev.getY() - lastY;
                // A swipe starts only when the total displacement since ACTION_DOWN is leftward,
                // larger horizontally than vertically, and larger than touchSlop.
                if (!swiping && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)
                        && (0 - (ev.getX() - downX)) > touchSlop) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The children get a cancel, so a press already under way on the content or
                    // the button ends without a click.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Stops the parent list from taking over the gesture while the row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveContent(deltaX);
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    settle(velocityTracker.getXVelocity());
                }
                break;

        }

        // Once swiping, no event, including the final ACTION_UP, reaches the children.
        if (!swiping) {
            super.dispatchTouchEvent(ev);
        }
        return true;
    }
}
