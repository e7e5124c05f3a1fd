/*
 * Checks the one-to-one chat screen under Robolectric against the shared test backend and the
 * in-process IM server. Each test logs in, registers a second account as the friend, pushes
 * messages or notifications through NimServer, and opens the chat with openChatWith. It then reads
 * the message fragment's view tree: child 0 of its root is the message list and child 1 is the
 * input bar. After every server push the main looper is idled so the chat's callbacks reach the
 * views before the asserts. The level test changes the backend's init map and puts the old value
 * back in a finally block, because the backend is shared by the whole class.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A private chat with a friend, opened as the app opens it, on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class PrivateChatScreenTest {

    /**
     * One backend for the whole class, fetched in startBackend, so every test sees the users and
     * settings that earlier tests left in its store.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /** Logs in, makes a friend and opens the chat with him the way the app does. */
    private ActivityController<NimP2PMessageActivity> openChatWith(String friend, long me) {
        // The friend needs profile data and a friendship with the logged-in account before the
        // chat opens, so the screen has a name and a friend to show.
        NimServer.get().putUserInfo(friend, "friend" + friend, null);
        NimServer.get().addFriend(String.valueOf(me), friend);
        // start only fires an intent on the application; the shadow records it, and the next line
        // takes it back so the activity is built with the same extras the app would send.
        NimP2PMessageActivity.start(RuntimeEnvironment.getApplication(), friend);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume, so the chat fragment and its views exist once this
        // returns.
        ActivityController<NimP2PMessageActivity> chat = Robolectric.buildActivity(NimP2PMessageActivity.class, intent).setup();
        // Idling runs the main-thread work posted during setup, such as loading the message
        // history, before any test reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void theChatShowsTheFriendsMessagesAndSendsMine() throws Exception {
        long me = TestBackend.login();
        String friend = String.valueOf(backend.store.register("86", "13500007001", "pw"));
        NimServer.get().sendP2PText(friend, String.valueOf(me), "hi");
        NimP2PMessageActivity chat = openChatWith(friend, me).get();

        // The fragment's root is cast to LinearLayout because the tests reach its list and input
        // bar by child index.
        LinearLayout root = (LinearLayout) chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView();
        MsgAdapter messages = (MsgAdapter) ((RecyclerView) root.getChildAt(0)).getAdapter();
        // Only the "hi" sent before the chat opened is present, so a count of 1 shows the history
        // was loaded and nothing was added twice.
        assertEquals(1, messages.getItemCount());
        assertEquals("hi", messages.getItem(0).getContent());
        assertEquals(View.GONE, chat.findViewById(R.id.tv_chat_limit).getVisibility()); // a loaded chat may go on

        // A message that arrives while the chat is open is added after the history, at index 1,
        // once the looper has run.
        NimServer.get().sendP2PText(friend, String.valueOf(me), "still there?");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("still there?", messages.getItem(1).getContent());

        // The edit box and send button are found by their position from the end of the bar:
        // second-to-last and last.
        LinearLayout bar = (LinearLayout) root.getChildAt(1);
        ((EditText) bar.getChildAt(bar.getChildCount() - 2)).setText("yes");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 comes after the two received messages, so the message just sent is the newest
        // item.
        IMMessage sent = messages.getItem(2);
        assertEquals("yes", sent.getContent());
        assertEquals(friend, sent.getSessionId());
        assertEquals(MsgDirectionEnum.Out, sent.getDirect());
        assertEquals(MsgStatusEnum.success, sent.getStatus());
    }

    @Test
    public void anEmptyChatBelowTheChatLevelHidesTheInputAndSaysWhy() throws Exception {
        long me = TestBackend.login();
        String friend = String.valueOf(backend.store.register("86", "13500007003", "pw"));
        // Map.put returns the earlier value, or null if there was none; it is kept so the finally
        // block can restore it. A chat level of 99 puts the fresh account below the limit.
        Object level = backend.store.init.put("privateChatLevelNo", 99);
        try {
            NimP2PMessageActivity chat = openChatWith(friend, me).get();
            View notice = chat.findViewById(R.id.tv_chat_limit);
            LinearLayout root = (LinearLayout) chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView();
            // The limit check finishes asynchronously. The loop polls up to 500 times, 10 ms
            // apart, about five seconds in total, and stops as soon as the input bar is no longer
            // visible.
            for (int i = 0; i < 500 && root.getChildAt(1).getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // If the loop ran out of time the bar is still visible and this assert fails.
            assertEquals(View.GONE, root.getChildAt(1).getVisibility());
            assertEquals(View.VISIBLE, notice.getVisibility());
            // The expected notice is built from the same string resources, each with the level 99
            // appended, so the test does not depend on the wording.
            assertEquals(chat.getString(R.string.text_chat_limit, chat.getString(R.string.im_avtivity_nimp2pmessageactivity_02) + 99,
                    chat.getString(R.string.im_avtivity_nimp2pmessageactivity_03) + 99), ((TextView) notice).getText().toString()); // the levels chat needs
        } finally {
            // The key is removed when it was absent before and restored otherwise, so later tests
            // see the original chat level.
            if (level == null) backend.store.init.remove("privateChatLevelNo"); else backend.store.init.put("privateChatLevelNo", level);
        }
    }

    @Test
    public void onlyTheFriendsTypingNoticeIsToldAndOnlyWhileTheChatIsShown() throws Exception {
        long me = TestBackend.login();
        String friend = String.valueOf(backend.store.register("86", "13500007002", "pw"));
        ActivityController<NimP2PMessageActivity> chat = openChatWith(friend, me);

        // The notification comes from an account that is not in this chat, so no typing toast may
        // appear.
        NimServer.get().sendCustomNotification("424242", String.valueOf(me), "{\"id\":1}"); // another account
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        NimServer.get().sendCustomNotification(friend, String.valueOf(me), "{\"id\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        // The same notification from the friend produces the typing toast, so the sender is what
        // decides it.
        assertEquals(chat.get().getString(R.string.im_avtivity_nimp2pmessageactivity_01), ShadowToast.getTextOfLatestToast());

        // The toast record is cleared so the check after stopping only sees toasts shown from now
        // on.
        ShadowToast.reset();
        // Pausing and then stopping takes the chat off screen while the activity still exists; the
        // friend's notice must then stay silent.
        chat.pause().stop();
        NimServer.get().sendCustomNotification(friend, String.valueOf(me), "{\"id\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
