package common.constant.time;

/**
 * Shared delays.
 */
public class TimeConstants {

    /**
     * Milliseconds to wait before the dating animation starts.
     */
    public static final long DELAY_MILLIS = 1000L;
}
