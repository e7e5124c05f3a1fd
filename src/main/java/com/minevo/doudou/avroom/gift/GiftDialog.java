/*
 * Shows a bottom-sheet panel in a room where the user picks a gift or a magic effect, a quantity
 * and one or more recipients. The gift is handed to a listener; the magic is sent by the panel
 * itself. The constructor takes a snapshot of the mic queue into roomMembers and may mark a
 * targetMember. onCreate binds the views, subscribes to EventBus and room events, then runs init,
 * which loads gift lists by type in the background and chooses between a single-recipient header
 * and a selectable avatar row. Tab clicks go through onClick, which swaps the adapter's list and
 * calls refreshGiftList to rebuild paging and reset the selection. All network subscriptions share
 * one CompositeDisposable, which is disposed when the window detaches.
 */
package com.minevo.doudou.avroom.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.common.widget.pagerlayoutmanager.PagerGridLayoutManager;
import com.minevo.doudou.common.widget.pagerlayoutmanager.PagerSnapHelper;
import com.minevo.doudou.dialog.firstcharge.FirstChargeDialog;
import com.minevo.doudou.dialog.magic.MagicAdapter;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.ui.widget.gift.PageIndicatorView;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.initial.bean.InitInfo;
import com.minevo.xchat_android_core.magic.MagicModel;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.manager.event.FirstChargeEvent;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.pay.event.RecieveGiftBagMsgEvent;
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.SimpleTextWatcher;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.zyyoona7.lib.EasyPopup;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four callback interfaces so that the gift grid, the avatar row, the paging layout
 * manager and the number popup all call back into this one instance; onClick is the single
 * dispatch point for popup items and bound views.
 */
public class GiftDialog extends BottomSheetDialog implements
        View.OnClickListener,
        GiftAdapter.OnGiftClickListener,
        MicAvatarAdapter.OnMicSelectListener,
        PagerGridLayoutManager.OnPageChangeListener {

    /**
     * Created in onCreate, then disposed and nulled in onDetachedFromWindow. Every request made by
     * the dialog is added here, so its callbacks stop when the window goes away.
     */
    private CompositeDisposable disposables;

    /**
     * Anchor for the quantity popup; refreshGiftList and updateGiftOptions disable it for bag-type
     * gifts so the count stays at 1.
     */
    @BindView(R.id.gift_number_layout)
    RelativeLayout giftNumberLayout;

    @BindView(R.id.gift_number_text)
    TextView giftNumberText;

    @BindView(R.id.btn_send)
    TextView btnSend;

    @BindView(R.id.desc_layout)
    LinearLayout descLayout;

    @BindView(R.id.btn_first_charge)
    TextView btnFirstCharge;

    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.gift_dialog_amount_layout)
    RelativeLayout giftDialogAmountLayout;

    @BindView(R.id.tv_normal_gift_tab)
    RadioButton tvNormalGiftTab;

    @BindView(R.id.tv_noble_gift_tab)
    RadioButton tvNobleGiftTab;

    @BindView(R.id.tv_magic)
    RadioButton tvMagic;

    @BindView(R.id.tv_family_gift_tab)
    RadioButton tvFamilyGiftTab;

    @BindView(R.id.tv_lucky_gift_tab)
    RadioButton tvLuckyGiftTab;
    @BindView(R.id.rv_magic)
    RecyclerView rvMagic;
    @BindView(R.id.gift_dialog_info_text)
    TextView giftDialogInfoText;

    @BindView(R.id.text_gold)
    TextView textGold;
    @BindView(R.id.et_gift_message)
    EditText etGiftMessage;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;

    /**
     * Receives every gift send; sendGift returns without doing anything while this is unset.
     */
    private GiftSendListener giftSendListener;
    private GiftAdapter giftAdapter;
    /**
     * Replaced by setupNumberPopup each time a gift tab is chosen, so the "all" option matches the
     * current tab.
     */
    private EasyPopup numberPopup;
    /**
     * Quantity to send; -1 means all of the selected gift's count and is resolved to a number only
     * in sendGift.
     */
    private int giftNumber = 1;
    private Context context;
    private boolean showFirstCharge;

    /**
     * 1 selects the dark layouts and indicator drawables, any other value the white variants; the
     * constructor sets 1 when hasBagGifts is true, else 2.
     */
    public int themeStyle = 1;

    /**
     * True only while the noble tab is active; the async bag-gift load applies its result only
     * then, and refreshGiftList keeps a -1 quantity only in this mode.
     */
    private boolean nobleMode;

    /**
     * Gift that a send uses; set on item click and reset to the first item whenever the list is
     * refreshed.
     */
    private GiftInfo selectedGift;
    /**
     * Per-tab caches, null until their background request returns; the tab loaders reuse them
     * instead of requesting again.
     */
    private List<GiftInfo> normalGifts;
    private List<GiftInfo> familyGifts;
    private List<GiftInfo> luckyGifts;
    private List<GiftInfo> nobleGifts;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.giftLayoutIndicator)
    PageIndicatorView giftLayoutIndicator;
    @BindView(R.id.avatar_list)
    RecyclerView avatarList;

    /**
     * 按照麦序依次排序的麦上成员
     */
    private List<MicMemberInfo> roomMembers;
    /**
     * 已经选中的成员
     */
    private List<MicMemberInfo> selectedMembers = new ArrayList<>();
    /**
     * 赠送目标用户的uid
     */
    private long targetUid;
    /**
     * 是否点对点赠送
     */
    private boolean singleTarget;
    /**
     * When true, init hides the magic tab.
     */
    private boolean noMagicTab;
    private MagicAdapter magicAdapter;
    /**
     * When true, init checks the magic tab and opens the magic panel instead of the normal gift
     * grid.
     */
    private boolean magicSelected;
    private boolean hasBagGifts;
    /**
     * True when targetUid is on a mic or is the room owner in leave mode; together with
     * hasBagGifts it decides singleTarget.
     */
    private boolean selfOnMic;
    /**
     * Set by buildMicMembers when a listed member's uid matches targetUid; setupMemberAvatars
     * preselects it and init shows the info text only when it is set.
     */
    private MicMemberInfo targetMember;

    /**
     * Forwards with hasBagGifts true, magicSelected false and noMagicTab true, whatever
     * hasBagGifts value is passed in.
     */
    public GiftDialog(Context context, long targetUid, boolean hasBagGifts) {
        this(context, targetUid, true, false, true);
    }

    /**
     * Builds the member list before any view exists, so targetMember is already known when init
     * and setupMemberAvatars run during onCreate.
     */
    public GiftDialog(Context context, long targetUid, boolean hasBagGifts, boolean magicSelected, boolean noMagicTab) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.targetUid = targetUid;
        this.roomMembers = new ArrayList<>();
        // buildMicMembers also assigns targetMember as a side effect, so this call must come
        // before selfOnMic is used in init.
        this.roomMembers.addAll(buildMicMembers(this.targetUid));
        this.hasBagGifts = hasBagGifts;
        this.themeStyle = hasBagGifts ? 1 : 2;
        this.magicSelected = magicSelected;
        this.noMagicTab = noMagicTab;
        // Checked against targetUid, not the current user: true if that uid sits on a mic or owns
        // the room while it is in leave mode.
        this.selfOnMic = AvRoomDataManager.get().isOnMic(String.valueOf(this.targetUid))
                || AvRoomDataManager.get().isLeaveModeRoomOwner(this.targetUid);
    }

    /**
     * Must be set before the user presses send, or gift sends are silently dropped.
     */
    public void setGiftSendListener(GiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    /**
     * Takes effect only when called before the dialog is created, because init reads the flag once
     * to hide the magic tab.
     */
    public void setMagicHidden(boolean magicHidden) {
        this.magicHidden = magicHidden;
    }

    /**
     * Order matters: the content view must exist before ButterKnife binds, and binding must finish
     * before init touches any bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // Paired with unregister in onDetachedFromWindow; the @Subscribe methods below rely on
        // this registration.
        EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(true);
        setContentView(themeStyle == 1 ? R.layout.dialog_bottom_gift : R.layout.dialog_bottom_gift_white);
        ButterKnife.bind(this);
        init();
        // Opens the sheet fully expanded and keeps it from being dragged away; the large peek
        // height stops it from resting half-collapsed.
        getBehavior().setSkipCollapsed(false);
        getBehavior().setHideable(false);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setPeekHeight(com.netease.nim.uikit.common.util.sys.ScreenUtil.dip2px(1000.0f));
        // 获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        // Makes the window fill the screen and dims what lies behind it by half.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);
        getWindow().setDimAmount(0.5f);

        // Room events go to onRoomEvent for as long as disposables lives.
        disposables.add(IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe(this::onRoomEvent));
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Decides the recipient mode, then starts the gift, wallet, user and magic setup. Every async
     * result lands through the shared disposables.
     */
    @SuppressLint("CheckResult")
    private void init() {
        // Example: targetUid 42 with hasBagGifts true and selfOnMic true gives false, so the
        // avatar row is used. A targetUid of 0 or less always gives false.
        this.singleTarget = this.targetUid > 0 && (!this.hasBagGifts || !this.selfOnMic);
        // Makes the gift grid settle on whole pages when swiped.
        PagerSnapHelper pageSnapHelper = new PagerSnapHelper();
        pageSnapHelper.attachToRecyclerView(gridView);
        tvNormalGiftTab.setSelected(true);
        tvNobleGiftTab.setSelected(false);
        tvLuckyGiftTab.setSelected(false);
        tvFamilyGiftTab.setSelected(false);
        giftAdapter = new GiftAdapter(getContext(), this.themeStyle);
        giftAdapter.setOnItemClickListener(this);
        gridView.setAdapter(giftAdapter);

        // When hasBagGifts is true, cached gifts of type 9 are put in front of the returned list,
        // so they show first. refreshGiftList then selects index 0.
        disposables.add(GiftModel.get()
                .requestGiftInfosByType(2)
                .subscribe(giftInfos -> {
                    this.normalGifts = giftInfos;
                    if (this.hasBagGifts) {
                        this.normalGifts.addAll(0, GiftModel.get().getGiftInfosByType(9));
                    }
                    giftAdapter.setGifts(this.normalGifts);
                    refreshGiftList();
                }));
        // Lucky and family lists are prefetched without touching the UI, so their tabs can show at
        // once. The tab loaders request again only if these are still null.
        disposables.add(GiftModel.get()
                .requestGiftInfosByType(3)
                .subscribe(giftInfos -> this.luckyGifts = giftInfos));
        disposables.add(GiftModel.get()
                .requestGiftInfosByType(10)
                .subscribe(giftInfos -> this.familyGifts = giftInfos));

        // Shows the balance only if a wallet is already cached; onWalletInfoUpdate refreshes it
        // later.
        WalletInfo currentWalletInfo = PayModel.get().getCurrentWalletInfo();
        if (currentWalletInfo != null) {
            textGold.setText(String.format(ResourceUtils.getString(R.string.avroom_gift_giftdialog_01), currentWalletInfo.getGoldNum()));
        }
        // Initial popup has no "all" option; it is rebuilt with one only when the noble tab is
        // picked.
        setupNumberPopup(false);
        // Read once for tab visibility; both branches below use it.
        InitInfo initInfo = DemoCache.readInitInfo();
        // Single recipient: show the name and avatar header instead of the avatar row, and hide
        // the lucky tab whatever initInfo says.
        if (this.singleTarget) {
            descLayout.setVisibility(View.VISIBLE);
            avatarList.setVisibility(View.GONE);
            giftDialogInfoText.setVisibility(View.GONE);
            disposables.add(UserModel.get()
                    .requestUserInfo(this.targetUid)
                    .subscribe(userInfo -> {
                        // Skips the UI update when the bound view is null.
                        if (tvNick != null) {
                            tvNick.setText(userInfo.getNick());
                            ImageLoader.loadImage(context, userInfo.getAvatar(), ivAvatar);
                        }
                    }));
            tvLuckyGiftTab.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.GONE);
            // The info text appears only when the targeted uid was found among the mic members,
            // matching the preselection in setupMemberAvatars.
            if (targetMember != null) {
                giftDialogInfoText.setVisibility(View.VISIBLE);
            }
            tvLuckyGiftTab.setVisibility(initInfo.isLuckyBagGiftTabShow() ? View.VISIBLE : View.GONE);
        }
        tvFamilyGiftTab.setVisibility(initInfo.isClanExclusiveGiftTabShow() ? View.VISIBLE : View.GONE);
        if (this.noMagicTab) {
            tvMagic.setVisibility(View.GONE);
        }
        // Runs after singleTarget is known but does not depend on it; in single-target mode the
        // row is built yet stays hidden.
        setupMemberAvatars();

        // The normal tab starts checked; magicSelected then moves the check to the magic tab and
        // opens its panel.
        tvNormalGiftTab.setChecked(true);
        if (magicSelected) {
            tvMagic.setChecked(true);
            showMagicPanel();
        }
        // Applied after magicSelected, so a hidden magic tab can still have been opened by that
        // flag.
        if (magicHidden) {
            tvMagic.setVisibility(View.GONE);
        }
        // Limits the message to 15 characters after trimming. Typing a 16th disables send and
        // shows a toast; deleting one enables it again.
        etGiftMessage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                if (text.toString().trim().length() > 15) {
                    ToastUtils.show(ResourceUtils.getString(R.string.avroom_gift_giftdialog_02));
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });
        // A null event leaves showFirstCharge as set by setFirstChargeShown and only applies it to
        // the button.
        setVisiableFirstCharge(null);
    }


    /**
     * Sets up the horizontal avatar row over roomMembers. The adapter gets the same list, so
     * select flags it changes are visible to onMicSelected.
     */
    private void setupMemberAvatars() {
        MicAvatarAdapter adapter = new MicAvatarAdapter();
        // With no mic members there is nobody to pick, so the single-user info text is hidden as
        // well.
        if (this.roomMembers != null && this.roomMembers.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            avatarList.setLayoutManager(layoutManager);
            avatarList.addItemDecoration(new SpacingDecoration(DisplayUtils.dp2px(context, 5.0f), 0,
                    false));
            adapter.setMembers(this.roomMembers);
            adapter.setListener(this);
            avatarList.setAdapter(adapter);
            if (this.targetMember != null) {
                // targetMember is the same object that buildMicMembers put into the list, so
                // indexOf finds it. It is then marked selected and seeded into selectedMembers.
                int index = this.roomMembers.indexOf(this.targetMember);
                if (index >= 0) {
                    this.roomMembers.get(index).setSelect(true);
                    this.selectedMembers.add(this.roomMembers.get(index));
                }
            }
        } else {
            giftDialogInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh popup, wiring each preset count to onClick; the "all" item is made visible
     * and clickable only when all is true.
     */
    private void setupNumberPopup(boolean all) {
        numberPopup = new EasyPopup(getContext());
        numberPopup.setContentView(themeStyle == 1 ? R.layout.dialog_gift_number :
                R.layout.dialog_gift_number_white);
        numberPopup.setFocusAndOutsideEnable(true);
        numberPopup.createPopup();
        numberPopup.getView(R.id.number_1).setOnClickListener(this);
        numberPopup.getView(R.id.number_10).setOnClickListener(this);
        numberPopup.getView(R.id.number_99).setOnClickListener(this);
        numberPopup.getView(R.id.number_66).setOnClickListener(this);
        numberPopup.getView(R.id.number_188).setOnClickListener(this);
        numberPopup.getView(R.id.number_520).setOnClickListener(this);
        numberPopup.getView(R.id.number_1314).setOnClickListener(this);
        if (all) {
            View allNumber = numberPopup.getView(R.id.number_all);
            allNumber.setOnClickListener(this);
            allNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gifts of type 3 or 9 count here; callers lock the quantity to 1 for them. A null gift gives
     * false.
     */
    private boolean isBagGift(GiftInfo gift) {
        if (gift == null) return false;
        return gift.getGiftType() == 3
                || gift.getGiftType() == 9;
    }

    /**
     * Marks the clicked item, redraws the grid and applies the limits of the new gift. An empty
     * list is ignored so get(position) cannot run on nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (CollectionUtils.isEmpty(giftAdapter.getGifts())) {
            return;
        }
        giftAdapter.setSelectedPosition(position);
        giftAdapter.notifyDataSetChanged();
        selectedGift = giftAdapter.getGifts().get(position);
        updateGiftOptions();
    }

    /**
     * Bag gifts reset the count to 1 and lock the count button. The message box appears only for
     * gifts that carry a message.
     */
    private void updateGiftOptions() {
        if (isBagGift(selectedGift)) {
            setGiftNumber(1);
            giftNumberLayout.setEnabled(false);
        } else {
            giftNumberLayout.setEnabled(true);
        }
        if (selectedGift.isSendMsg()) {
            etGiftMessage.setVisibility(View.VISIBLE);
        } else {
            etGiftMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the gift takes no message. An empty box yields a default string.
     * Whitespace-only text yields "", which sendGift rejects. Example: "  hi " becomes "hi".
     */
    private String getGiftMessage() {
        String msg = null;
        if (selectedGift.isSendMsg()) {
            if (etGiftMessage.getText().toString().length() == 0) {
                msg = ResourceUtils.getString(R.string.avroom_gift_giftdialog_011);
            } else if (etGiftMessage.getText().toString().trim().equals("")) {
                msg = "";
            } else {
                msg = etGiftMessage.getText().toString().trim();
            }
        }
        return msg;
    }

    /**
     * Builds new member entries in queue order. A leave-mode owner who is off the mics comes first
     * at position -1, then each complete mic occupant. Any entry whose uid matches uid becomes
     * targetMember.
     */
    private List<MicMemberInfo> buildMicMembers(long uid) {
        List<MicMemberInfo> micMembers = new ArrayList<MicMemberInfo>();

        // A null map is replaced by an empty one so the loop below simply runs zero times.
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) {
            mMicQueueMemberMap = new SparseArray<>();
        }
        RoomInfo cmInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        boolean leaveMode = AvRoomDataManager.get().isLeaveMode;
        // The owner entry is added only in leave mode, when the owner is not on a mic and the
        // current user is not the owner; its nick and avatar come from the manager, not the queue.
        if (cmInfo != null && !AvRoomDataManager.get().isOnMic(cmInfo.getUid()) && leaveMode) {
            if (!AvRoomDataManager.get().isRoomOwner()) {
                MicMemberInfo owner = new MicMemberInfo();
                owner.setRoomOwnner(true);
                owner.setNick(AvRoomDataManager.get().nick);
                owner.setAvatar(AvRoomDataManager.get().avatar);
                owner.setMicPosition(-1);
                owner.setUid(cmInfo.getUid());
                micMembers.add(owner);
                // Uids are compared as strings so that values of different numeric types still
                // match.
                if (String.valueOf(uid).equals(String.valueOf(cmInfo.getUid()))) {
                    this.targetMember = owner;
                }
            }
        }

        // SparseArray iterates in ascending key order, so members come out sorted by mic position.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            MicMemberInfo info = new MicMemberInfo();
            MicMemberInfo micInfo = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i)).mChatRoomMember;
            // Entries with no member, uid 0, or a blank nick or avatar are skipped entirely.
            if (micInfo != null && micInfo.getUid() != 0
                    && !TextUtils.isEmpty(micInfo.getNick())
                    && !TextUtils.isEmpty(micInfo.getAvatar())) {
                // Occupants for whom isOwner returns true are left out of the list.
                if (!AvRoomDataManager.get().isOwner(micInfo.getUid())) {
                    if (String.valueOf(uid).equals(String.valueOf(micInfo.getUid()))) {
                        // targetMember refers to this new object, whose fields are filled in just
                        // below, not to the queue's own member object.
                        this.targetMember = info;
                    }
                    if (AvRoomDataManager.get().isRoomOwner(micInfo.getUid())) {
                        info.setRoomOwnner(true);
                    }
                    info.setNick(micInfo.getNick());
                    info.setAvatar(micInfo.getAvatar());
                    info.setMicPosition(mMicQueueMemberMap.keyAt(i));
                    info.setUid(micInfo.getUid());
                    info.setGender(micInfo.getGender());
                    micMembers.add(info);
                }
            }
        }
        return micMembers;
    }

    /**
     * Only logs; page count is driven by setIndicator in refreshGiftList and loadMagicList.
     */
    @Override
    public void onPageSizeChanged(int pageSize) {
        Log.d("giftdialog", "onPageSizeChanged() called with: pageSize = [" + pageSize + "]");
    }

    /**
     * Keeps the page indicator dots in step with the grid page.
     */
    @Override
    public void onPageSelected(int position) {
        giftLayoutIndicator.setSelectedPage(position);
    }

    /**
     * Rebuilds selectedMembers from the select flags the adapter sets on the shared roomMembers
     * objects. The info text is offered only when exactly one member is chosen.
     */
    @Override
    public void onMicSelected(int position) {
        avatarList.smoothScrollToPosition(position);
        selectedMembers.clear();
        for (MicMemberInfo member : this.roomMembers) {
            if (member.isSelect()) {
                this.selectedMembers.add(member);
            }
        }
        if (selectedMembers.size() == 1) {
            giftDialogInfoText.setVisibility(View.VISIBLE);
        } else {
            giftDialogInfoText.setVisibility(View.GONE);
        }
    }


    /**
     * hasBagBuff is true only from the noble tab. The quantity is resolved, checked against stock
     * and message rules, then passed to the listener for one target or for the chosen members.
     */
    private void sendGift(boolean hasBagBuff) {
        if (giftAdapter == null || giftSendListener == null || selectedGift == null) return;
        int targetCount;
        // -1 ("all") becomes the gift's own count; for example, a gift with count 5 sends 5.
        if (this.giftNumber == -1) {
            targetCount = selectedGift.getCount();
        } else {
            targetCount = this.giftNumber;
        }
        // Single-target stock check. Example: a quantity of 10 against a count of 5 shows a toast
        // and sends nothing.
        if (hasBagBuff && targetCount > selectedGift.getCount()) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_gift_giftdialog_06));
            return;
        }
        String msg = getGiftMessage();
        // "" comes only from a whitespace-only message; null, meaning no message needed, passes
        // through.
        if (Objects.equals(msg, "")) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_gift_giftdialog_07));
            return;
        }
        // A bare member holding just targetUid is enough; toAll is always false here.
        if (this.singleTarget) {
            MicMemberInfo roomQueueInfo = new MicMemberInfo();
            roomQueueInfo.setUid(targetUid);
            giftSendListener.onSendGiftBtnClick(selectedGift, Collections.singletonList(roomQueueInfo), targetCount, msg, hasBagBuff, false);
        } else {
            // No mic members at all closes the dialog. Members present but none chosen only shows
            // a toast.
            if (this.roomMembers.size() == 0) {
                ToastUtils.show(ResourceUtils.getString(R.string.avroom_gift_giftdialog_08));
                this.dismiss();
            } else if (this.selectedMembers.size() == 0) {
                ToastUtils.show(ResourceUtils.getString(R.string.avroom_gift_giftdialog_09));
            } else {
                // Stock check for all recipients. Example: 3 members × 2 each = 6 > count 5, so a
                // toast is shown and nothing is sent.
                if (hasBagBuff && this.selectedMembers.size() * targetCount > this.selectedGift.getCount()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.avroom_gift_giftdialog_010));
                } else {
                    // toAll is true when every listed mic member is selected. The message box is
                    // cleared only after this multi-recipient send.
                    giftSendListener.onSendGiftBtnClick(selectedGift, this.selectedMembers, targetCount, msg, hasBagBuff, this.selectedMembers.size() == this.roomMembers.size());
                    etGiftMessage.setText("");
                }
            }
        }
    }

    /**
     * Must be called before the dialog is created to affect the first showing, because init
     * applies the flag once; later changes arrive through FirstChargeEvent.
     */
    public void setFirstChargeShown(boolean showFirstCharge) {
        this.showFirstCharge = showFirstCharge;
    }

    /**
     * Dispatches by view id. The send button routes by checked tab: noble sends with the bag flag,
     * magic goes to sendMagic, every other tab sends plainly.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.gift_number_layout) {
            showNumberPopup();

        } else if (i == R.id.btn_send) {
            if (tvNormalGiftTab.isChecked()) {
                sendGift(false);
            } else if (tvMagic.isChecked()) {
                sendMagic();
            } else if (tvNobleGiftTab.isChecked()) {
                sendGift(true);
            } else if (tvLuckyGiftTab.isChecked()) {
                sendGift(false);
            } else if (tvFamilyGiftTab.isChecked()) {
                sendGift(false);
            }

        } else if (i == R.id.btn_recharge) {
            ChargeActivity.startChargeActivity(context);
            dismiss();

        } else if (i == R.id.number_1) {
            setGiftNumber(1);

        } else if (i == R.id.number_10) {
            setGiftNumber(10);

        } else if (i == R.id.number_99) {
            setGiftNumber(99);

        } else if (i == R.id.number_66) {
            setGiftNumber(66);

        } else if (i == R.id.number_188) {
            setGiftNumber(188);

        } else if (i == R.id.number_520) {
            setGiftNumber(520);

        } else if (i == R.id.number_1314) {
            setGiftNumber(1314);

        } else if (i == R.id.number_all) {
            // -1 stands for "all"; it is shown only on the noble tab and resolved in sendGift.
            setGiftNumber(-1);

        } else if (i == R.id.btn_first_charge) {
            FirstChargeDialog.show(context);

        } else if (i == R.id.tv_normal_gift_tab) {
            // Uses the normal list cached by init; nobleMode is cleared before refreshing so a -1
            // quantity falls back to 1.
            this.nobleMode = false;
            switchGiftTab(false);
            giftAdapter.setGifts(this.normalGifts);
            refreshGiftList();

        } else if (i == R.id.tv_noble_gift_tab) {
            // The count button is re-enabled first; refreshGiftList locks it again if the first
            // gift is a bag gift.
            giftNumberLayout.setEnabled(true);
            this.nobleMode = true;
            switchGiftTab(true);
            loadBagGifts();

        } else if (i == R.id.tv_family_gift_tab) {
            giftNumberLayout.setEnabled(true);
            this.nobleMode = false;
            switchGiftTab(false);
            loadFamilyGifts();

        } else if (i == R.id.tv_lucky_gift_tab) {
            this.nobleMode = false;
            switchGiftTab(false);
            loadLuckyGifts();

        } else if (i == R.id.tv_magic) {
            this.nobleMode = false;
            showMagicPanel();

        } else if (i == R.id.gift_dialog_info_text) {
            showTargetUserInfo();
        }
    }

    /**
     * ButterKnife routes these views here, so bound views and popup items share the onClick
     * dispatch.
     */
    @OnClick({R.id.btn_first_charge, R.id.btn_recharge, R.id.btn_send, R.id.gift_dialog_info_text,
            R.id.gift_number_layout, R.id.tv_family_gift_tab, R.id.tv_lucky_gift_tab, R.id.tv_magic,
            R.id.tv_noble_gift_tab, R.id.tv_normal_gift_tab})
    public void onViewClicked(View view) {
        onClick(view);
    }

    /**
     * Works only with exactly one chosen member: posts a request to show that user's info with the
     * value -2, then closes the gift panel.
     */
    private void showTargetUserInfo() {
        if (this.selectedMembers.size() == 1) {
            MicMemberInfo target = this.selectedMembers.get(0);
            RxBus.get().post(new ShowUserInfoDialog(String.valueOf(target.getUid()), -2));
            this.dismiss();
        }
    }

    /**
     * Undoes showMagicPanel: hides the magic list and brings back the quantity button and amount
     * background. showCount drives both the "all" popup item and the adapter's count display.
     */
    private void switchGiftTab(boolean showCount) {
        setupNumberPopup(showCount);
        rvMagic.setVisibility(View.GONE);
        giftNumberLayout.setVisibility(View.VISIBLE);
        giftDialogAmountLayout.setBackgroundResource(R.drawable.shape_gift_amount_bg);
        if (giftAdapter != null) {
            giftAdapter.setShowCount(showCount);
        }
    }

    /**
     * Shows any cached list at once, then always re-requests. When hasBagGifts is false, gifts of
     * type 3 or 9 are removed. The result is shown only if the noble tab is still active.
     */
    private void loadBagGifts() {
        if (this.nobleGifts != null) {
            giftAdapter.setGifts(this.nobleGifts);
            refreshGiftList();
        }
        disposables.add(GiftModel.get()
                .requestBagGiftInfos()
                .subscribe(giftInfos -> {
                    if (!hasBagGifts) {
                        Iterator<GiftInfo> iterator = giftInfos.iterator();
                        while (iterator.hasNext()) {
                            if (isBagGift(iterator.next())) {
                                iterator.remove();
                            }
                        }
                    }
                    // Cached even when another tab is now showing, so returning to the noble tab
                    // shows it at once.
                    GiftDialog.this.nobleGifts = giftInfos;
                    if (nobleMode) {
                        giftAdapter.setGifts(giftInfos);
                        refreshGiftList();
                    }
                }));
    }

    /**
     * Requests only when nothing is cached, and the response both fills the cache and replaces the
     * shown list.
     */
    private void loadFamilyGifts() {
        if (this.familyGifts != null) {
            giftAdapter.setGifts(this.familyGifts);
            refreshGiftList();
        } else {
            disposables.add(GiftModel.get()
                    .requestGiftInfosByType(10)
                    .subscribe(giftInfos -> {
                        GiftDialog.this.familyGifts = giftInfos;
                        giftAdapter.setGifts(giftInfos);
                        refreshGiftList();
                    }));
        }
    }

    /**
     * Same cache-or-request pattern as loadFamilyGifts.
     */
    private void loadLuckyGifts() {
        if (this.luckyGifts != null) {
            giftAdapter.setGifts(this.luckyGifts);
            refreshGiftList();
        } else {
            disposables.add(GiftModel.get()
                    .requestGiftInfosByType(3)
                    .subscribe(giftInfos -> {
                        GiftDialog.this.luckyGifts = giftInfos;
                        giftAdapter.setGifts(giftInfos);
                        refreshGiftList();
                    }));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the quantity button's space, so the bottom bar does not
     * shift between tabs.
     */
    private void showMagicPanel() {
        this.giftNumberLayout.setVisibility(View.INVISIBLE);
        this.giftDialogAmountLayout.setBackground(null);
        loadMagicList();
    }

    /**
     * Pages hold 2 rows × 4 columns, so 8 gifts each; 17 gifts give ceil(17/8) = 3 dots. The
     * selection resets to the first gift, whose type decides whether the quantity is locked.
     */
    private void refreshGiftList() {
        boolean giftEmpty = CollectionUtils.isEmpty(giftAdapter.getGifts());
        if (giftEmpty) {
            giftLayoutIndicator.setVisibility(View.INVISIBLE);
        } else {
            // A new paging layout manager is attached on each refresh so the grid starts again
            // from the first page.
            PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2, 4, 1);
            pagerGridLayoutManager.setOnPageChangeListener(this);
            gridView.setLayoutManager(pagerGridLayoutManager);
            giftLayoutIndicator.setVisibility(View.VISIBLE);
            giftLayoutIndicator.setIndicator((int) Math.ceil(giftAdapter.getGifts().size() / 8.0f),
                    this.themeStyle == 1 ? R.drawable.shape_indicator_present_33cccccc : R.drawable.shape_indicator_present_cccccc,
                    R.drawable.shape_indicator_present_purple);
            giftAdapter.setSelectedPosition(0);
            this.selectedGift = giftAdapter.getGifts().get(0);
            // Outside the noble tab a leftover "all" quantity is turned back into 1, since that
            // option only exists there.
            if (!this.nobleMode && this.giftNumber == -1) {
                this.setGiftNumber(1);
            }
            if (isBagGift(this.selectedGift)) {
                this.setGiftNumber(1);
                giftNumberLayout.setEnabled(false);
            } else {
                giftNumberLayout.setEnabled(true);
            }
        }
    }

    /**
     * Read once in init to hide the magic tab; see setMagicHidden.
     */
    private boolean magicHidden;

    /**
     * The first call requests the magic list and builds the adapter with an 8-per-page layout. A
     * failure with no data closes the dialog with a toast. Later calls reuse the adapter and only
     * reset the indicator.
     */
    private void loadMagicList() {
        rvMagic.setVisibility(View.VISIBLE);
        if (magicAdapter == null) {
            disposables.add(MagicModel.get().getRemoteMagicList()
                    .subscribe((magicInfos, throwable) -> {
                        if (!CollectionUtils.isEmpty(magicInfos)) {
                            magicAdapter = new MagicAdapter(context, magicInfos, themeStyle);
                            rvMagic.setAdapter(magicAdapter);
                            rvMagic.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2,
                                    4, 1);
                            pagerGridLayoutManager.setOnPageChangeListener(this);
                            // This paging manager replaces the linear one set just above, so the
                            // magic list pages the same way as the gift grid.
                            rvMagic.setLayoutManager(pagerGridLayoutManager);
                            giftLayoutIndicator.setIndicator((int) Math.ceil(magicAdapter.getItemCount() / 8.0f),
                                    R.drawable.shape_indicator_present_cccccc,
                                    R.drawable.shape_indicator_present_purple);
                        } else if (throwable != null) {
                            this.dismiss();
                            Toast.makeText(context, ResourceUtils.getString(R.string.avroom_gift_giftdialog_03), Toast.LENGTH_SHORT).show();
                        }
                    }));
        } else {
            giftLayoutIndicator.setIndicator((int) Math.ceil(magicAdapter.getItemCount() / 8.0f),
                    R.drawable.shape_indicator_present_cccccc,
                    R.drawable.shape_indicator_present_purple);
        }
    }

    /**
     * Needs targetUid > 0 and a loaded magic list even in the multi-member path. One chosen member
     * uses the single-target call; several use the batch call.
     */
    private void sendMagic() {
        if (targetUid <= 0L || magicAdapter == null) return;
        MagicInfo selectedMagic = magicAdapter.getSelectedMagic();
        if (singleTarget) {
            MicMemberInfo roomQueueInfo = new MicMemberInfo();
            roomQueueInfo.setUid(targetUid);
            sendMagicToMember(selectedMagic, roomQueueInfo);
        } else {
            if (roomMembers.size() == 0) {
                Toast.makeText(context, ResourceUtils.getString(R.string.avroom_gift_giftdialog_04), Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            if (selectedMembers.size() == 0) {
                Toast.makeText(context, ResourceUtils.getString(R.string.avroom_gift_giftdialog_05), Toast.LENGTH_SHORT).show();
            } else if (selectedMembers.size() == 1) {
                sendMagicToMember(selectedMagic, selectedMembers.get(0));
            } else {
                sendMagicToMembers(selectedMagic, selectedMembers, selectedMembers.size() == roomMembers.size());
            }

        }
    }

    /**
     * On success the local balance is lowered by the magic's price, then a room message is built
     * from the server reply and sent; handleMagicSendResult handles the outcome.
     */
    private void sendMagicToMember(MagicInfo magicInfo, MicMemberInfo roomQueueInfo) {
        Disposable disposable = MagicModel.get().sendMagic(magicInfo.getMagicId(),
                    roomQueueInfo.getUid())
                    .doOnError(new NetErrorConsumer(true))
                    .subscribe((magicReceivedInfo, throwable12) -> {
                        if (magicReceivedInfo != null) {
                            PayModel.get().minusGold((int) magicInfo.getPrice());
                            MagicModel.get().sendSingleMagicMessage(magicReceivedInfo)
                                    .subscribe(this::handleMagicSendResult);
                        }
                    });
        disposables.add(disposable);
    }

    /**
     * One batch request for all uids. The local balance drops by price × members, for example 100
     * × 3 = 300. When every mic member is chosen, one multi message is sent; otherwise one single
     * message per member.
     */
    private void sendMagicToMembers(MagicInfo magicInfo, List<MicMemberInfo> members, boolean allMembers) {
        if (members == null || members.size() == 0) return;
        List<Long> targetUids = new ArrayList<>();
        for (MicMemberInfo member : members) {
            targetUids.add(member.getUid());
        }
        Disposable disposable = MagicModel.get().sendAllMicMagic(magicInfo.getMagicId(),
                targetUids)
                .doOnError(new NetErrorConsumer(true))
                .subscribe((magicReceivedInfo, throwable) -> {
                    if (magicReceivedInfo != null) {
                        PayModel.get().minusGold((int) magicInfo.getPrice() * members.size());
                        if (allMembers) {
                            MagicModel.get().sendMultiMagicMessage(magicReceivedInfo)
                                    .subscribe(this::handleMagicSendResult);
                        } else {
                            // Each member gets a copy of the shared reply with only the target uid
                            // and nick replaced, so every recipient gets its own room message.
                            for (MicMemberInfo member : members) {
                                MagicReceivedInfo memberReceivedMagic = new MagicReceivedInfo();
                                memberReceivedMagic.setUid(magicReceivedInfo.getUid());
                                memberReceivedMagic.setNumber(magicReceivedInfo.getNumber());
                                memberReceivedMagic.setTargetUid(member.getUid());
                                memberReceivedMagic.setTargetNick(member.getNick());
                                memberReceivedMagic.setNick(magicReceivedInfo.getNick());
                                memberReceivedMagic.setMagicId(magicReceivedInfo.getMagicId());
                                memberReceivedMagic.setAvatar(magicReceivedInfo.getAvatar());
                                memberReceivedMagic.setPathAnim(magicReceivedInfo.getPathAnim());
                                memberReceivedMagic.setExplodeAnim(magicReceivedInfo.getExplodeAnim());
                                memberReceivedMagic.setNeedShowExplodeEffect(magicReceivedInfo
                                        .isNeedShowExplode());
                                memberReceivedMagic.setPosition(magicReceivedInfo.getPosition());
                                memberReceivedMagic.setGiftValueVos(magicReceivedInfo.getGiftValueVos());
                                memberReceivedMagic.setCurrentTime(magicReceivedInfo.getCurrentTime());
                                MagicModel.get().sendSingleMagicMessage(memberReceivedMagic)
                                        .subscribe(this::handleMagicSendResult);
                            }
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * On success the message goes into the local room list right away and the magic model is told
     * it was sent; otherwise the error's stack trace is printed.
     */
    private void handleMagicSendResult(ChatRoomMessage mCacheMessage, Throwable throwable) {
        if (mCacheMessage != null) {
            IMNetEaseManager.get().addMessagesImmediately(mCacheMessage);
            MagicModel.get().onSendRoomMessageSuccess(mCacheMessage);
        } else {
            throwable.printStackTrace();
        }
    }


    /**
     * Updates the label as well as the field: -1 shows the "all" text, any other value its number.
     * Then any open popup is closed.
     */
    private void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
        if (this.giftNumber == -1) {
            giftNumberText.setText(ResourceUtils.getString(R.string.avroom_gift_giftdialog_012));
        } else {
            giftNumberText.setText("" + this.giftNumber);
        }
        if (numberPopup != null) {
            numberPopup.dismiss();
        }
    }

    /**
     * The popup offset is -15 on the dark theme and 0 on the white one.
     */
    private void showNumberPopup() {
        numberPopup.showAtAnchorView(giftNumberLayout,
                1,
                0,
                0,
                this.themeStyle == 1 ? -15 : 0);
    }

    /**
     * Lowers the matching gift's count in the shown list by the event's count. At zero the gift is
     * removed and the first remaining one selected. The loop breaks right after, so the list is
     * never iterated after removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiftBagMsg(RecieveGiftBagMsgEvent event) {
        List<GiftInfo> gifts = giftAdapter.getGifts();
        for (GiftInfo gift : gifts) {
            if (gift.getGiftId() == event.getGiftId()) {
                int count = gift.getCount() - event.getCount();
                gift.setCount(count);
                if (count == 0) {
                    gifts.remove(gift);
                    if (!gifts.isEmpty()) {
                        giftAdapter.setSelectedPosition(0);
                        selectedGift = gifts.get(0);
                    }
                }
                break;
            }
        }
        giftAdapter.notifyDataSetChanged();
    }


    /**
     * Called when the wallet changes; rereads the cached wallet instead of using the event's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        WalletInfo currentWalletInfo = PayModel.get().getCurrentWalletInfo();
        if (currentWalletInfo != null) {
            textGold.setText(String.format(ResourceUtils.getString(R.string.avroom_gift_giftdialog_013), currentWalletInfo.getGoldNum()));
        }
    }

    /**
     * Serves both as an EventBus handler and as a direct call with null. An event of type 1 turns
     * the button off for good; the null check skips the update when the button is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVisiableFirstCharge(FirstChargeEvent event) {
        if (event != null && event.type == 1) {
            showFirstCharge = false;
        }
        if (btnFirstCharge != null)
            btnFirstCharge.setVisibility(showFirstCharge ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires the context passed to the constructor to be a BaseActivity.
     */
    public void showUnsupportedToast() {
        ((BaseActivity) context).toast(ResourceUtils.getString(R.string.avroom_gift_giftdialog_014));
    }

    /**
     * Event code 36 is the only one handled; it shows the toast, which needs a BaseActivity
     * context.
     */
    private void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent.getEvent() == 36) {
            showUnsupportedToast();
        }
    }

    /**
     * giftNum is already resolved from "all". giftMessage is null when the gift takes no message.
     * isBackpackGift is true only from the noble tab. toAll is true only when every listed mic
     * member was chosen.
     */
    public interface GiftSendListener {
        void onSendGiftBtnClick(GiftInfo giftInfo,
                                List<MicMemberInfo> target,
                                int giftNum,
                                String giftMessage,
                                boolean isBackpackGift,
                                boolean toAll);
    }
}
