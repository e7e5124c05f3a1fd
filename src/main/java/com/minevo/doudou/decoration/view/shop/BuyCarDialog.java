/*
 * Shows a full-screen purchase dialog for one car item, with a transparent window background.
 * onCreate inflates the layout, binds it, stretches the window, then fills the title and buy
 * button from the CarInfo given to the constructor. Tapping the buy button hands that same CarInfo
 * to OnBuyCarListener, and the close icon dismisses the dialog. The item and listener are set only
 * in the constructor.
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
import com.minevo.doudou.databinding.DialogBuyCarBinding;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * 购买座驾dialog
 */
public class BuyCarDialog extends AppCompatDialog {

    private DialogBuyCarBinding binding;
    private CarInfo carInfo;
    private OnBuyCarListener listener;

    public BuyCarDialog(Context context, CarInfo carInfo, OnBuyCarListener listener) {
        super(context);
        this.carInfo = carInfo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the window attributes set below decide the dialog's size
        // rather than a parent container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_car, null);
        // The view is not attached yet, so getRootView() returns the inflated view itself.
        setContentView(view.getRootView());
        binding = androidx.databinding.DataBindingUtil.bind(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A fully transparent window background lets only the layout's own backgrounds show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 is the value of MATCH_PARENT, so the window fills the screen in both directions.
            lp.width = -1; // 宽度为屏幕全宽
            lp.height = -1; // 高度为屏幕全高
            lp.gravity = Gravity.CENTER;  //居中对齐
            dialogWindow.setAttributes(lp);
        }

        // With a null CarInfo the title and button keep their layout defaults, and the buy tap
        // below does nothing.
        if (carInfo != null) {
            binding.setCarInfo(carInfo);
            // The title is prefix + showDays + suffix; showDays 7 gives prefix7suffix.
            binding.tvTitle.setText(ResourceUtils.getString(R.string.view_widgets_buycardialog_01) + carInfo.getShowDays() + ResourceUtils.getString(R.string.view_widgets_buycardialog_02));
            // buyType 0 hides the buy button, and 1 and 2 show it with different labels. Any other
            // value leaves the button's layout default text and visibility.
            switch (carInfo.getBuyType()) {
                case 0:
                    binding.tvBuy.setVisibility(View.GONE);
                    break;
                case 1:
                    binding.tvBuy.setText(ResourceUtils.getString(R.string.view_widgets_buycardialog_03));
                    binding.tvBuy.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.tvBuy.setText(ResourceUtils.getString(R.string.view_widgets_buycardialog_04));
                    binding.tvBuy.setVisibility(View.VISIBLE);
                    break;
            }
        }

        binding.tvBuy.setOnClickListener(v -> {
            if (listener != null && carInfo != null)
                listener.onBuy(carInfo);
        });

        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Receives the dialog's CarInfo when the buy button is tapped. The dialog does not dismiss
     * itself afterwards.
     */
    public interface OnBuyCarListener {
        void onBuy(CarInfo carInfo);
    }
}
