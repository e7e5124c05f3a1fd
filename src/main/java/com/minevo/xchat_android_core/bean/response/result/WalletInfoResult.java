package com.minevo.xchat_android_core.bean.response.result;

import com.minevo.xchat_android_core.pay.bean.WalletInfo;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Names the ServiceResult whose payload is the wallet.
 */
public class WalletInfoResult extends ServiceResult<WalletInfo> {
}
