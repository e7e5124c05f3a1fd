package com.minevo.xchat_android_core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minevo.xchat_android_core.auth.entity.AccountInfo;
import com.minevo.xchat_android_core.auth.entity.ThirdUserInfo;
import com.minevo.xchat_android_core.auth.entity.TicketInfo;
import com.minevo.xchat_android_core.initial.SplashComponent;
import com.minevo.xchat_android_core.initial.bean.InitInfo;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the app keeps between starts: the signed-in account and its ticket, the init info and
 * splash, search history and a few "shown once" flags. Objects are stored as JSON in the app's
 * SharedPreferences.
 */
public class DemoCache {

    private static final String FILE_NAME = "demo_cache";

    private static final String KEY_ACCOUNT = "current_account_info";
    private static final String KEY_TICKET = "ticket_info";
    private static final String KEY_THIRD_USER = "third_user_info";
    private static final String KEY_INIT_INFO = "init_info";
    private static final String KEY_INIT_INFO_TIME = "init_info_saving_time";
    private static final String KEY_SPLASH_INFO = "splash_info";
    private static final String KEY_SPLASH_PICTURE = "splash_picture";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_RED_PACKAGE = "red_package";
    private static final String KEY_INVITE_REWARD = "invite_reward_status";
    private static final String KEY_NOTICE_RANK = "notice_rank_changed";
    private static final String KEY_SHOW_RANK_DIALOG = "show_rank_dialog";
    private static final String KEY_SHOW_PURCHASE_DIALOG = "show_purchase_dialog";
    private static final String KEY_SHARE_ROOM = "share_room";
    private static final String KEY_NOTICE_ROOM_PREFIX = "notice_room_setting_";

    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void saveObject(String key, Object value) {
        preferences().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    private static <T> T readObject(String key, Type type) {
        String json = preferences().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        saveObject(KEY_ACCOUNT, accountInfo);
    }

    /** The stored account, or null when none was saved. */
    public static AccountInfo readCurrentAccountInfo() {
        return readObject(KEY_ACCOUNT, AccountInfo.class);
    }

    public static void saveTicketInfo(TicketInfo ticketInfo) {
        saveObject(KEY_TICKET, ticketInfo);
    }

    public static TicketInfo readTicketInfo() {
        return readObject(KEY_TICKET, TicketInfo.class);
    }

    public static void saveThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        saveObject(KEY_THIRD_USER, thirdUserInfo);
    }

    public static void saveInitInfo(InitInfo initInfo) {
        saveObject(KEY_INIT_INFO, initInfo);
    }

    public static InitInfo readInitInfo() {
        return readObject(KEY_INIT_INFO, InitInfo.class);
    }

    public static void saveInitInfoSavingTime(long time) {
        preferences().edit().putLong(KEY_INIT_INFO_TIME, time).apply();
    }

    /** When the init info was saved (ms), 0 when never. */
    public static long readInitInfoSavingTime() {
        return preferences().getLong(KEY_INIT_INFO_TIME, 0L);
    }

    public static void saveSplashInfo(SplashComponent splashComponent) {
        saveObject(KEY_SPLASH_INFO, splashComponent);
    }

    public static SplashComponent readSplashInfo() {
        return readObject(KEY_SPLASH_INFO, SplashComponent.class);
    }

    /** The local path of the downloaded splash picture. */
    public static void saveSplashPicture(String path) {
        preferences().edit().putString(KEY_SPLASH_PICTURE, path).apply();
    }

    public static String readSplashPicture() {
        return preferences().getString(KEY_SPLASH_PICTURE, "");
    }

    /** The searched keywords, latest first, or null when there are none. */
    public static List<String> readSearchHistory() {
        return readObject(KEY_SEARCH_HISTORY, new TypeToken<List<String>>() {
        }.getType());
    }

    /** Puts the keyword first (dropping an earlier copy) and keeps at most max keywords. */
    public static void saveSearchHistory(String keyword, int max) {
        List<String> history = readSearchHistory();
        if (history == null) {
            history = new ArrayList<>();
        }
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > max) {
            history.remove(history.size() - 1);
        }
        saveObject(KEY_SEARCH_HISTORY, history);
    }

    public static void clearSearchHistory() {
        preferences().edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    /** The claimed red packets (id to time), or null when none is stored. */
    public static Map<String, Long> readRedPackage() {
        return readObject(KEY_RED_PACKAGE, new TypeToken<Map<String, Long>>() {
        }.getType());
    }

    public static void saveInviteRewardStatus(boolean status) {
        preferences().edit().putBoolean(KEY_INVITE_REWARD, status).apply();
    }

    public static boolean readInviteRewardStatus() {
        return preferences().getBoolean(KEY_INVITE_REWARD, false);
    }

    /** Whether rank-change notices are shown; true until the user turns them off. */
    public static boolean noticeRankChanged() {
        return preferences().getBoolean(KEY_NOTICE_RANK, true);
    }

    public static void setNoticeRankChanged(boolean notice) {
        preferences().edit().putBoolean(KEY_NOTICE_RANK, notice).apply();
    }

    public static void saveShowRankDialog(boolean show) {
        preferences().edit().putBoolean(KEY_SHOW_RANK_DIALOG, show).apply();
    }

    /** Whether the rank dialog is shown; true until the user asks not to see it again. */
    public static boolean readShowRankDialog() {
        return preferences().getBoolean(KEY_SHOW_RANK_DIALOG, true);
    }

    public static void saveShowPurchaseDialog(boolean show) {
        preferences().edit().putBoolean(KEY_SHOW_PURCHASE_DIALOG, show).apply();
    }

    public static void saveShareRoom(boolean shared) {
        preferences().edit().putBoolean(KEY_SHARE_ROOM, shared).apply();
    }

    public static boolean readShareRoom() {
        return preferences().getBoolean(KEY_SHARE_ROOM, false);
    }

    /** Records that the notice of this room was shown. */
    public static void saveNoticeRoomSetting(long roomUid) {
        preferences().edit().putBoolean(KEY_NOTICE_ROOM_PREFIX + roomUid, true).apply();
    }

    public static boolean noticeRoomSetting(long roomUid) {
        return preferences().getBoolean(KEY_NOTICE_ROOM_PREFIX + roomUid, false);
    }
}
