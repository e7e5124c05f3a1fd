/*
 * Renders a system message from the ErbanSysMsgInfo in its attachment. The info's layout string is
 * parsed with fastjson into a HallMsgLayout, which supplies the title and a list of text parts. If
 * there is no info, no layout or the parse fails, the item falls back to no title and the plain
 * message content. A tap follows the info's router when routerType is positive, otherwise its url
 * if one is set.
 */
package com.minevo.doudou.ui.im.chat;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.minevo.xchat_android_core.module_hall.im.bean.HallMsgComponent;
import com.minevo.xchat_android_core.module_hall.im.bean.HallMsgLayout;
import com.minevo.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a system message: title and text come from the message's layout (JSON); tapping it
 * follows its route (routerType/routerValue) or else opens its url.
 */
public class SysMsgViewHolder extends MsgViewHolderNotice {

    public SysMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ivIcon.setVisibility(View.GONE);
        ErbanSysMsgInfo info = ((SysMsgAttachment) message.getAttachment()).getErbanSysMsgInfo();
        HallMsgLayout layout = null;
        // An empty or missing layout string skips parsing and leaves layout null, so the
        // plain-content fallback below is used.
        if (info != null && !TextUtils.isEmpty(info.getLayout())) {
            try {
                // Malformed JSON is caught and only printed. A bad layout therefore degrades to
                // the fallback instead of crashing the list.
                layout = JSON.parseObject(info.getLayout(), HallMsgLayout.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (layout == null) {
            showText(tvTitle, null);
            showText(tvContent, message.getContent());
            return;
        }
        // A layout without a title component shows no title.
        showText(tvTitle, layout.getTitle() == null ? null : layout.getTitle().getContent());
        StringBuilder text = new StringBuilder();
        if (layout.getContents() != null) {
            // Parts are concatenated in order. For contents "Hi", "/r/n" and "there", the result
            // is "Hi\nthere".
            for (HallMsgComponent component : layout.getContents()) {
                // "/r/n" marks a line break, as in the hall messages.
                text.append("/r/n".equals(component.getContent()) ? "\n" : component.getContent());
            }
        }
        showText(tvContent, text);
    }

    @Override
    protected void onItemClick() {
        ErbanSysMsgInfo info = ((SysMsgAttachment) message.getAttachment()).getErbanSysMsgInfo();
        if (info == null) {
            return;
        }
        // Routing takes priority over the url. A routerType of 0 or less means no route, and the
        // url is tried instead.
        if (info.getRouterType() > 0) {
            // The router value is passed on as its decimal string form.
            ImRouterHandler.routeImAction(context, info.getRouterType(), String.valueOf(info.getRouterValue()));
        } else if (!TextUtils.isEmpty(info.getUrl())) {
            CommonWebViewActivity.start(context, info.getUrl());
        }
    }
}
