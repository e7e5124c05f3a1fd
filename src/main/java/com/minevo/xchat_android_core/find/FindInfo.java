/*
 * Holds the discover-screen response that FindModel deserializes: ads, the three latest rank
 * champions, panels, recommended rooms and public chat hall messages. The getters and setters do
 * no checks, so any list or the champion block stays null when the response omits it.
 */
package com.minevo.xchat_android_core.find;

import com.minevo.xchat_android_core.home.bean.HomeRoom;
import com.minevo.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;

import java.util.List;

/**
 * 发现信息
 */
public class FindInfo {
    private List<FindAdvInfo> advList;
    // 房间排行榜三个最新冠军
    private FindTopInfo homeRankNo1Items;

    private List<FindPanelInfo> panelList;

    private List<HomeRoom> recommendRooms;

    /**
     * These are messages from the public chat hall, carried as the public_chat_hall bean type.
     */
    private List<PublicChatHallMessage> chatroomMsgRecords;

    public List<FindAdvInfo> getAdvList() {
        return advList;
    }

    public List<PublicChatHallMessage> getChatroomMsgRecords() {
        return chatroomMsgRecords;
    }

    public FindTopInfo getHomeRankNo1Items() {
        return homeRankNo1Items;
    }

    public List<FindPanelInfo> getPanelList() {
        return panelList;
    }

    public List<HomeRoom> getRecommendRooms() {
        return recommendRooms;
    }

    public void setAdvList(List<FindAdvInfo> advList) {
        this.advList = advList;
    }

    public void setChatroomMsgRecords(List<PublicChatHallMessage> chatroomMsgRecords) {
        this.chatroomMsgRecords = chatroomMsgRecords;
    }

    public void setHomeRankNo1Items(FindTopInfo homeRankNo1Items) {
        this.homeRankNo1Items = homeRankNo1Items;
    }

    public void setPanelList(List<FindPanelInfo> panelList) {
        this.panelList = panelList;
    }

    public void setRecommendRooms(List<HomeRoom> recommendRooms) {
        this.recommendRooms = recommendRooms;
    }
}
