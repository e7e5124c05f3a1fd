package com.minevo.xchat_android_core.base;

/**
 * Marker of the core models: every model interface extends it.
 */
public interface IModel {
}
