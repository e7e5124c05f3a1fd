/*
 * Holds one prize icon's animation state and draws it. The constructor picks a random target and
 * derives per-frame steps over 45 frames. drawRising moves the icon from the bottom centre to that
 * target while it grows and fades in, and drawFalling moves it to a given end point while it
 * shrinks and fades out. Steps advance per call, not per millisecond.
 */
package com.minevo.doudou.avroom.goldbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class PrizeParticle {

    private double stepX;//速度
    private double stepY;

    private Bitmap bitmap;//粒子图片

    private double x;
    private double y;

    private float scale = 0;
    private float centerX;
    private float startY;

    private double frames = 45;
    private double velocityX;
    private double velocityY;
    private double alphaStep;

    private int alphaValue = 6;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private long startTime;

    /**
     * With width 1000 and a 150 px bitmap, centerX is 500 and targetX lies in [0, 850); if targetX
     * is 200, velocityX is (200 − 500) / 45 ≈ −6.7 px per frame.
     */
    public PrizeParticle(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;

        // 水平方向固定中间
        centerX = width / 2;
        // 垂直方向固定在底部
        startY = height - 150;

        // 上升阶段随机目标水平位置
        double targetX = Math.random() * (width - bitmap.getWidth());// 映射到宽
        // 随机目标垂直位置
        double targetY = ScreenUtil.dip2px(50) + Math.random() * (height / 2 - bitmap.getHeight() / 2 - ScreenUtil.dip2px(50));

        // 目标位置
        x = targetX;
        y = targetY;

        // 上升阶段
        velocityX = (targetX - centerX) / frames;
        velocityY = (targetY - startY) / frames;
        // Also serves as the scale step, so scale reaches 1 after 45 rising frames and returns to
        // 0 after 45 falling ones.
        alphaStep = 1 / frames;

        startTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 上升阶段
     */
    public void drawRising(Canvas holder) {
        matrix.reset();

        // Moves only while the target is still ahead in the direction of travel, so centerX may
        // overshoot by less than one step and then stays put.
        if ((velocityX > 0 && x > centerX) || (velocityX < 0 && x < centerX)) {
            centerX = (float) (centerX + velocityX);
        }

        if (y < startY) {
            startY = (float) (startY + velocityY);
        }
        matrix.preTranslate(centerX, startY);

        if (scale < 1) {
            // 逐渐放大效果
            scale += alphaStep;
            if (scale > 1) {
                scale = 1;
            }
            // preScale after preTranslate scales about the translated point, so the icon grows
            // from its top-left corner.
            matrix.preScale(scale, scale);
        }

        // 逐渐显示效果
        if (alphaValue < 256) {
            // Alpha runs 6, 16, … 246 over 25 frames, leaving alphaValue at 256 so later frames
            // keep the last paint alpha.
            paint.setAlpha(alphaValue);
            alphaValue += 10;
        }

        holder.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * 下降阶段
     *
     * @param ex     结束时 x 坐标
     * @param ey     结束时 y 坐标
     */
    public void drawFalling(Canvas holder, int ex, int ey) {
        // Computed on the first falling frame from the target position; if stepX comes out 0, it
        // is simply recomputed on each call.
        if (stepX == 0) {
            // 下降阶段，按帧数计算每帧步长
            stepX = (ex - x) / frames;
            stepY = (ey - y) / frames;
        }

        matrix.reset();

        if ((stepX > 0 && ex > x) || (stepX < 0 && ex < x)) {
            x = x + stepX;
        }

        if ((stepY > 0 && ey > y) || (stepY < 0 && ey < y)) {
            y = y + stepY;
        }
        matrix.preTranslate((float) x, (float) y);

        if (scale > 0) {
            scale -= alphaStep;
            if (scale < 0) {
                scale = 0;
            }
        }
        matrix.preScale(scale, scale);
        // 渐隐效果
        if (alphaValue > 0) {
            alphaValue -= 5;
            if (alphaValue < 0) {
                alphaValue = 0;
            }
            paint.setAlpha(alphaValue);
        }
        holder.drawBitmap(bitmap, matrix, paint);
    }

}
