/*
 * View-binding class for the activity_twist_eggs_more layout. inflate creates the view tree and
 * passes it to bind. bind requires the container, back button and title to exist, then casts the
 * root to FrameLayout. Instances are always built through bind, so each one has passed all three
 * lookups.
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

public final class TwistEggsMoreBinding implements ViewBinding {
    /**
     * Exposed through getRoot. It comes from casting the root view in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private: the only caller is bind, after all three lookups have succeeded.
     */
    private TwistEggsMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
                            @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwistEggsMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwistEggsMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params fit the parent's type. Attaching
        // happens below only on request.
        View root = inflater.inflate(R.layout.activity_twist_eggs_more, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwistEggsMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // fl_container is checked first, and if it is absent the whole bind fails.
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all three lookups pass. A non-FrameLayout root therefore
            // reports missing IDs first and throws ClassCastException only afterwards.
            return new TwistEggsMoreBinding((FrameLayout) rootView, flContainer, ivBack, tvTitle);
        }
        // Turns the ID recorded before the failing lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
