/*
 * Lets the user pick a room countdown length in a bottom sheet and starts it through AvRoomModel.
 * ButterKnife binds the radio group and both buttons in onCreate. Confirm maps the checked option
 * to 60, 180 or 300, or opens CustomTimeDialog for a custom value and closes this one. A
 * successful start closes the sheet, a failure shows its message as a toast, and the request is
 * disposed when the dialog leaves the window.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 房间倒计时
 * Description :
 * 房间时钟
 */
public class RoomClockDialog extends BottomSheetDialog {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_clock);
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(true);

        getBehavior().setSkipCollapsed(false);
        // -1 is the behavior's automatic peek height.
        getBehavior().setPeekHeight(-1);
        // Makes the window full-screen with a transparent background and no dim, so only the
        // sheet's own layout is visible.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(attributes);
        getWindow().setDimAmount(0f);

    }

    public RoomClockDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Holds the last countdown request so it can be disposed on detach.
     */
    private Disposable countdownDisposable;


    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // With no option checked, the default branch does nothing and the sheet stays
                // open.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_time_1:
                        startCountdown(60);
                        break;
                    case R.id.rb_time_3:
                        startCountdown(180);
                        break;
                    case R.id.rb_time_5:
                        startCountdown(300);
                        break;
                    case R.id.rb_time_x:
                        CustomTimeDialog customTimeDialog = new CustomTimeDialog(getContext());
                        customTimeDialog.show();
                        dismiss();
                        break;
                    default:
                }
                break;
        }
    }

    private void startCountdown(int time) {
        // Logs a click statistic before each preset countdown request.
        StatUtil.onEvent("room_countdown_click", ResourceUtils.getString(R.string.avroom_widget_roomclockdialog_01));
        countdownDisposable = AvRoomModel.get()
                .startCountdown(time)
                .subscribe(roomInfo -> {
                    dismiss();
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                });
    }
}
