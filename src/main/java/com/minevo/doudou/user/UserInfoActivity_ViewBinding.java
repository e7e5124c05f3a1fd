/*
 * Binds UserInfoActivity's view fields to the views of a layout and releases them again. The
 * constructor looks up each view by id under the given root, casts it to the class named and
 * stores it in the matching activity field. unbind clears the same fields and may run only once
 * per binding. The bind must happen after the activity's layout is set, since every lookup is
 * required and fails when its id is absent.
 */
package com.minevo.doudou.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.minevo.doudou.ui.widget.Banner;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

/**
 * The view lookups for UserInfoActivity's @BindView fields, as ButterKnife's processor would generate
 * them (ButterKnife.bind finds this class by name). Its clicks are set by the activity itself.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // Each findRequiredViewAsType call throws an IllegalStateException naming the field when the
    // id is not found under source, or when the view is not of the given class. So one missing or
    // mistyped view stops the whole bind.
    this.target = target;

    // Top bar: the back, more and edit icons and the title.
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImage'", ImageView.class);
    target.mMoreImage = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMoreImage'", ImageView.class);
    target.mEditImage = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mEditImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // The app bar, then the user info block: id, nickname, the tag row with its new and official
    // tags, age, the number image, and the level row with its two level images.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserInfoLayout'", LinearLayout.class);
    target.mUerIDTV = Utils.findRequiredViewAsType(source, R.id.user_info_id, "field 'mUerIDTV'", TextView.class);
    target.mUserNickTV = Utils.findRequiredViewAsType(source, R.id.user_info_nick, "field 'mUserNickTV'", TextView.class);
    target.mUserTagLayout = Utils.findRequiredViewAsType(source, R.id.user_info_user_tag_layout, "field 'mUserTagLayout'", LinearLayout.class);
    target.mUserTagNew = Utils.findRequiredViewAsType(source, R.id.user_info_user_tag_new, "field 'mUserTagNew'", TextView.class);
    target.mUserTagOfficial = Utils.findRequiredViewAsType(source, R.id.user_info_user_tag_official, "field 'mUserTagOfficial'", TextView.class);
    target.mAgeText = Utils.findRequiredViewAsType(source, R.id.user_info_age_layout, "field 'mAgeText'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.user_info_number, "field 'mNumber'", ImageView.class);
    target.mLevelLayout = Utils.findRequiredViewAsType(source, R.id.user_info_level_layout, "field 'mLevelLayout'", LinearLayout.class);
    target.mLevelExperImage = Utils.findRequiredViewAsType(source, R.id.user_info_level_exper_image, "field 'mLevelExperImage'", ImageView.class);
    target.mLevelCharmImage = Utils.findRequiredViewAsType(source, R.id.user_info_level_charm_image, "field 'mLevelCharmImage'", ImageView.class);
    // The three count blocks (attention, fans and likes received) and their count texts.
    target.mUserInfoAttentionLayout = Utils.findRequiredViewAsType(source, R.id.user_info_attention_layout, "field 'mUserInfoAttentionLayout'", LinearLayout.class);
    target.mUserInfoFansLayout = Utils.findRequiredViewAsType(source, R.id.user_info_fans_layout, "field 'mUserInfoFansLayout'", LinearLayout.class);
    target.mUserInfoGetLikesLayout = Utils.findRequiredViewAsType(source, R.id.user_info_getlikes_layout, "field 'mUserInfoGetLikesLayout'", LinearLayout.class);
    target.mUserInfoAttentionText = Utils.findRequiredViewAsType(source, R.id.user_info_attention_text, "field 'mUserInfoAttentionText'", TextView.class);
    target.mUserInfoFansText = Utils.findRequiredViewAsType(source, R.id.user_info_fans_text, "field 'mUserInfoFansText'", TextView.class);
    target.mUserInfoGetLikesText = Utils.findRequiredViewAsType(source, R.id.user_info_getlikes_text, "field 'mUserInfoGetLikesText'", TextView.class);
    // The tool bar, and the bottom button row with its find, message and attention views.
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolBarLayout'", RelativeLayout.class);
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'mBottomViewLayout'", LinearLayout.class);
    target.ivFindHim = Utils.findRequiredViewAsType(source, R.id.iv_find_him, "field 'ivFindHim'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    // The banner hint, the tag and friend rows, the friend count, the attention and message
    // containers, and the description.
    target.tvBannerHint = Utils.findRequiredViewAsType(source, R.id.tv_banner_hint, "field 'tvBannerHint'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.llFriends = Utils.findRequiredViewAsType(source, R.id.ll_friends, "field 'llFriends'", LinearLayout.class);
    target.tvFriendsCount = Utils.findRequiredViewAsType(source, R.id.tv_friends_count, "field 'tvFriendsCount'", TextView.class);
    target.clAttention = Utils.findRequiredViewAsType(source, R.id.cl_attention, "field 'clAttention'", ConstraintLayout.class);
    target.clMessage = Utils.findRequiredViewAsType(source, R.id.cl_message, "field 'clMessage'", ConstraintLayout.class);
    target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
    // ivPublish is looked up as a RelativeLayout; the class given here must match both the type
    // the field holds and the view the layout declares.
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", RelativeLayout.class);
    // The tab indicator, the pager, the banner and the SVGA animation view.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svga_image, "field 'mSVGAImageView'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fields below can still be reached.
    UserInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is set to null, so the activity no longer holds the views after
    // unbind.
    target.mBackImage = null;
    target.mMoreImage = null;
    target.mEditImage = null;
    target.mTitleText = null;
    target.appBarLayout = null;
    target.mUserInfoLayout = null;
    target.mUerIDTV = null;
    target.mUserNickTV = null;
    target.mUserTagLayout = null;
    target.mUserTagNew = null;
    target.mUserTagOfficial = null;
    target.mAgeText = null;
    target.mNumber = null;
    target.mLevelLayout = null;
    target.mLevelExperImage = null;
    target.mLevelCharmImage = null;
    target.mUserInfoAttentionLayout = null;
    target.mUserInfoFansLayout = null;
    target.mUserInfoGetLikesLayout = null;
    target.mUserInfoAttentionText = null;
    target.mUserInfoFansText = null;
    target.mUserInfoGetLikesText = null;
    target.mToolBarLayout = null;
    target.mBottomViewLayout = null;
    target.ivFindHim = null;
    target.ivMessage = null;
    target.ivAttention = null;
    target.tvAttention = null;
    target.tvBannerHint = null;
    target.llTags = null;
    target.llFriends = null;
    target.tvFriendsCount = null;
    target.clAttention = null;
    target.clMessage = null;
    target.tvUserDesc = null;
    target.ivPublish = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.banner = null;
    target.mSVGAImageView = null;
  }
}
