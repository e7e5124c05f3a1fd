/*
 * Runs main-screen jobs under Robolectric against an in-process test backend and a fake messaging
 * server. Each test logs in, starts MainActivity, then triggers a job by sending a custom message
 * or clicking a view, and waits for the dialog or activity that should follow. The backend is
 * fetched once for the class, and its store is inspected to check server-side effects such as a
 * created room.
 */
package com.minevo.doudou;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.activity.bean.LotteryInfo;
import com.minevo.xchat_android_core.im.custom.bean.LotteryAttachment;
import com.netease.nimlib.NimServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Jobs that start on the main screen: a lottery message, my own room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class MainScreenJobsTest {

    /**
     * Shared by all tests and set once in startBackend before any of them runs.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * The text of the most recently shown alert dialog, or null when no dialog has been shown or
     * it has no message.
     */
    private static String shownMessage() {
        ShadowAlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return dialog == null || dialog.getMessage() == null ? null : dialog.getMessage().toString();
    }

    @Test
    public void aLotteryMessageOpensTheLotteryDialogWithItsText() throws Exception {
        long me = TestBackend.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        LotteryInfo info = new LotteryInfo();
        info.setContent("lottery-open");
        LotteryAttachment lottery = new LotteryAttachment(13, 131);
        lottery.setLotteryInfo(info);

        // Delivered from account "10000" to the logged-in user as a one-to-one custom message.
        NimServer.get().sendP2PCustom("10000", String.valueOf(me), lottery);
        waitFor(() -> "lottery-open".equals(shownMessage()));

        // Checked again after the wait so that a failure reports the expected and actual text.
        assertEquals("lottery-open", shownMessage());
    }

    @Test
    public void aLevelUpToTheTurntableLevelOpensTheTurntableDialog() throws Exception {
        // Init info is loaded first because the level values the message carries are read from it.
        TestBackend.loadInitInfo().assertNoErrors();
        long me = TestBackend.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        com.minevo.xchat_android_core.im.custom.bean.LevelUpAttachment levelUp = new com.minevo.xchat_android_core.im.custom.bean.LevelUpAttachment(24, 241);
        // The level sequence and name come from the backend's init data, so the message names the
        // same limit level the app loaded.
        levelUp.levelSeq = String.valueOf(backend.store.init.get("richFamilyLimitLevelSeq"));
        levelUp.levelName = String.valueOf(backend.store.init.get("richFamilyLimitLevelName"));

        NimServer.get().sendP2PCustom("10000", String.valueOf(me), levelUp);
        // Resolving the started intent through the package manager checks that the manifest
        // declares the target activity, which a recorded start alone does not prove.
        Intent open = Screens.nextStarted(com.minevo.doudou.ui.widget.TurntableOpenDialog.class);
        assertNotNull("declared in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0));

        // The dialog activity is built from the very intent the app started, so whatever extras it
        // carries feed the screen.
        android.app.Activity turntable = Robolectric.buildActivity(com.minevo.doudou.ui.widget.TurntableOpenDialog.class, open).setup().get();
        // The expected text is the m45 format string filled with the level name, compared with
        // what tv_content shows.
        String text = turntable.getString(R.string.m45, levelUp.levelName);
        assertEquals(text, ((android.widget.TextView) turntable.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void myRoomWithoutARoomOpensOneAndEntersIt() throws Exception {
        long me = TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper's pending tasks lets the fragments attach, so RoomHomeFragment
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        main.getSupportFragmentManager().findFragmentByTag("RoomHomeFragment").requireView()
                .findViewById(R.id.tv_toolbar_room_pager_home).performClick();
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            // Each check drains every intent started so far into the list, because
            // getNextStartedActivity removes what it returns and other activities may start before
            // the room.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) started.add(next);
            return started.stream().anyMatch(i -> AVRoomActivity.class.getName().equals(i.getComponent().getClassName()));
        });

        // The backend must now hold a room keyed by the user's uid, showing that the click created
        // one.
        assertTrue(backend.store.rooms.containsKey(me));
        Intent room = started.stream().filter(i -> AVRoomActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().orElseThrow();
        // The room screen must open on the user's own uid; 0 is what getLongExtra returns when the
        // extra is missing.
        assertEquals(me, room.getLongExtra("ROOM_UID", 0));
    }
}
