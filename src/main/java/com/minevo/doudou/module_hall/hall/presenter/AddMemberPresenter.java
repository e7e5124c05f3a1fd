/*
 * Empty presenter that adds nothing to the base class; its view type is Object.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;

public class AddMemberPresenter extends BaseMvpPresenter<Object> {
}
