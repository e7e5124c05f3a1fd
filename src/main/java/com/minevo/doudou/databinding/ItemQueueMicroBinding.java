/*
 * View binding for the item_queue_micro row, holding the avatar, gender, nickname, operator and
 * bottom-line views of one entry. inflate builds the row and hands it to bind. bind finds the five
 * views in a fixed order and returns a binding only if all exist; otherwise it throws naming the
 * first one missing.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of item_queue_micro: the views its screen reaches.
 */
public final class ItemQueueMicroBinding implements ViewBinding {

    /**
     * Row root. bind casts the given view to LinearLayout, so the layout root must be one.
     */
    private final LinearLayout rootView;

    public final ImageView ivAvatar;

    /**
     * Typed as View, so only View methods are reachable on it through the binding.
     */
    public final View ivGender;

    public final TextView tvNickname;

    /**
     * Also typed as View; text methods need a cast by the caller.
     */
    public final View tvOperator;

    public final View viewBottomLine;

    /**
     * Called only from bind with five non-null views.
     */
    private ItemQueueMicroBinding(LinearLayout rootView, ImageView ivAvatar, View ivGender, TextView tvNickname, View tvOperator, View viewBottomLine) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivGender = ivGender;
        this.tvNickname = tvNickname;
        this.tvOperator = tvOperator;
        this.viewBottomLine = viewBottomLine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemQueueMicroBinding inflate(LayoutInflater inflater) {
        // No parent, so the row is inflated detached.
        return inflate(inflater, null, false);
    }

    public static ItemQueueMicroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the row root and not the parent; attaching happens only via
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_queue_micro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ItemQueueMicroBinding bind(View rootView) {
        int id;
        // Setting id before each lookup keeps the failing id available after a break. For example,
        // if tv_operator is absent, id still holds R.id.tv_operator when the loop exits, and later
        // views are not looked up.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gender;
            View ivGender = rootView.findViewById(id);
            if (ivGender == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_operator;
            View tvOperator = rootView.findViewById(id);
            if (tvOperator == null) {
                break missingId;
            }

            id = R.id.view_bottom_line;
            View viewBottomLine = rootView.findViewById(id);
            if (viewBottomLine == null) {
                break missingId;
            }

            // Reached only if all five views were found.
            return new ItemQueueMicroBinding((LinearLayout) rootView, ivAvatar, ivGender, tvNickname, tvOperator, viewBottomLine);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
