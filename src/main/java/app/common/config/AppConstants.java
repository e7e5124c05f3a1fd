package app.common.config;

/**
 * Fixed accounts of the app.
 */
public class AppConstants {

    /**
     * The official account whose avatar taps are ignored on the main screen. The build knows no
     * such account, so 0 (no user has uid 0).
     */
    public static final long accountId = 0L;
}
