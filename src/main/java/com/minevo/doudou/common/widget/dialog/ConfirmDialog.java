/*
 * Shows one dialog at a time for a screen: each show method first checks that the context can
 * still show a window, then closes the dialog held in the dialog field and keeps the new one
 * there. Most OK / cancel and OK-only overloads only fill in default labels (the ok and cancel
 * strings) and the cancel flag, and end in the private showDialog, which builds an AlertDialog.
 * The loading and button-list methods build a ProgressDialog or an ActionDialog instead. Button
 * taps clear the field through dismissDialog before the listener runs, so a listener may open the
 * next dialog at once.
 */
package com.minevo.doudou.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.PopupDialogButton;

import java.util.List;

/**
 * The screens' dialog manager: shows one dialog at a time (confirm, tip, loading, button list) and
 * closes it with {@link #dismissDialog()}. Showing a new dialog closes the one before.
 */
public class ConfirmDialog {

    /** The charge screen, opened by the balance dialogs. */
    private static final String CHARGE_ACTIVITY = "com.minevo.doudou.pay.activity.ChargeActivity";

    /**
     * Used for every dialog except the loading ones, which take their context per call.
     */
    private final Context context;
    private Dialog dialog;
    /**
     * Default cancel flag for the overloads that take none; changing it affects only dialogs shown
     * afterwards.
     */
    private boolean dialogCancelable = true;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /** Whether the back key may close the dialogs shown from now on. */
    public void setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
    }

    public boolean isDialogShowing() {
        // Also false once the dialog has been closed by the back key, because the field stays set
        // until the next dismissDialog.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            // Dismisses only while the window is up and its context can still show one; the
            // reference is dropped in every case, so a second call does nothing.
            if (dialog.isShowing() && canShow(dialog.getContext())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    // ---- OK / cancel ----

    public void show(CharSequence message, boolean cancelable, ConfirmDialogListener2 listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, ConfirmDialogListener2 listener) {
        // Both buttons use the ok and cancel strings; the cancel button reaches the listener's
        // onCancel, which does nothing unless overridden.
        showDialog(null, message, text(R.string.ok), text(R.string.cancel), cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, String okLabel, ConfirmDialogListener2 listener) {
        showDialog(null, message, okLabel, text(R.string.cancel), dialogCancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, String okLabel, String cancelLabel,
                                   ConfirmDialogListener2 listener) {
        showDialog(null, message, okLabel, cancelLabel, dialogCancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, String okLabel, String cancelLabel,
                                   boolean cancelable, ConfirmDialogListener2 listener) {
        showDialog(null, message, okLabel, cancelLabel, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, String okLabel,
                                   String cancelLabel, ConfirmDialogListener2 listener) {
        showDialog(title, message, okLabel, cancelLabel, dialogCancelable, listener);
    }

    public void showOkCancelWithTitleDialog(CharSequence title, CharSequence message, String okLabel,
                                            String cancelLabel, ConfirmDialogListener2 listener) {
        showDialog(title, message, okLabel, cancelLabel, dialogCancelable, listener);
    }

    public void showConfirm(CharSequence message, boolean cancelable, ConfirmDialogListener2 listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showConfirm(CharSequence message, String okLabel, ConfirmDialogListener2 listener) {
        showOkCancelDialog(message, okLabel, listener);
    }

    public void showConfirm(CharSequence message, String okLabel, String cancelLabel, boolean cancelable,
                            ConfirmDialogListener2 listener) {
        showDialog(null, message, okLabel, cancelLabel, cancelable, listener);
    }

    /** OK answers {@link LisItener#sure()}, cancel {@link LisItener#refuse()}. */
    public void showConfirm(CharSequence message, boolean cancelable, LisItener listener) {
        // Adapts the yes / no listener: OK maps to sure, while the cancel button and the back key
        // both map to refuse.
        showDialog(null, message, text(R.string.ok), text(R.string.cancel), cancelable,
                new ConfirmDialogListener2() {
                    @Override
                    public void onOk() {
                        if (listener != null) listener.sure();
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) listener.refuse();
                    }
                });
    }

    public void showConfirmDialog(CharSequence message, ConfirmDialogListener listener) {
        showDialog(null, message, text(R.string.ok), text(R.string.cancel), dialogCancelable, listener);
    }

    public void showConfirmDialog(CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        showDialog(null, message, text(R.string.ok), text(R.string.cancel), cancelable, listener);
    }

    public void showConfirmDialog(CharSequence message, String okLabel, boolean cancelable,
                                  ConfirmDialogListener listener) {
        showDialog(null, message, okLabel, text(R.string.cancel), cancelable, listener);
    }

    /** Asks to confirm a user (avatar url and name shown above the message). */
    public void showUserConfirmDialog(String avatarUrl, String name, CharSequence message,
                                      ConfirmDialogListener2 listener) {
        // Stops before building any view when the screen cannot show a dialog.
        if (!canShow(context)) return;
        ImageView avatar = new ImageView(context);
        // 64 dp as pixels, 128 at density 2.0, for a square avatar cropped to fill.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(context, avatarUrl, avatar);
        LinearLayout head = new LinearLayout(context);
        head.setGravity(Gravity.CENTER);
        head.addView(avatar);
        // The name becomes the title (left out when empty), and the centred avatar row sits above
        // the message.
        showDialog(name, message, text(R.string.ok), text(R.string.cancel), dialogCancelable, listener, head);
    }

    /** Tells the balance is too low; OK opens the charge screen. */
    public void showBalanceNotEnoughDialog() {
        // The method reference serves as the listener's onOk, and cancel falls back to the default
        // no-op.
        showDialog(null, text(R.string.balance_not_enough), text(R.string.go_to_charge), text(R.string.cancel),
                dialogCancelable, this::openCharge);
    }

    /** Offers to charge; OK opens the charge screen. */
    public void showRechargeDialog() {
        showDialog(null, text(R.string.recharge_hint), text(R.string.go_to_charge), text(R.string.cancel),
                dialogCancelable, this::openCharge);
    }

    private void openCharge() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CHARGE_ACTIVITY));
        // Starting an activity from a context that is not an activity needs a new task, as Android
        // requires.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- OK only ----

    public void showOkDialog(CharSequence message) {
        // No title and no listener, so OK only closes the dialog.
        showOkDialog(null, message, dialogCancelable, null);
    }

    public void showOkDialog(CharSequence message, boolean cancelable, OnOkListener listener) {
        showOkDialog(null, message, cancelable, listener);
    }

    public void showOkDialog(CharSequence title, CharSequence message, boolean cancelable, OnOkListener listener) {
        // A null cancel label leaves out the cancel button; the back key still cancels when
        // allowed, but the wrapped listener's onCancel is the empty default.
        showDialog(title, message, text(R.string.ok), null, cancelable, wrap(listener));
    }

    /**
     * @param showCancel whether a cancel button is offered beside OK
     * @param showTitle  whether the label is shown as the title too
     */
    public void showOkDialog(CharSequence message, String okLabel, boolean cancelable,
                             boolean canceledOnTouchOutside, boolean showCancel, boolean showTitle,
                             OnOkListener listener) {
        // With showTitle set, the OK label appears twice, as the title and on the button.
        showDialog(showTitle ? okLabel : null, message, okLabel, showCancel ? text(R.string.cancel) : null,
                cancelable, wrap(listener));
        // Runs after the dialog is shown and overrides the false that showDialog always sets; the
        // null check covers a context that could not show a dialog.
        if (dialog != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void showMessage(CharSequence message) {
        // Always closable by the back key, whatever setDialogCancelable was given.
        showOkDialog(null, message, true, null);
    }

    public void showTipDialog(CharSequence message) {
        showOkDialog(null, message, true, null);
    }

    public void showTipsDialog(CharSequence message) {
        showOkDialog(null, message, true, null);
    }

    public void showTipsDialog(CharSequence title, CharSequence message, boolean cancelable, OnOkListener listener) {
        showOkDialog(title, message, cancelable, listener);
    }

    public void showTipsDialog(CharSequence message, String okLabel, ConfirmDialogListener2 listener) {
        showDialog(null, message, okLabel, text(R.string.cancel), dialogCancelable, listener);
    }

    // ---- loading ----

    public void showProgressDialog(Context context) {
        showProgressDialog(context, null, dialogCancelable, false, null);
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, dialogCancelable, false, null);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable, false, null);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable,
                                   boolean canceledOnTouchOutside, DialogInterface.OnDismissListener onDismiss) {
        // Checks the passed context rather than the constructor's, since the progress dialog is
        // built on it.
        if (!canShow(context)) return;
        // The old dialog is closed before the new one is stored, so only one stays on screen.
        dismissDialog();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setIndeterminate(true);
        if (!TextUtils.isEmpty(message)) progress.setMessage(message);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Called however the loading dialog closes, including through dismissDialog in this class.
        progress.setOnDismissListener(onDismiss);
        dialog = progress;
        progress.show();
    }

    public void showLoadingDialog() {
        // Uses the constructor context and the default cancel flag.
        showProgressDialog(context, null);
    }

    public void showLoadingDialog(Context context) {
        showProgressDialog(context, null);
    }

    public void showLoadingDialog(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void show(Context context) {
        showProgressDialog(context, null);
    }

    public void showLoading(Context context) {
        showProgressDialog(context, null);
    }

    // ---- button lists ----

    public void showCommonPopupDialog(List<PopupDialogButton> buttons, String cancelLabel) {
        showCommonPopupDialog(buttons, cancelLabel, dialogCancelable);
    }

    public void showCommonPopupDialog(List<PopupDialogButton> buttons, String cancelLabel, boolean cancelable) {
        if (!canShow(context)) return;
        dismissDialog();
        // A button sheet has no title; its rows close it before running their listeners, and its
        // cancel row cancels it.
        ActionDialog actionDialog = new ActionDialog(context, null, buttons, cancelLabel, cancelable);
        dialog = actionDialog;
        actionDialog.show();
    }

    public void showButtonListDialog(List<PopupDialogButton> buttons, String cancelLabel, boolean cancelable) {
        showCommonPopupDialog(buttons, cancelLabel, cancelable);
    }

    public void showActionSheet(List<PopupDialogButton> buttons, String cancelLabel, boolean cancelable) {
        showCommonPopupDialog(buttons, cancelLabel, cancelable);
    }

    public void showButtonDialog(List<PopupDialogButton> buttons, String cancelLabel) {
        showCommonPopupDialog(buttons, cancelLabel, dialogCancelable);
    }

    // ---- the dialog itself ----

    private void showDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                            boolean cancelable, ConfirmDialogListener2 listener) {
        showDialog(title, message, okLabel, cancelLabel, cancelable, listener, null);
    }

    private void showDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                            boolean cancelable, ConfirmDialogListener2 listener, View head) {
        if (!canShow(context)) return;
        // Closing first means the previous dialog's window is gone before the new one is built.
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okLabel, (d, which) -> {
                    // Clears the field before the listener runs, so a dialog the listener opens is
                    // kept rather than closed by this call.
                    dismissDialog();
                    if (listener != null) listener.onOk();
                });
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (head != null) builder.setView(head);
        // Only null drops the cancel button; an empty label still adds one.
        if (cancelLabel != null) {
            builder.setNegativeButton(cancelLabel, (d, which) -> {
                // dismissDialog dismisses rather than cancels, so the cancel listener set below
                // does not fire a second onCancel.
                dismissDialog();
                if (listener != null) listener.onCancel();
            });
        }
        // Fires only when the dialog is cancelled (back key, or an outside tap where that is
        // turned on), because no button path calls cancel.
        if (listener != null) builder.setOnCancelListener(d -> listener.onCancel());
        dialog = builder.create();
        // Outside taps never close it by default; only the OK-only overload with
        // canceledOnTouchOutside turns this back on after showing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static ConfirmDialogListener2 wrap(OnOkListener listener) {
        // Turns an OK-only listener into a two-button one whose onCancel is the empty default;
        // null stays null, so no cancel listener is set.
        return listener == null ? null : listener::onOk;
    }

    private String text(int resId) {
        return context.getString(resId);
    }

    private static boolean canShow(Context context) {
        // A finishing or destroyed activity can no longer show a window, so nothing is shown or
        // dismissed for it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any other non-null context is taken as able to show a dialog.
        return context != null;
    }

    /** OK / cancel answer of a dialog; cancel (button, back key) is optional. */
    public interface ConfirmDialogListener2 {
        /**
         * Called after the OK button has closed the dialog.
         */
        void onOk();

        /**
         * Empty by default, so callers that care only about OK need not implement it.
         */
        default void onCancel() {
        }
    }

    /** The confirm dialogs' answer. */
    public interface ConfirmDialogListener extends ConfirmDialogListener2 {
    }

    /** Answer of the OK / cancel dialogs opened from room entry checks. */
    public interface OkCancelListener extends ConfirmDialogListener2 {
    }

    /** Answer of the room screen's leave / kick confirmations. */
    public interface DialogActionListener extends ConfirmDialogListener2 {
    }

    /** OK of an OK-only dialog. */
    public interface OnOkListener {
        void onOk();
    }

    /** Yes / no answer: {@link #sure()} on OK, {@link #refuse()} on cancel. */
    public interface LisItener {
        void sure();

        void refuse();
    }
}
