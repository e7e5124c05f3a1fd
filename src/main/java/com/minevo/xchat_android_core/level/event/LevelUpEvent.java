/*
 * Holds a level name and sequence number; both setters return the same instance, so the two fields
 * can be set in one chained expression.
 */
package com.minevo.xchat_android_core.level.event;

public class LevelUpEvent {

    private String levelName;
    private int levelSeq;

    public String getLevelName() {
        return levelName;
    }

    public int getLevelSeq() {
        return levelSeq;
    }

    public LevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }

    public LevelUpEvent setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
        return this;
    }
}
