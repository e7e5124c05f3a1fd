// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver): the
// online state of some accounts changed.
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
