// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), which is not served: what a platform keeps
// about the signed-in account.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    void removeAccount() {
        values.clear();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** "m", "f" or null. */
    public String getUserGender() {
        return get("gender");
    }
}
