/*
 * View binding for the item_give_gold_bill row: it holds the avatar image and the gold, nickname
 * and time texts of one row. inflate builds the row from the layout and passes it to bind. bind
 * finds each of the four views by id and either returns a binding holding all of them or throws.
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
 * View binding of item_give_gold_bill: the views its screen reaches.
 */
public final class ItemGiveGoldBillBinding implements ViewBinding {

    /**
     * Top view of the row. bind casts the given view to LinearLayout, so any other root type fails
     * there.
     */
    private final LinearLayout rootView;

    public final ImageView ivAvatar;

    public final TextView tvGold;

    public final TextView tvNickname;

    public final TextView tvTime;

    /**
     * Only bind calls this, after all four lookups have found a view.
     */
    private ItemGiveGoldBillBinding(LinearLayout rootView, ImageView ivAvatar, TextView tvGold, TextView tvNickname, TextView tvTime) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvGold = tvGold;
        this.tvNickname = tvNickname;
        this.tvTime = tvTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemGiveGoldBillBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    public static ItemGiveGoldBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the row root itself; a true attachToParent then adds it by
        // hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_give_gold_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ItemGiveGoldBillBinding bind(View rootView) {
        int id;
        // The id is assigned before each lookup so that, on a break, it still names the view that
        // was not found. Lookups run avatar, gold, nickname, time, and the first miss stops the
        // rest.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_gold;
            TextView tvGold = rootView.findViewById(id);
            if (tvGold == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only if none of the four lookups broke out.
            return new ItemGiveGoldBillBinding((LinearLayout) rootView, ivAvatar, tvGold, tvNickname, tvTime);
        }
        // The numeric id becomes its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
