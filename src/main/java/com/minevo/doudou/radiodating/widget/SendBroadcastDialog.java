/*
 * Bottom-sheet editor that sends a text broadcast to the public chat hall by one of two paths. A
 * plain send runs canSendBroadcast, fetches the user's own hall membership and, if the user is not
 * muted, sends a chat-room message. A top send runs the same gate, opens PayForBroadDialog priced
 * from topMessage and calls DatingModel.sendTopBroadcast. The requesting and sending flags stop
 * steps from running twice at once. onCreate must run first: it binds the views, fills accounts
 * with the current uid and loads templates and the top message. A successful send records the time
 * that the cooldown check reads.
 */
package com.minevo.doudou.radiodating.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.radiodating.adapter.TemplateAdapter;
import com.minevo.doudou.ui.login.BinderPhoneActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.utils.KeyboardHeightProvider;
import com.minevo.doudou.utils.KeyboardListener;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.certification.BoradBindPhoneCertificationModel;
import com.minevo.xchat_android_core.certification.BoradCertificationModel;
import com.minevo.xchat_android_core.dating.DatingModel;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;
import com.minevo.xchat_android_core.im.AntiSpamEvent;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.initial.bean.InitInfo;
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.AntiSpamUtil;
import com.minevo.xchat_android_library.utils.ClickUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SendBroadcastDialog extends BottomSheetDialog implements View.OnClickListener, KeyboardListener {


    /**
     * Host activity, used to start screens, build confirm dialogs, and read strings, colors and
     * the input method service.
     */
    private Activity activity;
    private TemplateAdapter templateAdapter;
    private RecyclerView templateList;
    private EditText editContent;
    /**
     * Reports keyboard height to onKeyboardChanged. It is started after layout in onCreate and
     * closed on detach.
     */
    private KeyboardHeightProvider keyboardHelper;
    private RelativeLayout rootLayout;
    /**
     * Holds the plain-send subscription so that onDetachedFromWindow disposes it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Current top broadcast, used to price the next top send. It stays null until loadTopMessage
     * gets a non-null result, and a null result keeps the old value.
     */
    private BroadCastMessage topMessage;
    // [群成员] 构造被操作成员的account列表
    private ArrayList<String> accounts = new ArrayList<>();
    /**
     * True while the membership fetch is pending. Every branch of its callback sets it back to
     * false, and taps are ignored until then.
     */
    private boolean requesting = false;
    /**
     * True while either send path waits for a server result. Because both paths share it, a plain
     * send and a top send cannot overlap.
     */
    private boolean sending = false;

    /**
     * Takes an Activity rather than a plain Context because it starts activities and passes the
     * activity to ConfirmDialog.
     */
    public SendBroadcastDialog(Activity context) {
        super(context, R.style.EditBottomSheetDialog);
        this.activity = context;
    }


    /**
     * 检查绑定手机
     *
     * @return 是否，强制绑定手机
     */
    private boolean checkBindPhone(UserInfo userInfo) {
        if (null == userInfo || !userInfo.isBindPhone()) {
            // Reached only for a missing or unbound user. Type 0 falls out of the switch and
            // allows sending with no prompt. Type 1 prompts and blocks. Type 2 prompts but returns
            // false, so the send goes on behind the dialog. Any other value blocks without a
            // prompt.
            switch (BoradBindPhoneCertificationModel.get().getCertificationType()) {
                case 0:
                    break;
                case 1:
                    new ConfirmDialog(activity).showConfirm(activity.getString(R.string.tips_need_to_bind_phone), activity.getString(R.string.label_go_to_bind_phone), new BindPhoneTypeOneCallback(this));
                    return true;
                case 2:
                    new ConfirmDialog(activity).showConfirm(activity.getString(R.string.tips_need_to_bind_phone), activity.getString(R.string.label_go_to_bind_phone), new BindPhoneTypeTwoCallback(this));
                    return false;
                default:
                    return true;
            }
        }
        return false;

    }

    /**
     * Target of BindPhoneTypeOneCallback.onOk; opens the phone binding screen on top of the host
     * activity, as openBindPhoneTypeTwo does.
     */
    public void openBindPhoneTypeOne() {
        activity.startActivity(new Intent(activity, BinderPhoneActivity.class));
    }

    /**
     * Target of BindPhoneTypeTwoCallback.onOk, reached while the send is already going ahead
     * because type 2 does not block.
     */
    public void openBindPhoneTypeTwo() {
        activity.startActivity(new Intent(activity, BinderPhoneActivity.class));
    }

    /**
     * 检查认证
     *
     * @return 是否，强制实名认证
     */
    private boolean checkCertification(UserInfo userInfo) {
        if (null == userInfo || !userInfo.isCertified()) {
            // Same mapping as checkBindPhone: 0 gives no prompt, 1 prompts and blocks, 2 prompts
            // without blocking, and other values block without a prompt. The prompt text comes
            // from buildCertificationTip.
            switch (BoradCertificationModel.get().getCertificationType()) {
                case 0:
                    break;
                case 1:
                    new ConfirmDialog(activity)
                            .showConfirm(buildCertificationTip(), activity.getString(R.string.go_to_certification), new CertTypeOneCallback(this));
                    return true;
                case 2:
                    new ConfirmDialog(activity)
                            .showConfirm(buildCertificationTip(), activity.getString(R.string.go_to_certification), new CertTypeTwoCallback(this));
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Target of CertTypeOneCallback.onOk; opens the real-name page from UriProvider in
     * CommonWebViewActivity.
     */
    public void openRealNameTypeOne() {

        CommonWebViewActivity.start(activity, UriProvider.getMengshengRealNamePage());
    }

    /**
     * Target of CertTypeTwoCallback.onOk; opens the same page as the type-one path.
     */
    public void openRealNameTypeTwo() {
        CommonWebViewActivity.start(activity, UriProvider.getMengshengRealNamePage());
    }

    /**
     * Plain-send entry from onClick. It runs the gate first, then the asynchronous mute check, and
     * that check is what finally calls sendChatRoomMessage.
     */
    private void trySendMessage(String message) {
        if (!canSendBroadcast()) {
            return;
        }
        checkMembersAndSend(message);
    }


    private void sendChatRoomMessage(String content) {
        // Drops the call while an earlier send, plain or top, is still pending.
        if (sending) {
            return;
        }
        // The hall id becomes the room id string by concatenation with an empty string.
        ChatRoomMessage message = ChatRoomMessageBuilder
                .createChatRoomTextMessage(PublicChatHallDataManager.get().getPublicChatHallId() + "", content);
        // A local anti-spam hit posts AntiSpamEvent and sends nothing. Since sending is never set,
        // the user can edit the text and retry.
        if (AntiSpamUtil.checkLocalAntiSpam(message)) {
            EventBus.getDefault().post(new AntiSpamEvent());
        } else {
            sending = true;
            disposables.add(PublicChatHallModel.get().sendChatRoomMessage(message, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((unused, throwable) -> {
                        if (throwable != null) {
                            String errorMessage = throwable.getMessage();
                            Toast.makeText(NimUIKit.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            hideKeyboard();
                            Toast.makeText(NimUIKit.getContext(), ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_016), Toast.LENGTH_SHORT).show();
                            // Stamps the send time that canSendBroadcast compares against the
                            // cooldown.
                            PublicChatHallDataManager.get().setMillisLastSendBroadcast(System.currentTimeMillis());
                            // Posts the sent message as an incoming hall message event so that
                            // EventBus subscribers receive it.
                            EventBus.getDefault().post(new PublicChatHallMsgIncomingEvent().setChatRoomMessage(message));
                            StatUtil.onEvent("shareradio_radio", ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_017));
                            dismiss();
                        }
                        // Cleared after either outcome so that another send can start.
                        sending = false;
                    }));
        }
    }

    @SuppressLint("CheckResult")
    private void sendTopBroadcast(String content) {
        // Logged before the debounce and gate checks, so every tap is counted, including taps that
        // go no further.
        StatUtil.onEvent("shareradio_topbutton", ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_05));
        // Drops a tap that ClickUtils reports as a repeat within 1000 ms.
        if (ClickUtils.isFastDoubleClick(1000L)) {
            return;
        }
        if (!canSendBroadcast()) {
            return;
        }
        PayForBroadDialog payForBroadDialog = new PayForBroadDialog(activity
                , topMessage == null ? 100 : topMessage.amount + 50);
        // Runs with the amount the pay dialog reports. The sending flag is checked here, not
        // before the pay dialog opens.
        payForBroadDialog.setOnPayListener(payAmount -> {
            if (sending) {
                return;
            }
            sending = true;
            // This call is not added to disposables. doOnError handles failures by toasting and
            // clearing sending. The empty error consumer in subscribe keeps RxJava from passing
            // the error on to its global handler.
            DatingModel.get().sendTopBroadcast(content, payAmount)
                    .doOnError(throwable -> {
                        Toast.makeText(NimUIKit.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        sending = false;
                    })
                    .subscribe(str -> {
                        hideKeyboard();
                        Toast.makeText(NimUIKit.getContext(), ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_06), Toast.LENGTH_SHORT).show();
                        // Starts the cooldown as a plain send does, but this path posts no hall
                        // message event.
                        PublicChatHallDataManager.get().setMillisLastSendBroadcast(System.currentTimeMillis());

                        StatUtil.onEvent("shareradio_topradio", ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_07));
                        dismiss();
                        sending = false;
                    }, throwable -> {
                    });
        });
        payForBroadDialog.show();
    }

    private void showRuleDialog() {
        // Closes the keyboard before the full-screen rule popup covers the sheet.
        hideKeyboard();
        View contentView = View.inflate(activity, R.layout.dialog_public_chat_hall_rule, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        // With clipping off, the popup window can extend past the screen edges. Together with
        // match-parent size, focus and the dark background drawable, it fills the screen.
        popupWindow.setClippingEnabled(false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.close);
        // tv_title only supplies the window to attach to; the popup is full size, so the offsets
        // are 0.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_title), Gravity.CENTER_HORIZONTAL, 0, 0);
        ivClose.setOnClickListener(view -> popupWindow.dismiss());

        TextView tvRule = contentView.findViewById(R.id.tv_rules);
        // The country is passed on, but getRuleText returns the same string whatever it is.
        // Html.fromHtml renders any markup in that string.
        Locale locale = activity.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        tvRule.setText(Html.fromHtml(getRuleText(country)));
    }

    /**
     * The checks run in this order and stop at the first failure: logged-in user, phone binding,
     * real-name, mute flag, level, cooldown. A missing user fails with no message, and the binding
     * and real-name checks show their own dialogs.
     */
    private boolean canSendBroadcast() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (checkBindPhone(userInfo)) {
            return false;
        }
        if (checkCertification(userInfo)) {
            return false;
        }
        if (userInfo.isMute()) {
            ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_08));
            return false;
        }
        // The level and cooldown limits come from the cached init info.
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        int levelNoLimit = initInfo.getPublicChatRoomLevelNo();
        // Skipped when the user has no level data. With a limit of 5 and a level of 3, sending
        // stops and the toast names 5.
        if (userInfo.getUserLevelVo() != null && userInfo.getUserLevelVo().experLevelSeq < levelNoLimit) {
            ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_09) + levelNoLimit + ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_010));
            return false;
        }
        int coolDownLimitSec = initInfo.getBroadChatTime();
        // Compares milliseconds since the last successful send of either kind. With a 30 s limit
        // and a send 10 s ago, 10000 < 30000, so the send is blocked.
        if (System.currentTimeMillis() - PublicChatHallDataManager.get().getMillisLastSendBroadcast() < coolDownLimitSec * 1000) {
            ToastUtils.show(coolDownLimitSec + ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_011));
            return false;
        }
        return true;
    }

    /**
     * 查询自己在公聊大厅的禁言状态，未被禁言时发送消息
     */
    private void checkMembersAndSend(final String message) {
        // Ignores taps while a fetch is pending. requesting is reset in the callback, not here.
        if (requesting) {
            return;
        }
        requesting = true;

        // Asks the SDK for hall membership of the accounts list, which onCreate fills with the
        // current uid.
        NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembersByIds(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), accounts)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

                    // These callback fields start as false and 0 and change only if the returned
                    // list has an entry for the current uid.
                    private boolean muted;

                    private long muteDuration;

                    @Override
                    public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                        // On code 408 it shows a toast, logs into IM again with errors swallowed,
                        // re-enters the hall and stops. Nothing is sent, and the user has to tap
                        // again.
                        if (code == 408) {
                            ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_012));
                            AuthModel.get().imLogin().onErrorComplete().subscribe();
                            PublicChatHallModel.get().enterRoom();
                            requesting = false;
                            return;
                        }
                        if (members != null) {
                            for (ChatRoomMember member : members) {
                                // Finds the entry whose account equals the current uid as a
                                // string. A LIMITED member type counts as muted.
                                if (member.getAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
                                    muteDuration = member.getTempMuteDuration();
                                    muted = member.getMemberType() == MemberType.LIMITED;
                                }
                            }
                        }

                        // A LIMITED member is refused first, then a positive temporary mute
                        // duration is refused. The message is sent only when both are clear.
                        if (muted) {
                            ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_013));
                        } else if (muteDuration > 0) {
                            // Divides the duration by 60 and prints two decimals, so 150 gives
                            // 2.50. Locale.CHINA keeps the decimal separator a dot on any device
                            // locale.
                            String muteTime = String.format(Locale.CHINA, "%.2f", muteDuration / (double) 60);
                            ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_014) + muteTime + ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_015));
                        } else {
                            sendChatRoomMessage(message);
                        }
                        // Reset once the result is handled; sendChatRoomMessage guards itself with
                        // sending.
                        requesting = false;
                    }
                });
    }

    /**
     * 实名认证提示，末尾四个字高亮
     */
    private SpannableStringBuilder buildCertificationTip() {
        // The string must be at least four characters long, or the span start is negative. For a
        // 12-character text the span covers indexes 8 to 12. With INCLUSIVE_EXCLUSIVE, text later
        // inserted at index 8 also takes the color.
        String text = activity.getString(R.string.tips_need_to_certification);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_725bfe));
        int beginIndex = text.length() - 4;
        ssb.setSpan(span, beginIndex, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * A non-empty list replaces the adapter data and shows the list; an empty list hides it. The
     * empty consumer swallows errors, leaving the list visibility as the layout set it.
     */
    private void loadTemplates(int gender) {
        DatingModel.get().getBroadcastTemplates(gender)
                .doOnSuccess(strings -> {
                    if (!strings.isEmpty()) {
                        templateAdapter.setNewData(strings);
                        templateList.setVisibility(View.VISIBLE);
                    } else {
                        templateList.setVisibility(View.GONE);
                    }
                }).subscribe(strings -> {
                }, throwable -> {
                });
    }

    /**
     * Fills topMessage for pricing top sends. A failure leaves it unchanged, so the price stays at
     * 100 while it is null.
     */
    private void loadTopMessage() {
        DatingModel.get().getTopMessage()
                .doOnSuccess(broadCastMessage -> {
                    if (broadCastMessage != null) {
                        topMessage = broadCastMessage;
                    }
                }).subscribe(broadCastMessage -> {
                }, throwable -> {
                });
    }

    // 键盘弹起时，底部留出键盘高度
    @Override
    public void onKeyboardChanged(int height, int orientation) {
        // Pads by whatever height the provider reports, so a report of 0 removes the padding.
        rootLayout.setPadding(0, 0, 0, height);
    }

    /**
     * Ignores country and returns the same rule string for every caller.
     */
    public String getRuleText(String country) {
        return activity.getString(R.string.broadcast_send_rule);
    }

    /**
     * Uses the focused view's window token; with no focused view, nothing is hidden.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            hideSoftInput(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_send:
                // Both send buttons trim the text, then require it to be non-empty and at least 5
                // characters, each showing its own toast. "  hi  " trims to "hi", length 2, and is
                // refused.
                String content = editContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_01));
                    return;
                }
                if (content.length() < 5) {
                    ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_02));
                    return;
                }

                sendTopBroadcast(content);
                break;
            case R.id.tv_send:
                content = editContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_03));
                    return;
                }
                if (content.length() < 5) {
                    ToastUtils.show(ResourceUtils.getString(R.string.radiodating_widget_sendbroadcastdialog_04));
                    return;
                }
                trySendMessage(content);
                break;
            case R.id.ib_close:
                hideKeyboard();
                dismiss();
                break;
            case R.id.ib_help:
                showRuleDialog();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_broadcast);
        // design_bottom_sheet is the material container of BottomSheetDialog. It opens fully
        // expanded, cannot be dragged away, and has a 1000 dp peek height.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000));
        }

        // The window is full screen so that rl_content can be padded up by the keyboard height.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Each onCreate appends the current uid, which checkMembersAndSend needs before the first
        // plain send.
        accounts.add(String.valueOf(AuthModel.get().getCurrentUid()));
        findViewById(R.id.tv_top_send).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.ib_help).setOnClickListener(this);
        rootLayout = findViewById(R.id.rl_content);
        templateList = findViewById(R.id.rv_templates);
        // Vertical scrolling is turned off, so the template list never scrolls by itself inside
        // the sheet.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        templateList.setLayoutManager(linearLayoutManager);
        templateAdapter = new TemplateAdapter();
        // A tapped template replaces the editor text and puts the cursor at the end. editContent
        // is assigned below, before any tap can arrive.
        templateAdapter.setOnItemClickListener((adapter, view, position) -> {
            String template = templateAdapter.getItem(position);
            editContent.setText(template);
            editContent.setSelection(editContent.getText().length());
        });
        templateList.setAdapter(templateAdapter);
        editContent = findViewById(R.id.et_content);
        keyboardHelper = new KeyboardHeightProvider(activity);
        keyboardHelper.setKeyboardListener(this);
        // Started from a posted runnable so that it runs after the root layout is attached.
        rootLayout.post(() -> keyboardHelper.start());

        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Gender 1 is the fallback when no user is cached; otherwise templates load for the user's
        // own gender.
        int gender = 1;
        loadTopMessage();
        int defaultGender = gender;
        if (null != userInfo) {
            defaultGender = userInfo.getGender();
        }
        loadTemplates(defaultGender);
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposes the pending plain send and stops keyboard tracking. The top send and the
        // loading calls are not tracked here.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (keyboardHelper != null) {
            keyboardHelper.close();
        }
        super.onDetachedFromWindow();
    }

    public void hideSoftInput(View view) {
        // Hides the soft keyboard attached to the given view's window.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
