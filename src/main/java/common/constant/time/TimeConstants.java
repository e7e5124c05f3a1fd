package common.constant.time;

/**
 * Time values shared by the room screens.
 */
public class TimeConstants {

    /** Wait after the mic-to-mic animation of a blind-date pick, in milliseconds. */
    public static final long DELAY_MILLIS = 1000L;
}
