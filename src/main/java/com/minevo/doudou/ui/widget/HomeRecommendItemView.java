/*
 * Relative layout that, at construction, inflates the recommendation item layout into itself and
 * looks up its cover, background, title and count child views.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevo.doudou.R;

public class HomeRecommendItemView extends RelativeLayout {

    public HomeRecommendItemView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public HomeRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated views as children, which is what lets the
        // findViewById lookups below find them.
        inflate(context, R.layout.home_hot_recommend_item_layout, this);
        ImageView cover = (ImageView) findViewById(R.id.cover);
        View normalBg = findViewById(R.id.normal_bg);
        View lockBg = findViewById(R.id.lock_bg);
        ImageView smallCover = (ImageView) findViewById(R.id.iv_small_cover);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView number = (TextView) findViewById(R.id.online_number);

    }

}
