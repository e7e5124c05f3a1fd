package app.core.config;

/**
 * The system account, left out of friend lists.
 */
public class AppConfig {

    public static final long systemUid = 10000L;
}
