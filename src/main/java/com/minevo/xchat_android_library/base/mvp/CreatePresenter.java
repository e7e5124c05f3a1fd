/*
 * Runtime-retained type annotation that names the MvpPresenter subclass a view class pairs with,
 * so it can be read by reflection while the app runs.
 */
package com.minevo.xchat_android_library.base.mvp;

import com.minevo.xchat_android_library.base.MvpPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class that a view creates.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends MvpPresenter> value();
}
