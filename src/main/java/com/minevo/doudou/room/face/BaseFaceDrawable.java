/*
 * Draws a row of face images over a base image inside a fixed view size. The constructor loads
 * every bitmap at once through blocking Glide futures, so it is built off the main thread.
 * loadBitmaps sizes all tiles from the first image and centres the row with startX and offsetY,
 * and buildTileRect places each tile. draw paints the base image and then the tiles with one
 * shared paint, which setAlpha and setColorFilter change.
 */
package com.minevo.doudou.room.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.FutureTarget;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.xchat_android_core.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class BaseFaceDrawable extends Drawable {

    private List<String> paths;
    private Context context;
    private String basePath;
    private List<Slot> tiles;
    private int width;
    private int height;
    private int spacing = 10;
    private Paint paint;
    private Bitmap baseBitmap;
    private int startX;
    private int offsetY;

    /**
     * Pairs a loaded tile bitmap with its place in the row; buildTileRect always sets top to 0,
     * and draw adds offsetY.
     */
    private class Slot {
        private Bitmap bitmap;
        private Rect bounds;

        Slot(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    /**
     * 基于底图布局表情
     *
     * @param basePath  底图本地路径
     * @param paths     图片路径集合
     */
    public BaseFaceDrawable(Context ctx, String basePath, List<String> paths, int viewWidth, int viewHeight) {
        this.paths = paths;
        this.width = viewWidth;
        this.height = viewHeight;
        this.context = ctx;
        this.basePath = basePath;

        // Loading runs only for two or more paths; with fewer, tiles, paint and the base bitmap
        // stay unset.
        if (paths.size() > 1) {
            loadBitmaps();
        }
    }

    /**
     * 获取图片的矩阵
     */
    private Rect buildTileRect(Bitmap bitmap, int index) {
        // With startX 47, tile width 95 and spacing 10, index 2 gets left = 47 + 2 * 105 = 257.
        Rect translate = new Rect();
        // Tiles sit one spacing apart from startX.
        translate.left = startX + index * (bitmap.getWidth() + spacing);
        translate.top = 0;
        translate.right = translate.left + bitmap.getWidth();
        translate.bottom = bitmap.getHeight();
        return translate;
    }

    /**
     * 加载图片成Bitmap
     */
    private void loadBitmaps() {
        tiles = new ArrayList<>();

        int imgCount = paths.size();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the first image's size without decoding pixels; its aspect ratio sets the
        // height of every tile.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(0), options);

        /** 将图片等比缩放到宽度 */
        int halfSpacing = spacing;
        // Example: width 400, 25dp as 75px, three images: (400 - 75 - 4 * 10) / 3 = 95, and startX
        // is then (400 - 285 - 20) / 2 = 47.
        int tileWidth = (width - ScreenUtil.dip2px(25) - (imgCount + 1) * halfSpacing) / imgCount;  // (容器宽-(图片数量+1)个间隔)/图片数量 单张图片的最终呈现宽度
        startX = (width - tileWidth * imgCount - (imgCount - 1) * halfSpacing) / 2; // 平铺居中

        // A 190 by 190 first image gives scale 0.5 and a tile height of 95.
        float scale = tileWidth / (options.outWidth + 0.0f);
        int tileHeight = (int) (options.outHeight * scale);

        for (int i = 0; i < imgCount; i++) {
            Bitmap bitmap = null;
            FutureTarget<Bitmap> future = GlideApp.with(context).asBitmap().dontAnimate().dontTransform()
                    .override(tileWidth, tileHeight)
                    .load(paths.get(i))
                    .submit();

            try {
                // get blocks until Glide delivers the bitmap, which is why the whole load has to
                // run on a background thread.
                bitmap = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Slot slot = new Slot(bitmap, buildTileRect(bitmap, i));
            tiles.add(slot);
        }

        try {
            // The base image is requested at the full view size; if it fails, baseBitmap stays
            // null and draw skips it.
            baseBitmap = GlideApp.with(context).asBitmap().dontAnimate().dontTransform()
                    .override(width, height)
                    .load(basePath)
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Centres the row vertically: a 300px view with 95px tiles gives (300 - 95) / 2 = 102.
        offsetY = (height - tileHeight) / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        // The base image goes first, so tiles painted after it appear on top.
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, 0, 0, paint); // 底图
        }

        for (int i = 0; i < tiles.size(); ++i) {
            canvas.drawBitmap(tiles.get(i).bitmap, tiles.get(i).bounds.left, offsetY + tiles.get(i).bounds.top, paint);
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
