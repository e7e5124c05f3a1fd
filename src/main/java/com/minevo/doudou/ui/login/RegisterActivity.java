/*
 * Phone registration screen: the user enters a phone number, an SMS code and a password, accepts
 * the agreement, and is then registered and logged in with one chained request. afterTextChanged
 * keeps the register button disabled until all three fields hold enough text. Pressing the
 * get-code button sends the code and, once the request succeeds, starts a 60-second
 * CodeCountDownTimerV2 on that button. The area prefix comes back from SelectAreaActivity through
 * onActivityResult and is stored in the label with a leading '+', which every request strips
 * again.
 */
package com.minevo.doudou.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.ActivityRegisterBinding;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.utils.Logger;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.StringUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ActivityRegisterBinding binding;
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until a code request
     * succeeds.
     */
    private CodeCountDownTimerV2 countDownTimer;
    /**
     * Refreshed from etPhone at the start of every onClick, without trimming, and reused by the
     * send-code, register and login calls.
     */
    private String phone;
    private String password;
    /**
     * Written only by checkInput when it returns false; onClick then shows it as a toast.
     */
    private String errorMessage;


    /**
     * Returns false and sets errorMessage to a matching resource string when a check fails;
     * returns true when both checks pass.
     */
    private boolean checkInput(String phoneStr, String passwordStr) {
        if (StringUtils.isEmpty(passwordStr) && passwordStr.length() < 6) {
            errorMessage = ResourceUtils.getString(R.string.ui_login_registeractivity_07);
            return false;
        }
        if (StringUtils.isEmpty(phoneStr)) {
            errorMessage = ResourceUtils.getString(R.string.ui_login_registeractivity_08);
            return false;
        }
        return true;
    }

    /**
     * One shared watcher on all three fields, so a change in any of them re-checks the register
     * button state.
     */
    public void bindListeners() {
        binding.etPassword.addTextChangedListener(this);
        binding.etPhone.addTextChangedListener(this);
        binding.etCode.addTextChangedListener(this);
    }

    /**
     * Called only from a successful send-code request with the server's message, so the countdown
     * never starts when sending fails.
     */
    public void startCountDown(String msg) {
        RegisterActivity.this.toast(msg);
        // 60 * 1000 ms with 1000 ms ticks gives a countdown of about one minute in whole seconds.
        countDownTimer = new CodeCountDownTimerV2(binding.btnGetCode, 60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Runs after both registration and the follow-up login have succeeded; it closes the progress
     * dialog and this screen.
     */
    public void onRegisterSuccess() {
        toast(ResourceUtils.getString(R.string.ui_login_registeractivity_01));
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every field is re-read here rather than using the edited Editable, because one watcher
        // serves all three fields.
        String p = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        String pd = binding.etPassword.getText().toString().trim();
        // Password length is checked after trimming, so "abc12" (5 chars) keeps the button
        // disabled and "abc123" enables it.
        boolean enable = p.length() > 0 && !TextUtils.isEmpty(code) && pd.length() > 5;
        binding.ibRegister.setEnabled(enable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        bindListeners();
        bindEventHandler();
        // Starts disabled because afterTextChanged runs only once the user edits a field.
        binding.ibRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Also closes a progress dialog still shown by an unfinished register or login request.
        getDialogManager().dismissDialog();
    }

    public void onRegisterError(String msg) {
        toast(msg);
        getDialogManager().dismissDialog();
    }

    public void bindEventHandler() {
        this.binding.setClick(this);
    }

    public void onCodeError(String msg) {
        toast(msg, Toast.LENGTH_LONG);
        Logger.error("RegisterActivity", ResourceUtils.getString(R.string.ui_login_registeractivity_02));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 65450 and RESULT_OK is used; its EXTRA_AREA value is
        // shown as "+" followed by the area.
        if (requestCode == 65450 && resultCode == RESULT_OK) {
            String selectedArea = data.getStringExtra("EXTRA_AREA");
            binding.tvAreaCode.setText(String.format("+%s", selectedArea));
        }
    }

    @Override
    public void onClick(View v) {
        phone = binding.etPhone.getText().toString();
        switch (v.getId()) {
            // Sends with the area label minus its '+' and the value 1; the subscription is dropped
            // when the activity is destroyed.
            case R.id.btn_get_code:
                if (phone.length() > 0) {
                    CodeModel.get().sendCode(phone, binding.tvAreaCode.getText().toString().replace("+", ""), 1)
                            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(this::startCountDown,
                                    throwable -> {
                                        this.onCodeError(throwable.getMessage());
                                    });
                } else {
                    toast(ResourceUtils.getString(R.string.ui_login_registeractivity_06));
                }
                break;
            case R.id.ib_register:
                // The keyboard is hidden before any check, so it closes even when a toast rejects
                // the attempt.
                hideIME();
                if (!binding.cbAgreement.isChecked()) {
                    toast(ResourceUtils.getString(R.string.ui_login_registeractivity_03));
                    return;
                }
                password = binding.etPassword.getText().toString();
                String code = binding.etCode.getText().toString();
                String area = binding.tvAreaCode.getText().toString().replace("+", "");
                if (!StringUtils.isEmpty(code)) {
                    if (checkInput(phone, password)) {
                        getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_login_registeractivity_04));
                        // The login after registration uses the same phone, password and area, so
                        // the new account is signed in at once; an error from either step reaches
                        // onError.
                        AuthModel.get().register(phone, area, code, password)
                                .flatMap(s -> {
                                    com.orhanobut.logger.Logger.d(s);
                                    return AuthModel.get().login(phone, password, area);
                                })
                                .subscribe(new SingleObserver<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(String o) {
                                        com.orhanobut.logger.Logger.d(o);
                                        onRegisterSuccess();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onRegisterError(e.getMessage());
                                    }
                                });
                    } else {
                        toast(errorMessage);
                    }
                } else {
                    toast(ResourceUtils.getString(R.string.ui_login_registeractivity_05));
                }
                break;
            case R.id.tv_agreement:
                CommonWebViewActivity.start(this, UriProvider.getUserAgreement());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eyes:
                // Switches between the two input types and swaps the eye icon to match. Any type
                // other than the hidden password switches to it.
                if (binding.etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    binding.ivEyes.setImageResource(R.drawable.ic_eyes_open);
                } else {
                    binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    binding.ivEyes.setImageResource(R.drawable.ic_eyes_close);
                }
                // Puts the cursor back at the end of the password after the input type changes.
                binding.etPassword.setSelection(binding.etPassword.getText().length());
                break;
            case R.id.tv_area_code:
                SelectAreaActivity.start(this);
                break;
            case R.id.iv_clear_phone:
                binding.etPhone.setText("");
                break;
            default:
                break;
        }
    }
}
