package com.minevo.doudou.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A remote image (such as a user tag) shown in a line of text at a fixed height; its width follows
 * the image's own proportions once it has loaded, and the text is laid out again for it.
 */
public class TextClickSpan extends DrawableSpan {

    public TextClickSpan(Drawable placeholder, final TextView textView, String url, final int height) {
        super(placeholder, height, height);
        Glide.with(textView).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int intrinsicWidth = resource.getIntrinsicWidth();
                int intrinsicHeight = resource.getIntrinsicHeight();
                int width = intrinsicWidth > 0 && intrinsicHeight > 0
                        ? Math.round(height * (float) intrinsicWidth / intrinsicHeight) : height;
                resource.setBounds(0, 0, width, height);
                setDrawable(resource);
                // The width may have changed, so the line has to be measured again.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
