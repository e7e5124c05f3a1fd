package com.minevo.doudou.dialog.confirm;

import android.content.Context;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * Asks before room actions that need a confirmation; the question depends on the action type.
 */
public class ConfirmDialogHelper {

    /** Turning the mic gift values off (their counts are cleared). */
    public static final int TYPE_CLOSE_GIFT_VALUE = 1;

    private static final ConfirmDialogHelper INSTANCE = new ConfirmDialogHelper();

    public static ConfirmDialogHelper get() {
        return INSTANCE;
    }

    /**
     * Shows the question of {@code type} in {@code dialog}; OK runs {@code onOk}. A type without a
     * question runs {@code onOk} at once.
     */
    public void showConfirm(Context context, ConfirmDialog dialog, int type, ConfirmDialog.ConfirmDialogListener2 onOk) {
        int message = messageOf(type);
        if (message == 0 || dialog == null) {
            onOk.onOk();
            return;
        }
        dialog.showOkCancelDialog(context.getString(message), true, onOk);
    }

    private static int messageOf(int type) {
        switch (type) {
            case TYPE_CLOSE_GIFT_VALUE:
                return R.string.close_gift_value_confirm;
            default:
                return 0;
        }
    }
}
