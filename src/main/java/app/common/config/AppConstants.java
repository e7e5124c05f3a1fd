package app.common.config;

import app.config.constant.AccountConstants;

/**
 * Accounts the app treats specially.
 */
public class AppConstants {

    /**
     * The system account: taps on its avatar open no profile.
     */
    public static final long accountId = AccountConstants.SYSTEM_UID;
}
