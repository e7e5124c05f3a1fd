package com.minevo.xchat_android_core.home.bean;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A tab of the home and decoration pages.
 */
@Data
public class TabInfo implements Serializable {
    private int id;
    private String name;

    public TabInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The tabs shown when the server sends none: the hot tab. A new list each time, so callers
     * may add to it.
     */
    public static List<TabInfo> getMsTabDefaultList() {
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(0, ResourceUtils.getString(R.string.home_fragment_roomhomefragment_02)));
        return tabs;
    }

    /**
     * The tabs of a review build, which does not ask the server: the hot tab.
     */
    public static List<TabInfo> getTabCheckVersion() {
        return getMsTabDefaultList();
    }
}
