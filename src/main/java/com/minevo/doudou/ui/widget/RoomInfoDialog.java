/*
 * Builds a simple alert dialog describing the current room, read from AvRoomDataManager when the
 * dialog is created. The title is the room title; the message is the formatted room id, followed
 * by the description and then the introduction, each set off by a blank line when not empty. show
 * skips showing once the manager's state has been saved.
 */
package com.minevo.doudou.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

/**
 * Shows the current room's title, id, description and introduction; OK closes it.
 */
public class RoomInfoDialog extends DialogFragment {

    private static final String TAG = "RoomInfoDialog";

    /**
     * The passed activity is not used; each call returns a new dialog.
     */
    public static RoomInfoDialog newInstance(Activity activity) {
        return new RoomInfoDialog();
    }

    public void show(FragmentManager manager) {
        // Showing after state is saved would throw an IllegalStateException on the commit, so the
        // dialog is silently not shown instead.
        if (manager.isStateSaved()) return;
        show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is built; later room changes do not update an open dialog.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        StringBuilder text = new StringBuilder();
        CharSequence title = null;
        // With no current room the dialog has no title and an empty message, only the OK button.
        if (roomInfo != null) {
            title = roomInfo.getTitle();
            text.append(getString(R.string.room_info_id, String.valueOf(roomInfo.getRoomId())));
            // With description "A" and an empty introduction, the message becomes the id line, a
            // blank line, then "A".
            append(text, roomInfo.getRoomDesc());
            append(text, roomInfo.getIntroduction());
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * Adds a part after a blank line, skipping null or empty parts so no stray blank lines appear.
     */
    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            text.append("\n\n").append(part);
        }
    }
}
