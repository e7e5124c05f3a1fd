/*
 * Settings hub that shows the account's binding, password and phone state and routes each row tap
 * to its own screen. onCreate builds the layout and registers with EventBus. Each onResume redraws
 * from the cached user through refreshUserView, then calls initData to request fresh user and
 * withdraw info; the user result triggers another redraw. onClick either navigates or logs out. A
 * LogoutEvent delivered on the main thread closes the screen, and onDestroy unregisters from
 * EventBus.
 */
package com.minevo.doudou.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.databinding.SettingsBaseBinding;
import com.minevo.doudou.ui.im.avtivity.BlackListManageActivity;
import com.minevo.doudou.ui.login.BinderPhoneActivity;
import com.minevo.doudou.ui.user.AboutActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.PreferencesUtils;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.withdraw.WithdrawModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    private SettingsBaseBinding binding;
    /**
     * Set from the network result or from the cache, and read by onClick to gate the phone and
     * password rows.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setClick(this);

        initTitleBar(ResourceUtils.getString(R.string.ui_setting_settingactivity_01));

        // Registration is paired with the unregister in onDestroy; without it, onLogoutEvent would
        // never be called.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("CheckResult")
    private void initData() {
        binding.tvVersion.setText("V" + BasicConfig.getLocalVersionName(getApplicationContext()));
        // On success, stores the user and redraws. Errors are swallowed, so the screen keeps
        // whatever the cached view showed.
        UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(), true)
                .compose(bindToLifecycle())
                .subscribe(userInfo -> {
                    this.userInfo = userInfo;
                    refreshUserView();
                }, throwable -> {});

        // Both the withdraw info result and any error are discarded in this subscription.
        WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe(withdrawInfo -> {
                }, throwable -> {});
    }

    private void refreshUserView() {
        // The lab row is visible only in debuggable builds.
        if (BasicConfig.INSTANCE.isDebuggable()) {
            binding.rlyLab.setVisibility(View.VISIBLE);
        } else {
            binding.rlyLab.setVisibility(View.GONE);
        }

        // The view is drawn from the cached login user, which replaces whatever userInfo held.
        // With no cached user, nothing below this point is updated.
        userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null)
            return;
        // A third-party profile with a non-empty user name takes precedence. Otherwise bindType
        // picks the labels: 1 has its own pair of strings, while 2, 5, 6 and 7 show a platform
        // name. Any other value hides the binding row.
        if(AuthModel.get().getThirdUserInfo() != null &&
                !TextUtils.isEmpty(AuthModel.get().getThirdUserInfo().getUserName())){
            binding.tvBindType.setText(AuthModel.get().getThirdUserInfo().getPlatform());
            binding.tvBindAccount.setText(AuthModel.get().getThirdUserInfo().getUserName());
        }else if (userInfo.getBindType() == 1) {
            binding.tvBindType.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_02));
            binding.tvBindAccount.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_03));
        } else if (userInfo.getBindType() == 2) {
            binding.tvBindType.setText("QQ");
            binding.tvBindAccount.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_04));
        } else if (userInfo.getBindType() == 5) {
            binding.tvBindType.setText("Google");
            binding.tvBindAccount.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_04));
        } else if (userInfo.getBindType() == 6) {
            binding.tvBindType.setText("LINE");
            binding.tvBindAccount.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_04));
        } else if (userInfo.getBindType() == 7) {
            binding.tvBindType.setText("Facebook");
            binding.tvBindAccount.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_04));
        } else {
            binding.rlyBindAccount.setVisibility(View.GONE);
        }

        // The labels change only when a password is not bound; a bound password keeps the layout's
        // default text.
        if (!userInfo.isBindPasswd()) {
            binding.tvLoginPwd.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_05));
        }
        if (!userInfo.isBindPaymentPwd()) {
            binding.tvPayPwd.setText(ResourceUtils.getString(R.string.ui_setting_settingactivity_06));
        }

        // When no phone is bound, the state text is cleared instead of showing a number.
        if (userInfo.isBindPhone()) {
            binding.tvPhone.setText(userInfo.getPhone());
        } else {
            binding.tvPhoneState.setText("");
        }
        binding.switchLoginNotice.setChecked(userInfo.isFirstLoginRemindMenuState());
        binding.rlyLoginNotice.setVisibility(userInfo.isFirstLoginRemindMenuShow() ? View.VISIBLE : View.GONE);
        // A new listener is set on every refresh, replacing the previous one. The switch has
        // already toggled itself when tapped, so on failure doOnError flips it back to undo the
        // tap and shows the error.
        binding.switchLoginNotice.setOnClickListener(v ->
                UserModel.get().switchOtherLoginNotice()
                        .doOnError(throwable -> {
                            toast(throwable.getMessage());
                            binding.switchLoginNotice.setChecked(!binding.switchLoginNotice.isChecked());
                        })
                        .subscribe(aBoolean -> {
                    // The emitted boolean selects which statistics event is logged: true logs the
                    // open event, false logs the close event.
                    if (aBoolean) {
                        StatUtil.onEvent("newuserlogin_open", ResourceUtils.getString(R.string.ui_setting_settingactivity_08));
                    } else {
                        StatUtil.onEvent("newuserlogin_close", ResourceUtils.getString(R.string.ui_setting_settingactivity_09));
                    }
                }, throwable -> {})
        );
    }

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Falls back to the cached user when no network result has arrived. While both are absent,
		// the phone and password rows do nothing.
		if (userInfo == null) {
			userInfo = UserModel.get().getCacheLoginUserInfo();
		}
		switch (view.getId()) {
			case R.id.rly_binder: {
			UserInfo userInfo = this.userInfo;
			if (userInfo == null) {
				return;
			}
			if (userInfo.isBindPhone()) {
				// A bound phone leads to verification; an unbound one leads to binding.
				startActivity(new Intent(SettingActivity.this, VerifyPhoneActivity.class));
			} else {
				startActivity(new Intent(SettingActivity.this, BinderPhoneActivity.class));
			}
			break;
			}
			case R.id.rly_login_pwd:
			if (userInfo == null) {
				return;
			}
			// Mode 1 is the login password. ModifyPwdActivity switches it to mode 4 when no login
			// password is bound.
			ModifyPwdActivity.startWithType(this,1);
			break;
			case R.id.rly_pay_pwd:
			if (userInfo == null) {
				return;
			}
			// Mode 2 is the payment password. ModifyPwdActivity switches it to mode 3 when no
			// payment password is bound.
			ModifyPwdActivity.startWithType(this,2);
			break;
			case R.id.rly_update:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
			case R.id.btn_login_out:
			// The logout stream is bound to this activity's DESTROY event. The preference flag is
			// set and the screen closes without waiting for the logout result.
			AuthModel.get().logout().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
			PreferencesUtils.setFristQQ(true);
			finish();
			break;
			case R.id.rly_contact_us:
			PageNavigator.openContactPage(this);
			break;

			case R.id.rly_privacy_statement:
			CommonWebViewActivity.start(this, UriProvider.getPrivacyStatement());
			break;
			case R.id.rly_agreement:
			CommonWebViewActivity.start(this, UriProvider.getUserAgreement());
			break;
			case R.id.rly_community_norms:
			CommonWebViewActivity.start(this, UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/rules/community-norms.html");
			break;
			case R.id.tv_black_manager:
			BlackListManageActivity.start(this);
			break;
			case R.id.rly_privacy:
			startActivity(new Intent(context, PrivacySettingActivity.class));
			break;
			case R.id.rly_language:
			SelectLanguageActivity.start(this);
			break;
			case R.id.rly_lab:
			startActivity(new Intent(SettingActivity.this, LabActivity.class));
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so changes made in screens opened from here, such as a
        // new password or a bound phone, appear on return.
        refreshUserView();
        initData();
    }
}
