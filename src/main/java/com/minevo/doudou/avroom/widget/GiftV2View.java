/*
 * Plays the room's gift and magic animations as an overlay. It subscribes to chat-room events and
 * sends gift, lucky-gift and magic events to their handlers, which draw flying gift images, SVGA
 * path flights and SVGA explosions over the room. Gift images fly from the sender's seat point to
 * each target's seat point. A gift whose total value reaches 520 or that carries its own effect is
 * passed after 200 ms, through GiftMessageHandler, to the child GiftEffectView, and receiveQueue
 * holds gifts that arrive while it is busy. Explosions run one at a time through magicQueue,
 * flight views are borrowed from SvgaViewPool, parsed SVGA entities are cached by path, and
 * release() tears everything down on detach.
 */
package com.minevo.doudou.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.magic.MagicModel;
import com.minevo.xchat_android_core.magic.ObjectPool;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.utils.InitialUtils;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ScreenUtil2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class GiftV2View extends FrameLayout implements GiftEffectView.GiftEffectListener {
    /**
     * Screen size in pixels, read once in init and used for the default start points of gift and
     * magic flights.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Both sides come from 80 dp, so flying images and pooled views are square, and half of this
     * size is subtracted wherever an image must be centered on a point.
     */
    private int giftWidth;
    private int giftHeight;

    /**
     * Full-screen gift player found in the inflated layout; its onEffectFinished callback drains
     * receiveQueue.
     */
    private GiftEffectView effectView;
    /**
     * Gifts that arrived while effectView was busy, taken from the front.
     */
    private List<GiftReceiveInfo> receiveQueue;
    /**
     * Pending magic explosions. Index 0 is the one being loaded or played, and it is removed only
     * when that one finishes, fails to parse or has no animation path; the new head is then sent
     * as a what-1 message.
     */
    private List<MagicReceivedInfo> magicQueue;
    private Context context;
    /**
     * A single shared view for explosions, which is why they are serialized through magicQueue.
     */
    private SVGAImageView magicExplodeView;
    /**
     * Reuses SVGAImageView instances for magic flight animations.
     */
    private SvgaViewPool svgaPool;

    /**
     * Taken in init and disposed in release.
     */
    private Disposable chatSubscription;
    /**
     * Set by release; the pool reads it and stops removing returned views from the layout once
     * teardown has begun.
     */
    private boolean released = false;

    /**
     * 直播间底部在线人数视图
     */
    private View onlineView;

    /**
     * svgaParser缓存
     */
    private HashMap<String, SVGAVideoEntity> svgaCache;

    /**
     * When set, getSeatPoint centers fallback gift targets on this view; when null, a fixed point
     * 120 dp from the right edge and 35 dp from the top is used.
     */
    public void setOnlineView(View onlineView) {
        this.onlineView = onlineView;
    }

    public GiftV2View(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Both constructors end in init, so the layout, queues, handler, pool and event subscription
     * exist before any event is dispatched.
     */
    public GiftV2View(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * Parse callback whose onError does nothing by default, so subclasses override only onComplete
     * unless they must give something back on failure.
     */
    private static abstract class SvgaLoadCallback implements SVGAParser.ParseCompletion {
        @Override
        public void onError() {}
    }

    /**
     * 判断魔法的位置是否为1
     */
    private boolean isCenterMagic(MagicReceivedInfo magicReceivedInfo){
        // The position comes from MagicModel's config when it knows the magic, otherwise from the
        // message itself. Position 1 makes createFlightPath end exactly on the target, with no
        // random jitter.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicReceivedInfo.getMagicId());
        if(magicInfo == null){
            return magicReceivedInfo.getPosition() == 1;
        }
        return magicInfo.getPosition() == 1;
    }

    /**
     * 处理房间内消息
     */
    private void dispatchRoomEvent(RoomEvent roomEvent) {
        // Routes by numeric event code: 34 to the gift flight, 39 to a single-target magic, 40 to
        // a multi-target magic and 70 to a lucky-gift batch. Any other code is ignored.
        int event = roomEvent.getEvent();
        switch (event) {
            case 34:
                //处理收到礼物消息
                handleGiftReceive(roomEvent.getGiftReceiveInfo());
                break;
            case 39: //处理魔法效果
                onMagicReceived(roomEvent.getMagicReceivedInfo());
                break;
            case 40: //多人魔法效果
                onMultiMagicReceived(roomEvent.getMultiMagicReceivedInfo());
                break;
            case 70:
                handleLuckGifts(roomEvent.getGiftReceiveInfoList());
                break;
        }
    }

    /**
     * Plays a frame animation centered in this layout. It uses the red-bag drawable when
     * InitialUtils.isRedBag matches the gift id and the blind-box drawable otherwise. The caller
     * must remove the returned view; handleLuckGifts does so after 1400 ms.
     */
    private ImageView addLuckAnimView(int giftId) {
        int resId;
        boolean isRedBag = InitialUtils.isRedBag(giftId);
        if(isRedBag) {
            resId = R.drawable.anim_red_bag;
        } else {
            resId = R.drawable.anim_blind_box;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(resId);
        ImageView imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(animationDrawable);
        addView(imageView);
        animationDrawable.start();
        return imageView;
    }

    /**
     * Runs delayed gift and magic work on the looper of the thread that built the view. It holds
     * the view only weakly, so queued messages do not keep a detached view alive. A what-0 message
     * carries a GiftReceiveInfo for the full-screen effect, and a what-1 message carries the head
     * of magicQueue for its explosion.
     */
    private static class GiftMessageHandler extends Handler {
        private WeakReference<GiftV2View> viewRef;

        public GiftMessageHandler(GiftV2View ref) {
            viewRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftV2View view = viewRef.get();
            if (view == null) {
                return;
            }
            // The context is cast to Activity, so this view has to be built with an Activity
            // context. What-0 messages are dropped once that Activity is destroyed.
            Activity ownerActivity = (Activity) view.context;
            if (ownerActivity != null && !ownerActivity.isDestroyed() && msg.what == 0) {
                GiftReceiveInfo giftReceiveInfo = (GiftReceiveInfo) msg.obj;
                if (giftReceiveInfo == null) {
                    return;
                }
                view.showGiftReceive(giftReceiveInfo);
            } else if (msg.what == 1) {
                Object obj = msg.obj;
                if (obj == null) {
                    return;
                }
                MagicReceivedInfo magicReceivedInfo = (MagicReceivedInfo) obj;
                // The explosion path comes from the message or, failing that, the magic config. An
                // empty result skips this item and moves on to the next queued one.
                String path = view.getExplodeAnimPath(magicReceivedInfo.getMagicId(), magicReceivedInfo.getExplodeAnim());
                if(TextUtils.isEmpty(path)) {
                    playNextMagic(view);
                    return;
                }
                // A parse error still advances the queue, posted back onto this handler, so one
                // bad file does not stall later explosions.
                view.loadSvga(path, new SvgaLoadCallback() {
                    @Override
                    public void onError() {
                        GiftMessageHandler.this.post(() -> {
                            GiftV2View owner = viewRef.get();
                            if (owner != null) {
                                playNextMagic(owner);
                            }
                        });
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        GiftV2View view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        // Cached before playing, so a repeat of the same magic skips the parse.
                        view.cacheSvga(path, svgaVideoEntity);
                        SVGAImageView imageView = view.magicExplodeView;
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        // Plays once and clears after stopping, so the shared explode view is
                        // blank between explosions.
                        imageView.setLoops(1);
                        imageView.setImageDrawable(drawable);
                        imageView.setClearsAfterStop(true);
                        imageView.startAnimation();

                        // The one-argument PoolReturnCallback has no image view, so the shared
                        // explode view is never put into the pool. onFinished is overridden to pop
                        // the finished head and post the next one, keeping explosions strictly one
                        // after another.
                        imageView.setCallback(new PoolReturnCallback(view){
                            @Override
                            public void onFinished() {
                                GiftV2View view = GiftMessageHandler.this.viewRef.get();
                                if (view == null) {
                                    return;
                                }
                                view.magicQueue.remove(0);
                                if(view.magicQueue.size() > 0) {
                                    Message msgExplode = Message.obtain();
                                    msgExplode.what = 1;
                                    msgExplode.obj = view.magicQueue.get(0);
                                    GiftMessageHandler.this.sendMessage(msgExplode);
                                }
                            }
                        });
                    }
                });
            }
        }

        /**
         * Advances the queue the same way as onFinished: it drops the current head and sends the
         * new head, if any, as a what-1 message. The queue must be non-empty here, since
         * ArrayList.remove(0) throws on an empty list.
         */
        private void playNextMagic(GiftV2View view) {
            view.magicQueue.remove(0);
            if (view.magicQueue.size() > 0) {
                Message msgExplode = Message.obtain();
                msgExplode.what = 1;
                msgExplode.obj = view.magicQueue.get(0);
                sendMessage(msgExplode);
            }
        }
    }

    /**
     * Created in init; besides gift and magic messages, it also carries the delayed removal of
     * lucky-gift opening animations.
     */
    private GiftMessageHandler handler;

    /**
     * Lookup is keyed by the exact path string and returns null until that path has loaded once.
     */
    private SVGAVideoEntity getSvgaEntity(String path){
        return svgaCache.get(path);
    }

    /**
     * A cache hit calls onComplete at once, on the caller's thread, before loadSvga returns. A
     * miss parses the path as a URL and decodes it with the shared SVGA parser. Exceptions, such
     * as a path that is not a valid URL, are printed, and no callback is invoked for them.
     */
    private void loadSvga(String path, SvgaLoadCallback callback) {
        try {
            SVGAVideoEntity entity = getSvgaEntity(path);
            if(entity != null){
                callback.onComplete(entity);
                return;
            }
            URL url = new URL(path);
            SVGAParser.Companion.shareParser().decodeFromURL(url, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are only added here; a second load of the same path replaces the earlier entity.
     */
    private void cacheSvga(String path, SVGAVideoEntity entity){
        svgaCache.put(path, entity);
    }

    /**
     * Appends the gift to the queue. If the effect view is idle, it shows this gift straight away
     * and drops the queue head; otherwise the gift waits for onEffectFinished to pull it.
     */
    private void showGiftReceive(GiftReceiveInfo giftReceiveInfo) {
        receiveQueue.add(giftReceiveInfo);
        if (!effectView.isShowing()) {
            effectView.showGift(giftReceiveInfo);
            receiveQueue.remove(0);
        }
    }

    /**
     * 礼物飞行动画，使用PropertyValuesHolder实现
     *
     * @param startPoint 起始点坐标
     * @param endPoint 目标点坐标
     * @param giftInfo 礼物信息
     */
    private void playGiftFlyAnim(Point startPoint, Point endPoint, GiftInfo giftInfo) {
        // Does nothing when the room's mIsNeedGiftEffect flag is off.
        if(!AvRoomDataManager.get().mIsNeedGiftEffect) return;
        final Point center = new Point();
        center.x = ScreenUtil2.getScreenWidth(context) / 2;
        center.y = ScreenUtil2.getScreenHeight(context) / 2;
        ImageView currentView = new ImageView(context);
        FrameLayout.LayoutParams params;
        // With no sender seat point, the image starts horizontally centered, 25 dp from the top.
        // Otherwise its start and top margins are the seat point, and every translation below is
        // an offset from that start.
        if(startPoint == null){
            startPoint = new Point(ScreenUtil2.getScreenWidth(context) / 2 - giftWidth / 2, DisplayUtils.dpToPx(context, 25.0));
            params = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            params.setMarginStart(screenWidth / 2 - giftWidth / 2);
            params.topMargin = DisplayUtils.dpToPx(context, 25.0);
        } else {
            params = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            params.setMarginStart(startPoint.x);
            params.topMargin = startPoint.y;
        }
        currentView.setLayoutParams(params);
        currentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(currentView);
        ImageLoader.load(context, giftInfo.getGiftUrl(), currentView);
        //定义向量动画的各个关键帧 FractionTime:TranX
        Keyframe translateStatic = Keyframe.ofFloat( 0, 0);
        // X offsets move the image's center to the screen center by 20%, hold it there until 80%,
        // and then bring its left edge to endPoint.x. For a 1080 px screen, a 240 px image and a
        // start x of 100, the held value is 540 - 100 - 120 = 320, and the last value is
        // endPoint.x - 100.
        Keyframe translateStart = Keyframe.ofFloat( 0.2f, center.x-startPoint.x - giftWidth/2);
        Keyframe translateCenter = Keyframe.ofFloat( 0.4f, center.x-startPoint.x-giftWidth/2);
        translateCenter.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe translateCenterStation = Keyframe.ofFloat( 0.8f, center.x-startPoint.x-giftWidth/2);
        translateCenterStation.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe translateEnd = Keyframe.ofFloat( 1.0f, endPoint.x-startPoint.x);
        translateEnd.setInterpolator(new AccelerateDecelerateInterpolator());
        // In right-to-left layouts the start margin is measured from the right, so the X offsets
        // are negated to keep the same path on screen.
        if(getLayoutDirection() == LAYOUT_DIRECTION_RTL){
            translateStart.setValue(-(Float) translateStart.getValue());
            translateCenter.setValue(-(Float) translateCenter.getValue());
            translateCenterStation.setValue(-(Float) translateCenterStation.getValue());
            translateEnd.setValue(-(Float) translateEnd.getValue());
        }

        //定义向量动画的各个关键帧 FractionTime:TranY
        Keyframe translateYStatic = Keyframe.ofFloat(0,0);
        // Y mirrors X: the image is centered vertically by 20%, held until 80%, and its top edge
        // ends on endPoint.y.
        Keyframe translateYStart = Keyframe.ofFloat( 0.2f, center.y-startPoint.y - giftHeight/2);
        Keyframe translateYCenter = Keyframe.ofFloat( 0.4f, center.y-startPoint.y-giftHeight/2);
        translateYCenter.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe translateYCenterStation = Keyframe.ofFloat( 0.8f, center.y-startPoint.y-giftHeight/2);
        translateYCenterStation.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe translateYEnd = Keyframe.ofFloat( 1.0f, endPoint.y-startPoint.y);
        translateYEnd.setInterpolator(new AccelerateDecelerateInterpolator());

        //定义向量动画的各个关键帧 FractionTime:Scale
        Keyframe scaleXKeyFrameStatic = Keyframe.ofFloat( 0, 0.2f);
        // Both scale axes share these keyframes: 0.2 at the start, 1.0 at 20%, 1.5 at 40%, 2.0
        // from 60% to 80%, and back to 0.2 on arrival.
        Keyframe scaleXKeyFrameStart = Keyframe.ofFloat( 0.2f, 1.0f);
        Keyframe scaleXKeyFrameCenter = Keyframe.ofFloat( 0.4f, 1.5f);
        Keyframe scaleXKeyFrameCenterStation = Keyframe.ofFloat( 0.6f, 2.0f);
        Keyframe scaleXKeyFrameCenterFinal = Keyframe.ofFloat( 0.8f, 2f);
        Keyframe scaleXKeyFrameEnd = Keyframe.ofFloat( 1.0f, 0.2f);

        PropertyValuesHolder translateX = PropertyValuesHolder.ofKeyframe("translationX", translateStatic, translateStart, translateCenter, translateCenterStation, translateEnd);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofKeyframe("translationY", translateYStatic, translateYStart, translateYCenter, translateYCenterStation, translateYEnd);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", scaleXKeyFrameStatic, scaleXKeyFrameStart, scaleXKeyFrameCenter, scaleXKeyFrameCenterStation, scaleXKeyFrameCenterFinal, scaleXKeyFrameEnd);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", scaleXKeyFrameStatic, scaleXKeyFrameStart, scaleXKeyFrameCenter, scaleXKeyFrameCenterStation, scaleXKeyFrameCenterFinal, scaleXKeyFrameEnd);

        final View finalView = currentView;
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(currentView, new PropertyValuesHolder[]{scaleX, scaleY, translateY, translateX});
        // With 3200 ms, the centered hold lasts from 640 ms to 2560 ms.
        objectAnimator.setDuration(3200);
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Takes the image out of its parent so finished flights do not pile up as
                // children.
                super.onAnimationEnd(animation);
                //动画结束后移除掉礼物图片
                ((ViewGroup) finalView.getParent()).removeView(finalView);
            }
        });
    }

    /**
     * 礼物飞行并渐显的动画，使用PropertyValuesHolder实现
     *
     * @param startPoint 起始点坐标
     * @param endPoint 目标点坐标
     * @param giftInfo 礼物信息
     */
    private void playGiftFlyFadeAnim(Point startPoint, Point endPoint, GiftInfo giftInfo) {
        // Uses the same effect check and start placement as playGiftFlyAnim, and runs for each
        // prize in a lucky-gift batch.
        if(!AvRoomDataManager.get().mIsNeedGiftEffect) return;
        final Point center = new Point();
        center.x = ScreenUtil2.getScreenWidth(context) / 2;
        center.y = ScreenUtil2.getScreenHeight(context) / 2;
        ImageView movingIv = new ImageView(context);
        FrameLayout.LayoutParams params;
        if(startPoint == null){
            startPoint = new Point(ScreenUtil2.getScreenWidth(context) / 2 - giftWidth / 2, DisplayUtils.dpToPx(context, 25.0));
            params = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            params.setMarginStart(screenWidth / 2 - giftWidth / 2);
            params.topMargin = DisplayUtils.dpToPx(context, 25.0);
        }else{
            params = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            params.setMarginStart(startPoint.x);
            params.topMargin = startPoint.y;
        }
        movingIv.setLayoutParams(params);
        movingIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(movingIv);
        ImageLoader.load(context, giftInfo.getGiftUrl(), movingIv);
        //定义向量动画的各个关键帧 FractionTime:TranX
        Keyframe translateStatic = Keyframe.ofFloat( 0, 0);
        // X and Y reach the centered offset at 20% and leave it at 40% for the target, so the
        // pause at the center is short compared with playGiftFlyAnim.
        Keyframe translateStart = Keyframe.ofFloat( 0.2f, center.x-startPoint.x - giftWidth/2);
        Keyframe translateCenter = Keyframe.ofFloat( 0.4f, center.x-startPoint.x-giftWidth/2);
        translateCenter.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe translateCenterFinish = Keyframe.ofFloat( 0.4f, center.x-startPoint.x-giftWidth/2);
        translateCenterFinish.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe translateEnd = Keyframe.ofFloat( 1.0f, endPoint.x-startPoint.x);
        translateEnd.setInterpolator(new AccelerateDecelerateInterpolator());
        if(getLayoutDirection() == LAYOUT_DIRECTION_RTL){
            translateStart.setValue(-(Float) translateStart.getValue());
            translateCenter.setValue(-(Float) translateCenter.getValue());
            translateCenterFinish.setValue(-(Float) translateCenterFinish.getValue());
            translateEnd.setValue(-(Float) translateEnd.getValue());
        }

        //定义向量动画的各个关键帧 FractionTime:TranY
        Keyframe translateYStatic = Keyframe.ofFloat(0,0);
        Keyframe translateYStart = Keyframe.ofFloat( 0.2f, center.y-startPoint.y - giftHeight/2);
        Keyframe translateYCenter = Keyframe.ofFloat( 0.4f, center.y-startPoint.y-giftHeight/2);
        translateYCenter.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe translateYCenterFinish = Keyframe.ofFloat( 0.4f, center.y-startPoint.y-giftHeight/2);
        translateYCenterFinish.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe translateYEnd = Keyframe.ofFloat( 1.0f, endPoint.y-startPoint.y);
        translateYEnd.setInterpolator(new AccelerateDecelerateInterpolator());

        //定义向量动画的各个关键帧 FractionTime:Scale
        Keyframe scaleXKeyFrameStatic = Keyframe.ofFloat( 0, 0.2f);
        // Scale grows from 0.2 to 1.0 by 20% and toward 1.8 by 40%. After 40% it runs from 2 down
        // to 0.2, because the keyframes valued 2.6 and 2 share the 0.4 fraction with 1.8.
        Keyframe scaleXKeyFrameStart = Keyframe.ofFloat( 0.2f, 1.0f);
        Keyframe scaleXKeyFrameCenter = Keyframe.ofFloat( 0.4f, 1.8f);
        Keyframe scaleXKeyFrameCenterStation = Keyframe.ofFloat( 0.4f, 2.6f);
        Keyframe scaleXKeyFrameCenterFinish = Keyframe.ofFloat( 0.4f, 2f);
        Keyframe scaleXKeyFrameEnd = Keyframe.ofFloat( 1.0f, 0.2f);

        //定义向量动画的各个关键帧 FractionTime:Alpha
        Keyframe alphaKeyFrameStatic = Keyframe.ofFloat( 0, 0);
        // Alpha stays 0 before 40% and is 1 from there to the end. Over 2500 ms, the image is
        // hidden for its first 1000 ms, and only its 1500 ms flight from the center to the target
        // is seen.
        Keyframe alphaKeyFrameStart = Keyframe.ofFloat( 0.4f, 0);
        Keyframe alphaKeyFrameCenter = Keyframe.ofFloat( 0.4f, 0);
        Keyframe alphaKeyFrameCenterFinish = Keyframe.ofFloat( 0.4f, 0);
        Keyframe alphaKeyFrameEnd = Keyframe.ofFloat( 0.4f, 1);
        Keyframe alphaKeyFrameEndBack = Keyframe.ofFloat( 1f, 1);

        PropertyValuesHolder translateX = PropertyValuesHolder.ofKeyframe("translationX", translateStatic, translateStart, translateCenter, translateCenterFinish, translateEnd);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofKeyframe("translationY", translateYStatic, translateYStart, translateYCenter, translateYCenterFinish, translateYEnd);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", scaleXKeyFrameStatic, scaleXKeyFrameStart, scaleXKeyFrameCenter, scaleXKeyFrameCenterStation, scaleXKeyFrameCenterFinish, scaleXKeyFrameEnd);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", scaleXKeyFrameStatic, scaleXKeyFrameStart, scaleXKeyFrameCenter, scaleXKeyFrameCenterStation, scaleXKeyFrameCenterFinish, scaleXKeyFrameEnd);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", alphaKeyFrameStatic, alphaKeyFrameStart,alphaKeyFrameCenter,alphaKeyFrameCenterFinish,alphaKeyFrameEnd,alphaKeyFrameEndBack);
        final View finalView = movingIv;
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(movingIv, new PropertyValuesHolder[]{scaleX, scaleY, translateY, translateX,alpha});
        objectAnimator.setDuration(2500);
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //动画结束后移除掉礼物图片
                ((ViewGroup) finalView.getParent()).removeView(finalView);
            }
        });
    }

    /**
     * 显示收到的魔法效果
     */
    private void showMagicReceived(List<MagicReceivedInfo> magicReceivedInfos) {
        // With effects off, no flight is drawn and no explosion is queued.
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }
        // Only the first info flagged for an explosion is queued, once per call, even when several
        // targets are flagged. Every info still gets its own path flight.
        if (magicReceivedInfos.size() > 0 && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            boolean needShowExplodeEffect = false;
            MagicReceivedInfo showAnimInfo = null;
            for (MagicReceivedInfo magicReceivedInfo : magicReceivedInfos) {
                if (magicReceivedInfo.isNeedShowExplodeEffect()) {
                    needShowExplodeEffect = true;
                    showAnimInfo = magicReceivedInfo;
                    break;
                }
            }

            // Each flight starts at the sender's seat point. The point is null when the sender has
            // no mapped seat, and playMagicPathAnim then substitutes a bottom-right start.
            for (MagicReceivedInfo info : magicReceivedInfos) {
                //获取发送者上麦的位置
                int micPosition = AvRoomDataManager.get().getMicPosition(info.getUid());
                SparseArray<Point> seatPoints = AvRoomDataManager.get().mMicPointMap;
                Point startPoint = seatPoints.get(micPosition);
                Point endPoint = getSeatPoint(info.getTargetUid());
                playMagicPathAnim(startPoint, endPoint,info);
            }
            // The explosion is sent only when it becomes the only queue entry and the explode view
            // is idle. Otherwise the running explosion's completion advances the queue to it.
            if (needShowExplodeEffect) {
                if (magicQueue.add(showAnimInfo)) {
                    if (magicQueue.size() == 1 && !magicExplodeView.isAnimating()) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = magicQueue.get(0);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * svga播放回调，用于把播放完的View还回池中
     */
    private static class PoolReturnCallback implements SVGACallback {
        /**
         * Held weakly; imageView stays null when the one-argument constructor is used.
         */
        private WeakReference<GiftV2View> viewRef;
        private SVGAImageView imageView;

        /**
         * Without an image view, the base onFinished returns nothing to the pool, which suits the
         * shared explode view.
         */
        PoolReturnCallback(GiftV2View view) {
            viewRef = new WeakReference<>(view);
        }

        PoolReturnCallback(GiftV2View view, SVGAImageView imageView) {
            viewRef = new WeakReference<>(view);
            this.imageView = imageView;
        }

        /**
         * Clears the finished animation and gives the flight view back to the pool, which may also
         * detach it from the layout.
         */
        public void onFinished() {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return;
            }
            if (this.imageView == null) {
                return;
            }
            this.imageView.stopAnimation(true);
            view.svgaPool.returnObject(this.imageView);
        }

        public void onRepeat() {}
        public void onStep(int frame, double percentage) {}
    }


    /**
     * 播放魔法路径动画
     */
    private void playMagicPathAnim(Point startPoint, Point endPoint, MagicReceivedInfo result) {
        // With effects off, nothing is borrowed from the pool.
        if(!AvRoomDataManager.get().mIsNeedGiftEffect){
            return;
        }

        // A sender with no seat point starts one gift width from the right edge and 50 dp above
        // the bottom of the screen.
        if (startPoint == null) {
            startPoint = new Point(screenWidth - this.giftWidth, screenHeight - DisplayUtils.dpToPx(context, 50.0));
        }

        // The borrowed view is placed by margins at startPoint and enlarged 1.5x. The path
        // animation below then moves it by translation from that spot.
        final SVGAImageView flyView = svgaPool.borrowView(startPoint);

        String path = getPathAnimPath(result.getMagicId(), result.getPathAnim());
        // With no path animation, the view goes straight back to the pool and no flight runs.
        if(TextUtils.isEmpty(path)) {
            svgaPool.returnObject(flyView);
            return;
        }
        // Playback starts when parsing completes, which can be after the flight below has begun.
        // The view returns to the pool when SVGA playback finishes or when parsing fails.
        loadSvga(path, new SvgaLoadCallback() {

            @Override
            public void onError() {
                // On failure, the view is handed back through this view's message queue instead of
                // inside the parser callback.
                GiftV2View.this.post(() -> svgaPool.returnObject(flyView));
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                cacheSvga(path,svgaVideoEntity);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                flyView.setLoops(1);
                flyView.setImageDrawable(drawable);
                flyView.setClearsAfterStop(true);
                flyView.startAnimation();
                flyView.setCallback(new PoolReturnCallback(GiftV2View.this, flyView));
            }
        });

        // The path is built relative to (0,0), so its points serve directly as translationX and
        // translationY.
        Path path2 = createFlightPath(startPoint, endPoint, isCenterMagic(result));
        ValueAnimator valueAnimator ;
        // Below API 21, ObjectAnimator cannot follow a Path with two properties. Instead, a 0-to-1
        // animator samples the path by length fraction each frame through PathMeasure.
        if (21 > Build.VERSION.SDK_INT) {
            valueAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Buffer for the sampled x and y, reused across frames.
                float[] position = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = animation.getAnimatedFraction();
                    PathMeasure measure = new PathMeasure(path2, false);
                    measure.getPosTan(measure.getLength() * ratio, position, null);
                    flyView.setTranslationX(position[0]);
                    flyView.setTranslationY(position[1]);
                }
            });
        } else {
            valueAnimator = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, View.TRANSLATION_Y, path2);
        }
        // Every flight takes 1000 ms, whatever its length.
        valueAnimator.setDuration(1000L);
        valueAnimator.start();
    }

    /**
     * 创建路径动画
     */
    private Path createFlightPath(Point startPoint, Point endPoint,boolean isCenter) {
        // Builds one quadratic curve from (0,0) to the target offset. The control point sits
        // halfway across and raised by the average of both y values plus 0 to 199 extra pixels.
        // For example, a start of (100, 1500) and an end of (700, 300) give an offset of (600,
        // -1200); with a random 50, the control point is (300, -950).
        Point offset = new Point(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
        Point direction = new Point(offset.x / 2, -(startPoint.y +endPoint.y)/2 - new Random().nextInt(200));
        Path path = new Path();
        path.moveTo(0, 0);
        //随机左右
        float rand = new Random().nextFloat();
        //随机偏移值
        int ofth = new Random().nextInt(50);
        // A coin flip sets the sign of a 0 to 49 pixel jitter, added equally to both end
        // coordinates unless this is a center magic.
        if(rand <= 0.5f) ofth = -ofth;
        path.quadTo( direction.x, direction.y,  offset.x + ((isCenter)? 0:ofth),  offset.y+ ((isCenter)? 0:ofth));
        return path;
    }

    /**
     * 根据giftId查询出单例中保存的对应的GiftInfo
     */
    private GiftInfo findTypedGiftInfo(int giftId) {
        // Looks for the gift id among gift type 3 and then type 9, returning the first match. It
        // returns null when neither list holds the id or both lists are null.
        List<GiftInfo> luckGifts = GiftModel.get().getGiftInfosByType(3);
        if (luckGifts != null) {
            for (GiftInfo tempInfo : luckGifts) {
                if (giftId == tempInfo.getGiftId()) {
                    return tempInfo;
                }
            }
        }

        List<GiftInfo> luckSingleGifts = GiftModel.get().getGiftInfosByType(9);
        if (luckSingleGifts != null) {
            for (GiftInfo tempInfo : luckSingleGifts) {
                if (giftId == tempInfo.getGiftId()) {
                    return tempInfo;
                }
            }
        }

        return null;
    }

    /**
     * Resolves where something aimed at uid should land. It uses the recipient's mic seat point
     * when one is mapped. In leave mode, if uid is the room owner, it uses the point stored under
     * key -1. Otherwise it falls back below.
     */
    private Point getSeatPoint(long uid) {
        //获取接受者上麦位置
        int micPosition = AvRoomDataManager.get().getMicPosition(uid);
        //重新获取指定位置坐标信息
        SparseArray<Point> seatPoints = AvRoomDataManager.get().mMicPointMap;
        Point endPoint = seatPoints.get(micPosition);
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (endPoint == null && currentRoomInfo != null) {
            if (currentRoomInfo.isLeaveMode()) {
                //房主离开
                if (uid == currentRoomInfo.getUid()) {
                    endPoint = seatPoints.get(-1); //飞向房主头像
                }
            }
        }
        // The fallback is 120 dp from the right edge and 35 dp down, or, when onlineView is set,
        // the spot that centers a gift-sized image on it. An online view at window (900, 60),
        // sized 120 by 60 px, with a 240 px gift gives (900 + 60 - 120, 60 + 30 - 120) = (840,
        // -30).
        if (endPoint == null) {
            int defPointX= DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 120.0);
            int defPointY= DisplayUtils.dpToPx(context, 35.0);
            if(onlineView!=null){
                int onlineLocation[] = {0, 0};
                onlineView.getLocationInWindow(onlineLocation);
                defPointX = onlineLocation[0] + onlineView.getWidth()/2-giftWidth/2;
                defPointY= onlineLocation[1] + onlineView.getHeight()/2-giftHeight/2;
            }
            endPoint = new Point(defPointX,defPointY);
        }

        return endPoint;
    }

    /**
     * An explosion path sent with the message wins. Otherwise MagicModel's config supplies it, and
     * an unknown magic id yields an empty string, which callers treat as nothing to play.
     */
    private String getExplodeAnimPath(int magicId, String explodeAnim){
        if(!TextUtils.isEmpty(explodeAnim)) return explodeAnim;
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if(magicInfo == null) return "";
        return magicInfo.getExplodeAnim();
    }

    /**
     * Same precedence for the flight animation: the message's path first, then the config, then an
     * empty string.
     */
    private String getPathAnimPath(int magicId, String pathAnim){
        if(!TextUtils.isEmpty(pathAnim)) return pathAnim;
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if(magicInfo == null) return "";
        return magicInfo.getPathAnim();
    }

    /**
     * Uses the first entry's lucky gift id for the whole batch. Each entry's prize flies from
     * sender to target with the fade animation, and at most one full-screen message is built for
     * the batch.
     */
    private void handleLuckGifts(List<GiftReceiveInfo> giftReceiveInfos) {
        if (CollectionUtils.isEmpty(giftReceiveInfos)) {
            return;
        }
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        int giftId = giftReceiveInfos.get(0).getLuckGiftId();
        GiftInfo typeGiftInfo = findTypedGiftInfo(giftId);
        if (currentRoomInfo == null || typeGiftInfo == null) {
            return;
        }
        // The lucky gift's effect fields are cleared first and then set only from prizes in this
        // batch.
        typeGiftInfo.setHasEffect(false);
        typeGiftInfo.setVggUrl("");
        // The opening animation shows only when effects are on, and the handler removes it after
        // 1400 ms. Because release clears the handler, a removal still pending at teardown does
        // not run.
        if(AvRoomDataManager.get().mIsNeedGiftEffect) {
            ImageView imageView = addLuckAnimView(giftId);
            handler.postDelayed(() -> removeView(imageView), 1400);
        }
        int totalCoin = 0;
        //带特效礼物中的最高单价
        int maxEffectPrice = 0;
        for (GiftReceiveInfo giftReceiveInfo : giftReceiveInfos) {
            //获取发送者上麦的位置
            int micPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
            SparseArray<Point> seatPoints = AvRoomDataManager.get().mMicPointMap;
            Point startPoint = seatPoints.get(micPosition);
            Point endPoint = getSeatPoint(giftReceiveInfo.getTargetUid());
            GiftInfo giftInfo = giftReceiveInfo.getGift();
            // A gift without an image URL is replaced by the catalog entry for its id. Entries
            // that still cannot be resolved are skipped and add nothing to the total.
            if(giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
                giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
            }
            if(giftInfo == null) continue;

            playGiftFlyFadeAnim(startPoint, endPoint, giftInfo);
            // The total adds price times count for each entry. Among prizes that have an effect
            // and an effect URL, the highest-priced one supplies the lucky gift's effect URL; a
            // tie keeps the earlier prize because the comparison is strict.
            totalCoin += giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum();
            if (giftInfo.isHasEffect() && !StringUtil.isEmpty(giftInfo.getVggUrl())) {
                if (giftInfo.getGoldPrice() > maxEffectPrice) {
                    maxEffectPrice = giftInfo.getGoldPrice();
                    typeGiftInfo.setHasEffect(true);
                    typeGiftInfo.setVggUrl(giftInfo.getVggUrl());
                }
            }
        }
        GiftReceiveInfo giftReceiveInfo = giftReceiveInfos.get(0);
        // The message carries a copy of the first entry, made by the copy constructor, with the
        // lucky gift's id, definition and batch total. For example, two entries of a 300-coin
        // prize, count 1 each, total 600, which reaches 520 even without any effect.
        if (totalCoin >= 520 || typeGiftInfo.isHasEffect()) {  //超过特定价值，播放房间动画
            Message message = Message.obtain();
            message.what = 0;
            GiftReceiveInfo finalGiftReceiveInfo = new GiftReceiveInfo(giftReceiveInfo);
            finalGiftReceiveInfo.setGiftId(typeGiftInfo.getGiftId());
            finalGiftReceiveInfo.setTotalCoin(totalCoin);
            finalGiftReceiveInfo.setGift(typeGiftInfo);
            //显示全屏礼物的消息
            message.obj = finalGiftReceiveInfo;
            handler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * 处理礼物飞行效果
     */
    private void handleGiftReceive(GiftReceiveInfo giftReceiveInfo) {
        // Flies the gift once per target. It asks for the full-screen effect when the summed value
        // reaches 520 or the gift has its own effect.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (CollectionUtils.isEmpty(giftReceiveInfo.getTargetUids())) {
            return;
        }
        if (currentRoomInfo == null) {
            return;
        }
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        // A message without a usable gift falls back to the catalog; an unknown id stops here with
        // nothing drawn.
        if(giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        if(giftInfo == null) return;
        int totalCoin = 0;
        // The sender's seat point is the same for every target, and each target adds price times
        // count. For example, price 10 and count 20 over three targets give 10 × 20 × 3 = 600,
        // which reaches 520 and queues the effect.
        for(Long uid : giftReceiveInfo.getTargetUids()) {
            //获取发送者上麦的位置
            int micPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
            SparseArray<Point> seatPoints = AvRoomDataManager.get().mMicPointMap;
            Point startPoint = seatPoints.get(micPosition);
            Point endPoint = getSeatPoint(uid);
            playGiftFlyAnim(startPoint, endPoint, giftInfo);
            totalCoin += giftInfo.getGoldPrice()*giftReceiveInfo.getGiftNum();
        }
        // The total is written into the same object that becomes the message payload, so the
        // effect view receives it with the gift.
        giftReceiveInfo.setTotalCoin(totalCoin);
        if (totalCoin >= 520 || giftInfo.isHasEffect()) {  //超过特定价值，播放房间动画
            Message message = Message.obtain();
            message.what = 0;
            //显示全屏礼物的消息
            message.obj = giftReceiveInfo;
            handler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Order matters: the layout must be inflated before its children are looked up. The handler,
     * queues and pool must exist before the subscription starts delivering events to
     * dispatchRoomEvent.
     */
    private void init(Context context) {
        this.context = context;
        svgaCache = new HashMap<>(20);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_v2_view, this, true);
        screenWidth = ScreenUtil2.getScreenWidth(getContext());
        screenHeight = ScreenUtil2.getScreenHeight(getContext());
        giftWidth = DisplayUtils.dpToPx(context, 80.0);
        giftHeight = DisplayUtils.dpToPx(context, 80.0);
        receiveQueue = new ArrayList<>();
        effectView = (GiftEffectView) findViewById(R.id.gift_effect_view);
        effectView.setGiftEffectListener(this);
        handler = new GiftMessageHandler(this);
        magicQueue = new ArrayList<>();
        magicExplodeView = (SVGAImageView) findViewById(R.id.magic_explode_view);
        svgaPool = new SvgaViewPool(this);

        // 消息订阅
        chatSubscription = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(this::dispatchRoomEvent);
    }


    /**
     * Wraps one magic in a list, so single-target and multi-target magics share showMagicReceived.
     */
    public void onMagicReceived(MagicReceivedInfo magicReceivedInfo) {
        List<MagicReceivedInfo> magicReceivedInfos = new ArrayList<>();
        magicReceivedInfos.add(magicReceivedInfo);
        showMagicReceived(magicReceivedInfos);

    }

    /**
     * Expands one multi-target message into one MagicReceivedInfo per target uid, copying the
     * sender, magic and animation fields. It makes this view visible first and ignores a null
     * message.
     */
    public void onMultiMagicReceived(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        if (multiMagicReceivedInfo != null) {
            setVisibility(VISIBLE);
            List<Long> targetUids = multiMagicReceivedInfo.getTargetUids();
            List<MagicReceivedInfo> magicReceivedInfoList = new ArrayList<>();
            for (Long uid : targetUids) {
                MagicReceivedInfo magicReceivedInfo = new MagicReceivedInfo();
                magicReceivedInfo.setUid(multiMagicReceivedInfo.getUid());
                magicReceivedInfo.setNumber(multiMagicReceivedInfo.getNumber());
                magicReceivedInfo.setTargetUid(uid);
                magicReceivedInfo.setNick(multiMagicReceivedInfo.getNick());
                magicReceivedInfo.setMagicId(multiMagicReceivedInfo.getMagicId());
                magicReceivedInfo.setAvatar(multiMagicReceivedInfo.getAvatar());
                magicReceivedInfo.setPathAnim(multiMagicReceivedInfo.getPathAnim());
                magicReceivedInfo.setExplodeAnim(multiMagicReceivedInfo.getExplodeAnim());
                magicReceivedInfo.setNeedShowExplodeEffect(multiMagicReceivedInfo.isNeedShowExplode());
                magicReceivedInfo.setPosition(multiMagicReceivedInfo.getPosition());
                magicReceivedInfoList.add(magicReceivedInfo);
            }
            showMagicReceived(magicReceivedInfoList);
        }
    }

    /**
     * Teardown run on detach. It drops waiting gifts, cancels the effect view's pending hide and
     * clears every pending handler message and callback. It also stops the explosion, shuts down
     * the pool and ends the event subscription.
     */
    public void release() {
        // Set before the rest, so any pool return after this point leaves views in the layout
        // instead of removing them.
        released = true;
        receiveQueue.clear();
        effectView.cancelPendingHide();
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
        magicExplodeView.stopAnimation();
        magicExplodeView.clearAnimation();
        svgaPool.shutdown();
        if (chatSubscription != null) {
            chatSubscription.dispose();
        }
    }

    /**
     * Called by GiftEffectView when an effect ends. It shows the oldest waiting gift, if any, and
     * removes it from the queue.
     */
    @Override
    public void onEffectFinished() {
        if (receiveQueue != null && receiveQueue.size() > 0) {
            effectView.showGift(receiveQueue.get(0));
            receiveQueue.remove(0);
        }
    }

    /**
     * Runs release on every detach, so a reattached instance no longer receives room events.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Pool of SVGAImageView flight views built on ObjectPool. New views use the owning view's
     * context, and borrowed views are reset, positioned and added as children of the owner.
     */
    private static class SvgaViewPool extends ObjectPool<SVGAImageView> {
        private WeakReference<GiftV2View> viewRef;

        SvgaViewPool(GiftV2View view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Restores the transform, alpha, drawable and callback defaults and hides the view, so a
         * reused view carries nothing over from its last flight.
         */
        private SVGAImageView resetView(SVGAImageView view) {
            view.setBackground(null);
            view.setImageDrawable(null);
            view.clearAnimation();
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setClearsAfterStop(true);
            view.setCallback(null);
            view.setVisibility(GONE);
            return view;
        }

        /**
         * Returns null once the owning view has been collected.
         */
        @Override
        protected SVGAImageView createObject() {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return null;
            }
            return new SVGAImageView(view.context);
        }

        /**
         * Resets the view, gives it a gift-sized layout with start and top margins at point, and
         * scales it 1.5x. It adds the view to the owner only when it is not already a child, since
         * returned views can stay attached. It returns null when the owner is gone.
         */
        SVGAImageView borrowView(Point point) {
            GiftV2View view = viewRef.get();
            if (view == null) return null;
            SVGAImageView imageView = super.borrowObject();
            resetView(imageView);
            FrameLayout.LayoutParams params = new LayoutParams(view.giftWidth, view.giftHeight);
            imageView.setLayoutParams(params);
            params.setMarginStart(point.x);
            params.topMargin = point.y;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setScaleX(1.5f);
            imageView.setScaleY(1.5f);
            if (view.indexOfChild(imageView) == -1) {
                view.addView(imageView);
            }
            imageView.setVisibility(VISIBLE);
            return imageView;
        }

        /**
         * The view leaves the layout only when it is a child, is attached, the owner is not
         * released, and the owning Activity has window focus. In every other case it stays as a
         * hidden child after the reset. Either way it goes back to the pool, unless the owner or
         * the view is null.
         */
        @Override
        public void returnObject(SVGAImageView imageView) {
            GiftV2View view = viewRef.get();
            if(view == null || imageView == null) return;
            int index = view.indexOfChild(imageView);
            if (index >= 0) {
                if (imageView.isAttachedToWindow()) {
                    if (!view.released && view.context instanceof Activity) {
                        Activity activity = (Activity) view.context;
                        if (activity.hasWindowFocus()) {
                            view.removeViewAt(index);
                        }
                    }
                }
            }
            resetView(imageView);
            super.returnObject(imageView);
        }
    }
}
