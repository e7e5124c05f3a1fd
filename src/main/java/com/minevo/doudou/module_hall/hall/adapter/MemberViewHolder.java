/*
 * A BaseViewHolder subtype with no added behaviour; it only wraps the row view.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MemberViewHolder extends BaseViewHolder {

    protected MemberViewHolder(View view) {
        super(view);
    }
}
