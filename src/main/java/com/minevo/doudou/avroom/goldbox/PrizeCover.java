/*
 * Animates prize icons over the view. A 200 ms main-thread timer takes one queued PrizeInfo per
 * tick and loads its image at iconSize. PrizeBitmapTarget then turns the bitmap into a
 * PrizeParticle and wakes drawing. draw() runs each particle through a two-second rise and a
 * two-second flight toward endX/endY, calling invalidate() every frame while running is true.
 * particles, width, height and running are shared with PrizeBitmapTarget on the main thread, and
 * until an end point is set, particles fly toward (0, 0).
 */
package com.minevo.doudou.avroom.goldbox;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrizeCover extends View {

    ArrayList<PrizeParticle> particles;
    int width;
    int height;
    /**
     * Starts true so the first particle draws without a resume; draw() sets it false once the last
     * particle is removed, which ends the invalidate loop.
     */
    boolean running = true;
    private Context context;
    private int endX;
    private int endY;

    private ArrayList<PrizeInfo> prizeQueue;

    private Disposable disposable;

    private int iconSize = ScreenUtil.dip2px(50);

    public PrizeCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        particles = new ArrayList<>();
        prizeQueue = new ArrayList<>();
        startPrizeTimer();
    }

    private void startPrizeTimer() {
        // Started only from the constructor and from the error handler below, which resubscribes
        // and replaces disposable; at one item per 200 ms tick, ten queued prizes take about two
        // seconds to dequeue.
        disposable = io.reactivex.rxjava3.core.Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> prizeQueue.size() > 0)
                .subscribe(aLong -> {
                    String prizeImgUrl = prizeQueue.get(0).getPrizeImgUrl();

                    if (prizeQueue.size() > 0) {
                        prizeQueue.remove(0);
                    }

                    // A prize with an empty image URL is dropped without producing a particle.
                    if (!TextUtils.isEmpty(prizeImgUrl)) {
                        GlideApp.with(context)
                                .asBitmap()
                                .override(iconSize)
                                .load(prizeImgUrl)
                                .error(R.drawable.icon_gold)
                                .placeholder(R.drawable.icon_gold)
                                .into(new PrizeBitmapTarget(this));
                    }
                }, err -> startPrizeTimer());

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!running) {
            return;
        }

        // The phase is chosen by wall-clock age: a particle started 2500 ms ago is past 2000 but
        // under 4000, so it draws falling; at 4000 ms or more it is removed.
        Iterator<PrizeParticle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            PrizeParticle particle = iterator.next();
            if (System.currentTimeMillis() - particle.getStartTime() < 2000) {
                //2s之内向上运动+渐显动画
                particle.drawRising(canvas);

            } else if (System.currentTimeMillis() - particle.getStartTime() < 2000 + 2000) {
                //之后向终点坐标飞并且渐隐
                Logger.t("PrizeFactor").d("endX: " + endX + " endY: " + endY);
                particle.drawFalling(canvas, endX, endY);
                continue;
            } else {
                iterator.remove();
                // Stopping here makes the next draw() return before invalidate(), so an idle cover
                // stops redrawing until PrizeBitmapTarget calls resume().
                if (particles.size() == 0) {
                    running = false;
                }
            }
        }

        invalidate();

    }

    /**
     * Removes matching prizes from the caller's own list, so that list must support
     * Iterator.remove, and the caller sees it filtered.
     */
    public void addPrizes(List<PrizeInfo> prizes) {
        if (CollectionUtils.isEmpty(prizes)) {
            return;
        }

        //类型描述包含指定文字的奖品不获取图片并移除
        Iterator<PrizeInfo> iterator = prizes.iterator();
        while (iterator.hasNext()){
            PrizeInfo info = iterator.next();
            if (info.getPrizeTypeDesc() != null && info.getPrizeTypeDesc().contains(ResourceUtils.getString(R.string.avroom_goldbox_prizecover_01))){
                iterator.remove();
            }
        }
        prizeQueue.addAll(prizes);


    }

    /**
     * The prizes an opening won, queued to fly over the cover.
     */
    public void setData(List<PrizeInfo> prizes) {
        addPrizes(prizes);
    }

    /**
     * The area the prizes spread over: the given width, and the given height unless it is 0 (then
     * the view's own height).
     */
    public void setItemWidth(int width, int height) {
        this.width = width;
        if (height > 0) {
            this.height = height;
        }
    }

    /**
     * Stops the prize timer and drops what is queued or flying.
     */
    public void release() {
        // Unlike onDetachedFromWindow, this also empties both lists; nothing here starts the timer
        // again.
        running = false;
        if (disposable != null) {
            disposable.dispose();
        }
        particles.clear();
        prizeQueue.clear();
    }

    public void setEndPoint(int x, int y) {
        endX = x;
        endY = y;
    }

    public void resume() {
        running = true;
        invalidate();
    }

    /**
     * Only stops frames: particles stay listed and keep ageing by wall clock, so after a long
     * pause the next draw may find them past 4000 ms and remove them.
     */
    public void pause() {
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void setEndView(View view) {
        // Posted so the target view has been laid out and has a size; the result is its centre in
        // window coordinates, which drawFalling uses unchanged as canvas coordinates.
        view.post(() -> {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            endX = location[0] + view.getWidth() / 2;
            endY = location[1] + view.getHeight() / 2;
        });

    }
}
