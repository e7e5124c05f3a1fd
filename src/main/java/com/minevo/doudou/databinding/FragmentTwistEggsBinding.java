/*
 * View binding for the twist-eggs layout: it inflates fragment_twist_eggs, looks up its ten views
 * by id once, and keeps them in final fields so callers reach them without further lookups. Both
 * inflate overloads end in bind. bind either returns a complete binding or throws, naming the
 * first view it could not find. getRoot hands back the LinearLayout at the top of the layout.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.goldbox.PrizeCover;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding of fragment_twist_eggs (the twist-eggs page: the egg animation, the three twist
 * buttons, the prize fall area and the texts).
 */
public final class FragmentTwistEggsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnRecharge;

  @NonNull
  public final TextView btnTwistHundred;

  @NonNull
  public final TextView btnTwistOnce;

  @NonNull
  public final TextView btnTwistTen;

  @NonNull
  public final PrizeCover prizeFallView;

  @NonNull
  public final SVGAImageView svgaEggs;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so only bind creates an instance, and only after every lookup has succeeded. That is
   * why each field is non-null.
   */
  private FragmentTwistEggsBinding(@NonNull LinearLayout rootView, @NonNull View btnRecharge, @NonNull TextView btnTwistHundred, @NonNull TextView btnTwistOnce, @NonNull TextView btnTwistTen, @NonNull PrizeCover prizeFallView, @NonNull SVGAImageView svgaEggs, @NonNull TextView tvDescription, @NonNull TextView tvGold, @NonNull TextView tvLimit, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.btnTwistHundred = btnTwistHundred;
    this.btnTwistOnce = btnTwistOnce;
    this.btnTwistTen = btnTwistTen;
    this.prizeFallView = prizeFallView;
    this.svgaEggs = svgaEggs;
    this.tvDescription = tvDescription;
    this.tvGold = tvGold;
    this.tvLimit = tvLimit;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwistEggsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwistEggsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the call returns the layout root itself rather than the
    // parent; attaching is then done by hand. A true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_twist_eggs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwistEggsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was missing.
    // Lookups run in a fixed order and the first miss is reported: if both tv_gold and tv_tips are
    // absent, tv_gold is named.
    missingId: {
      id = R.id.btn_recharge;
      View btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.btn_twist_hundred;
      TextView btnTwistHundred = rootView.findViewById(id);
      if (btnTwistHundred == null) {
        break missingId;
      }

      id = R.id.btn_twist_once;
      TextView btnTwistOnce = rootView.findViewById(id);
      if (btnTwistOnce == null) {
        break missingId;
      }

      id = R.id.btn_twist_ten;
      TextView btnTwistTen = rootView.findViewById(id);
      if (btnTwistTen == null) {
        break missingId;
      }

      id = R.id.prize_fall_view;
      PrizeCover prizeFallView = rootView.findViewById(id);
      if (prizeFallView == null) {
        break missingId;
      }

      id = R.id.svga_eggs;
      SVGAImageView svgaEggs = rootView.findViewById(id);
      if (svgaEggs == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new FragmentTwistEggsBinding((LinearLayout) rootView, btnRecharge, btnTwistHundred, btnTwistOnce, btnTwistTen, prizeFallView, svgaEggs, tvDescription, tvGold, tvLimit, tvTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
