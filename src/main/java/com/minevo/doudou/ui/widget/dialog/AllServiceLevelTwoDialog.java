/*
 * Shows a full-width gift banner pinned to the top of the screen. It has a go-to-room button and a
 * message view that scrolls from right to left during the notice's stay time. onCreate sets up the
 * window, reads the screen width, wires the button and a one-shot dismiss timer, and registers a
 * show listener for the scroll. onDetachedFromWindow cancels the timer if it is still pending.
 */
package com.minevo.doudou.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.minevo.doudou.databinding.DialogGiftAllServiceLevelTwoBinding;
import com.minevo.xchat_android_core.noble.AllServiceGiftProtocol;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AllServiceLevelTwoDialog extends AllServiceGiftDialog {

    private Context context;
    /**
     * Display width in pixels, used as the message's starting x. It stays 0 if the window is null.
     */
    private float screenWidth;
    /**
     * Set only when data is non-null; it is cleared on detach so a repeated detach skips the
     * dispose.
     */
    private Disposable timerDisposable;
    private DialogGiftAllServiceLevelTwoBinding binding4;

    public AllServiceLevelTwoDialog(Context context, AllServiceGiftProtocol.DataBean data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service_level_two, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding4 = DataBindingUtil.bind(view);
        Window window = getWindow();
        Point size = new Point();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置宽度占满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.0f;
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            lp.y = 0;
            // 不获取焦点，不阻塞底层页面事件
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setAttributes(lp);
            // The banner slides in with anim_right_in, while the scrolling message below is
            // animated separately on the view itself.
            window.setWindowAnimations(R.style.anim_right_in);
            window.getWindowManager().getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        }
        if (data != null) {
            // Opens the notice's room. The button is removed further down when getRoomUid() is 0,
            // so this handler is never reachable for uid 0.
            binding4.ivGoto.setOnClickListener(v -> AVRoomActivity.start(getContext(), data.getRoomUid()));
            // Dismisses after getNotifyStaySecond() seconds, only when the constructor Context is
            // a valid BaseActivity.
            timerDisposable = Observable.timer(data.getNotifyStaySecond(), TimeUnit.SECONDS).subscribe(aLong -> {
                if (context instanceof BaseActivity && ((BaseActivity) context).isValid()) {
                    dismiss();
                }
            });
            binding4.setDataBean(data);
            // GONE collapses the button's space, unlike INVISIBLE, so the neighbouring views move
            // to fill it when there is no room.
            binding4.ivGoto.setVisibility(data.getRoomUid() == 0 ? View.GONE : View.VISIBLE);
            setOnShowListener(dialog -> {
                // The message is hidden when sending is off or msg equals ""; a null msg still
                // scrolls.
                if (!data.isSendMsg() || Objects.equals(data.getMsg(), "")) {
                    binding4.messageView.setVisibility(View.GONE);
                } else {
                    // Example: with screenWidth 1080, messageView 400 wide and a stay of 3, the
                    // duration is (long) (3 * 1000F) = 3000 ms. The view moves linearly from x
                    // 1080 to x -400, leaving the screen as the timer dismisses the banner.
                    binding4.messageView.setX(screenWidth);
                    binding4.messageView.animate().translationXBy(-(screenWidth + binding4.messageView.getWidth()))
                            .setDuration((long) (data.getNotifyStaySecond() * 1000F)).setInterpolator(new LinearInterpolator()).start();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a timer that has not yet fired, so no dismiss runs after the banner has left the
        // window.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDetachedFromWindow();
    }
}
