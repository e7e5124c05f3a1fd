/*
 * A clickable text span that, when tapped, posts a ShowUserInfoDialog event on RxBus with the user
 * id as a string and the value -2. Ids of zero or below do nothing. It draws its text in a fixed
 * opaque ARGB color without underline.
 */
package com.minevo.doudou.avroom.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_library.bus.RxBus;

/**
 * 用户点击Span
 */
public class UserClickSpan extends ClickableSpan {
    private long userId;

    public UserClickSpan(long userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        if(userId<=0){
            return;
        }
        RxBus.getDefault().post(new ShowUserInfoDialog(String.valueOf(userId), -2));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and underline, and the two lines after it override both.
        super.updateDrawState(ds);
        ds.setColor(0xFFFEE057);
        ds.setUnderlineText(false);
    }
}
