/*
 * Tab label drawn as text with an icon above it. Icons, colors and text come from the MainTab
 * styled attributes, and updateSelectedState swaps both the text color and the icon between the
 * normal and selected sets.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;

public class MainTab extends AppCompatTextView {
    /**
     * Used for both states when the color attributes are absent.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
    private int normalIconRes;
    private int selectedIconRes;
    private int normalColor;
    private int selectedColor;
    private String text;
    /**
     * Kept for the drawable lookups in setIcon.
     */
    private Context context;

    public MainTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(ScreenUtil.dip2px(1));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainTab);
        // Indexes are positions in the MainTab styleable array: 0 normal icon, 1 selected icon, 2
        // text, 3 normal color, 4 selected color. They must follow the attribute order declared
        // there.
        normalIconRes = array.getResourceId(0, R.mipmap.ic_main_tab_home);
        selectedIconRes = array.getResourceId(1, R.mipmap.ic_main_tab_home_pressed);
        normalColor = array.getColor(3, DEFAULT_TEXT_COLOR);
        selectedColor = array.getColor(4, DEFAULT_TEXT_COLOR);
        text = array.getString(2);
        array.recycle();
        updateSelectedState(false);
        setText(text);
    }

    public void updateSelectedState(boolean selected) {
        setTextColor(selected ? selectedColor : normalColor);
        setIcon(selected ? selectedIconRes : normalIconRes);
    }

    public void setIcon(int iconRes) {
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        // setCompoundDrawables draws nothing without bounds, so width comes from the minimum width
        // and height from the intrinsic height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        setCompoundDrawables(null, drawable, null, null);
    }
}
