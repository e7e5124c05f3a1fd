// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.StatusCode): the online status of the IM
// link (and of a chat room link).
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED,
    KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, VER_ERROR, PWD_ERROR, DATA_UPGRADE;

    /** A status after which the SDK will not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN
                || this == PWD_ERROR || this == VER_ERROR;
    }

    /** A status after which a new login is needed to get back online. */
    public boolean shouldReLogin() {
        return this == UNLOGIN || this == NET_BROKEN;
    }
}
