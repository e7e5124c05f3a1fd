/*
 * Turns a bind-phone ServiceResult into a Single for flatMap: success becomes a localized message
 * string, and failure becomes an error carrying the server's message.
 */
package com.minevo.doudou.ui.setting;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.SingleSource;

class BindResultMapper implements Function<ServiceResult<String>, SingleSource<?>> {

    BindResultMapper(VerifyPhoneActivity activity) {

    }

    @Override
    public SingleSource<?> apply(ServiceResult<String> result) throws Exception {
        if (result.isSuccess()) {
            return io.reactivex.rxjava3.core.Single.just(ResourceUtils.getString(R.string.ui_setting_verifyphoneactivity_07));
        } else {
            // Wrapping the message in a Throwable sends a failed result down the chain's error
            // path.
            return io.reactivex.rxjava3.core.Single.error(new Throwable(result.getMessage()));
        }
    }
}
