/*
 * Checks the app's launch under Robolectric against a local backend server. The application finds
 * that server through a system property. Class setup starts the server once and sets the property
 * before any activity is built. Class teardown clears the property and stops the server. The
 * single test runs the splash screen and lets two seconds of main-looper time pass. It then builds
 * the main screen from the intent the splash started and checks the tab bar, the three tabs and
 * the visible room home fragment.
 */
package com.minevo.doudou.other.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.minevo.doudou.MainActivity;
import com.minevo.doudou.R;
import com.minevo.doudou.application.XChatApplication;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start: the launcher opens the main screen, which shows its tabs and the room home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // start() returns the server's address. It is published here, in class setup, so it is in
        // place before the test builds the first activity.
        System.setProperty(XChatApplication.API_URL_SETTING, backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before the server stops so the setting does not outlive this class in the same
        // JVM.
        System.clearProperty(XChatApplication.API_URL_SETTING);
        backend.stop();
    }

    @Test
    public void splashOpensMainWithItsTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by two seconds and runs every post that falls
        // due, including the splash's start of the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the captured intent so the main screen gets whatever the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_tab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_community_tab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_me_tab).getVisibility());
        // The home fragment is found by the tag "RoomHomeFragment" and must be attached and
        // visible.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("RoomHomeFragment");
        assertNotNull(home);
        assertTrue(home.isVisible());
    }
}
