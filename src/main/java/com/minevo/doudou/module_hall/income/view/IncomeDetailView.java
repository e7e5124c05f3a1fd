/*
 * Callbacks a screen implements to receive one member's list of income gifts or an error message.
 */
package com.minevo.doudou.module_hall.income.view;

import com.minevo.xchat_android_core.module_hall.income.bean.IncomeGiftInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

public interface IncomeDetailView extends MvpView {
	void showIncomeDetail(List<IncomeGiftInfo> IncomeDetailInfo);

	void showError(String msg);
}
