/*
 * Base TakePhoto activity that binds its layout from @CreatePresenter, offers a camera or gallery
 * choice, and uploads the cropped, compressed result. showTakePhotoOperationDialog leads either to
 * a permission check followed by camera capture, or straight to the gallery, with both writing a
 * timestamped jpg in the file cache. takeSuccess shows a progress dialog and uploads the
 * compressed path, then routes the result to onUpload or onUploadFail, and each of those closes
 * the dialog. A listener set through setOnUploadListener receives only successful URLs.
 */
package com.minevo.doudou.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.activity.UI;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.file.FileCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingTakePhotoActivity<V extends ViewDataBinding> extends TakePhotoActivity
        implements View.OnClickListener {

    private static final String CAMERA_PREFIX = "picture_";
    public V mBinding;
    private OnUploadListener onUploadListener;

    //检测权限
    UI.CheckPermListener checkPermissionListener = () -> takePhoto();

    private void checkPermissionAndStartCamera() {
        checkPermission(checkPermissionListener,
                R.string.ask_camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void takePhoto() {
        // Names the target as picture_ plus the current millis, for example
        // picture_1700000000000.jpg, so each capture gets a fresh file.
        File file = FileCacheUtils.getFile(this,
                CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");

        // The cache directory may not exist yet, and the capture needs it in place.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        CompressConfig config = new CompressConfig.Builder().create();
        // Both capture paths use default compression settings and differ only in this boolean
        // flag.
        getTakePhoto().onEnableCompress(config, false);

        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        // Uses the TakePhoto library's own crop step before delivering the image to takeSuccess or
        // takeFail.
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreatePresenter presenter = this.getClass().getAnnotation(CreatePresenter.class);
        mBinding = DataBindingUtil.setContentView(this, presenter.value());
        init();
    }

    public void onUpload(String url) {
        if (onUploadListener != null) {
            onUploadListener.onUploadSuccess(url);
        }
        // Closes the progress dialog opened in takeSuccess.
        getDialogManager().dismissDialog();
    }

    public void onUploadFail() {
        // Failures are toasted here, and the listener is not called.
        toast(ResourceUtils.getString(R.string.doudou_base_basebindingtakephotoactivity_04));
        getDialogManager().dismissDialog();
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract void init();

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    /**
     * 显示拍照操作窗口
     */
    protected void showTakePhotoOperationDialog() {

        PopupDialogButton photoDialogButton = new PopupDialogButton(ResourceUtils.getString(R.string.doudou_base_basebindingtakephotoactivity_01), () -> {
            // 点击拍照
            BaseBindingTakePhotoActivity.this.checkPermissionAndStartCamera();
        });
        PopupDialogButton pickPhotoDialogButton = new PopupDialogButton(ResourceUtils.getString(R.string.doudou_base_basebindingtakephotoactivity_02), () -> {

            // 点击从相册中选择
            File file = FileCacheUtils.getFile(BaseBindingTakePhotoActivity.this,
                    CAMERA_PREFIX + System.currentTimeMillis()
                            + ".jpg");

            // Same file preparation as takePhoto, but the gallery path needs no permission check.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri imageUri = Uri.fromFile(file);
            CompressConfig config = new CompressConfig.Builder().create();
            getTakePhoto().onEnableCompress(config, true);
            CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);

        });
        List<PopupDialogButton> buttons = new ArrayList<>();
        buttons.add(photoDialogButton);
        buttons.add(pickPhotoDialogButton);
        getDialogManager().showCommonPopupDialog(buttons, ResourceUtils.getString(R.string.doudou_base_basebindingtakephotoactivity_03), false);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeSuccess(TResult result) {
        //上传图片
        getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.doudou_base_basebindingtakephotoactivity_05));
        // The compressed path is uploaded. bindToLifecycle ties the request to the activity, and
        // the BiConsumer sends a non-null throwable to onUploadFail and otherwise passes the URL
        // to onUpload.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(this.bindToLifecycle()).subscribe((String url, Throwable throwable) -> {
            if (throwable != null) {
                onUploadFail();
            } else {
                onUpload(url);
            }
        });
    }

    public interface OnUploadListener {
        void onUploadSuccess(String url);
    }
}
