package com.minevo.doudou.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.SuperEditText;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Changing the payment password from Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class PayPasswordTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs before any Application starts, so the app reads this server's URL settings.
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    private static void type(ModifyPwdActivity screen, int field, String text) {
        ((SuperEditText) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void thePayPasswordIsChangedWithTheOldOne() throws Exception {
        ModifyPwdActivity.needFinish = false; // an earlier test's password reset leaves it set, which closes the screen on open
        long me = TestBackend.login();
        backend.store.user(me).put("paymentPwd", "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.rly_pay_pwd).performClick();
        // The click only records the start intent; building the screen from it keeps its extras.
        Intent open = shadowOf(settings).getNextStartedActivity();
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class, open).setup().get();

        type(screen, R.id.pwd_old, "123456");
        type(screen, R.id.pwd_new, "654321");
        type(screen, R.id.pwd_confirm, "654321");
        screen.findViewById(R.id.tv_commit).performClick();
        // The answer reaches the main looper from a network thread, so the looper is idled up to
        // 500 times, 10 ms apart (about 5 seconds), stopping once the screen finishes.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        // Reads the server's store, so this passes only if the request reached the backend.
        assertEquals("654321", backend.store.user(me).get("paymentPwd"));
    }
}
