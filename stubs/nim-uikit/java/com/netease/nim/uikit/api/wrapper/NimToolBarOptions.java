// Stand-in for NIM UIKit (com.netease.nim.uikit.api.wrapper.NimToolBarOptions): the UIKit's default
// tool bar options (navigation shown with a back icon, title from the screen).
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class NimToolBarOptions extends ToolBarOptions {
    public NimToolBarOptions() {
        isNeedNavigate = true;
        navigateId = androidx.appcompat.R.drawable.abc_ic_ab_back_material;
    }
}
