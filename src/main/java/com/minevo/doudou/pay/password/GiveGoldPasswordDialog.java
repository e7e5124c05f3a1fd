/*
 * A full-width dialog with a transparent background for entering the password when giving gold,
 * built on GiveGoldPasswordView. A static instance keeps at most one dialog at a time:
 * showGoldDialog creates and shows it only when none exists, and otherwise returns the existing
 * one with its old arguments. onDestroy clears the reference. The password listener is copied to
 * the password box only when the view is built, so callers must set it before that.
 */
package com.minevo.doudou.pay.password;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jungly.gridpasswordview.GridPasswordView;
import com.minevo.doudou.R;
import com.minevo.doudou.image.PasswordRouter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/*
 * 赠送金币时输入密码的弹窗，同一时间只显示一个
 */
public class GiveGoldPasswordDialog extends DialogFragment {


    /**
     * Shared across calls: a second showGoldDialog while one is alive gets this instance back
     * unchanged, and the new gold, nickname and rate are ignored.
     */
    private static GiveGoldPasswordDialog instance;
    private GridPasswordView.OnPasswordChangedListener passwordListener;
    private GiveGoldPasswordView passwordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_give_gold_password, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        passwordView = view.findViewById(R.id.give_gold_password_view);
        passwordView.getCloseImageView().setOnClickListener(v -> dismiss());
        passwordView.getForgetTextView().setOnClickListener(v -> {
            PasswordRouter.openForgetPassword(getActivity());
        });
        // Only a listener set before this point takes effect; later calls to setPasswordListener
        // are not passed on to the box.
        passwordView.getPswView().setOnPasswordChangedListener(passwordListener);
        if (getArguments() != null) {
            // A missing or empty nickname hides the label; otherwise a localized prefix is put
            // before it.
            if (!TextUtils.isEmpty(getArguments().getString("nickname"))) {
                passwordView.getTvNickname().setText(ResourceUtils.getString(R.string.pay_password_givegoldpasswordfragment_01) +  getArguments().getString("nickname"));
            } else {
                passwordView.getTvNickname().setVisibility(View.GONE);
            }
            // The rate text is shown as given, or hidden when it is empty.
            if (!TextUtils.isEmpty(getArguments().getString("rate"))) {
                passwordView.getTvRate().setText(getArguments().getString("rate"));
            } else {
                passwordView.getTvRate().setVisibility(View.GONE);
            }
            passwordView.getTvGold().setText( getArguments().getString("gold")+ResourceUtils.getString(R.string.pay_password_givegoldpasswordfragment_02));
        }
    }


    /**
     * This form stores no nickname or rate, so both labels end up hidden.
     */
    public static GiveGoldPasswordDialog showGoldDialog(FragmentManager fm, String gold) {
        if (instance == null) {
            instance = new GiveGoldPasswordDialog();
            Bundle args = new Bundle();
            args.putString("gold", gold);
            instance.setArguments(args);
            // show commits a fragment transaction, so the view is built later, which leaves the
            // caller time to set the listener on the returned dialog.
            instance.show(fm, "GiveGoldPassWordFragment");
        }
        return instance;
    }


    public static GiveGoldPasswordDialog showGoldDialog(FragmentManager fm, String gold, String nickname, String rate) {
        if (instance == null) {
            instance = new GiveGoldPasswordDialog();
            Bundle args = new Bundle();
            args.putString("gold", gold);
            args.putString("nickname", nickname);
            args.putString("rate", rate);
            instance.setArguments(args);
            instance.show(fm, "GiveGoldPassWordFragment");
        }
        return instance;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference here lets the next showGoldDialog create a fresh dialog.
        instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the size and background are applied again each time the dialog
        // comes back.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is the display width in pixels and height fills the parent, so the dialog
            // covers the screen over its transparent background.
            layoutParams.width = dm.widthPixels;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }


    public void setPasswordListener(GridPasswordView.OnPasswordChangedListener listener) {
        passwordListener = listener;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public GiveGoldPasswordView getPasswordView() {
        return passwordView;
    }


}
