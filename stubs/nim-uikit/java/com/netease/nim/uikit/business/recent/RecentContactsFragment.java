// Stand-in for NIM UIKit (com.netease.nim.uikit.business.recent.RecentContactsFragment): the list of
// recent sessions (avatar or a grey default, name, last message, time, unread count), newest first, kept up to date
// from the SDK; taps and digests go through the RecentContactsCallback.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private static final String ARG_IN_ROOM = "inRoom";

    private final List<RecentContact> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Adapter adapter = new Adapter();
    private RecentContactsCallback callback;
    private boolean inRoom;

    private final Observer<List<RecentContact>> recentObserver = changed -> {
        for (RecentContact r : changed) {
            for (Iterator<RecentContact> it = items.iterator(); it.hasNext(); ) {
                RecentContact old = it.next();
                if (old.getContactId().equals(r.getContactId()) && old.getSessionType() == r.getSessionType()) it.remove();
            }
            items.add(r);
        }
        refresh();
    };

    private final Observer<RecentContact> deletedObserver = r -> {
        for (Iterator<RecentContact> it = items.iterator(); it.hasNext(); ) {
            RecentContact old = it.next();
            if (old.getContactId().equals(r.getContactId()) && old.getSessionType() == r.getSessionType()) it.remove();
        }
        refresh();
    };

    private final UserInfoObserver userInfoObserver = accounts -> adapter.notifyDataSetChanged();

    /** inRoom: the list is shown inside a voice room. */
    public static RecentContactsFragment newInstance(boolean inRoom) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IN_ROOM, inRoom);
        RecentContactsFragment fragment = new RecentContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inRoom = getArguments() != null && getArguments().getBoolean(ARG_IN_ROOM, false);
        registerObservers(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestMessages(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        handler.removeCallbacksAndMessages(null);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeRecentContact(recentObserver, register);
        observe.observeRecentContactDeleted(deletedObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
    }

    /** Loads the recent contacts again (delay: a moment later, so that quick changes load once). */
    public void requestMessages(boolean delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::load, delay ? 250 : 0);
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (code != 200 || result == null) return;
                items.clear();
                items.addAll(result);
                refresh();
                if (callback != null) callback.onRecentContactsLoaded();
            }
        });
    }

    private void refresh() {
        // Orders contacts by last-message time alone, newest first, whereas NIM UIKit's list also
        // puts contacts tagged as sticky ahead of all others.
        items.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        adapter.notifyDataSetChanged();
        int unread = 0;
        for (RecentContact r : items) unread += r.getUnreadCount();
        if (callback != null) callback.onUnreadCountChange(unread);
    }

    private String digestOf(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) return recent.getContent();
        if (recent.getMsgType() == MsgTypeEnum.tip) {
            String digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
            return digest != null ? digest : recent.getContent();
        }
        String digest = callback == null || recent.getAttachment() == null ? null
                : callback.getDigestOfAttachment(recent, recent.getAttachment());
        return digest != null ? digest : "";
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView digest;
        final TextView time;
        final TextView unread;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = ScreenUtil.dip2px(12);
            row.setPadding(pad, pad, pad, pad);
            avatar = new ImageView(context);
            int size = ScreenUtil.dip2px(44);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            digest = new TextView(context);
            digest.setSingleLine(true);
            texts.addView(name);
            texts.addView(digest);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(context);
            unread = new TextView(context);
            side.addView(time);
            side.addView(unread);
            row.addView(side);
        }

        void bind(RecentContact recent) {
            name.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
            digest.setText(digestOf(recent));
            time.setText(TimeUtil.getDateTimeString(recent.getTime(), "MM-dd HH:mm"));
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(Math.min(count, 99)));
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
            Drawable placeholder = new ColorDrawable(Color.LTGRAY); // the default avatar: one solid shape
            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(avatar).load(info.getAvatar()).placeholder(placeholder).error(placeholder).into(avatar);
            } else {
                avatar.setImageDrawable(placeholder);
            }
            itemView.setOnClickListener(v -> {
                if (callback != null) callback.onItemClick(recent);
            });
        }
    }
}
