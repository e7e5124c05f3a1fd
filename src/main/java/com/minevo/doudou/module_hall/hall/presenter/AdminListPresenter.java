/*
 * Fetches the managers of the hall whose id HallManager currently holds and shows them in the
 * member list view, with the request bound to the presenter lifecycle.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.MemberListView;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_core.utils.net.BeanObserver;
import com.minevo.xchat_android_library.utils.CollectionUtils;

public class AdminListPresenter extends BaseMvpPresenter<MemberListView> {
    public void loadAdmins() {
        HallModel.get().getHallManager(HallManager.get().getHallId()).compose(this.bindToLifecycle()).subscribe(new BeanObserver<ListMemberInfo>() {
            @Override
            public void onSuccess(ListMemberInfo info) {
                // An empty member list is reported through showMemberError with a fixed text
                // instead of being shown as an empty list.
                if (!CollectionUtils.isEmpty(info.getMembers())) {
                    getMvpView().showMembers(info.getMembers());
                } else {
                    getMvpView().showMemberError("no data");
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                // BeanObserver delivers failures here as a message string, which is dropped once
                // the view is detached.
                if (null == getMvpView()) return;
                getMvpView().showMemberError(msg);
            }
        });
    }
}
