package com.minevo.xchat_android_core.community;

import com.minevo.xchat_android_core.user.bean.UserInfo;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A post of the community: text, voice and pictures, its topics, counts and author.
 */
@Data
public class DynamicInfo implements Serializable {
    private long id;
    private long userId;
    private UserInfo userVo;
    private String text;
    private String voiceUrl;
    private int voiceSecond;
    private List<String> pictureUrls;
    private List<DynamicTopic> pyqTopicVO;
    private int pyqCommentCount;
    private int pyqLikeCount;
    private boolean likeByCurrentUser;
    private long createTime;
}
