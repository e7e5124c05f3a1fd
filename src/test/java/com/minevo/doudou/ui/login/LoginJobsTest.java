/*
 * Drives the login, registration, forgotten-password and first-profile screens under Robolectric
 * against the shared in-process backend from TestBackend, then checks both the screen and what the
 * backend's store recorded. Each test builds its activity, types into its views and clicks as a
 * user would. It then pumps the main looper, in short polling loops or through Screens.waitFor,
 * until the screen finishes or a toast appears. The store and the AuthModel login state carry over
 * between tests, so each test uses its own phone number and compares uids instead of assuming a
 * fresh state.
 */
package com.minevo.doudou.ui.login;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.minevo.doudou.R;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.user.UserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

/** Logging in by phone and password on the login screen, as a person types and taps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class LoginJobsTest {

    /**
     * Set once in startBackend before any test runs; the same store instance serves every test in
     * the class, which is why each test registers a different phone number.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /** Types the account and password, ticks the agreement and taps login; waits for the answer. */
    private static LoginActivity logIn(String phone, String password) throws InterruptedException {
        // Builds a fresh LoginActivity on every call. The agreement box is ticked and an area code
        // delivered before the fields are filled, and the assertTrue checks that the login button
        // is enabled after these steps.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mBinding.agreeCheckBox.setChecked(true);
        // Calls onActivityResult directly instead of starting the picker, so no SelectAreaActivity
        // runs and the account is sent with area code 86.
        login.onActivityResult(65450, Activity.RESULT_OK, new Intent().putExtra("EXTRA_AREA", "86")); // area picker's answer
        login.mBinding.codeEdit.setText(phone);      // the screen reads the account from codeEdit
        login.mBinding.phoneEdit.setText(password);  // and the password from phoneEdit
        assertTrue(login.mBinding.backButton.isEnabled());
        login.mBinding.backButton.performClick();
        // Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each round
        // so the backend's answer is delivered. It stops early once the screen finishes or any
        // toast appears. A toast shown earlier in the same test would end the loop at once, which
        // is why the reset-password test calls ShadowToast.reset before its logIn.
        for (int i = 0; i < 500 && !login.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns the activity whether or not the login went through; callers judge the outcome
        // from isFinishing and the latest toast.
        return login;
    }

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        // register returns the new account's uid, which is then compared with both the auth state
        // and the cached user info.
        long uid = backend.store.register("86", "13900600001", "secret1");

        LoginActivity login = logIn("13900600001", "secret1");

        // The latest toast text is the assertion message, so a refused login reports the reason
        // the screen showed.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), login.isFinishing());
        assertEquals(uid, AuthModel.get().getCurrentUid());
        // The user info can still be absent when the screen finishes, so it is polled for in the
        // same way, for up to about 5 seconds.
        for (int i = 0; i < 500 && UserModel.get().getCacheLoginUserInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(uid, UserModel.get().getCacheLoginUserInfo().getUid());
    }

    @Test
    public void registerAndAreaCodeOpenTheirPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        com.minevo.doudou.Screens.later(); // an earlier test's tap on the shared clock would count as a double tap
        login.mBinding.registerText.performClick();
        // Only the class name in the next started intent is checked; the register screen itself is
        // not built.
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.mBinding.forgetPasswordText.performClick(); // the area code shown before the phone
        assertEquals(SelectAreaActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theProfileFormSendsNickAndGenderAndCloses() throws Exception {
        // TestBackend.login returns the uid of the logged-in account, whose user record the form
        // is expected to update.
        long uid = TestBackend.login();
        AddUserInfoActivity form = Robolectric.buildActivity(AddUserInfoActivity.class).setup().get();

        // Choosing rb_woman is expected to reach the store as gender 2, checked at the end.
        form.findViewById(R.id.rb_woman).performClick();
        ((EditText) form.findViewById(R.id.tv_nick)).setText("Neo");
        form.findViewById(R.id.ok_btn).performClick();
        for (int i = 0; i < 500 && !form.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(form.isFinishing());
        assertEquals("Neo", backend.store.user(uid).get("nick"));
        assertEquals(2, backend.store.user(uid).get("gender"));
    }

    @Test
    public void theProfileFormRefusesAnEmojiNickAndSendsItTrimmed() throws Exception {
        long uid = TestBackend.login();
        // Remembers the stored nick so that the refused save can be shown to leave it untouched.
        Object nick = backend.store.user(uid).get("nick");
        AddUserInfoActivity form = Robolectric.buildActivity(AddUserInfoActivity.class).setup().get();
        form.findViewById(R.id.rb_man).performClick();

        ((EditText) form.findViewById(R.id.tv_nick)).setText("\uD83D\uDE00");
        form.findViewById(R.id.ok_btn).performClick();
        // A single idle is enough because the refusal toast is expected without waiting for the
        // backend.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.ui_login_adduserinfoactivity_02), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(nick, backend.store.user(uid).get("nick"));

        ((EditText) form.findViewById(R.id.tv_nick)).setText("  Neo  ");
        form.findViewById(R.id.ok_btn).performClick();
        for (int i = 0; i < 500 && !form.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Neo", backend.store.user(uid).get("nick"));
    }

    @Test
    public void wrongPasswordStaysAndSaysWhy() throws Exception {
        backend.store.register("86", "13900600002", "secret2");

        // An earlier test may have left an account logged in, so the check is that a failed
        // attempt leaves the current uid unchanged, not that it is zero.
        long before = AuthModel.get().getCurrentUid();
        LoginActivity login = logIn("13900600002", "wrong22");

        assertFalse(login.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, AuthModel.get().getCurrentUid());
    }

    @Test
    public void registeringWithTheSmsCodeLogsTheNewAccountIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The area code is delivered through the result path, as in logIn.
        register.onActivityResult(65450, Activity.RESULT_OK, new Intent().putExtra("EXTRA_AREA", "86"));
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900600003");
        // Requesting the code makes the backend record it in smsCodes. The test then reads it back
        // from there as a user would read the SMS.
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> backend.store.smsCodes.containsKey("13900600003")); // the code goes to the bare number
        ((EditText) register.findViewById(R.id.et_code)).setText(backend.store.smsCodes.get("13900600003"));
        ((EditText) register.findViewById(R.id.et_password)).setText("secret3");
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        register.findViewById(R.id.ib_register).performClick();
        waitFor(register::isFinishing);

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), register.isFinishing());
        // The account is stored under the area code followed by the number, 86 plus 13900600003
        // giving 8613900600003, and its uid must be the one now logged in.
        assertEquals(backend.store.accounts.get("8613900600003").get("uid"), AuthModel.get().getCurrentUid());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // Logs out first so that the reset runs with nobody logged in.
        AuthModel.get().logout();
        backend.store.register("86", "13900600004", "old111");
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        forget.onActivityResult(65450, Activity.RESULT_OK, new Intent().putExtra("EXTRA_AREA", "86"));
        ((EditText) forget.findViewById(R.id.et_phone)).setText("13900600004");
        forget.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> backend.store.smsCodes.containsKey("13900600004"));
        ((EditText) forget.findViewById(R.id.et_code)).setText(backend.store.smsCodes.get("13900600004"));
        ((EditText) forget.findViewById(R.id.et_password)).setText("new222");
        forget.findViewById(R.id.btn_modify).performClick(); // checked with the area code before the number
        waitFor(forget::isFinishing);

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), forget.isFinishing());
        // Clears the success toast so logIn's polling loop does not stop on it before the login
        // answer arrives.
        ShadowToast.reset();
        // A login with the new password finishing the screen shows that the store now holds it.
        assertTrue(logIn("13900600004", "new222").isFinishing());
    }
}
