/*
 * Publishes chat-room messages whose custom attachment has first value 8 or 18 to
 * IMNetEaseManager's chat-room event stream as RoomEvent event 3. onSendRoomMessageSuccess queues
 * them in magicQueue and UiHandler drains one every 150 ms; sendMessage instead publishes each
 * after its own 150 ms Rx timer. The singleton owns the queue and handler, so all callers share
 * one pacing order.
 */
package com.minevo.xchat_android_core.kick;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KickModel extends BaseModel implements IKickModel {

    private static KickModel model;

    private KickModel() {}

    /**
     * Built on first call; the no-arg Handler constructor binds UiHandler to the Looper of the
     * thread making that call.
     */
    public static KickModel get() {
        if (model == null) {
            synchronized (KickModel.class) {
                if (model == null) {
                    model = new KickModel();
                }
            }
        }
        return model;
    }

    /**
     * Oldest first; while it is non-empty one delayed handler message is pending.
     */
    private List<ChatRoomMessage> magicQueue = new ArrayList<>();
    private UiHandler handler = new UiHandler(this);

    private static class UiHandler extends Handler {

        /**
         * A weak reference, so a pending delayed message does not keep the model reachable; once
         * cleared, handleMessage returns early.
         */
        WeakReference<KickModel> mReference;

        UiHandler(KickModel model) {
            this.mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            KickModel kickModel = mReference.get();
            if (kickModel == null) return;
            super.handleMessage(msg);
            if (kickModel.magicQueue.size() > 0) {
                ChatRoomMessage message = kickModel.magicQueue.remove(0);
                if (message != null) {
                    kickModel.parseChatRoomAttachment(message);
                }
            }

            // Reschedules only while items remain, so three messages queued together are published
            // at about 150, 300 and 450 ms.
            if (kickModel.magicQueue.size() > 0) {
                this.sendEmptyMessageDelayed(0, 150);
            }
        }
    }

    /**
     * 推送展示动画
     */
    private void notifyMessageView(ChatRoomMessage message) {
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3)
                .setChatRoomMessage(message));
    }

    /**
     * 将消息推送到聊天室事件流
     */
    private void parseChatRoomAttachment(ChatRoomMessage message) {
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3)
                .setChatRoomMessage(message));
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getFirst() == 8 || attachment.getFirst() == 18) {
                magicQueue.add(message);
                // Only the first item arms the handler; later ones wait on the pending message, so
                // a second drain cannot cut the 150 ms spacing.
                if (magicQueue.size() == 1) {
                    handler.sendEmptyMessageDelayed(0, 150);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            // Each message gets its own timer, so several sent together all publish about 150 ms
            // later instead of spaced out.
            if (attachment.getFirst() == 8 || attachment.getFirst() == 18) {
                //动画
                Single.timer(150, TimeUnit.MILLISECONDS)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(aLong -> notifyMessageView(message));
            }
        }
    }

}
