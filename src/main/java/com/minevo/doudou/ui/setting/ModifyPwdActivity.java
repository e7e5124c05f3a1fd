/*
 * Sets or changes either the login password or the payment password, in one of four modes resolved
 * from the "type" extra and the cached user's flags. init settles the mode: 1 when a login
 * password is bound and 4 when it is not, 2 when a payment password is bound and 3 when it is not.
 * The mode decides the title, the hint text and which fields are shown. commitPassword validates
 * the input for that mode, sends the matching request, and on success refreshes user info before
 * finishing. The static needFinish flag closes the screen on its next resume.
 */
package com.minevo.doudou.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.image.PasswordRouter;
import com.minevo.doudou.databinding.ActivityModifyPwdBinding;
import com.minevo.doudou.ui.income.activity.MyIncomeActivity;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

@CreatePresenter(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseBindingActivity<ActivityModifyPwdBinding> {
    /**
     * Shared by all instances. onResume consumes it by resetting it to false before finishing, so
     * one set closes one resumed screen.
     */
    public static boolean needFinish;
    /**
     * init may rewrite this to 3 when no payment password is bound, or to 4 when no login password
     * is bound, and commitPassword branches on the rewritten value.
     */
    private int type;                   //type为1为设置或修改登录密码，2为修改支付密码
    private boolean startFromIncome;

    /**
     * Passes startFromIncome as false, so a successful save never triggers the withdraw check.
     */
    public static void startWithType(Context context, int type) {
        startWithSource(context, type, false);
    }

    public static void startWithSource(Context context, int type, boolean startFromIncome) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("startFromIncome", startFromIncome);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // If the extra is missing, the default is 1, the login password mode.
        type = getIntent().getIntExtra("type", 1);
        startFromIncome = getIntent().getBooleanExtra("startFromIncome", false);
        // Example: type 2 for a user whose isBindPaymentPwd is false becomes 3, so the screen sets
        // a first payment password without asking for an old one.
        if (type == 2 && !UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
            type = 3;
        }
        if (type == 1) {
            if (UserModel.get().getCacheLoginUserInfo().isBindPasswd()) {
                initTitleBar(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_01));
                mBinding.pwdOld.setVisibility(View.GONE);//原密码
                mBinding.btnForget.setVisibility(View.GONE);//忘记密码

                mBinding.tvTips.setText(ResourceUtils.getString(R.string.m81));
            } else {
                // No login password is bound yet, so mode 4 is used. Modes 1 and 4 both hide the
                // old-password field and the forget button.
                type = 4;
                initTitleBar(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_02));
                mBinding.pwdOld.setVisibility(View.GONE);//原密码
                mBinding.btnForget.setVisibility(View.GONE);//忘记密码

                mBinding.tvTips.setText(ResourceUtils.getString(R.string.m80));
            }

        }else if (type == 2) {
            initTitleBar(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_03));
            // Only the payment modes, 2 and 3, mask the inputs and cap them at six characters.
            setupInputFilters();
            mBinding.tvTips.setText(ResourceUtils.getString(R.string.m83));
        } else if (type == 3) {
            initTitleBar(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_04));
            mBinding.pwdOld.setVisibility(View.GONE);//原密码
            mBinding.btnForget.setVisibility(View.GONE);//忘记密码
            setupInputFilters();
            mBinding.tvTips.setText(ResourceUtils.getString(R.string.m82));
        }

        // Registers this activity as the binding's click handler, so taps on the layout's views
        // reach onClick.
        mBinding.setClick(this);
    }

    private void setupInputFilters() {
        mBinding.pwdNew.hidePassword();      //新的支付密码
        mBinding.pwdConfirm.hidePassword();   //重复输入 新的支付密码
        mBinding.pwdOld.hidePassword();   //原支付密码

        // setFilters replaces whatever filters the edit text had with this single six-character
        // limit.
        mBinding.pwdNew.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBinding.pwdConfirm.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBinding.pwdOld.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_commit:    //提交
                commitPassword();
                break;
            case R.id.btn_forget:   //忘记密码
                // The forget button acts only in mode 2; modes 1, 3 and 4 hide it in init.
                if (type == 2) {
                    PasswordRouter.openForgetPayPassword(this);
                }
                break;
        }
    }

    /**
     * Checks run in this order: required fields, matching entries, length for the mode, then a
     * cached user. Only after all pass does the progress dialog appear and the request go out.
     * Each failed input check shows a toast; a missing cached user returns silently.
     */
    @SuppressLint("CheckResult")
    private void commitPassword() {
        //设置或修改支付密码、登陆密码：校验输入密码位数和两次输入密码是否相同
        if ((TextUtils.isEmpty(mBinding.pwdNew.getText()) && type != 3) ||
                TextUtils.isEmpty(mBinding.pwdConfirm.getText())) {
            toast(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_05));
            return;
        }

        // Example: a new password "123456" with a confirmation "123465" differs, so the mismatch
        // toast is shown and nothing is sent.
        if (!mBinding.pwdNew.getText().equals(mBinding.pwdConfirm.getText())) {
            toast(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_06));
            return;
        }

        if (type == 2 || type == 3) {
            // Payment passwords need exactly six characters, so "12345" is rejected here. The
            // input filter already blocks anything longer than six.
            if (mBinding.pwdNew.getText().length() != 6) {
                toast(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_07));
                return;
            }
        } else {
            // Login passwords need at least six characters and have no upper bound here: "abcdef"
            // passes and "abc12" is rejected.
            if (mBinding.pwdNew.getText().length() < 6) {
                toast(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_08));
                return;
            }
        }

        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return;
        }

        getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_09));
        Single<String> single;
        // Modes 1 and 4 send the same login request: the user's phone plus the new password passed
        // through DESAndBase64. Mode 2 sends the new and old payment passwords; mode 3 sends only
        // the new one.
        if (type == 1) {
            single = AuthModel.get().setLoginPwd(userInfo.getPhone(), DESAndBase64(mBinding.pwdNew.getText()));
        } else if (type == 2) {
            single = UserModel.get().resetPayPwd(mBinding.pwdNew.getText(), mBinding.pwdOld.getText());
        } else if (type == 3) {
            single = UserModel.get().setPayPwd(mBinding.pwdNew.getText()).compose(bindToLifecycle());
        } else {
            single = AuthModel.get().setLoginPwd(userInfo.getPhone(), DESAndBase64(mBinding.pwdNew.getText()));
        }
        // onSubscribe keeps no Disposable; the lifecycle binding is what ends the stream when the
        // activity goes away.
        single.compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(String string) {
                // The dialog is dismissed first. User info is then re-requested so flags such as
                // isBindPasswd pick up the change, and the screen finishes whether that refresh
                // succeeds or fails. The success toast is shown without waiting for the refresh.
                getDialogManager().dismissDialog();
                UserModel.get().requestUserInfo(AuthModel.get().getCurrentUid()).subscribe(userInfo -> {
                    // Only a screen opened through startWithSource with true goes on to
                    // MyIncomeActivity's withdraw check.
                    if (startFromIncome) {
                        MyIncomeActivity.checkWithdrawable(ModifyPwdActivity.this);
                    }
                    ModifyPwdActivity.this.finish();
                }, err -> ModifyPwdActivity.this.finish());
                toast(ResourceUtils.getString(R.string.ui_setting_modifypwdactivity_010));
            }

            @Override
            public void onError(Throwable throwable) {
                getDialogManager().dismissDialog();
                // Shows the failure's message, which can be null if the throwable carries none.
                toast(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing so it does not also close the next instance of this
        // screen.
        if (needFinish) {
            needFinish = false;
            finish();
        }
    }
}
