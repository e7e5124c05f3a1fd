package app.common.config;

/**
 * Room message timings and texts.
 */
public class Constants {

    /**
     * Milliseconds the dating result stays before the next step when no heart effect plays.
     */
    public static final int DEFAULT_DELAY = 3000;

    /**
     * Tip shown in a room whose owner left title or introduction empty.
     */
    public static final String DEFAULT_TIP = "DEFAULT_TIP";
}
