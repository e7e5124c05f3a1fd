/*
 * A bottom-sheet "more" menu for the current audio room that builds its entries from the role and
 * state in AvRoomDataManager and hides or wires each one. onCreate inflates the layout, runs
 * initViews to find views, set visibility and attach click handlers, sizes the window, and then
 * calls loadRoomBackgrounds to fill the theme grid. The theme grid and the wait-queue entry send
 * requests through the core models and dismiss the sheet on success. Requests started by the
 * background list and the theme items go into one CompositeDisposable, which onStop disposes.
 */
package com.minevo.doudou.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomThemeAdapter;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.ui.widget.LoadingDialog;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.manager.AudioEngineManager;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class RoomMoreDialog extends BottomSheetDialog {

    /**
     * Grid of usable backgrounds; it stays hidden behind menuLayout until the theme entry is
     * tapped.
     */
    private RecyclerView themeRecyclerView;
    private RoomThemeAdapter themeAdapter;
    private LinearLayout menuLayout;
    private TextView remoteMuteView;
    private TextView themeView;
    private TextView waitQueueMicView;
    private TextView timeView;
    private TextView giftValueView;
    /**
     * Collects the background-list and theme requests so onStop can cancel them together; it is
     * set to null after disposal.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Shared by both theme-item requests: it is created on subscribe and dismissed and cleared
     * after the request ends.
     */
    private LoadingDialog loadingDialog;

    public RoomMoreDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    /**
     * The label and icon show the action a tap will take: an open queue shows the "close" icon,
     * matching the click handler, which closes an open queue.
     */
    private void updateWaitQueueMicView(boolean isOpenQueue) {

        if (isOpenQueue) {
            waitQueueMicView.setText(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_07));
            waitQueueMicView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wait_queue_mic_close, 0, 0);

        } else {
            waitQueueMicView.setText(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_08));
            waitQueueMicView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wait_queue_mic_open, 0, 0);
        }


    }

    //加载房间背景
    private void loadRoomBackgrounds() {
        // With no current room there is no owner uid to query, so the grid is left empty.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        String uid = AvRoomDataManager.get().mCurrentRoomInfo.getUid() + "";

        Disposable disposable = BackgroundModel.get().getBgListCanUse(uid)
                .compose(RxHelper.<List<BgInfo>>handleBeanData())
                .subscribe(bgInfos -> {
                    // An empty BgInfo is appended as the last cell, which the item click handler
                    // treats as the shortcut to the decoration store.
                    bgInfos.add(new BgInfo());
                    // themeAdapter must already exist, so this runs only after initViews.
                    themeAdapter.setNewData(bgInfos);
                }, new NetErrorConsumer(true));

        disposables.add(disposable);
    }

    private GiftValueListener giftValueListener;

    public void setGiftValueListener(GiftValueListener giftValueListener) {
        this.giftValueListener = giftValueListener;
    }

    /**
     * The view is hidden first, so it stays gone for non-managers and in special mode, and is
     * shown only for managers outside special mode.
     */
    private void updateGiftValueView() {
        giftValueView.setVisibility(View.GONE);
        if (AvRoomDataManager.get().isManager() && !AvRoomDataManager.get().isSpecialMode()) {
            giftValueView.setVisibility(View.VISIBLE);
            boolean isShowGiftValue = AvRoomDataManager.get().isShowGiftValue();
            // The current show-gift-value flag picks the opposite action's icon and text, so the
            // label names what a tap will do.
            giftValueView.setCompoundDrawablesWithIntrinsicBounds(0, isShowGiftValue ? R.drawable.ic_room_more_gift_value_close : R.drawable.ic_room_more_gift_value_open, 0, 0);
            giftValueView.setText(ResourceUtils.getString(isShowGiftValue ? R.string.avroom_widget_roommoredialog_011 : R.string.avroom_widget_roommoredialog_012));
            giftValueView.setOnClickListener(v -> {
                // The sheet closes only when a listener is set; with none, a tap does nothing.
                if (null != giftValueListener) {
                    giftValueListener.onGiftValueClick();
                    dismiss();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // Captured once here; the wait-queue click reads this snapshot rather than refetching the
        // room.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        themeRecyclerView = (RecyclerView) findViewById(com.vele.ananplay.R.id.recyclerView);
        menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
        remoteMuteView = (TextView) findViewById(R.id.tv_remote_mute);
        themeView = (TextView) findViewById(R.id.tv_theme);
        waitQueueMicView = (TextView) findViewById(R.id.tv_wait_queue_mic);
        boolean isManager = AvRoomDataManager.get().isManager();
        // Only managers see the theme entry, so only they can reach the background grid.
        themeView.setVisibility(isManager ? View.VISIBLE : View.GONE);

        giftValueView = (TextView) findViewById(R.id.tv_gift_value);
        updateGiftValueView();
        // Five backgrounds per row.
        themeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        themeAdapter = new RoomThemeAdapter(R.layout.item_room_theme, 1);
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last position is the empty cell added in loadRoomBackgrounds. For example, three
            // backgrounds give a list of four, so position 3 opens the decoration store at tab
            // index 2.
            if (position == adapter.getData().size() - 1) {
                DecorationStoreActivity.startWithPosition(getContext(), AuthModel.get().getCurrentUid(), 2);
                dismiss();
            } else {
                // An item already in use is cancelled; any other item is applied.
                if (themeAdapter.getData().get(position).isUsed()) {//取消显示
                    Disposable disposable = BackgroundModel.get()
                            .cancelBg("" + AvRoomDataManager.get().mCurrentRoomInfo.getUid(), "" + themeAdapter.getData().get(position).getId())
                            .flatMap(response -> {
                                if (response.isSuccess()) {
                                    return Single.just(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_01));
                                } else {
                                    // A non-success response becomes an error, so the sheet stays
                                    // open and the server message goes to the error handling.
                                    return Single.error(new Throwable(response.getMessage()));
                                }
                            })
                            .doOnSubscribe(subscription -> {
                                loadingDialog= new LoadingDialog(getContext());
                                loadingDialog.show();
                            })
                            .doAfterTerminate(() -> {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            })
                            .doOnError(new NetErrorConsumer(true))
                            .subscribe(data -> {
                                dismiss();
                            }, throwable -> {
                            });

                    disposables.add(disposable);

                } else {
                    // This applies the chosen background and, on success, closes the sheet the
                    // same way the cancel branch does.
                    Disposable disposable = BackgroundModel.get()
                            .userBg("" + AvRoomDataManager.get().mCurrentRoomInfo.getUid(), "" + themeAdapter.getData().get(position).getId())
                            .flatMap(response -> {
                                if (response.isSuccess()) {
                                    return Single.just(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_02));
                                } else {
                                    return Single.error(new Throwable(response.getMessage()));
                                }
                            })
                            .doOnSubscribe(subscription -> {
                                loadingDialog= new LoadingDialog(getContext());
                                loadingDialog.show();
                            })
                            .doAfterTerminate(() -> {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            })
                            .subscribe(data -> {
                                dismiss();
                            }, new NetErrorConsumer(true));

                    disposables.add(disposable);
                }

            }

        });
        themeRecyclerView.setAdapter(themeAdapter);
        // Swaps the menu for the background grid inside the same sheet.
        findViewById(R.id.tv_theme).setOnClickListener(v -> {
            menuLayout.setVisibility(View.GONE);
            themeRecyclerView.setVisibility(View.VISIBLE);
        });

        timeView = findViewById(R.id.tv_time);
        // The room clock entry is offered only when isOwnerOnMic is true.
        timeView.setVisibility(AvRoomDataManager.get().isOwnerOnMic() ? View.VISIBLE : View.GONE);
        timeView.setOnClickListener(v -> {
            new RoomClockDialog(getContext()).show();
            dismiss();
        });

        remoteMuteView.setOnClickListener(v -> {
            // The engine flag is flipped first, and the label is then redrawn from the engine's
            // new value, so the view follows the engine state.
            AudioEngineManager.get().setRemoteMute(!AudioEngineManager.get().isRemoteMute);
            updateRemoteMuteView(AudioEngineManager.get().isRemoteMute);
        });
        if (isManager) {
            waitQueueMicView.setVisibility(View.VISIBLE);
            waitQueueMicView.setOnClickListener(v -> {
                // Without a room snapshot there is no room id to send.
                if (roomInfo == null) return;
                Single<String> request;
                // An open queue is closed and a closed queue is opened. The toast runs in
                // doOnSuccess, before the subscriber dismisses the sheet.
                if (roomInfo.isOpenQueueWaitingMode()) {
                    StatUtil.onEvent("room_startlineup ", ResourceUtils.getString(R.string.avroom_widget_roommoredialog_03));
                    request = AvRoomModel.get().closeWaitQueue(roomInfo.getRoomId()).doOnSuccess(s -> ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_04)));
                } else {
                    StatUtil.onEvent("room_endlineup ", ResourceUtils.getString(R.string.avroom_widget_roommoredialog_05));
                    request = AvRoomModel.get().openWaitQueue(roomInfo.getRoomId()).doOnSuccess(s -> ToastUtils.show(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_06)));
                }
                request
                        .subscribe((Consumer<String>) s -> dismiss(), new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // On failure the sheet stays open and the error message is
                                // toasted.
                                ToastUtils.show(throwable.getMessage());
                            }
                        });
            });

            // The entry's initial label is set only when a room snapshot exists.
            if (roomInfo != null) {
                updateWaitQueueMicView(roomInfo.isOpenQueueWaitingMode());
            }

        }

    }

    public void updateRemoteMuteView(boolean isMute) {
        if (isMute) {
            remoteMuteView.setText(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_09));
            remoteMuteView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_remote_mute_open, 0, 0);
        } else {
            remoteMuteView.setText(ResourceUtils.getString(R.string.avroom_widget_roommoredialog_010));
            remoteMuteView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_remote_mute_close, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because every findViewById there depends on
        // it.
        setContentView(R.layout.dialog_room_more);
        setCanceledOnTouchOutside(true);
        initViews();

        getBehavior().setSkipCollapsed(false);
        // With auto peek height the sheet opens at its natural content height, and
        // setSkipCollapsed(false) keeps that collapsed state available.
        getBehavior().setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A full-window sheet with no dim (setDimAmount(0)) leaves the room behind it fully
        // visible.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0f);

        // Loaded last so that themeAdapter, created in initViews, is ready to receive the list.
        loadRoomBackgrounds();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check keeps a second onStop from disposing twice.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Implemented by the host to react to the gift-value toggle; the dialog itself does not change
     * the flag.
     */
    public interface GiftValueListener {
        void onGiftValueClick();
    }
}
