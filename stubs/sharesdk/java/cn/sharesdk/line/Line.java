// Stand-in for ShareSDK (cn.sharesdk.line.Line), which is not served: the Line platform.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";

    public Line() {
        super(NAME);
    }
}
