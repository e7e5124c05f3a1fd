package com.minevo.xchat_android_core.level.event;

/**
 * Posted when the charm level of the user went up.
 */
public class CharmLevelUpEvent {

    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public CharmLevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}
