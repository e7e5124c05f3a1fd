package com.minevo.doudou.image;

import android.app.Activity;
import android.content.Intent;

import com.minevo.doudou.ui.login.ForgetPswActivity;
import com.minevo.doudou.ui.setting.VerifyPhoneActivity;

/**
 * Opens the screens that get a user past a forgotten password.
 */
public final class PasswordRouter {
    private PasswordRouter() {
    }

    /**
     * From the login screen: resetting the login password with an SMS code.
     */
    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, ForgetPswActivity.class));
    }

    /**
     * A forgotten payment password: the bound phone is verified by SMS first, then the new
     * payment password is set.
     */
    public static void openForgetPayPassword(Activity activity) {
        if (activity == null) {
            return;
        }
        VerifyPhoneActivity.start(activity, true);
    }

    /**
     * The payment-password dialog's "forgot" link; the same flow as openForgetPayPassword.
     */
    public static void openForgetPassword(Activity activity) {
        openForgetPayPassword(activity);
    }
}
