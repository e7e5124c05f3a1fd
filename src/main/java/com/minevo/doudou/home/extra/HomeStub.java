package com.minevo.doudou.home.extra;

/**
 * EventBus event: the invite-reward entry of the "me" page was seen, so the tab's red point goes.
 */
public class HomeStub {
}
