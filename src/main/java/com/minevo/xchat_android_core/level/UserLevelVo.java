package com.minevo.xchat_android_core.level;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import lombok.Data;

/**
 * Wealth (exper) and charm level icons of a user.
 */
@Data
public class UserLevelVo implements Serializable {
    private String experUrl;
    private String charmUrl;
    public int experLevelSeq;
    public int charmLevelSeq;

    /**
     * Adds the level icons to a public chat hall message extension (a new map when null).
     */
    public Map<String, Object> toMapForPublicChatHall(Map<String, Object> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("experUrl", experUrl);
        data.put("charmUrl", charmUrl);
        return data;
    }
}
