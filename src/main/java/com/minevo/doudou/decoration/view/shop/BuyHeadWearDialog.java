/*
 * Shows a full-screen purchase dialog for one headwear item, with a transparent window. After
 * onCreate inflates and binds the layout and resizes the window, the HeadWearInfo given to the
 * constructor fills the title and buy button. A buy tap passes that same HeadWearInfo to
 * OnBuyHeadWearListener, and the close icon dismisses the dialog. Item and listener come only from
 * the constructor.
 */
package com.minevo.doudou.decoration.view.shop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.minevo.doudou.R;
import com.minevo.doudou.databinding.DialogBuyHeadWearBinding;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * 购买头戴dialog
 */
public class BuyHeadWearDialog extends AppCompatDialog {

    private DialogBuyHeadWearBinding binding;
    private HeadWearInfo headWearInfo;
    private OnBuyHeadWearListener listener;

    public BuyHeadWearDialog(Context context, HeadWearInfo headWearInfo, OnBuyHeadWearListener listener) {
        super(context);
        this.headWearInfo = headWearInfo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no parent passed, the window attributes below set the size instead of a container's
        // layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_head_wear, null);
        // Not yet attached, so getRootView() is the inflated view itself.
        setContentView(view.getRootView());
        binding = androidx.databinding.DataBindingUtil.bind(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 equals MATCH_PARENT: the window spans the full width and height of the screen.
            lp.width = -1; // 宽度为屏幕全宽
            lp.height = -1; // 高度为屏幕全高
            lp.gravity = Gravity.CENTER;  //居中对齐
            dialogWindow.setAttributes(lp);
        }

        // A null HeadWearInfo leaves the layout defaults in place, and the buy tap then calls
        // nothing.
        if (headWearInfo != null) {
            binding.setHeadWearInfo(headWearInfo);
            // Title text is prefix + showDays + suffix; with showDays 30 it reads prefix30suffix.
            binding.tvTitle.setText(ResourceUtils.getString(R.string.view_widgets_buyheadweardialog_01) + headWearInfo.getShowDays() + ResourceUtils.getString(R.string.view_widgets_buyheadweardialog_02));
            // 0 hides the buy button, and 1 or 2 show it with their own label. Other values keep
            // whatever the layout declares.
            switch (headWearInfo.getBuyType()) {
                case 0:
                    binding.tvBuy.setVisibility(View.GONE);
                    break;
                case 1:
                    binding.tvBuy.setText(ResourceUtils.getString(R.string.view_widgets_buyheadweardialog_03));
                    binding.tvBuy.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.tvBuy.setText(ResourceUtils.getString(R.string.view_widgets_buyheadweardialog_04));
                    binding.tvBuy.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Both checks are needed: the listener may be null, and an item-less dialog has nothing to
        // report.
        binding.tvBuy.setOnClickListener(v -> {
            if (listener != null && headWearInfo != null)
                listener.onBuy(headWearInfo);
        });

        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Gets the headwear shown in the dialog when its buy button is tapped. Dismissing is left to
     * the caller.
     */
    public interface OnBuyHeadWearListener {
        void onBuy(HeadWearInfo headWearInfo);
    }
}
