/*
 * Abstract data binding for fragment_me. It exposes 23 of the views it is given and two binding
 * variables, a UserInfo and a click listener, whose setters a subclass implements. A factory
 * inflates the layout unattached using the default or a supplied component.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.xchat_android_core.user.bean.UserInfo;

public abstract class FragmentMeBinding extends ViewDataBinding {

  /**
   * Holds the user-info variable for subclasses; this class never assigns it, so it starts null.
   */
  protected UserInfo mUserInfo;

  /**
   * Holds the click-listener variable for subclasses; like mUserInfo, it is never assigned here.
   */
  protected OnClickListener mClickListener;

  /**
   * Bound layout fields.
   */
  @NonNull
  public final TextView tvNickname;
  @NonNull
  public final TextView tvId;
  @NonNull
  public final ImageView ivAvatarFrame;
  @NonNull
  public final ImageView ivVip;
  @NonNull
  public final ImageView ivSex;
  @NonNull
  public final TextView tvAge;
  @NonNull
  public final TextView tvCity;
  @NonNull
  public final LinearLayout llFollow;
  @NonNull
  public final TextView tvFollowCount;
  @NonNull
  public final LinearLayout llFans;
  @NonNull
  public final TextView tvFansCount;
  @NonNull
  public final LinearLayout llGift;
  @NonNull
  public final TextView tvGiftCount;
  @NonNull
  public final TextView tvSign;
  @NonNull
  public final TextView tvLevel;
  @NonNull
  public final TextView tvCharm;
  @NonNull
  public final CircleImageView civAvatar;
  @NonNull
  public final TextView tvWealth;
  @NonNull
  public final LinearLayout llBottom;
  @NonNull
  public final TextView tvFollow;
  @NonNull
  public final TextView tvShare;
  @NonNull
  public final TextView tvMore;
  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Parameters are positional and most are TextViews or LinearLayouts, so reordering same-typed
   * ones would compile yet bind fields to the wrong views.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivAvatarFrame, ImageView ivVip,
      ImageView ivSex, CircleImageView civAvatar, LinearLayout llFollow, LinearLayout llFollowFans,
      LinearLayout llFlower, LinearLayout llFans, LinearLayout llGift, TextView tvNickname,
      TextView tvId, TextView tvAge, TextView tvCity, TextView tvFollowCount,
      TextView tvFansCount, TextView tvGiftCount, TextView tvSign, TextView tvLevel,
      TextView tvCharm, TextView tvWealth, LinearLayout llBottom,
      RelativeLayout rlHeader, TextView tvFollow, TextView tvShare, TextView tvMore,
      View vBottomLine) {
    // ViewDataBinding records the component, the root view and the number of observable local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNickname = tvNickname;
    this.tvId = tvId;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivVip = ivVip;
    this.ivSex = ivSex;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.llFollow = llFollow;
    this.tvFollowCount = tvFollowCount;
    this.llFans = llFans;
    this.tvFansCount = tvFansCount;
    this.llGift = llGift;
    this.tvGiftCount = tvGiftCount;
    this.tvSign = tvSign;
    this.tvLevel = tvLevel;
    this.tvCharm = tvCharm;
    this.civAvatar = civAvatar;
    this.tvWealth = tvWealth;
    this.llBottom = llBottom;
    this.tvFollow = tvFollow;
    this.tvShare = tvShare;
    this.tvMore = tvMore;
    this.rlHeader = rlHeader;
  }

  /**
   * Set user information.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Obtain fragment's layout.
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable Object extraParams) {
    // extraParams is passed on as the binding component; with a null parent and no attaching, the
    // caller adds getRoot() itself, and the cast assumes the layout's binding extends this class.
    return (FragmentMeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_me,
        null, false, extraParams);
  }
}
