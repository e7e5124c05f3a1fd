/*
 * Holds one DeleteMsgAttachment, set through a chainable setter.
 */
package com.minevo.xchat_android_core.public_chat_hall.event;

import com.minevo.xchat_android_core.public_chat_hall.attachment.DeleteMsgAttachment;

/**
 * Carries a public chat hall message that was deleted.
 */
public class PublicChatHallMsgDeleteEvent {

    private DeleteMsgAttachment deleteMsgAttachment;

    public DeleteMsgAttachment getDeleteMsgAttachment() {
        return deleteMsgAttachment;
    }

    /**
     * Returns this so the event can be built and posted in a single expression, as
     * PublicChatHallDataManager does.
     */
    public PublicChatHallMsgDeleteEvent setDeleteMsgAttachment(DeleteMsgAttachment deleteMsgAttachment) {
        this.deleteMsgAttachment = deleteMsgAttachment;
        return this;
    }
}
