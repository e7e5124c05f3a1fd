package com.minevo.doudou.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * A container that can lay a loading or an error state over its content. The error state can be
 * tapped to try again.
 */
public class StatusLayout extends FrameLayout {

    private ProgressBar loadingView;
    private ImageView errorView;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPageLoading() {
        hideError();
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
    }

    /**
     * @param type     what failed; every type shows the same error state here
     * @param listener called when the error state is tapped; may be null
     */
    public void showPageError(int type, View.OnClickListener listener) {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView == null) {
            errorView = new ImageView(getContext());
            errorView.setImageResource(android.R.drawable.ic_menu_rotate);
            addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        errorView.setOnClickListener(listener);
        errorView.setClickable(listener != null);
        errorView.setVisibility(VISIBLE);
        errorView.bringToFront();
    }

    /**
     * Hides the loading and the error state, showing the content again.
     */
    public void hideStatus() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        hideError();
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }
}
