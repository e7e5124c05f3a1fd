package app.config.constant;

/**
 * Accounts whose chats are official (no reporting, no profile).
 */
public class AccountConstants {

    public static final long SYSTEM_UID = 10000L;

    public static final long SERVICE_UID = 10001L;

    public static final String OFFICIAL_ACCOUNT = "10002";
}
