/*
 * Handles account login state as a single shared instance: phone registration and password login,
 * Facebook, Google and LINE login through ShareSDK, ticket refresh, password and phone-binding
 * requests, and the NetEase IM session. A password or third-party login first calls the Retrofit
 * Api. handleLogin then stores the returned AccountInfo and fetches a ticket with its access
 * token, and imLogin signs into NIM with the uid and NetEase token. LoginEvent is posted last. The
 * account, ticket, third-party profile and last IM status are kept in fields, and the first three
 * are also saved through DemoCache. A uid of 0 or an empty ticket blocks the calls that need them.
 */
package com.minevo.xchat_android_core.auth;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.line.Line;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.entity.AccountInfo;
import com.minevo.xchat_android_core.auth.entity.AreaInfo;
import com.minevo.xchat_android_core.auth.entity.ThirdUserInfo;
import com.minevo.xchat_android_core.auth.entity.TicketInfo;
import com.minevo.xchat_android_core.auth.event.GetCurrentUidEvent;
import com.minevo.xchat_android_core.auth.event.KickOutEvent;
import com.minevo.xchat_android_core.auth.event.LoginEvent;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.auth.exception.BanAccountException;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.bean.response.result.LoginResult;
import com.minevo.xchat_android_core.bean.response.result.RegisterResult;
import com.minevo.xchat_android_core.bean.response.result.TicketResult;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.minevo.xchat_android_core.linked.LinkedModel;
import com.minevo.xchat_android_core.linked.bean.LinkedInfo;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.utils.OldHttpErrorHandleUtil;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.VersionUtil;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.encrypt.DESUtils;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AuthModel extends BaseModel implements IAuthModel {

    /**
     * Tag used only by imLogin's failure and exception logs.
     */
    private static final String TAG = "AuthModel";

    /**
     * Login result codes that handleLogin turns into a BanAccountException instead of a plain
     * Throwable; both codes produce the same exception type.
     */
    public static final int CODE_BAN_ACCOUNT = 407;
    public static final int CODE_BAN_DEVICE = 408;

    /**
     * Values sent as the "type" field of thirdLogin through String.valueOf, so TYPE_FACEBOOK_LOGIN
     * is posted as "7". Only the Google, LINE and Facebook values are used in this class.
     */
    public static final int TYPE_WECHAT_LOGIN  = 1;
    public static final int TYPE_QQ_LOGIN      = 2;
    public static final int TYPE_GOOGLE_LOGIN  = 5;
    public static final int TYPE_LINE_LOGIN    = 6;
    public static final int TYPE_FACEBOOK_LOGIN = 7;

    /**
     * Must be volatile for the double-checked locking in get(), so a thread that skips the lock
     * never sees a partly built instance.
     */
    private static volatile AuthModel instance;


    /**
     * Last status pushed by the NIM online-status observer. It is null until the first event
     * arrives, so isImLogin is false before then.
     */
    private StatusCode statusCode;

    /**
     * Loaded from DemoCache at construction, replaced by handleLogin on a successful login, and
     * replaced with an empty AccountInfo by reset(). A uid of 0 is treated as "not logged in"
     * throughout.
     */
    private AccountInfo currentAccountInfo;
    /**
     * Holds the ticket list from the ticket endpoint; only the first entry is read, by getTicket.
     */
    private TicketInfo ticketInfo;

    /**
     * Reassigned from ShareSDK each time the matching login Single is subscribed.
     */
    private Platform facebook;
    private Platform google;
    private Platform line;

    /**
     * Written by a platform's onComplete callback and read in the next flatMap of the same chain,
     * so it must be set before emitSuccess. It is null until a third-party login or reset() runs.
     */
    ThirdUserInfo thirdUserInfo;

    // 身份验证相关接口服务类
    private interface Api {

        /**
         * 请求 ticket
         */
        @GET("/oauth/ticket")
        Single<TicketResult> requestTicket(@Query("issue_type") String issueType, @Query("access_token") String access_token);


        /**
         * 手机登录
         *
         * @param phone         手机号码
         * @param phoneAreaCode 国家/地区
         * @param username      登录账号
         * @param password      登录密码
         * @param grant_type    授权类型
         */
        @FormUrlEncoded
        @POST("/oauth/token")
        Single<LoginResult> login(@retrofit2.http.Field("phone") String phone,
                                    @retrofit2.http.Field("phoneAreaCode") String phoneAreaCode,
                                    @retrofit2.http.Field("version") String version,
                                    @retrofit2.http.Field("client_id") String client_id,
                                    @retrofit2.http.Field("username") String username,
                                    @retrofit2.http.Field("password") String password,
                                    @retrofit2.http.Field("grant_type") String grant_type,
                                    @retrofit2.http.Field("client_secret") String client_secret,
                                    @retrofit2.http.Field("inviteCode") String inviteCode
                                    );
        /**
         * 第三方登录
         * @param openid
         * @param type: 1：微信，2：QQ，5：Google，6：LINE，7：Facebook
         * @return
         */
        @FormUrlEncoded
        @POST("/oauth/token")
        Single<LoginResult> thirdLogin(@retrofit2.http.Field("version") String version,
                                         @retrofit2.http.Field("client_id") String client_id,
                                         @retrofit2.http.Field("grant_type") String grant_type,
                                         @retrofit2.http.Field("client_secret") String client_secret,
                                         @retrofit2.http.Field("openid") String openid,
                                         @retrofit2.http.Field("unionid") String unionid,
                                         @retrofit2.http.Field("type") String type,
                                         @retrofit2.http.Field("linkedmeChannel") String linkedmeChannel,
                                         @retrofit2.http.Field("inviteCode") String inviteCode,
                                         @retrofit2.http.Field("nick") String nick,
                                         @retrofit2.http.Field("avatar") String avatar,
                                         @retrofit2.http.Field("gender") String gender
        );

        /**
         * 用户注册
         *
         * @param phone
         * @param smsCode
         * @param password
         */
        @FormUrlEncoded
        @POST("/user/signup")
        Single<RegisterResult> register(@retrofit2.http.Field("phone") String phone,
                                          @retrofit2.http.Field("phoneAreaCode") String phoneAreaCode,
                                          @retrofit2.http.Field("smsCode") String smsCode,
                                          @retrofit2.http.Field("password") String password,
                                          @retrofit2.http.Field("linkedmeChannel") String linkedmeChannel,
                                          @retrofit2.http.Field("inviteCode") String inviteCode);


        /**
         * 绑定手机号码
         *
         * @param uid    用户id
         * @param phone  手机号
         * @param smsCode 验证码
         * @return
         */
        @FormUrlEncoded
        @POST("/withDraw/phone")
        Single<ServiceResult> bindPhone(@retrofit2.http.Field("uid") String uid,
                                          @retrofit2.http.Field("phone") String phone,
                                          @retrofit2.http.Field("phoneAreaCode") String phoneAreaCode,
                                          @retrofit2.http.Field("code") String smsCode,
                                          @retrofit2.http.Field("ticket") String ticket);


        /**
         * 请求重置登录密码
         */
        @FormUrlEncoded
        @POST("/user/pwd/reset")
        Single<ServiceResult> requestResetPsw(@retrofit2.http.Field("phone") String phone,
                                                @retrofit2.http.Field("uid") long uid,
                                                @retrofit2.http.Field("smsCode") String smsCode,
                                                @retrofit2.http.Field("newPwd") String newpPwd);

        /**
         * 手机绑定状态
         */
        @GET("/user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String uid);




        /**
         * 更改登录密码
         *
         * @param phone   手机号码
         * @param pwd     旧密码
         * @param newPwd  新密码
         * @param ticket  票据
         */
        @FormUrlEncoded
        @POST("user/pwd/modify")
        Single<ServiceResult<String>> changeLoginPwd(@retrofit2.http.Field("phone") String phone,
                                                          @retrofit2.http.Field("pwd") String pwd, @retrofit2.http.Field("uid") long uid,
                                                          @retrofit2.http.Field("newPwd") String newPwd,
                                                          @retrofit2.http.Field("ticket") String ticket);

        /**
         * Sets a password for the uid with the ticket as authorisation; unlike changeLoginPwd it
         * takes no old password and sends the uid as a String.
         */
        @FormUrlEncoded
        @POST("user/pwd/set")
        Single<ServiceResult<String>> setLoginPwd(@retrofit2.http.Field("phone") String phone,
                                                       @retrofit2.http.Field("newPwd") String newPwd, @retrofit2.http.Field("uid") String uid,
                                                       @retrofit2.http.Field("ticket") String ticket);

        /**
         * 请求 获取国家和地区信息
         */
        @GET("areaInfo/list")
        Single<ServiceResult<List<AreaInfo>>> getAreaList();
    }

    /**
     * Retrofit proxy built once in the constructor and shared by all requests.
     */
    private Api api;

    /**
     * Runs once through get(). It restores the saved account and ticket, falling back to empty
     * objects so later field reads need no null check. It also registers the custom attachment
     * parser and the online-status observer a single time per process.
     */
    private AuthModel() {
        api = RxNet.create(Api.class);

        currentAccountInfo = DemoCache.readCurrentAccountInfo();
        ticketInfo = DemoCache.readTicketInfo();
        if (currentAccountInfo == null) {
            currentAccountInfo = new AccountInfo();
        }
        if (ticketInfo == null) {
            ticketInfo = new TicketInfo();
        }
        // Registered here so it is in place before any imLogin runs.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerAuthServiceObserver();
    }

    /**
     * Double-checked locking: the null test outside the lock avoids synchronising on every call,
     * and the test inside stops two threads from both constructing an instance.
     */
    public static AuthModel get() {
        if (instance == null) {
            synchronized (AuthModel.class) {
                if (instance == null) {
                    instance = new AuthModel();
                }
            }
        }
        return instance;
    }

    /**
     * Writes fresh empty objects both in memory and to DemoCache, so the next construction
     * restores empties rather than the old account. It leaves statusCode and the NIM session
     * alone; logout handles those.
     */
    @Override
    public void reset() {
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();
        thirdUserInfo = new ThirdUserInfo();
        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
        DemoCache.saveThirdUserInfo(new ThirdUserInfo());
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    @Override
    public long getCurrentUid() {
        // The 0 returned here is the not-logged-in value tested by setLoginPwd and by the
        // reconnect branch of the status observer.
        return currentAccountInfo == null ? 0 : currentAccountInfo.getUid();
    }

    public AccountInfo getCurrentAccountInfo() {
        return currentAccountInfo;
    }

    @Override
    public String getTicket() {
        // Returns "" when there is no ticket list or it is empty. modifyLoginPwd and setLoginPwd
        // test the result with TextUtils.isEmpty to require a ticket.
        if (ticketInfo == null || ticketInfo.getTickets() == null || ticketInfo.getTickets().size() <= 0)
            return "";
        return ticketInfo.getTickets().get(0).getTicket();
    }

    @Override
    public boolean isImLogin() {
        // True only while the last observed status is LOGINED; every other status, or no event
        // yet, gives false.
        return statusCode == StatusCode.LOGINED;
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    /**
     * Makes a blocking request inside Single.create, on the io scheduler, with results delivered
     * on the main thread. The new password goes through DESAndBase64 and the uid comes from
     * UserUtils. On success the Single emits a resource string, not server data.
     */
    @Override
    public Single<String> requestResetPsw(String phone, String sms_code, String newPwd) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                try {
                    ServiceResult service = api.requestResetPsw(phone,
                            UserUtils.getUserUid(), sms_code, DESAndBase64(newPwd)).blockingGet();

                    // A reply that arrives but reports failure becomes an error carrying the
                    // server's own message.
                    if (!service.isSuccess()) {
                        emitter.onError(new Throwable(service.getMessage()));
                        return;
                    }

                    emitter.onSuccess(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_013));
                } catch (Exception e) {
                    e.printStackTrace();

                    // Network and parse failures are turned into a message by
                    // OldHttpErrorHandleUtil before being emitted.
                    emitter.onError(new Throwable(OldHttpErrorHandleUtil.handle(e)));
                }
            }

        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the access token when called, so it must follow a login or restore that set
     * currentAccountInfo; the issue type is always "multi".
     */
    private Single<TicketResult> requestTicket() {
        return api.requestTicket("multi", currentAccountInfo.getAccess_token());
    }

    /**
     * Registers only and does not log in. The phone field is the area code joined to the number,
     * for example area "86" with "13800000000" gives "8613800000000", and the area code is also
     * sent alone. Channel and invite code come from LinkedModel and stay null when missing or
     * empty, and Retrofit leaves out null form fields.
     */
    @Override
    public Single<String> register(String phone, String phoneAreaCode, String smsCode, String password) {

        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        String linkedChannel = null;
        String inviteCode = null;
        if (linkedInfo != null) {
            if (!TextUtils.isEmpty(linkedInfo.getChannel())) {
                linkedChannel = linkedInfo.getChannel();
            }
            if (!TextUtils.isEmpty(linkedInfo.getInviteCode())) {
                inviteCode = linkedInfo.getInviteCode();
            }
        }
        // The password is sent through DESAndBase64, the same encoding login uses.
        return api.register(phoneAreaCode + phone, phoneAreaCode, smsCode, DESAndBase64(password),linkedChannel, inviteCode)
                .flatMap(new Function<RegisterResult, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(RegisterResult registerResult) throws Exception {
                if (!registerResult.isSuccess())
                    return Single.error(new Throwable(registerResult.getMessage()));
                return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_018));
            }
        }).compose(RxHelper.handleException())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the whole chain from subscription. The steps are: Facebook authorisation and profile
     * fetch, the server's third-party login with ticket, then imLogin, and finally a LoginEvent on
     * success. Subscription is moved to the main thread, so showUser is started there.
     */
    @Override
    public Single<String> facebookLogin() {
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> emitter) throws Exception {
                facebook = ShareSDK.getPlatform(Facebook.NAME);
                // Fails immediately when the platform is missing or its client check fails,
                // without starting authorisation.
                if (facebook == null || !facebook.isClientValid()) {
                    emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_03)));
                    return;
                }
                // Drops any cached authorisation so the user goes through authorisation and the
                // profile is fetched again.
                if (facebook.isAuthValid()) {
                    facebook.removeAccount(true);
                }
                facebook.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only completion with action code 8 resolves the Single; other codes emit
                        // nothing from this callback.
                        if (i == 8){
                            String openid = platform.getDb().getUserId();
                            String unionid = platform.getDb().get("unionid");
                            Logger.d(platform.getDb().getUserGender() + "----openid" + openid + "unionid" + unionid + platform
                                    .getDb().getUserIcon());
                            // The profile is stored and saved before emitting, because the next
                            // flatMap reads thirdUserInfo rather than the platform database.
                            thirdUserInfo = new ThirdUserInfo();
                            thirdUserInfo.setPlatform("Facebook");
                            thirdUserInfo.setUserName(platform.getDb().getUserName());
                            thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                            thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                            DemoCache.saveThirdUserInfo(thirdUserInfo);
                            emitter.onSuccess(platform);
                        }


                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // The platform's action code is appended to the error message.
                        emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_04) + i));
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_05)));
                    }
                });
                // The listener is attached before showUser so the callbacks are in place when
                // authorisation starts.
                facebook.SSOSetting(false);
                facebook.showUser(null);
            }
        }).flatMap(new Function<Platform, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(Platform platform) throws Exception {
                // Normalises the profile before sending it. A literal "null" icon string becomes a
                // real null so no avatar field is sent. Every "m" and "f" in the gender is
                // replaced, so "m" becomes "1" and "f" becomes "2", while null or blank gender is
                // left as it is.
                String openid = platform.getDb().getUserId();
                String unionId = platform.getDb().get("unionid");
                String userName = thirdUserInfo.getUserName();
                String userIcon = thirdUserInfo.getUserIcon();
                if (userIcon != null && userIcon.equals("null")){
                    userIcon = null;
                }
                String userGender = thirdUserInfo.getUserGender();
                if (userGender != null && !userGender.trim().isEmpty()){
                    userGender = userGender.replace("m", "1");
                    userGender = userGender.replace("f", "2");
                }
                return thirdLogin(openid, unionId, TYPE_FACEBOOK_LOGIN, userName, userIcon,userGender);
            }
        }).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String s) throws Exception {
                // Reached only after thirdLogin's handleLogin has stored the new account, so
                // imLogin finds the access token it requires.
                return imLogin();
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess(s -> EventBus.getDefault().post(new LoginEvent()));

    }

    /**
     * Same sequence as facebookLogin using the GooglePlus platform. This chain also passes through
     * RxHelper.handleException before LoginEvent is posted.
     */
    @Override
    public Single<String> googleLogin() {
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> emitter) throws Exception {
                // Fails immediately when the platform is missing or its client check fails.
                google = ShareSDK.getPlatform(GooglePlus.NAME);
                if (google == null || !google.isClientValid()) {
                    emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_09)));
                    return;
                }
                if (google.isAuthValid()) {
                    google.removeAccount(true);
                }
                google.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        // As with Facebook, only action code 8 fills thirdUserInfo and emits the
                        // platform.
                        if (i == 8) {
                            String openid = platform.getDb().getUserId();
                            String unionId = platform.getDb().get("unionid");
                            Logger.d("openid:" + openid + "    unionid:" + unionId + platform.getDb().getUserIcon());
                            thirdUserInfo = new ThirdUserInfo();
                            thirdUserInfo.setPlatform("Google");
                            thirdUserInfo.setUserName(platform.getDb().getUserName());
                            thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                            thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                            DemoCache.saveThirdUserInfo(thirdUserInfo);
                            emitter.onSuccess(platform);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                        // The action code is logged and also appended to the emitted error
                        // message.
                        LogUtil.log("googleLogin" + i);
                        emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_010) + i));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_011)));
                    }
                });
                google.SSOSetting(false);
                google.showUser(null);
            }
        }).flatMap(new Function<Platform, SingleSource<String>>() {
            // The parameter is the Platform emitted by onComplete; the gender and icon are
            // normalised the same way as in facebookLogin.
            @Override
            public SingleSource<String> apply(Platform imageLoader) throws Exception {
                String openid = imageLoader.getDb().getUserId();
                String unionId = imageLoader.getDb().get("unionid");
                String userName = thirdUserInfo.getUserName();
                String userIcon = thirdUserInfo.getUserIcon();
                if (userIcon != null && userIcon.equals("null")){
                    userIcon = null;
                }
                String userGender = thirdUserInfo.getUserGender();
                if (userGender != null && !userGender.trim().isEmpty()){
                    userGender = userGender.replace("m", "1");
                    userGender = userGender.replace("f", "2");
                }
                return thirdLogin(openid, unionId, TYPE_GOOGLE_LOGIN, userName, userIcon,userGender);
            }
        }).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String s) throws Exception {
                return imLogin();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleException())
                .doOnSuccess(s -> EventBus.getDefault().post(new LoginEvent()));

    }

    /**
     * Same sequence as googleLogin using the LINE platform, with type TYPE_LINE_LOGIN sent to the
     * server.
     */
    @Override
    public Single<String> lineLogin() {
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> emitter) throws Exception {
                // Fails immediately when the platform is missing or its client check fails.
                line = ShareSDK.getPlatform(Line.NAME);
                if (line == null || !line.isClientValid()) {
                    emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_06)));
                    return;
                }
                if (line.isAuthValid()) {
                    line.removeAccount(true);
                }
                line.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        // Only action code 8 stores the profile and emits the platform.
                        if (i == 8) {
                            String openid = platform.getDb().getUserId();
                            String unionId = platform.getDb().get("unionid");
                            Logger.d("openid:" + openid + "    unionid:" + unionId + platform.getDb().getUserIcon());
                            thirdUserInfo = new ThirdUserInfo();
                            thirdUserInfo.setPlatform("LINE");
                            thirdUserInfo.setUserName(platform.getDb().getUserName());
                            thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                            thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                            DemoCache.saveThirdUserInfo(thirdUserInfo);
                            emitter.onSuccess(platform);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_07) + i));
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_08)));
                    }
                });
                line.SSOSetting(false);
                line.showUser(null);
            }
        }).flatMap(new Function<Platform, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(Platform imageLoader) throws Exception {
                // Same normalisation as the other platforms: a "null" icon string becomes null,
                // and "m" and "f" in the gender become "1" and "2".
                String openid = imageLoader.getDb().getUserId();
                String unionId = imageLoader.getDb().get("unionid");
                String userName = thirdUserInfo.getUserName();
                String userIcon = thirdUserInfo.getUserIcon();
                if (userIcon != null && userIcon.equals("null")){
                    userIcon = null;
                }
                String userGender = thirdUserInfo.getUserGender();
                if (userGender != null && !userGender.trim().isEmpty()){
                    userGender = userGender.replace("m", "1");
                    userGender = userGender.replace("f", "2");
                }
                return thirdLogin(openid, unionId, TYPE_LINE_LOGIN, userName, userIcon,userGender);
            }
        }).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String s) throws Exception {
                return imLogin();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleException())
                .doOnSuccess(s -> EventBus.getDefault().post(new LoginEvent()));

    }

    /**
     * Needs a logged-in uid; with uid 0 it returns an error without a request. The phone field is
     * the area code joined to the number, and the current ticket is sent as is, which is "" if
     * none is held.
     */
    @Override
    public Single<String> bindPhone(String phone,String phoneAreaCode, String smsCode) {

        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_016)));
        }
        // The uid is sent as its decimal string.
        return api.bindPhone(String.valueOf(currentAccountInfo.getUid()), phoneAreaCode + phone, phoneAreaCode,
                smsCode,getTicket())
                .flatMap(new Function<ServiceResult, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult serviceResult) throws Exception {
                if (!serviceResult.isSuccess()) {
                    return Single.error(new Throwable(serviceResult.getMessage()));
                }
                // On success a fixed resource string is emitted, not anything from the reply.
                return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_017));
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs a non-zero uid, or it errors without a request. The result is a fixed resource string
     * on success and the server message on failure; no field of the reply data is read.
     */
    @Override
    public Single<String> isBindPhone() {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_014)));
        }
        return api.isBindPhone(String.valueOf(currentAccountInfo.getUid())).flatMap(new Function<ServiceResult, SingleSource<? extends String>>() {
            @Override
            public SingleSource<? extends String> apply(ServiceResult serviceResult) throws Exception {
               if (serviceResult.isSuccess()){
                   return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_015));
               }
               return Single.error(new Throwable(serviceResult.getMessage()));
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registered with true, which starts observing. Each status is saved to statusCode first.
     * Statuses that won't log in again automatically end in logout(), after a KickOutEvent for the
     * two kick-out cases or a log line for FORBIDDEN and PWD_ERROR. Statuses that call for a login
     * again rerun imLogin.
     */
    @SuppressLint("CheckResult")
    private void registerAuthServiceObserver() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                statusCode = status;
                Logger.d("User status changed to: " + status);
                if (status.wontAutoLogin()) {

                    switch (status) {
                        case KICKOUT:
                        case KICK_BY_OTHER_CLIENT:
                            EventBus.getDefault().post(new KickOutEvent());
                            break;

                        case FORBIDDEN:
                            Logger.e(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_025));
                            break;

                        case PWD_ERROR:
                            Logger.e(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_026));
                            break;
                    }
                    // Runs for every status that won't log in again automatically, including ones
                    // with no case in the switch. It clears the stored account, so a later
                    // autoLogin fails on the empty token.
                    logout();
                } else if (status.shouldReLogin()) {
                    // 断线重连
                    if (currentAccountInfo.getUid() != 0) {
                        // The subscription is not kept. On success IMNetEaseManager is told about
                        // the new login, and failures are only printed.
                        imLogin().subscribe(s -> IMNetEaseManager.get().noticeImNetReLogin(null),
                                Throwable::printStackTrace);
                    }
                }
            }
        }, true);
    }


    /**
     * Runs the server login, which stores the account and fetches a ticket through handleLogin,
     * then imLogin, then posts LoginEvent. The phone is sent twice: joined with the area code in
     * the phone field, and bare as username. Only the invite code is taken from LinkedModel, not
     * the channel.
     */
    @Override
    public Single<String> login(String phone,String pwd,String phoneAreaCode) {
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        String inviteCode = null;
        if (linkedInfo != null) {
            if (!TextUtils.isEmpty(linkedInfo.getInviteCode())) {
                inviteCode = linkedInfo.getInviteCode();
            }
        }

        // The password goes through DESAndBase64 and grant_type is "password"; the app version
        // name is read from the application context.
        return api.login(phoneAreaCode + phone,phoneAreaCode, VersionUtil.getVersionName(BasicConfig.INSTANCE.getAppContext()), "your_client_id",phone,DESAndBase64(pwd), "password","your_client_secret",inviteCode)
                .compose(handleLogin())
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        return imLogin();
                    }
                }).doOnSuccess(s -> EventBus.getDefault().post(new LoginEvent()));
    }


    /**
     * Needs a ticket and errors without a request when getTicket is empty. pwd and newPwd go to
     * the server as passed in, and the uid comes from UserUtils, not from currentAccountInfo.
     */
    @Override
    public Single<String> modifyLoginPwd(String phone,String pwd, String newPwd) {
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_020)));
        }
        return api.changeLoginPwd(phone,pwd ,UserUtils.getUserUid(), newPwd, getTicket()).flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
            @Override
            public SingleSource<? extends String> apply(ServiceResult<String> response) throws Exception {
                // A successful reply maps to a fixed resource string; otherwise the server message
                // becomes the error.
                if (response.isSuccess()) {
                    return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_021));
                } else {
                    return Single.error(new Throwable(response.getMessage()));
                }
            }
        })
                .compose(new BaseModel.Transformer<String>());
    }


    /**
     * Fetches the area list and passes it through RxHelper's handleBeanData and handleSchAndExce
     * transformers.
     */
    @Override
    public Single<List<AreaInfo>> getAreaInfo() {
        return api.getAreaList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Checks two conditions in order, each with its own error message: first a non-zero uid, then
     * a non-empty ticket. Neither failure makes a request.
     */
    @Override
    public Single<String> setLoginPwd(String phone, String newPwd) {
        if (getCurrentUid() == 0) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_022)));
        }
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_023)));
        }
        return api.setLoginPwd(phone, newPwd, String.valueOf(getCurrentUid()), getTicket()).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> response) throws Exception {
                // Success emits a fixed resource string; a failed reply carries the server
                // message.
                if (response.isSuccess()) {
                    return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_024));
                } else {
                    return Single.error(new Throwable(response.getMessage()));
                }
            }
        }).compose(new BaseModel.Transformer<String>());
    }


    /**
     * Returns the DESUtils result, or "" if encryption throws, and the caller then sends that
     * value.
     */
    private String DESAndBase64(String string) {
        String pwdto64 = "";
        try {
            pwdto64 = DESUtils.encrypt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwdto64;

    }

    /**
     * Restores a session from the saved account without a password. It needs a stored access token
     * and errors at once without one. It then requests a ticket, stores and saves it, switches to
     * the main thread, runs imLogin and posts LoginEvent.
     */
    @Override
    public Single<String> autoLogin() {
        if (currentAccountInfo == null || TextUtils.isEmpty(currentAccountInfo.getAccess_token())) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_01)));
        }
        return requestTicket()
                .flatMap(new Function<TicketResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(TicketResult ticketResult) throws Exception {
                        // The new ticket replaces the old one both in memory and in DemoCache
                        // before the IM login starts.
                        if (ticketResult.isSuccess()) {
                            ticketInfo = ticketResult.getData();
                            DemoCache.saveTicketInfo(ticketInfo);
                            return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_02));
                        }
                        return Single.error(new Throwable(ticketResult.getMessage()));
                    }
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())



                .flatMap(new Function<String, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(String result2) throws Exception {
                        return imLogin();
                    }
                })
                .doOnSuccess(loginInfo -> EventBus.getDefault().post(new LoginEvent()));
    }

    /**
     * The work runs when logout() is called, not on subscription: the returned Single only carries
     * a message. The status observer relies on this, since it calls logout() without subscribing.
     * Local state is reset before LogoutEvent is posted, so listeners already see uid 0.
     */
    @Override
    public Single<String> logout() {
        Logger.d("logout ~~ ");
        reset();
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().post(new LogoutEvent());
        return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_019));
    }

    /**
     * Shared by phone and third-party login. It turns an HTTP error whose body has content into a
     * parsed LoginResult, so a non-2xx reply with a body can still reach the code checks below.
     * For example, a body whose code is 407 or 408 becomes a BanAccountException carrying the
     * reason and date. Other failures pass through unchanged.
     */
    public SingleTransformer<LoginResult, String> handleLogin() {
        return new SingleTransformer<LoginResult, String>() {
            @Override
            public SingleSource<String> apply(Single<LoginResult> upstream) {
                return upstream
                        .onErrorResumeNext(new Function<Throwable, SingleSource<? extends LoginResult>>() {
                            @Override
                            public SingleSource<? extends LoginResult> apply(Throwable e) throws Exception {
                                if (e instanceof HttpException) {
                                    Response<?> response = ((HttpException) e).response();
                                    // A missing error body leaves the original HttpException to
                                    // RxHelper.handleException.
                                    if (response.errorBody() == null){
                                        // 保留原本的异常，由后续方法处理
                                        return Single.error(e);
                                    }
                                    // The body is read once into bytes, then decoded as UTF-8 and
                                    // parsed with Gson.
                                    byte[] bytes = response.errorBody().bytes();
                                    if (bytes.length <= 0){
                                        // 保留原本的异常，由后续方法处理
                                        return Single.error(e);
                                    }
                                    return Single.just(new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), LoginResult.class));
                                }
                                // 保留原本的异常，由后续方法处理
                                return Single.error(e);
                            }
                        })
                        .compose(RxHelper.<LoginResult>handleException())
                        .flatMap(new Function<LoginResult, SingleSource<? extends TicketResult>>() {
                            @Override
                            public SingleSource<? extends TicketResult> apply(LoginResult loginResult) throws Exception {

                                // The account is stored before requestTicket is called, because
                                // requestTicket reads the access token from currentAccountInfo at
                                // that moment.
                                if (loginResult.isSuccess()) {
                                    currentAccountInfo = loginResult.getData();
                                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                                    EventBus.getDefault().post(new GetCurrentUidEvent(true));
                                    return requestTicket();
                                } else if (loginResult.getCode() == CODE_BAN_ACCOUNT
                                        || loginResult.getCode() == CODE_BAN_DEVICE){
                                    return Single.error(new BanAccountException(loginResult.getReason(), loginResult.getDate()));
                                } else {
                                    return Single.error(new Throwable(loginResult.getMessage()));
                                }
                            }
                        })
                        .flatMap(new Function<TicketResult, SingleSource<String>>() {
                            @Override
                            public SingleSource<String> apply(TicketResult ticketResult) throws Exception {
                                // Stores and saves the ticket, then emits a fixed resource string
                                // that later steps ignore.
                                if (ticketResult.isSuccess()) {
                                    ticketInfo = ticketResult.getData();
                                    DemoCache.saveTicketInfo(ticketInfo);
                                    return Single.just(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_012));
                                } else {
                                    return Single.error(new Throwable(ticketResult.getMessage()));
                                }
                            }
                        });
            }
        };


    }


    /**
     * Builds the LoginInfo when called, not on subscription, from the uid string and NetEase
     * token. The account must therefore already be set when imLogin() itself runs, which the
     * callers ensure by calling it inside a flatMap after handleLogin or the ticket step. It
     * errors at once when no access token is held.
     */
    public Single<String> imLogin() {
        if (currentAccountInfo == null || TextUtils.isEmpty(currentAccountInfo.getAccess_token())) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_027)));
        }
        Logger.d("account:" + currentAccountInfo.getUid());
        final long startTime = System.currentTimeMillis();
        final LoginInfo info = new LoginInfo(String.valueOf(currentAccountInfo.getUid()),
                currentAccountInfo.getNetEaseToken());
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                NIMClient.getService(AuthService.class)
                        .login(info)
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Notifications and mixed push are turned on before success is
                                // emitted, so downstream handlers run with them enabled.
                                initNotificationConfig();
                                NIMClient.getService(MixPushService.class).enable(true);
                                emitter.onSuccess(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_028));
                                // The time from building LoginInfo to the success callback is
                                // logged after emitting.
                                long deltaTime = System.currentTimeMillis() - startTime;
                                Logger.d(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_029)+ deltaTime + "ms");
                            }

                            @Override
                            public void onFailed(int code) {
                                // The NIM failure code is logged and also appended to the emitted
                                // message.
                                Logger.e(TAG, ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_030) + code);
                                emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_031) + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Logger.e(TAG, ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_032) + exception.toString());
                                emitter.onError(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_auth_authmodel_033) + exception.toString()));
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Turns on NIM message notifications; called only after a successful IM login.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(true);
    }

    /**
     * Sends the platform profile to the server's token endpoint with grant_type "openid" and the
     * numeric type as a string. It then reuses handleLogin, so ban codes, account storage and
     * ticket fetch behave as in phone login. Channel and invite code come from LinkedModel and are
     * sent only when non-empty.
     */
    private Single<String> thirdLogin(String openId, String unionId,
                                       int type,
                                       String nick,
                                       String avatar,
                                       String gender
                                       ) {
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        String linkedChannel = null;
        String inviteCode = null;
        if (linkedInfo != null) {
            if (!TextUtils.isEmpty(linkedInfo.getChannel())) {
                linkedChannel = linkedInfo.getChannel();
            }
            if (!TextUtils.isEmpty(linkedInfo.getInviteCode())) {
                inviteCode = linkedInfo.getInviteCode();
            }
        }
        return api.thirdLogin(VersionUtil.getVersionName(BasicConfig.INSTANCE.getAppContext()), "your_client_id","openid","your_client_secret", openId, unionId, String.valueOf(type),linkedChannel,inviteCode,nick,avatar,gender)
                .compose(handleLogin())
                .compose(RxHelper.handleSchedulers());
    }

}
