package com.minevo.xchat_android_core.initial;

import java.io.Serializable;

import lombok.Data;

/**
 * The splash of the init info: a picture and where a tap on it leads (link, by type).
 */
@Data
public class SplashComponent implements Serializable {
    private String pict;
    private String link;
    private int type;
}
