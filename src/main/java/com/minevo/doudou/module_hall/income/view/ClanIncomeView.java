/*
 * Callbacks a clan income screen implements to receive the loaded totals or an error message.
 */
package com.minevo.doudou.module_hall.income.view;

import com.minevo.xchat_android_core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.minevo.xchat_android_library.base.MvpView;

public interface ClanIncomeView extends MvpView {
	void showClanIncome(ClanTotalIncomeInfo dayIncomeInfo);

	void showError(String msg);
}
