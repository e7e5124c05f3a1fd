/*
 * Fills the activity's view and string fields by looking up view ids in the source view and string
 * resources in its context. unbind reverses the view lookups and refuses to run twice.
 */
package com.minevo.doudou.ui.exchange.gold.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class ExchangeGoldActivity_ViewBinding implements Unbinder {
    private ExchangeGoldActivity target;

    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // the view is not of the requested type, so layout and field types must stay in step.
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.et_exchange_gold_diamond_amount, "field 'inputEditText'", EditText.class);
        target.diamondBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_diamond_balance, "field 'diamondBalanceTextView'", TextView.class);
        target.resultTextView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_result, "field 'resultTextView'", TextView.class);
        target.goldBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_gold_balance, "field 'goldBalanceTextView'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_exchange_gold_confirm, "field 'confirmButton'", TextView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_tips, "field 'tipsView'", TextView.class);


        // String fields are read from the source view's context resources, not from the activity
        // directly.
        Resources resources = source.getContext().getResources();
        target.titleContent = resources.getString(R.string.exchange_gold_title);
        target.loading = resources.getString(R.string.exchange_gold_loading);
        target.tips = resources.getString(R.string.exchange_gold_tips);
    }

    @Override
    public void unbind() {
        ExchangeGoldActivity target = this.target;
        // After a first unbind, target is null, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputEditText = null;
        target.diamondBalanceTextView = null;
        target.resultTextView = null;
        target.goldBalanceTextView = null;
        target.confirmButton = null;
        // Only the view fields are nulled; the three string fields keep their values.
        target.tipsView = null;

    }
}
