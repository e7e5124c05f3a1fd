/*
 * Wrapper type built from a top-broadcast data bean; its constructor keeps no fields.
 */
package com.minevo.doudou.radiodating;

import com.minevo.xchat_android_core.public_chat_hall.bean.TopBroadInfo;

public class TopBroadDataWrapper {

    public TopBroadDataWrapper(TopBroadInfo.DataBean dataBean) {
    }
}
