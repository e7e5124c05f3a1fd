/*
 * Lays out face images as a centred grid of tiles inside a fixed view size. The constructor loads
 * every bitmap through blocking Glide futures, so it is built off the main thread. loadBitmaps
 * picks rows and columns from the image count, scales each image to its cell with a width cap, and
 * computes the grid offsets from the first tile. buildTileRect gives each tile's place inside the
 * grid, and draw adds the shared offsets before painting with one paint that setAlpha and
 * setColorFilter change.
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
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 平铺表情
 */
public class TiledFaceDrawable extends Drawable {

    private List<String> paths;
    private Context context;
    private List<Cell> tiles;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private Paint paint;

    /**
     * Holds a tile bitmap and its rectangle relative to the grid's top-left corner; draw reads
     * only left and top.
     */
    private class Cell {
        private Bitmap bitmap;
        private Rect bounds;

        Cell(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    /**
     * Loading happens only when at least one path is given; otherwise tiles and paint stay unset.
     */
    TiledFaceDrawable(Context ctx, List<String> paths, int viewWidth, int viewHeight) {
        this.paths = paths;
        this.width = viewWidth;
        this.height = viewHeight;
        this.context = ctx;

        if (paths.size() > 0) {
            loadBitmaps();
        }
    }

    /**
     * 按照行列计算图片的位置
     */
    private Rect buildTileRect(Bitmap temp, int index) {
        int num = paths.size();
        Rect rect = new Rect();

        // Layouts exist for one to five images; with any other count the switch leaves every edge
        // at 0, placing the tile at the grid origin.
        switch (num) {
            case 1:
                rect.left = 0;
                rect.top = 0;
                rect.right = temp.getWidth();
                rect.bottom = temp.getHeight();
                break;
            case 2:
                rect.left = index * temp.getWidth();
                rect.top = 0;
                rect.right = rect.left + temp.getWidth();
                rect.bottom = rect.top + temp.getHeight();
                break;
            case 3:
                if (index == 0) {
                    // With three images the single top tile is shifted half a tile right, centring
                    // it over the two tiles of the second row.
                    rect.left = temp.getWidth() / 2;
                    rect.top = 0;
                    rect.right = rect.left + temp.getWidth();
                    rect.bottom = rect.top + temp.getHeight();
                } else {
                    rect.left = (index - 1) * temp.getWidth();
                    rect.top = temp.getHeight();
                    rect.right = rect.left + temp.getWidth();
                    rect.bottom = rect.top + temp.getHeight();
                }
            break;
            case 4:
                if (index < 2) {
                    rect.left = index * temp.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + temp.getWidth();
                    rect.bottom = rect.top + temp.getHeight();
                } else {
                    rect.left = (index - 2) * temp.getWidth();
                    rect.top = temp.getHeight();
                    rect.right = rect.left + temp.getWidth();
                    rect.bottom = rect.top + temp.getHeight();
                }
                break;
            case 5:
                if (index < 2) {
                    // With five images the two top tiles shift half a tile right, centring them
                    // over the three tiles in the second row.
                    rect.left = temp.getWidth() / 2 + index * temp.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + temp.getWidth();
                    rect.bottom = rect.top + temp.getHeight();
                } else {
                    rect.left = (index - 2) * temp.getWidth();
                    rect.top = temp.getHeight();
                    rect.right = rect.left + temp.getWidth();
                    rect.bottom = rect.top + temp.getHeight();
                }
                break;

        }

        return rect;
    }

    /**
     * 加载图片成bitmap
     */
    private void loadBitmaps() {
        tiles = new ArrayList<>();
        int count = paths.size();
        int rows;   // 行
        int columns;    // 列
        // Grid sizes: 1 gives 1x1, 2 gives 1x2, 3 and 4 give 2x2, 5 gives 2x3, and 6 or more give
        // 3x3.
        if (count < 3) {
            rows = 1;
        } else if (count < 6) {
            rows = 2;
        } else {
            rows = 3;
        }
        if (count > 4) {    // 第二三行固定3列
            columns = 3;
        } else if (count == 1) {   // 1号1列
            columns = 1;
        } else {
            columns = 2;
        }
        int scaleBase = Math.max(rows, columns);// 对于行列更多的维度来等比缩放
        BitmapFactory.Options options = new BitmapFactory.Options();
        for (int i = 0; i < count; i++) {
            Bitmap temp;
            // Reads each image's size without decoding its pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(i), options);
            float scale;
            // For square grids (1x1, 2x2, 3x3) each image is scaled to width / scaleBase; for the
            // 1x2 and 2x3 grids it is scaled to height / scaleBase.
            if (scaleBase == rows) {
                scale = options.outWidth / (width + 0.0f) * scaleBase;
            } else {
                scale = options.outHeight / (height + 0.0f) * scaleBase;
            }
            int newWidth = (int) (options.outWidth / scale);
            // Example: view width 300, four images, a source 200px wide: scale is 200 / 300 * 2,
            // about 1.33, and newWidth is 150; with a 28dp cap of 84px, scale grows by 150 / 84
            // and the tile becomes 84px wide, its height reduced in the same ratio.
            int checkWidth = DisplayUtils.dip2px(context, 28);  // 单张图片最大宽度
            if (newWidth > checkWidth) {
                scale *= (newWidth + 0.0F) / checkWidth;
                newWidth = checkWidth;
            }
            // The requested height uses the final scale, so the tile keeps the source aspect
            // ratio.
            FutureTarget<Bitmap> future = GlideApp.with(context).asBitmap().dontAnimate().dontTransform()
                    .override(newWidth, (int) (options.outHeight / scale)) // 按原图比例平铺
                    .load(paths.get(i))
                    .submit();
            try {
                temp = future.get();
            } catch (Exception e) {
                temp = null;
                e.printStackTrace();
            }
            Cell tempTile = new Cell(temp, buildTileRect(temp, i));
            tiles.add(tempTile);
        }

        // Centres the grid using the first tile's size for every cell: four 84px tiles in a 300px
        // view give offsetX (300 - 168) / 2 = 66.
        offsetX = (width - columns * tiles.get(0).bitmap.getWidth()) / 2;  //居中
        offsetY = (height - rows * tiles.get(0).bitmap.getHeight()) / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        // Each tile is drawn at the shared grid offset plus its own cell position.
        for (int i = 0; i < tiles.size(); ++i) {
            canvas.drawBitmap(tiles.get(i).bitmap, offsetX + tiles.get(i).bounds.left, offsetY + tiles.get(i).bounds.top, paint);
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
