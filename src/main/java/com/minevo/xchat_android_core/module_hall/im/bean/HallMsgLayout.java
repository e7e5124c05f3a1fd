package com.minevo.xchat_android_core.module_hall.im.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * Layout of a hall message: a title and its lines.
 */
@Data
public class HallMsgLayout implements Serializable {
    private HallMsgComponent title;
    private List<HallMsgComponent> contents;
}
