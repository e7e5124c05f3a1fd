package com.minevo.xchat_android_core.manager;

import java.util.List;

/**
 * A change of the friend relations; event 2 means the friend list changed.
 */
public class RelationShipEvent {

    public int event;
    public List<String> accounts;

    public RelationShipEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public RelationShipEvent setAccounts(List<String> accounts) {
        this.accounts = accounts;
        return this;
    }
}
