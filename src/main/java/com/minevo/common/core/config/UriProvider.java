package com.minevo.common.core.config;

import app.config.constant.AccountConstants;

/**
 * The service account as the chat screens name it: it can't be put on the blacklist.
 */
public class UriProvider {

    public static final long JAVA_WEB_CALL_RECORD = AccountConstants.SERVICE_UID;
}
