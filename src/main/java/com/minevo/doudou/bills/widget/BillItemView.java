/*
 * Builds a list row of a left icon, a text label, a right arrow and a bottom line from
 * layout_bill_item_view, styled by XML attributes. Field initializers resolve fallback sizes,
 * colour and icon from resources. The constructor then reads the styleable values, applies margins
 * and text styling, sets the touch background, and fills in the icon, text and line visibility.
 * setIconAndText and setViewLine are public so callers can change a row after inflation.
 */
package com.minevo.doudou.bills.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevo.doudou.R;

public class BillItemView extends RelativeLayout {

    private ImageView leftIcon;
    private TextView itemText;
    private ImageView arrowIcon;
    private View lineView;
    /**
     * Field initializers run after the RelativeLayout constructor returns and before initView, so
     * these resource defaults are ready when the attributes are read; the icon is looked up by
     * name and resolves to 0 if the package has no such drawable.
     */
    private int defaultIconRes = getResources().getIdentifier("icon_bills_gift", "drawable", getContext().getPackageName());
    private float marginStart = getResources().getDimension(R.dimen.bill_item_view_margin_start);
    private float marginEnd = getResources().getDimension(R.dimen.bill_item_view_margin_end);
    private float textSize = getResources().getDimension(R.dimen.bill_item_view_text_size);
    private int textColor = getContext().getResources().getColor(R.color.color_333333);
    private float textMarginStart = getResources().getDimension(R.dimen.bill_item_view_text_margin_start);
    private float underLineHeight = getResources().getDimension(R.dimen.bill_item_view_under_line_height);

    public BillItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.layout_bill_item_view, this);
        // Attributes are read by styleable index, and each index falls back to the matching field
        // default when the XML leaves it unset; the array is recycled before the child views are
        // touched.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BillItemView, defStyleAttr, 0);
        final int iconId = typedArray.getResourceId(4, defaultIconRes);
        String text = typedArray.getString(1);
        // This flag is passed to setViewLine, so a true value makes the bottom line GONE.
        boolean hideRightArrow = typedArray.getBoolean(0, false);
        float mStart = typedArray.getDimension(6, marginStart);
        float mEnd = typedArray.getDimension(5, marginEnd);
        float textSize = typedArray.getDimension(3, this.textSize);
        int textColor = typedArray.getColor(2, this.textColor);
        float mTextMarginStart = typedArray.getDimension(7, this.textMarginStart);
        float underLineHeight = typedArray.getDimension(8, this.underLineHeight);
        typedArray.recycle();
        leftIcon = findViewById(R.id.iv_left_icon);
        itemText = findViewById(R.id.tv_item_text);
        arrowIcon = findViewById(R.id.iv_arrow_right);
        lineView = findViewById(R.id.view_line);
        applyLayout(mStart, mEnd, textSize, textColor, mTextMarginStart, underLineHeight);
        setBackgroundResource(R.drawable.bg_common_touch_while);
        setIconAndText(iconId, text);
        setViewLine(hideRightArrow);
    }

    /**
     * Dimensions arrive in pixels and are truncated to int, so a 15.75px margin becomes 15px; each
     * child's existing RelativeLayout params are changed and reassigned so the new margin takes
     * effect.
     */
    private void applyLayout(float leftIconMargin, float rightIconMargin, float textSize, int textColor, float textMargin, float underLineHeight) {
        LayoutParams iconParams = (LayoutParams) leftIcon.getLayoutParams();
        iconParams.setMarginStart((int) leftIconMargin);
        leftIcon.setLayoutParams(iconParams);
        LayoutParams itemTextParams = (LayoutParams) itemText.getLayoutParams();
        itemTextParams.setMarginStart((int) textMargin);
        itemText.setLayoutParams(itemTextParams);

        // COMPLEX_UNIT_PX is needed because getDimension already converted the size to pixels, and
        // the default sp unit would scale it a second time.
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemText.setTypeface(Typeface.DEFAULT);
        itemText.setTextColor(textColor);
        LayoutParams iconParams2 = (LayoutParams) arrowIcon.getLayoutParams();
        iconParams2.setMarginEnd((int) rightIconMargin);
        arrowIcon.setLayoutParams(iconParams2);
        // Only the minimum height is set, so the line can still be taller if its layout height
        // asks for more.
        lineView.setMinimumHeight((int) underLineHeight);
    }

    public void setIconAndText(int icon, String text) {
        leftIcon.setImageResource(icon);
        itemText.setText(text);
    }

    /**
     * GONE removes the line's space from the layout as well as hiding it.
     */
    public void setViewLine(boolean isGone) {
        lineView.setVisibility(isGone ? GONE : VISIBLE);
    }
}
