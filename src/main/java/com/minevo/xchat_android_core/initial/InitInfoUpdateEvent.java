package com.minevo.xchat_android_core.initial;

/**
 * 初始化信息更新事件
 *
 */

public class InitInfoUpdateEvent {
}
