package com.minevo.xchat_android_core.msg.sys;

import java.io.Serializable;
import lombok.Data;

/**
 * Answer to an approve request of a system message.
 */
@Data
public class ApproveMsgInfo implements Serializable {

}
