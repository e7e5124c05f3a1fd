/*
 * Connects the member search screen to its layout: the constructor fills the list and search box
 * fields. It also routes clicks on the search and back views to the activity's onViewClicked,
 * which switches on the clicked view's id.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vele.ananplay.R;

public class MemberSearchActivity_ViewBinding implements Unbinder {
    private MemberSearchActivity target;

    private View tvSearch;
    private View ivBack;

    /**
     * Required lookups throw at bind time when an id is missing or a view has the wrong type, so
     * the activity's fields are never left null after binding.
     */
    public MemberSearchActivity_ViewBinding(final MemberSearchActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.minevo.doudou.R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, com.minevo.doudou.R.id.tv_search, "method 'onViewClicked'");
        tvSearch = view;
        // Debounced listeners forward the clicked view so the activity can tell search from back
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.minevo.doudou.R.id.iv_back, "method 'onViewClicked'");
        ivBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etSearch = null;

        tvSearch.setOnClickListener(null);
        tvSearch = null;
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
