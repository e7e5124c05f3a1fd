/*
 * Builds a full-screen invite card showing the title, number and nickname from ShareInfo, with a
 * QR code of qrContent. The first time the window gains focus, the card is captured into a JPEG in
 * the app's external Pictures folder, and that file is uploaded and posted as a community dynamic.
 * The file is also what every share button sends: a social platform through ShareModel, or the
 * system gallery. Until the capture succeeds, share clicks do nothing, because shareTo needs
 * imageFile.
 */
package com.minevo.doudou.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minevo.doudou.R;
import com.minevo.doudou.community.DynamicPublishEvent;
import com.minevo.doudou.databinding.InviteFriendFinishBinding;
import com.minevo.doudou.share.ShareAdapter;
import com.minevo.xchat_android_core.community.CommunityModel;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.share.ShareModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareImageDialog extends AppCompatDialog {
    /**
     * Item type codes placed on each ShareAdapter.ShareItem and matched again in shareTo's switch
     * to choose the target.
     */
    private static final int SHARE_LINE = 100;
    private static final int SHARE_FACEBOOK = 101;
    private static final int SHARE_WEIXIN = 102;
    private static final int SHARE_WEIXINPY = 103;
    private static final int SHARE_DOWNLOAD_IMAGE = 110;

    private InviteFriendFinishBinding binding;
    private ShareAdapter adapter;
    private ShareInfo shareInfo;

    /**
     * Set once by the snapshot in onWindowFocusChanged; imageSaved keeps the capture and the
     * upload to one per dialog instance.
     */
    File imageFile = null;
    boolean imageSaved = false;

    public static class ShareInfo {
        String title;
        int number;
        String nickname;
        String qrContent;

        public String getTitle() {
            return title;
        }

        public String getQrContent() {
            return qrContent;
        }
    }

    public ShareImageDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.dialog_full_screen);
        this.shareInfo = shareInfo;
    }

    private void initShareItems() {
        // List order is display order in the 4-column grid: Facebook, then WeChat and Moments when
        // allowed, then the download entry.
        List<ShareAdapter.ShareItem> shareItems = new ArrayList<>();

        ShareAdapter.ShareItem item = new ShareAdapter.ShareItem();
        item.itemType = SHARE_LINE;
        item.label = ResourceUtils.getString(R.string.share_line);
        item.iconRes = R.drawable.ic_share_line;

        // facebook 第一个加到列表中
        ShareAdapter.ShareItem facebook = new ShareAdapter.ShareItem();
        facebook.itemType = SHARE_FACEBOOK;
        facebook.label = ResourceUtils.getString(R.string.share_facebook);
        facebook.iconRes = R.drawable.ic_share_facebook;
        shareItems.add(facebook);

        ShareAdapter.ShareItem weixin = new ShareAdapter.ShareItem();
        weixin.itemType = SHARE_WEIXIN;
        weixin.label = ResourceUtils.getString(R.string.share_weixin);
        weixin.iconRes = R.drawable.ic_share_wechat;
        // The WeChat entries appear only when cached init info exists, carries a share config and
        // that config allows the platform; otherwise they are left out of the grid.
        if (InitialModel.get().getCacheInitInfo() != null && InitialModel.get().getCacheInitInfo().getShareConfig() != null
                && InitialModel.get().getCacheInitInfo().getShareConfig().isCanShareByWechat()) {
            shareItems.add(weixin);
        }

        ShareAdapter.ShareItem weixinpy = new ShareAdapter.ShareItem();
        weixinpy.itemType = SHARE_WEIXINPY;
        weixinpy.label = ResourceUtils.getString(R.string.share_weixinpy);
        weixinpy.iconRes = R.drawable.ic_share_wechat_py;
        if (InitialModel.get().getCacheInitInfo() != null && InitialModel.get().getCacheInitInfo().getShareConfig() != null
                && InitialModel.get().getCacheInitInfo().getShareConfig().isCanShareByPyq()) {
            shareItems.add(weixinpy);
        }

        //下载图片：保存到相册
        ShareAdapter.ShareItem download = new ShareAdapter.ShareItem();
        download.itemType = SHARE_DOWNLOAD_IMAGE;
        download.label = ResourceUtils.getString(R.string.m73);
        download.iconRes = R.drawable.icon_share_download;
        shareItems.add(download);

        // Needs adapter, so this method may run only after onCreate has created it.
        adapter.setNewData(shareItems);
    }

    public static void showShareDialog(Activity activity, ShareInfo shareInfo) {
        ShareImageDialog dialog = new ShareImageDialog(activity, shareInfo);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // use view binding
        binding = InviteFriendFinishBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Widens the window to fill the screen in both directions on top of the full-screen dialog
        // style.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        binding.tvTitle1.setText(ResourceUtils.getString(R.string.m69));
        // The second title line takes the number as text and the nickname as its two format
        // arguments.
        binding.tvTitle2.setText(String.format(ResourceUtils.getString(R.string.m70),""+shareInfo.number,shareInfo.nickname));
        binding.tvCode.setText(shareInfo.getTitle());
        binding.tvGold.setText(""+shareInfo.number);
        binding.tvGoldUnit.setText(""+shareInfo.nickname);
        // Encodes qrContent as a 60 dp square QR bitmap with no logo in the middle.
        Bitmap bitmap = com.king.zxing.util.CodeUtils.createQRCode(shareInfo.getQrContent(), SizeUtils.dp2px(60.0F),null);
        binding.ivQrcode.setImageBitmap(bitmap);

        binding.rvShareOption.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ShareAdapter(getContext());
        // Clicks map the item at the tapped position back to its itemType and hand it to shareTo.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            ShareAdapter.ShareItem shareItem = (ShareAdapter.ShareItem) adapter.getItem(position);
            shareTo(shareItem.itemType);
        });

        binding.rvShareOption.setAdapter(adapter);

        // Runs after the adapter is created and attached, because initShareItems writes straight
        // into it.
        initShareItems();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for window focus means the card has been laid out and drawn, so the drawing
        // cache holds its pixels. If the save fails, imageSaved stays false and the next focus
        // gain tries again.
        if (hasFocus && !imageSaved) {
            LogUtil.print("onWindowFocusChanged");
            binding.clImg.setDrawingCacheEnabled(true);
            binding.clImg.buildDrawingCache();
            imageFile = saveBitmapToFile(binding.clImg.getDrawingCache());
            if (imageFile == null) {
                return;
            }
            imageSaved = true;
            // The captured card is published as soon as it is saved, without a tap from the user.
            publishImage(imageFile);
        }
    }

    public void saveToGallery(File file) {

        // 将bitmap保存到gallery
        try {
            // insertImage copies the file into MediaStore with the file name as title and an empty
            // description. A failure is only printed; the success toast shows only when the insert
            // returned.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), "");
            ToastUtils.showShort(ResourceUtils.getString(R.string.m72));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareTo(int itemType) {
        // Before the snapshot exists there is nothing to send, so a tapped option is ignored.
        if (imageFile == null) {
            return;
        }
        switch (itemType){
            case SHARE_WEIXIN: {
                // Each platform case follows the same pattern: get the ShareSDK platform by name,
                // share imageFile on the schedulers RxHelper supplies, ignore success and toast
                // the error message.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                ShareModel.get().shareImage(platform, imageFile)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(platform1 -> {
                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        });
                break;
            }
            case SHARE_WEIXINPY: {
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                ShareModel.get().shareImage(platform, imageFile)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(platform1 -> {
                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        });
                break;
            }
            case SHARE_FACEBOOK: {
                Platform platform = ShareSDK.getPlatform(Facebook.NAME);
                ShareModel.get().shareImage(platform, imageFile)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(platform1 -> {
                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        });
                break;
            }
            case SHARE_LINE: {
                Platform platform = ShareSDK.getPlatform(Line.NAME);
                ShareModel.get().shareImage(platform, imageFile)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(platform1 -> {
                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        });
                break;
            }
            // Saves to the gallery instead of sharing; any type not listed falls to default and
            // does nothing.
            case SHARE_DOWNLOAD_IMAGE:
                saveToGallery(imageFile);
                break;
            default:
                break;
        }

    }

    public void publishImage(File file) {
        // Uploads under the name "image" plus the current millis. toObservable().toList() wraps
        // the single upload result in a one-element list, which releaseDynamic takes as the image
        // list of a post with empty text.
        FileModel.get().uploadFile(file.getAbsolutePath(), "image" + System.currentTimeMillis())
                .toObservable()
                .toList()
                .flatMap(list -> CommunityModel.INSTANCE.releaseDynamic("", null, null, list, null))
                .compose(RxHelper.handleSchedulers())
                .subscribe(message -> {
                    // On success: toast the returned message, post a DynamicPublishEvent on RxBus
                    // for listeners of new dynamics, and record a stat event; errors only toast
                    // their message.
                    ToastUtils.showShort(message);
                    // publish success, send an event that a dynamic was published
                    RxBus.get().post(new DynamicPublishEvent());
                    StatUtil.onEvent("dongtaipublish_publish", ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_015));
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                });

    }

    /**
     * Writes a quality-100 JPEG named after the current millis into the app's external Pictures
     * directory. Returns null if writing threw, so callers only get a path that holds an image.
     */
    public File saveBitmapToFile(Bitmap bitmap) {
        // 指定图片文件的存储位置
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        // 将bitmap保存到文件中
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever partial bytes were written before returning null.
            file.delete();
            return null;
        }
        return file;
    }

}
