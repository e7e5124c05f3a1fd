/*
 * Shows a room gift banner and an optional SVGA animation for one received gift at a time. A
 * caller passes each gift to showGift, which fills in the banner and slides it in for gifts worth
 * at least 520 coins. showGift also starts the SVGA effect when the gift has one and schedules a
 * hide six seconds later through a handler that holds the view weakly. The hide slides the banner
 * out and then reports onEffectFinished to the listener, which is how the caller learns it may
 * show the next gift; showing marks that period. cancelPendingHide drops the scheduled hide.
 */
package com.minevo.doudou.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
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
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ScreenUtil2;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 房间播放点击礼物动画效果的View
 * <p>
 * 播放礼物点击效果动画类
 */


public class GiftEffectView extends FrameLayout implements SVGACallback {

    private ImageView giftLightBg;

    private ImageView giftImg;

    private ImageView benefactorAvatar;

    private LinearLayout container;

    private ImageView receiverAvatar;

    private TextView benefactorNick;

    private TextView receiverNick;

    private TextView giftNumber;

    private TextView giftName;

    private SVGAImageView svgaImageView;
    private View svgaImageBg;

    /**
     * Carries message 0 for the delayed hide. Because the handler holds the view weakly, a pending
     * delayed message does not keep the view in memory.
     */
    private WeakViewHandler handler;

    /**
     * Set at the start of showGift and cleared on the missing-gift path or when the hide animation
     * ends with a listener set.
     */
    private boolean showing;

    private GiftEffectListener giftEffectListener;

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_effect, this, true);
        handler = new WeakViewHandler(this);
        container = findViewById(R.id.container);
        giftLightBg = findViewById(R.id.gift_light_bg);
        giftImg = findViewById(R.id.gift_img);
        benefactorAvatar = findViewById(R.id.benefactor_avatar);
        receiverAvatar = findViewById(R.id.receiver_avatar);
        benefactorNick = findViewById(R.id.benefactor_nick);
        receiverNick = findViewById(R.id.receiver_nick);
        giftNumber = findViewById(R.id.gift_number);
        giftName = findViewById(R.id.gift_name);

        svgaImageView = findViewById(R.id.svga_imageview);
        svgaImageView.setCallback(this);
        svgaImageView.setClearsAfterStop(true);
        // A single loop with clears-after-stop removes the last frame when playback ends, and
        // onFinished then hides the backdrop.
        svgaImageView.setLoops(1);
        svgaImageBg = findViewById(R.id.svga_imageview_bg);
    }

    private static class WeakViewHandler extends Handler {
        private WeakReference<GiftEffectView> view;

        public WeakViewHandler(GiftEffectView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                GiftEffectView areaView = view.get();
                // Only message 0 triggers a hide, and nothing happens once the view has been
                // collected.
                if (areaView != null && msg.what == 0) {
                    areaView.hideEffect();
                }
            }
        }
    }

    public interface GiftEffectListener {
        void onEffectFinished();
    }

    private void hideEffect() {
        // Slides the banner from its current x, which already includes any translation, to the
        // screen width so it leaves on the right over 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, "translationX", container.getX(), ScreenUtil2.getScreenWidth(getContext())).setDuration(500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(container, "alpha", 1.0f, 0.0f).setDuration(500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The finish callback hangs on the slide animator. Both animators run 500 ms, so it fires
        // as the fade ends too. showing is cleared in the same branch as the listener call.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (giftEffectListener != null) {
                    showing = false;
                    giftEffectListener.onEffectFinished();
                }

            }
        });
        objectAnimator1.start();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 取消延时消失表示不进行消失
     * 消息队列里面还是会要执行消失，所以要先取消消息
     */
    public void cancelPendingHide() {
        // Removes every queued message 0, that is the pending hide from showGift. The banner then
        // stays until another hide runs.
        handler.removeMessages(0);
    }

    /**
     * Sets showing before any check. If no gift info can be found, the method returns without
     * scheduling a hide; showing is reset and the listener notified on the next message, after the
     * caller has dropped this entry from its queue.
     */
    public void showGift(GiftReceiveInfo giftReceiveInfo) {

        showing = true;
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        // A gift without an image URL is looked up again by id in the gift catalogue, and the
        // looked-up info is used for everything below.
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        }

        if (giftInfo == null) {
            handler.post(() -> {
                showing = false;
                if (giftEffectListener != null) {
                    giftEffectListener.onEffectFinished();
                }
            });
            return;
        }
        int totalCoin = giftReceiveInfo.getTotalCoin();
        // Gifts under 520 total coins get no banner, but they still get the hide timer and the
        // SVGA effect below.
        if (totalCoin >= 520) {
            ImageLoader.loadAvatar(benefactorAvatar.getContext(), giftReceiveInfo.getAvatar(), benefactorAvatar);
            ImageLoader.loadImage(giftImg.getContext(), giftInfo.getGiftUrl(), giftImg);
            benefactorNick.setText(giftReceiveInfo.getNick());
            giftNumber.setText("x" + giftReceiveInfo.getGiftNum());
            giftName.setText(giftInfo.getGiftName());

            container.setVisibility(View.VISIBLE);
            // If the receiver avatar or the receiver nick is empty, the receiver slot shows the app
            // logo and a fixed string instead.
            if (!StringUtil.isEmpty(giftReceiveInfo.getTargetAvatar()) && !StringUtil.isEmpty(giftReceiveInfo.getTargetNick())) {
                ImageLoader.loadAvatar(receiverAvatar.getContext(), giftReceiveInfo.getTargetAvatar(), receiverAvatar);
                receiverNick.setText(giftReceiveInfo.getTargetNick());
            } else {
                GlideApp.with(receiverAvatar.getContext())
                        .load(R.mipmap.app_logo)
                        .dontAnimate()
                        .transform(new CircleCrop())
                        .into(receiverAvatar);
                receiverNick.setText(ResourceUtils.getString(R.string.avroom_widget_gifteffectview_01));
            }

            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.light_bg_rotate_anim);
            loadAnimation.setInterpolator(new LinearInterpolator());
            giftLightBg.setAnimation(loadAnimation);

            Point point = new Point();
            point.x = ScreenUtil2.getScreenWidth(getContext()) / 2;

            // Slides in from 400 dp left of the layout position to half the screen width minus
            // half the banner width. For example, a 1080 px screen and a 600 px banner end at 240
            // px. The width is the banner's last laid-out width, 0 if it was never laid out.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, "translationX", -(DisplayUtils.dip2px(getContext(), 400f)), point.x - container.getWidth() / 2).setDuration(500);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.start();

            objectAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1.0f).setDuration(500);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.start();

            // Backdrop tiers by total coins: 520 to 4998 uses the first, 4999 to 9998 the second,
            // and 9999 and up the third. For example, 5000 coins picks the second.
            if (totalCoin < 4999) {
                container.setBackgroundResource(R.drawable.icon_gift_effect_bg_1);
            } else if (totalCoin < 9999) {
                container.setBackgroundResource(R.drawable.icon_gift_effect_bg_2);
            } else {
                container.setBackgroundResource(R.drawable.icon_gift_effect_bg_3);
            }
        }
        // The hide is scheduled 6000 ms out for every found gift, whatever its coin value.
        handler.sendEmptyMessageDelayed(0, 6 * 1000);

        // SVGA needs both the effect flag and a non-empty URL. A malformed URL is only logged, and
        // the banner still runs.
        if (giftInfo.isHasEffect() && !StringUtil.isEmpty(giftInfo.getVggUrl())) {
            try {
                playSvgaEffect(giftInfo.getVggUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    private void playSvgaEffect(String svgaUrl) throws MalformedURLException {
        // When the room setting is off this returns before the URL is built, so no
        // MalformedURLException arises either.
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) return;
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // Decodes through the shared parser. On completion it starts playback and fades the
        // backdrop in over 800 ms. onError is empty, so a failed decode leaves the gift with no
        // effect.
        parser.decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                svgaImageBg.setVisibility(VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(svgaImageBg, "alpha", 0.0f, 1.0f).setDuration(800);
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.start();
            }

            @Override
            public void onError() {
            }

        });
    }

    @Override
    public void onFinished() {
        // Hides the backdrop shown in onComplete once the single loop ends.
        svgaImageBg.setVisibility(GONE);
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onRepeat() {

    }

    /**
     * Without a listener the hide still animates, but showing stays true and nobody is told the
     * effect finished.
     */
    public void setGiftEffectListener(GiftEffectListener giftEffectListener) {
        this.giftEffectListener = giftEffectListener;
    }
}
