package com.minevo.xchat_android_core.withdraw.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Posted when the withdraw page must reload.
 */
@Data
public class RefreshInfo implements Serializable {

}
