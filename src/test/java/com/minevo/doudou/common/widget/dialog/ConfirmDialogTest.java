/*
 * Drives ConfirmDialog under Robolectric. Each test opens one kind of dialog on a set-up activity,
 * clicks a button on the latest AlertDialog, then idles the main looper so that posted work runs
 * before anything is checked. The first test uses one answer counter across two dialogs. The
 * second checks which screen the OK button starts, and the third checks that a finished activity
 * gets no dialog.
 */
package com.minevo.doudou.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dialog manager shows the message; OK / cancel reach the listener and close the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Built and taken through its lifecycle for each test instance. JUnit makes a new instance per
     * test method, so the finish() in the last test does not reach the others.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void okCancelDialogShowsMessageAndAnswers() {
        ConfirmDialog manager = new ConfirmDialog(activity);
        // Slot 0 counts OK and sure answers, and slot 1 counts cancel and refuse answers. It is an
        // array so the anonymous listeners can change it, and the second dialog keeps adding to
        // the same counts.
        int[] answers = new int[2];
        manager.showOkCancelDialog("Leave the room?", true, new ConfirmDialog.ConfirmDialogListener2() {
            @Override
            public void onOk() {
                answers[0]++;
            }

            @Override
            public void onCancel() {
                answers[1]++;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the room?", shadowOf(dialog).getMessage().toString());
        assertTrue(manager.isDialogShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects can be posted to the main looper, so idling runs them before the
        // counts and the showing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers[0]);
        assertEquals(0, answers[1]);
        assertFalse(dialog.isShowing());
        assertFalse(manager.isDialogShowing());

        // A yes / no confirm: cancel answers refuse().
        manager.showConfirm("Take the mic?", true, new ConfirmDialog.LisItener() {
            @Override
            public void sure() {
                answers[0]++;
            }

            @Override
            public void refuse() {
                answers[1]++;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The counts add up across both dialogs. The earlier OK left slot 0 at 1, so 1 and 1 prove
        // that this negative click reached refuse() only.
        assertEquals(1, answers[0]);
        assertEquals(1, answers[1]);
    }

    @Test
    public void balanceDialogOkOpensTheChargeScreen() {
        new ConfirmDialog(activity).showBalanceNotEnoughDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes and returns the first intent recorded on this activity,
        // so the charge screen must be the first screen started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.minevo.doudou.pay.activity.ChargeActivity", started.getComponent().getClassName());
    }

    @Test
    public void nothingIsShownOnAFinishedActivity() {
        // The activity is finished before the manager is made, so showOkDialog must show nothing
        // and isDialogShowing must stay false.
        activity.finish();
        ConfirmDialog manager = new ConfirmDialog(activity);
        manager.showOkDialog("gone");
        assertFalse(manager.isDialogShowing());
    }
}
