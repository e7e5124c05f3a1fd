/*
 * Lays out all tiles from the first image alone. That image's bounds are read, its width is scaled
 * to the tile width, and its height is capped at the view. Every image is then loaded at that tile
 * size, blocking until each load ends, so the drawable must be built off the main thread. draw
 * places the tiles left to right with the spacing between them.
 */
package com.minevo.doudou.room.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.FutureTarget;
import com.minevo.xchat_android_core.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表表情: result images side by side in one row, equal width, centred in the view.
 */
public class ListFaceDrawable extends Drawable {

    private List<Bitmap> bitmaps;
    private int width;
    private int height;
    /**
     * Gap in pixels between neighbouring tiles and at each outer edge when tileWidth is worked
     * out.
     */
    private int spacing = 10;
    private int tileWidth;
    private int tileHeight;
    private int startX;
    private int offsetY;
    private Paint paint;

    public ListFaceDrawable(Context ctx, List<String> paths, int viewWidth, int viewHeight) {
        this.width = viewWidth;
        this.height = viewHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmaps = new ArrayList<>();
        // An empty list leaves no bitmaps, so nothing is drawn. The tile sizes, which divide by
        // the count, are then never computed.
        if (paths.size() > 0) {
            loadBitmaps(ctx, paths);
        }
    }

    private void loadBitmaps(Context ctx, List<String> paths) {
        int count = paths.size();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the size is decoded here, with no pixels. The first image's shape sets the size of
        // every tile.
        BitmapFactory.decodeFile(paths.get(0), options);
        // Example: width 600, three images, spacing 10: (600 - 40) / 3 = 186 each, startX 10.
        tileWidth = (width - (count + 1) * spacing) / count;
        // The scale fits the first image's width to one tile. If its width cannot be read, the
        // scale stays at 1.
        float scale = options.outWidth > 0 ? tileWidth / (options.outWidth + 0.0f) : 1f;
        // For example, a 300x300 first image with tileWidth 186 gives scale 0.62 and tileHeight
        // 186. If the height is unknown, the tile is square, and either way it is capped at the
        // view height.
        tileHeight = options.outHeight > 0 ? Math.min((int) (options.outHeight * scale), height) : Math.min(tileWidth, height);
        // Centres the row: the tiles and the gaps between them are subtracted from the view width
        // and the rest is halved.
        startX = (width - tileWidth * count - (count - 1) * spacing) / 2;
        // With a view height of 200 and tileHeight 186, offsetY is 7.
        offsetY = (height - tileHeight) / 2;
        for (String path : paths) {
            Bitmap bitmap = null;
            FutureTarget<Bitmap> future = GlideApp.with(ctx).asBitmap().dontAnimate().dontTransform()
                    .override(tileWidth, tileHeight)
                    .load(path)
                    .submit();
            try {
                bitmap = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed load is kept as null, so the following images keep their positions in the
            // row and draw skips only that slot.
            bitmaps.add(bitmap);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null) {
                // Tile i starts at startX plus i steps of one tile width and one gap.
                canvas.drawBitmap(bitmap, startX + i * (tileWidth + spacing), offsetY, paint);
            }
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
