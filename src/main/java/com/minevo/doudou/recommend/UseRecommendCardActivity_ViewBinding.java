/*
 * Connects UseRecommendCardActivity to its layout. The constructor looks up each required view in
 * the source, assigns the activity's fields, and sends clicks on the day label and the commit
 * button to onViewClicked through debouncing listeners. unbind undoes all of this and may be
 * called only once.
 */
package com.minevo.doudou.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class UseRecommendCardActivity_ViewBinding implements Unbinder {
    private UseRecommendCardActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View recommendDayView;
    private View commitView;

    public UseRecommendCardActivity_ViewBinding(UseRecommendCardActivity target, View source) {
        this.target = target;

        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        // The day label is both a field and a click target, so it is looked up once and then cast,
        // not looked up twice.
        View view = Utils.findRequiredView(source, R.id.tv_recommend_day, "field 'tvRecommendDay' and method 'onViewClicked'");
        target.tvRecommendDay = Utils.castView(view, R.id.tv_recommend_day, "field 'tvRecommendDay'", TextView.class);
        recommendDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvRecommendTime = Utils.findRequiredViewAsType(source, R.id.tv_recommend_time, "field 'tvRecommendTime'", TextView.class);
        target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'tvRecommendCount'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // The commit button has no field in the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.stv_commit, "method 'onViewClicked'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        UseRecommendCardActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call is caught by the check above.
        this.target = null;

        target.tvId = null;
        target.tvRecommendDay = null;
        target.tvRecommendTime = null;
        target.tvRecommendCount = null;
        target.tvHint = null;

        recommendDayView.setOnClickListener(null);
        recommendDayView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
