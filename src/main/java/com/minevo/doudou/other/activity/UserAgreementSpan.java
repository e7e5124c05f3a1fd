/*
 * Makes a text span open the user-agreement page in the in-app web view when tapped, drawn in a
 * given color without an underline.
 */
package com.minevo.doudou.other.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;

public class UserAgreementSpan extends ClickableSpan {

    private String color;

    public UserAgreementSpan(String color) {
        this.color = color;
    }

    @Override
    public void onClick( View widget) {

        String url = UriProvider.getUserAgreement();
        CommonWebViewActivity.start(widget.getContext(), url);
    }

    @Override
    public void updateDrawState( TextPaint ds) {
        super.updateDrawState(ds);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color
        // must be a valid color string such as #FF0000.
        ds.setColor(Color.parseColor(color));
        ds.setUnderlineText(false);
    }
}
