package com.minevo.xchat_android_core.activity.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A lottery activity announced by message.
 */
@Data
public class LotteryInfo implements Serializable {
    /** The announcement's text, which the lottery dialog shows. */
    private String content;
}
