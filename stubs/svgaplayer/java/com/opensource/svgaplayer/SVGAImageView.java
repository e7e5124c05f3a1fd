// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGAImageView), which no registry serves:
// an ImageView that steps its SVGADrawable through the entity's frames with a ValueAnimator on the main
// looper, telling its SVGACallback of each step, repeat and the end.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Plays by stepping the drawable's frame with a linear ValueAnimator lasting frames × 1000 / fps
 * ms (30 frames at 20 fps run 1500 ms), repeating loops − 1 times; unlike the library, the
 * constructors ignore XML attributes such as source, autoPlay and loopCount, and there is no pause
 * or frame-range playback.
 */
public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Times to play; 0 or less plays forever. */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable drawable = (SVGADrawable) d;
        stopRunningAnimator();
        drawable.setCleared(false);
        final SVGAVideoEntity videoItem = drawable.getVideoItem();
        final int frames = Math.max(1, videoItem.getFrames());
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, frames - 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(frames * 1000L / Math.max(1, videoItem.getFPS()));
        valueAnimator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        valueAnimator.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                animating = false;
                if (canceled) {
                    return;
                }
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = valueAnimator;
        animating = true;
        valueAnimator.start();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        stopRunningAnimator();
        Drawable d = getDrawable();
        if (clear && d instanceof SVGADrawable) {
            ((SVGADrawable) d).setCleared(true);
        }
    }

    private void stopRunningAnimator() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
            running.removeAllListeners();
            running.removeAllUpdateListeners();
        }
        animating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
