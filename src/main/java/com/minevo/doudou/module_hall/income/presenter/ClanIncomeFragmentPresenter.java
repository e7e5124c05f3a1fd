/*
 * Fetches a hall's clan income totals for a date range from IncomeModel. It then hands the result,
 * or the error message, to the attached ClanIncomeView.
 */
package com.minevo.doudou.module_hall.income.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.module_hall.income.view.ClanIncomeView;
import com.minevo.xchat_android_core.module_hall.income.IncomeModel;
import com.minevo.xchat_android_core.module_hall.income.bean.ClanTotalIncomeInfo;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class ClanIncomeFragmentPresenter extends BaseMvpPresenter<ClanIncomeView> {

	//1. 获取家族收益信息
	public void loadClanIncome(long hallId, String startDate, String endDate) {

		IncomeModel.get()
				.getClanIncomeList(hallId, startDate, endDate)
				.compose(bindToLifecycle())
				.subscribe(new SingleObserver<ClanTotalIncomeInfo>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(ClanTotalIncomeInfo clanTotalIncomeInfo) {
						// A result that arrives after the view has detached is dropped.
						if (getMvpView() == null)
							return;

						getMvpView().showClanIncome(clanTotalIncomeInfo);
					}

					@Override
					public void onError(Throwable e) {
						if (getMvpView() == null)
							return;

						getMvpView().showError(e.getMessage());
					}
				});
	}
}
