/*
 * Edits the user's profile: avatar, nickname, description, birthday and a draggable grid of
 * private photos whose add button disappears at eight. onCreate reads the cached UserInfo for the
 * intent's userId, init builds the date picker and photo grid, and showUserInfo fills the views,
 * again whenever an EventBus UserInfo for that uid arrives. Nickname and description come back
 * from another page through onActivityResult. Captured or picked images pass through takeSuccess,
 * the upload and onUpload, where pendingAvatarUpload chooses between setting the avatar and adding
 * a private photo; a dragged photo order is sent from onDestroy.
 */
package com.minevo.doudou.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.audio.AudioRecordActivity;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.doudou.ui.widget.SquareImageView;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.bean.UserPhoto;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.StringUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.minevo.xchat_android_library.utils.file.FileCacheUtils;
import com.minevo.xchat_android_library.utils.LogUtil;

import io.realm.RealmList;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息修改
 */
public class UserInfoModifyActivity extends TakePhotoActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Passed to checkPermission so that capture with crop starts from takePhoto after the
     * permission step.
     */
    UI.CheckPermListener cameraPermListener = () -> takePhoto();

    /**
     * Read from the intent, 0 when absent; used to pick the cached user and to filter EventBus
     * updates.
     */
    private long userId;

    private DatePickerDialog datePickerDialog;

    private UserInfo userInfo; //用户信息
    private String avatarPath; //新上传的头像
    private String birthText;
    private UserPhotoAdapter photoAdapter;
    /**
     * True while fewer than eight photos are shown, which means the adapter holds an add
     * placeholder at position 0 and every photo's adapter position is one past its list index.
     */
    private boolean canAddPhoto;
    /**
     * Tells onUpload whether an uploaded image becomes the avatar (true) or a private photo
     * (false); set when the avatar dialog opens and cleared by the photo dialog and by audio
     * recording.
     */
    private boolean pendingAvatarUpload = false;

    @BindView(R.id.civ_avatar)
    SquareImageView civAvatar;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_photo_hint)
    TextView tvPhotoHint;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(com.vele.ananplay.R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set at the end of any drag and read in onDestroy to decide whether the new order is sent.
     */
    private boolean photosChanged;
    /**
     * Kept so updatePhotoCount can tell it whether the first cell is to stay fixed.
     */
    private ItemDragSwipeCallback photoDragCallback;

    /**
     * Needs init to have run, since it uses photoAdapter and, through updatePhotoCount,
     * photoDragCallback. Each text is only overwritten when a value is present, so a missing value
     * leaves what is already shown.
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;

        if (!StringUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader.loadAvatar(this, userInfo.getAvatar(), civAvatar);
        }

        // A birth of 0 counts as unset and leaves both the text and birthText unchanged.
        if (userInfo.getBirth() != 0) {
            birthText = TimeUtil.getDateTimeString(userInfo.getBirth(), "yyyy-MM-dd");
            tvBirth.setText(birthText);
        }
        if (!StringUtils.isEmpty(userInfo.getNick())) {
            tvNick.setText(userInfo.getNick());
        }

        if (!StringUtils.isEmpty(userInfo.getUserDesc())) {
            tvDesc.setText(userInfo.getUserDesc());
        }

        // Only genders 1 and 2 have labels; any other value leaves the previous text.
        if (userInfo.getGender() == 1) {
            tvSex.setText(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_03));
        } else if (userInfo.getGender() == 2) {
            tvSex.setText(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_04));
        }
        // The count and the adapter both get the same list, so canAddPhoto and the adapter's
        // placeholder follow the same eight-photo rule.
        RealmList<UserPhoto> photoList = userInfo.getPrivatePhoto();
        updatePhotoCount(photoList);
        photoAdapter.setNewData(photoList);
    }

    /**
     * Requests camera plus both storage permissions, with cameraPermListener as the callback.
     */
    private void checkPermissionAndStartCamera() {
        checkPermission(cameraPermListener, R.string.ask_camera, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Called once from onCreate after the views are bound, since it attaches the touch helper and
     * the adapter to rvPhotos.
     */
    private void init() {
        // The picker opens on 2000, month index 6, day 1 until onClick moves it to the stored
        // birthday; Android date pickers count months from zero, so index 6 is July.
        datePickerDialog = new DatePickerDialog(this, this, 2000, 6, 1);

        try {
            // Dates before 1970-01-01 cannot be picked; a parse failure only logs and leaves no
            // minimum set.
            datePickerDialog.getDatePicker().setMinDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).parse("1970-01-01").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        photoAdapter = new UserPhotoAdapter();

        photoDragCallback = new ItemDragSwipeCallback(photoAdapter);
        // Swipe flags of zero leave drag as the only gesture.
        photoDragCallback.setSwipeMoveFlags(0);
        ItemTouchHelper helper = new ItemTouchHelper(photoDragCallback);
        helper.attachToRecyclerView(rvPhotos);
        // Dragging is tied to the photo image view inside each cell.
        photoAdapter.enableDragItem(helper, R.id.iv_user_photo, true);
        photoAdapter.enableSwipeItem();

        photoAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only the end of a drag marks the order as changed; start and move need no
                // handling.
                photosChanged = true;
            }
        });

        rvPhotos.setLayoutManager(new GridLayoutManager(context, 4));
        rvPhotos.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // With a placeholder present, position 0 is the add button; every other tap, including
            // every tap when the grid is full, asks to delete that photo.
            if (canAddPhoto && position == 0) {
                showPhotoPickDialog();
            } else {
                confirmDeletePhoto(position);
            }
        });


    }

    /**
     * Only failures are acted on here; the success value is ignored.
     */
    private void updateUserInfo(UserInfo userInfo) {
        //把更新信息提交给服务器
        UserModel.get().requestUpdateUserInfo(userInfo).subscribe(ignore -> {}, throwable -> onUpdateFail(throwable.getMessage()));
    }

    private void updatePhotoCount(RealmList<UserPhoto> photoList) {
        // Eight photos is the limit that removes the add button, the same threshold
        // UserPhotoAdapter.setNewData uses; a null list counts as zero photos.
        canAddPhoto = photoList == null || photoList.size() < 8;
        photoDragCallback.setFirstItemFixed(canAddPhoto);
        tvPhotoHint.setText(getString(R.string.delete_photo_hint, photoList == null ? 0 : photoList.size()));
    }

    private void takePhoto() {
        // A timestamped name gives each capture its own cache file, and the parent folders are
        // created first because the capture writes to this path.
        File file = FileCacheUtils.getCacheFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        CompressConfig config = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(config, false);

        CropOptions cropOptions = new CropOptions.Builder()
                .setWithOwnCrop(true)
                .create();
        // The result comes back through takeSuccess or takeFail.
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);

    }

    /* ===================== 相册选取相关 ====================*/
    public void showPhotoPickDialog() {
        // Shown from the add placeholder: camera goes through the permission check, album picks
        // without crop and compresses with a maximum size of 512000.
        PopupDialogButton btnCamera = new PopupDialogButton(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_08), this::checkPermissionAndStartCamera);
        PopupDialogButton btnAlbum = new PopupDialogButton(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_09), () -> {
            CompressConfig config = new CompressConfig.Builder().create();
            config.setMaxSize(512000);
            getTakePhoto().onEnableCompress(config, true);
            getTakePhoto().onPickFromGallery();
        });
        List<PopupDialogButton> list = new ArrayList<PopupDialogButton>();
        list.add(btnCamera);
        list.add(btnAlbum);
        getDialogManager().showButtonListDialog(list, ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_010), false);
        // Cleared so that the next upload is added as a private photo rather than an avatar.
        pendingAvatarUpload = false;
    }

    /**
     * Both failure paths toast and dismiss any open progress dialog.
     */
    public void onAddPhotoFail() {
        toast(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_015));
        getDialogManager().dismissDialog();
    }

    public void onUpdateFail(String s) {
        getDialogManager().dismissDialog();
        toast(s);
    }

    /**
     * 修改完个人信息之后，返回的代码
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are logged and ignored, so data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) {
            LogUtil.log(this, "return is not ok,resultCode=%d", resultCode);
            return;
        }
        // Request code 3 comes from the nickname page opened in onClick; emoji are filtered out
        // before the nickname is shown.
        if (requestCode == 3) {
            String nick = data.getStringExtra("contentNick");
            nick = EmojiFilter.filterEmoji(nick);
            tvNick.setText(nick);
        }

        // Request code 4 is the description page: the text is shown at once, then a UserInfo
        // holding only uid and description is sent, and the server's reply refreshes the whole
        // screen.
        if (requestCode == 4) {
            String desc = data.getStringExtra("content");
            tvDesc.setText(desc);
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(AuthModel.get().getCurrentUid());
            userInfo.setUserDesc(desc);
            // doOnError reports the failure, and the empty error consumer keeps RxJava from
            // treating it as unhandled; bindToLifecycle ties the request to this activity's
            // lifecycle.
            UserModel.get().requestUpdateUserInfo(userInfo)
                    .compose(bindToLifecycle())
                    .doOnError(throwable -> onUpdateFail(throwable.getMessage()))
                    .subscribe(userInfo1 -> showUserInfo(userInfo1), throwable -> {});
        }
    }


    @Override
    @OnClick({R.id.layout_avatar, R.id.layout_birth,
            R.id.layout_nick, R.id.layout_desc, R.id.layout_audiorecord})
    public void onClick(View view) {
        // Each row opens its own editor; the request codes 3 and 4 passed here must match the
        // branches in onActivityResult.
        switch (view.getId()) {
            case R.id.layout_desc:
                PageNavigator.openModifyInfoPage(this, 4, getString(R.string.text_user_info_desc));
                break;
            case R.id.layout_nick:
                PageNavigator.openModifyInfoPage(this, 3, getString(R.string.text_user_info_nick));
                break;

            case R.id.layout_avatar:
                // Avatar dialog: camera captures with crop, album picks with crop into a fresh
                // cache file; both end in takeSuccess.
                PopupDialogButton btnCamera = new PopupDialogButton(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_011), this::checkPermissionAndStartCamera);
                PopupDialogButton btnAlbum = new PopupDialogButton(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_012), () -> {
                    File file = FileCacheUtils.getCacheFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);

                    CompressConfig compressConfig = new CompressConfig.Builder().create();
                    getTakePhoto().onEnableCompress(compressConfig, true);

                    CropOptions cropOptions = new CropOptions.Builder()
                            .setWithOwnCrop(true)
                            .create();

                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
                });
                List<PopupDialogButton> list = new ArrayList<>();
                list.add(btnCamera);
                list.add(btnAlbum);
                getDialogManager().showButtonListDialog(list, ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_013), false);
                // Set after the dialog is shown but before any choice, so the next upload goes to
                // the avatar.
                pendingAvatarUpload = true;
                break;
            case R.id.layout_birth:

                // Without cached user info the picker keeps its default date; one is subtracted
                // from the month because the picker counts months from zero.
                if (userInfo != null) {
                    int year = TimeUtils.getYear(userInfo.getBirth());
                    int monthOfYear = TimeUtils.getMonth(userInfo.getBirth());
                    int dayOfMonth = TimeUtils.getDayOfMonth(userInfo.getBirth());
                    datePickerDialog.updateDate(year, (monthOfYear - 1), dayOfMonth);
                }

                datePickerDialog.show();
                break;
            case R.id.layout_audiorecord:
                // Recording starts with request code 2 only from the permission callback, which
                // also clears pendingAvatarUpload.
                checkPermission(() -> {
                    startActivityForResult(new Intent(this, AudioRecordActivity.class), 2);
                    pendingAvatarUpload = false;
                }, R.string.ask_again, Manifest.permission.RECORD_AUDIO);
                break;
            default:
                break;
        }
    }

    /**
     * Binding must come before init, which uses rvPhotos, and init before showUserInfo, which uses
     * the adapter and the drag callback. EventBus registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        userId = getIntent().getLongExtra("userId", 0);
        userInfo = UserModel.get().getCacheUserInfoByUid(userId);

        initTitleBar(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_01));
        init();
        if (userInfo != null) {
            showUserInfo(userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Updates for other users are ignored; a match replaces the cached userInfo, refreshes the
        // views and closes any open dialog.
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            showUserInfo(userInfo);
            getDialogManager().dismissDialog();
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker reports months from zero, so one is added, and month and day are zero-padded.
        // Example: 1995, 2, 7 gives "1995-03-07".
        month = month + 1;
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);

        String data = year + "-" + monthStr + "-" + dayStr;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        try {
            // A date less than 567993600000 ms before now is refused with a toast and nothing is
            // sent; a parse error also sends nothing.
            Date date = dateFormat.parse(data);
            //二次验证年龄有效性  检测输入的年份范围年龄是否满足
            if ((System.currentTimeMillis() - date.getTime()) < 567993600000L) {
                toast(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_02));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only the uid and the birth string are sent.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setBirthStr(data);
        updateUserInfo(userInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        List<UserPhoto> data = photoAdapter.getData();
        // Photos are saved only after a drag and only when the adapter holds items.
        if (photoAdapter != null && photosChanged && !CollectionUtils.isEmpty(data)) {
            RealmList<UserPhoto> photoList = new RealmList<>();

            // The placeholder, when present, is the first item with pid 0 and is dropped before
            // anything is sent.
            photoList.addAll(data);
            //第一张是用来当做添加按钮的
            if (photoList.get(0).getPid() == 0) {
                photoList.remove(0);
            }
            // The local userInfo takes the new order and is broadcast as a UserInfoChangeEvent.
            if (userInfo != null) {
                userInfo.setPrivatePhoto(photoList);
                EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
            }
            if (!CollectionUtils.isEmpty(photoList)) {
                // Non-zero pids are joined in display order with a trailing comma that substring
                // then removes. Example: pids 11, 12, 13 build "11,12,13," and send "11,12,13".
                StringBuilder pathStb = new StringBuilder();
                for (UserPhoto photo : photoList) {
                    if (photo.getPid() != 0) {
                        pathStb.append(photo.getPid());
                        pathStb.append(",");
                    }
                }
                String picPid = pathStb.toString().substring(0, pathStb.length() - 1);
                // The order request is started without waiting for or handling its result.
                UserModel.get().setOrder(picPid).subscribe();
            }
        }
    }

    //上传成功
    @SuppressLint("CheckResult")
    public void onUpload(String path) {
        // Avatar uploads dismiss the progress dialog now and send a UserInfo holding only the uid
        // and the uploaded path as avatar; other uploads go to addPhoto.
        if (pendingAvatarUpload) {
            getDialogManager().dismissDialog();

            UserInfo userInfo = new UserInfo();
            avatarPath = path;
            userInfo.setUid(AuthModel.get().getCurrentUid());
            userInfo.setAvatar(avatarPath);
            //更新用户信息
            UserModel.get().requestUpdateUserInfo(userInfo)
                    .compose(bindToLifecycle())
                    .doOnError(throwable -> onUploadFail())
                    .subscribe(userInfo1 -> showUserInfo(userInfo1));
        } else {
            addPhoto(path);
        }
    }

    //上传失败
    public void onUploadFail() {
        toast(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_016));
        getDialogManager().dismissDialog();
    }

    @SuppressLint("CheckResult")
    public void addPhoto(String path) {
        // Failures toast and close the dialog through onAddPhotoFail; success only shows a toast.
        UserModel.get().requestAddPhoto(path)
                .compose(this.bindToLifecycle())
                .doOnError(throwable -> onAddPhotoFail())
                .subscribe(ignore -> ToastUtils.show(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_014)), throwable -> {});
    }

    @SuppressLint("CheckResult")
    public void confirmDeletePhoto(int position) {
        // position is the adapter position, which counts the placeholder while one is shown.
        UserPhoto item = photoAdapter.getItem(position);

        if (item == null) {
            return;
        }

        PopupDialogButton btnDel = new PopupDialogButton(ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_05), () -> {
            // The progress dialog opens before the delete request, and doFinally closes it on
            // success and failure alike.
            getDialogManager().showProgressDialog(context, ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_06));
            UserModel.get().requestDeletePhoto(item.getPid())
                    .compose(bindToLifecycle())
                    .doOnError(throwable -> ToastUtils.show(throwable.getMessage()))
                    .doFinally(() -> {
                        getDialogManager().dismissDialog();
                    })
                    .subscribe(result -> {
                        RealmList<UserPhoto> privatePhoto = userInfo.getPrivatePhoto();
                        // The stored list has no placeholder, so one is subtracted while it is
                        // shown. Example: placeholder plus three photos, tapping position 2
                        // removes index 1 of privatePhoto.
                        privatePhoto.remove(position - (canAddPhoto ? 1 : 0));
                        EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
                        // The count is updated before the cell is removed; photoAdapter.remove
                        // then puts a placeholder back at the front if a real photo ends up first.
                        updatePhotoCount(privatePhoto);
                        photoAdapter.remove(position);
                    }, throwable -> {});
        });
        List<PopupDialogButton> list = new ArrayList<>();
        list.add(btnDel);
        getDialogManager().showButtonListDialog(list, ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_07), false);
    }

    /**
     * Capture or pick failures only show the message.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeSuccess(TResult result) {
        //上传图片
        getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.ui_user_userinfomodifyactivity_017));
        // Uploads the compressed file; the returned path goes to onUpload, which decides between
        // avatar and private photo, and failures go to onUploadFail.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .doOnError(throwable -> onUploadFail())
                .subscribe(this::onUpload, throwable -> {});
    }
}
