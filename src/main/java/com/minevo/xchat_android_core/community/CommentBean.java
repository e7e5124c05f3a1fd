/*
 * Holds a comment as the server sends it, with Lombok's @Data generating the accessors.
 * referenceUserId and referenceUserNick name the user replied to, and currentUserLike tells
 * whether the viewer liked it.
 */
package com.minevo.xchat_android_core.community;

import com.minevo.xchat_android_core.user.bean.UserInfo;
import java.io.Serializable;
import lombok.Data;

/**
 * A comment on a post, possibly replying to another user.
 */
@Data
public class CommentBean implements Serializable {
    private long id;
    private long commentUserId;
    private UserInfo userVo;
    private String textComment;
    private long referenceUserId;
    private String referenceUserNick;
    private int likeCount;
    private boolean currentUserLike;
    private long createTime;
}
