/*
 * Data-binding base for the user info dialog. It holds final references to its title, avatar,
 * nickname, id and fans texts, and to the icons for gender, level, vip, badge and decoration. It
 * also holds the age, location and signature texts and the follow, chat and more buttons. A
 * concrete subclass implements setClickListener and setUserInfo, with mClickListener and mUserInfo
 * as the protected places to keep their values. inflate builds dialog_user_info through the
 * default binding component.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.xchat_android_core.user.bean.UserInfo;

public abstract class UserInfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView idText;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView decorIcon;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final SuperTextView followButton;

  @NonNull
  public final TextView signText;

  @NonNull
  public final SuperTextView chatButton;

  @NonNull
  public final TextView fansText;

  protected View.OnClickListener mClickListener;

  /**
   * Starts as null by Java default; this class never assigns it.
   */
  protected UserInfo mUserInfo;

  protected UserInfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CircleImageView avatarImage, TextView nicknameText, ImageButton moreButton,
      TextView idText, RelativeLayout infoContainer, FrameLayout avatarFrame,
      FlexboxLayout tagsLayout, LinearLayout infoRow, ImageView genderIcon, ImageView levelIcon,
      ImageView vipIcon, ImageView badgeIcon, ImageView decorIcon, View divider,
      LinearLayout actionsContainer, LinearLayout badgesContainer, TextView ageText,
      ConstraintLayout statsRow, TextView locationText, SuperTextView followButton, TextView signText,
      SuperTextView chatButton, TextView fansText) {
    // infoRow, divider, actionsContainer, badgesContainer and statsRow arrive as arguments but get
    // no field here, so callers cannot reach them through this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.nicknameText = nicknameText;
    this.moreButton = moreButton;
    this.idText = idText;
    this.infoContainer = infoContainer;
    this.avatarFrame = avatarFrame;
    this.tagsLayout = tagsLayout;
    this.genderIcon = genderIcon;
    this.levelIcon = levelIcon;
    this.vipIcon = vipIcon;
    this.badgeIcon = badgeIcon;
    this.decorIcon = decorIcon;
    this.ageText = ageText;
    this.locationText = locationText;
    this.followButton = followButton;
    this.signText = signText;
    this.chatButton = chatButton;
    this.fansText = fansText;
  }

  /**
   * Implemented by a subclass; this class only declares the field where a listener can be kept.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Also implemented by a subclass; the annotation allows null.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @NonNull
  public static UserInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns null when the application has set no default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back detached with a null parent, so its XML layout attributes are not
    // applied here and the caller must add it to a window or group.
    return ViewDataBinding.<UserInfoDialogBinding>inflateInternal(inflater, R.layout.dialog_user_info, null, false, component);
  }
}
