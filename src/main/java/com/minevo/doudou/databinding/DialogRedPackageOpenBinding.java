/*
 * Provides typed access to the red-package open dialog layout. The layout has two ConstraintLayout
 * groups: one holds avatar, nickname and content views, and a parallel set carries the Opened
 * suffix. inflate loads R.layout.dialog_red_package_open and calls bind. bind walks twenty-seven
 * required lookups in a fixed order, then calls the private constructor, which keeps the views
 * exposed as public fields. Instances share no state, and a binding exists only after every lookup
 * has succeeded.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

/**
 * Each instance is tied to one inflated tree, and its fields keep pointing at that tree's views
 * for as long as the binding is held.
 */
public final class DialogRedPackageOpenBinding implements ViewBinding {
    /**
     * The view given to bind; getRoot returns it so the whole dialog content can be attached or
     * shown.
     */
    private final ConstraintLayout rootView;

    /**
     * Container for the views whose ids end in _opened; it is found from the root like every other
     * child.
     */
    public final ConstraintLayout clOpened;

    /**
     * The second container, cl_red, which sits alongside clOpened in the same tree. Both are
     * required by bind.
     */
    public final ConstraintLayout clRed;

    public final ImageView ivAvatar;

    public final ImageView ivAvatarOpened;

    public final ImageView ivClose;

    public final ImageView ivOpen;

    /**
     * Both RecyclerViews are exposed without adapters or layout managers; bind only locates them.
     */
    public final RecyclerView rvGift;

    public final RecyclerView rvUsers;

    public final TextView tvContent;

    public final TextView tvContentOpened;

    public final TextView tvDiamond;

    public final TextView tvDiamondNum;

    public final TextView tvNickname;

    public final TextView tvNicknameOpened;

    public final TextView tvNoGet;

    public final TextView tvRedNum;

    public final TextView tvTips;

    /**
     * Takes all twenty-seven views bind found plus the root, in lookup order. The Barrier and the
     * nine guidelines are accepted here but not exposed as fields.
     */
    private DialogRedPackageOpenBinding(ConstraintLayout rootView,
                                        Barrier banner,
                                        ConstraintLayout clOpened,
                                        ConstraintLayout clRed,
                                        ImageView ivAvatar,
                                        ImageView ivAvatarOpened,
                                        ImageView ivClose,
                                        ImageView ivOpen,
                                        Guideline line1,
                                        Guideline line1Opened,
                                        Guideline line2,
                                        Guideline line2Opened,
                                        Guideline line3,
                                        Guideline line3Opened,
                                        Guideline line4,
                                        Guideline line5,
                                        RecyclerView rvGift,
                                        RecyclerView rvUsers,
                                        TextView tvContent,
                                        TextView tvContentOpened,
                                        TextView tvDiamond,
                                        TextView tvDiamondNum,
                                        TextView tvNickname,
                                        TextView tvNicknameOpened,
                                        TextView tvNoGet,
                                        TextView tvOfRed,
                                        TextView tvRedNum,
                                        TextView tvTips) {
        this.rootView = rootView;
        this.clOpened = clOpened;
        this.clRed = clRed;
        this.ivAvatar = ivAvatar;
        this.ivAvatarOpened = ivAvatarOpened;
        this.ivClose = ivClose;
        this.ivOpen = ivOpen;
        this.rvGift = rvGift;
        this.rvUsers = rvUsers;
        this.tvContent = tvContent;
        this.tvContentOpened = tvContentOpened;
        this.tvDiamond = tvDiamond;
        this.tvDiamondNum = tvDiamondNum;
        this.tvNickname = tvNickname;
        this.tvNicknameOpened = tvNicknameOpened;
        this.tvNoGet = tvNoGet;
        this.tvRedNum = tvRedNum;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds each child with findViewById and nests every next lookup inside the previous null
     * check, updating id before each search. The first null therefore falls through to the throw
     * with id naming the missing view. For example, if tv_no_get is absent, the twenty-three
     * lookups before it succeed, id equals R.id.tv_no_get, and the message carries that resource
     * name.
     */
    public static DialogRedPackageOpenBinding bind(View view) {
        int id = R.id.banner;
        // The Barrier is a view in the tree and is looked up like any other, so a layout without
        // it fails bind before anything else is checked.
        Barrier banner = (Barrier) view.findViewById(R.id.banner);
        if (banner != null) {
            id = R.id.cl_opened;
            // findViewById searches the whole subtree from the root. Views nested inside cl_opened
            // or cl_red are found here too, and if two views share an id the first one reached is
            // returned.
            ConstraintLayout clOpened = (ConstraintLayout) view.findViewById(R.id.cl_opened);
            if (clOpened != null) {
                id = R.id.cl_red;
                ConstraintLayout clRed = (ConstraintLayout) view.findViewById(R.id.cl_red);
                if (clRed != null) {
                    id = R.id.iv_avatar;
                    ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                    if (ivAvatar != null) {
                        id = R.id.iv_avatar_opened;
                        ImageView ivAvatarOpened = (ImageView) view.findViewById(R.id.iv_avatar_opened);
                        if (ivAvatarOpened != null) {
                            id = R.id.iv_close;
                            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                            if (ivClose != null) {
                                id = R.id.iv_open;
                                ImageView ivOpen = (ImageView) view.findViewById(R.id.iv_open);
                                if (ivOpen != null) {
                                    id = R.id.line1;
                                    // The guidelines are checked in interleaved pairs (line1,
                                    // line1_opened, line2 and so on), then line4 and line5. The
                                    // throw reports the first of them the layout lacks.
                                    Guideline line1 = (Guideline) view.findViewById(R.id.line1);
                                    if (line1 != null) {
                                        id = R.id.line1_opened;
                                        Guideline line1Opened = (Guideline) view.findViewById(R.id.line1_opened);
                                        if (line1Opened != null) {
                                            id = R.id.line2;
                                            Guideline line2 = (Guideline) view.findViewById(R.id.line2);
                                            if (line2 != null) {
                                                id = R.id.line2_opened;
                                                Guideline line2Opened = (Guideline) view.findViewById(R.id.line2_opened);
                                                if (line2Opened != null) {
                                                    id = R.id.line3;
                                                    Guideline line3 = (Guideline) view.findViewById(R.id.line3);
                                                    if (line3 != null) {
                                                        id = R.id.line3_opened;
                                                        Guideline line3Opened = (Guideline) view.findViewById(R.id.line3_opened);
                                                        if (line3Opened != null) {
                                                            id = R.id.line4;
                                                            Guideline line4 = (Guideline) view.findViewById(R.id.line4);
                                                            if (line4 != null) {
                                                                id = R.id.line5;
                                                                Guideline line5 = (Guideline) view.findViewById(R.id.line5);
                                                                if (line5 != null) {
                                                                    id = R.id.rv_gift;
                                                                    // Each RecyclerView cast needs the view at this id
                                                                    // to be a RecyclerView. A different widget with the
                                                                    // same id causes ClassCastException rather than the
                                                                    // missing-view exception.
                                                                    RecyclerView rvGift = (RecyclerView) view.findViewById(R.id.rv_gift);
                                                                    if (rvGift != null) {
                                                                        id = R.id.rv_users;
                                                                        RecyclerView rvUsers = (RecyclerView) view.findViewById(R.id.rv_users);
                                                                        if (rvUsers != null) {
                                                                            id = com.vele.ananplay.R.id.tv_content;
                                                                            // This id comes from a different generated R class
                                                                            // than the surrounding ids. The lookup succeeds only
                                                                            // if the view in the inflated layout carries that
                                                                            // same integer, and a failure message is resolved
                                                                            // from it.
                                                                            TextView tvContent = (TextView) view.findViewById(com.vele.ananplay.R.id.tv_content);
                                                                            if (tvContent != null) {
                                                                                id = R.id.tv_content_opened;
                                                                                // The Opened variants are looked up right after
                                                                                // their plain counterparts, so the error names
                                                                                // whichever one of a pair is absent first.
                                                                                TextView tvContentOpened = (TextView) view.findViewById(R.id.tv_content_opened);
                                                                                if (tvContentOpened != null) {
                                                                                    id = R.id.tv_diamond;
                                                                                    TextView tvDiamond = (TextView) view.findViewById(R.id.tv_diamond);
                                                                                    if (tvDiamond != null) {
                                                                                        id = R.id.tv_diamond_num;
                                                                                        TextView tvDiamondNum = (TextView) view.findViewById(R.id.tv_diamond_num);
                                                                                        if (tvDiamondNum != null) {
                                                                                            id = R.id.tv_nickname;
                                                                                            TextView tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
                                                                                            if (tvNickname != null) {
                                                                                                id = R.id.tv_nickname_opened;
                                                                                                TextView tvNicknameOpened = (TextView) view.findViewById(R.id.tv_nickname_opened);
                                                                                                if (tvNicknameOpened != null) {
                                                                                                    id = R.id.tv_no_get;
                                                                                                    TextView tvNoGet = (TextView) view.findViewById(R.id.tv_no_get);
                                                                                                    if (tvNoGet != null) {
                                                                                                        id = R.id.tv_of_red;
                                                                                                        // tv_of_red is required for bind to succeed even
                                                                                                        // though no field exposes it.
                                                                                                        TextView tvOfRed = (TextView) view.findViewById(R.id.tv_of_red);
                                                                                                        if (tvOfRed != null) {
                                                                                                            id = R.id.tv_red_num;
                                                                                                            TextView tvRedNum = (TextView) view.findViewById(R.id.tv_red_num);
                                                                                                            if (tvRedNum != null) {
                                                                                                                id = R.id.tv_tips;
                                                                                                                // tv_tips is the last lookup, so reaching the
                                                                                                                // constructor means all twenty-seven children were
                                                                                                                // found.
                                                                                                                TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
                                                                                                                if (tvTips != null) {
                                                                                                                    // The root must itself be a ConstraintLayout. The
                                                                                                                    // long argument list mixes many same-typed values
                                                                                                                    // (nine Guidelines, ten TextViews), so the order
                                                                                                                    // must match the constructor exactly or views land
                                                                                                                    // in the wrong fields without a compile error.
                                                                                                                    return new DialogRedPackageOpenBinding(((ConstraintLayout) view), banner, clOpened, clRed, ivAvatar, ivAvatarOpened, ivClose, ivOpen, line1, line1Opened, line2, line2Opened, line3, line3Opened, line4, line5, rvGift, rvUsers, tvContent, tvContentOpened, tvDiamond, tvDiamondNum, tvNickname, tvNicknameOpened, tvNoGet, tvOfRed, tvRedNum, tvTips);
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
        }

        // Reached only when one of the nested checks failed. getResourceName turns the stored
        // integer into its readable resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DialogRedPackageOpenBinding inflate(LayoutInflater inflater) {
        // Convenience path with no parent: no container layout params, and the caller attaches the
        // root itself.
        return DialogRedPackageOpenBinding.inflate(inflater, null, false);
    }

    public static DialogRedPackageOpenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so the returned view is the layout root. The
        // parent is used only for layout params.
        View view = inflater.inflate(R.layout.dialog_red_package_open, parent, false);
        if (attachToParent) {
            // Manual attach, which requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }

        // Inflation always ends in verification, so a missing view throws here instead of
        // surfacing later as a null field.
        return DialogRedPackageOpenBinding.bind(view);
    }
}
