/*
 * Runs the login screen, which offers account-and-password login with an area code plus Google,
 * Facebook and LINE sign-in. Every login path first requires the agreement checkbox to be ticked,
 * then shows a dialog, starts an RxJava request from AuthModel bound to the activity's DESTROY
 * event, and fires analytics events. Success closes the screen, and so does any LoginEvent posted
 * on EventBus. Failure dismisses the dialog and shows either a ban dialog or a toast. The
 * emailLogin flag and the area-code text view are the state shared between the mode toggle, the
 * country picker result and the login request.
 */
package com.minevo.doudou.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.databinding.ActivityLoginBinding;
import com.minevo.doudou.image.PasswordRouter;
import com.minevo.doudou.other.activity.UserAgreementSpan;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.LoginEvent;
import com.minevo.xchat_android_core.auth.exception.BanAccountException;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ClickUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(R.layout.activity_login)
public class LoginActivity extends BaseBindingActivity<ActivityLoginBinding>
        implements View.OnClickListener, TextWatcher {
    /**
     * Current input mode, false for phone with area code and true for email; it is flipped only by
     * the iv_change_type button and decides whether an area code is sent with the login request.
     */
    private boolean emailLogin;

    /**
     * Returns true when the user has NOT ticked the agreement box, after showing a toast, so
     * callers write "if (checkAgreement()) return;" to block the action.
     */
    private boolean checkAgreement() {
        if (mBinding.agreeCheckBox.isChecked()) {
            return false;
        }
        toast(ResourceUtils.getString(R.string.ui_login_loginactivity_030));
        return true;
    }

    /**
     * A BanAccountException becomes a dialog whose text is two resource strings around the
     * exception message, followed by the ban date formatted with a pattern from resources; any
     * other error is shown as a toast of its message.
     */
    private void showLoginError(Throwable throwable) {
        if (throwable instanceof BanAccountException) {
            BanAccountException e = (BanAccountException) throwable;
            String message = ResourceUtils.getString(R.string.ui_login_loginactivity_024) + e.getMessage() + ResourceUtils.getString(R.string.ui_login_loginactivity_025);
            // Records where the date begins, so that only the date part is coloured by the span
            // below.
            int lastNameIndex = message.length();
            message += new SimpleDateFormat(ResourceUtils.getString(R.string.ui_login_loginactivity_026), Locale.getDefault()).format(new Date(e.getDate()));
            SpannableString spanMessage = new SpannableString(message);
            spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor)),
                    lastNameIndex, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.ui_login_loginactivity_027), spanMessage, ResourceUtils.getString(R.string.ui_login_loginactivity_028), ResourceUtils.getString(R.string.ui_login_loginactivity_029), null);
            return;
        }
        toast(throwable.getMessage());
    }

    /**
     * Runs only when the activity was started with KICK_OUT set to true; it asks the NIM
     * AuthService which client type caused the kick and builds the dialog reason from that.
     */
    private void checkKickOut() {
        if (getIntent().getBooleanExtra("KICK_OUT", false)) {
            String reason;
            int clientType = NIMClient.getService(AuthService.class).getKickedClientType();
            // Three client-type values each map to their own reason string, and every other value
            // falls back to a generic reason.
            switch (clientType) {
                case 16:
                    reason = ResourceUtils.getString(R.string.ui_login_loginactivity_03);
                    break;

                case 4:
                    reason = ResourceUtils.getString(R.string.ui_login_loginactivity_04);
                    break;
                case 32:
                    reason = ResourceUtils.getString(R.string.ui_login_loginactivity_05);
                    break;
                default:
                    reason = ResourceUtils.getString(R.string.ui_login_loginactivity_06);
            }
            // The OK listener is empty, so closing the dialog only dismisses it and leaves the
            // user on the login screen.
            getDialogManager().showOkDialog(ResourceUtils.getString(R.string.ui_login_loginactivity_07) + reason + ResourceUtils.getString(R.string.ui_login_loginactivity_08),
                    ResourceUtils.getString(R.string.ui_login_loginactivity_09), true, true, false, false, new ConfirmDialog.OnOkListener() {
                        @Override
                        public void onOk() {

                        }
                    });
        }
    }

    /**
     * Passes show for both boolean arguments of the dialog manager, so one flag controls both
     * settings together.
     */
    private void showProgressDialog(String str, boolean show, final DialogInterface.OnDismissListener onDismissListener) {
        getDialogManager().showProgressDialog(this, str, show, show, onDismissListener);
    }

    /**
     * Opens the screen without the kick-out notice.
     */
    public static void start(Context context) {
        startWithKickOut(context, false);
    }

    /**
     * The KICK_OUT extra written here is read back by checkKickOut during onCreate.
     */
    public static void startWithKickOut(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("KICK_OUT", kickOut);
        context.startActivity(intent);
    }

    /**
     * Called for both codeEdit and phoneEdit, since init registers this activity on both fields;
     * the button is enabled only when codeEdit is non-empty after trimming and phoneEdit has at
     * least 6 trimmed characters, so "abc12" (5) keeps it disabled and "abc123" (6) enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String codeText = mBinding.codeEdit.getText().toString().trim();
        String phoneText = mBinding.phoneEdit.getText().toString().trim();
        mBinding.backButton.setEnabled(!TextUtils.isEmpty(codeText) && phoneText.length() > 5);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Slides the phone input layout in from one full width to the right while the password layout
     * shifts 20% of its width left and is hidden; passing false plays the reverse. Each animation
     * lasts 300 ms, and visibility is set right after the animation starts, so the final state
     * does not depend on the animation finishing.
     */
    public void showPhoneLoginPanel(boolean show) {
        if (show) {
            mBinding.divider.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(300);
            mBinding.phoneInputLayout.startAnimation(anim);
            mBinding.phoneInputLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animSwicth = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animSwicth.setDuration(300);
            mBinding.passwordLayout.startAnimation(animSwicth);
            mBinding.passwordLayout.setVisibility(View.GONE);
        } else {
            TranslateAnimation animSwicth = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.2f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animSwicth.setDuration(300);
            mBinding.passwordLayout.startAnimation(animSwicth);
            mBinding.passwordLayout.setVisibility(View.VISIBLE);

            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(300);
            mBinding.phoneInputLayout.startAnimation(anim);
            mBinding.phoneInputLayout.setVisibility(View.GONE);
            mBinding.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Turns off the button enabled by afterTextChanged until both fields hold text, attaches the
     * text listeners and makes the agreement wording in the checkbox label clickable.
     */
    @Override
    protected void init() {
        initTitleBar();
        mBinding.setClickListener(this);
        mBinding.backButton.setEnabled(false);
        mBinding.phoneEdit.addTextChangedListener(this);
        mBinding.codeEdit.addTextChangedListener(this);

        String text = mBinding.agreeCheckBox.getText().toString();
        // LinkMovementMethod is required for the clickable span to receive taps inside the
        // checkbox text.
        mBinding.agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString ss = new SpannableString(text);
        String userAgreementText = ResourceUtils.getString(R.string.ui_login_loginactivity_02);
        // The span covers the last occurrence of the agreement string in the label, so the label
        // must contain that string; otherwise lastIndexOf gives -1 and setSpan rejects the
        // negative start.
        ss.setSpan(new UserAgreementSpan("#E437D9"), text.lastIndexOf(userAgreementText),
                text.lastIndexOf(userAgreementText) + userAgreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.agreeCheckBox.setText(ss);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 65450 with RESULT_OK is handled; the returned area is
        // stored as "+<area>", for example "44" becomes "+44", and the login request later strips
        // the plus sign again.
        if (requestCode == 65450 && resultCode == RESULT_OK) {
            mBinding.forgetPasswordText.setText(String.format("+%s", data.getStringExtra("EXTRA_AREA")));
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the Google, Facebook and LINE branches for their analytics parameters.
        Map<String, String> param = new HashMap<>();
        switch (v.getId()) {
            //电话登录
            case R.id.ib_login:
                // Order matters: the agreement check comes first, then analytics and hiding the
                // keyboard, then input checks, so an unticked box stops everything before any
                // event is logged.
                if (checkAgreement()) {
                    return;
                }
                StatUtil.onEvent("login_phone_click", ResourceUtils.getString(R.string.ui_login_loginactivity_019));
                hideIME();
                if (mBinding.codeEdit.getText().toString().length() == 0) {
                    toast(ResourceUtils.getString(R.string.ui_login_loginactivity_020));
                    return;
                }
                // Outside 6 to 16 characters the click returns silently with no message.
                if (mBinding.phoneEdit.getText().toString().length() < 6 || mBinding.phoneEdit.getText().toString().length() > 16) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // In phone mode the area code is the view's text without the plus sign, for
                // example "+44" sends "44"; in email mode an empty string is sent instead.
                AuthModel.get().login(mBinding.codeEdit.getText().toString(),
                        mBinding.phoneEdit.getText().toString(), !emailLogin ? mBinding.forgetPasswordText.getText().toString().replace("+", "") : "")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnError(throwable -> {
                            getDialogManager().dismissDialog();
                            showLoginError(throwable);
                        })
                        .subscribe(uid -> {
                            getDialogManager().dismissDialog();
                            finish();
                        }, throwable -> {
                        });
                // The progress dialog and the analytics event follow the subscribe call, so they
                // are issued whatever the request outcome.
                showProgressDialog(ResourceUtils.getString(R.string.ui_login_loginactivity_021), true, null);
                params.put("loginType", "mobile");
                StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_LOGIN, ResourceUtils.getString(R.string.ui_login_loginactivity_022), params);
                break;
            // Only reveals the phone panel; the agreement check still guards it.
            case R.id.tv_phone_login:
                if (checkAgreement()) {
                    return;
                }
                showPhoneLoginPanel(true);
                break;
            case R.id.iv_change_type:
                // The branch reads the old mode before the flag is flipped below: in email mode it
                // switches the UI to phone login, showing the area code view and using 15dp left
                // padding, and otherwise it hides the area code and uses 25dp.
                if (emailLogin) {
                    mBinding.titleText.setText(ResourceUtils.getString(R.string.m86));
                    mBinding.forgetPasswordText.setVisibility(View.VISIBLE);
                    //手机号码登录
                    mBinding.codeEdit.setHint(R.string.layout_activity_login_01);
                    mBinding.codeEdit.setPadding(ScreenUtil.dip2px(15), 0, 0, 0);
                } else {
                    mBinding.titleText.setText(ResourceUtils.getString(R.string.m85));
                    mBinding.forgetPasswordText.setVisibility(View.GONE);
                    //邮箱登录
                    mBinding.codeEdit.setHint(R.string.layout_activity_login_06);
                    mBinding.codeEdit.setPadding(ScreenUtil.dip2px(25), 0, 0, 0);
                }
                emailLogin = !emailLogin;
                break;
            //choose country
            case R.id.tv_area_code:
                // The chosen country comes back through onActivityResult and updates the area code
                // text.
                SelectAreaActivity.start(this);
                break;
            case R.id.tv_register:
                // Clicks within 500 ms of the previous one are ignored, so the register page
                // cannot be opened twice.
                if (ClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                StatUtil.onEvent("login_phone_register_click", ResourceUtils.getString(R.string.ui_login_loginactivity_023));
                PageNavigator.openRegisterPage(this);
                break;
            case R.id.tv_forgetPwd:
                PageNavigator.openForgetPswPage(this);
                break;
            case R.id.iv_eyes:
                // Switches phoneEdit between masked and visible password input and swaps the eye
                // icon to match.
                if (mBinding.phoneEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    //眼睛打开，显示密码
                    mBinding.phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mBinding.logoImage.setImageResource(R.drawable.ic_eyes_open);
                } else {
                    mBinding.phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.logoImage.setImageResource(R.drawable.ic_eyes_close);
                }
                // Moves the cursor back to the end of the text after the input type change.
                mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().length());
                break;
            //google 登录
            case R.id.tv_google_login:
                if (checkAgreement()) {
                    return;
                }
                // The loading dialog stays up until onSuccess or onError dismisses it; the
                // subscription is cut on DESTROY, so neither callback runs after the activity is
                // destroyed.
                getDialogManager().showLoadingDialog(this, ResourceUtils.getString(R.string.ui_login_loginactivity_016));
                AuthModel.get().googleLogin()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                getDialogManager().dismissDialog();
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getDialogManager().dismissDialog();
                                showLoginError(e);
                                e.printStackTrace();
                            }
                        });
                // Analytics are recorded right after subscribing, before the sign-in result is
                // known.
                param.put("loginType", "qq");
                StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_LOGIN, ResourceUtils.getString(R.string.ui_login_loginactivity_017), param);
                StatUtil.onEvent("login_qq_click", ResourceUtils.getString(R.string.ui_login_loginactivity_018));
                break;
            case R.id.tv_link_people:
                PasswordRouter.open(this);
                break;
            //facebook 登录
            case R.id.tv_facebook_login:
                if (checkAgreement()) {
                    return;
                }
                StatUtil.onEvent("login_wx_click", ResourceUtils.getString(R.string.ui_login_loginactivity_010));
                getDialogManager().showLoadingDialog(this, ResourceUtils.getString(R.string.ui_login_loginactivity_011));
                // Same flow as Google sign-in: the loading dialog is dismissed in both callbacks,
                // success closes the screen and failure goes through showLoginError.
                AuthModel.get().facebookLogin()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                getDialogManager().dismissDialog();
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getDialogManager().dismissDialog();
                                showLoginError(e);
                            }
                        });

                param.put("loginType", "wechat");
                StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_LOGIN, ResourceUtils.getString(R.string.ui_login_loginactivity_012), param);
                break;
            //line登录
            case R.id.tv_line_login:
                if (checkAgreement()) {
                    return;
                }
                getDialogManager().showLoadingDialog(this, ResourceUtils.getString(R.string.ui_login_loginactivity_013));
                // Same flow as the other third-party logins, with its own loading text and
                // analytics keys.
                AuthModel.get().lineLogin()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                getDialogManager().dismissDialog();
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getDialogManager().dismissDialog();
                                showLoginError(e);
                            }
                        });
                param.put("loginType", "qq");
                StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_LOGIN, ResourceUtils.getString(R.string.ui_login_loginactivity_014), param);
                StatUtil.onEvent("login_qq_click", ResourceUtils.getString(R.string.ui_login_loginactivity_015));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        checkKickOut();

        setSwipeBackEnable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back first hides the phone login panel when it is visible; otherwise it moves the whole task
     * to the background instead of finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBinding.phoneInputLayout.getVisibility() == View.VISIBLE) {
                onLeftClickListener();
                return true;
            }
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title bar's left action does the same as Back while the phone panel is open and hides
     * that panel.
     */
    @Override
    protected void onLeftClickListener() {
        showPhoneLoginPanel(false);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; runs on the main thread, so it can
     * touch dialogs and finish the activity whichever login path raised the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        //完成登录时间后直接关闭登录页面
        getDialogManager().dismissDialog();
        finish();
    }
}
