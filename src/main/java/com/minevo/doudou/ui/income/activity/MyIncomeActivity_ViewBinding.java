/*
 * Holds the ButterKnife bindings for MyIncomeActivity. The constructor looks up the three required
 * TextViews in the source view and loads the title string, and unbind clears the view fields.
 * Clearing target during unbind makes a second unbind call throw IllegalStateException.
 */
package com.minevo.doudou.ui.income.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a required id is missing from the layout or its view
        // is not a TextView; the quoted field name goes into that error.
        target.diamondBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_diamond_balance, "field 'diamondBalanceTextView'", TextView.class);
        target.exchangeGoldButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_exchange_gold, "field 'exchangeGoldButton'", TextView.class);
        target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_withdraw, "field 'withdrawButton'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.titleContent = res.getString(R.string.my_income);
    }

    @Override
    public void unbind() {
        MyIncomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.diamondBalanceTextView = null;
        target.exchangeGoldButton = null;
        target.withdrawButton = null;
    }
}
