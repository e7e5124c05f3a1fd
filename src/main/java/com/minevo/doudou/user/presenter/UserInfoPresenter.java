package com.minevo.doudou.user.presenter;

import android.text.TextUtils;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.user.view.UserInfoView;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.praise.PraiseModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ToastUtils;

/**
 * Loads a profile (the user, whether I follow them, the room they are in) and follows or unfollows
 * them.
 */
public class UserInfoPresenter extends BaseMvpPresenter<UserInfoView> {

    /**
     * Last room lookup result: null when the request failed, was not successful or returned no
     * data.
     */
    private RoomInfo roomInfo;
    /**
     * False until a follow-state answer or a successful follow change arrives.
     */
    private boolean followed;

    public void loadUserInfo(long userId) {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindToLifecycle())
                .subscribe((userInfo, throwable) -> {
                    // The view may be gone before the reply arrives; the follow lookup is then
                    // skipped as well.
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        ToastUtils.show(throwable.getMessage());
                        return;
                    }
                    getMvpView().updateUserInfo(userInfo);
                    // Must stay after the null-view check, since playCarEffect calls the view
                    // without checking it.
                    playCarEffect(userInfo);
                    long myUid = AuthModel.get().getCurrentUid();
                    // My own profile never queries the follow state.
                    if (userId == myUid) {
                        getMvpView().showEditMode();
                    } else {
                        loadFollowState(myUid, userId);
                    }
                });
    }

    private void playCarEffect(UserInfo userInfo) {
        if (userInfo.getCarInfo() != null && !TextUtils.isEmpty(userInfo.getCarInfo().getEffect())) {
            getMvpView().playSvga(userInfo.getCarInfo().getEffect());
        }
    }

    private void loadFollowState(long myUid, long userId) {
        PraiseModel.get().isPraised(myUid, userId)
                .compose(bindToLifecycle())
                .subscribe((liked, throwable) -> {
                    // A failed lookup or a null answer counts as not followed, because
                    // Boolean.TRUE.equals(null) is false.
                    followed = throwable == null && Boolean.TRUE.equals(liked);
                    if (getMvpView() != null) {
                        getMvpView().updateAttentionState(followed);
                    }
                });
    }

    public void loadRoomInfo(long userId) {
        AvRoomModel.get().getUserRoom(userId)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    // Stored before the view check, so getRoomInfo holds the latest answer even
                    // after the view is gone.
                    roomInfo = throwable == null && result != null && result.isSuccess() ? result.getData() : null;
                    if (getMvpView() == null) {
                        return;
                    }
                    // A room that is found but not valid still hides the button.
                    if (roomInfo != null && roomInfo.isValid()) {
                        getMvpView().showFindHimButton();
                    } else {
                        getMvpView().hideFindHimButton();
                    }
                });
    }

    /** Follows (true) or unfollows (false) the user; the view is told the new state on success. */
    public void changeAttention(long userId, boolean follow) {
        PraiseModel.get().praise(userId, follow)
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    // On failure, followed keeps its previous value and the view is not told.
                    if (throwable != null) {
                        ToastUtils.show(throwable.getMessage());
                        return;
                    }
                    // Taken from the request argument; the reply value s is not read.
                    followed = follow;
                    if (getMvpView() != null) {
                        getMvpView().onFollowResult(follow);
                    }
                });
    }

    /** The room the user was found in, or null. */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isFollowed() {
        return followed;
    }
}
