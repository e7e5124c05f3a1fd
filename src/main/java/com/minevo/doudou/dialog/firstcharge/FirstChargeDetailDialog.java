/*
 * Shows a centered dialog on a transparent background that lists the rewards of a
 * FirstChargeRewardInfo given at construction. The constructor only sets window attributes.
 * onCreate inflates the binding, wires the button and then calls renderRewards, so renderRewards
 * depends on onCreate having run first. Rewards are laid out as RewardItemView items in two rows:
 * one to three fill the first row and the second is hidden, four split two and two, and five and
 * six put three in the first row and the rest in the second. The only button just dismisses the
 * dialog.
 */
package com.minevo.doudou.dialog.firstcharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.minevo.doudou.databinding.FirstChargeSuccessDialogBinding;
import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;

public class FirstChargeDetailDialog extends AppCompatDialog {

    /**
     * Null until onCreate inflates it, so renderRewards and bindListeners must not run before
     * then.
     */
    private FirstChargeSuccessDialogBinding binding;
    private FirstChargeRewardInfo firstChargeRewardInfo;

    public static void show(Context context, FirstChargeRewardInfo info) {
        FirstChargeDetailDialog firstChargeDialog = new FirstChargeDetailDialog(context, info);
        firstChargeDialog.show();
    }

    /**
     * These window attributes make the dialog wrap its content and sit centered over a transparent
     * background; no views exist yet at this point.
     */
    public FirstChargeDetailDialog(Context context, FirstChargeRewardInfo info) {
        super(context);
        this.firstChargeRewardInfo = info;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;    //可以根据需要改变显示的位置
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; //宽高可设置具体大小
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Both rows are cleared first, so a repeated call does not stack duplicate items.
     */
    public void renderRewards() {

        binding.itemFirst.removeAllViews();
        binding.itemSecond.removeAllViews();

        binding.describeText.setText(firstChargeRewardInfo.getChargeProdTitle());

        // A size outside 1 to 6, including an empty list, matches no branch, so both rows stay
        // empty and the second row keeps its prior visibility.
        int size = firstChargeRewardInfo.getFirstChargeRewardList().size();
        if (size == 1) {

            binding.itemSecond.setVisibility(View.GONE);
            FirstChargeRewardInfo.FirstChargeReward reward;
            RewardItemView view;
            reward = firstChargeRewardInfo.getFirstChargeRewardList().get(0);
            view = new RewardItemView(this.getContext());
            view.setData(reward);
            binding.itemFirst.addView(view);

        } else if (size == 2) {

            binding.itemSecond.setVisibility(View.GONE);

            FirstChargeRewardInfo.FirstChargeReward reward;
            RewardItemView view;
            for (int i = 0; i < size; i++) {
                reward = firstChargeRewardInfo.getFirstChargeRewardList().get(i);
                view = new RewardItemView(this.getContext());
                view.setData(reward);
                binding.itemFirst.addView(view);
            }

        } else if (size == 3) {

            binding.itemSecond.setVisibility(View.GONE);

            FirstChargeRewardInfo.FirstChargeReward reward;
            RewardItemView view;
            for (int i = 0; i < size; i++) {
                reward = firstChargeRewardInfo.getFirstChargeRewardList().get(i);
                view = new RewardItemView(this.getContext());
                view.setData(reward);
                binding.itemFirst.addView(view);
            }

        } else if (size == 4) {
            binding.itemSecond.setVisibility(View.VISIBLE);

            FirstChargeRewardInfo.FirstChargeReward reward;
            RewardItemView view;
            for (int i = 0; i < size; i++) {
                reward = firstChargeRewardInfo.getFirstChargeRewardList().get(i);
                view = new RewardItemView(this.getContext());
                view.setData(reward);

                // With four rewards, indices 0 and 1 go to the first row and 2 and 3 to the
                // second, so each row holds two.
                if (i < 2) {
                    binding.itemFirst.addView(view);
                } else {
                    binding.itemSecond.addView(view);
                }
            }

        } else if (size == 5) {
            binding.itemSecond.setVisibility(View.VISIBLE);

            FirstChargeRewardInfo.FirstChargeReward reward;
            RewardItemView view;
            for (int i = 0; i < size; i++) {
                reward = firstChargeRewardInfo.getFirstChargeRewardList().get(i);
                view = new RewardItemView(this.getContext());
                view.setData(reward);

                // Five rewards: indices 0 to 2 fill the first row and 3 and 4 the second, giving
                // three over two.
                if (i < 3) {
                    binding.itemFirst.addView(view);
                } else {
                    binding.itemSecond.addView(view);
                }
            }

        } else if (size == 6) {

            binding.itemSecond.setVisibility(View.VISIBLE);

            FirstChargeRewardInfo.FirstChargeReward reward;
            RewardItemView view;
            for (int i = 0; i < size; i++) {
                reward = firstChargeRewardInfo.getFirstChargeRewardList().get(i);
                view = new RewardItemView(this.getContext());
                view.setData(reward);

                // Six rewards split evenly, three per row.
                if (i < 3) {
                    binding.itemFirst.addView(view);
                } else {
                    binding.itemSecond.addView(view);
                }
            }
        }
    }

    public void bindListeners() {
        binding.nowButton.setOnClickListener(v -> {
            dismiss();
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before bindListeners and renderRewards, which both read it.
        binding = FirstChargeSuccessDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        // The back key can close the dialog but taps outside it cannot, so back and the button are
        // the only ways to close it.
        setCanceledOnTouchOutside(false);
        bindListeners();

        renderRewards();
    }
}
