/*
 * Loads one member's gift-level income breakdown, keyed by erbanNo and a date range. It then
 * passes the list, or the error message, to IncomeDetailView.
 */
package com.minevo.doudou.module_hall.income.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.module_hall.income.view.IncomeDetailView;
import com.minevo.doudou.hall.HallManager;
import com.minevo.xchat_android_core.module_hall.income.IncomeModel;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeGiftInfo;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class IncomeDetailPresenter extends BaseMvpPresenter<IncomeDetailView> {

	//1. 获取收益明细
	public void loadIncomeDetail(long erbanNo, String fromDate, String toDate) {

		IncomeModel.get()
				.incomeDetail(erbanNo, HallManager.get().getHallId(), fromDate, toDate)
				.compose(bindToLifecycle())
				.subscribe(new SingleObserver<List<IncomeGiftInfo>>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(List<IncomeGiftInfo> interactionInfos) {
						if (getMvpView() == null)
							return;

						getMvpView().showIncomeDetail(interactionInfos);
					}

					@Override
					public void onError(Throwable e) {
						// Skipped when no view is attached. The message may be null for throwables
						// that carry none.
						if (getMvpView() == null)
							return;

						getMvpView().showError(e.getMessage());
					}
				});
	}
}
