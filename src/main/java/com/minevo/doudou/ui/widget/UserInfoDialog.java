/*
 * Shows a profile card for targetUid, letting the viewer open the profile, start a chat, praise
 * the user or report them. onCreate binds the cached UserInfo through data binding, adds optional
 * action tiles from tagItems and registers the dialog on EventBus. Praise state, praise results
 * and fresher user info then arrive as main-thread events, and onDetachedFromWindow unregisters.
 * When the current room is in dating mode with blind-date state "2", an extra button lets the
 * viewer pick the target by mic position, which posts a DatingSelectUserEvent on RxBus.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.databinding.UserInfoDialogBinding;
import com.minevo.doudou.dialog.UserCardItem;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.praise.PraiseModel;
import com.minevo.xchat_android_core.praise.event.IsLikedEvent;
import com.minevo.xchat_android_core.praise.event.PraiseEvent;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.event.DatingSelectUserEvent;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.OtherUserInfoEvent;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoDialog extends AppCompatDialog implements View.OnClickListener  {
    private Context context;
    private UserInfo userInfo;
    /**
     * Filled in onCreate from AuthModel, and compared with targetUid to tell whether the card
     * shows the viewer's own profile.
     */
    private long currentUid;
    private long targetUid;
    private UserInfoDialogBinding binding;
    /**
     * Starts false and changes only through IsLikedEvent or PraiseEvent, so it reflects the last
     * server answer.
     */
    private boolean isLiked;
    /**
     * Chooses between the room chat activity and the standalone P2P chat activity when the chat
     * button is tapped.
     */
    private boolean isRoomChat = true;
    private List<UserCardItem> tagItems;


    /**
     * This constructor uses the black style and keeps the default of room chat.
     */
    public UserInfoDialog(Context context, long targetUid, List<UserCardItem> tagItems) {
        super(context, R.style.userinfo_dialog_black);
        this.context = context;
        this.targetUid = targetUid;
        this.tagItems = tagItems;
    }

    /**
     * This constructor uses the white style and lets the caller choose the chat activity.
     */
    public UserInfoDialog(Context context, long targetUid, List<UserCardItem> tagItems, boolean isRoomChat) {
        super(context, R.style.userinfo_dialog_white);
        this.context = context;
        this.targetUid = targetUid;
        this.tagItems = tagItems;
        this.isRoomChat = isRoomChat;
    }

    /**
     * Does nothing while userInfo is null; a cache miss is filled in later by onRequestUserInfo or
     * otherUserInfoEvent.
     */
    private void refreshUserInfo() {
        if (userInfo != null) {
            binding.setUserInfo(userInfo);
            setGenderAndAge(userInfo.getGender(), userInfo.getAge());
        }
    }

    /**
     * Only gender 1 and gender 2 change the icon and fill colour; any other value keeps whatever
     * was there before. The age text is always set, so age 23 shows as "23".
     */
    public void setGenderAndAge(int gender, int age) {
        SuperTextView stvAge = binding.followButton;
        if (gender == 1) {
            stvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_man_white, 0, 0, 0);
            stvAge.setSolid(0xFF289CFF);
        }
        if (gender == 2) {
            stvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_women_white, 0, 0, 0);
            stvAge.setSolid(0xFFEF82B6);
        }
        stvAge.setText(age + "");

    }

    /**
     * Posts the target uid, the viewer's uid and the room info's uid, then closes the card.
     */
    public void onDatingUserSelected(RoomInfo item) {
        RxBus.get().post(new DatingSelectUserEvent(targetUid, currentUid,item.getUid()));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Tapping the avatar and tapping the profile button both open the same profile page.
            case R.id.avatar:
            case R.id.user_info_page_btn:
                PageNavigator.openUserInfoPage(context, targetUid);
                dismiss();
                break;
            case R.id.attention_btn:
                if (userInfo != null) {
                    // A praise is sent only while not yet liked, so !isLiked is always true here
                    // and a second tap does nothing. The result comes back as a PraiseEvent.
                    if (!isLiked) { // 点赞
                        PraiseModel.get().praise(userInfo.getUid(), !isLiked).subscribe();
                    }
                }
                break;
            case R.id.chat_btn:
                if (isRoomChat) {
                    // Both chat activities take the uid as a string.
                    NimRoomP2PMessageActivity.start(context, targetUid + "");
                } else {
                    NimP2PMessageActivity.start(context, targetUid + "");
                }

                dismiss();
                break;

            case R.id.close_image:
                dismiss();
                break;
            case R.id.tv_report:
                // Opens the report web page with the target as the reportUid query value. The card
                // stays open.
                CommonWebViewActivity.start(context, UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/report/index.html?reportUid=" + targetUid);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info);
        // Binding is attached to the fl_content view, so setContentView must run first.
        binding = androidx.databinding.DataBindingUtil.bind(findViewById(R.id.fl_content));
        binding.setClickListener(this);
        setCanceledOnTouchOutside(true);
        userInfo = UserModel.get().getCacheUserInfoByUid(targetUid, true);

        currentUid = AuthModel.get().getCurrentUid();
        // On the viewer's own card, the title and nickname are hidden and no praise query is made,
        // so isLiked stays false.
        if (targetUid == currentUid) {
            binding.titleText.setVisibility(View.GONE);
            binding.nicknameText.setVisibility(View.GONE);
        } else {
            PraiseModel.get().isPraised(currentUid, targetUid).subscribe();
        }
        refreshUserInfo();

        // Posting the work waits until avatarFrame has been laid out, because each tile's width is
        // avatarFrame's width divided by four. Example: a 1080px frame gives 270px tiles, four per
        // row.
        binding.avatarFrame.post(() -> {
            if (tagItems != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.avatarFrame.getLayoutParams();
                params.setMargins(ScreenUtil.dip2px(15), ScreenUtil.dip2px(10), ScreenUtil.dip2px(15), 0);
                binding.avatarFrame.setLayoutParams(params);
                for (int i = 0; i < tagItems.size(); i++) {
                    UserCardItem item = tagItems.get(i);
                    View view = LayoutInflater.from(getContext()).inflate(item.layoutRes, binding.tagsLayout, false);
                    FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
                    lp.width = binding.avatarFrame.getWidth() / 4;
                    view.setLayoutParams(lp);
                    ((TextView) view.findViewById(R.id.text)).setText(item.title);
                    ((ImageView) view.findViewById(R.id.image)).setImageResource(item.type);
                    view.setOnClickListener(v -> {
                        item.listener.onClick();
                        // Highlighted tiles keep the card open after running their listener; all
                        // others close it.
                        if (!item.highlighted) {
                            dismiss();
                        }
                    });

                    binding.tagsLayout.addView(view);
                }
            }
        });
        // The dialog registers only after binding is ready, because every @Subscribe handler
        // writes to binding views.
        EventBus.getDefault().register(this);

        // 相亲模式下选人按钮
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // The pick button is considered only in dating mode with a current room whose blind-date
        // state is "2"; otherwise it is hidden.
        if (roomInfo != null&&AvRoomDataManager.get().isDatingMode()
                && "2".equals(roomInfo.getBlindDateState())) {
            if (AvRoomDataManager.get().isOwnerOnMic()) {            //如果房主在麦上显示
                // The button is shown only if the viewer has not already picked someone, the
                // target is on a mic, the target is not the viewer, and neither of them is the
                // host.
                if(!AvRoomDataManager.get().isSelectUser(currentUid)
                        && AvRoomDataManager.get().isOnMic(targetUid)
                        && currentUid != targetUid
                        && !AvRoomDataManager.get().isPreside(currentUid)
                && !AvRoomDataManager.get().isPreside(targetUid)) {
                    binding.chatButton.setVisibility(View.VISIBLE);
                    binding.chatButton.setOnClickListener(v -> {
                        int micPosition = AvRoomDataManager.get().getMicPosition(targetUid);
                        // Integer.MIN_VALUE marks a target that holds no mic, so a toast is shown
                        // instead of a confirmation.
                        if (micPosition == Integer.MIN_VALUE) {
                            ToastUtils.show(ResourceUtils.getString(R.string.ui_widget_userinfodialog_01));
                        } else {
                            // The prompt shows the mic position plus one, so index 0 reads as mic
                            // 1.
                            new ConfirmDialog(context)

                                    .showConfirm(ResourceUtils.getString(R.string.ui_widget_userinfodialog_02)
                                                    + (micPosition + 1)
                                                    + ResourceUtils.getString(R.string.ui_widget_userinfodialog_03),
                                            true,
                                            new ConfirmDialog.LisItener() {
                                                @Override
                                                public void refuse() {

                                                }

                                                @Override
                                                public void sure() {
                                                    // Confirming passes the room info captured when
                                                    // onCreate ran, not any later value.
                                                    onDatingUserSelected(roomInfo);
                                                }
                                            }
                                    );
                        }
                    });
                }else {
                    binding.chatButton.setVisibility(View.GONE);
                }
            } else {
                binding.chatButton.setVisibility(View.GONE);
            }
        } else {
            binding.chatButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the register call in onCreate, so events stop reaching a card that is no
        // longer on screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsLiked(IsLikedEvent event) {
        // Only the title text changes; the praise button stays enabled, and the click handler
        // checks isLiked.
        isLiked = event.isLiked;
        if (isLiked) {
            binding.titleText.setText(ResourceUtils.getString(R.string.ui_widget_userinfodialog_04));
        } else {
            binding.titleText.setText(ResourceUtils.getString(R.string.ui_widget_userinfodialog_05));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent praiseEvent) {
        // A non-empty error is shown as a toast, and the praise state is left unchanged.
        if (!TextUtils.isEmpty(praiseEvent.getError())) {
            ToastUtils.show(praiseEvent.getError());
            return;
        }
        isLiked = praiseEvent.isPraise();
        if (isLiked) {
            binding.titleText.setText(ResourceUtils.getString(R.string.ui_widget_userinfodialog_06));
            ToastUtils.show(ResourceUtils.getString(R.string.ui_widget_userinfodialog_07));
        } else {
            binding.titleText.setText(ResourceUtils.getString(R.string.ui_widget_userinfodialog_08));
            ToastUtils.show(ResourceUtils.getString(R.string.ui_widget_userinfodialog_09));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Events for any user reach this handler, so only info for targetUid replaces what the
        // card shows.
        if (userInfo.getUid() == targetUid) {
            this.userInfo = userInfo;
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherUserInfoEvent(OtherUserInfoEvent event) {
        // Events with no data are ignored; otherwise the same uid filter as onRequestUserInfo
        // applies.
        if (event.getData() != null) {
            if (event.getData().getUid() == targetUid) {
                this.userInfo = event.getData();
                refreshUserInfo();
            }

        }
    }

}
