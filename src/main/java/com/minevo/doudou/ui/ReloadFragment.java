/*
 * Works like the no-data page and uses the same layout, but it takes the text as a string resource
 * id. A text or image id of 0 keeps the layout's defaults, which is also what a missing argument
 * reads as. A tap anywhere on the page runs the click listener if one is set.
 */
package com.minevo.doudou.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevo.doudou.R;

/**
 * The "load failed, tap to reload" status page: an optional image above an optional text
 * resource. A tap on the page runs the retry listener.
 */
public class ReloadFragment extends BaseNetworkFragment {

    private static final String KEY_IMAGE = "imageResId";
    private static final String KEY_TEXT = "text";

    /**
     * Both values are resource ids; pass 0 for either one to keep the layout's default.
     */
    public static ReloadFragment newInstance(int imageResId, int text) {
        ReloadFragment fragment = new ReloadFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, imageResId);
        args.putInt(KEY_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_data, container, false);
        TextView textView = view.findViewById(R.id.no_data_text);
        Bundle args = getArguments();
        if (args != null) {
            int text = args.getInt(KEY_TEXT);
            // A positive id is set as a string resource; 0 keeps the layout's text.
            if (text > 0) textView.setText(text);
            int image = args.getInt(KEY_IMAGE);
            // The image sits above the text as its top compound drawable.
            if (image > 0) textView.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        }
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
        return view;
    }
}
