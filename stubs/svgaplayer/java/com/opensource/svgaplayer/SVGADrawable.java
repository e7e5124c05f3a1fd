// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGADrawable), which no registry serves:
// the drawable an SVGAImageView animates, holding the entity and the current frame. Of the frame content it
// draws the entity's shapes at that frame (its view box fitted into the bounds, centred) and the dynamic
// images and texts, each centred (a text laid out again at the drawable's width, as the layer it replaces).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

import androidx.annotation.NonNull;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private int currentFrame;
    private boolean cleared = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return dynamicItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int currentFrame) {
        if (this.currentFrame != currentFrame) {
            this.currentFrame = currentFrame;
            invalidateSelf();
        }
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (cleared) {
            return;
        }
        Rect bounds = getBounds();
        if (videoItem.getViewBoxWidth() > 0 && videoItem.getViewBoxHeight() > 0) {
            float scale = Math.min(bounds.width() / videoItem.getViewBoxWidth(), bounds.height() / videoItem.getViewBoxHeight());
            canvas.save();
            canvas.translate(bounds.exactCenterX() - videoItem.getViewBoxWidth() * scale / 2,
                    bounds.exactCenterY() - videoItem.getViewBoxHeight() * scale / 2);
            canvas.scale(scale, scale);
            for (SVGAVideoEntity.Shape shape : videoItem.shapesAt(currentFrame)) {
                paint.setColor(shape.color);
                canvas.drawRect(shape.rect, paint);
            }
            canvas.restore();
        }
        for (Bitmap bitmap : dynamicItem.getDynamicImage().values()) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, bounds.exactCenterX() - bitmap.getWidth() / 2f,
                        bounds.exactCenterY() - bitmap.getHeight() / 2f, null);
            }
        }
        for (StaticLayout given : dynamicItem.getDynamicStaticLayoutText().values()) {
            // the text fills the layer it replaces, which spans the animation: laid out again at its width
            StaticLayout layout = new StaticLayout(given.getText(), given.getPaint(), bounds.width(), given.getAlignment(),
                    given.getSpacingMultiplier(), given.getSpacingAdd(), false);
            canvas.save();
            canvas.translate(bounds.exactCenterX() - layout.getWidth() / 2f, bounds.exactCenterY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
