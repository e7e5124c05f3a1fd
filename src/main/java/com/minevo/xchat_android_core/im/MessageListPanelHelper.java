/*
 * Keeps one shared list of observers. Observers join and leave through registerObserver, and
 * notifyAddMessage calls each of them with the same message, in the order they registered.
 */
package com.minevo.xchat_android_core.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands messages that the app adds to a session locally (not through the incoming stream) to the
 * open message lists.
 */
public class MessageListPanelHelper {

    public interface LocalMessageObserver {
        void onAddMessage(IMMessage message);
    }

    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();

    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return INSTANCE;
    }

    /**
     * With register true, the observer is added once, and adding the same one again is ignored;
     * with false, it is removed, and nothing happens if it is absent.
     */
    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyAddMessage(IMMessage message) {
        // Iterates a copy, so an observer that unregisters inside onAddMessage doesn't break the
        // loop.
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onAddMessage(message);
        }
    }
}
