/*
 * Builds and shows a bottom-sheet share menu, then hands the user's choice to a caller-supplied
 * ShareActionListener. The menu has fixed TextViews from the layout plus a grid RecyclerView whose
 * entries are built at creation from shareType, canReport, canDelete, canBroadcast and the cached
 * server init config. setShareType, setCanBroadcast and setActionListener must be called before
 * the dialog is shown, because onCreate reads these values once to set visibility and build the
 * grid. Both click paths end the same way: onClick for the fixed views and onShareOptionSelected
 * for grid entries each resolve the choice to a ShareSDK Platform or to a specific listener
 * callback, then dismiss the dialog.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.share.ShareAdapter;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Share menu whose behaviour is fixed by the flags set before onCreate; clicks from either source
 * are routed through the same listener.
 */
public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView weixinText;
    private TextView weixinPyText;
    private TextView qqText;
    private TextView qqZoneText;
    private TextView inAppShareText;
    private TextView reportText;
    private TextView deleteText;
    private TextView cancelText;
    private TextView broadcastText;
    private TextView lineText;
    private TextView facebookText;
    private RecyclerView shareOptionList;
    private ShareAdapter shareAdapter;

    private Context context;

    private ShareActionListener actionListener;

    /**
     * Read in both onCreate and buildShareOptions. A value of 1 enables the broadcast entry and
     * hides in-app share, and a value of 4 also hides in-app share. The default 0 shows in-app
     * share and no broadcast entry.
     */
    private int shareType = 0;
    /**
     * These flags gate both the visible entries and the callbacks, so onReport and onDelete fire
     * only when the matching flag is true, even if the entry is clicked.
     */
    private boolean canReport = false;
    private boolean canDelete = false;
    /**
     * True by default, but the broadcast entry appears only when shareType is also 1.
     */
    private boolean canBroadcast = true;

    /**
     * The context is kept because ShareAdapter and the WindowManager lookup in onCreate need it.
     */
    public ShareDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * 根据分享类型和条件构建分享选项列表
     */
    private void buildShareOptions() {
        // Entries are always added in a fixed order: Line, Facebook, WeChat, Moments, broadcast,
        // in-app, report, delete, copy URL. Only Line, Facebook and copy URL are added
        // unconditionally. Example: shareType 1, canBroadcast true, and a config that allows
        // WeChat but not Moments gives Line, Facebook, WeChat, Broadcast, Copy URL. That is five
        // items, filling one row of the 4-column grid and starting a second.
        List<ShareAdapter.ShareItem> items = new ArrayList<>();

        // Line
        ShareAdapter.ShareItem lineItem = new ShareAdapter.ShareItem();
        // itemType is the code that onShareOptionSelected switches on, so each number set here
        // must match a case there.
        lineItem.itemType = 100;
        lineItem.label = ResourceUtils.getString(R.string.share_line);
        lineItem.iconRes = R.drawable.ic_share_line;
        items.add(lineItem);

        // Facebook
        ShareAdapter.ShareItem facebookItem = new ShareAdapter.ShareItem();
        facebookItem.itemType = 101;
        facebookItem.label = ResourceUtils.getString(R.string.share_facebook);
        facebookItem.iconRes = R.drawable.ic_share_facebook;
        items.add(facebookItem);

        // WeChat
        ShareAdapter.ShareItem weixinItem = new ShareAdapter.ShareItem();
        weixinItem.itemType = 102;
        weixinItem.label = ResourceUtils.getString(R.string.share_weixin);
        weixinItem.iconRes = R.drawable.ic_share_wechat;
        // The entry is shown only when the cached init info and its share config both exist and
        // allow WeChat. If the init info has not been cached yet, the entry is simply left out.
        if (InitialModel.get().getCacheInitInfo() != null &&
                InitialModel.get().getCacheInitInfo().getShareConfig() != null &&
                InitialModel.get().getCacheInitInfo().getShareConfig().isCanShareByWechat()) {
            items.add(weixinItem);
        }

        // WeChat Moments
        ShareAdapter.ShareItem weixinpyItem = new ShareAdapter.ShareItem();
        weixinpyItem.itemType = 103;
        weixinpyItem.label = ResourceUtils.getString(R.string.share_weixinpy);
        weixinpyItem.iconRes = R.drawable.ic_share_wechat_py;
        if (InitialModel.get().getCacheInitInfo() != null &&
                InitialModel.get().getCacheInitInfo().getShareConfig() != null &&
                InitialModel.get().getCacheInitInfo().getShareConfig().isCanShareByPyq()) {
            items.add(weixinpyItem);
        }

        // Broadcast (only for shareType == 1)
        ShareAdapter.ShareItem broadcastItem = new ShareAdapter.ShareItem();
        broadcastItem.itemType = 199;
        broadcastItem.label = ResourceUtils.getString(R.string.send_broadcast);
        broadcastItem.iconRes = R.drawable.ic_send_broadcast;
        // Both conditions must hold, mirroring the broadcastText visibility rule in onCreate.
        if (shareType == 1 && canBroadcast) {
            items.add(broadcastItem);
        }

        // App friend share (not for shareType 4 and 1)
        ShareAdapter.ShareItem appFriendItem = new ShareAdapter.ShareItem();
        appFriendItem.itemType = 106;
        appFriendItem.label = ResourceUtils.getString(R.string.share_app_friend);
        appFriendItem.iconRes = R.drawable.ic_share_ms;
        // Share types 4 and 1 exclude in-app share here, just as onCreate hides inAppShareText for
        // the same types.
        if (shareType != 4 && shareType != 1) {
            items.add(appFriendItem);
        }

        // Report
        ShareAdapter.ShareItem reportItem = new ShareAdapter.ShareItem();
        reportItem.itemType = 107;
        reportItem.label = ResourceUtils.getString(R.string.share_dialog_report);
        reportItem.iconRes = R.drawable.ic_share_dialog_report;
        if (canReport) {
            items.add(reportItem);
        }

        // Delete
        ShareAdapter.ShareItem deleteItem = new ShareAdapter.ShareItem();
        deleteItem.itemType = 108;
        deleteItem.label = ResourceUtils.getString(R.string.share_dialog_delete);
        deleteItem.iconRes = R.drawable.ic_share_dialog_delete;
        if (canDelete) {
            items.add(deleteItem);
        }

        // Copy URL
        ShareAdapter.ShareItem copyUrlItem = new ShareAdapter.ShareItem();
        copyUrlItem.itemType = 109;
        copyUrlItem.label = ResourceUtils.getString(R.string.copy_url);
        copyUrlItem.iconRes = R.drawable.ic_share_copyurl;
        items.add(copyUrlItem);

        // This replaces the whole adapter data set, so it must run after setupShareList has
        // created shareAdapter.
        shareAdapter.setNewData(items);
    }

    /**
     * get view
     */
    private void bindViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        broadcastText = findViewById(R.id.tv_broadcast);
        weixinText = findViewById(R.id.tv_weixin);
        weixinPyText = findViewById(R.id.tv_weixinpy);
        qqText = findViewById(R.id.tv_qq);
        qqZoneText = findViewById(R.id.tv_qq_zone);
        inAppShareText = findViewById(R.id.tv_in_app_share);
        reportText = findViewById(R.id.tv_report);
        deleteText = findViewById(R.id.tv_delete);
        cancelText = findViewById(R.id.tv_cancel);
        lineText = findViewById(R.id.tv_line);
        facebookText = findViewById(R.id.tv_facebook);
        // Every id here must exist in dialog_share, because bindClickListeners and onCreate call
        // methods on these fields without null checks.
        shareOptionList = findViewById(R.id.rv_share_option);
    }

    /**
     * 初始化分享列表
     */
    private void setupShareList() {
        // The grid uses four columns, so entries wrap to a new row after every fourth item.
        shareOptionList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        shareAdapter = new ShareAdapter(context);
        // The grid click maps position to the item's itemType, so grid taps run through the same
        // handler as callers using onShareOptionSelected directly.
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShareAdapter.ShareItem item = shareAdapter.getItem(position);
            onShareOptionSelected(item.itemType);
        });
        shareOptionList.setAdapter(shareAdapter);
        // The list is built last because buildShareOptions writes into shareAdapter, which was
        // only just created above.
        buildShareOptions();
    }

    /**
     * click event
     */
    private void bindClickListeners() {
        weixinText.setOnClickListener(this);
        weixinPyText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        qqZoneText.setOnClickListener(this);
        inAppShareText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        broadcastText.setOnClickListener(this);
        lineText.setOnClickListener(this);
        facebookText.setOnClickListener(this);
    }

    /**
     * 处理分享选项点击事件
     */
    public void onShareOptionSelected(int itemType) {
        // Each case calls the listener if one is set and then always dismisses. An itemType with
        // no case does nothing and leaves the dialog open.
        switch (itemType) {
            case 100: // Line
                if (actionListener != null) {
                    Platform line = ShareSDK.getPlatform(cn.sharesdk.line.Line.NAME);
                    actionListener.onPlatformShare(line);
                }
                dismiss();
                break;

            case 101: // Facebook
                if (actionListener != null) {
                    Platform facebook = ShareSDK.getPlatform(cn.sharesdk.facebook.Facebook.NAME);
                    actionListener.onPlatformShare(facebook);
                }
                dismiss();
                break;

            case 102: // WeChat
                if (actionListener != null) {
                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                    actionListener.onPlatformShare(weixin);
                }
                dismiss();
                break;

            case 103: // WeChat Moments
                if (actionListener != null) {
                    Platform weixinpy = ShareSDK.getPlatform(WechatMoments.NAME);
                    actionListener.onPlatformShare(weixinpy);
                }
                dismiss();
                break;

            case 104:
                if (actionListener != null) {
                    Platform qq = ShareSDK.getPlatform(Line.NAME);
                    actionListener.onPlatformShare(qq);
                }
                dismiss();
                break;

            case 105:
                if (actionListener != null) {
                    Platform qqZone = ShareSDK.getPlatform(Line.NAME);
                    actionListener.onPlatformShare(qqZone);
                }
                dismiss();
                break;

            case 106: // In-app share
                // The shareType 4 check is repeated here, so a direct call with 106 cannot reach
                // onInAppShare when the entry was excluded.
                if (actionListener != null && shareType != 4) {
                    actionListener.onInAppShare();
                }
                dismiss();
                break;

            case 107: // Report
                // canReport is checked again, so the callback needs both a listener and the flag,
                // not just a click.
                if (actionListener != null && canReport) {
                    actionListener.onReport();
                }
                dismiss();
                break;

            case 108: // Delete
                if (actionListener != null && canDelete) {
                    actionListener.onDelete();
                }
                dismiss();
                break;

            case 109: // Copy URL
                if (actionListener != null) {
                    actionListener.onCopyUrl();
                }
                dismiss();
                break;

            case 199: // Broadcast
                if (actionListener != null) {
                    actionListener.onSendBroadcast();
                }
                dismiss();
                break;
        }
    }


    public void setActionListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCanBroadcast(boolean canBroadcast) {
        this.canBroadcast = canBroadcast;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {
        // Holds the ShareSDK Platform looked up by its NAME constant for whichever platform view
        // was tapped.
        Platform mShareType;
        switch (v.getId()) {
            case R.id.tv_weixin:
                if (actionListener != null) {
                    mShareType = ShareSDK.getPlatform(Wechat.NAME);
                    actionListener.onPlatformShare(mShareType);
                }
                dismiss();
                break;
            case R.id.tv_weixinpy:
                if (actionListener != null) {
                    mShareType = ShareSDK.getPlatform(WechatMoments.NAME);
                    actionListener.onPlatformShare(mShareType);
                }
                dismiss();
                break;
            case R.id.tv_qq:
                if (actionListener != null) {
                    mShareType = ShareSDK.getPlatform(Line.NAME);
                    actionListener.onPlatformShare(mShareType);
                }
                dismiss();
                break;
            case R.id.tv_qq_zone:
                if (actionListener != null) {
                    mShareType = ShareSDK.getPlatform(Line.NAME);
                    actionListener.onPlatformShare(mShareType);
                }
                dismiss();
                break;
            case R.id.tv_in_app_share:
                // Uses the same shareType 4 guard as case 106 in onShareOptionSelected, keeping
                // the fixed-view and grid paths consistent.
                if (actionListener != null && shareType != 4) {
                    actionListener.onInAppShare();
                }
                dismiss();
                break;
            case R.id.tv_report:
                if (actionListener != null && canReport) {
                    actionListener.onReport();
                }
                dismiss();
                break;
            case R.id.tv_delete:
                if (actionListener != null && canDelete) {
                    actionListener.onDelete();
                }
                dismiss();
                break;
            // Cancel only dismisses and calls no listener method.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_broadcast:
                if (actionListener != null) {
                    actionListener.onSendBroadcast();
                }
                dismiss();
                break;
            case R.id.tv_line:
                if (actionListener != null) {
                    mShareType = ShareSDK.getPlatform(Line.NAME);
                    actionListener.onPlatformShare(mShareType);
                }
                dismiss();
                break;
            case R.id.tv_facebook:
                if (actionListener != null) {
                    mShareType = ShareSDK.getPlatform(cn.sharesdk.facebook.Facebook.NAME);
                    actionListener.onPlatformShare(mShareType);
                }
                dismiss();
                break;
            // Clicks on any other view are ignored and leave the dialog open.
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById returns nothing until
        // content exists.
        setContentView(R.layout.dialog_share);

        setCanceledOnTouchOutside(true);

        // Initialize views
        bindViews();
        bindClickListeners();
        // Together with the large peek height, these calls open the sheet fully expanded and stop
        // it being swiped away. With a 1000dp peek, the collapsed height already covers the
        // content on common screens.
        getBehavior().setSkipCollapsed(false);
        getBehavior().setHideable(false);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setPeekHeight(ScreenUtil.dip2px(1000));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        // Making the window fill the screen in both directions lets the 0.5 dim cover the whole
        // display behind the sheet.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
        getWindow().setDimAmount(0.5f);
        // Hide in-app share for certain share types
        if (shareType == 4 || shareType == 1) {
            inAppShareText.setVisibility(View.GONE);
        }
        reportText.setVisibility(canReport ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // These visibility rules match the conditions in buildShareOptions, so the fixed views and
        // the grid agree on what is offered.
        broadcastText.setVisibility(shareType == 1 && canBroadcast ? View.VISIBLE : View.GONE);

        // Setup share options list
        setupShareList();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listener on detach drops the reference to the caller. Any click handled
        // after this only dismisses the dialog.
        actionListener = null;
    }


    /**
     * Only onCopyUrl and onPlatformShare must be implemented; every other callback defaults to
     * doing nothing.
     */
    public interface ShareActionListener {
        /** The default (as in ListenerUtils) does nothing; screens offering deletion act on it. */
        default void onDelete() {
        }

        default void onInAppShare() {
        }

        void onCopyUrl();

        default void onReport() {
        }

        void onPlatformShare(Platform platform);

        /** Only screens that offer the broadcast entry (the room) act on it. */
        default void onSendBroadcast() {
        }
    }

}
