/*
 * Shows a user's badge row: an official badge, a new-user badge, a gender-and-age chip, and a
 * strip of tag images loaded from the given strings. Setters return this for chaining. The
 * official flag is shared state: setOfficial(true) hides the tags and the new-user badge, and
 * setNewUserVisible and setTags read the flag as it stands when they are called.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.utils.CurrentTimeUtils;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * <p>等级自定义View</p>
 */
public class TagsView extends LinearLayout {

    @BindView(R.id.iv_official)
    ImageView ivOfficial;
    @BindView(R.id.iv_new_user)
    ImageView ivNewUser;
    @BindView(R.id.iv_user_level)
    ImageView ivUserLevel;
    @BindView(R.id.iv_user_charm_level)
    ImageView ivUserCharmLevel;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_gender)
    SuperTextView tvGender;

    private Context context;
    private boolean official;

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_tags, this, true);
        // Fills the @BindView fields from the inflated view_tags layout; they are null until this
        // runs.
        ButterKnife.bind(this);
    }

    public TagsView setGenderAndAge(int gender, long birthday) {
        tvGender.setVisibility(View.VISIBLE);

        // Gender 1 and 2 set the icon and colour; other values clear them, but the view is still shown.
        if (gender == 1) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_man_white, 0, 0, 0);
            tvGender.setSolid(0xFF72D1E7);
        }

        if (gender == 2) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_women_white, 0, 0, 0);
            tvGender.setSolid(0xFFEF82B6);
        }

        if (gender != 1 && gender != 2) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvGender.setSolid(0);
        }

        // Age is the elapsed milliseconds cut down to whole 365-day years; 9,500 days elapsed
        // gives 26.
        tvGender.setText(
                "" + (CurrentTimeUtils.getCurrentTime() - birthday) / 1000 / 60 / 60 / 24 / 365
        );

        return this;
    }

    public TagsView setNewUserVisible(boolean newUser) {
        // The badge shows only for a new user who is not official.
        ivNewUser.setVisibility(newUser && !official ? View.VISIBLE : View.GONE);
        return this;
    }

    public TagsView setOfficial(boolean official) {
        this.official = official;
        if(official) {
            ivOfficial.setVisibility(View.VISIBLE);
            llTags.setVisibility(View.GONE);
            ivNewUser.setVisibility(View.GONE);
        } else {
            ivOfficial.setVisibility(View.GONE);
        }
        return this;
    }

    public TagsView setTags(List<String> tags) {
        // Official users and empty lists hide the strip without removing its old children.
        if(official || CollectionUtils.isEmpty(tags)) {
            llTags.setVisibility(View.GONE);
            return this;
        } else {
            llTags.setVisibility(View.VISIBLE);
        }

        // Old images are removed first, so each call replaces the strip instead of appending to
        // it.
        llTags.removeAllViews();
        for(String item : tags) {
            ImageView image = new ImageView(context);

            // Each image fills the strip's height, keeps its aspect ratio through
            // adjustViewBounds, and starts 5dp after the previous one.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
            );
            layoutParams.setMarginStart(ScreenUtil.dip2px(5));
            image.setLayoutParams(layoutParams);
            image.setAdjustViewBounds(true);

            ImageLoader.loadImage(context, item, image);

            llTags.addView(image);
        }
        return this;
    }
}
