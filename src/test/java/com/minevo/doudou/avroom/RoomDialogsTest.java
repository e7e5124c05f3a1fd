/*
 * Drives two room dialogs inside a bare FragmentActivity by setting text and clicking. The first
 * is the password dialog fragment, whose expected password is "1234". The second is the
 * top-broadcast bid dialog, which starts at 150. Callbacks write into lists, so the tests can
 * assert what was reported and how often.
 */
package com.minevo.doudou.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.fragment.PasswordDialogFragment;
import com.minevo.doudou.radiodating.widget.PayForBroadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Dialogs of a room: the locked room's password, and the bid for the top broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {

    @Test
    public void lockedRoomOpensOnlyWithItsPassword() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fourth argument, "1234", is the password the input is checked against: "1111" is
        // refused below, and "1234" is accepted.
        PasswordDialogFragment dialog = PasswordDialogFragment.newInstance("Enter password", "OK", "Cancel", "1234", true);
        List<String> events = new ArrayList<>();
        dialog.setCallback(new PasswordDialogFragment.PasswordDialogCallback() {
            @Override
            public void onConfirm() {
                events.add("confirm");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "pwd");
        // show() commits its fragment transaction through the main looper, so the looper must idle
        // before requireView() finds a view.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.requireView().findViewById(R.id.et_password);
        TextView ok = dialog.requireView().findViewById(R.id.tv_ok);
        assertEquals("OK", ok.getText().toString());

        // A wrong password reports nothing, shows the wrong-password toast and leaves the dialog
        // open.
        input.setText("1111");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertEquals(activity.getString(R.string.room_pwd_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // The right password reports confirm exactly once and removes the dialog.
        input.setText("1234");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm"), events);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void topBroadcastBidStartsAtTheMinimumAndMovesInTens() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 150 is both the amount shown first and the floor the minus button cannot go below.
        PayForBroadDialog dialog = new PayForBroadDialog(activity, 150);
        List<Integer> paid = new ArrayList<>();
        dialog.setOnPayListener(paid::add);
        dialog.show();
        TextView amount = dialog.findViewById(R.id.tv_amount);
        assertEquals("150", amount.getText().toString());

        // Minus at the floor keeps 150; each plus then adds 10: 150 to 160 to 170.
        dialog.findViewById(R.id.tv_minus).performClick();
        assertEquals("150", amount.getText().toString());
        dialog.findViewById(R.id.tv_plus).performClick();
        dialog.findViewById(R.id.tv_plus).performClick();
        assertEquals("170", amount.getText().toString());

        // Confirm hands the current amount, 170, to the listener and closes the dialog.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of(170), paid);
        assertFalse(dialog.isShowing());
    }
}
