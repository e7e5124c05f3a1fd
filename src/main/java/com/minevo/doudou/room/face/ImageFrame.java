package com.minevo.doudou.room.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.FutureTarget;
import com.minevo.xchat_android_core.glide.GlideApp;

/**
 * One frame of a face animation: a single image scaled to the view size. The image is loaded when
 * the frame is built, so it must be built off the main thread.
 */
public class ImageFrame extends Drawable {

    private Bitmap bitmap;
    private int width;
    private int height;
    private Paint paint;

    public ImageFrame(Context ctx, String path, int viewWidth, int viewHeight) {
        this.width = viewWidth;
        this.height = viewHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        FutureTarget<Bitmap> future = GlideApp.with(ctx).asBitmap().dontAnimate().dontTransform()
                .override(viewWidth, viewHeight)
                .load(path)
                .submit();
        try {
            // A failed load leaves the frame empty.
            bitmap = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            Rect bounds = getBounds().isEmpty() ? new Rect(0, 0, width, height) : getBounds();
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
