/*
 * A Toolbar that adds a centred title and an end-aligned text button, both built in the
 * two-argument constructor. The toolbar itself listens for clicks on the right text and forwards
 * them to an optional OnRightTextClickListener. setRightText shows the button only while it has
 * text.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.minevo.doudou.R;

public class TitleToolbar extends Toolbar implements View.OnClickListener {
    private OnRightTextClickListener rightTextListener;
    private TextView rightTextView;
    private TextView centerTitleView;

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; only the right text's id is handled.
        switch (v.getId()) {
            case R.id.tv_right_text:
                if (rightTextListener != null) {
                    rightTextListener.onRightTextClick();
                }
                break;

            default:
                break;
        }
    }

    public void setCenterTitle(int ResourceId) {
        centerTitleView.setText(ResourceId);
    }

    public void setCenterTitle(CharSequence title) {
        centerTitleView.setText(title);
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        this.rightTextListener = listener;
    }

    public void setRightText(CharSequence text) {
        // Empty or null text hides the button with GONE, so it also gives up its space.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightTextView.setText(text);
    }

    protected TitleToolbar() {
        super(null);
    }

    public TitleToolbar(Context context) {
        this(context, null);
    }

    /** The layouts' constructor: a centred title, and the right text (hidden until it has text). */
    public TitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTitleView = new TextView(context);
        addView(centerTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightTextView = new TextView(context);
        // The id lets onClick recognise this view.
        rightTextView.setId(R.id.tv_right_text);
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
