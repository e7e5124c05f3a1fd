/*
 * Opens the nick editor for the logged-in account and checks that it is prefilled from the
 * backend's user record. It then saves a padded nick through the title bar's save text and checks
 * the trimmed value in both the activity result and the store.
 */
package com.minevo.doudou.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import backend.BackendServer;

/** Editing my nick: the screen shows the current one, saving stores the new one and hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class ModifyNickTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void newNickIsSavedAndReturned() throws Exception {
        long uid = TestBackend.login();
        // The title extra carries the localized nick label, the same resource string read through
        // ResourceUtils; the nick field et_content_nick is read right after.
        Intent open = new Intent().putExtra("title", ResourceUtils.getString(R.string.text_user_info_nick));
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, open).setup().get();
        EditText nick = modify.findViewById(R.id.et_content_nick);
        assertEquals(backend.store.user(uid).get("nick"), nick.getText().toString());

        // Leading spaces, a newline and a trailing space are all expected to be stripped, leaving
        // Ann.
        nick.setText(" Ann\n ");
        ArrayList<View> save = new ArrayList<>();
        // The save action is located by its label text inside the title bar instead of by id.
        // FIND_VIEWS_WITH_TEXT matches text case-insensitively as a substring, and the first match
        // is clicked.
        modify.findViewById(R.id.title_bar).findViewsWithText(save,
                ResourceUtils.getString(R.string.ui_login_modifyinfoactivity_01), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        // Polls up to 500 times, 10 ms apart, for the screen to finish once the server has
        // answered.
        for (int i = 0; i < 500 && !modify.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(modify.isFinishing());
        ShadowActivity shadow = shadowOf(modify);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The trimmed nick is handed back to the caller under the contentNick extra with
        // RESULT_OK.
        assertEquals("Ann", shadow.getResultIntent().getStringExtra("contentNick"));
        assertEquals("Ann", backend.store.user(uid).get("nick"));
    }
}
