package com.minevo.xchat_android_core.module_hall.hall;

import com.minevo.xchat_android_core.module_hall.hall.bean.ApplyResult;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanAndHallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.OptionInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.OwnerHallInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * @说明: 厅模块的数据模型统一接口
 */

public interface IHallModel {


    /**
     * 申请成员厅
     *
     * @param hallId 厅id
     */
    public Single<String> applyJoinHall(long hallId);

    /**
     * 邀请成员进厅
     *
     * @param targetUid 用户id
     */
    public Single<String> inviteMember(long targetUid);

    /**
     * 厅成员列表接口
     *
     * @param uid 厅id
     * @param page 页码
     * @param pageSize 每页数量
     */
    public Single<ListMemberInfo> getHallAllMembers(long uid, int page, int pageSize);

    /**
     * 家族成员列表接口
     *
     * @param uid 用户
     * @param page 页码
     * @param pageSize 每页数量
     */
    public Single<ListMemberInfo> getClanAllMembers(long uid, int page, int pageSize);

    /**
     * 将成员移出厅
     *
     * @param targetUid 目标用户id
     */
    public Single<String> removeFromHall(long targetUid);

    /**
     * 用户退出厅的接口
     */
    public Single<String> quit(long uid);

    /**
     * 设置管理员
     */
    public Single<String> setManager(long targetUid, long hallId);

    /**
     * 移除公会管理员
     */
    public Single<String> removeManager(long targetUid, long hallId);

    /**
     * 获取管理员权限
     */
    Single<List<AuthInfo>> getHallAuths(long uid, int roleType);

    /**
     * 获取厅菜单列表
     */
    Single<List<OptionInfo>> getHallMenusByUid(long uid);

    /**
     * 设置管理员权限
     */
    Single<String> setHallManagerAuths(long managerUid, long hallId, String authStr);

    /**
     * 查询公会成员
     *
     * @param uid       操作者的id
     * @param queryStr       查询条件
     *  @param page       页码
     *  @param pageSize       每页数量
     */
    public Single<ListMemberInfo> queryClanMembers(long uid,
                                              String queryStr,
                                              int page,
                                              int pageSize);
    /**
     * 查询厅成员
     *
     * @param uid       厅id
     * @param queryStr       查询条件
     *  @param page       页码
     *  @param pageSize       每页数量
     */
    public Single<ListMemberInfo> queryHallMembers(long uid,
                                              String queryStr,
                                              int page,
                                              int pageSize);

    /**
     * 厅的信息
     */
    Single<HallInfo> getHallInfo(long uid,
                              long hallId);
    /**
     * 厅的所有管理员
     */
    Single<ListMemberInfo> getHallManager(long hallId);

    /**
     * 用户所申请到的厅和家族
     */
    Single<ClanAndHallInfo> getUserHallAndClan(long uid);

    /**
     * 获取家族排行榜
     */
    Single<List<ClanInfo>> getClanRankList();

    /**
     * 获取家族中的厅排行榜
     */
    Single<List<HallInfo>> getClanHallList(long clanId);

    // 处理审核
    Single<ApplyResult> dealApply(String url,int type);

    /**
     * 获取管理员权限
     */
    Single<List<AuthInfo>> getHallManagerAuths(long managerUid);

    /**
     * 获取用户拥有的厅信息
     */
    Single<OwnerHallInfo> getOwnerHallInfo(long managerUid);
}
