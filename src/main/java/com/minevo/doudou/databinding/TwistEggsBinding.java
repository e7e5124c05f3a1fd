/*
 * View-binding class for the activity_twist_eggs layout. inflate creates the view tree and passes
 * it to bind. bind casts the root to FrameLayout and then looks up the container, the more button
 * and the diamond and gold box labels by ID. The first missing view aborts the bind with an
 * exception that names it.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

public final class TwistEggsBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind guarantees it is the cast root view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvDiamondBox;

    @NonNull
    public final TextView tvGoldBox;

    /**
     * Private: the only caller is bind, after every lookup has succeeded.
     */
    private TwistEggsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
                            @NonNull FrameLayout frameLayout, @NonNull ImageView ivMore,
                            @NonNull TextView tvDiamondBox, @NonNull TextView tvGoldBox) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivMore = ivMore;
        this.tvDiamondBox = tvDiamondBox;
        this.tvGoldBox = tvGoldBox;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwistEggsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwistEggsBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the root gets layout params of the parent's type. Attaching is
        // done below only when requested.
        View root = inflater.inflate(R.layout.activity_twist_eggs, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwistEggsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any ID is checked. A root that is not a FrameLayout fails
            // with ClassCastException before any missing-ID error.
            FrameLayout frameLayout = (FrameLayout) rootView;

            // id is set before each lookup, so after a break it holds the ID that was not found.
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_diamond_box;
            TextView tvDiamondBox = rootView.findViewById(id);
            if (tvDiamondBox == null) {
                break missingId;
            }

            id = R.id.tv_gold_box;
            TextView tvGoldBox = rootView.findViewById(id);
            if (tvGoldBox == null) {
                break missingId;
            }

            // the looked-up container is stored in the second slot, the root layout in the third
            return new TwistEggsBinding(frameLayout, flContainer, frameLayout, ivMore,
                    tvDiamondBox, tvGoldBox);
        }
        // For example, a missing tv_gold_box gives a message ending in :id/tv_gold_box.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
