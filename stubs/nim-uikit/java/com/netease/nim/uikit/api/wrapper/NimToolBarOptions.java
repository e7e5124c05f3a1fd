// Stand-in for NIM UIKit (com.netease.nim.uikit.api.wrapper.NimToolBarOptions): the UIKit's default
// tool bar options (navigation shown, title from the screen).
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class NimToolBarOptions extends ToolBarOptions {
    public NimToolBarOptions() {
        isNeedNavigate = true;
    }
}
