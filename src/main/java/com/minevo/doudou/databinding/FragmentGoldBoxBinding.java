/*
 * View binding for fragment_gold_box. bind looks up 23 child views by ID in a fixed order. At the
 * first one missing it stops and throws with that view's resource name; otherwise it wraps them
 * with the root ConstraintLayout. The inflate overloads inflate the layout unattached, optionally
 * add it to a parent, then call bind.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.goldbox.CritProgressBar;
import com.minevo.doudou.avroom.goldbox.PrizeCover;
import com.minevo.doudou.avroom.goldbox.widget.StrokeTextView;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once built.
 */
public final class FragmentGoldBoxBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final ConstraintLayout clCrit;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivCritGift;

  @NonNull
  public final CritProgressBar pbCrit;

  @NonNull
  public final PrizeCover prizeCover;

  @NonNull
  public final RadioGroup rgCount;

  @NonNull
  public final TextView tvCritHelp;

  @NonNull
  public final TextView tvCritRate;

  @NonNull
  public final StrokeTextView tvCritTime;

  @NonNull
  public final TextView tvCriticalExpire;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTips;

  /**
   * Arguments are positional and many share a type, so the order here must match the call in bind
   * exactly; rootView and root are the same object.
   */
  private FragmentGoldBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgCritPb,
      @NonNull TextView btnRecharge, @NonNull ConstraintLayout clCrit,
      @NonNull LinearLayout flCritStart, @NonNull ImageView ivBox, @NonNull ImageView ivCritGift,
      @NonNull LinearLayout llMoney, @NonNull CritProgressBar pbCrit,
      @NonNull PrizeCover prizeCover, @NonNull RadioButton rbOpenHundred,
      @NonNull RadioButton rbOpenOnce, @NonNull RadioButton rbOpenTen, @NonNull RadioGroup rgCount,
      @NonNull ConstraintLayout root, @NonNull SVGAImageView svgaBoxCritical,
      @NonNull TextView tvCritHelp, @NonNull TextView tvCritRate, @NonNull StrokeTextView tvCritTime,
      @NonNull TextView tvCriticalExpire, @NonNull TextView tvGold, @NonNull TextView tvKey,
      @NonNull TextView tvLimit, @NonNull TextView tvOpen, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.clCrit = clCrit;
    this.ivBox = ivBox;
    this.ivCritGift = ivCritGift;
    this.pbCrit = pbCrit;
    this.prizeCover = prizeCover;
    this.rgCount = rgCount;
    this.tvCritHelp = tvCritHelp;
    this.tvCritRate = tvCritRate;
    this.tvCritTime = tvCritTime;
    this.tvCriticalExpire = tvCriticalExpire;
    this.tvGold = tvGold;
    this.tvKey = tvKey;
    this.tvLimit = tvLimit;
    this.tvOpen = tvOpen;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoldBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's root instead of the parent, so
    // bind receives the right view; attaching happens separately next.
    View root = inflater.inflate(R.layout.fragment_gold_box, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoldBoxBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the throw after the block names the missing view.
    int id;
    // Each break skips the return and lands on the throw; reaching the return means all 23 lookups
    // succeeded.
    missingId: {
      id = R.id.bg_crit_pb;
      ImageView bgCritPb = rootView.findViewById(id);
      if (bgCritPb == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      TextView btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.cl_crit;
      ConstraintLayout clCrit = rootView.findViewById(id);
      if (clCrit == null) {
        break missingId;
      }

      id = R.id.fl_crit_start;
      LinearLayout flCritStart = rootView.findViewById(id);
      if (flCritStart == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_crit_gift;
      ImageView ivCritGift = rootView.findViewById(id);
      if (ivCritGift == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.pb_crit;
      // The generic findViewById casts to CritProgressBar, so a view of another type under this ID
      // throws ClassCastException rather than taking the missing-view path.
      CritProgressBar pbCrit = rootView.findViewById(id);
      if (pbCrit == null) {
        break missingId;
      }

      id = R.id.prize_cover;
      PrizeCover prizeCover = rootView.findViewById(id);
      if (prizeCover == null) {
        break missingId;
      }

      id = R.id.rb_open_hundred;
      RadioButton rbOpenHundred = rootView.findViewById(id);
      if (rbOpenHundred == null) {
        break missingId;
      }

      id = R.id.rb_open_once;
      RadioButton rbOpenOnce = rootView.findViewById(id);
      if (rbOpenOnce == null) {
        break missingId;
      }

      id = R.id.rb_open_ten;
      RadioButton rbOpenTen = rootView.findViewById(id);
      if (rbOpenTen == null) {
        break missingId;
      }

      id = R.id.rg_count;
      RadioGroup rgCount = rootView.findViewById(id);
      if (rgCount == null) {
        break missingId;
      }

      // The root is not looked up: it is the view passed in, and this cast throws
      // ClassCastException if the layout root is another type, before the later IDs are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // SVGAImageView comes from the svgaplayer library; it is required like every other view
      // here.
      id = R.id.svga_box_critical;
      SVGAImageView svgaBoxCritical = rootView.findViewById(id);
      if (svgaBoxCritical == null) {
        break missingId;
      }

      id = R.id.tv_crit_help;
      TextView tvCritHelp = rootView.findViewById(id);
      if (tvCritHelp == null) {
        break missingId;
      }

      id = R.id.tv_crit_rate;
      TextView tvCritRate = rootView.findViewById(id);
      if (tvCritRate == null) {
        break missingId;
      }

      id = R.id.tv_crit_time;
      StrokeTextView tvCritTime = rootView.findViewById(id);
      if (tvCritTime == null) {
        break missingId;
      }

      id = R.id.tv_critical_expire;
      TextView tvCriticalExpire = rootView.findViewById(id);
      if (tvCriticalExpire == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = rootView.findViewById(id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The first and fifteenth arguments are the same root view, cast once more.
      return new FragmentGoldBoxBinding((ConstraintLayout) rootView, bgCritPb, btnRecharge, clCrit,
          flCritStart, ivBox, ivCritGift, llMoney, pbCrit, prizeCover, rbOpenHundred, rbOpenOnce,
          rbOpenTen, rgCount, root, svgaBoxCritical, tvCritHelp, tvCritRate, tvCritTime,
          tvCriticalExpire, tvGold, tvKey, tvLimit, tvOpen, tvTips);
    }
    // getResourceName gives the form package:type/name; for example, a missing tv_key yields a
    // message ending in :id/tv_key after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
