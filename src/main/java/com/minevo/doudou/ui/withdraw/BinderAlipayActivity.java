/*
 * Screen for binding a withdrawal account using an SMS code. The code is sent to the logged-in
 * user's phone and a 60-second countdown starts on the button. One text watcher swaps the get-code
 * button for a submit button once all three fields are non-empty. A successful bind posts a
 * RefreshInfo event so the withdraw screen reloads, and then this screen finishes.
 */
package com.minevo.doudou.ui.withdraw;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.ui.login.CodeCountDownTimer;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.withdraw.WithdrawModel;
import com.minevo.xchat_android_core.withdraw.bean.RefreshInfo;
import com.minevo.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.trello.rxlifecycle4.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class BinderAlipayActivity extends BaseActivity {

  private EditText phoneEdit;
  private EditText nameEdit;
  private EditText smsCodeEdit;
  private Button getCodeButton;
  private Button bindButton;
  private Button submitButton;
  private TextView tipView;

  private CodeCountDownTimer countDownTimer;
  private TextWatcher textWatcher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_binder_alipay);
    initTitleBar(ResourceUtils.getString(R.string.ui_withdraw_binderalipayactivity_01));
    bindViews();
    initData();
    setListeners();
  }

  private void bindViews() {
    phoneEdit = (EditText) findViewById(R.id.et_phone);
    nameEdit = (EditText) findViewById(R.id.et_name);

    smsCodeEdit = (EditText) findViewById(R.id.et_smscode);
    // Limits the SMS code field to 5 characters.
    smsCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

    getCodeButton = (Button) findViewById(R.id.btn_get_code);
    bindButton = (Button) findViewById(R.id.btn_binder);
    submitButton = (Button) findViewById(R.id.btn_binder_request);
    tipView = (TextView) findViewById(R.id.tv_tip);
  }

  private void setListeners() {
    getCodeButton.setOnClickListener(v -> {
      // 启动倒计时
      countDownTimer = new CodeCountDownTimer(getCodeButton, 60 * 1000, 1000);
      countDownTimer.start();

      // The code goes to the cached login phone, not to the number typed in phoneEdit.
      String currentPhone = UserModel.get().getCacheLoginUserInfo().getPhone();
      CodeModel.get()
              .sendCode(currentPhone, "", 5)
              .compose(bindToLifecycle())
              .subscribe(new BindAlipaySubscriber(this));
      // Clears any earlier hint at once; BindAlipaySubscriber writes a fresh one when the request
      // succeeds.
      tipView.setText("");
    });

    submitButton.setOnClickListener(v -> {
      WithdrawModel.get()
              .binderAlipay(phoneEdit.getText().toString(),
                      nameEdit.getText().toString(), smsCodeEdit.getText().toString())
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(aBoolean -> {
                onBindSuccess();
              }, throwable -> {
                toast(throwable.getMessage());
              });
    });

    // The three fields share one watcher, so a change in any field re-checks all of them.
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (phoneEdit.getText() != null && phoneEdit.getText().length() > 0
                && nameEdit.getText() != null&& nameEdit.getText().length() > 0
                && smsCodeEdit.getText() != null&& smsCodeEdit.getText().length() > 0) {
          bindButton.setVisibility(View.GONE);
          submitButton.setVisibility(View.VISIBLE);
        } else {
          bindButton.setVisibility(View.VISIBLE);
          submitButton.setVisibility(View.GONE);
        }
      }
    };
    phoneEdit.addTextChangedListener(textWatcher);
    nameEdit.addTextChangedListener(textWatcher);
    smsCodeEdit.addTextChangedListener(textWatcher);
  }

  private void initData() {
    WithdrawInfo withdrawInfo = (WithdrawInfo) getIntent().getSerializableExtra("withdrawInfo");
    // Fields are pre-filled only when the info was passed and a phone is bound. The stored account
    // goes into the phone field, with the cursor placed at its end.
    if (withdrawInfo != null && !withdrawInfo.isNotBoundPhone) {
      if (withdrawInfo.alipayAccount != null) {
        phoneEdit.setText(withdrawInfo.alipayAccount);
        phoneEdit.setSelection(withdrawInfo.alipayAccount.length());
      }
      nameEdit.setText(withdrawInfo.alipayAccountName);
    }
  }

  public void onBindSuccess() {
    toast(ResourceUtils.getString(R.string.ui_withdraw_binderalipayactivity_04));
    // 发送event
    EventBus.getDefault().post(new RefreshInfo());
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * Keeps the first 3 characters and everything from index 7 on. For example, 13812345678 becomes
   * 138****5678. A phone shorter than 7 characters makes substring throw, the exception is
   * swallowed, and the hint stays empty.
   */
  public void showMaskedPhone() {
    UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
    if (cacheLoginUserInfo == null || TextUtils.isEmpty(cacheLoginUserInfo.getPhone())) {
      return;
    }

    try {
      tipView.setText(ResourceUtils.getString(R.string.ui_withdraw_binderalipayactivity_02) + cacheLoginUserInfo.getPhone().substring(0, 3)
              + "****" + cacheLoginUserInfo.getPhone().substring(7) + ResourceUtils.getString(R.string.ui_withdraw_binderalipayactivity_03));
    } catch (Exception ignore) {
    }
  }
}
