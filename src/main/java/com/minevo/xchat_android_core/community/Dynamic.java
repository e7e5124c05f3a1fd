package com.minevo.xchat_android_core.community;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A page of the community: posts and recommended topics together.
 */
@Data
public class Dynamic implements Serializable {
    private List<DynamicInfo> dynamicInfoList;
    private List<DynamicTopic> dynamicTopicList;
}
