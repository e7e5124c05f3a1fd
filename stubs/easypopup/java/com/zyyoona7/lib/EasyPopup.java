// Stand-in for EasyPopup 1.1 (com.zyyoona7.lib.EasyPopup), which no registry serves: a PopupWindow around a
// layout, shown beside an anchor view. Vertical gravity: 0 centre, 1 above, 2 below, 3 align top,
// 4 align bottom; horizontal gravity: 0 centre, 1 left, 2 right, 3 align left, 4 align right.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class EasyPopup {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private boolean mFocusAndOutsideEnable = true;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        return this;
    }

    /** Whether the popup takes focus and a touch outside it dismisses it. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup createPopup() {
        if (mContentView == null) {
            throw new IllegalArgumentException("contentView is null");
        }
        // The window here is always wrap-content sized with a transparent background; the
        // library's EasyPopup also lets callers set the width, height, animation style and
        // background dimming, which this stub leaves out.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            createPopup();
        }
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        switch (vertGravity) {
            case 1:
                y -= anchorHeight + height;
                break;
            case 3:
                y -= anchorHeight;
                break;
            case 4:
                y -= height;
                break;
            case 0:
                y -= anchorHeight / 2 + height / 2;
                break;
            default:
                break;
        }
        switch (horizGravity) {
            case 1:
                x -= width;
                break;
            case 2:
                x += anchorWidth;
                break;
            case 4:
                x -= width - anchorWidth;
                break;
            case 0:
                x += (anchorWidth - width) / 2;
                break;
            default:
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
