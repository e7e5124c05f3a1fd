package com.minevo.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * The home page data.
 */
@Data
public class HomeInfo implements Serializable {
    /** The page of hot rooms. */
    private List<HomeRoom> listRoom;
}
