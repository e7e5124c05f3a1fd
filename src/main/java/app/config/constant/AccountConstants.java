package app.config.constant;

/**
 * Service accounts that the chat screens treat apart (no blacklist button, no stranger tips).
 * The build knows none of them, so they hold values that no user account has.
 */
public class AccountConstants {

    public static final long SYSTEM_UID = 0L;

    public static final long SERVICE_UID = 0L;

    public static final String OFFICIAL_ACCOUNT = "";
}
