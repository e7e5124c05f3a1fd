/*
 * Shows a centered dialog on a transparent background that fetches the first-charge reward offer
 * and lists it. onCreate inflates the binding, wires the button and then calls loadData, which
 * subscribes to PayModel's reward request and passes the result to renderRewards. A failed request
 * is only logged, so the rows stay empty. renderRewards fills a title, a description and two rows
 * of RewardItemView: one to three rewards go in the first row with the second hidden, four split
 * two and two, five split three and two, and six split three and three. Pressing the button opens
 * the charge screen and closes the dialog.
 */
package com.minevo.doudou.dialog.firstcharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.minevo.doudou.databinding.FirstChargeDialogBinding;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;

public class FirstChargeDialog extends AppCompatDialog {

    /**
     * Log tag for request failures in loadData.
     */
    private String tag = "FirstChargeDialog";
    private FirstChargeDialogBinding binding;


    public static void show(Context context) {
        FirstChargeDialog firstChargeDialog = new FirstChargeDialog(context);
        firstChargeDialog.show();
    }

    public FirstChargeDialog(Context context) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;    //可以根据需要改变显示的位置
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; //宽高可设置具体大小
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The reward info arrives later through the subscription, and renderRewards reads the binding,
     * so this must only run after onCreate has inflated it.
     */
    public void loadData() {

        PayModel.get().getFirstChargeRewardList()
                .subscribe(this::renderRewards,
                throwable -> {
                    // An error is only logged, and the dialog stays open with whatever the layout
                    // shows by default.
                    Log.e(tag, "initData: throwable", throwable);
                }
        );
    }

    public void bindListeners() {

        binding.nowButton.setOnClickListener(v -> {
            ChargeActivity.startChargeActivity(getContext());

            dismiss();
        });

    }



    /**
     * Both rows are cleared first, so calling this again with fresh data replaces the items
     * instead of appending to them.
     */
    public void renderRewards(FirstChargeRewardInfo firstChargeRewardInfo) {

        binding.itemFirst.removeAllViews();
        binding.itemSecond.removeAllViews();

        binding.describeText.setText(firstChargeRewardInfo.getChargeProdTitle());
        binding.explainText.setText(firstChargeRewardInfo.getChargeProdDesc());

        // A list size outside 1 to 6, such as an empty list, matches no branch: no items are added
        // and the second row keeps whatever visibility it had.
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

                // Four rewards: indices 0 and 1 go in the first row, 2 and 3 in the second.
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

                // Five rewards: indices 0 to 2 go in the first row and 3 and 4 in the second, so
                // the first row is the fuller one.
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

                // Six rewards give three per row.
                if (i < 3) {
                    binding.itemFirst.addView(view);
                } else {
                    binding.itemSecond.addView(view);
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate before bindListeners and loadData, since both touch the binding.
        binding = FirstChargeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        // Taps outside the dialog also dismiss it, as does the back key.
        setCanceledOnTouchOutside(true);
        bindListeners();
        loadData();
    }
}
