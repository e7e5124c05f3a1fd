// Stand-in for NIM UIKit (com.netease.nim.uikit.impl.NimUIKitImpl): the UIKit's state: context,
// account, session customizations, listeners, providers and observables.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.common.media.imageloader.ImageLoaderKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public final class NimUIKitImpl {
    private static Context context;
    private static String account;
    private static ImageLoaderKit imageLoaderKit;
    private static IUserInfoProvider<? extends UserInfo> userInfoProvider;
    private static SessionEventListener sessionListener;
    private static ContactEventListener contactEventListener;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();

    public static SessionCustomization commonP2PSessionCustomization;
    public static SessionCustomization commonTeamSessionCustomization;

    private NimUIKitImpl() {
    }

    public static void init(Context context) {
        NimUIKitImpl.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ScreenUtil.init(NimUIKitImpl.context);
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static synchronized ImageLoaderKit getImageLoaderKit() {
        if (imageLoaderKit == null) imageLoaderKit = new ImageLoaderKit(context);
        return imageLoaderKit;
    }

    /** The profiles the UIKit shows: the app's provider, or the UIKit's own cache. */
    public static IUserInfoProvider<? extends UserInfo> getUserInfoProvider() {
        if (userInfoProvider == null) {
            userInfoProvider = account -> NimUserInfoCache.getInstance().getUserInfo(account);
        }
        return userInfoProvider;
    }

    public static void setUserInfoProvider(IUserInfoProvider<? extends UserInfo> provider) {
        userInfoProvider = provider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    /** Online states are shown only when the app supplies their text. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }
}
