package com.minevo.doudou.utils;

/**
 * Told by {@link KeyboardHeightProvider} when the soft keyboard's height changes (0 when closed).
 * Implement one of the two names; the first passes on to the second.
 */
public interface KeyboardListener {

    default void onKeyboardChanged(int height, int orientation) {
        onKeyboardHeightChanged(height, orientation);
    }

    default void onKeyboardHeightChanged(int height, int orientation) {
    }
}
