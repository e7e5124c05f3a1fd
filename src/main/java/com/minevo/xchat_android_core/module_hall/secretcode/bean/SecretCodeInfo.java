package com.minevo.xchat_android_core.module_hall.secretcode.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A secret code cached from the clipboard.
 */
@Data
public class SecretCodeInfo implements Serializable {

}
