/*
 * Shows a list of search results for either users or rooms and reacts to taps on them. A host
 * creates it through newInstance, and initiate copies those arguments into type and fromType
 * before building the adapter, so both values stay fixed for the fragment's life. Searches go out
 * through searchRooms to the attached SearchPresenter, which reports results back through update;
 * the room-record callbacks of ISearchView do nothing here. Row taps open a profile or a room,
 * while taps on a child view inside a row go to showInviteDialog, which acts only when fromType is
 * 5.
 */
package com.minevo.doudou.module_hall.hall.fragment;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.widget.MessageView;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.module_hall.hall.activity.HallSearchActivity;
import com.minevo.doudou.ui.search.SearchAdapter;
import com.minevo.doudou.user.UserInfoActivity;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.room.bean.RoomHistoryInfo;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_core.search.ISearchView;
import com.minevo.xchat_android_core.search.SearchPresenter;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_core.utils.net.BeanObserver;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

@CreatePresenter(SearchPresenter.class)
public class SearchDetailFragment extends BaseMvpFragment<ISearchView, SearchPresenter> implements ISearchView {
    private RecyclerView recyclerView;
    private SearchAdapter adapter;

    private int type; // 2 为用户，其余为房间

    private int fromType; // 为 5 时点击条目弹出邀请入厅对话框


    /**
     * Must run after onFindViews has set recyclerView and after type and fromType are read,
     * because the adapter receives both values when it is built and the click handlers read type
     * when a row is tapped.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new SearchAdapter(type, fromType);
        // A tap on a child view passes the row's uid as text, plus its avatar and nick;
        // showInviteDialog turns the uid back into a long.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            List<SearchRoomInfo> list = baseQuickAdapter.getData();
            SearchRoomInfo info = list.get(i);
            showInviteDialog(""+info.getUid(), info.getAvatar(), info.getNick());
        });

        // With type 2 the row's uid is treated as a user and opens the profile screen; any other
        // type treats the same uid as a room, records a statistics event and enters that room.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            SearchRoomInfo info = (SearchRoomInfo) baseQuickAdapter.getItem(i);
            if (type == 2) {
                UserInfoActivity.Launcher.start(mContext, info.getUid());
                return;
            }

            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SEARCH_INTO_RESULT_ROOM_CLICK, ResourceUtils.getString(R.string.hall_fragment_searchdetailfragment_01));
            AVRoomActivity.start(mContext, info.getUid());
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Both values go into the argument bundle rather than fields so that initiate can read them
     * back, including after Android recreates the fragment from its saved arguments.
     */
    public static SearchDetailFragment newInstance(int type, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("fromType", fromType);
        SearchDetailFragment fragment = new SearchDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * May be called before initiate; while adapter is still null there is nothing to clear and the
     * call returns.
     */
    public void clearData() {
        if (adapter == null) {
            return;
        }

        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initiate() {
        // Without arguments both fields stay 0, which means room mode and no invite dialog.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            fromType = getArguments().getInt("fromType");
        }

        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_detail;
    }

    @Override
    public void onFindViews() {

        recyclerView = mView.findViewById(com.vele.ananplay.R.id.recycler_view);
    }

    @Override
    public void onSetListener() {

    }

    /**
     * Results arrive later in update, which replaces the whole list, so a page after the first
     * does not append to the rows already shown.
     */
    public void searchRooms(String key,int page) {
        getMvpPresenter()  .searchRooms(key,page);
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * A null or empty list clears the rows and shows the no-data state; a non-empty list hides any
     * status view and replaces all rows, so a 3-item result after a 10-item one leaves exactly 3
     * rows.
     */
    @Override
    public void update(List<SearchRoomInfo> list) {
        if (list != null && list.size() > 0) {
            hideStatus();
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setNewData(null);
            showNoData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getInRoomRecordSuccess(List<RoomHistoryInfo> roomHistoryInfoList) {

    }

    @Override
    public void getInRoomRecordFail(String error) {

    }

    @Override
    public void deleteInRoomRecordSuccess() {

    }

    @Override
    public void deleteInRoomRecordFail(String error) {

    }

    /**
     * Does nothing unless fromType is 5. A null nick becomes an empty string so the highlighted
     * name segment can still be appended.
     */
    public void showInviteDialog(String roomUid, String avatar, String nick) {
        if (fromType == 5) {
            if (nick == null) {
                nick = "";
            }
            // The parsed uid is captured by the onOk callback below and is the value passed to
            // inviteMember.
            long uid = ParseUtil.parseLong(roomUid);

            // The message alternates plain resource text with two segments in the app colour: the
            // invited user's nick and the current hall name from HallManager.
            MessageView.SpanBuilder spanBuilder = new MessageView.SpanBuilder(null);
            spanBuilder.appendText(ResourceUtils.getString(R.string.hall_fragment_searchdetailfragment_02));
            spanBuilder.appendSpan(nick, new ForegroundColorSpan(getResources().getColor(R.color.appColor)));
            spanBuilder.appendText(ResourceUtils.getString(R.string.hall_fragment_searchdetailfragment_03));
            spanBuilder.appendSpan(HallManager.get().getHallName(), new ForegroundColorSpan(getResources().getColor(R.color.appColor)));
            spanBuilder.appendText(ResourceUtils.getString(R.string.hall_fragment_searchdetailfragment_04));

            getDialogManager().showOkCancelDialog(spanBuilder.build(), ResourceUtils.getString(R.string.hall_fragment_searchdetailfragment_05),
                    ResourceUtils.getString(R.string.hall_fragment_searchdetailfragment_06),
                    true, new ConfirmDialog.ConfirmDialogListener2() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOk() {
                            // The request is tied to the host's lifecycle through a cast to
                            // HallSearchActivity, so this path expects that activity as host; the
                            // server's reply or error text is shown as a toast either way.
                            HallModel.get().
                                    inviteMember(uid)
                                    .compose(RxHelper.bindActivity(((HallSearchActivity) getActivity())))
                                    .subscribe(new BeanObserver<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            toast(data);
                                        }

                                        @Override
                                        public void onErrorMsg(String msg) {
                                            toast(msg);
                                        }
                                    });
                        }
                    });
        }
    }
}
