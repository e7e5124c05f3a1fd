// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), which is not served. There is no social network
// behind it: share() completes (onComplete with ACTION_SHARE) unless the image it names is missing, and
// showUser() signs in as the identity that the settings give - doudou.thirdparty.id (required; without it
// sign-in fails through onError), doudou.thirdparty.name, .icon, .gender ("m"/"f") and .unionid - and then
// completes with ACTION_USER_INFOR. Results come on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** Settings: the third-party account that sign-in yields. */
    public static final String ID_SETTING = "doudou.thirdparty.id";
    public static final String NAME_SETTING = "doudou.thirdparty.name";
    public static final String ICON_SETTING = "doudou.thirdparty.icon";
    public static final String GENDER_SETTING = "doudou.thirdparty.gender";
    public static final String UNIONID_SETTING = "doudou.thirdparty.unionid";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The stand-in is the platform's client, so it is always there. */
    public boolean isClientValid() {
        return true;
    }

    /** True while an account is signed in. */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** true: sign in through the web page instead of the platform's app (no difference here). */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** Signs in when needed and reports the account's profile; account null means the signed-in user. */
    public void showUser(String account) {
        PlatformActionListener l = listener;
        String id = System.getProperty(ID_SETTING);
        if (id == null || id.isEmpty()) {
            main.post(() -> {
                if (l != null) {
                    l.onError(this, ACTION_USER_INFOR, new Throwable("no " + name + " account: " + ID_SETTING + " is not set"));
                }
            });
            return;
        }
        db.put("userID", id);
        db.put("nickname", System.getProperty(NAME_SETTING));
        db.put("icon", System.getProperty(ICON_SETTING));
        db.put("gender", System.getProperty(GENDER_SETTING));
        db.put("unionid", System.getProperty(UNIONID_SETTING));
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("id", id);
        profile.put("name", db.getUserName());
        profile.put("icon", db.getUserIcon());
        profile.put("gender", db.getUserGender());
        main.post(() -> {
            if (l != null) {
                l.onComplete(this, ACTION_USER_INFOR, profile);
            }
        });
    }

    public void share(ShareParams params) {
        PlatformActionListener l = listener;
        boolean imageMissing = params.imagePath != null && !new File(params.imagePath).isFile();
        main.post(() -> {
            if (l == null) {
                return;
            }
            if (imageMissing) {
                l.onError(this, ACTION_SHARE, new Throwable("image not found: " + params.imagePath));
            } else {
                l.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    /** What a share carries. */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String site;
        private String siteUrl;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
