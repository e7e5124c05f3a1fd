/*
 * Pins down rules of plain data classes, with no Android runtime or network. A LoginResult parsed
 * by Gson counts as a success only with code 200, yet a refusal still carries its reason and date.
 * MagicInfo and UserVo are found in lists by id alone. A HallImMsgInfo comes back equal after a
 * round trip through its map form.
 */
package com.minevo.xchat_android_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.minevo.xchat_android_core.bean.response.result.LoginResult;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;
import com.minevo.xchat_android_core.module_hall.im.HallImMsgInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class BeanRulesTest {

    @Test
    public void envelopeIsSuccessOnlyWithCode200() {
        Gson gson = new Gson();
        LoginResult ok = gson.fromJson("{\"code\":200,\"data\":{\"uid\":42,\"access_token\":\"t\"}}", LoginResult.class);
        assertTrue(ok.isSuccess());
        assertEquals(42L, ok.getData().getUid());

        // Code 1500 with a reason and a date is not a success, but the extra fields still parse.
        LoginResult banned = gson.fromJson("{\"code\":1500,\"message\":\"m\",\"reason\":\"r\",\"date\":7}", LoginResult.class);
        assertFalse(banned.isSuccess());
        assertEquals("r", banned.getReason());
        assertEquals(7L, banned.getDate());
    }

    @Test
    public void listsFindMagicsAndQueuedUsersByTheirIdOnly() {
        MagicInfo magic = new MagicInfo(5);
        magic.setIcon("icon");
        List<MagicInfo> magics = Arrays.asList(new MagicInfo(3), magic);
        // The stored magic has an icon and the probe has none, so index 1 shows that equality
        // ignores the icon.
        assertEquals(1, magics.indexOf(new MagicInfo(5)));

        UserVo queued = new UserVo(9L, 100L, "nick", "avatar", 1);
        // A probe with only its uid set still matches index 0, so the other four constructor
        // values take no part in equality.
        UserVo probe = new UserVo();
        probe.setUid(9L);
        assertEquals(0, Arrays.asList(queued).indexOf(probe));
    }

    @Test
    public void hallMessageSurvivesTheLocalExtensionMap() {
        HallImMsgInfo info = new HallImMsgInfo();
        info.setType(3);
        info.setRouterType(2);
        info.setRouterValue("77");
        info.setLayout("{}");
        // convertToMap followed by convertMapToObject. The assertion relies on HallImMsgInfo's own
        // equals covering type, router and layout.
        HallImMsgInfo back = HallImMsgInfo.convertMapToObject(HallImMsgInfo.convertToMap(info));
        assertEquals(info, back);
    }
}
