/*
 * Shows a full-screen gift notice with images from the notice data, a close button, a go-to-room
 * button and a floating message that slides across the screen. onCreate sets the window to match
 * the screen, records the screen width, wires the clicks and a one-shot dismiss timer, and loads
 * each non-empty image. It also registers a show listener that runs the slide.
 * onDetachedFromWindow cancels the timer if it has not fired.
 */
package com.minevo.doudou.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.DialogGiftAllServiceLevelThreeBinding;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.noble.AllServiceGiftProtocol;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AllServiceLevelThreeDialog extends AllServiceGiftDialog {

    /**
     * The dismiss check tests this constructor Context for BaseActivity, not getContext().
     */
    private Context context;
    /**
     * Width of the default display in pixels, read in onCreate. It stays 0 when the window is
     * null, and then the message slide starts at x 0.
     */
    private float screenWidth;
    private Disposable timerDisposable;
    private DialogGiftAllServiceLevelThreeBinding binding3;

    public AllServiceLevelThreeDialog(Context context, AllServiceGiftProtocol.DataBean data) {
        // This dialog passes the FullScreenDialog style to its superclass; the level-one and
        // level-two banners pass no style.
        super(context, R.style.FullScreenDialog, data);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service_level_three, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding3 = DataBindingUtil.bind(view);
        Window window = getWindow();
        Point size = new Point();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置宽高占满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height also matches the screen, so the transparent window covers the whole display
            // and the top gravity has no visible effect on placement.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.0f;
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            lp.y = 0;
            // 不获取焦点，不阻塞底层页面事件
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.anim_fade);
            // The width is kept so the show listener can place the floating message just past the
            // right edge.
            window.getWindowManager().getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        }
        if (data != null) {
            // Clicks, timer, images and binding are set only when data is present. With null data
            // the layout shows unbound and closes only through back press or an outside tap.
            binding3.ivClose.setOnClickListener(v -> dismiss());
            // Opens the room given by getRoomUid(). The button is made invisible further down when
            // that uid is 0.
            binding3.ivGoto.setOnClickListener(v -> AVRoomActivity.start(getContext(), data.getRoomUid()));
            timerDisposable = Observable.timer(data.getNotifyStaySecond(), TimeUnit.SECONDS).subscribe(aLong -> {
                if (context instanceof BaseActivity && ((BaseActivity) context).isValid()) {
                    dismiss();
                }
            });
            // Each image URL is loaded only when it is non-empty. The background and float views
            // get bundled placeholder drawables, while the close, give and go-to views keep
            // whatever the layout defines.
            if (!TextUtils.isEmpty(data.getBaseImg())) {
                ImageLoader.loadImageWithPlaceholder(getContext(), data.getBaseImg(), R.drawable.all_service_gift_level_three_background, binding3.ivBackground);
            }
            if (!TextUtils.isEmpty(data.getCloseImg())) {
                ImageLoader.loadImage(getContext(), data.getCloseImg(), binding3.ivClose);
            }
            if (!TextUtils.isEmpty(data.getFloatImg())) {
                ImageLoader.loadImageWithPlaceholder(getContext(), data.getFloatImg(), R.drawable.all_service_gift_message_level_three_background, binding3.ivFloat);
            }
            if (!TextUtils.isEmpty(data.getGiveImg())) {
                ImageLoader.loadImage(getContext(), data.getGiveImg(), binding3.ivGive);
            }
            if (!TextUtils.isEmpty(data.getGotoImg())) {
                ImageLoader.loadImage(getContext(), data.getGotoImg(), binding3.ivGoto);
            }
            binding3.setDataBean(data);
            // INVISIBLE keeps the button's space, so the layout does not shift when there is no
            // room to open.
            binding3.ivGoto.setVisibility(data.getRoomUid() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The slide runs when the dialog is shown rather than during onCreate, and it reads
            // ivFloat's width at that moment.
            setOnShowListener(dialog -> {
                // The message is hidden when sending is off or msg equals ""; a null msg does not
                // count as empty here and still animates.
                if (!data.isSendMsg() || Objects.equals(data.getMsg(), "")) {
                    binding3.ivFloat.setVisibility(View.GONE);
                } else {
                    // Example: with screenWidth 1080, a float 600 wide and a stay of 5 s, the view
                    // starts at x 1080 and moves by -1680 over 5000 ms to x -600. That takes it
                    // fully past the left edge at a constant speed.
                    binding3.ivFloat.setX(screenWidth);
                    binding3.ivFloat.animate().translationXBy(-(screenWidth + binding3.ivFloat.getWidth()))
                            .setDuration(data.getNotifyStaySecond() * 1000L).setInterpolator(new LinearInterpolator()).start();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDetachedFromWindow();
    }
}
