package com.minevo.xchat_android_core.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A newly registered user.
 */
@Data
public class NewUserInfo implements Serializable {

}
