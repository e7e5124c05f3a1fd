/*
 * Room settings screen for room owners and admins. onCreate reads the passed RoomInfo and the
 * shared current room, fills the form in initViews, then asks the presenter for tags (answered in
 * showTabs) and room info (answered in showRoomInfo, which builds the play-type menu). Saving
 * turns every unchanged text field into null and sends the result through the owner or admin
 * update. onSettingUpdated then runs follow-up gift-effect and audio-quality updates and finishes,
 * while onSaveFailed only dismisses the progress dialog. The topic is edited in
 * RoomTitleEditActivity under request 9999, and a KickOutEvent on the EventBus closes the screen.
 */
package com.minevo.doudou.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.donkingliang.labels.LabelsView;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.presenter.RoomSettingPresenter;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.mvp.view.RoomSettingView;
import com.minevo.doudou.databinding.RoomSettingBinding;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.KickOutEvent;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RoomSettingPresenter.class)
public class RoomSettingActivity extends BaseMvpActivity<RoomSettingView, RoomSettingPresenter> implements LabelsView.OnLabelClickListener,
        View.OnClickListener, RoomSettingView {

    private EditText nameEdit;
    private TextView topicEdit;

    private EditText pwdEdit;
    private LabelsView labelsView;
    /**
     * Snapshot passed in through start() under the key roomInfo. Title, topic, password and tag
     * are diffed against it, and onCreate calls getUid on it, so start must pass a non-null room.
     */
    private RoomInfo roomInfo;
    /**
     * Holds tag names in the same index order as tabInfoList; selectTab relies on that order to
     * map a name's index back to its tab.
     */
    private List<String> tagNames;
    private RelativeLayout managerLayout;
    private RelativeLayout blackLayout;
    private LinearLayout labelLayout;
    /**
     * Currently chosen tag name. initViews makes it non-null (an empty string at worst), so
     * submitRoomSettings can call equals on it.
     */
    private String roomTag;
    /**
     * Null until the user clicks a label or selectTab runs; while it is null, saving falls back to
     * the current room's tagId.
     */
    private RoomSettingTabInfo selectedTab;
    private List<RoomSettingTabInfo> tabInfoList;
    /**
     * Shared room from AvRoomDataManager, fetched again at save time. The switch state and play
     * type are compared against it both before saving and in onSettingUpdated.
     */
    private RoomInfo currentRoomInfo;
    /**
     * Package-visible so the dialog callbacks can reset switchAudioQuality and
     * switchAnimationEffect.
     */
    RoomSettingBinding binding;

    /**
     * 房间模式选项列表
     */
    private List<PopupDialogButton> menuItems = new ArrayList<>();

    /**
     * 构建房间模式相关的弹出菜单选项
     * 根据用户权限动态生成可选的房间模式
     *
     * @param roomInfo 当前房间信息
     */
    private void buildOperationItems(RoomInfo roomInfo) {
        // Cleared first so each call rebuilds the options instead of appending a second copy of
        // them.
        menuItems.clear();

        // 创建普通模式菜单项 - 所有用户都可以选择
        PopupDialogButton normalMode = new PopupDialogButton(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_013), () -> {
            // submitRoomSettings works out the play type by comparing this label with strings 019
            // and 020, so a label that matches neither is saved as type 1.
            binding.tvPlayType.setText(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_014));
            // 加载普通模式标签（类型1）
            getMvpPresenter().loadRoomTags(1);
            // 只有房主显示
            if(AvRoomDataManager.get().isRoomOwner()){
                // This branch only shows the owner options; the other two modes hide them. So
                // switching back to normal mode restores them for owners only.
                binding.ownerOptionLayout.setVisibility(View.VISIBLE);
            }
        });

        // 创建交友模式菜单项 - 需要交友权限
        PopupDialogButton datingMode = new PopupDialogButton(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_015), () -> {
            // Tags are reloaded for type 2, and showTabs replaces the label list. The label text
            // set here must equal string 019 for submitRoomSettings to send type 2.
            binding.tvPlayType.setText(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_016));
            // 加载交友模式标签（类型2）
            getMvpPresenter().loadRoomTags(2);
            binding.ownerOptionLayout.setVisibility(View.GONE);
        });

        // 创建家族PK模式菜单项 - 需要家族PK权限
        PopupDialogButton clanPkMode = new PopupDialogButton(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_017), () -> {
            // Tags are reloaded for type 3. The label text must equal string 020 for
            // submitRoomSettings to send type 3.
            binding.tvPlayType.setText(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_018));
            // 加载家族PK模式标签（类型3）
            getMvpPresenter().loadRoomTags(3);
            binding.ownerOptionLayout.setVisibility(View.GONE);
        });

        // 所有用户都可以选择普通模式
        menuItems.add(normalMode);

        // 根据用户权限添加相应的模式选项
        if (roomInfo != null) {
            // 拥有交友权限则显示交友模式
            if (roomInfo.isHasDatingPermission()) {
                // The menu order is normal, then dating, then clan PK. Each extra mode appears
                // only when its permission flag is true.
                menuItems.add(datingMode);
            }
            // 拥有家族PK权限则显示家族PK模式
            if (roomInfo.isHasClanPkPermit()) {
                menuItems.add(clanPkMode);
            }
        }
    }

    /**
     * 选择指定的房间标签
     *
     * @param tabList 标签列表
     * @param tagName 要选择的标签名称
     */
    private void selectTab(List<RoomSettingTabInfo> tabList, String tagName) {
        // 查找指定标签的索引，如果未找到则默认选择第一个
        int selectIndex = tagNames.indexOf(tagName);
        // indexOf returns -1 when the name is absent, and the code then falls back to index 0, the
        // first tab. For example, with tags [A, B] and "C" requested, A is selected. tabList must
        // therefore be non-empty and in the same order as tagNames.
        if (selectIndex == -1) {
            selectIndex = 0;
        }
        // The view selection, selectedTab and roomTag are updated together, so the save sends a
        // matching tag name and tag id.
        labelsView.setSelects(selectIndex);
        selectedTab = tabList.get(selectIndex);
        roomTag = selectedTab.getName();
    }

    /**
     * 初始化界面视图和事件监听器
     * 设置输入框、标签视图、开关按钮等组件的初始状态和事件处理
     */
    private void initViews() {
        // 初始化输入框和文本视图
        nameEdit = findViewById(R.id.name_edit);
        // These lookups must happen before showTabs and the click handlers run, because both use
        // these fields.
        topicEdit = findViewById(R.id.topic_edit);
        pwdEdit = findViewById(R.id.pwd_edit);
        labelsView = findViewById(R.id.labels_view);

        // 初始化布局容器
        managerLayout = findViewById(R.id.manager_layout);
        blackLayout = findViewById(R.id.black_layout);
        labelLayout = findViewById(R.id.label_layout);

        // 设置点击事件监听器
        managerLayout.setOnClickListener(this);
        blackLayout.setOnClickListener(this);
        topicEdit.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // 根据房间信息初始化界面内容
        if (roomInfo != null) {
            // Form fields come from the intent's roomInfo, not from the shared current room.
            nameEdit.setText(roomInfo.getTitle());
            pwdEdit.setText(roomInfo.getRoomPwd());
            roomTag = roomInfo.getRoomTag();
            // The switch is on exactly when the audio quality value is 2; saving maps it back to 2
            // when on and 1 when off. The listeners are attached further down, so setting the
            // initial state here opens no confirm dialog.
            binding.switchAudioQuality.setChecked(roomInfo.getAudioQuality() == 2);
            binding.switchLeaveMode.setChecked(roomInfo.isLeaveMode());
            if (!TextUtils.isEmpty(roomInfo.getRoomDesc())) {
                topicEdit.setText(roomInfo.getRoomDesc());
            }
            // 只有房主在普通模式下显示
            if (AvRoomDataManager.get().isRoomOwner() && roomInfo.getPlayType() == 1) {
                binding.ownerOptionLayout.setVisibility(View.VISIBLE);
            }
            // 如果有交友或家族PK权限，显示模式选择入口
            if(roomInfo.isHasDatingPermission() || roomInfo.isHasClanPkPermit()){
                binding.layoutPlayType.setVisibility(View.VISIBLE);
            }
            // 根据房间类型设置相应的模式标题
            switch (roomInfo.getPlayType()) {
                case 1:
                    binding.tvPlayType.setText(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_01));
                    break;
                case 2:
                    binding.tvPlayType.setText(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_02));
                    break;
                case 3:
                    binding.tvPlayType.setText(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_03));
                    break;
                default:break;
            }
        }
        // Without this, a null roomInfo or a null tag would make roomTag.equals throw in
        // submitRoomSettings.
        if (roomTag == null) {
            roomTag = "";
        }

        // 设置音质开关事件监听器
        binding.switchAudioQuality.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Only switching on asks for confirmation. On cancel, the callback sets the switch
            // back to false, which re-enters this listener with false and does nothing, so no
            // dialog loop occurs.
            if (isChecked) {
                // 用户开启音质选项时，显示确认对话框
                getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_04), new SpannableString(
                                ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_05)),
                        ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_06), ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_07),
                        new AudioQualityDialogCallback(RoomSettingActivity.this));
            }
        });

        // 设置动画效果开关事件监听器
        binding.switchAnimationEffect.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Only switching off asks for confirmation. On cancel, the callback sets the switch
            // back to true, which re-enters this listener with true and is ignored.
            if (!isChecked) {
                // 用户关闭动画效果时，显示确认对话框
                getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_08), new SpannableString(
                                ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_09)),
                        ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_010), ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_011),
                        new AnimationEffectDialogCallback(RoomSettingActivity.this));
            }
        });

        // 设置房间模式选择事件监听器
        binding.layoutPlayType.setOnClickListener(v -> {
            // 显示模式选择对话框
            getDialogManager().showCommonPopupDialog(menuItems,ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_012));
        });
    }

    /**
     * Hides the soft keyboard using the window token of the given view. It returns quietly when
     * the input method service is unavailable or no input method is active.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 提交房间设置更改
     * 收集用户修改的设置项并发送到服务器进行更新
     */
    private void submitRoomSettings() {
        // 收集用户可能修改的设置项目
        // 如果设置项不为空，则表示用户已修改
        String title = null;
        // A field stays null when its text equals the original and holds the new text when it
        // differs. For example, an original title "A" edited to "B" gives title = "B". A null
        // original counts as different even from empty text.
        if (!nameEdit.getText().toString().equals(roomInfo.getTitle())) {
            title = nameEdit.getText().toString();
        }
        String topic = null;
        // topicEdit is filled from RoomTitleEditActivity's result, so the comparison picks up a
        // description edited there.
        if (!topicEdit.getText().toString().equals(roomInfo.getRoomDesc())) {
            topic = topicEdit.getText().toString();
        }
        String pwd = null;
        if (!pwdEdit.getText().toString().equals(roomInfo.getRoomPwd())) {
            pwd = pwdEdit.getText().toString();
        }
        String tag = null;
        // roomTag is never null here because initViews replaces null with an empty string.
        if (!roomTag.equals(roomInfo.getRoomTag())) {
            tag = roomTag;
        }

        // 确定当前选择的房间模式类型
        int type = 1;
        if(binding.tvPlayType.getText().equals(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_019))){
            // 交友模式：关闭离开模式
            binding.switchLeaveMode.setChecked(false);
            type = 2;
        }
        if(binding.tvPlayType.getText().equals(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_020))){
            // 家族PK模式：关闭离开模式
            binding.switchLeaveMode.setChecked(false);
            type = 3;
        }

        // Fetched again because the shared room may have changed since onCreate. If it is null,
        // the save does nothing at all.
        currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null) {
            // 检查是否有任何设置被修改
            if (title == null && topic == null && pwd == null && tag == null
                    && binding.switchLeaveMode.isChecked() == currentRoomInfo.isLeaveMode()
                    && binding.switchAnimationEffect.isChecked() == currentRoomInfo.isHasAnimationEffect()
                    && binding.switchAudioQuality.isChecked() ==  (currentRoomInfo.getAudioQuality() == 2)
                    && currentRoomInfo.getPlayType() == type) {
                // 没有任何设置被修改，提示用户并返回
                toast(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_021));
            } else {
                // 有设置被修改，执行保存操作
                hideKeyboard(nameEdit);
                getDialogManager().showProgressDialog(this, ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_022));

                // A tag id chosen in this screen wins; otherwise the room keeps its current tagId.
                int tabId = currentRoomInfo.tagId;
                if (selectedTab != null) {
                    tabId = selectedTab.getId();
                }

                // 根据用户角色选择相应的更新方法
                if (AvRoomDataManager.get().isRoomOwner()) {
                    // 房主更新房间
                    getMvpPresenter().updateRoomInfo(title, topic,
                            currentRoomInfo.getIntroduction(), pwd,
                            tag, tabId, binding.switchAnimationEffect.isChecked(), binding.switchLeaveMode.isChecked(),
                            binding.switchAudioQuality.isChecked() ? 2 : 1, type);
                } else if (AvRoomDataManager.get().isRoomAdmin()) {
                    // 管理员更新房间
                    getMvpPresenter().updateRoomByAdmin(currentRoomInfo.getUid(), title, topic,
                            currentRoomInfo.getIntroduction(), pwd,
                            tag, tabId, binding.switchAnimationEffect.isChecked(),
                            binding.switchAudioQuality.isChecked() ? 2 : 1, type);
                }
            }
        }
    }


    /**
     * 启动房间设置页面的静态方法
     *
     * @param context 上下文
     * @param roomInfo 房间信息对象
     */
    public static void start(Context context, RoomInfo roomInfo) {
        // The RoomInfo travels as a Serializable extra under "roomInfo", which onCreate reads back
        // with the same key.
        Intent intent = new Intent(context, RoomSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 标签点击事件处理方法
     * 实现LabelsView.OnLabelClickListener接口
     *
     * @param label 被点击的标签视图
     * @param data  标签关联的数据
     * @param position 标签在列表中的位置
     */
    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        // selectedTab changes only when a tab list is loaded, so with an empty list just the tag
        // name is updated.
        if (!CollectionUtils.isEmpty(tabInfoList)) {
            selectedTab = tabInfoList.get(position);
        }
        // data is the label's string, taken from the names passed to setLabels.
        roomTag = (String) data;
        labelsView.setSelects(position);
    }

    /**
     * 显示房间标签列表
     * 实现RoomSettingView接口方法
     *
     * @param tabInfoList 标签信息列表
     */
    @Override
    public void showTabs(List<RoomSettingTabInfo> tabInfoList) {
        // Stored before the empty check so onLabelClick always sees the latest list.
        this.tabInfoList = tabInfoList;
        // An empty list hides the labels and returns early, leaving tagNames and the selection as
        // they were.
        if (CollectionUtils.isEmpty(tabInfoList)) {
            // 如果标签列表为空，隐藏标签布局
            labelLayout.setVisibility(View.GONE);
            return;
        }
        // 显示标签布局
        labelLayout.setVisibility(View.VISIBLE);

        // 提取标签名称并显示
        tagNames = new ArrayList<>();
        for (RoomSettingTabInfo roomTag : this.tabInfoList) {
            tagNames.add(roomTag.getName());
        }
        labelsView.setLabels(tagNames);

        // 如果房间信息已有标签，则默认选择对应标签
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomTag())) {
            // A matching tag only changes the view's selection. selectedTab stays as it was and
            // roomTag stays as set in initViews, so the save sees no tag change.
            if (tagNames.contains(roomInfo.getRoomTag())) {
                labelsView.setSelects(tagNames.indexOf(roomInfo.getRoomTag()));
            } else {
                // 否则选择默认标签
                selectTab(tabInfoList, ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_023));
            }
        }
        // 房间类型文本匹配时，选择对应的默认标签
        if(binding.tvRoomType.getText().equals(ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_024))){
            selectTab(tabInfoList, ResourceUtils.getString(R.string.avroom_activity_roomsettingactivity_025));
        }
    }

    /**
     * 房间设置更新成功后的回调
     * 实现RoomSettingView接口方法
     *
     * @param roomInfo 更新后的房间信息
     */
    @Override
    public void onSettingUpdated(RoomInfo roomInfo) {
        // 如果动画效果设置发生变化且新设置为关闭，则更新礼物特效
        if(binding.switchAnimationEffect.isChecked() != currentRoomInfo.isHasAnimationEffect()
                && !roomInfo.isHasAnimationEffect()) {
            getMvpPresenter().updateGiftEffect(roomInfo);
        }
        // 如果音频品质设置发生变化，则更新音频品质
        if (binding.switchAudioQuality.isChecked() !=  (currentRoomInfo.getAudioQuality() == 2)) {
            // Runs whenever the audio switch differs from the current room's quality-2 state, in
            // either direction.
            getMvpPresenter().updateAudioQuality(roomInfo);
        }
        // 关闭加载对话框并结束页面
        getDialogManager().dismissDialog();
        finish();
    }

    /**
     * 显示消息文本
     * 实现RoomSettingView接口方法
     *
     * @param message 要显示的消息内容
     */
    @Override
    public void showMessage(String message) {
        toast(message);
    }

    /**
     * 显示房间信息
     * 实现RoomSettingView接口方法
     *
     * @param roomInfo 房间信息对象
     */
    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        // 设置动画效果开关状态
        binding.switchAnimationEffect.setChecked(roomInfo.isHasAnimationEffect());
        // 构建并显示房间模式选项
        buildOperationItems(roomInfo);
    }

    /**
     * 保存设置失败时的回调
     * 实现RoomSettingView接口方法
     *
     * @param error 错误信息
     */
    @Override
    public void onSaveFailed(String error) {
        // 关闭加载对话框并显示错误信息
        getDialogManager().dismissDialog();
        // The screen stays open with the user's edits, so the save can be retried.
        toast(error);
    }

    /**
     * 处理从其他页面返回的结果
     *
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code RoomTitleEditActivity.start uses. Only room_desc is read from
        // the result and placed into topicEdit.
        if (requestCode == 9999) {
            // 处理房间标题编辑页面返回的结果
            if (resultCode == RESULT_OK && data != null) {
                String introduction = data.getStringExtra("room_desc");
                topicEdit.setText(introduction);
            }
        }
    }

    /**
     * 视图点击事件处理方法
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // This method handles the views registered in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.manager_layout:
                // 跳转到房间管理员列表页面
                RoomManagerListActivity.start(RoomSettingActivity.this);
                break;
            case R.id.black_layout:
                // 跳转到房间黑名单页面
                RoomBlackListActivity.start(RoomSettingActivity.this);
                break;
            case R.id.topic_edit:
                // 跳转到房间标题编辑页面
                if (currentRoomInfo == null) {
                    currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                }
                if (currentRoomInfo != null) {
                    // The current description goes in as the editor's title extra and the
                    // introduction as its desc extra.
                    RoomTitleEditActivity.start(RoomSettingActivity.this, currentRoomInfo.getRoomDesc(), currentRoomInfo.getIntroduction());
                }
                break;
            case R.id.tv_save:
                // 执行保存设置操作
                submitRoomSettings();
                break;
        }
    }

    /**
     * 活动创建时的生命周期方法
     *
     * @param savedInstanceState 保存的状态信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads its switches and layouts.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_setting);
        initTitleBar(getString(R.string.room_setting));
        // 获取传递的房间信息
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        // 获取当前房间信息
        currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // 初始化界面视图
        initViews();
        // 加载房间标签和房间信息
        getMvpPresenter().loadRoomTags(currentRoomInfo.getPlayType());
        // Loading starts after initViews because showTabs and showRoomInfo use views it sets up.
        // Both calls need non-null rooms; tags are loaded for the current play type.
        getMvpPresenter().loadRoomInfo(roomInfo.getUid());
        // 根据用户角色显示相应的管理员选项
        if (!AvRoomDataManager.get().isRoomOwner(String.valueOf(AuthModel.get().getCurrentUid()))) {
            // 非房主隐藏管理员入口
            managerLayout.setVisibility(View.GONE);
        } else {
            // 房主显示管理员入口
            managerLayout.setVisibility(View.VISIBLE);
        }
        // 设置标签点击事件监听器
        labelsView.setOnLabelClickListener(this);
        // 注册事件总线以接收踢人事件
        EventBus.getDefault().register(this);
    }

    /**
     * 活动销毁时的生命周期方法
     */
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        super.onDestroy();
        // 注销事件总线监听器
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理用户被踢出的事件
     *
     * @param event 踢人事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent event) {
        // 用户被踢出，关闭当前页面
        finish();
    }
}
