/*
 * Profile-completion screen shown after login. It prefills nickname, avatar, gender and a default
 * birth date from third-party login info or the cached login user, and the user can change them.
 * The avatar comes from the camera or a cropped gallery image through TakePhoto, whose takeSuccess
 * stores the chosen file. The birth date comes from a date picker that rejects anyone under 18. On
 * confirm, a newly chosen file is uploaded first and onUpload then calls submitUserInfo; otherwise
 * submitUserInfo runs directly. The server result arrives as EventBus events that close the
 * progress dialog and either finish the screen or show the error.
 */
package com.minevo.doudou.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.databinding.AddInfoBinding;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.entity.ThirdUserInfo;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.linked.LinkedModel;
import com.minevo.xchat_android_core.linked.bean.LinkedInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.file.FileCacheUtils;
import com.minevo.xchat_android_library.utils.LogUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录完善资料页面
 */
public class AddUserInfoActivity extends TakePhotoActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private AddInfoBinding binding;
    /**
     * Avatar URL found while prefilling; it is submitted only when no new image file was chosen.
     */
    private String avatarUrl;
    /**
     * URL actually sent in submitUserInfo, set by onUpload or copied from avatarUrl.
     */
    private String uploadedAvatarUrl;
    /**
     * Prefilled birth date text in yyyy-MM-dd form, also written to tvTip.
     */
    private String birthDate;
    private DatePickerDialog datePickerDialog;
    /**
     * Epoch milliseconds held as a string; fillUserInfo parses it with Long.valueOf to produce the
     * initial birth date.
     */
    private String defaultBirthMillis = "757353600000";
    /**
     * Compressed image from the last successful take; non-null means that confirming will upload
     * it.
     */
    private File selectedFile;
    /**
     * Stays 0 until set; it becomes 1 for the man button or a third-party gender of m, and 2 for
     * the woman button.
     */
    private int gender;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        context.startActivity(intent);
    }

    private String photoFileName;//拍照时的图片名
    private File cameraFile;//拍照时的图片

    /**
     * Runs once camera and storage permissions are granted. It names a cache file with the current
     * time so each capture gets its own file, creates the parent folder when absent, and starts
     * capture into that file with compression on.
     */
    UI.CheckPermListener cameraPermissionListener = new UI.CheckPermListener() {
        @Override
        public void superPermission() {
            photoFileName = "picture_" + System.currentTimeMillis() + ".jpg";
            cameraFile = FileCacheUtils.getCacheFile(AddUserInfoActivity.this, photoFileName);
            if (!cameraFile.getParentFile().exists()) {
                cameraFile.getParentFile().mkdirs();
            }
            Uri uriForCameraFile = Uri.fromFile(cameraFile);

            //定义压缩规则
            CompressConfig compressConfig = CompressConfig.ofDefaultConfig();
            //启用压缩
            getTakePhoto().onEnableCompress(compressConfig, true);
            getTakePhoto().onPickFromCapture(uriForCameraFile);
        }
    };

    private void init() {
        // The initial selection is 2000, month index 6, day 1. DatePickerDialog months are
        // zero-based, so this is July 1.
        datePickerDialog = new DatePickerDialog(this, this, 2000, 6, 1);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            // Dates before 1970-01-01 cannot be picked; a parse failure only logs and leaves the
            // picker without a minimum.
            datePickerDialog.getDatePicker().setMinDate(simpleDateFormat.parse("1970-01-01").getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.info(this, "PictureTaskerAct.onActivityResult, resultCode = " + resultCode);

        // Only successful results are handled. Request code 2 copies the contentNick extra into
        // etSignature, the field submitted as the nickname.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.warn(this, "return is not ok,resultCode=%d", resultCode);
            return;
        }
        if (requestCode == 2) {
            if (intent != null) {
                String status = intent.getStringExtra("contentNick");
                binding.etSignature.setText(status);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_avatar:
                // Avatar taps show a two-button popup: take a photo, or pick one from the gallery.
                PopupDialogButton takePhotoButton = new PopupDialogButton(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_07), this::checkPermissionAndStartCamera);
                PopupDialogButton pickFromGalleryButton = new PopupDialogButton(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_08), () -> {
                    // Gallery picks need only the storage permissions. The image is cropped with
                    // the library's own cropper into a new timestamped cache file and compressed.
                    checkPermission(() -> {
                                File cropFile = FileCacheUtils.getCacheFile(AddUserInfoActivity.this, "picture_" + System.currentTimeMillis() + ".jpg");
                                if (!cropFile.getParentFile().exists()) {
                                    cropFile.getParentFile().mkdirs();
                                }
                                Uri cropUri = Uri.fromFile(cropFile);
                                //定义压缩规则
                                CompressConfig compressConfig = new CompressConfig.Builder().create();
                                //启用压缩
                                getTakePhoto().onEnableCompress(compressConfig, true);
                                CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
                                getTakePhoto().onPickFromGalleryWithCrop(cropUri, cropOptions);
                            },
                            R.string.ask_camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                });
                List<PopupDialogButton> popupDialogButton = new ArrayList<PopupDialogButton>();
                popupDialogButton.add(takePhotoButton);
                popupDialogButton.add(pickFromGalleryButton);
                getDialogManager().showCommonPopupDialog(popupDialogButton, ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_09), false);
                break;
            case R.id.tv_birth:
                // Tapping the birth field toggles the picker instead of always opening it.
                if (datePickerDialog.isShowing()) {
                    datePickerDialog.dismiss();
                } else {
                    datePickerDialog.show();
                }
                break;
            case R.id.rb_man:
                gender = 1;
                break;
            case R.id.rb_woman:
                gender = 2;
                break;
            case R.id.ok_btn:
                hideIME();
                // Whitespace is trimmed and newlines removed before checking; for example, a
                // nickname of only spaces and line breaks becomes empty and is rejected.
                String nickName = binding.etSignature.getText().toString().trim().replaceAll("\\n", "");
                String birthDate = binding.tvTip.getText().toString();
                // 信息校验
                if (EmojiFilter.filterEmoji(nickName).trim().isEmpty()) {
                    toast(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_02));
                    return;
                }
                if (gender == 0) {
                    toast(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_03));
                    return;
                }
                if (birthDate.trim().isEmpty()) {
                    toast(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_04));
                    return;
                }
                //  选中一个新的要上传的图片
                if (selectedFile != null) {
                    //上传头像
                    getDialogManager().showProgressDialog(AddUserInfoActivity.this, ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_05));
                    // Upload errors reach onUploadFail through doOnError, which closes the
                    // progress dialog. On success, onUpload stores the URL and submits.
                    FileModel.get().uploadFile(selectedFile.getAbsolutePath())
                            .compose(bindToLifecycle())
                            .doOnError(t -> onUploadFail())
                            .subscribe(this::onUpload, Throwable::printStackTrace);
                } else {
                    //  不需要上传头像，直接使用已获取到的avatarUrl
                    if (avatarUrl != null) uploadedAvatarUrl = avatarUrl;//头像
                    //所有信息都填写完后，点击确认才提交到服务器刷新
                    submitUserInfo();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before fillUserInfo writes into its views and before any click
        // opens init's date picker.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_info);
        binding.setClickListener(this);
        initTitleBar();
        setSwipeBackEnable(false);
        fillUserInfo();
        //日期选择器
        init();
        // Registering here lets the completion success and failure events reach this screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        StatUtil.onEvent("login_information", ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_01));

        // When LinkedInfo exists, its invite code is prefilled into etNickname, which
        // submitUserInfo sends as the last argument of requestCompleteUserInfo.
        LinkedInfo info = LinkedModel.get().getLinkedInfo();
        if (info != null) {
            binding.etNickname.setText(info.getInviteCode());
        }
    }

    /**
     * Both branches read the cached login user and set the same default birth date. Each leaves
     * gender at 1 or 2 with the matching radio button checked.
     */
    private void fillUserInfo() {
        //优先使用第三方登录获取信息填充
        ThirdUserInfo thirdUserInfo = AuthModel.get().getThirdUserInfo();
        //本地缓存的登录信息
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (thirdUserInfo != null) {
            // 第三方登录返回的信息
            avatarUrl = thirdUserInfo.getUserIcon();
            // An empty icon, or the literal text null, falls back to the cached user's avatar,
            // then to the default avatar from the cached init info when that exists.
            if (TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("null")) {
                avatarUrl = userInfo.getAvatar();
            }
            if ((TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("null")) && InitialModel.get().getCacheInitInfo() != null) {
                avatarUrl = InitialModel.get().getCacheInitInfo().getDefaultAvatar();
            }
            ImageLoader.loadAvatar(this, avatarUrl, binding.civAvatar);
            birthDate = TimeUtil.getDateTimeString(Long.valueOf(defaultBirthMillis), "yyyy-MM-dd");
            binding.tvTip.setText(birthDate);
            String nick = thirdUserInfo.getUserName();//第三方名字
            if (!StringUtil.isEmpty(nick)) {
                // Third-party names are cut to 15 characters; for example, a 20-character name
                // keeps its first 15.
                if(nick.length() > 15){
                    nick = nick.substring(0,15);
                }
                binding.etSignature.setText(nick);
            } else {
                // Without a third-party name, the cached nick is used, or getGenNick when that
                // nick is empty.
                if (!TextUtils.isEmpty(userInfo.getNick())) {
                    binding.etSignature.setText(userInfo.getNick());
                } else {
                    binding.etSignature.setText(userInfo.getGenNick());
                }
            }
            String userGender = thirdUserInfo.getUserGender();
            // Only the value m maps to 1; any other non-empty value maps to 2, and a missing value
            // defaults to 1.
            if (!StringUtil.isEmpty(userGender)) {
                if (userGender.equals("m")) {
                    gender = 1;
                    binding.rbMale.setChecked(true);
                } else {
                    gender = 2;
                    binding.rbFemale.setChecked(true);
                }
            } else {
                gender = 1;
                binding.rbMale.setChecked(true);
            }
        } else {
            avatarUrl = userInfo.getAvatar();
            // In this branch only an empty avatar triggers the default-avatar fallback; the
            // literal null check belongs to the third-party branch.
            if (TextUtils.isEmpty(avatarUrl) && InitialModel.get().getCacheInitInfo() != null) {
                avatarUrl = InitialModel.get().getCacheInitInfo().getDefaultAvatar();
            }
            ImageLoader.loadAvatar(this, avatarUrl, binding.civAvatar);
            birthDate = TimeUtil.getDateTimeString(Long.valueOf(defaultBirthMillis), "yyyy-MM-dd");
            binding.tvTip.setText(birthDate);
            if (!TextUtils.isEmpty(userInfo.getNick())) {
                binding.etSignature.setText(userInfo.getNick());
            } else {
                binding.etSignature.setText(userInfo.getGenNick());
            }
            // A cached gender of 2 is kept; every other value becomes 1.
            if (userInfo.getGender() == 2) {
                gender = 2;
                binding.rbFemale.setChecked(true);
            } else {
                gender = 1;
                binding.rbMale.setChecked(true);
            }
        }

    }

    /**
     * 提交用户填充信息
     */
    private void submitUserInfo() {
        StatUtil.onEvent("login_information_click", ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_010));
        // Cleaned as in the check: emoji stripped, edges trimmed, line breaks removed.
        String name = EmojiFilter.filterEmoji(binding.etSignature.getText().toString()).trim().replaceAll("\\n", "");
        String birthdayDate = binding.tvTip.getText().toString();

        // A new UserInfo carries only uid, birth date, nick, avatar and gender. uploadedAvatarUrl
        // may be null when no avatar was found or uploaded.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setBirthStr(birthdayDate);//生日
        userInfo.setNick(name);
        userInfo.setAvatar(uploadedAvatarUrl);//头像
        userInfo.setGender(gender);//性别
        getDialogManager().showProgressDialog(AddUserInfoActivity.this, ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_011));
        // Channel and ids default to empty strings when no LinkedInfo is stored. The same three
        // values go to both the request and the statistics map.
        String channel = "";
        String roomUid = "";
        String uid = "";
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        if (linkedInfo != null) {
            channel = linkedInfo.getChannel();
            roomUid = linkedInfo.getRoomUid();
            uid = linkedInfo.getUid();
        }
        // 提交信息
        UserModel.get().requestCompleteUserInfo(userInfo, channel, uid, roomUid, binding.etNickname.getText().toString());
        Map<String, String> map = new HashMap<>(3);
        map.put("shareChannel", channel);
        map.put("shareUid", uid);
        map.put("roomUid", roomUid);
        StatisticManager.Instance().onEvent(AddUserInfoActivity.this, StatisticsProtocol.Event.EVENT_COMPLETE, ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_012), map);
    }

    @Override
    protected void onLeftClickListener() {
        // The left title-bar button logs out before finishing, and the logout result is ignored.
        AuthModel.get().logout().subscribe();
        finish();
    }

    private void checkPermissionAndStartCamera() {
        // Camera capture asks for the camera and both storage permissions, then runs
        // cameraPermissionListener.
        checkPermission(cameraPermissionListener,
                R.string.ask_camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void onUpload(String url) {
        Log.d("AddUserInfoActivity", ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_013));

        // The uploaded URL becomes the avatar, the progress dialog closes, and submission follows
        // at once, so one confirm tap both uploads and submits.
        uploadedAvatarUrl = url;
        getDialogManager().dismissDialog();
        ImageLoader.loadImage(this, url, binding.civAvatar);
        submitUserInfo();
    }

    public void onUploadFail() {
        toast(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_014));
        getDialogManager().dismissDialog();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Stores the compressed output path, so that file is what a later upload sends.
        selectedFile = new File(result.getImage().getCompressPath());
        ImageLoader.loadFile(this, selectedFile, binding.civAvatar, R.drawable.default_avatar);
    }

    /***************完善用户信息回调*****************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        // Success closes the progress dialog and finishes this screen.
        getDialogManager().dismissDialog();
        //完善资料成功
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    /***************完善用户信息失败回调*****************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoCompleteFaith(CurrentUserInfoCompleteFailEvent event) {
        getDialogManager().dismissDialog();
        // Failure keeps the screen open with the entered data, so the user can confirm again.
        toast(event.errorMsg);
        AbsNimLog.i("alex", "onCurrentUserInfoCompleteFaith......................................");
    }

    /**************年龄选择器回调*****************/
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, so 1 is added, and month and day are zero-padded; for
        // example, 2001, 2, 5 becomes 2001-03-05.
        month = month + 1;
        String monthStr = "";
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }
        String dayStr = "";
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = year + "-" + monthStr + "-" + dayStr;
        try {
            Date date1 = sdf.parse(date);
            // 限制为至少18岁
            long age18 = (18L * 365 + 4) * 1000 * 3600 * 24;
            if (System.currentTimeMillis() - date1.getTime() < age18) {
                toast(ResourceUtils.getString(R.string.ui_login_adduserinfoactivity_015));
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure also leaves tvTip unchanged.
            return;
        }

        // Only here does a picked date reach tvTip, which the confirm check and submitUserInfo
        // both read.
        binding.tvTip.setText(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The dialog reference is released together with the activity.
        datePickerDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕捉返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so back never
            // leaves this screen; returning true consumes the key.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
