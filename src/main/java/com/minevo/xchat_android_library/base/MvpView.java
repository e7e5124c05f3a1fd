package com.minevo.xchat_android_library.base;

/**
 * MVP标记接口
 */
public interface MvpView {
}
