/*
 * Checks the Me tab and the Settings screens for a logged-in user against the shared backend. The
 * nick, ID and charm level on the Me tab must match the store's user record, and rows in Me and
 * Settings must start their pages. Logging out must return to the login screen. A few pages
 * reached from Settings (teen mode, phone binding, black list) must show what they should. Started
 * activities are read from Robolectric's started-intent queue, and only their class names are
 * compared unless a page is built from its intent.
 */
package com.minevo.doudou.ui.setting;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.minevo.doudou.MainActivity;
import com.minevo.doudou.R;
import com.minevo.doudou.home.fragment.MeFragment;
import com.minevo.doudou.teen.TeenModeOpenActivity;
import com.minevo.doudou.teen.TeenModePwdActivity;
import com.minevo.doudou.ui.login.LoginActivity;
import com.minevo.doudou.utils.ColorUrlSpan;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A logged-in user on the Me tab sees himself; in Settings he sees the version and logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class MeAndSettingsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void meTabShowsMyNickAndId() throws Exception {
        long uid = TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The Me fragment is looked up by the tag MeFragment after the tab click and a looper
        // idle.
        main.findViewById(R.id.main_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("MeFragment");
        assertNotNull(me);
        TextView nick = me.getView().findViewById(R.id.tv_nickname);
        TextView id = me.getView().findViewById(R.id.tv_id);
        // The nick text fills in only after the user info loads, so the test waits for it to be
        // non-empty.
        waitFor(() -> nick.getText().length() > 0);

        assertEquals(backend.store.user(uid).get("nick"), nick.getText().toString());
        // The ID label may hold text around the number, so only that it contains the store's
        // erbanNo is checked.
        assertTrue(id.getText().toString(), id.getText().toString().contains(String.valueOf(backend.store.user(uid).get("erbanNo"))));

        me.getView().findViewById(R.id.me_item_setting).performClick();
        me.getView().findViewById(R.id.ll_friends).performClick();
        java.util.List<String> started = new java.util.ArrayList<>(); // the main screen may also open the profile form
        // Drains every queued started intent, so the two taps' pages are found whatever else was
        // started before them.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(SettingActivity.class.getName()));
        assertTrue(started.toString(), started.contains(com.minevo.doudou.ui.im.avtivity.FriendListActivity.class.getName()));
    }

    @Test
    public void meTabShowsMyCharmLevel() throws Exception {
        long uid = TestBackend.login();
        ((java.util.Map<String, Object>) backend.store.user(uid).get("userLevelVo")).put("charmLevelSeq", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.main_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView charm = main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView().findViewById(R.id.tv_charm);
        waitFor(() -> charm.getText().length() > 0);

        // The expected text is formatted from me_level_value with 7, so the check follows the
        // string resource's wording.
        assertEquals(main.getString(R.string.me_level_value, 7), charm.getText().toString());
    }

    @Test
    public void settingsShowVersionAndLogOutBackToLogin() throws Exception {
        TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login screen started by logout is looked for among the intents read through main's
        // shadow further down.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The versions label is expected to read exactly V1.0.0.
        assertEquals("V1.0.0", ((TextView) settings.findViewById(R.id.versions)).getText().toString());

        settings.findViewById(R.id.btn_login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        // After logout AuthModel reports uid 0.
        assertEquals(0, AuthModel.get().getCurrentUid());
        java.util.List<String> started = new java.util.ArrayList<>(); // the main screen may open the profile form first
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
    }

    @Test
    public void settingsRowsOpenTheirPages() throws Exception {
        TestBackend.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.rly_login_pwd).performClick();
        // Each row click is followed at once by reading the next started intent, so the pages are
        // matched to their rows in order.
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rly_language).performClick();
        assertEquals(SelectLanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teenModeAsksForItsPasswordBesideTheContactLink() {
        // Runs without logging in. The open_mode tap starts TeenModePwdActivity, which is then
        // built from that very intent.
        TeenModeOpenActivity open = Robolectric.buildActivity(TeenModeOpenActivity.class).setup().get();
        open.findViewById(R.id.open_mode).performClick();
        Intent pwd = shadowOf(open).getNextStartedActivity();
        TeenModePwdActivity screen = Robolectric.buildActivity(TeenModePwdActivity.class, pwd).setup().get();
        CharSequence hint = ((TextView) screen.findViewById(R.id.tv_hint)).getText();
        // The hint must be a Spanned holding exactly one ColorUrlSpan over its whole length.
        assertEquals(1, ((android.text.Spanned) hint).getSpans(0, hint.length(), ColorUrlSpan.class).length);
    }

    @Test
    public void bindingAnotherPhoneFirstSendsACodeToMyPhone() throws Exception {
        long uid = TestBackend.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // rly_binder opens VerifyPhoneActivity, which is then built from its started intent.
        settings.findViewById(R.id.rly_binder).performClick();
        Intent verify = shadowOf(settings).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), verify.getComponent().getClassName());
        VerifyPhoneActivity screen = Robolectric.buildActivity(VerifyPhoneActivity.class, verify).setup().get();

        screen.findViewById(R.id.btn_get_code).performClick();
        // The code is looked up under the user's stored phone, turned into a string as smsCodes
        // keys are.
        String phone = String.valueOf(backend.store.user(uid).get("phone"));
        waitFor(() -> backend.store.smsCodes.containsKey(phone));

        assertTrue(backend.store.smsCodes.containsKey(phone));
        assertNull(shadowOf(screen).getNextStartedActivity()); // no area picker
    }

    @Test
    public void anEmptyBlackListShowsTheNoDataPage() throws Exception {
        TestBackend.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_black_manager).performClick();
        Intent list = shadowOf(settings).getNextStartedActivity();
        com.minevo.doudou.ui.im.avtivity.BlackListManageActivity screen = Robolectric
                .buildActivity(com.minevo.doudou.ui.im.avtivity.BlackListManageActivity.class, list).setup().get();
        // The no-data view appears only after the empty list answer, so the test waits until it
        // can be found in the window.
        waitFor(() -> screen.findViewById(R.id.no_data_text) != null);

        android.view.ViewGroup status = screen.findViewById(R.id.status_layout);
        assertNotNull(status.findViewById(R.id.no_data_text));
    }
}
