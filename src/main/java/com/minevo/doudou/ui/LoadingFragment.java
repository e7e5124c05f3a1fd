/*
 * Shows a looping loading animation, built in code from 30 drawables, on an optional background
 * color that callers pass as the "backgroundColor" argument.
 */
package com.minevo.doudou.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minevo.doudou.R;

public class LoadingFragment extends BaseNetworkFragment {
    private ImageView imageView;
    /**
     * Frames in playback order; at 40 ms each, one loop of these 30 frames lasts 1200 ms.
     */
    private int[] frameIds = {
            R.drawable.jiazai_0,
            R.drawable.jiazai_1,
            R.drawable.jiazai_2,
            R.drawable.jiazai_3,
            R.drawable.jiazai_4,
            R.drawable.jiazai_5,
            R.drawable.jiazai_6,
            R.drawable.jiazai_7,
            R.drawable.jiazai_8,
            R.drawable.jiazai_9,
            R.drawable.jiazai_10,
            R.drawable.jiazai_11,
            R.drawable.jiazai_12,
            R.drawable.jiazai_13,
            R.drawable.jiazai_14,
            R.drawable.jiazai_15,
            R.drawable.jiazai_16,
            R.drawable.jiazai_17,
            R.drawable.jiazai_18,
            R.drawable.jiazai_19,
            R.drawable.jiazai_20,
            R.drawable.jiazai_21,
            R.drawable.jiazai_22,
            R.drawable.jiazai_23,
            R.drawable.jiazai_24,
            R.drawable.jiazai_25,
            R.drawable.jiazai_26,
            R.drawable.jiazai_27,
            R.drawable.jiazai_28,
            R.drawable.jiazai_29};

    /**
     * No arguments are set here, so the layout's own background is kept unless the caller adds a
     * Bundle with "backgroundColor".
     */
    public static LoadingFragment newInstance() {
        LoadingFragment fragment = new LoadingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loding, container, false);
        if (getArguments() != null) {
            // -1 marks "no color"; since opaque white is also the int -1, asking for that color
            // leaves the layout's own background.
            int color = getArguments().getInt("backgroundColor", -1);
            if (color != -1) {
                view.setBackgroundColor(color);
            }
        }

        imageView = (ImageView) view.findViewById(R.id.image);
        // The animation is rebuilt, with every frame loaded, each time the view is created, and it
        // is started right away in a repeating loop.
        AnimationDrawable drawable = new AnimationDrawable();
        for(int i=0;i<frameIds.length;i++){
            drawable.addFrame(getResources().getDrawable(frameIds[i]),40);
        }
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        drawable.setOneShot(false);
        drawable.start();
        return view;
    }
}
