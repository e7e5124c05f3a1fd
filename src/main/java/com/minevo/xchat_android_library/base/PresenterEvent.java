package com.minevo.xchat_android_library.base;

/**
 * Lifecycle events of a presenter, for binding Rx streams to it.
 */
public enum PresenterEvent {
    CREATE,
    ATTACH_VIEW,
    DESTROY_VIEW,
    DESTROY
}
