package com.minevo.xchat_android_core.community;

public class CommentBean {
}
