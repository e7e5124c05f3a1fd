/*
 * Builds a TopBroadcast widget inside a bare activity, fills it with a broadcast message and
 * checks what it shows and where its taps go. The nickname is shown as given, while the text
 * "hello all" is shown as "helloall", so the widget strips the space from the content. A listener
 * records taps in order. The exact expected list proves that the root tap reached only the room
 * callback and the avatar tap only the avatar callback.
 */
package com.minevo.doudou.radiodating;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.radiodating.widget.TopBroadcast;
import com.minevo.doudou.radiodating.widget.TopBroadcastListener;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The top broadcast of the radio dating hall shows the bid message; taps reach the room or the sender. */
@RunWith(RobolectricTestRunner.class)
public class TopBroadcastTest {

    @Test
    public void showsMessageAndRoutesTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built in code, so Robolectric supplies an empty attribute set.
        TopBroadcast broadcast = new TopBroadcast(activity, Robolectric.buildAttributeSet().build());
        BroadCastMessage message = new BroadCastMessage();
        message.nick = "ann";
        message.text = "hello all";
        message.roomTag = "chat";
        message.onLineNum = "12";
        message.second = 30;
        // Setting the message must also make the widget visible.
        broadcast.setTopBroadCast(message);

        assertEquals(View.VISIBLE, broadcast.getVisibility());
        assertEquals("ann", ((TextView) broadcast.findViewById(R.id.message_item_nickname)).getText().toString());
        assertEquals("helloall", ((TextView) broadcast.findViewById(R.id.tv_content)).getText().toString());

        List<String> taps = new ArrayList<>();
        broadcast.setClickListener(new TopBroadcastListener() {
            @Override
            public void onRoomClick() {
                taps.add("room");
            }

            @Override
            public void onAvatarClick() {
                taps.add("avatar");
            }
        });
        // Root first, then avatar, matching the order of the expected list.
        broadcast.findViewById(R.id.root_top_broadcast).performClick();
        broadcast.findViewById(R.id.top_broadcast_avatar).performClick();
        assertEquals(List.of("room", "avatar"), taps);
    }
}
