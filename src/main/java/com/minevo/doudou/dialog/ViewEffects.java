/*
 * Two static view effects that keep no state. addDynamicImage loads an avatar through Glide into a
 * named slot of an SVGA animation and writes the bitmap back on the view's thread.
 * playLikeFlyAnimation adds a temporary heart ImageView to a root view, flies it between two
 * points and removes it at the end.
 */
package com.minevo.doudou.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.minevo.xchat_android_core.DefaultValues;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_library.utils.LogUtil;

public class ViewEffects {

    public static void addDynamicImage(View view, SVGADynamicEntity svgaPlayer, String url, String dynamicTag) {
        // An empty url or tag logs a message and returns without touching the player.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dynamicTag)) {
            LogUtil.print("addDynamicImage: url or forKey is null or empty");
            return;
        }
        // The bitmap is circle-cropped and requested with submit(), so no target view receives it
        // and the listener is its only consumer.
        GlideApp.with(view)
                .asBitmap()
                .circleCrop()
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load uses the default avatar resource instead, so the slot is
                        // filled either way. Both paths post to the view so setDynamicImage runs
                        // on its UI thread. Returning false lets Glide carry on with its normal
                        // handling.
                        view.post(() -> svgaPlayer.setDynamicImage(BitmapFactory.decodeResource(view.getResources(), R.drawable.default_avatar), dynamicTag));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        view.post(() -> svgaPlayer.setDynamicImage(resource, dynamicTag));
                        return false;
                    }
                })
                .submit();
    }
    public static void playLikeFlyAnimation(Context context, ViewGroup rootView, Point startPoint, Point endPoint) {
        // Any null argument makes this a no-op.
        if (rootView == null || context == null || startPoint == null || endPoint == null) {
            return;
        }
        int startX = startPoint.x;
        int startY = startPoint.y;
        int endX = endPoint.x;
        int endY = endPoint.y;
        // The heart is 80dp square. Its top-left corner is placed at startPoint through the start
        // and top margins, and the animation then moves it by translation only.
        int w = ScreenUtil.dip2px(80);
        int h = ScreenUtil.dip2px(80);
        final ImageView smallHeart = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.setMarginStart(startX);
        layoutParams.topMargin = startY;
        smallHeart.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        smallHeart.setImageResource(R.drawable.ic_dating_like);
        rootView.addView(smallHeart, layoutParams);

        // The timeline has three phases. During the first 20% the heart stays at the start, scales
        // from 0 to full size and fades in. From 20% to 80% it moves to the end point. In the last
        // 20% it stays there, grows to 1.6 times its size and fades out. For example, a start of
        // (100, 500) and an end of (300, 200) give a translation of (200, -300).
        PropertyValuesHolder translateHolderX = PropertyValuesHolder.ofKeyframe("translationX",
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, 0),
                Keyframe.ofFloat(0.8f, endX-startX),
                Keyframe.ofFloat(1f, endX-startX));

        PropertyValuesHolder translateHolderY = PropertyValuesHolder.ofKeyframe("translationY",
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, 0),
                Keyframe.ofFloat(0.8f, endY-startY),
                Keyframe.ofFloat(1f, endY-startY));


        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, 1),
                Keyframe.ofFloat(0.8f, 1),
                Keyframe.ofFloat(1f, 1.6f));

        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe("scaleY",
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, 1),
                Keyframe.ofFloat(0.8f, 1),
                Keyframe.ofFloat(1f, 1.6f));

        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, 1),
                Keyframe.ofFloat(0.8f, 1),
                Keyframe.ofFloat(1f, 0f));

        ObjectAnimator likeAnim = ObjectAnimator.ofPropertyValuesHolder(smallHeart,
                translateHolderX,
                translateHolderY,
                scaleXHolder,
                scaleYHolder,
                alphaHolder);

        // The keyframe fractions are stretched over DefaultValues.ANIMATION_DURATION, so the three
        // phases scale with it.
        likeAnim.setDuration(DefaultValues.ANIMATION_DURATION);
        likeAnim.start();
        // When the animation ends the heart is removed from its parent, so each call leaves no
        // view behind.
        likeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup)smallHeart.getParent()).removeView(smallHeart);
            }
        });
    }
}
