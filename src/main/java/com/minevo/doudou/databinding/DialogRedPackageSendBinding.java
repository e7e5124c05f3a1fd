/*
 * Gives the red-packet sending dialog's sixteen views to its screen as fields: three EditTexts,
 * six TextViews and seven views typed as plain View. inflate always inflates unattached and then,
 * if asked, adds the root to the parent itself. bind looks the views up in a fixed order and
 * either builds the binding or throws, naming the first missing id. The root must be a
 * LinearLayout because of the cast when the binding is built.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of dialog_red_package_send: the views its screen reaches.
 */
public final class DialogRedPackageSendBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Fields typed as View give callers only View methods; using a subtype's methods would need a
     * cast.
     */
    public final View btnSend;

    /**
     * The three EditTexts hold the user's input; nothing here reads, limits or validates it.
     */
    public final EditText editGoldNum;

    public final EditText editRedNum;

    public final EditText editRedText;

    /**
     * These indicator and tab-like fields are plain Views found by id; their look is changed by
     * the screen, not by this binding.
     */
    public final View indicatorAllRed;

    public final View indicatorRoomRed;

    public final View ivClose;

    public final View tvAllRed;

    /**
     * The TextView fields let the screen set text, such as the balance and hints, directly.
     */
    public final TextView tvBalanceNum;

    public final TextView tvChangeType;

    public final TextView tvCharge;

    public final TextView tvGoldNumHint;

    public final TextView tvRedTextLimit;

    public final TextView tvRedTypeHint;

    public final View tvRoomRed;

    public final View tvRule;

    /**
     * The parameter order must match the argument order in bind, since several neighbours share a
     * type and a swapped pair would still compile.
     */
    private DialogRedPackageSendBinding(LinearLayout rootView, View btnSend, EditText editGoldNum, EditText editRedNum, EditText editRedText, View indicatorAllRed, View indicatorRoomRed, View ivClose, View tvAllRed, TextView tvBalanceNum, TextView tvChangeType, TextView tvCharge, TextView tvGoldNumHint, TextView tvRedTextLimit, TextView tvRedTypeHint, View tvRoomRed, View tvRule) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.editGoldNum = editGoldNum;
        this.editRedNum = editRedNum;
        this.editRedText = editRedText;
        this.indicatorAllRed = indicatorAllRed;
        this.indicatorRoomRed = indicatorRoomRed;
        this.ivClose = ivClose;
        this.tvAllRed = tvAllRed;
        this.tvBalanceNum = tvBalanceNum;
        this.tvChangeType = tvChangeType;
        this.tvCharge = tvCharge;
        this.tvGoldNumHint = tvGoldNumHint;
        this.tvRedTextLimit = tvRedTextLimit;
        this.tvRedTypeHint = tvRedTypeHint;
        this.tvRoomRed = tvRoomRed;
        this.tvRule = tvRule;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRedPackageSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRedPackageSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached first so bind receives the layout root itself, not the parent.
        View root = inflater.inflate(R.layout.dialog_red_package_send, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static DialogRedPackageSendBinding bind(View rootView) {
        // Updated before each lookup so the exception names the view that was absent.
        int id;
        missingId: {
            // The lookups run in field order, and the first missing view stops the search, so
            // later ids are not checked.
            id = R.id.btn_send;
            View btnSend = rootView.findViewById(id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.edit_gold_num;
            EditText editGoldNum = rootView.findViewById(id);
            if (editGoldNum == null) {
                break missingId;
            }

            id = R.id.edit_red_num;
            EditText editRedNum = rootView.findViewById(id);
            if (editRedNum == null) {
                break missingId;
            }

            id = R.id.edit_red_text;
            EditText editRedText = rootView.findViewById(id);
            if (editRedText == null) {
                break missingId;
            }

            // The two indicators are looked up the same way as the rest; either missing ends the
            // search here.
            id = R.id.indicator_all_red;
            View indicatorAllRed = rootView.findViewById(id);
            if (indicatorAllRed == null) {
                break missingId;
            }

            id = R.id.indicator_room_red;
            View indicatorRoomRed = rootView.findViewById(id);
            if (indicatorRoomRed == null) {
                break missingId;
            }

            id = R.id.iv_close;
            View ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_all_red;
            View tvAllRed = rootView.findViewById(id);
            if (tvAllRed == null) {
                break missingId;
            }

            // From here on, each view is cast to TextView by the generic findViewById, so a view
            // of another type with this id throws ClassCastException.
            id = R.id.tv_balance_num;
            TextView tvBalanceNum = rootView.findViewById(id);
            if (tvBalanceNum == null) {
                break missingId;
            }

            id = R.id.tv_change_type;
            TextView tvChangeType = rootView.findViewById(id);
            if (tvChangeType == null) {
                break missingId;
            }

            id = R.id.tv_charge;
            TextView tvCharge = rootView.findViewById(id);
            if (tvCharge == null) {
                break missingId;
            }

            id = R.id.tv_gold_num_hint;
            TextView tvGoldNumHint = rootView.findViewById(id);
            if (tvGoldNumHint == null) {
                break missingId;
            }

            id = R.id.tv_red_text_limit;
            TextView tvRedTextLimit = rootView.findViewById(id);
            if (tvRedTextLimit == null) {
                break missingId;
            }

            id = R.id.tv_red_type_hint;
            TextView tvRedTypeHint = rootView.findViewById(id);
            if (tvRedTypeHint == null) {
                break missingId;
            }

            id = R.id.tv_room_red;
            View tvRoomRed = rootView.findViewById(id);
            if (tvRoomRed == null) {
                break missingId;
            }

            id = R.id.tv_rule;
            View tvRule = rootView.findViewById(id);
            if (tvRule == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view.
            return new DialogRedPackageSendBinding((LinearLayout) rootView, btnSend, editGoldNum, editRedNum, editRedText, indicatorAllRed, indicatorRoomRed, ivClose, tvAllRed, tvBalanceNum, tvChangeType, tvCharge, tvGoldNumHint, tvRedTextLimit, tvRedTypeHint, tvRoomRed, tvRule);
        }
        // Example: if tv_charge is missing, the ten lookups before it succeed, id holds
        // R.id.tv_charge, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException instead of returning a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
