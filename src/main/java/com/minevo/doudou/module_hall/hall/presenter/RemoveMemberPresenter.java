/*
 * Builds a coloured title for member removal and sends the request that removes a user from the
 * hall, showing the reply as a toast and a failure as a warning on the HallDetailView. The title
 * builder uses the same index layout as the one in ModuleHallPresenter but reads its own string
 * resources.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.hall.contract.HallDetailView;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class RemoveMemberPresenter extends BaseMvpPresenter<HallDetailView> {

    // type 2: title in app colour, then suffix; type 3: two-character prefix, title in app colour, suffix
    public SpannableString buildTitleSpan(Context ctx, int clanOrGroupManagerType, String tiltle) {
        // For types other than 2 and 3 the text stays empty and no span is set. Otherwise tiltle
        // must not be null, since its length is read.
        String checkTxt = "";
        if (clanOrGroupManagerType == 2) {
            checkTxt = tiltle + ResourceUtils.getString(R.string.hall_presenter_removememberpresenter_01);
        } else if (clanOrGroupManagerType == 3) {
            checkTxt = ResourceUtils.getString(R.string.hall_presenter_removememberpresenter_02) + tiltle + ResourceUtils.getString(R.string.hall_presenter_removememberpresenter_03);
        }
        SpannableString spannableString = new SpannableString(checkTxt);
        ForegroundColorSpan fcspan333 = new ForegroundColorSpan(ContextCompat.getColor(ctx,R.color.color_333333));
        ForegroundColorSpan fcspanOx = new ForegroundColorSpan(ContextCompat.getColor(ctx,R.color.appColor));
        if (clanOrGroupManagerType == 2) {
            // Example: title "Ab" and a three-character suffix give app colour on 0 to 2 and
            // color_333333 on 2 to 5.
            spannableString.setSpan(fcspanOx, 0, tiltle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fcspan333, tiltle.length(), checkTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (clanOrGroupManagerType == 3) {
            // Index 2 must match the length of the prefix resource. A new span is created for the
            // tail because setting fcspan333 a second time would only move its earlier range.
            spannableString.setSpan(fcspan333, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fcspanOx, 2, tiltle.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx,R.color.color_333333)), tiltle.length() + 2, checkTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public void removeMember(long targetUid) {
        // Only targetUid is sent; this request does not name the hall.
        HallModel.get().removeFromHall(targetUid).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                getMvpView().showToast(s);
            }

            @Override
            public void onError(Throwable e) {
                if (null == getMvpView())
                {
                    return;
                }
                getMvpView().showWarning(e.getMessage());
            }
        });
    }
}
