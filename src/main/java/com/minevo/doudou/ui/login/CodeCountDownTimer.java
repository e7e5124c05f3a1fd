package com.minevo.doudou.ui.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * Drives a code button's label from seconds left and keeps it unclickable until the countdown
 * ends.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private TextView textView;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        this.textView.setText(ResourceUtils.getString(R.string.ui_login_codedowntimer_02));
        // Makes the button clickable again and resets its label once the full duration has passed.
        this.textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.textView.setClickable(false);
        // Integer division truncates, so 59500 ms shows 59 and 1500 ms shows 1.
        this.textView.setText(millisUntilFinished / 1000 + ResourceUtils.getString(R.string.ui_login_codedowntimer_01));
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters red. For 59 these are both digits; for single digits
        // the second one is the suffix's first character. The text must be at least two characters
        // long or setSpan throws.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
