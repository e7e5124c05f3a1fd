package com.minevo.xchat_android_core.public_chat_hall.bean;

import com.minevo.xchat_android_core.bean.BaseProtocol;
import java.io.Serializable;
import lombok.Data;

/**
 * A broadcast shown on top of the public chat hall.
 */
@Data
public class TopBroadInfo extends BaseProtocol<TopBroadInfo.DataBean> implements Serializable {
    /**
     * Who broadcast and from which room.
     */
    @Data
    public static class DataBean implements Serializable {
        private long uid;
        private String nick;
        private long roomId;
    }
}
