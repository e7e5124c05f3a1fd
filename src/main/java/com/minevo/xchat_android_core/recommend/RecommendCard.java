package com.minevo.xchat_android_core.recommend;

import java.io.Serializable;
import lombok.Data;

/**
 * A recommend card: how many are left and when they can be used.
 */
@Data
public class RecommendCard implements Serializable {
    private int count;
    private long validStartTime;
    private long validEndTime;
}
