/*
 * Shows a dialog that asks for a countdown length in minutes and asks the room model to start a
 * countdown of that many seconds. The text watcher caps typed values above 60. The OK button
 * rejects empty or zero input, converts minutes to seconds and sends the request, and the dialog
 * closes only when that request succeeds. The pending request is held so that detaching the window
 * can dispose it. onCreate binds the views and raises the keyboard, and onStart sizes the window.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class CustomTimeDialog extends AppCompatDialog implements TextWatcher {
    @BindView(R.id.edit_time)
    EditText editTime;
    private Unbinder unbinder;
    private Disposable countdownSubscription;

    public CustomTimeDialog(Context context) {
        super(context, R.style.dialog_soft_input_show);
    }

    private void startCountdown(int time) {
        // Records a click statistic, then keeps the request's Disposable. On success the dialog is
        // dismissed; on failure the error message is shown as a toast and the dialog stays open.
        StatUtil.onEvent("room_countdown_click", ResourceUtils.getString(R.string.avroom_widget_customtimedialog_03));
        countdownSubscription = AvRoomModel.get().startCountdown(time)
                .subscribe(clanPkStartInfo -> dismiss(), throwable -> ToastUtils.show(throwable.getMessage()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_custom_time);
        // Binds editTime and the OnClick handler against the dialog itself. This must come after
        // setContentView so that the views exist.
        unbinder = ButterKnife.bind(this, this);
        editTime.addTextChangedListener(this);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show the keyboard for editTime as soon as the
        // dialog is created.
        imm.showSoftInput(editTime, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing the pending request stops its callbacks from dismissing the dialog or showing
        // a toast after the window is gone.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                String timeString = editTime.getText().toString();
                if (TextUtils.isEmpty(timeString)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_customtimedialog_01));
                    return;
                }
                int time = Integer.parseInt(timeString);
                // Zero minutes is rejected with its own message, so no request is sent for a
                // zero-length countdown.
                if (time == 0) {
                    ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_customtimedialog_02));
                    return;
                }
                // The input is in minutes, so 15 becomes 900 seconds. The cap in afterTextChanged
                // keeps typed values at no more than 60, which is 3600 seconds.
                int second = time * 60;
                startCountdown(second);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            // A fully transparent background drawable leaves only the layout's own content
            // visible. dimAmount 0.5 half-darkens whatever is behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtil.getDialogWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            // 一定要重新设置， 才能生效
            window.setAttributes(params);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        String ms = s.toString();
        if (TextUtils.isEmpty(ms)) {
            return;
        }
        // setText("60") fires this watcher again, but 60 is not above 60, so the chain stops
        // there. Selection 2 is the length of "60", which puts the cursor at the end.
        int time = Integer.valueOf(ms);
        if (time > 60) {
            editTime.setText("60");
            editTime.setSelection(2);
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_customtimedialog_04));
        }
    }
}
