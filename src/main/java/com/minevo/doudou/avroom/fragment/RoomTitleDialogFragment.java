/*
 * Carries the topic and introduction strings in its arguments, so a dialog recreated by the system
 * shows the same text; onCreateView copies them into the two text views of dialog_room_title. A
 * null string shows as empty text.
 */
package com.minevo.doudou.avroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minevo.doudou.R;

/**
 * Shows the room's topic (its description) and the introduction below it.
 */
public class RoomTitleDialogFragment extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read in onCreateView.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_INTRODUCTION = "introduction";

    public static RoomTitleDialogFragment newInstance(String title, String introduction) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_INTRODUCTION, introduction);
        RoomTitleDialogFragment fragment = new RoomTitleDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_title, container, false);
        // Throws if the dialog was built without newInstance, since then no arguments exist.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString(KEY_INTRODUCTION));
        return view;
    }
}
