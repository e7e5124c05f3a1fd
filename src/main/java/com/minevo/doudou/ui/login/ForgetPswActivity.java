/*
 * Resets a forgotten password by SMS. When the cached login user has a phone, the screen fills and
 * locks that number. It sends a verification code for the phone and the area code shown in the
 * area label, then submits area code plus phone, the code and the new password. All clicks arrive
 * through the data binding's click listener, and all three inputs share this activity as their
 * text watcher, which enables the submit and send-code buttons. A successful reset sets
 * ModifyPwdActivity.needFinish and closes the screen, while failures are shown as toasts.
 */
package com.minevo.doudou.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.ForgetPasswordBinding;
import com.minevo.doudou.ui.setting.ModifyPwdActivity;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.utils.Logger;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.StringUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ForgetPasswordBinding binding;
    //调用短信发送处理
    private CodeCountDownTimerV2 codeTimer;

    /**
     * Set by validateInput when it returns false and shown by the modify click right after.
     */
    private String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_psw);
        // Prefill runs before the watchers are attached, so setting the phone text here does not
        // trigger afterTextChanged.
        loadCachedPhone();
        bindTextWatchers();
    }

    private boolean validateInput(String phone, String psw) {

        // Passes whenever StringUtils.isEmpty(psw) is false, whatever the length, so only an empty
        // password sets the password message; the phone check runs second.
        if (StringUtils.isEmpty(psw) && psw.length() < 6) {
            errorMessage = ResourceUtils.getString(R.string.ui_login_forgetpswactivity_06);
            return false;

        }
        if (StringUtils.isEmpty(phone)) {
            errorMessage = ResourceUtils.getString(R.string.ui_login_forgetpswactivity_07);
            return false;

        }
        return true;
    }

    public void loadCachedPhone() {
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            String phone = UserModel.get().getCacheLoginUserInfo().getPhone();
            String phoneAreaCode = UserModel.get().getCacheLoginUserInfo().getPhoneAreaCode();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneAreaCode)) {
                // replaceFirst treats the area code as a regular expression and removes its first
                // match, e.g. phone "8613800000000" with area "86" shows "13800000000".
                binding.phoneInput.setText(phone.replaceFirst(phoneAreaCode, ""));
                // Send-code is enabled here directly because no watcher is attached yet to do it;
                // the area label is disabled, loses its icon and shows text such as "+86".
                binding.phoneInput.setEnabled(false);
                binding.phoneInput.setHint(ResourceUtils.getString(R.string.ui_login_forgetpswactivity_01));
                binding.sendCodeText.setEnabled(true);
                binding.tipText.setEnabled(false);
                binding.tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                binding.tipText.setText(String.format("+%s", phoneAreaCode));
                binding.clearPhoneIcon.setVisibility(View.GONE);
            }
        }
    }

    public void onSendCodeSuccess(String message) {

        toast(message);
    }

    public void onResetSuccess() {
        toast(ResourceUtils.getString(R.string.ui_login_forgetpswactivity_03));
        // Sets the static ModifyPwdActivity.needFinish flag before closing this screen.
        ModifyPwdActivity.needFinish = true;
        finish();
    }

    public void onResetError(String message) {
        toast(message);
        Logger.error("RegisterActivity", "error===" + message);
    }


    public void onSendCodeError(String message) {
        toast(message);
        Logger.error("RegisterActivity", ResourceUtils.getString(R.string.ui_login_forgetpswactivity_02));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code with RESULT_OK update the label; the code is stored
        // with a plus that onClick strips again.
        if (requestCode == 65450) {
            if (resultCode == Activity.RESULT_OK) {
                String areaCode = data.getStringExtra("EXTRA_AREA");
                binding.tipText.setText(String.format("+%s", areaCode));
            }
        }
    }

    public void bindTextWatchers() {
        binding.setClickListener(this);
        binding.passwordInput.addTextChangedListener(this);


        binding.phoneInput.addTextChangedListener(this);
        binding.codeInput.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both values are read on every click, before the switch, e.g. "+86" gives countryCode
        // "86"; the phone is not trimmed.
        String countryCode = binding.tipText.getText().toString().replace("+", "");
        String phone = binding.phoneInput.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area_code:
                SelectAreaActivity.start(this);
                break;
            case R.id.iv_clear_phone:
                binding.phoneInput.setText("");
                break;
            case R.id.btn_get_code: {

                // Only emptiness is checked here; the countdown starts before sending and
                // continues if the request fails.
                if (phone.length() > 0) {

                    codeTimer = new CodeCountDownTimerV2(binding.sendCodeText, 60 * 1000, 1000);
                    codeTimer.start();
                    CodeModel.get().sendCode(phone, countryCode, 3).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            onSendCodeSuccess(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            onSendCodeError(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
                } else {
                    toast(ResourceUtils.getString(R.string.ui_login_forgetpswactivity_05));
                }

                break;
            }
            case R.id.btn_modify: {

                String psw = binding.passwordInput.getText().toString();
                String code = binding.codeInput.getText().toString();

                // The code is checked first, then validateInput; an empty code shows its toast and
                // returns without validating.
                if (!StringUtils.isEmpty(code)) {
                    if (this.validateInput(phone, psw)) {
                        // The reset takes one combined number, e.g. "86" and "13800000000" become
                        // "8613800000000", whereas sendCode takes them apart; doOnError reports
                        // the failure, and the empty error consumer keeps the error from reaching
                        // RxJava's global error handler.
                        AuthModel.get().requestResetPsw(countryCode + phone, code, psw).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnError(error -> onResetError(error.getMessage())).subscribe(result -> onResetSuccess(), error -> { });
                    } else {
                        toast(errorMessage);
                    }
                } else {
                    toast(ResourceUtils.getString(R.string.ui_login_forgetpswactivity_04));
                    return;
                }
                break;

            }
            // Compares the exact input type; any other type, including the visible-password one,
            // goes to the else branch and becomes hidden, so each tap flips between the two
            // states.
            case R.id.iv_eyes: {
                //是否显示密码

                if (binding.passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    //设置EditText文本为可见的
                    binding.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    binding.togglePasswordIcon.setImageResource(R.drawable.ic_eyes_open);

                } else {
                    //设置EditText文本为隐藏的
                    binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    binding.togglePasswordIcon.setImageResource(R.drawable.ic_eyes_close);

                }
                //切换后将EditText光标置于末尾
                CharSequence charSequence = binding.passwordInput.getText();
                binding.passwordInput.setSelection(charSequence.length());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fired for all three inputs; the phone field's text goes into the first variable, the
        // code field's into the second and the password field's into the third.
        String password = binding.phoneInput.getText().toString().trim();
        String phone = binding.codeInput.getText().toString().trim();
        String code = binding.passwordInput.getText().toString().trim();
        String codeBtnText = binding.sendCodeText.getText().toString();
        // Submit needs text in the phone field, text in the code field and a trimmed password of
        // at least six characters, e.g. "12345" keeps it disabled and "123456" enables it.
        binding.submitButton.setEnabled((password.length() > 0 && !TextUtils.isEmpty(phone) && (code.length() > 5)));
        // The send-code button is changed only while its label equals one of these two strings,
        // and then follows whether the phone field has text; with any other label its enabled
        // state is left as is.
        if (ResourceUtils.getString(R.string.ui_login_forgetpswactivity_08).equals(codeBtnText) ||
                ResourceUtils.getString(R.string.ui_login_forgetpswactivity_09).equals(codeBtnText)) {
            binding.sendCodeText.setEnabled(password.length() > 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if one was started; the field is null when no code was requested.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
