package com.minevo.xchat_android_core.gift.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * The gift panel list as the server sends it.
 */
@Data
public class GiftListInfo implements Serializable {
    private List<GiftInfo> gift;
}
