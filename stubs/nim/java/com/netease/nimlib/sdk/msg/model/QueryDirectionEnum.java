// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.model.QueryDirectionEnum): history
// queries go to older or newer messages from the anchor.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
