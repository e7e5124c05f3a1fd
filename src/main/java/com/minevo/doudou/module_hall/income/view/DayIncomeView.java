/*
 * Callbacks a screen implements to receive a hall's income overview or an error message.
 */
package com.minevo.doudou.module_hall.income.view;

import com.minevo.xchat_android_core.module_hall.income.bean.IncomeTotalInfo;
import com.minevo.xchat_android_library.base.MvpView;

public interface DayIncomeView extends MvpView {
	void showIncome(IncomeTotalInfo dayIncomeInfo);

	void showError(String msg);
}
