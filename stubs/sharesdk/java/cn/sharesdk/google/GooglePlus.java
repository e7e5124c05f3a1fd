// Stand-in for ShareSDK (cn.sharesdk.google.GooglePlus), which is not served: the GooglePlus platform.
package cn.sharesdk.google;

import cn.sharesdk.framework.Platform;

public class GooglePlus extends Platform {
    public static final String NAME = "GooglePlus";

    public GooglePlus() {
        super(NAME);
    }
}
