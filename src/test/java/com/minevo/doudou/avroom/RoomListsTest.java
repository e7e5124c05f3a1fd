/*
 * Exercises three room list adapters and the member filter used for mic invites. Each test gets a
 * fresh bare Activity whose content is a RecyclerView with a vertical LinearLayoutManager. It
 * fills an adapter, calls layout() so the rows become children, then reads row text by view id or
 * clicks rows and buttons and checks what the listeners received. The filter test writes into
 * AvRoomDataManager's mic queue map, and tearDown empties it.
 */
package com.minevo.doudou.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomInviteAdapter;
import com.minevo.doudou.avroom.adapter.RoomManagerAdapter;
import com.minevo.doudou.avroom.adapter.RoomRankAdapter;
import com.minevo.doudou.avroom.presenter.FilterMembersFunction;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room's member lists as a person sees them: rankings, managers, members to invite to a mic. */
@RunWith(RobolectricTestRunner.class)
public class RoomListsTest {

    private Activity activity;
    private RecyclerView list;

    /**
     * The rank adapter attaches itself through bindToRecyclerView; the other two use setAdapter.
     * Both work with the manager set here.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        // Only the filter test fills this map, but clearing it after every test keeps its seated
        // member out of other tests.
        AvRoomDataManager.get().mMicQueueMemberMap.clear();
    }

    /**
     * Rows exist as children only after an explicit measure and layout, because nothing draws
     * frames for this view.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The row index is a child index. It matches the data index because the list starts unscrolled
     * and holds at most four rows.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * A ranking row with uid, nick and gold amount; the gold amount is shown as the row's value.
     */
    private static RoomRankItem rank(long uid, String nick, long gold) {
        RoomRankItem item = new RoomRankItem();
        item.setUid(uid);
        item.setNick(nick);
        item.setGoldAmount(gold);
        return item;
    }

    @Test
    public void contributionRankingShowsBadgesForTheTopThreeThenNumbers() {
        RoomRankAdapter adapter = new RoomRankAdapter(1, false);
        adapter.bindToRecyclerView(list);
        // Gold descends from 900 to 100, so the rows keep this order: ann first, dan fourth.
        adapter.setNewData(new ArrayList<>(Arrays.asList(rank(1, "ann", 900), rank(2, "bob", 500),
                rank(3, "cid", 300), rank(4, "dan", 100))));
        layout();

        assertEquals(4, list.getChildCount());
        assertEquals("ann", text(0, R.id.tv_nick));
        assertEquals("900", text(0, R.id.tv_value));
        // The top three ranks show no text and a background badge instead. The fourth row shows
        // its number, "4", and has no background.
        assertEquals("", text(0, R.id.tv_rank));
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_rank).getBackground());
        assertEquals("4", text(3, R.id.tv_rank));
        assertNull(list.getChildAt(3).findViewById(R.id.tv_rank).getBackground());
        assertEquals("dan", text(3, R.id.tv_nick));
    }

    @Test
    public void managerRowShowsNickAndItsRemoveButtonAsksAboutThatManager() {
        UserInfo ann = new UserInfo();
        ann.setUid(7);
        ann.setNick("ann");
        UserInfo bob = new UserInfo();
        bob.setUid(8);
        bob.setNick("bob");
        // Data is set before the adapter is attached, so the first layout already draws both rows.
        RoomManagerAdapter adapter = new RoomManagerAdapter(activity);
        List<UserInfo> asked = new ArrayList<>();
        adapter.setOnRemoveListener(asked::add);
        adapter.setData(new ArrayList<>(Arrays.asList(ann, bob)));
        list.setAdapter(adapter);
        layout();

        assertEquals("bob", text(1, R.id.tv_nick));
        // Tapping remove on row 1 hands the listener the very UserInfo object of that row
        // (assertSame), not a copy.
        list.getChildAt(1).findViewById(R.id.btn_remove).performClick();
        assertEquals(1, asked.size());
        assertSame(bob, asked.get(0));
    }

    @Test
    public void inviteListShowsMembersReportsCountAndTapPicksMember() {
        List<Integer> counts = new ArrayList<>();
        // The second constructor argument receives the member count; after addMembers with two
        // members it has been called once, with 2.
        RoomInviteAdapter adapter = new RoomInviteAdapter(activity, counts::add);
        List<ChatRoomMember> picked = new ArrayList<>();
        adapter.setMemberSelectListener(picked::add);
        list.setAdapter(adapter);
        ChatRoomMember a = new ChatRoomMember();
        a.setAccount("1001");
        a.setNick("ann");
        ChatRoomMember b = new ChatRoomMember();
        b.setAccount("1002");
        b.setNick("bob");
        adapter.addMembers(Arrays.asList(a, b));
        layout();

        assertEquals(Arrays.asList(2), counts);
        assertEquals("ann", text(0, R.id.tv_member_name));
        // The id field shows the member's account string.
        assertEquals("1002", text(1, R.id.tv_id));
        // A tap on the whole row, not on a child view, picks the member.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(b), picked);
    }

    @Test
    public void inviteCandidatesLeaveOutMembersOnMicAndNonAdminsWhenOnlyManagers() throws Throwable {
        // The seated uid 1001 matches the account "1001" of seated below, so the filter compares
        // chat-room accounts with the uids of the mic queue.
        MicMemberInfo onMic = new MicMemberInfo();
        onMic.setUid(1001);
        AvRoomDataManager.get().mMicQueueMemberMap.put(0, new RoomQueueInfo(new RoomMicInfo(), onMic));
        ChatRoomMember seated = new ChatRoomMember();
        seated.setAccount("1001");
        ChatRoomMember admin = new ChatRoomMember();
        admin.setAccount("1002");
        admin.setMemberType(MemberType.ADMIN);
        ChatRoomMember guest = new ChatRoomMember();
        guest.setAccount("1003");
        guest.setMemberType(MemberType.GUEST);

        // With false, every member not on a mic is kept (admin and guest); with true, only ADMIN
        // members remain.
        assertEquals(Arrays.asList(admin, guest), new FilterMembersFunction(false)
                .apply(new ArrayList<>(Arrays.asList(seated, admin, guest))));
        assertEquals(Arrays.asList(admin), new FilterMembersFunction(true)
                .apply(new ArrayList<>(Arrays.asList(seated, admin, guest))));
        // with nobody on a mic, only managers are still left when only managers are asked for
        AvRoomDataManager.get().mMicQueueMemberMap.clear();
        // With the map empty, nobody is dropped for sitting on a mic, and only the admin passes
        // the managers-only filter.
        assertEquals(Arrays.asList(admin), new FilterMembersFunction(true)
                .apply(new ArrayList<>(Arrays.asList(admin, guest))));
    }
}
