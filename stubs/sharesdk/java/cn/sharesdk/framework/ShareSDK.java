// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which is not served: looks up the platforms the
// app uses by name, one instance each.
package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.line.Line;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** null for a platform name the app has not set up. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null && name != null) {
            switch (name) {
                case Facebook.NAME: platform = new Facebook(); break;
                case GooglePlus.NAME: platform = new GooglePlus(); break;
                case Line.NAME: platform = new Line(); break;
                case Wechat.NAME: platform = new Wechat(); break;
                case WechatMoments.NAME: platform = new WechatMoments(); break;
                default: return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
