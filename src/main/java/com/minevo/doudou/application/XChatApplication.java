package com.minevo.doudou.application;

import com.minevo.xchat_android_library.CommonApplication;
import com.minevo.xchat_android_library.app.ActivityStack;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * The app's start: the Application named in the manifest.
 */
public class XChatApplication extends CommonApplication {

    /** System property naming the distribution channel. */
    public static final String CHANNEL_SETTING = "doudou.channel";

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
    }
}
