package com.minevo.doudou.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.databinding.RoomTitleEditBinding;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.model.RoomSettingModel;
import com.minevo.xchat_android_library.presenter.ActLayoutRes;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * 房间标题编辑Activity
 * 用于编辑房间的标题和简介信息
 */
@ActLayoutRes(R.layout.activity_room_title_edit)
public class RoomTitleEditActivity extends BaseBindingActivity<RoomTitleEditBinding> implements BiConsumer<RoomInfo, Throwable> {

    /**
     * RxJava 复合订阅，用于管理多个订阅
     */
    private CompositeDisposable disposables;

    /**
     * 对话框，用于显示加载状态
     */
    private ConfirmDialog loadingDialog;

    /**
     * 标题输入框文本监听器
     * 实时统计标题字符数并显示在UI上
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 标题输入完成后，更新字数统计显示
            mBinding.tvTitleCount.setText(s.length() + "/15");
        }
    };

    /**
     * 简介输入框文本监听器
     * 实时统计简介字符数并显示在UI上
     */
    private TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 简介输入完成后，更新字数统计显示
            mBinding.tvDescCount.setText(s.length() + "/300");
        }
    };

    /**
     * 更新房间标题和简介信息
     *
     * @param title 新的房间标题
     * @param desc  新的房间简介
     */
    private void updateRoomTitle(String title, String desc) {
        // 校验标题是否为空
        if (title == null || title.isEmpty()) {
            Toast.makeText(this, ResourceUtils.getString(R.string.avroom_activity_roomtitleeditactivity_01), Toast.LENGTH_SHORT).show();
            return;
        }
        // 校验简介是否为空
        if (desc == null || desc.isEmpty()) {
            Toast.makeText(this, ResourceUtils.getString(R.string.avroom_activity_roomtitleeditactivity_02), Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取当前房间信息
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a current room, the method returns silently with no message.
        if (roomInfo == null) return;

        RoomSettingModel model = new RoomSettingModel();
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();

        // 根据用户角色执行不同的更新操作
        if (AvRoomDataManager.get().isRoomOwner()) {
            // 房主直接更新房间信息
            loadingDialog.showLoadingDialog(RoomTitleEditActivity.this);
            // All other arguments repeat the current room's values, so only the edited title and
            // description change.
            Disposable disposable = model.updateRoomInfo(roomInfo.getTitle(), title, desc,
                    roomInfo.roomPwd, roomInfo.getRoomTag(), roomInfo.tagId,
                    uid, ticket,
                    roomInfo.isHasAnimationEffect(), roomInfo.isLeaveMode(), roomInfo.getAudioQuality(),
                            roomInfo.getPlayType())
                    .subscribe(this);
            // Kept so onDestroy can dispose a request that is still pending.
            disposables.add(disposable);
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            // 管理员通过管理员权限更新房间信息
            loadingDialog.showLoadingDialog(RoomTitleEditActivity.this);
            // The admin path also sends the room owner's uid. A user who is neither owner nor
            // admin sends nothing.
            Disposable disposable = model.updateByAdmin(roomInfo.getUid(), roomInfo.getTitle(), title, desc,
                    roomInfo.roomPwd,
                    roomInfo.getRoomTag(),
                    roomInfo.tagId,
                    uid,
                    ticket, roomInfo.isHasAnimationEffect(),
                            roomInfo.getAudioQuality(), roomInfo.getPlayType())
                    .subscribe(this);
            disposables.add(disposable);
        }
    }

    /**
     * 启动房间标题编辑Activity的静态方法
     *
     * @param activity 启动该Activity的上下文
     * @param title    当前房间标题
     * @param desc     当前房间简介
     */
    public static void start(Activity activity, String title, String desc) {
        Intent intent = new Intent(activity, RoomTitleEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        // 9999 must match the check in RoomSettingActivity.onActivityResult.
        activity.startActivityForResult(intent, 9999);
    }

    /**
     * 处理房间信息更新结果的回调方法
     *
     * @param roomInfo 更新后的房间信息
     * @param throwable 异常信息，更新失败时不为空
     * @throws Exception 处理过程中可能出现的异常
     */
    @Override
    public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
        // 关闭加载对话框
        loadingDialog.dismissDialog();
        // The dialog closes on both outcomes. On failure the screen stays open so the user can
        // retry.
        if (throwable != null) {
            // 更新失败，显示错误提示
            Toast.makeText(this, ResourceUtils.getString(R.string.avroom_activity_roomtitleeditactivity_03), Toast.LENGTH_SHORT).show();
        } else {
            // 更新成功，将结果返回给调用者
            Intent intent = new Intent();
            intent.putExtra("introduction", roomInfo.getIntroduction());
            // "room_desc" is the key the caller reads. "introduction" is set alongside it.
            intent.putExtra("room_desc", roomInfo.getRoomDesc());
            setResult(RESULT_OK, intent);
            // 关闭当前Activity
            finish();
        }
    }

    /**
     * 初始化Activity界面和数据
     */
    @Override
    protected void init() {
        // 初始化标题栏
        initTitleBar(getResources().getString(R.string.title_room_title_edit));
        // 设置事件处理对象
        mBinding.setClick(this);
        // 添加文本变化监听器
        mBinding.etTitle.addTextChangedListener(titleWatcher);
        mBinding.etDesc.addTextChangedListener(descWatcher);
        // 获取传入的数据
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");
        // 初始化UI数据显示
        mBinding.etTitle.setText(title);
        mBinding.etDesc.setText(desc);
        // 初始化RxJava订阅管理
        disposables = new CompositeDisposable();
        // 初始化加载对话框
        loadingDialog = new ConfirmDialog(this);
        // 设置标题栏样式
        mBinding.titleBar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        // The finish action trims both fields before validation.
        mBinding.titleBar.addAction(new TitleBar.TextAction(getResources().getString(R.string.label_finish)) {
            @Override
            public void performAction(View view) {
                // 点击完成按钮，执行更新操作
                updateRoomTitle(mBinding.etTitle.getText().toString().trim(),
                        mBinding.etDesc.getText().toString().trim());
            }
        });
    }

    /**
     * 点击事件处理
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Activity销毁时的清理操作
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭加载对话框
        loadingDialog.dismissDialog();
        // 清理RxJava订阅
        disposables.dispose();
    }
}
