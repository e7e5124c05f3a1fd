package com.minevo.xchat_android_core.public_chat_hall.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A public chat hall message that mentions the user.
 */
@Data
public class AitMeInfo implements Serializable {
    private String content;
}
