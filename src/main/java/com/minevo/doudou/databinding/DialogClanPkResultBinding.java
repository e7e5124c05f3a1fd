/*
 * Gives typed access to the views of the clan PK result dialog layout. inflate builds the view
 * tree from R.layout.dialog_clan_pk_result and passes it to bind. bind finds every required child
 * by id and hands all of them to the private constructor. Callers then reach the views through the
 * public final fields and getRoot. Instances share no state, and bind is the only path that
 * creates one.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;

public final class DialogClanPkResultBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to ConstraintLayout. getRoot returns it as the
     * view to place in a dialog or container.
     */
    private final ConstraintLayout rootView;

    public final CircleImageView blueClanAvatar;

    public final ImageView ivBlueClanResult;

    public final ImageView ivRedClanResult;

    public final CircleImageView redClanAvatar;

    public final TextView tvBlueClanName;

    public final TextView tvBlueClanScore;

    public final TextView tvCheckDetail;

    public final TextView tvGetIt;

    public final TextView tvNotice;

    public final TextView tvRedClanName;

    public final TextView tvRedClanScore;

    /**
     * Private, so bind is the only caller, and by the time it runs every argument has already been
     * checked as non-null.
     */
    private DialogClanPkResultBinding(ConstraintLayout rootView,
                                      CircleImageView blueClanAvatar,
                                      ImageView ivBg,
                                      ImageView ivBlueClanResult,
                                      ImageView ivRedClanResult,
                                      CircleImageView redClanAvatar,
                                      TextView tvBlueClanName,
                                      TextView tvBlueClanScore,
                                      TextView tvCheckDetail,
                                      TextView tvDivider,
                                      TextView tvGetIt,
                                      TextView tvNotice,
                                      TextView tvRedClanName,
                                      TextView tvRedClanScore) {
        this.rootView = rootView;
        this.blueClanAvatar = blueClanAvatar;
        this.ivBlueClanResult = ivBlueClanResult;
        this.ivRedClanResult = ivRedClanResult;
        this.redClanAvatar = redClanAvatar;
        this.tvBlueClanName = tvBlueClanName;
        this.tvBlueClanScore = tvBlueClanScore;
        this.tvCheckDetail = tvCheckDetail;
        this.tvGetIt = tvGetIt;
        this.tvNotice = tvNotice;
        this.tvRedClanName = tvRedClanName;
        this.tvRedClanScore = tvRedClanScore;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds each child with findViewById in a fixed order, and each lookup sits inside the null
     * check of the one before it. Before every lookup, id is set to the id about to be searched.
     * When a lookup returns null, control falls through to the throw with id naming that first
     * missing view. For example, if tv_divider is absent, the eight earlier lookups succeed, id
     * holds R.id.tv_divider, and the exception message carries that resource name.
     */
    public static DialogClanPkResultBinding bind(View view) {
        int id = R.id.blue_clan_avatar;
        CircleImageView blueClanAvatar = (CircleImageView) view.findViewById(R.id.blue_clan_avatar);
        if (blueClanAvatar != null) {
            id = R.id.iv_bg;
            // iv_bg is as required as every other view here. A layout without it makes bind throw
            // even though the class exposes no field for it.
            ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            if (ivBg != null) {
                id = R.id.iv_blue_clan_result;
                ImageView ivBlueClanResult = (ImageView) view.findViewById(R.id.iv_blue_clan_result);
                if (ivBlueClanResult != null) {
                    id = R.id.iv_red_clan_result;
                    ImageView ivRedClanResult = (ImageView) view.findViewById(R.id.iv_red_clan_result);
                    if (ivRedClanResult != null) {
                        id = R.id.red_clan_avatar;
                        CircleImageView redClanAvatar = (CircleImageView) view.findViewById(R.id.red_clan_avatar);
                        if (redClanAvatar != null) {
                            id = R.id.tv_blue_clan_name;
                            TextView tvBlueClanName = (TextView) view.findViewById(R.id.tv_blue_clan_name);
                            if (tvBlueClanName != null) {
                                id = R.id.tv_blue_clan_score;
                                TextView tvBlueClanScore = (TextView) view.findViewById(R.id.tv_blue_clan_score);
                                if (tvBlueClanScore != null) {
                                    id = R.id.tv_check_detail;
                                    TextView tvCheckDetail = (TextView) view.findViewById(R.id.tv_check_detail);
                                    if (tvCheckDetail != null) {
                                        id = R.id.tv_divider;
                                        // tv_divider is required in the same way. Removing it from
                                        // the layout breaks bind, not just a field.
                                        TextView tvDivider = (TextView) view.findViewById(R.id.tv_divider);
                                        if (tvDivider != null) {
                                            id = R.id.tv_get_it;
                                            TextView tvGetIt = (TextView) view.findViewById(R.id.tv_get_it);
                                            if (tvGetIt != null) {
                                                id = R.id.tv_notice;
                                                TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice);
                                                if (tvNotice != null) {
                                                    id = R.id.tv_red_clan_name;
                                                    TextView tvRedClanName = (TextView) view.findViewById(R.id.tv_red_clan_name);
                                                    if (tvRedClanName != null) {
                                                        id = R.id.tv_red_clan_score;
                                                        TextView tvRedClanScore = (TextView) view.findViewById(R.id.tv_red_clan_score);
                                                        if (tvRedClanScore != null) {
                                                            // The cast requires the view passed to bind to be a
                                                            // ConstraintLayout. Any other root type raises
                                                            // ClassCastException here, even after all children
                                                            // were found.
                                                            return new DialogClanPkResultBinding(((ConstraintLayout) view), blueClanAvatar, ivBg, ivBlueClanResult, ivRedClanResult, redClanAvatar, tvBlueClanName, tvBlueClanScore, tvCheckDetail, tvDivider, tvGetIt, tvNotice, tvRedClanName, tvRedClanScore);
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

        // Reached only when some lookup returned null. getResourceName turns the integer id into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DialogClanPkResultBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are generated and nothing is
        // attached.
        return DialogClanPkResultBinding.inflate(inflater, null, false);
    }

    public static DialogClanPkResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the returned view is the layout root
        // rather than the parent, while the parent still supplies the root's layout params.
        // Attaching is then done by hand with addView, which needs a non-null parent when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_clan_pk_result, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // Every inflate path ends in bind, so a layout that lost a required id fails at inflation
        // time rather than at first use of a field.
        return DialogClanPkResultBinding.bind(view);
    }
}
