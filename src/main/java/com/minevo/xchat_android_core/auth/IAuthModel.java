package com.minevo.xchat_android_core.auth;

import com.minevo.xchat_android_core.auth.entity.AreaInfo;
import com.minevo.xchat_android_core.auth.entity.ThirdUserInfo;
import com.minevo.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Authentication operations. Parameters are all Strings, so swapped arguments compile silently;
 * follow each method's declared order rather than its javadoc.
 */
public interface IAuthModel extends IModel {
    /**
     * 登陆
     *
     * @param account  账号
     * @param password 密码
     * @return
     */
    Single<String> login(String account, String password,String cc);

    /**
     * 登出
     *
     * @return
     */
    Single<String> logout();

    /**
     * 自动登录
     *
     * @return
     */
    Single<String> autoLogin();

    /**
     * 是否imLogin
     *
     * @return
     */
    boolean isImLogin();

    /**
     * 获取ticket
     */
    String getTicket();

    /**
     * 获取当前用户的uid
     *
     * @return
     */
    long getCurrentUid();

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @param psw
     * @return
     */
    Single<String> register(String phone, String psw, String code,String cc);

    /**
     * 重置密码
     *
     * @param phone
     * @param code
     * @return
     */
    Single<String> requestResetPsw(String phone, String code,String cc);

    /**
     * 获取地区
     *
     * @return AreaInfo对象
     */
    Single<List<AreaInfo>> getAreaInfo();

    /**
     * 修改登录密码
     *
     * @param oldPsw     旧密码
     * @param newPsw     新密码
     * @param confirmPsw 确认的新密码
     * @return
     */
    Single<String> modifyLoginPwd(String oldPsw, String newPsw, String confirmPsw);

    /**
     * 设置登录密码
     *
     * @param pwd        要设置的密码
     * @param confirmPsw 确认的密码
     * @return
     */
    Single<String> setLoginPwd(String pwd, String confirmPsw);

    /**
     * 绑定手机号
     *
     * @param code
     * @param phone
     * @param psw
     * @return
     */
    Single<String> bindPhone(String phone, String code, String psw);

    /**
     * 获取绑定手机号状态
     *
     * @return
     */
    Single<String> isBindPhone();

    /**
     * 第三方登录用户信息
     */
    ThirdUserInfo getThirdUserInfo();

    /**
     * 清除认证model的一些缓存
     */
    void reset();

    /**
     * The third-party logins take no arguments.
     */
    Single<String> googleLogin();

    Single<String> lineLogin();

    Single<String> facebookLogin();
}
