/*
 * Contract for loading startup configuration from the server and for reading the locally cached
 * copy and splash-screen data.
 */
package com.minevo.xchat_android_core.initial;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.initial.bean.InitInfo;

import io.reactivex.rxjava3.core.Single;

public interface IInitialModel extends IModel {

    /**
     * 应用初始化，加载基本信息
     */
    Single<ServiceResult<InitInfo>> init(boolean isCloseHttpCache);

    /**
     * 获取本地的启动页 Vo
     */
	SplashComponent getLocalSplashVo();

    /**
     * 获取本地缓存服务器初始化信息
     */
    InitInfo getCacheInitInfo();
}
