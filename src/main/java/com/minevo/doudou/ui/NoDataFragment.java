/*
 * Builds its page from arguments so the values come back when the fragment is recreated. An empty
 * text keeps the layout's own text, and an image id of 0 (also what a missing key reads as) shows
 * no image. The whole page is the tap target, and nothing happens while no click listener is set.
 */
package com.minevo.doudou.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevo.doudou.R;

/**
 * The "no data" status page: an optional image above a text. A tap on the page runs the retry
 * listener.
 */
public class NoDataFragment extends BaseNetworkFragment {

    private static final String KEY_IMAGE = "imageResId";
    private static final String KEY_TEXT = "text";

    public static NoDataFragment newInstance(int imageResId, CharSequence text) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, imageResId);
        args.putCharSequence(KEY_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_data, container, false);
        TextView textView = view.findViewById(R.id.no_data_text);
        Bundle args = getArguments();
        if (args != null) {
            CharSequence text = args.getCharSequence(KEY_TEXT);
            // A null or empty text leaves the layout's default text in place.
            if (text != null && text.length() > 0) textView.setText(text);
            int image = args.getInt(KEY_IMAGE);
            // The image goes on top of the text as a compound drawable, so one TextView carries
            // both.
            if (image > 0) textView.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        }
        // The listener is looked up at tap time, so one set after the view was created still takes
        // effect.
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
        return view;
    }
}
