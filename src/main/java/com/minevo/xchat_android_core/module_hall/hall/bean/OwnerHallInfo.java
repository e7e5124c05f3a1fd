package com.minevo.xchat_android_core.module_hall.hall.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * The hall owned by a user.
 */
@Data
public class OwnerHallInfo implements Serializable {

}
