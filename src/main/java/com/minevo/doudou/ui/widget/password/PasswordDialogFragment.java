/*
 * A dialog that builds its own layout in code: a title, the amount when it is above 0, a row of
 * six dots and a number pad. Each key press appends a digit to a buffer and redraws the dots, and
 * a delete removes the last digit. When the buffer reaches six digits the dialog dismisses itself
 * and passes the password to the hosting activity. That hand-off happens only when the host is
 * ExchangeGoldActivity or WithdrawActivity.
 */
package com.minevo.doudou.ui.widget.password;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.minevo.doudou.ui.withdraw.WithdrawActivity;

/**
 * Asks for the 6-digit payment password on a number pad. When the sixth digit is typed the dialog
 * closes and hands the password to its screen: the gold exchange starts the exchange of the given
 * amount, the withdrawal screen requests the withdrawal.
 */
public class PasswordDialogFragment extends DialogFragment {

    static final int PASSWORD_LENGTH = 6;
    /**
     * Argument key under which newInstance stores the amount; it is read back both for display and
     * for the exchange call.
     */
    private static final String KEY_AMOUNT = "amount";

    /**
     * The typed digits, kept for the life of this fragment instance and not cleared after
     * completion.
     */
    private final StringBuilder password = new StringBuilder();
    private TextView dotsView;

    /** @param amount the amount the password confirms (0 when the screen keeps it itself) */
    public static PasswordDialogFragment newInstance(long amount) {
        PasswordDialogFragment fragment = new PasswordDialogFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16dp in pixels, used for the outer padding and for the space above and below the dots.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(requireContext());
        title.setText(R.string.pay_password_title);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        long amount = requireArguments().getLong(KEY_AMOUNT);
        if (amount > 0) {
            TextView amountView = new TextView(requireContext());
            amountView.setText(String.valueOf(amount));
            amountView.setGravity(Gravity.CENTER);
            amountView.setTextSize(22);
            root.addView(amountView);
        }

        dotsView = new TextView(requireContext());
        dotsView.setGravity(Gravity.CENTER);
        dotsView.setTextSize(22);
        dotsView.setPadding(0, pad, 0, pad);
        root.addView(dotsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        PasswordKeyboardView keyboard = new PasswordKeyboardView(requireContext());
        keyboard.setIOnKeyboardListener(new PasswordKeyboardView.KeyboardListener() {
            @Override
            public void onInput(String text) {
                // Ignores taps once six digits are in, so the buffer never grows past six
                // characters.
                if (password.length() >= PASSWORD_LENGTH) return;
                password.append(text);
                showDots();
                // Completion fires on the tap that adds the sixth digit; each pad key supplies a
                // single character.
                if (password.length() == PASSWORD_LENGTH) {
                    onPasswordComplete(password.toString());
                }
            }

            @Override
            public void onDelete() {
                if (password.length() > 0) {
                    password.setLength(password.length() - 1);
                    showDots();
                }
            }
        });
        root.addView(keyboard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Draws six empty dots before any input.
        showDots();
        return root;
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // A filled circle for each typed digit and a hollow one for the rest: with two digits
            // typed, two filled circles are followed by four hollow ones, all separated by single
            // spaces.
            dots.append(i < password.length() ? '\u25CF' : '\u25CB');
            if (i < PASSWORD_LENGTH - 1) dots.append(' ');
        }
        dotsView.setText(dots);
    }

    private void onPasswordComplete(String pwd) {
        // The activity is read before dismissing. The exchange screen also gets the amount from
        // the arguments, the withdrawal screen gets only the password, and any other host gets
        // nothing.
        FragmentActivity activity = getActivity();
        dismissAllowingStateLoss();
        if (activity instanceof ExchangeGoldActivity) {
            ((ExchangeGoldActivity) activity).startExchange(requireArguments().getLong(KEY_AMOUNT), pwd);
        } else if (activity instanceof WithdrawActivity) {
            ((WithdrawActivity) activity).requestExchange(pwd);
        }
    }
}
