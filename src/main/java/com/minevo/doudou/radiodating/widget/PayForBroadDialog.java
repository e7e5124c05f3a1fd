package com.minevo.doudou.radiodating.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.minevo.doudou.R;

/**
 * Bids gold for the top broadcast: the bid starts at the lowest allowed amount (the current top
 * bid plus 50, or 100) and moves in steps of 10, never below that amount. Confirm hands the bid to
 * the listener and closes.
 */
public class PayForBroadDialog extends Dialog {

    private static final int STEP = 10;

    private final int minAmount;
    private int amount;
    private TextView amountView;
    private OnPayListener onPayListener;

    public PayForBroadDialog(Activity activity, int minAmount) {
        super(activity);
        this.minAmount = minAmount;
        this.amount = minAmount;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_for_broad);
        amountView = findViewById(R.id.tv_amount);
        findViewById(R.id.tv_minus).setOnClickListener(v -> setAmount(amount - STEP));
        findViewById(R.id.tv_plus).setOnClickListener(v -> setAmount(amount + STEP));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (onPayListener != null) {
                onPayListener.onPay(amount);
            }
        });
        setAmount(amount);
    }

    private void setAmount(int value) {
        amount = Math.max(minAmount, value);
        amountView.setText(String.valueOf(amount));
    }

    public interface OnPayListener {
        void onPay(int payAmount);
    }
}
