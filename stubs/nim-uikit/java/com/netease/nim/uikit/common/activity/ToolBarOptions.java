// Stand-in for NIM UIKit (com.netease.nim.uikit.common.activity.ToolBarOptions): how UI.setToolBar
// sets up a tool bar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    /** Title resource (0 = none). */
    public int titleId = 0;
    /** Title text (used when titleId is 0). */
    public String titleString;
    /** Logo resource (0 = none). */
    public int logoId = 0;
    /** Navigation ("up") icon resource (0 = keep the tool bar's own). */
    public int navigateId = 0;
    /** Whether the navigation button is shown; it goes back. */
    public boolean isNeedNavigate = true;
}
