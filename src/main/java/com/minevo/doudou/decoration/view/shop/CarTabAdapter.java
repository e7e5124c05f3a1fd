/*
 * Builds the tab strip for the car shop: one CarTabView per TabInfo and a fixed-width rounded line
 * indicator under the selected tab. Style values live in fields that the constructor fills through
 * the setters. Later setter calls only affect views built after them. Dimension setters convert dp
 * to px with the stored context, so context must be assigned before any of them runs. Tab taps are
 * reported by index through OnTabClickListener.
 */
package com.minevo.doudou.decoration.view.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

public class CarTabAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;

    /**
     * Passed in raw as the indicator's bottom margin in px, with no dp conversion.
     */
    private int bottomMargin;
    private int lineColor = 0;
    private float lineHeight = 0;
    private float roundRadius = 0;
    private float lineWidth = 0;
    private float textSize = 0;
    /**
     * Passed unchanged to each title view. The constructor never changes the default of 1.
     */
    private float minScale = 1;
    private boolean enabled = true;
    private int selectedColor = 0;
    private int normalColor = 0;

    private OnTabClickListener listener;

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineHeight(float lineHeight) {
        // Stored already in px. Calling this before the constructor has set context would convert
        // with a null context.
        this.lineHeight = DisplayUtils.dip2px(context, lineHeight);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = DisplayUtils.dip2px(context, lineWidth);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = DisplayUtils.dip2px(context, roundRadius);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setTextSize(float textSize) {
        // Not converted: the value goes straight to CarTabView.setTextSize.
        this.textSize = textSize;
    }

    public CarTabAdapter(Context context, List<TabInfo> tabs,int bottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;

        // The defaults give a 23 dp wide, 3 dp high line with 1.5 dp corners, and 14 text. These
        // calls must follow the context assignment above because the dp setters use it.
        setLineColor(Color.parseColor("#BB43FF"));
        setLineHeight(3);
        setRoundRadius(1.5f);
        setLineWidth(23);
        setTextSize(14);
        setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so no title views are requested.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator line is drawn.
        if (!enabled) return null;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY uses the fixed lineWidth rather than the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(lineHeight);
        indicator.setRoundRadius(roundRadius);
        indicator.setLineWidth(lineWidth);
        indicator.setColors(lineColor);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The indicator fills its container, and this bottom margin lifts the line up from the
        // bottom edge.
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CarTabView indicator = new CarTabView(context);
        indicator.setNormalColor(normalColor);
        indicator.setSelectedColor(selectedColor);
        indicator.setMinScale(minScale);
        indicator.setTextSize(textSize);
        indicator.setText(tabs.get(index).getName());
        // The tab whose name matches this string resource gets its badge id changed from car_badge
        // to car_badge_garage. Its badge can then be found by id apart from the other tabs'
        // badges, which all share car_badge.
        if(tabs.get(index).getName().equals(ResourceUtils.getString(R.string.view_widgets_carmagicindicator_01))){
            indicator.findViewById(R.id.car_badge).setId(R.id.car_badge_garage);
        }

        // index is captured final, so each tab reports its own position.
        indicator.setOnClickListener(v -> {
            if (listener != null)
                listener.onTabClick(index);
        });
        return indicator;
    }

    public interface OnTabClickListener{
        void onTabClick(int position);
    }
}
