package com.minevo.xchat_android_core.initial.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Tax rates sent with the start-up data.
 */
@Data
public class TaxInfo implements Serializable {

}
