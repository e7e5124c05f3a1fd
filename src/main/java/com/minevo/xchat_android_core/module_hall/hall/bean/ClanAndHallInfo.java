/*
 * Groups one ClanInfo and one HallInfo in a single object.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import lombok.Data;

@Data
public class ClanAndHallInfo {
    private ClanInfo clan;
    private HallInfo hall;
}
