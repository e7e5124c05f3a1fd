package app.core.config;

/**
 * The system account hidden from the friend list. The build knows no such account, so 0 (no user
 * has uid 0).
 */
public class AppConfig {

    public static long systemUid = 0L;
}
