/*
 * Displays one first-charge reward as an icon, a name and a time text. It is sized so that sibling
 * items share the width equally when the parent is a horizontal LinearLayout. setData must follow
 * construction, because the binding is created in initView.
 */
package com.minevo.doudou.dialog.firstcharge;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minevo.doudou.databinding.ViewTagItemBinding;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;

public class RewardItemView extends LinearLayout {

    ViewTagItemBinding binding;

    FirstChargeRewardInfo.FirstChargeReward reward;
    public RewardItemView(Context context) {
        super(context);

        initView();
    }

    public void initView() {

        // A freshly built view normally has no layout params yet, so new ones are made; a width of
        // 0 with weight 1 splits the row evenly, so three items each take a third.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (linearParams == null) {
            linearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        } else {
            linearParams.width = 0;
            linearParams.weight = 1.0f;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(linearParams);

        setGravity(Gravity.CENTER);
        binding = ViewTagItemBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());
    }

    public void setData(FirstChargeRewardInfo.FirstChargeReward reward) {
        this.reward = reward;
        binding.nameText.setText(reward.getShowText());
        ImageLoader.loadImage(getContext(), this.reward.getShowPir(), binding.iconImage);
        // The count text is always made visible here, whatever the inflated layout's default.
        binding.numText.setVisibility(View.VISIBLE);
        binding.numText.setText(reward.getShowTime());
    }
}
