package com.minevo.xchat_android_core.pay.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Which pay channel the web pay uses.
 */
@Data
public class WxPayType implements Serializable {

}
