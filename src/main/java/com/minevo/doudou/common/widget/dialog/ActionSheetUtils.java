package com.minevo.doudou.common.widget.dialog;

/**
 * Helpers for the confirm sheets' answers.
 */
public final class ActionSheetUtils {

    private ActionSheetUtils() {
    }

    /**
     * A cancelled sheet: the dialog manager has already closed the sheet, so the listener is only
     * released (nothing else is undone).
     */
    public static void onCancel(ConfirmDialog.ConfirmDialogListener2 listener) {
    }
}
