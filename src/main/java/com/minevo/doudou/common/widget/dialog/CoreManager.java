package com.minevo.doudou.common.widget.dialog;

/**
 * Holds the listener type the room screen hands to the dialog manager.
 */
public final class CoreManager {

    private CoreManager() {
    }

    /** OK / cancel answer of a dialog shown through {@link ConfirmDialog}. */
    public interface ConfirmDialogListener extends ConfirmDialog.ConfirmDialogListener2 {
    }
}
