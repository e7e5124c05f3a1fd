/*
 * Shows a full-width ranking notice pinned to the top of the screen and closes it after a fixed
 * five seconds. Taps on the title open a user page or a room depending on the rank type. The
 * dialog keeps its own copy of the rank data, and onCreate binds it, starts the timer and wires
 * the title click. onDetachedFromWindow cancels the timer if it is still pending.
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

import androidx.appcompat.app.AppCompatDialog;

import com.minevo.doudou.R;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.databinding.GiftAllServiceRankBinding;
import com.minevo.xchat_android_core.noble.AllServiceRankProtocol;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AllServiceRankDialog extends AppCompatDialog {

    /**
     * When this is null, onCreate leaves the layout unbound and sets no timer and no title click.
     */
    private AllServiceRankProtocol.DataBean data;
    private GiftAllServiceRankBinding binding;
    private Disposable timerDisposable;

    public AllServiceRankDialog(Context context, AllServiceRankProtocol.DataBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service_rank, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = androidx.databinding.DataBindingUtil.bind(view);
        Window window = getWindow();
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
            window.setWindowAnimations(R.style.anim_left);
        }
        if (data != null) {
            binding.setDataBean(data);
            // The stay time is a fixed 5 seconds whatever the data holds, and the dismiss runs
            // with no check on the host activity.
            timerDisposable = Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
                dismiss();
            });
            binding.titleView.setOnClickListener(v -> {
                // Types 1 and 2 open the user info page for getTargetUid(), and type 4 treats the
                // same uid as a room to open. Any other value, such as 3, makes the tap do
                // nothing.
                int noticeRankType = data.getNoticeRankType();
                switch (noticeRankType) {
                    case 1:
                    case 2:
                        PageNavigator.openUserInfoPage(getContext(), data.getTargetUid());
                        break;
                    case 4:
                        AVRoomActivity.start(getContext(), data.getTargetUid());
                        break;
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The superclass is called first, then the timer is disposed. The field is not cleared,
        // and a repeated dispose on an RxJava Disposable has no effect.
        super.onDetachedFromWindow();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }
}
