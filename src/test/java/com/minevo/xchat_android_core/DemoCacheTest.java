/*
 * Exercises DemoCache's static save and read pairs under Robolectric, starting from an empty
 * store. It covers init info, a search history capped by a size argument, a rank-dialog flag that
 * reads true until saved, and a room notice setting matched by id.
 */
package com.minevo.xchat_android_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.initial.bean.InitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DemoCacheTest {

    @Test
    public void storedValuesComeBackAndSearchHistoryKeepsTheLatestFirst() {
        // Nothing has been saved yet, so the read gives null.
        assertNull(DemoCache.readInitInfo());
        InitInfo info = new InitInfo();
        info.setExchangeRate(2.5);
        DemoCache.saveInitInfo(info);
        assertEquals(2.5, DemoCache.readInitInfo().getExchangeRate(), 0);

        // With a cap of 3, saving a, b, c gives [c, b, a], and the repeated "a" moves to the front
        // as [a, c, b] instead of being stored twice. Then "d" pushes out the oldest, "b", leaving
        // d, a, c.
        for (String s : new String[]{"a", "b", "c", "a"}) {
            DemoCache.saveSearchHistory(s, 3);
        }
        DemoCache.saveSearchHistory("d", 3);
        assertEquals(Arrays.asList("d", "a", "c"), DemoCache.readSearchHistory());

        assertTrue(DemoCache.readShowRankDialog());
        DemoCache.saveShowRankDialog(false);
        assertFalse(DemoCache.readShowRankDialog());
        DemoCache.saveNoticeRoomSetting(7);
        // Only the saved room id 7 reads as set; any other id reads false.
        assertTrue(DemoCache.noticeRoomSetting(7));
        assertFalse(DemoCache.noticeRoomSetting(8));
    }
}
