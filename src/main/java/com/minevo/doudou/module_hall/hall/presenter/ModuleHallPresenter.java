/*
 * Backs the main hall screen: joining, quitting and removing members, paged member lists for a
 * hall or a clan, the signed-in user's usable permissions, and coloured hint and title texts. Each
 * network call goes through HallModel, is composed with bindToLifecycle, and hands its result or
 * error message to the MemberView. The user id comes from AuthModel and the role type from
 * HallManager, both read at call time. The two text builders keep no state and read colours
 * through the given Context.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.widget.MessageView;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.MemberView;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ModuleHallPresenter extends BaseMvpPresenter<MemberView> {
    public void applyJoinHall(long targetUid) {
        HallModel.get().applyJoinHall(targetUid).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                getMvpView().showTitle(s);
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().showMessage(e.getMessage());
            }
        });
    }


    public void loadClanMembers(long hallId, int page, int size, boolean isRefresh) {
        // page and size go to the model unchanged; isRefresh is not sent and is only forwarded to
        // updateMember with the result.
        HallModel.get().getClanAllMembers(hallId, page, size).compose(bindToLifecycle())
                .doOnError((e) -> {
                    if (null == getMvpView()) return;
                    getMvpView().showTip(e.getMessage());
                }).subscribe((information) -> {
                    if (null == getMvpView()) return;
            getMvpView().updateMember(information, isRefresh);
        }, (e) -> {
        });
    }

    public CharSequence buildHintText(Context context) {
        // The span builder is given null. The middle text is tinted with the app colour, while the
        // text before and after it keeps the default colour.
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(null);
        builder.appendText(ResourceUtils.getString(R.string.hall_presenter_modulehallpresenter_01));
        builder.appendSpan(ResourceUtils.getString(R.string.hall_presenter_modulehallpresenter_02), new ForegroundColorSpan(ContextCompat.getColor(context,R.color.appColor)));
        builder.appendText(ResourceUtils.getString(R.string.hall_presenter_modulehallpresenter_03));
        return builder.build();
    }

    public void loadOwnAuths() {
        HallModel.get().getHallAuths(AuthModel.get().getCurrentUid(), HallManager.get().getRoleType()).compose(bindToLifecycle()).subscribe(new SingleObserver<List<AuthInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<AuthInfo> authInfos) {

                // keep only auths the user owns and the app can handle
                List<AuthInfo> authInfoList = new ArrayList<>();
                // These are the codes the app can act on; an entry whose code is not in this list
                // is dropped even if the user owns it.
                List<String> canHanderlAuthList = AuthInfo.canHandleAuth();
                for (AuthInfo a : authInfos) {
                    // Null entries are skipped so one bad item does not stop the loop. Example: a
                    // null, an owned entry with an unknown code and an owned entry with a known
                    // code leave a list of one.
                    if (null == a) continue;
                    if (!canHanderlAuthList.contains(a.getCode())) continue;
                    if (!a.isOwnAuth()) continue;
                    authInfoList.add(a);
                }
                getMvpView().showAuthList(authInfoList);
            }

            @Override
            public void onError(Throwable e) {
                if (null == getMvpView()) return;
                getMvpView().showHallMsg(e.getMessage());
            }
        });
    }

    public void loadAllMembers(long hallId, int page, int size, boolean isRefresh) {
        // This follows the same flow as loadClanMembers but calls the hall member endpoint, and
        // the empty error consumer again absorbs the error after doOnError has shown it.
        HallModel.get().getHallAllMembers(hallId, page, size).compose(bindToLifecycle())
                .doOnError((e) -> {
                    if (null == getMvpView()) return;
                    getMvpView().showTip(e.getMessage());
                }).subscribe((information) -> {
            if (null == getMvpView()) return;
            getMvpView().updateMember(information, isRefresh);
        }, (e) -> {
        });
    }

    // type 2: title in app colour, then suffix; type 3: two-character prefix, title in app colour, suffix
    public SpannableString buildTitleSpan(Context ctx, int clanOrGroupManagerType, String tiltle) {
        // For any type other than 2 or 3 the text stays empty and no span is set, so an empty
        // SpannableString comes back. For 2 and 3, tiltle must not be null because its length is
        // read.
        String checkTxt = "";
        if (clanOrGroupManagerType == 2) {
            checkTxt = tiltle + ResourceUtils.getString(R.string.hall_presenter_modulehallpresenter_04);
        } else if (clanOrGroupManagerType == 3) {
            checkTxt = ResourceUtils.getString(R.string.hall_presenter_modulehallpresenter_05) + tiltle + ResourceUtils.getString(R.string.hall_presenter_modulehallpresenter_06);
        }
        SpannableString spannableString = new SpannableString(checkTxt);
        ForegroundColorSpan fcspan333 = new ForegroundColorSpan(ContextCompat.getColor(ctx,R.color.color_333333));
        ForegroundColorSpan fcspanOx = new ForegroundColorSpan(ContextCompat.getColor(ctx,R.color.appColor));
        if (clanOrGroupManagerType == 2) {
            // Example: title "Ab" and a four-character suffix give app colour on 0 to 2 and
            // color_333333 on 2 to 6.
            spannableString.setSpan(fcspanOx, 0, tiltle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fcspan333, tiltle.length(), checkTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (clanOrGroupManagerType == 3) {
            // The fixed index 2 must equal the length of the prefix resource. With a title of
            // length 3, color_333333 covers 0 to 2, app colour 2 to 5, and color_333333 again 5 to
            // the end.
            spannableString.setSpan(fcspan333, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fcspanOx, 2, tiltle.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A new span object is needed here because setting a span instance that is already
            // attached only moves it, which would take the grey off the prefix.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx,R.color.color_333333)), tiltle.length() + 2, checkTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public void quitHall() {
        HallModel.get().quit(AuthModel.get().getCurrentUid()).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                getMvpView().showNotice(s);
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().showMemberName(e.getMessage());
            }
        });
    }

    public void removeMember(long targetUid) {
        HallModel.get().removeFromHall(targetUid).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                getMvpView().showError(s);
            }

            @Override
            public void onError(Throwable e) {
                if (null == getMvpView()) return;
                getMvpView().showDesc(e.getMessage());
            }
        });
    }
}
