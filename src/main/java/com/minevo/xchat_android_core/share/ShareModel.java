/*
 * Builds share payloads for a third-party share SDK and reports completed shares to the backend.
 * The singleton is created once through a holder class, and its constructor may replace the
 * default link host with the web host from cached init data. Every share link is built by
 * appending a page path and query to that host. Each share method returns a lazy Single: on
 * subscribe it fills Platform.ShareParams, installs a listener on the given Platform and then
 * calls share. The listener turns the SDK's complete, error and cancel callbacks into success or
 * an error carrying a localized message, and room, H5 and family shares also post a share record.
 */
package com.minevo.xchat_android_core.share;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.share.text.ShareTexts;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.line.Line;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.initial.bean.InitInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.web.bean.WebJsBeanInfo;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.LogHelper;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ShareModel extends BaseModel implements IShareModel{
    /**
     * Retrofit proxy for the two share-report endpoints, created once per instance; its calls run
     * on the io scheduler and their results are observed on the main thread.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * Host prefix for every share link. Page paths are appended with no separator, so this value
     * needs a trailing slash. The constructor overwrites it when the cached init data carries a
     * non-empty web host name.
     */
    private String shareHost = "https://api.voice-share.example/";
    /**
     * Returns the single instance held by Helper; the JVM creates it, and runs the host lookup in
     * the constructor, on the first call.
     */
    public static ShareModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Fire-and-forget POST to /usershare/save. It sends the current uid and ticket, the target uid
     * (null for H5 and family shares), a fixed shareType of "0", the page id as a string and the
     * shared link. The subscribe has no callbacks, so the result and any failure are dropped and
     * the caller's Single is not affected.
     */
    private void reportShare(String targetUid, int sharePageId, Platform platform,String shareUrl) {
        api.getShareRedPacket(String.valueOf(AuthModel.get().getCurrentUid()),
                targetUid,
                String.valueOf(0),
                sharePageId+"",shareUrl,
                AuthModel.get().getTicket())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    private void sendShareRoomTipMsg(long targetUid) {
        // No tip is sent unless the user is in a room and the target user is already in the local
        // user cache; nothing is fetched here.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo targetUserInfo = UserModel.get().getCacheUserInfoByUid(targetUid);
        if (roomInfo == null || targetUserInfo == null) {
            return;
        }

        // The sender's nick is read from the same local cache, keyed by the logged-in uid.
        long currentUid = AuthModel.get().getCurrentUid();
        UserInfo currentUserInfo = UserModel.get().getCacheUserInfoByUid(currentUid);

        // The attachment records who shared (current uid and nick) and whose room was shared
        // (target uid and nick).
        RoomTipAttachment attachment = new RoomTipAttachment(2, 21);
        attachment.setUid(currentUid);
        attachment.setNick(currentUserInfo.getNick());
        attachment.setTargetUid(targetUid);
        attachment.setTargetNick(targetUserInfo.getNick());
        // 创建消息
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + roomInfo.getRoomId(), attachment);
        // After the send succeeds, the returned message is added to the local message list at once
        // so the sender sees the tip. A null result is skipped.
        IMNetEaseManager.get().sendChatRoomMessage(message, true)
                .subscribe(message1 -> {
                    if (message1 == null) {
                        return;
                    }
                    IMNetEaseManager.get().addMessagesImmediately(message1);
                });
    }

    /**
     * Exposes the host used as the prefix of the links built below, after any override from the
     * init data.
     */
    public String getShareHost() {
        return shareHost;
    }

    @Override
    public void reportShareVoiceData(boolean friend, String voiceId, Platform platform) {
        // Platform code sent to /works/share: 5 when friend is true, otherwise 0. Only the friend
        // case also records a statistics event.
        int platform_type = 0;
        if (friend) {
            StatUtil.onEvent("share_cutefriend", ResourceUtils.getString(R.string.xchat_android_core_share_sharemodel_04));
            platform_type = 5;
        }
        api.reportShareVoiceData(AuthModel.get().getCurrentUid(), voiceId, AuthModel.get().getTicket(), platform_type)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Shares a download-page link for the app, with an optional remote image. If platform is null
     * the subscribe body does nothing, so the Single never emits success or error.
     */
    public Single<String> shareApp(final Platform platform, String imgUrl) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                if (platform != null) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setText(ShareTexts.shareText);
                    shareParams.setTitle("Chatly");
                    if (imgUrl != null) {
                        shareParams.setImageUrl(imgUrl);
                    }
                    // With current uid 1001 the link is shareHost followed by
                    // app_vestBag/modules/share/share_download.html?uid=1001.
                    final String url = shareHost + "app_vestBag/modules/share/share_download.html?" + "uid=" + AuthModel.get().getCurrentUid();
                    // The same link is set as site, title and content URL so that each target
                    // platform finds it in the field it reads.
                    shareParams.setSite(ShareTexts.shareText);
                    shareParams.setSiteUrl(url);
                    shareParams.setTitleUrl(url);
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    // The listener is stored on the Platform object and replaces any earlier one.
                    // It must be set before share() so the callbacks reach this emitter. On
                    // success nothing is reported to the server.
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    platform.share(shareParams);
                }
            }
        });
    }

    /**
     * Convenience overload that keeps the avatar URL as stored (isHttps false).
     */
    @Override
    public Single<String> shareRoom(final Platform platform, final long roomUid, final String roomName) {
        return shareRoom(platform, roomUid, roomName, false);
    }

    @Override
    public Single<String> shareRoom(final Platform platform, final long roomUid, final String roomName, final boolean isHttps) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(roomUid);
                if (userInfo == null || platform == null) {
                    return;
                }
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle("Chatly");
                shareParams.setText(ShareTexts.shareText);
                if (isHttps) {
                    shareParams.setImageUrl(userInfo.getAvatar().replace("http:", "https:"));
                }else {
                    shareParams.setImageUrl(userInfo.getAvatar());
                }
                // Sharer uid 1001 and room uid 2002 give
                // shareRoom/index.html?shareUid=1001&uid=2002 after the host.
                final String url = shareHost + "app_vestBag/modules/shareRoom/index.html?" + "shareUid=" + AuthModel.get().getCurrentUid() + "&" + "uid=" + roomUid;
                shareParams.setSite(ShareTexts.shareText);
                shareParams.setSiteUrl(url);
                shareParams.setTitleUrl(url);
                shareParams.setUrl(url);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(url);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        // On completion the room tip and the share report (page id 1, target =
                        // room uid) are started before success is emitted. Both run
                        // asynchronously, so success does not wait for them.
                        sendShareRoomTipMsg(roomUid);
                        reportShare(String.valueOf(roomUid), 1,platform,url);
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }
                });
                platform.share(shareParams);
            }
        });
    }

    @Override
    public Single<String> shareVoice(final Platform platform, String voiceId, String iconUrl, String voiceName) {
        return Single.create(emitter -> {
            String title = ShareTexts.voiceShareTitle;
            String text = "" + voiceName;

            String url = shareHost + "app_vestBag/modules/share/share-wx.html";
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(text);
            shareParams.setImageUrl(iconUrl);
            shareParams.setSite(text);
            // Sharer 1001 and voiceId "v9" give share-wx.html?shareUid=1001&worksId=v9.
            url = url + "?" + "shareUid=" + AuthModel.get().getCurrentUid() + "&" + "worksId=" + voiceId;
            shareParams.setSiteUrl(url);
            shareParams.setTitleUrl(url);
            shareParams.setUrl(url);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                    // The report uses the outer platform argument and friend=false, so the
                    // platform code sent is 0 and no statistics event is logged.
                    reportShareVoiceData(false, voiceId, platform);
                    emitter.onSuccess(MSG.success);
                }

                @Override
                public void onError(Platform platform1, int i, Throwable throwable) {
                    emitter.onError(new Throwable(MSG.failed));
                }

                @Override
                public void onCancel(Platform platform1, int i) {
                    emitter.onError(new Throwable(MSG.cancel));
                }
            });
            platform.share(shareParams);
        });
    }

    /**
     * Convenience overload that keeps the image URL as given (isHttps false).
     */
    @Override
    public Single<String> shareH5(WebJsBeanInfo.DataBean info, Platform platform) {
        return shareH5(info, platform, false);
    }

    @Override
    public Single<String> shareH5(final WebJsBeanInfo.DataBean info, Platform platform, final boolean isHttps) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {

                if (info == null || platform == null) {
                    return;
                }
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(info.getTitle());
                shareParams.setText(info.getDesc());
                if (isHttps) {
                    shareParams.setImageUrl(info.getImgUrl().replace("http:", "https:"));
                } else {
                    shareParams.setImageUrl(info.getImgUrl());
                }
                // shareUid is added to the show URL based on its query state. With uid 7, "a/p"
                // becomes "a/p?shareUid=7", "a/p?" becomes "a/p?shareUid=7", and "a/p?x=1" becomes
                // "a/p?x=1&shareUid=7".
                String url = info.getShowUrl();
                String uid = "shareUid=" + AuthModel.get().getCurrentUid();
                if (url.contains("?")) {
                    if (url.endsWith("?")) {
                        url += uid;
                    } else {
                        url += "&" + uid;
                    }
                } else {
                    url += "?" + uid;
                }
                shareParams.setSite(info.getDesc());
                shareParams.setSiteUrl(url);
                shareParams.setTitleUrl(url);
                shareParams.setUrl(url);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The reported URL is built from info's link, not from the shown URL.
                        // shareUid is appended only when the link is non-null and has no "?", so a
                        // link that already has a query is reported unchanged.
                        String url = info.getLink();
                        if (url != null && !url.contains("?")) {
                            url += "?shareUid=" + AuthModel.get().getCurrentUid();
                        }
                        // Page id 888 is reported only when both the lottery activity page and
                        // this show URL contain "modules/userDraw/". Every other H5 share reports
                        // page id 1.
                        if (UriProvider.getLotteryActivityPage().contains("modules/userDraw/") && info.getShowUrl() !=null && info.getShowUrl().contains("modules/userDraw/")) {
                            reportShare(null,888,platform,url);
                        } else {
                            reportShare(null,1,platform, url);
                        }
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }
                });
                platform.share(shareParams);
            }
        });
    }

    @Override
    public Single<String> shareFamily(final Platform platform, final String familyId, final String familyIcon, final String familyName) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                String familyUrl = shareHost + "app_vestBag/modules/share/share_family.html";
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setText(ShareTexts.familyShareText);
                shareParams.setTitle(ShareTexts.familyTitlePrefix + "“" + familyName + "”");
                shareParams.setImageUrl(familyIcon);
                shareParams.setSite(ShareTexts.familyShareText);

                familyUrl = familyUrl + "?" + "shareUid=" + AuthModel.get().getCurrentUid() + "&" + "familyId=" + familyId;
                shareParams.setSiteUrl(familyUrl);
                shareParams.setTitleUrl(familyUrl);
                shareParams.setUrl(familyUrl);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                // The finished link is copied to a final local because familyUrl is reassigned
                // above and the anonymous listener can only capture effectively final variables.
                final String url = familyUrl;
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        reportShare(null,1,platform,url);
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }
                });
                platform.share(shareParams);
            }
        });
    }

    @Override
    public Single<String> shareFamilyTeam(final Platform platform, final String family_team_id, final String icon, final String name) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                String familyUrl = shareHost + "app_vestBag/modules/share/share_family.html";
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setText(ShareTexts.familyTeamShareText);
                shareParams.setTitle(ShareTexts.familyTeamTitlePrefix + "“" + name + "”");
                shareParams.setImageUrl(icon);
                shareParams.setSite(ShareTexts.familyTeamShareText);

                familyUrl = familyUrl + "?" + "shareUid=" + AuthModel.get().getCurrentUid() + "&" + "familyId=" + family_team_id;
                shareParams.setSiteUrl(familyUrl);
                shareParams.setTitleUrl(familyUrl);
                shareParams.setUrl(familyUrl);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                final String url = familyUrl;
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        reportShare(null,1,platform,url);
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }
                });
                platform.share(shareParams);
            }
        });
    }

    /**
     * Retrofit endpoints. Each parameter goes into the query string even on POST. The leading "/"
     * makes each path resolve from the root of the client's base URL host.
     */
    interface Api {

        /**
         * Share record used by reportShare; every value is passed as a string.
         */
        @POST("/usershare/save")
        Single<ServiceResult<Object>> getShareRedPacket(@Query("uid") String uid,
                                                         @Query("targetUid") String targetUid,
                                                         @Query("shareType") String shareType,
                                                         @Query("sharePageId") String sharePageId,
                                                         @Query("shareUrl") String shareUrl,
                                                         @Query("ticket") String ticket);

        /**
         * Voice-work share record used by reportShareVoiceData; uid and platform are sent as
         * numbers.
         */
        @POST("/works/share")
        Single<ServiceResult<Object>> reportShareVoiceData(@Query("uid") long uid,
                                                      @Query("worksId") String worksId,
                                                      @Query("ticket") String ticket,
                                                      @Query("platform") int platform);
    }

    /**
     * Result messages given to subscribers. Interface fields are implicitly static and final, so
     * each string is resolved once, when MSG is first used, and not re-read afterwards.
     */
    interface MSG {
        String success = ResourceUtils.getString(R.string.xchat_android_core_share_sharemodel_01);
        String failed = ResourceUtils.getString(R.string.xchat_android_core_share_sharemodel_02);
        String cancel = ResourceUtils.getString(R.string.xchat_android_core_share_sharemodel_03);
    }

    /**
     * Holder idiom: the instance is built on first access to Helper, and JVM class initialization
     * makes that creation happen once across threads.
     */
    private static final class Helper {
        public static final ShareModel INSTANCE = new ShareModel();
    }

    private ShareModel() {
        // Reads the cached init data. An empty or null web host name keeps the default host.
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (!TextUtils.isEmpty(initInfo.getWebHostName())) {
            shareHost = initInfo.getWebHostName();
        }
    }

    @Override
    public Single<String> shareApp(final Platform platform, final Bitmap bitmap) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                if (platform != null) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    if (bitmap != null) {
                        shareParams.setImageData(bitmap);
                    }
                    String url = shareHost + "app_vestBag/modules/share/share_download.html?" + "uid=" + AuthModel.get().getCurrentUid();

                    // Platforms are matched by SDK name. Only Wechat uses the t03 text; Moments
                    // and Facebook use t01 for both title and text.
                    if (platform.getName().equals(Wechat.NAME)) {
                        shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                        shareParams.setText(ResourceUtils.getString(R.string.t03));
                        shareParams.setUrl(url);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    } else if (platform.getName().equals(WechatMoments.NAME)) {
                        shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                        shareParams.setText(ResourceUtils.getString(R.string.t01));
                        shareParams.setUrl(url);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    } else if (platform.getName().equals(Facebook.NAME)) {
                        shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                        shareParams.setText(ResourceUtils.getString(R.string.t01));
                        shareParams.setUrl(url);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    } else if (platform.getName().equals(Line.NAME)) {
                        // With no share type set for Line, the link reaches the recipient only
                        // through this text, for example t01 followed by "[<link>]".
                        shareParams.setText(ResourceUtils.getString(R.string.t01) + "[" + url + "]");
                    }

                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    platform.share(shareParams);
                }
            }
        });
    }

    /**
     * Shares a local image file by its absolute path as an image-only share, with no link and no
     * server report. A null platform returns without emitting.
     */
    public Single<String> shareImage(final Platform platform, final File file) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                if (platform != null) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImagePath(file.getAbsolutePath());
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    platform.share(shareParams);
                }
            }
        });
    }


    /**
     * Same as the bitmap shareApp, but each map entry is appended to the download link as
     * "&key=value" in the map's iteration order, with no URL encoding. For uid 1001 and {ch=a} the
     * link ends in share_download.html?uid=1001&ch=a. A null or empty map leaves the link
     * unchanged.
     */
    public Single<String> shareApp(final Platform platform, final Bitmap bitmap, final Map<String, String> map) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                if (platform != null) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    if (bitmap != null) {
                        shareParams.setImageData(bitmap);
                    }
                    String url = shareHost + "app_vestBag/modules/share/share_download.html?" + "uid=" + AuthModel.get().getCurrentUid();

                    if (map != null && map.size() > 0) {
                        for (Map.Entry<String, String> m : map.entrySet()) {
                            url += "&" + m.getKey() + "=" + m.getValue();
                        }
                    }

                    if (platform.getName().equals(Wechat.NAME)) {
                        shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                        shareParams.setText(ResourceUtils.getString(R.string.t03));
                        shareParams.setUrl(url);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    } else if (platform.getName().equals(WechatMoments.NAME)) {
                        shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                        shareParams.setText(ResourceUtils.getString(R.string.t01));
                        shareParams.setUrl(url);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    } else if (platform.getName().equals(Facebook.NAME)) {
                        shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                        shareParams.setText(ResourceUtils.getString(R.string.t01));
                        shareParams.setUrl(url);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    } else if (platform.getName().equals(Line.NAME)) {
                        shareParams.setText(ResourceUtils.getString(R.string.t01) + "[" + url + "]");
                    }

                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    platform.share(shareParams);
                }
            }
        });
    }

    /**
     * Room share with per-platform texts and extra query parameters. The room uid appears twice in
     * the link, as uid and as ROOM_UID. Entries from map are appended raw after them, so room 2002
     * with {src=x} gives ...&uid=2002&ROOM_UID=2002&src=x.
     */
    public Single<String> shareRoom(final Platform platform, final long roomUid, final String roomName, final boolean isHttps, final Map<String, String> map) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // If the room owner is not in the user cache, or platform is null, the Single
                // never emits.
                UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(roomUid);
                if (userInfo == null || platform == null) {
                    return;
                }
                Platform.ShareParams shareParams = new Platform.ShareParams();

                if (isHttps) {
                    shareParams.setImageUrl(userInfo.getAvatar().replace("http:", "https:"));
                } else {
                    shareParams.setImageUrl(userInfo.getAvatar());
                }
                String url = shareHost + "app_vestBag/modules/shareRoom/index.html?" + "shareUid=" + AuthModel.get().getCurrentUid() + "&" + "uid=" + roomUid + "&" + "ROOM_UID=" + roomUid;
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, String> m : map.entrySet()) {
                        url += "&" + m.getKey() + "=" + m.getValue();
                    }
                }

                if (platform.getName().equals(Wechat.NAME)) {
                    shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                    // The t02 resource is used as a format string with the room name as its
                    // argument. Moments gets it as the title only, while Wechat and Facebook get
                    // it as the text under a t01 title.
                    shareParams.setText(String.format(ResourceUtils.getString(R.string.t02), roomName));
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                } else if (platform.getName().equals(WechatMoments.NAME)) {
                    shareParams.setTitle(String.format(ResourceUtils.getString(R.string.t02), roomName));
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                } else if (platform.getName().equals(Facebook.NAME)) {
                    shareParams.setTitle(ResourceUtils.getString(R.string.t01));
                    shareParams.setText(String.format(ResourceUtils.getString(R.string.t02), roomName));
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                } else if (platform.getName().equals(Line.NAME)) {
                    // Line gets neither a share type nor a separate URL, so the link is embedded
                    // in the text inside square brackets.
                    shareParams.setText(String.format(ResourceUtils.getString(R.string.t02), roomName) + "[" + url + "]");
                }
                // The link is copied to a final local because url was reassigned while appending
                // map entries, and the listener can capture only effectively final variables.
                final String uri = url;
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Completion starts the room tip and the share report (page id 1, target =
                        // room uid) before it emits success.
                        sendShareRoomTipMsg(roomUid);
                        reportShare(String.valueOf(roomUid), 1, platform,uri);
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogHelper.error(throwable, "分享失败");
                        String message = MSG.failed;
                        // An SDK error whose message contains "not installed" is reported with the
                        // not-installed-app string; every other error uses the generic failure
                        // text. The throwable is logged first in both cases.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("not installed")) {
                            message = ResourceUtils.getString(R.string.not_install_app);
                        }
                        emitter.onError(new Throwable(message));
                    }
                });
                platform.share(shareParams);
            }
        });
    }
}
