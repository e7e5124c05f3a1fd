package com.minevo.xchat_android_core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alibaba.fastjson.JSONObject;
import com.minevo.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.minevo.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomInfoAttachment;
import com.minevo.xchat_android_core.im.custom.bean.TarotAttachment;
import com.minevo.xchat_android_core.level.event.LevelUpEvent;
import com.minevo.xchat_android_core.module_hall.im.HallAttachment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom attachments travel as {"first","second","data"} and come back through the parser the
 * Application registers with the IM SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAttachmentTest {

    @Test
    public void p2pCustomAttachmentIsParsedBackOnReceipt() {
        // Logs in as 7001, the account that both messages below are addressed to.
        NIMClient.syncRequest(NIMClient.getService(AuthService.class).login(new LoginInfo("7001", "token")));
        List<IMMessage> received = new ArrayList<>();
        Observer<List<IMMessage>> observer = received::addAll;
        // Passing true registers the observer. The call with false below removes it, so later
        // messages never land in this list.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        RoomQueueMsgAttachment sent = new RoomQueueMsgAttachment(18, 181);
        sent.uid = "7001";
        sent.handleUid = 7002;
        sent.handleNick = "owner";
        sent.targetNick = "guest";
        NimServer.get().sendP2PCustom("7002", "7001", sent);
        // Delivery is posted to the main looper, so idle() runs it before the observer is removed
        // and the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);

        assertEquals(1, received.size());
        assertTrue(received.get(0).getAttachment() instanceof RoomQueueMsgAttachment);
        RoomQueueMsgAttachment got = (RoomQueueMsgAttachment) received.get(0).getAttachment();
        // A different instance: the attachment was rebuilt from what was sent, and the fields
        // below show what survives.
        assertNotSame(sent, got);
        assertEquals(18, got.getFirst());
        assertEquals(181, got.getSecond());
        assertEquals("7001", got.uid);
        assertEquals(7002, got.handleUid);
        assertEquals("guest", got.targetNick);

        // IMMessageManager (started by the Application) turns a received level-up into an event
        LevelUps levelUps = new LevelUps();
        // Registered only around this one send, so the subscriber collects just the event it
        // causes.
        EventBus.getDefault().register(levelUps);
        LevelUpAttachment levelUp = new LevelUpAttachment(24, 241);
        levelUp.levelName = "V3";
        levelUp.levelSeq = "3";
        NimServer.get().sendP2PCustom("7002", "7001", levelUp);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(levelUps);
        assertEquals(1, levelUps.events.size());
        assertEquals("V3", levelUps.events.get(0).getLevelName());
    }

    public static class LevelUps {
        final List<LevelUpEvent> events = new ArrayList<>();

        @Subscribe
        public void onLevelUp(LevelUpEvent event) {
            events.add(event);
        }
    }

    @Test
    public void parserRules() {
        CustomAttachParser parser = new CustomAttachParser();
        // a room-info second other than 201 is built as 202; tarot always as 44/441
        RoomInfoAttachment info = (RoomInfoAttachment) parser.parse(CustomAttachParser.packData(20, 203, null));
        // A second of 203 is replaced by 202.
        assertEquals(202, info.getSecond());
        // A tarot attachment sent with 449 comes back as 441.
        assertEquals(441, ((TarotAttachment) parser.parse(CustomAttachParser.packData(44, 449, null))).getSecond());
        // type 14 builds no attachment, a missing second none either
        assertNull(parser.parse(CustomAttachParser.packData(14, 141, null)));
        // JSON holding only "first" gives no attachment.
        assertNull(parser.parse("{\"first\":3}"));
        // type 32 comes from the AttachManager registry (the Application registers the hall's attachment at start)
        JSONObject data = new JSONObject();
        // This data object becomes the HallImMsgInfo read back through getHallImMsgInfo, shown
        // here by its type of 1.
        data.put("type", 1);
        HallAttachment hall = (HallAttachment) parser.parse(CustomAttachParser.packData(32, 322, data));
        assertEquals(322, hall.getSecond());
        assertEquals(1, hall.getHallImMsgInfo().getType());
    }
}
