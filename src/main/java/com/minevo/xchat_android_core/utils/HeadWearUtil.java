package com.minevo.xchat_android_core.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the sender fields that ExtensionUtils wrote into room messages and mic members, and draws
 * headwear.
 */
public class HeadWearUtil {

    /**
     * The value of key for the message's sender: from the remote extension, else from the sender's
     * room extension; at the top level, else in the entry kept under the sender's account.
     */
    private static Object find(String key, ChatRoomMessage message) {
        if (message == null) {
            return null;
        }
        Object value = find(key, message.getRemoteExtension(), message.getFromAccount());
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        if (value == null && extension != null) {
            value = find(key, extension.getSenderExtension(), message.getFromAccount());
        }
        return value;
    }

    private static Object find(String key, Map<String, Object> extension, String account) {
        if (extension == null) {
            return null;
        }
        Object value = extension.get(key);
        if (value == null && account != null && extension.get(account) instanceof Map) {
            value = ((Map<?, ?>) extension.get(account)).get(key);
        }
        return value;
    }

    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean flag(Object value) {
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }

    public static String getCarName(String key, ChatRoomMessage message) {
        return text(find(key, message));
    }

    public static String getLevel(String key, ChatRoomMessage message) {
        return text(find(key, message));
    }

    public static boolean getIsNewUser(String key, ChatRoomMessage message) {
        return flag(find(key, message));
    }

    public static boolean getIsOfficial(String key, ChatRoomMessage message) {
        return flag(find(key, message));
    }

    /** The sender's tags, or null when the message carries none. */
    public static List<String> getUserTagList(ChatRoomMessage message) {
        Object value = find(ExtensionUtils.KEY_USER_TAG_LIST, message);
        if (!(value instanceof List)) {
            return null;
        }
        List<String> tags = new ArrayList<>();
        for (Object tag : (List<?>) value) {
            tags.add(String.valueOf(tag));
        }
        return tags;
    }

    /** The headwear field of a mic member (from its room extension), or null. */
    public static String getHeadResource(String key, MicMemberInfo member) {
        if (member == null) {
            return null;
        }
        return text(find(key, member.getExtension(), String.valueOf(member.getUid())));
    }

    /** Draws the headwear's effect when it has one, else its picture. */
    public static void loadHeadWear(int tagId, HeadWearInfo headWear, ImageView view) {
        String url = TextUtils.isEmpty(headWear.getEffect()) ? headWear.getPic() : headWear.getEffect();
        loadHeadWear(tagId, url, headWear.getTimeInterval(), view);
    }

    /**
     * Loads the headwear image (animated images play). The url and frame interval are kept under
     * tagId, so binding the same headwear again does not reload it.
     */
    public static void loadHeadWear(int tagId, String url, int timeInterval, ImageView view) {
        String key = url + "#" + timeInterval;
        if (key.equals(view.getTag(tagId))) {
            return;
        }
        view.setTag(tagId, key);
        if (TextUtils.isEmpty(url)) {
            Glide.with(view.getContext()).clear(view);
            view.setImageDrawable(null);
        } else {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}
