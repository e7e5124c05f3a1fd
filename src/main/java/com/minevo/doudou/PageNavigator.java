/*
 * Static helpers that build an intent for one screen and start it from any Context. Most go
 * through the private start helper, which adds the new-task flag when the context is not an
 * activity. The user page goes through UserInfoActivity's own launcher, and the two web pages go
 * to CommonWebViewActivity with a URL from UriProvider. The profile-field editor needs a real
 * Activity because it waits for a result.
 */
package com.minevo.doudou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minevo.doudou.ui.login.ForgetPswActivity;
import com.minevo.doudou.ui.login.ModifyInfoActivity;
import com.minevo.doudou.ui.login.RegisterActivity;
import com.minevo.doudou.ui.setting.SettingActivity;
import com.minevo.doudou.ui.user.UserInfoModifyActivity;
import com.minevo.doudou.ui.wallet.activity.MyWalletActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.user.UserInfoActivity;
import com.minevo.xchat_android_core.UriProvider;

/**
 * Opens the app's screens from anywhere (activities, fragments, adapters, the IM router).
 */
public class PageNavigator {

    public static void openUserInfoPage(Context context, long userId) {
        UserInfoActivity.Launcher.start(context, userId);
    }

    /**
     * Same screen as openUserInfoPage; both names lead to UserInfoActivity.Launcher.
     */
    public static void openUserProfile(Context context, long userId) {
        openUserInfoPage(context, userId);
    }

    public static void openUserInfoModifyPage(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        // The id travels under the "userId" key, so UserInfoModifyActivity must read that exact
        // key as a long.
        intent.putExtra("userId", userId);
        start(context, intent);
    }

    /**
     * Opens the text editor for one profile field; the result comes back to the activity under
     * {@code requestCode} (3 nick, 4 description).
     */
    public static void openModifyInfoPage(Activity activity, int requestCode, String title) {
        // This bypasses start because startActivityForResult exists only on Activity, so no
        // new-task flag is ever needed here.
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openRegisterPage(Context context) {
        start(context, new Intent(context, RegisterActivity.class));
    }

    public static void openForgetPswPage(Context context) {
        start(context, new Intent(context, ForgetPswActivity.class));
    }

    public static void openSettingPage(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    public static void openWalletPage(Context context) {
        start(context, new Intent(context, MyWalletActivity.class));
    }

    /** The help page (the FAQ page the server serves). */
    public static void openFaqPage(Context context) {
        // Opens the URL UriProvider gives for the family currency help, so changing that URL
        // changes what this page shows.
        CommonWebViewActivity.start(context, UriProvider.getFamilyCurrencyHelpUrl());
    }

    public static void openContactPage(Context context) {
        CommonWebViewActivity.start(context, UriProvider.getContactUrl());
    }

    private static void start(Context context, Intent intent) {
        // Android refuses to start an activity from a non-activity context, such as the
        // application or a service, without FLAG_ACTIVITY_NEW_TASK. The flag is added only in that
        // case, so normal in-app navigation stays in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
