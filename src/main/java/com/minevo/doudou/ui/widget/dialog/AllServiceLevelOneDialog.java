/*
 * Shows a full-width banner for a gift notice, pinned to the top of the screen, and closes it
 * after the notice's stay time. onCreate inflates and binds the layout, sets up the window, and
 * starts a one-shot timer when data is present. onDetachedFromWindow cancels that timer, so a
 * dialog closed early by back press or an outside tap has no pending dismiss left.
 */
package com.minevo.doudou.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.ServiceGiftBaseBinding;
import com.minevo.xchat_android_core.noble.AllServiceGiftProtocol;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AllServiceLevelOneDialog extends AllServiceGiftDialog {

    /**
     * The timer's dismiss check casts this constructor Context, not the dialog's own getContext().
     */
    private Context context;
    /**
     * Set only when data is non-null. It is cleared on detach, so a second detach finds null and
     * skips the dispose.
     */
    private Disposable timerDisposable;
    /**
     * Filled by bind() in onCreate. It is used only inside the data branch, where it receives the
     * notice through setDataBean.
     */
    private ServiceGiftBaseBinding binding2;

    public AllServiceLevelOneDialog(Context context, AllServiceGiftProtocol.DataBean data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service_level_one, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The data-binding object comes from the view inflated above, so setDataBean further down
        // updates the same views that setContentView installed.
        binding2 = DataBindingUtil.bind(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置宽度占满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A zero dim keeps the page behind fully visible while the banner sits over it.
            lp.dimAmount = 0.0f;
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            lp.y = 0;
            // 不获取焦点，不阻塞底层页面事件
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Edits to lp reach the window only through this call, so every field must be set
            // before it.
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.anim_right_in);
        }
        if (data != null) {
            // Fires once after getNotifyStaySecond() seconds; a value of 5 dismisses five seconds
            // after onCreate. The dismiss happens only while the context is a BaseActivity
            // reporting isValid(). With any other Context type the banner stays until it is
            // cancelled.
            timerDisposable = Observable.timer(data.getNotifyStaySecond(), TimeUnit.SECONDS).subscribe(aLong -> {
                if (context instanceof BaseActivity && ((BaseActivity) context).isValid()) {
                    dismiss();
                }
            });
            binding2.setDataBean(data);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing here cancels a timer that has not fired yet, so it cannot dismiss a dialog
        // that is already off screen.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDetachedFromWindow();
    }
}
