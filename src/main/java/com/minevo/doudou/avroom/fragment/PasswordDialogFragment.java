/*
 * Builds the password prompt from its arguments alone. newInstance packs the labels, the expected
 * password and the keyboard flag into a Bundle. onCreateDialog reads the flag to set the window's
 * soft input mode, and onCreateView reads the rest, fills the layout and wires both labels. The
 * result leaves only through the callback, which setCallback supplies after construction and which
 * every path checks for null.
 */
package com.minevo.doudou.avroom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ToastUtils;

/**
 * Asks for a locked room's password. Confirm with the right password calls onConfirm and closes
 * the dialog; a wrong one only says so. Cancel (button or back) calls onCancel.
 */
public class PasswordDialogFragment extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read back by onCreateDialog and onCreateView.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_OK = "ok";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SHOW_KEYBOARD = "show_keyboard";

    /**
     * Kept only in a field, not in the arguments, so a dialog recreated by the system has no
     * callback until setCallback runs again.
     */
    private PasswordDialogCallback callback;

    /**
     * @param roomPwd    the room's password, compared with what is typed
     * @param isActive   whether the room screen is in front: only then the keyboard opens at once
     */
    public static PasswordDialogFragment newInstance(String title, String ok, String cancel,
                                                     String roomPwd, boolean isActive) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_OK, ok);
        bundle.putString(KEY_CANCEL, cancel);
        bundle.putString(KEY_PASSWORD, roomPwd);
        bundle.putBoolean(KEY_SHOW_KEYBOARD, isActive);
        PasswordDialogFragment fragment = new PasswordDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(PasswordDialogCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside do nothing; only back or the cancel label leave without the password.
        dialog.setCanceledOnTouchOutside(false);
        // requireArguments throws when no arguments were set, so the dialog must be built through
        // newInstance.
        if (requireArguments().getBoolean(KEY_SHOW_KEYBOARD) && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_password, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(KEY_TITLE));
        TextView okView = view.findViewById(R.id.tv_ok);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        okView.setText(args.getString(KEY_OK));
        cancelView.setText(args.getString(KEY_CANCEL));
        EditText input = view.findViewById(R.id.et_password);
        // Focus goes to the field so that the keyboard, when the window asks for it, types into
        // the password.
        input.requestFocus();
        okView.setOnClickListener(v -> {
            String typed = input.getText().toString();
            // An empty entry is always rejected, and a null stored password matches nothing
            // because equals(null) is false.
            if (!TextUtils.isEmpty(typed) && typed.equals(args.getString(KEY_PASSWORD))) {
                // Dismissed before onConfirm runs; dismiss is not a cancel, so onCancel is not
                // called on this path.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            } else {
                ToastUtils.show(getString(R.string.room_pwd_wrong));
            }
        });
        cancelView.setOnClickListener(v -> {
            // With a callback set, only onCancel runs here; the dialog dismisses itself only when
            // there is none.
            if (callback != null) {
                callback.onCancel();
            } else {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    public interface PasswordDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
