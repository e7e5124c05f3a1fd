// Stand-in for ShareSDK (cn.sharesdk.framework), which is not served: the outcome of a platform action
// (share, user info), with the action code (Platform.ACTION_*).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
