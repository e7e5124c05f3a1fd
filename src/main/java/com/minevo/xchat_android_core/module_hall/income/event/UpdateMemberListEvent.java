package com.minevo.xchat_android_core.module_hall.income.event;

/**
 * Posted when the hall member list changed and must be reloaded.
 */
public class UpdateMemberListEvent {
}
