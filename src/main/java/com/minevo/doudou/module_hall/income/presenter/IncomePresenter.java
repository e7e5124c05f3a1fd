/*
 * Loads the current hall's income overview for a date range from IncomeModel. It passes the
 * result, or the error message, to the attached DayIncomeView.
 */
package com.minevo.doudou.module_hall.income.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.module_hall.income.view.DayIncomeView;
import com.minevo.doudou.hall.HallManager;
import com.minevo.xchat_android_core.module_hall.income.IncomeModel;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeTotalInfo;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class IncomePresenter extends BaseMvpPresenter<DayIncomeView> {

	//1. 获取收益总览
	public void loadIncome(String fromDate, String toDate) {

		IncomeModel.get()
				.incomeTotal(HallManager.get().getHallId(), fromDate, toDate)
				.compose(bindToLifecycle())
				.subscribe(new SingleObserver<IncomeTotalInfo>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(IncomeTotalInfo interactionInfos) {
						// Results that arrive after the view detaches are ignored.
						if (getMvpView() == null)
							return;

						getMvpView().showIncome(interactionInfos);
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
