/*
 * Pairs one post with its comment list, with Lombok's @Data generating the accessors.
 */
package com.minevo.xchat_android_core.community;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A post with its comments.
 */
@Data
public class DynamicDetail implements Serializable {
    private DynamicInfo dynamicInfo;
    private List<CommentBean> commentList;
}
