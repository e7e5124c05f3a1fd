/*
 * Shows a centered dialog that takes a reason and a duration in hours, then mutes a target user in
 * a room through PublicChatHallModel.addMute. newInstance stores the room and target uids as
 * arguments, and onAttach reads them back. onViewCreated finds the views, fills the title and
 * counters, and then attaches listeners, in that order. The duration watcher cleans up the typed
 * text and stores the parsed number in durationHours, which checkInput and the submit handler read
 * instead of parsing the field again. On submit, hours become whole seconds, and dismiss is called
 * right after subscribing, so the request's outcome is shown only by toast.
 */
package com.minevo.doudou.avroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

/**
 * 公共聊天大厅禁言对话框
 */
public class MuteDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvTitle;
    private EditText editReason;
    private TextView tvReasonLength;
    private EditText editDuration;
    private TextView tvSubmit; //提交按钮
    /**
     * Set from the fragment arguments in onAttach; stays 0 when no arguments were supplied.
     */
    private long roomUid; //房间uid
    private long targetUid; //禁言的uid
    /**
     * Built once in initData with the 720-hour limit and shown when checkInput finds the hours out
     * of range.
     */
    private String tipMessage; //禁言时间限制提示
    /**
     * Kept in step with the duration field by its TextWatcher; 0 stands for an empty field or for
     * input of "0", "0." or ".".
     */
    private double durationHours; //禁言小时数

    public interface DismissListener {
        void onDismiss();
    }


    private void initListeners() {
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        editReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the current length over a fixed 20, e.g. "7/20" after seven characters,
                // matching the "0/20" that initData sets before this watcher exists.
                tvReasonLength.setText(String.format(Locale.getDefault(), "%d/%d", length, 20));
            }
        });

        editDuration.addTextChangedListener(new TextWatcher() {
            // Text before and after the last '.' in the field; decimal keeps the dot itself.
            private String integer;
            private String decimal;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //第一个字符为.
                if (start == 0 && s.toString().startsWith(".")) {
                    // A '.' typed as the first character is replaced by "0.", and the caret is
                    // moved to the end; setText runs this watcher again on the new text.
                    editDuration.setText("0.");
                    editDuration.setSelection(editDuration.getText().toString().length());
                }
                //0开头的第二个字符不为.
                if (s.toString().startsWith("0")
                        && s.length() > 1 && s.charAt(1) != '.') {
                    ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_publicchathallmutedialog_03));
                    editDuration.setText("0");
                    editDuration.setSelection(editDuration.getText().toString().length());
                }
                //如果存在小数点
                if (s.toString().contains(".")) {
                    // The loop overwrites the split at every dot, so it ends at the last one, e.g.
                    // "1.234" gives integer "1" and decimal ".234".
                    for (int i = 0; i < s.length(); i++) {
                        if (s.charAt(i) == '.') {
                            integer = s.toString().substring(0, i);
                            decimal = s.toString().substring(i);
                        }
                    }
                    //有小数点后两位
                    if (!TextUtils.isEmpty(decimal) && decimal.length() > 2) {
                        editDuration.setText(String.format("%s%s", integer, decimal.substring(0, 2)));
                        editDuration.setSelection(editDuration.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text skips the checks and falls through to the last block, which sets
                // durationHours to 0.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                } else {
                    //输入为0、0.或.时不处理
                    if (s.toString().equals("0.") || s.toString().equals("0") || s.toString().equals(".")) {
                        durationHours = 0;
                        return;
                    } else {
                        double doubleValue = Double.parseDouble(editDuration.getText().toString());
                        //限制在720小时
                        if (doubleValue > 720) {
                            editDuration.setText(String.valueOf(720));
                            editDuration.setSelection(editDuration.getText().length());
                        }
                    }
                }
                // Reads the field rather than s so that a clamp just applied is what gets stored.
                if (TextUtils.isEmpty(editDuration.getText().toString())) {
                    durationHours = 0;
                } else {
                    durationHours = Double.parseDouble(editDuration.getText().toString());
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty reason with durationHours above 0 and at most 720; each
     * failing check shows its own toast and stops.
     */
    private boolean checkInput(String reason) {
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_publicchathallmutedialog_011));
            return false;
        }
        if (durationHours == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_publicchathallmutedialog_012));
            return false;
        }
        //手机端提交也再判断一次
        if (durationHours > 720 || durationHours < 0) {
            ToastUtils.show(tipMessage);
            return false;
        }
        return true;
    }

    private void initViews(@NonNull View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivClose = view.findViewById(R.id.iv_close);
        editReason = view.findViewById(R.id.edit_reason);
        tvReasonLength = view.findViewById(R.id.tv_reason_text_length_hint);
        editDuration = view.findViewById(R.id.edit_duration);
        tvSubmit = view.findViewById(R.id.tv_submit);
    }

    /**
     * Needs initViews to have run, since it writes to tvTitle and tvReasonLength.
     */
    private void initData() {
        tipMessage = String.format(Locale.getDefault(), ResourceUtils.getString(R.string.avroom_widget_publicchathallmutedialog_01), 720);
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(targetUid, true);
        // With no cached info for targetUid the title keeps its layout text; a user with an empty
        // nick gets "" in the format.
        if (userInfo != null) {
            tvTitle.setText(String.format(ResourceUtils.getString(R.string.avroom_widget_publicchathallmutedialog_02),
                    TextUtils.isEmpty(userInfo.getNick()) ? "" : userInfo.getNick()));
        }
        tvReasonLength.setText(String.format(Locale.getDefault(), "%d/%d", 0, 20));
    }

    /**
     * The argument keys must match the ones onAttach reads.
     */
    public static MuteDialogFragment newInstance(long roomUid, long targetUid) {
        Bundle args = new Bundle();
        args.putLong("roomUid", roomUid);
        args.putLong("targetUid", targetUid);
        MuteDialogFragment fragment = new MuteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            roomUid = getArguments().getLong("roomUid");
            targetUid = getArguments().getLong("targetUid");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                if (checkInput(editReason.getText().toString())) {
                    //禁言接口
                    long durationSeconds = (long) (durationHours * 60 * 60);
                    // Sends the room uid, the signed-in user's uid, the target uid, the seconds
                    // and the raw reason text.
                    PublicChatHallModel.get().addMute(roomUid, AuthModel.get().getCurrentUid(), targetUid, durationSeconds, editReason.getText().toString())
                            .subscribe(new SingleObserver<ServiceResult<Boolean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(ServiceResult<Boolean> booleanServiceResult) {
                                    // Shows the success toast whenever the single succeeds,
                                    // without reading the returned ServiceResult.
                                    ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_publicchathallmutedialog_010));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                    // Runs right after subscribing, so the dialog closes without waiting for
                    // onSuccess or onError.
                    dismiss();
                }
                break;

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Full-width, content-height window centered on screen; left unchanged if the dialog
            // has no window.
            windowParams.gravity = Gravity.CENTER;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_public_chat_hall_mute, container, false);
        // Drops the title bar and makes the window background transparent so only the inflated
        // layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews assigns the fields that initData and initListeners use.
        initViews(view);
        initData();
        initListeners();
    }


}
