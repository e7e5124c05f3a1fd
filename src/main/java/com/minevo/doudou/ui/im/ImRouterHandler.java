/*
 * Turns a numeric code plus a string parameter from an IM message into navigation to a screen.
 * routeImMessage and routeImAction use separate code tables; for example, code 2 enters a room in
 * the first but opens an H5 page in the second. Several action cases first make an asynchronous
 * request and navigate only inside its callback, so the context must still be able to start
 * activities when the result arrives. Unknown codes show a toast instead of navigating.
 */
package com.minevo.doudou.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.decoration.view.MyDecorationActivity;
import com.minevo.doudou.module_hall.hall.activity.ModuleHallActivity;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.radiodating.RadioDatingActivity;
import com.minevo.doudou.recommend.MyRecommendActivity;
import com.minevo.doudou.ui.login.BinderPhoneActivity;
import com.minevo.doudou.ui.setting.ModifyPwdActivity;
import com.minevo.doudou.ui.setting.VerifyPhoneActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.ui.withdraw.BinderAlipayActivity;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.room.box.GoldBoxHelper;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.utils.net.BeanObserver;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_core.withdraw.WithdrawModel;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 进入不同治室处理类
 * 
 */
public class ImRouterHandler {

    public static void routeImMessage(Context context, int code, String param){
        switch (code){
            case 1://金宝箱
                // Any param other than "1" makes this case do nothing, with no toast.
                if ("1".equals(param)) {
                    // When the box is hidden, a toast replaces opening GoldBoxActivity.
                    if (GoldBoxHelper.isHindBox()) {
                        ToastUtils.show(ResourceUtils.getString(R.string.ui_im_routerhandler_02));
                    } else {
                        GoldBoxActivity.STARTER.start(context);
                    }
                }
                break;
            case 2://进入房间
                // Long.parseLong throws NumberFormatException for a null or non-numeric param.
                AVRoomActivity.start(context, Long.parseLong(param));
                break;
            case 3://h5页面
                CommonWebViewActivity.start(context, param);
                break;
            // Codes other than 1, 2 and 3 only show a toast.
            default:
                ToastUtils.show(ResourceUtils.getString(R.string.ui_im_routerhandler_03));
                break;
        }
    }

    public static void routeImAction(Context context, int code, String param) {
        switch (code) {
            case 1:// 跳转指定房间
                AVRoomActivity.start(context, ParseUtil.toLong(param));
                break;
            case 2:// 跳转指定H5页面
                CommonWebViewActivity.start(context, param);
                break;
            // Codes 3 and 4 both open the wallet page.
            case 3:// 跳转指定钱包余额页面
                PageNavigator.openWalletPage(context);
                break;
            case 4:// 跳转指定钱包余额页面
                PageNavigator.openWalletPage(context);
                break;
            case 5:// 跳转充值页面
                ChargeActivity.startChargeActivity(context);
                break;
            case 6:// 跳转指定个人资料页
                PageNavigator.openUserInfoPage(context, ParseUtil.toLong(param));
                break;
            case 7:// 跳转指定装扮页
                // Codes 7, 8 and 12 share one rule and differ only in the tab index 0, 1 or 2. A
                // param of 0 opens the store for the current uid at that tab, and any other value
                // opens the user's own decorations at that tab. For example, code 8 with "0" opens
                // the store at position 1.
                if (ParseUtil.toInt(param) == 0) {
                    DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid());
                } else {
                    MyDecorationActivity.start(context, 0);
                }
                break;
            case 8:// 跳转指定装扮页
                if (ParseUtil.toInt(param) == 0) {
                    DecorationStoreActivity.startWithPosition(context, AuthModel.get().getCurrentUid(), 1);
                } else {
                    MyDecorationActivity.start(context, 1);
                }
                break;
            case 12:// 跳转指定装扮页
                if (ParseUtil.toInt(param) == 0) {
                    DecorationStoreActivity.startWithPosition(context, AuthModel.get().getCurrentUid(), 2);
                } else {
                    MyDecorationActivity.start(context, 2);
                }
                break;
            case 15:// 跳转缘聊页面
                RadioDatingActivity.Companion.start(context);
                break;
            case 16://提现
                // Navigation waits for the withdraw info; a null result does nothing, and an error
                // toasts its message.
                WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                    .subscribe(info->{
                        if(info != null){
                            // With a bound phone, the info is passed to BinderAlipayActivity under
                            // the key "withdrawInfo"; otherwise the user is sent to
                            // BinderPhoneActivity first.
                            if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                                Intent intent = new Intent(context, BinderAlipayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("withdrawInfo", info);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                context.startActivity(new Intent(context, BinderPhoneActivity.class));
                            }
                        }
                    }, e -> ToastUtils.show(e.getMessage()));
                break;
            case 17://修改密码
                // Any success opens phone verification regardless of the returned string, and any
                // error leads to phone binding.
                AuthModel.get().isBindPhone().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //不需要用到
                    }

                    @Override
                    public void onSuccess(String result) {
                        context.startActivity(new Intent(context, VerifyPhoneActivity.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.startActivity(new Intent(context, BinderPhoneActivity.class));
                    }
                });
                break;
            case 18://找回密码
                // Password recovery reuses ModifyPwdActivity with type 2.
                ModifyPwdActivity.startWithType(context,2);
                break;
            case 20://我的推荐
                MyRecommendActivity.start(context,ParseUtil.toInt(param));
                break;
            case 21://金宝箱
                GoldBoxActivity.STARTER.start(context);
                break;
            case 22:// 进入房间热门大厅
                // The loading dialog is shown before the request, and doFinally dismisses it on
                // both success and error.
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.showLoading(context);
                HallModel.get().getHallInfo(AuthModel.get().getCurrentUid(), ParseUtil.toLong(param))
                        .compose(RxHelper.bindContext(context))
                        .doFinally(confirmDialog::dismissDialog)
                        .subscribe(new BeanObserver<HallInfo>() {
                            @Override
                            public void onSuccess(HallInfo info) {
                                // The fetched HallInfo is not passed on; the request only gates
                                // whether the hall screen opens.
                                ModuleHallActivity.start(context);
                            }

                            @Override
                            public void onErrorMsg(String errorMsg) {
                                ToastUtils.show(errorMsg);
                            }
                        });
                break;
            default:
                // Unlisted codes, such as 9 to 11, 13, 14 and 19, land here and only show a toast.
                ToastUtils.show(ResourceUtils.getString(R.string.ui_im_routerhandler_01));
                break;

        }
    }
}
