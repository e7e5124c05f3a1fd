/*
 * Lets the user search by text and pick someone to invite from the current room. The screen is
 * started for a result through start(). Each edit of the search field sends
 * AvRoomModel.roomSearch, and the reply is shown through an RvDelegate around InviteSearchAdapter.
 * Tapping a result checks AvRoomDataManager: the user must be a member of the room's chat and not
 * on mic. Only then does the screen return the uid under "account" with result code 100 and close.
 */
package com.minevo.doudou.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.image.RvDelegate;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

public class InviteSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RvDelegate<SearchRoomInfo> listHelper;
    private InviteSearchAdapter adapter;

    /**
     * Request code 200 is what the caller's onActivityResult sees for this screen.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, InviteSearchActivity.class), 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_search);
        // Binding must come before initViews, which uses searchEdit and recyclerView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setHint(ResourceUtils.getString(R.string.ui_search_invitesearchactivity_01));
        adapter = new InviteSearchAdapter();
        // listHelper wraps the adapter, layout manager and recycler view; the text watcher feeds
        // data and the error state through it.
        RvDelegate.Builder<SearchRoomInfo> builder = new RvDelegate.Builder<>();
        builder.setAdapter(adapter);
        builder.setLayoutManager(new LinearLayoutManager(this));
        builder.setContext(this);
        builder.setRecyclerView(recyclerView);
        listHelper = builder.build();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SearchRoomInfo itemSearchRoomInfo = adapter.getItem(position);
            if (itemSearchRoomInfo == null) return;
            // Only users found among the current room's chat members can be picked; anyone else
            // gets the _03 toast.
            if (AvRoomDataManager.get().getChatRoomMember(String.valueOf(itemSearchRoomInfo.getUid())) != null) {
                //当前用户在麦上，件提示
                if (AvRoomDataManager.get().isOnMic(itemSearchRoomInfo.getUid())) {
                    ToastUtils.show(ResourceUtils.getString(R.string.ui_search_invitesearchactivity_02));
                } else {
                    // The uid goes back as a string extra "account" with result code 100, and the
                    // screen finishes.
                    Intent intent = new Intent();
                    intent.putExtra("account", String.valueOf(itemSearchRoomInfo.getUid()));
                    setResult(100, intent);
                    finish();
                }
            } else {
                ToastUtils.show(ResourceUtils.getString(R.string.ui_search_invitesearchactivity_03));
            }
        });
    }

    /**
     * Kept as a field so initViews can register it on searchEdit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        @SuppressLint("CheckResult")
        public void afterTextChanged(Editable s) {
            // Clearing the field empties the list with null data and sends no request.
            if (TextUtils.isEmpty(s)) {
                listHelper.setNewData(null);
                return;
            }
            String query = s.toString();
            // bindToLifecycle() ends the subscription with the activity. doOnError shows the error
            // state, and the empty error consumer in subscribe keeps the failure from reaching
            // RxJava's global error handler.
            AvRoomModel.get().roomSearch(query)
                    .compose(bindToLifecycle())
                    .doOnError(throwable -> listHelper.showError(true))
                    .subscribe(it -> {
                        // Stale replies are dropped. If "ab" is typed and then "abc", a late reply
                        // for "ab" no longer matches the field text and is ignored.
                        if (query.equals(searchEdit.getText().toString())) {
                            listHelper.setNewData(it);
                        }
                    }, throwable -> {
                    });
        }
    };

    /**
     * Closes without setting a result.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }

}
