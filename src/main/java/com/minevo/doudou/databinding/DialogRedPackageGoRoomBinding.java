/*
 * Binds the red-package go-room dialog layout to typed view fields. inflate loads
 * R.layout.dialog_red_package_go_room and delegates to bind. bind checks that all thirteen
 * required children exist and have the expected types before the private constructor stores the
 * ones exposed as fields. getRoot returns the ConstraintLayout root that was passed to bind.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;

public final class DialogRedPackageGoRoomBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout clRed;

    public final ImageView ivAvatar;

    public final ImageView ivClose;

    public final ImageView ivGoRoom;

    public final TextView tvContent;

    public final TextView tvNickname;

    public final TextView tvRoomName;

    /**
     * Receives every view bind found, including the SVGA animation view and four guidelines. Only
     * the fields declared above remain reachable by callers.
     */
    private DialogRedPackageGoRoomBinding(ConstraintLayout rootView,
                                          ConstraintLayout clRed,
                                          ImageView ivAvatar,
                                          SVGAImageView ivBgAnim,
                                          ImageView ivClose,
                                          ImageView ivGoRoom,
                                          Guideline line1,
                                          Guideline line2,
                                          Guideline line3,
                                          Guideline line4,
                                          TextView tvContent,
                                          TextView tvNickname,
                                          TextView tvRoomName,
                                          TextView tvText) {
        this.rootView = rootView;
        this.clRed = clRed;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivGoRoom = ivGoRoom;
        this.tvContent = tvContent;
        this.tvNickname = tvNickname;
        this.tvRoomName = tvRoomName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses the same guarded chain as the other view bindings: id is updated before each
     * findViewById, so a failed lookup leaves id pointing at the missing view. For example, if
     * iv_close is missing, cl_red, iv_avatar and iv_bg_anim were found, id equals R.id.iv_close,
     * and the throw below names it.
     */
    public static DialogRedPackageGoRoomBinding bind(View view) {
        int id = R.id.cl_red;
        ConstraintLayout clRed = (ConstraintLayout) view.findViewById(R.id.cl_red);
        if (clRed != null) {
            id = R.id.iv_avatar;
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            if (ivAvatar != null) {
                id = R.id.iv_bg_anim;
                // The animation view must be an SVGAImageView. A plain ImageView with this id
                // would fail the cast with ClassCastException rather than reaching the
                // missing-view exception.
                SVGAImageView ivBgAnim = (SVGAImageView) view.findViewById(R.id.iv_bg_anim);
                if (ivBgAnim != null) {
                    id = R.id.iv_close;
                    ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                    if (ivClose != null) {
                        id = R.id.iv_go_room;
                        ImageView ivGoRoom = (ImageView) view.findViewById(R.id.iv_go_room);
                        if (ivGoRoom != null) {
                            id = R.id.line1;
                            // The four guidelines are looked up like any other view, so renaming
                            // or removing one in the layout makes bind throw.
                            Guideline line1 = (Guideline) view.findViewById(R.id.line1);
                            if (line1 != null) {
                                id = R.id.line2;
                                Guideline line2 = (Guideline) view.findViewById(R.id.line2);
                                if (line2 != null) {
                                    id = R.id.line3;
                                    Guideline line3 = (Guideline) view.findViewById(R.id.line3);
                                    if (line3 != null) {
                                        id = R.id.line4;
                                        Guideline line4 = (Guideline) view.findViewById(R.id.line4);
                                        if (line4 != null) {
                                            // This id comes from a different generated R class
                                            // than the surrounding ids. The lookup succeeds only
                                            // if the view in the inflated layout carries that same
                                            // integer id, and a failure message is resolved from
                                            // it.
                                            id = com.vele.ananplay.R.id.tv_content;
                                            TextView tvContent = (TextView) view.findViewById(com.vele.ananplay.R.id.tv_content);
                                            if (tvContent != null) {
                                                id = R.id.tv_nickname;
                                                TextView tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
                                                if (tvNickname != null) {
                                                    id = R.id.tv_room_name;
                                                    TextView tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
                                                    if (tvRoomName != null) {
                                                        id = R.id.tv_text;
                                                        TextView tvText = (TextView) view.findViewById(R.id.tv_text);
                                                        if (tvText != null) {
                                                            // The casts and argument order must match the
                                                            // constructor exactly. Several arguments share a
                                                            // type (four Guidelines, four TextViews), so
                                                            // swapping two of them would compile and bind the
                                                            // wrong view silently.
                                                            return new DialogRedPackageGoRoomBinding(((ConstraintLayout) view), clRed, ivAvatar, ivBgAnim, ivClose, ivGoRoom, line1, line2, line3, line4, tvContent, tvNickname, tvRoomName, tvText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached after a null lookup. The resource name is resolved from whichever id was
        // assigned last.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DialogRedPackageGoRoomBinding inflate(LayoutInflater inflater) {
        // No parent, so no container layout params are applied and the caller attaches the root
        // itself.
        return DialogRedPackageGoRoomBinding.inflate(inflater, null, false);
    }

    public static DialogRedPackageGoRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens separately below, which
        // requires parent to be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_red_package_go_room, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // Delegating to bind means inflation and verification happen together, and a layout
        // missing a required view throws before the binding is returned.
        return DialogRedPackageGoRoomBinding.bind(view);
    }
}
