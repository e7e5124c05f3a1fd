/*
 * Declares the share operations the app offers, and every share returns a Single<String>. The
 * overloads with isHttps take one flag more than their shorter forms. reportShareVoiceData is the
 * only method that returns nothing.
 */
package com.minevo.xchat_android_core.share;

import android.graphics.Bitmap;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.web.bean.WebJsBeanInfo;

import cn.sharesdk.framework.Platform;
import io.reactivex.rxjava3.core.Single;

/**
 * Sharing rooms, voices, web pages, families and the app to the share platforms.
 */
public interface IShareModel extends IModel {

    void reportShareVoiceData(boolean friend, String voiceId, Platform platform);

    Single<String> shareRoom(Platform platform, long roomUid, String roomName);

    Single<String> shareRoom(Platform platform, long roomUid, String roomName, boolean isHttps);

    Single<String> shareVoice(Platform platform, String voiceId, String iconUrl, String voiceName);

    Single<String> shareH5(WebJsBeanInfo.DataBean info, Platform platform);

    Single<String> shareH5(WebJsBeanInfo.DataBean info, Platform platform, boolean isHttps);

    Single<String> shareFamily(Platform platform, String familyId, String familyIcon, String familyName);

    Single<String> shareFamilyTeam(Platform platform, String familyTeamId, String icon, String name);

    /**
     * This is the only share that takes an image, not ids, urls or names.
     */
    Single<String> shareApp(Platform platform, Bitmap bitmap);
}
