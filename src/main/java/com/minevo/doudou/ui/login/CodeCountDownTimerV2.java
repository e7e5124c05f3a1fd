/*
 * Counts down on a verification-code button: each tick disables the given TextView and shows the
 * whole seconds left followed by a resource suffix, and onFinish re-enables it with a fixed
 * resource label. Callers build it with a duration and tick interval, call start(), and cancel()
 * it when their screen is destroyed.
 */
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
 * 验证码计时器V2
 */
public class CodeCountDownTimerV2 extends CountDownTimer {
    private TextView textView;

    public CodeCountDownTimerV2(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        this.textView.setText(ResourceUtils.getString(R.string.ui_login_codedowntimerv2_02));
        this.textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the button unusable for the whole countdown; only onFinish
        // turns it back on.
        this.textView.setEnabled(false);
        // Integer division drops the remainder, so 59400 ms left shows as 59; the red span then
        // colours the first two characters, which are those two digits.
        this.textView.setText(millisUntilFinished / 1000 + ResourceUtils.getString(R.string.ui_login_codedowntimerv2_01));
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
