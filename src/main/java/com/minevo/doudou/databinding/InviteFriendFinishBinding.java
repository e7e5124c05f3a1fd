/*
 * View-binding class for the dialog_invite_friend_finsh layout. inflate creates the view tree and
 * then hands it to bind. bind looks up sixteen views by ID in a fixed order and fails on the first
 * one missing. Only the ConstraintLayout root and nine child views are kept as fields. Because the
 * constructor is private, bind is the only way to build an instance, so every instance has all
 * sixteen lookups satisfied.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

public final class InviteFriendFinishBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. It is typed as ConstraintLayout because bind casts the root
     * view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clImg;

    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final RecyclerView rvShareOption;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvGold;

    @NonNull
    public final TextView tvGoldUnit;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    /**
     * Private: instances come only from bind, which has already checked each argument for null.
     */
    private InviteFriendFinishBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout clImg, @NonNull TextView codeText,
                                    @NonNull Guideline gl, @NonNull Guideline gl2,
                                    @NonNull ImageView ivIcon, @NonNull ImageView ivQrcode,
                                    @NonNull LinearLayout llBottom, @NonNull RecyclerView rvShareOption,
                                    @NonNull TextView tvCode, @NonNull TextView tvGold,
                                    @NonNull TextView tvGoldSs, @NonNull TextView tvGoldUnit,
                                    @NonNull TextView tvText, @NonNull TextView tvTitle,
                                    @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.clImg = clImg;
        this.ivQrcode = ivQrcode;
        this.rvShareOption = rvShareOption;
        this.tvCode = tvCode;
        this.tvGold = tvGold;
        this.tvGoldUnit = tvGoldUnit;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteFriendFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteFriendFinishBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build the root's layout params for
        // the parent's type. Attaching is done separately below, so bind receives the same root
        // either way.
        View root = inflater.inflate(R.layout.dialog_invite_friend_finsh, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteFriendFinishBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is a single failure exit. Any lookup that returns null breaks out to
        // the exception after the block, and the constructor is never reached.
        missingId: {
            // id is assigned before each lookup, so after a break it still holds the ID of the
            // view that was not found.
            id = R.id.cl_img;
            ConstraintLayout clImg = rootView.findViewById(id);
            if (clImg == null) {
                break missingId;
            }

            id = R.id.code_text;
            TextView codeText = rootView.findViewById(id);
            if (codeText == null) {
                break missingId;
            }

            // The two Guidelines are required like every other view. If either is missing, bind
            // fails.
            id = R.id.gl;
            Guideline gl = rootView.findViewById(id);
            if (gl == null) {
                break missingId;
            }

            id = R.id.gl2;
            Guideline gl2 = rootView.findViewById(id);
            if (gl2 == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView ivQrcode = rootView.findViewById(id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.rv_share_option;
            RecyclerView rvShareOption = rootView.findViewById(id);
            if (rvShareOption == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = rootView.findViewById(id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_gold;
            TextView tvGold = rootView.findViewById(id);
            if (tvGold == null) {
                break missingId;
            }

            id = R.id.tv_gold_ss;
            TextView tvGoldSs = rootView.findViewById(id);
            if (tvGoldSs == null) {
                break missingId;
            }

            id = R.id.tv_gold_unit;
            TextView tvGoldUnit = rootView.findViewById(id);
            if (tvGoldUnit == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title1;
            TextView tvTitle1 = rootView.findViewById(id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            TextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            // Casts the root itself. If the root is not a ConstraintLayout, this throws
            // ClassCastException instead of the missing-ID error.
            return new InviteFriendFinishBinding((ConstraintLayout) rootView, clImg, codeText, gl, gl2,
                    ivIcon, ivQrcode, llBottom, rvShareOption, tvCode, tvGold, tvGoldSs, tvGoldUnit,
                    tvText, tvTitle, tvTitle1, tvTitle2);
        }
        // Converts the numeric ID to its resource name in package:id/entry form. For example, a
        // missing tv_gold gives a message ending in :id/tv_gold.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
