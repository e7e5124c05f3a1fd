/*
 * Represents one home-list row: either an ordinary room entry that extends RoomInfo with owner
 * details such as gender, level and badge, or a banner row carrying banner fields. Lombok's @Data
 * generates accessors, equals, hashCode and toString, and MultiItemEntity lets a multi-type list
 * adapter pick the row layout from getItemType.
 */
package com.minevo.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minevo.xchat_android_core.level.UserLevelVo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HomeRoom extends RoomInfo implements Serializable, MultiItemEntity {

    public static final int BANNER = 1;

    public static final int NORMAL = 2;

    private int gender;

    private int defUser;

    private long erbanNo;

    public String badge;

    private boolean hot;

    private String recommendTag;//권장 태그

    public boolean hasPrettyErbanNo;//예쁜 번호 유무

    public UserLevelVo userLevelVo;

    public boolean newUser;

    //banner 필드
    private ArrayList<BannerInfo> bannerInfos;
    private List<HomeRoom> topBannerList;
    private boolean isFlowTop;
    private int bannerId;
    private String bannerName;
    private String bannerPic;
    private int skipType;
    private int displayType;
    private String skipUri;
    private int seqNo;
    private int bannerType;
    //banner 필드 끝


    @Override
    public int getItemType() {
        // A row counts as a banner only when bannerInfos has entries, and the other banner fields
        // do not change the type.
        return CollectionUtils.isEmpty(bannerInfos) ? NORMAL : BANNER;
    }


}
