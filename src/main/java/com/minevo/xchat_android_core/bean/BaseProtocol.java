package com.minevo.xchat_android_core.bean;

import lombok.Data;

/**
 * Content of a custom broadcast message: first and second type and the payload.
 */
@Data
public class BaseProtocol<T> {
    private int first;
    private int second;
    private T data;
}
