/*
 * Runs a two-step phone screen: first the user verifies a phone with a sent code, then, unless the
 * screen was opened for a password reset, enters a new number and code to bind to the account. The
 * codeType and verified fields carry the current step between click handlers. tvGetcode sends a
 * code of codeType, and btnSend checks verified to choose verifyCode or bindPhone. In
 * password-reset mode, a successful verification opens ModifyPwdActivity instead of the bind step.
 * The countdown timer is shared by the send handler, the verify step and onDestroy.
 */
package com.minevo.doudou.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.databinding.ActivityVerifyPhoneBinding;
import com.minevo.doudou.ui.login.CodeCountDownTimer;
import com.minevo.doudou.ui.login.SelectAreaActivity;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

@CreatePresenter(R.layout.activity_verify_phone)
public class VerifyPhoneActivity extends BaseBindingActivity<ActivityVerifyPhoneBinding> {

    /**
     * Code type passed to sendCode: starts at 7, becomes 6 on each send in password-reset mode,
     * and becomes 4 once verification succeeds.
     */
    private int codeType = 7;
    /**
     * Replaced on every successful send; the current one is cancelled when verification succeeds
     * and in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Stays false until verifyCode succeeds outside password-reset mode; after that, btnSend binds
     * instead of verifying.
     */
    private boolean verified;

    /**
     * Read from the isForgetPwd extra in init; it selects code type 6 and the route to
     * ModifyPwdActivity after verification.
     */
    private boolean forgetPwd;

    /**
     * Puts the flag under isForgetPwd, which init reads back with false as the default.
     */
    public static void start(Context context,boolean forgetPwd) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("isForgetPwd",forgetPwd);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        initTitleBar(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_01));
        forgetPwd = getIntent().getBooleanExtra("isForgetPwd",false);
        // When the logged-in user already has a phone, it is prefilled and locked, so the first
        // step verifies that number.
        if (UserModel.get().getCacheLoginUserInfo() != null
                && !TextUtils.isEmpty(UserModel.get().getCacheLoginUserInfo().getPhone())) {
            mBinding.phoneEdt.setText(UserModel.get().getCacheLoginUserInfo().getPhone());
            mBinding.phoneEdt.setEnabled(false);
        }

        // tvTitle opens area selection; its text later holds the chosen code with a leading
        // "+".
        mBinding.tvTitle.setOnClickListener(view -> SelectAreaActivity.start(this));

        mBinding.tvGetcode.setOnClickListener(view -> {
            getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_02));
            // The check runs on every click, so in password-reset mode every send uses type 6.
            if(forgetPwd){
                codeType = 6;
            }
            // Only the phone field goes to sendCode, with no area code. The empty error callback
            // keeps RxJava from treating the already-toasted error as unhandled.
            CodeModel.get().sendCode(mBinding.phoneEdt.getText().toString(), "", codeType)
                    .doOnError(new ShowErrorConsumer(this))
                    .doAfterTerminate(new DismissDialogAction(this))
                    .subscribe(result -> {
                        toast(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_03));
                        // 60 * 1000 ms gives a 60-second countdown on tvGetcode, ticking once per
                        // second.
                        countDownTimer = new CodeCountDownTimer(mBinding.tvGetcode, 60 * 1000, 1000);
                        countDownTimer.start();
                    }, throwable -> {});
        });

        mBinding.btnSend.setOnClickListener(view -> {
            // Both the phone and the code must be non-empty before either request is sent.
            if (TextUtils.isEmpty(mBinding.phoneEdt.getText().toString())) {
                toast(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_04));
                return;
            }

            if (TextUtils.isEmpty(mBinding.editEdt.getText().toString())) {
                toast(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_05));
                return;
            }

            if (verified) {//绑定手机
                getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_06));
                // Strips the "+" from the area label and puts it in front of the phone, so "+1"
                // and "5550100" give "15550100".
                String phoneStr = mBinding.tvTitle.getText().toString().replace("+", "");
                String areaNo = phoneStr + mBinding.phoneEdt.getText().toString();
                // BindResultMapper turns a failed result into an error for NetErrorConsumer. The
                // final callback closes the dialog in both cases but shows the toast and finishes
                // only on success.
                PayModel.get().bindPhone(AuthModel.get().getCurrentUid() + "", areaNo, mBinding.editEdt.getText().toString(), AuthModel.get().getTicket())
                        .compose(bindToLifecycle())
                        .flatMap(new BindResultMapper(this))
                        .doOnError(new NetErrorConsumer(true))
                        .subscribe((result, error) -> {
                            getDialogManager().dismissDialog();
                            if (error != null) return;
                            toast(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_08));
                            finish();
                        });
            } else {//验证手机
                // Verifies the code against the raw phone field, without an area code.
                PayModel.get().verifyCode(mBinding.phoneEdt.getText().toString(), mBinding.editEdt.getText().toString())
                        .compose(bindToLifecycle())
                        .doOnError(new NetErrorConsumer(true))
                        .subscribe(result -> {
                            // Any later send, in the bind step, uses code type 4.
                            codeType = 4;
                            if(forgetPwd){
                                ModifyPwdActivity.startWithType(this,3);
                                finish();
                            }else {
                                verified = true;
                                initTitleBar(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_09));
                                // Stops the first step's timer so it can no longer change the
                                // tvGetcode text and state set below.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // Switches the layout to the bind step: hides the tip and
                                // llAuthCode, shows the area selector, and clears and unlocks the
                                // fields for the new number.
                                mBinding.tvTipTitle.setVisibility(View.GONE);
                                mBinding.llAuthCode.setVisibility(View.GONE);
                                mBinding.tvTitle.setVisibility(View.VISIBLE);
                                mBinding.tvGetcode.setText(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_010));
                                mBinding.tvGetcode.setClickable(true);
                                mBinding.tvGetcode.setBackgroundResource(R.drawable.shape_semi_round_gray_solid);
                                mBinding.btnSend.setText(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_011));
                                mBinding.phoneEdt.setText("");
                                mBinding.phoneEdt.setEnabled(true);
                                mBinding.phoneEdt.requestFocus();
                                mBinding.editEdt.setText("");
                                mBinding.phoneEdt.setHint(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_012));
                            }
                        }, throwable -> {});
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is used; the area is shown with a leading
        // "+", which the bind step strips again.
        if (requestCode == 65450 && resultCode == Activity.RESULT_OK) {
            String areaCode = data.getStringExtra("EXTRA_AREA");
            mBinding.tvTitle.setText(String.format("+%s", areaCode));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvGetcode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
