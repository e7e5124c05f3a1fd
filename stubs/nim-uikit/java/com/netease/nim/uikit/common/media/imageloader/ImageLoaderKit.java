// Stand-in for the NIM UIKit image cache (com.netease.nim.uikit.common.media.imageloader.ImageLoaderKit):
// preloads the avatars of the cached users with Glide.
package com.netease.nim.uikit.common.media.imageloader;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class ImageLoaderKit {
    private final Context context;

    public ImageLoaderKit(Context context) {
        this.context = context;
    }

    public void buildImageCache() {
        if (context == null) return;
        for (NimUserInfo info : NimUserInfoCache.getInstance().getAllUsersOfMyFriend()) {
            if (!TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(context).load(info.getAvatar()).preload();
            }
        }
    }
}
