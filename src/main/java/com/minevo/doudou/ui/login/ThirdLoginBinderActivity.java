/*
 * Phone binding screen: the user enters a phone number and an SMS code, accepts the agreement, and
 * the number is bound to the current account, after which AddUserInfoActivity opens and this
 * screen closes. Pressing the get-code button starts a 60-second CodeCountDownTimerV2 at once and
 * sends the code in parallel. afterTextChanged gates the bind button and, outside a countdown, the
 * get-code button. Leaving is handled two ways: the back icon logs out and finishes, while the
 * system back key only moves the task to the background.
 */
package com.minevo.doudou.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.ActivityThirdLoginBinderBinding;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.utils.Logger;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 绑定手机
 *
 */
public class ThirdLoginBinderActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Assigned on each get-code press and cancelled in onDestroy so no tick touches the button
     * after the screen is gone.
     */
    private CodeCountDownTimerV2 countDownTimer;

    private ActivityThirdLoginBinderBinding binding;

    private String phone;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ThirdLoginBinderActivity.class));
    }

    public void bindListeners() {
        binding.etPhone.addTextChangedListener(this);
        binding.etCode.addTextChangedListener(this);
    }

    /**
     * Only shows the message returned by a successful send; the countdown was started before the
     * request.
     */
    public void onCodeSent(String msg) {
        toast(msg);
    }

    public void bindEventHandler() {
        this.binding.setClick(this);
    }

    public void onCodeError(String msg) {
        toast(msg, Toast.LENGTH_LONG);
        Logger.error("RegisterActivity", ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_01));
    }

    /**
     * Runs after an edit in either field; the button label is read to tell whether a countdown is
     * running.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String p = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        String pd = binding.btnGetCode.getText().toString();
        // The bind button needs at least 6 trimmed phone characters and a non-empty code, so
        // "12345" keeps it disabled.
        binding.ibRegister.setEnabled(p.length() >= 6 && !TextUtils.isEmpty(code));
        // The get-code button is only touched while its label equals one of two fixed resource
        // strings; any other label leaves its enabled state to the timer.
        if (ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_06).equals(pd)
                || ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_07).equals(pd)) {
            binding.btnGetCode.setEnabled(p.length() >= 6);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 65450 and RESULT_OK is used; the EXTRA_AREA value is
        // shown after a "+", which the send and bind calls strip off.
        if (requestCode == 65450 && resultCode == RESULT_OK) {
            String selectedArea = data.getStringExtra("EXTRA_AREA");
            binding.tvAreaCode.setText(String.format("+%s", selectedArea));
        }
    }

    @Override
    public void onClick(View v) {
        phone = binding.etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (phone.length() > 0) {
                    // The timer is started on the press itself, so the button is disabled even if
                    // sending then fails.
                    countDownTimer = new CodeCountDownTimerV2(binding.btnGetCode, 60 * 1000, 1000);
                    countDownTimer.start();
                    // Sends with the area label minus its '+' and the value 4; the subscription is
                    // dropped when the activity is destroyed.
                    CodeModel.get().sendCode(phone, binding.tvAreaCode.getText().toString().replace("+", ""), 4)
                            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(String o) {
                                    onCodeSent(o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    onCodeError(e.getMessage());
                                }
                            });
                } else {
                    toast(ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_05));
                }
                break;
            case R.id.iv_back:
                // The back icon signs the user out before closing, so leaving here does not keep
                // the login that is still waiting for a phone binding.
                AuthModel.get().logout().subscribe();
                finish();
                break;
            case R.id.tv_agreement:
                CommonWebViewActivity.start(this, UriProvider.getUserAgreement());
                break;
            case R.id.ib_register:
                if (!binding.cbAgreement.isChecked()) {
                    toast(ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_02));
                    return;
                }
                getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_03));
                // Fields are read again here, not from the phone field set at the top, and sent
                // as-is with the area digits.
                AuthModel.get().bindPhone(binding.etPhone.getText().toString(),
                        binding.tvAreaCode.getText().toString().replace("+", ""),
                        binding.etCode.getText().toString())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(String o) {
                                getDialogManager().dismissDialog();
                                toast(ResourceUtils.getString(R.string.ui_login_thirdloginbinderactivity_04));
                                // A successful binding leads on to AddUserInfoActivity, and this
                                // screen finishes so back does not return to it.
                                AddUserInfoActivity.start(context);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getDialogManager().dismissDialog();
                                toast(e.getMessage());
                            }
                        });
                break;
            case R.id.iv_clear_phone:
                binding.etPhone.setText("");
                break;
            case R.id.tv_area_code:
                SelectAreaActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_third_login_binder);
        // Swipe-back is off, so the screen can only be left through the back icon, a successful
        // binding, or the back key handled in onKeyDown.
        setSwipeBackEnable(false);
        bindListeners();
        bindEventHandler();
        binding.ibRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getDialogManager().dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the whole task to the background instead of finishing, so the screen
        // and its state stay as they are.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
