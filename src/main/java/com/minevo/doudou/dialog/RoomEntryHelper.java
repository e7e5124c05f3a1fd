/*
 * Takes the logged-in user into their own voice room, first offering real-name certification if
 * the cached user is not certified. enterRoomWithCertCheck is the entry point and leads to
 * checkOwnRoom. checkOwnRoom looks up the user's room and either starts the room screen directly
 * or opens the room through enterOwnRoom. If opening fails with code 1500, quitCurrentRoom leaves
 * the current room and then calls enterOwnRoom again with no room info. Every dialog and screen
 * start uses the context and room position given to the constructor.
 */
package com.minevo.doudou.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.certification.CertificationModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomResult;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class RoomEntryHelper {

    private Context context;

    /**
     * Passed unchanged to AVRoomActivity.startWithEnterType on each successful entry.
     */
    private int roomPosition;

    public RoomEntryHelper(Context context, int roomPosition) {
        this.context = context;
        this.roomPosition = roomPosition;
    }

    /**
     * Colours the last four characters of the tip with color_725bfe. For a 20-character tip the
     * span covers indexes 16 to 20. The tip must be at least four characters long, or the start
     * index would be negative.
     */
    private SpannableStringBuilder buildCertificationTip(Context context) {
        String msg = context.getString(R.string.tips_need_to_certification);
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_725bfe));
        style.setSpan(foregroundColorSpan, msg.length() - 4, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * quit current voice room and then go to own room
     */
    private void quitCurrentRoom() {
        // The own room is opened, with null room info, only after the server confirms leaving. A
        // failure shows the server message and stops there.
        AvRoomModel.get().quitRoomForOurService(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                enterOwnRoom(null);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * go to own room
     */
    private void enterOwnRoom(final RoomInfo roomInfo) {
        AvRoomModel.get().openRoom(AuthModel.get().getCurrentUid(), 3, roomInfo)
                .subscribe(new SingleObserver<RoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RoomResult roomResult) {
                        // Success needs a non-null result, a success flag and non-null data. The
                        // room screen then starts for the current uid.
                        if (roomResult != null && roomResult.isSuccess() && roomResult.getData() != null) {
                            AVRoomActivity.startWithEnterType(context, AuthModel.get().getCurrentUid(), roomPosition);
                        } else if (roomResult != null && !roomResult.isSuccess()) {
                            // Code 1500 leads to quitCurrentRoom, whose success callback calls
                            // enterOwnRoom(null). Any other failure shows the server's error text.
                            if (roomResult.getCode() == 1500) {
                                //quit current voice room first and then go to own room
                                quitCurrentRoom();
                            } else {
                                ToastUtils.show(roomResult.getError());
                            }
                        } else {
                            // Reached for a null result, or for a success flag with null data.
                            ToastUtils.show(ResourceUtils.getString(R.string.doudou_avroom_roomhelper_01));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 检查是否有自己的房间：如果没有自己的房间，则新建一个；有的话直接跳转房间
     */
    private void checkOwnRoom() {
        // Looks up the room by the current user's uid, converted to a string.
        AvRoomModel.get()
                .requestRoomInfo(String.valueOf(AuthModel.get().getCurrentUid()))
                .subscribe(roomInfo -> {
                            // A valid room is entered directly. A room that exists but is not
                            // valid goes to enterOwnRoom, so it is opened with that info. A null
                            // result opens a room with no info.
                            if (roomInfo != null) {
                                if (roomInfo.isValid()) {
                                    AVRoomActivity.startWithEnterType(context, AuthModel.get().getCurrentUid(), roomPosition);
                                } else {
                                    enterOwnRoom(roomInfo);
                                }
                            } else {
                                // open default room
                                enterOwnRoom(null);
                            }
                        },
                        throwable -> {
                            // A lookup error shows the throwable's message, and no room is
                            // entered.
                            ToastUtils.show(throwable.getMessage());
                        });
    }

    public void enterRoomWithCertCheck() {
        // A missing cached user is treated like a certified one and goes straight to the room
        // check.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null || userInfo.isCertified()) {
            checkOwnRoom();
            return;
        }
        // Type 1 shows the tip with CertificationDialogListener. Type 2 shows the same tip with an
        // inline listener: OK opens the verification page, and cancel continues to the room. Any
        // other type skips the prompt.
        int certificationType = CertificationModel.get().getCertificationType();
        switch (certificationType) {
            case 1:
                new ConfirmDialog(context)
                        .showOkCancelDialog(buildCertificationTip(context), context.getString(R.string.go_to_certification),
                                new CertificationDialogListener(this));
                break;
            case 2:
                new ConfirmDialog(context)
                        .showOkCancelDialog(buildCertificationTip(context), context.getString(R.string.go_to_certification),
                                new ConfirmDialog.OkCancelListener() {
                                    @Override
                                    public void onOk() {
                                        // go to certification
                                        openRealNameVerification();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // go to own room
                                        checkOwnRoom();
                                    }
                                });
                break;
            default:
                // go to own room
                checkOwnRoom();
                break;
        }
    }

    /**
     * real-name authentication and certification
     * 实名认证
     */
    public void openRealNameVerification() {
        // Opens the verification page from UriProvider in a web view. No room is entered
        // afterwards.
        CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage());
    }
}
