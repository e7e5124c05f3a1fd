package app.common.config;

/**
 * Accounts the app treats specially.
 */
public class AppConstants {

    /**
     * The system account: taps on its avatar open no profile.
     */
    public static final long accountId = 10000L;
}
