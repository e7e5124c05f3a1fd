package com.minevo.doudou.application;

import android.os.Build;
import android.util.Log;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.opensource.svgaplayer.SVGAParser;
import com.minevo.xchat_android_core.Env;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.doudou.hall.HallManager;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.minevo.xchat_android_core.manager.IMMessageManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.minevo.xchat_android_core.room.face.DynamicFaceModel;
import com.minevo.xchat_android_core.interceptor.NoParamsInterceptor;
import com.minevo.xchat_android_core.interceptor.ParamsInterceptor;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.CommonApplication;
import com.minevo.xchat_android_library.app.ActivityStack;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.VersionUtil;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.realm.Realm;

/**
 * The app's start: the Application named in the manifest.
 */
public class XChatApplication extends CommonApplication {

    /** System property naming the distribution channel. */
    public static final String CHANNEL_SETTING = "doudou.channel";

    /**
     * System property naming the API base URL (ending in "/"); unset, UriProvider's product URL
     * stays.
     */
    public static final String API_URL_SETTING = "doudou.api.url";

    private static XChatApplication instance;

    public static XChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BasicConfig.INSTANCE.setAppContext(this);
        BasicConfig.INSTANCE.setChannel(System.getProperty(CHANNEL_SETTING, ""));
        ActivityStack.getInstance().init(this);
        // The code fires many requests with a bare subscribe(); such errors are logged, not rethrown
        // on the thread (which would end the app).
        RxJavaPlugins.setErrorHandler(e -> Log.w("XChatApplication", "undelivered Rx error", e));
        initNet();
        Realm.init(this);
        initIM();
        MobSDK.init(this);
        SVGAParser.Companion.shareParser().init(this);
    }

    /**
     * The IM SDK reads the app's custom messages through CustomAttachParser; the UIKit shows the
     * sessions. The account's online state (AuthModel), the logged-in user (UserModel), incoming messages
     * (IMMessageManager), the hall messages (HallManager registers type 32), the room streams (IMNetEaseManager) and the public chat hall (PublicChatHallModel,
     * which enters the hall once the user info is ready) are watched from the start; the room faces'
     * model gets its service and folder (and fetches the face list).
     */
    private void initIM() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        HallManager.get().registerAttachments();
        NimUIKit.init(this);
        AuthModel.get();
        UserModel.get();
        PayModel.get();
        IMMessageManager.get().init();
        IMNetEaseManager.get();
        PublicChatHallModel.get();
        DynamicFaceModel.get().init();
    }

    /**
     * Hands the API base URL to UriProvider and builds the Retrofit services on it. Requests
     * marked with NoParamsInterceptor.NO_PARAMS_HEADER go out with scheme, host and path only; the
     * others carry the logged-in user's uid and ticket, the sign and the common params (headers).
     */
    private void initNet() {
        String apiUrl = System.getProperty(API_URL_SETTING);
        if (!TextUtils.isEmpty(apiUrl)) {
            UriProvider.init(Env.UriSetting.Product, apiUrl);
        }
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("os", "android");
        commonParams.put("osVersion", Build.VERSION.RELEASE);
        commonParams.put("appVersion", VersionUtil.getVersionName(this));
        commonParams.put("channel", BasicConfig.INSTANCE.getChannel());
        RxNet.init(UriProvider.JAVA_WEB_URL, new NoParamsInterceptor(), new ParamsInterceptor(commonParams));
    }
}
