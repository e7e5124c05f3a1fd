// Stand-in for NIM UIKit (com.netease.nim.uikit.common.fragment.TFragment): a fragment that knows
// the container it is shown in (UI.switchContent puts it there).
package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
