/*
 * Checks that the mic-seat grid adapter draws one cell per seat of the mic queue map and reports
 * taps through its listener. seat() and member() put seats straight into the map behind
 * AvRoomDataManager.get(), and the test binds the adapter to a RecyclerView inside a bare
 * Activity. It measures and lays the grid out by hand so every cell exists as a child, then reads
 * and clicks the cells. tearDown empties the map after each test.
 */
package com.minevo.doudou.avroom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.MicroClickListener;
import com.minevo.doudou.avroom.adapter.MicroGridAdapter;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room's mic grid shows the seats of the room's queue: who sits where, open and locked seats; taps report the seat. */
@RunWith(RobolectricTestRunner.class)
public class MicroGridTest {

    @After
    public void tearDown() {
        // The map is reached through AvRoomDataManager.get() rather than owned by the test, so
        // clearing it keeps these nine seats out of any later test that reads it.
        AvRoomDataManager.get().mMicQueueMemberMap.clear();
    }

    /**
     * A null member makes an empty seat; position is both the map key and the seat's own position,
     * so position -1 is the owner's seat.
     */
    private static void seat(int position, MicMemberInfo member, boolean locked) {
        RoomMicInfo mic = new RoomMicInfo();
        mic.setPosition(position);
        mic.setMicLock(locked);
        AvRoomDataManager.get().mMicQueueMemberMap.put(position, new RoomQueueInfo(mic, member));
    }

    /**
     * Only uid, nick and gender are set; every other field keeps its default.
     */
    private static MicMemberInfo member(long uid, String nick) {
        MicMemberInfo member = new MicMemberInfo();
        member.setUid(uid);
        member.setNick(nick);
        member.setGender(1);
        return member;
    }

    @Test
    public void gridShowsQueueSeatsAndTapsNameTheSeat() {
        // Nine seats in all, keys -1 to 7: the owner, bob on seat 0, an open seat 1, a locked seat
        // 2 and open seats 3 to 7.
        seat(-1, member(1, "owner"), false);
        seat(0, member(2, "bob"), false);
        seat(1, null, false);
        seat(2, null, true);
        for (int i = 3; i < 8; i++) {
            seat(i, null, false);
        }
        // A bare Activity is enough as host: the grid is set as its whole content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        activity.setContentView(grid);
        MicroGridAdapter adapter = new MicroGridAdapter(activity);
        List<String> taps = new ArrayList<>();
        // Only the up, lock and avatar taps are recorded, as strings the final assertion compares;
        // charm and red-package taps are not exercised.
        adapter.setListener(new MicroClickListener() {
            @Override
            public void onUpClick(int position, MicMemberInfo currentMicMember) {
                taps.add("up " + position + " " + currentMicMember);
            }

            @Override
            public void onLockClick(int position) {
                taps.add("lock " + position);
            }

            @Override
            public void onAvatarClick(int position) {
                taps.add("avatar " + position);
            }

            @Override
            public void onCharmClick(int position, MicMemberInfo currentMicMember) {
            }

            @Override
            public void onRedPackageClick(int position, MicMemberInfo currentMicMember) {
            }
        });
        adapter.bindToRecyclerView(grid);
        // An exact 1080 by 4000 size is tall enough that the RecyclerView lays out all nine cells
        // as children, so child index equals seat order here.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        // 9 children: the owner's cell first, then seats 0 to 7.
        assertEquals(9, grid.getChildCount());
        assertEquals("owner", nick(grid, 0));
        View bob = grid.getChildAt(1);
        assertEquals("bob", nick(grid, 1));
        // The number shown is the seat position plus one: bob sits on seat 0, which shows "1".
        assertEquals("1", ((TextView) bob.findViewById(R.id.tv_position)).getText().toString());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.avatar).getVisibility());
        assertEquals(View.GONE, bob.findViewById(R.id.up_image).getVisibility());

        View open = grid.getChildAt(2);
        assertEquals(View.VISIBLE, open.findViewById(R.id.up_image).getVisibility());
        // An open seat shows this string resource where a name would be.
        assertEquals(activity.getString(R.string.avroom_adapter_basemicroviewadapter_04), nick(grid, 2));
        View locked = grid.getChildAt(3);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_image).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.up_image).getVisibility());

        // The listener receives map positions, not displayed numbers: the open seat 1 reports "up
        // 1 null", and bob's avatar on seat 0 reports "avatar 0".
        open.findViewById(R.id.up_image).performClick();
        bob.findViewById(R.id.avatar).performClick();
        assertEquals(List.of("up 1 null", "avatar 0"), taps);
    }

    private static String nick(RecyclerView grid, int child) {
        return ((TextView) grid.getChildAt(child).findViewById(R.id.nick)).getText().toString();
    }
}
