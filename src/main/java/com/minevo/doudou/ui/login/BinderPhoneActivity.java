/*
 * Lets the user bind a phone number to the signed-in account. The user enters a phone number,
 * requests an SMS code for the area code shown in the area label, then submits the phone, area
 * code and code. The get-code click starts a countdown on its button and sends the code request.
 * The bind click calls bindPhone and then refreshes the current user info. On success it closes
 * the screen, and when opened with startFromIncome it first marks the cached user as bound and
 * rechecks withdrawal. A shared text watcher swaps which of two bind buttons is visible, and
 * picking an area in SelectAreaActivity updates the area label through onActivityResult.
 */
package com.minevo.doudou.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.ui.income.activity.MyIncomeActivity;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;

public class BinderPhoneActivity extends BaseActivity {
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button getCodeButton;
    private Button bindButton;
    private Button bindRequestButton;
    private TextWatcher phoneWatcher;
    /**
     * Replaced by each get-code click that passes validation and cancelled in onDestroy; null
     * until the first such click.
     */
    private CodeCountDownTimer codeTimer;
    /**
     * Read once from the intent extra in onCreate, false when absent; decides whether a successful
     * bind also updates the cached user and runs the income withdrawal check.
     */
    private boolean startFromIncome;
    private TextView areaCodeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_phone);
        initTitleBar(ResourceUtils.getString(R.string.ui_login_binderphoneactivity_01));
        startFromIncome = getIntent().getBooleanExtra("startFromIncome", false);
        // Views must be looked up before initListeners attaches handlers to them, otherwise the
        // listeners would be set on null fields.
        initViews();
        initData();
        initListeners();
    }

    private void initData() {

    }

    private void initViews() {
        phoneInput = findViewById(R.id.et_phone);
        smsCodeInput = findViewById(R.id.et_smscode);
        getCodeButton = findViewById(R.id.btn_get_code);
        bindButton = findViewById(R.id.btn_binder);
        bindRequestButton = findViewById(R.id.btn_binder_request);
        areaCodeView = findViewById(R.id.tv_area_code);
    }

    private void initListeners() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // The label holds the area code with a leading plus, e.g. "+86" becomes "86".
                String areaCode = areaCodeView.getText().toString().replace("+", "");

                Number number = null;
                try {
                    // Integer parsing reads leading digits and throws on text without any, e.g.
                    // "13800" gives 13800, "138ab" gives 138, and "abc" throws, which is logged
                    // and leaves number null.
                    number = NumberFormat.getIntegerInstance().parse(phone);
                } catch (Exception e) {
                    Log.e("bind phone", e.getMessage(), e);
                }

                // Rejects unparseable input, a zero value such as "000", and an empty field,
                // showing a toast and skipping both the countdown and the request.
                if (number == null || number.intValue() == 0 || phone.length() == 0) {
                    Toast.makeText(BasicConfig.INSTANCE.getAppContext(), ResourceUtils.getString(R.string.ui_login_binderphoneactivity_02),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The countdown starts before the request is sent and keeps running if sending
                // fails, since onError only shows the message.
                codeTimer = new CodeCountDownTimer(getCodeButton, 60 * 1000, 1000);
                codeTimer.start();

                // bindToLifecycle ties the request to the activity lifecycle so its callbacks stop
                // once the activity leaves its current state; the server's reply text is shown on
                // success and the error message on failure.
                CodeModel.get().sendCode(phone, areaCode, 4).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        toast(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
            }
        });

        bindRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed in both onSuccess and onError, so every outcome
                // of the chain closes it.
                getDialogManager().showProgressDialog(BinderPhoneActivity.this, ResourceUtils.getString(R.string.ui_login_binderphoneactivity_03));
                String areaCode = areaCodeView.getText().toString().replace("+", "");
                // The SMS code is sent untrimmed while the phone is trimmed; bindPhone's result is
                // replaced by a fresh updateCurrentUserInfo call, so the observer succeeds only
                // when both requests do.
                AuthModel.get().bindPhone(phoneInput.getText().toString().trim(),
                        areaCode, smsCodeInput.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY)).flatMap(
                        userInfo -> UserModel.get().updateCurrentUserInfo()

                ).subscribe(new SingleObserver<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo doubleData) {
                        getDialogManager().dismissDialog();
                        toast(ResourceUtils.getString(R.string.ui_login_binderphoneactivity_04));

                        // The cached login user is flagged as phone-bound before
                        // MyIncomeActivity.checkWithdrawable runs, and the screen finishes either
                        // way.
                        if (startFromIncome) {
                            UserModel.get().getCacheLoginUserInfo().setBindPhone(true);
                            MyIncomeActivity.checkWithdrawable(BinderPhoneActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }

                });
            }
        });

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both inputs share this watcher; bindRequestButton shows only when both fields
                // have text, e.g. phone "138" with an empty code keeps bindButton visible.
                if ((phoneInput.getText() == null || phoneInput.getText().length() <= 0) ||
                        (smsCodeInput.getText() == null || smsCodeInput.getText().length() <= 0)) {
                    bindButton.setVisibility(View.VISIBLE);
                    bindRequestButton.setVisibility(View.GONE);
                } else {
                    bindButton.setVisibility(View.GONE);
                    bindRequestButton.setVisibility(View.VISIBLE);

                }
            }
        };

        phoneInput.addTextChangedListener(phoneWatcher);
        smsCodeInput.addTextChangedListener(phoneWatcher);
        areaCodeView.setOnClickListener(view -> SelectAreaActivity.start(BinderPhoneActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code with RESULT_OK are applied; the returned EXTRA_AREA
        // value is shown with a plus, which the click handlers strip again.
        if (requestCode == 65450) {
            if (resultCode == Activity.RESULT_OK) {
                String areaCode = data.getStringExtra("EXTRA_AREA");
                areaCodeView.setText(String.format("+%s", areaCode));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if a code was requested; the field is null when no get-code click
        // passed validation.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UserInfo userInfo = UserUtils.getUserInfo();
        // Back, for a logged-in user with an empty avatar, logs out instead of leaving the screen
        // and consumes the key; any other key, or any other user, falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && userInfo != null
                && TextUtils.isEmpty(userInfo.getAvatar())) {
            AuthModel.get().logout().subscribe();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
