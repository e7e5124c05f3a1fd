/*
 * Runtime-retained type annotation that carries a layout resource id for an activity class, so it
 * can be read by reflection while the app runs.
 */
package com.minevo.xchat_android_library.presenter;

import androidx.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the layout of an activity.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActLayoutRes {
    @LayoutRes int value();
}
