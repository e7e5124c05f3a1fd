package app.core.config;

import app.config.constant.AccountConstants;

/**
 * The system account, left out of friend lists.
 */
public class AppConfig {

    public static final long systemUid = AccountConstants.SYSTEM_UID;
}
