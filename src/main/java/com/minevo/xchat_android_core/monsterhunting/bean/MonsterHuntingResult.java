package com.minevo.xchat_android_core.monsterhunting.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Result of a monster hunt.
 */
@Data
public class MonsterHuntingResult implements Serializable {

}
