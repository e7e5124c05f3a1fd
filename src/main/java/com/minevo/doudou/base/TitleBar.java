/*
 * Builds a fixed-height title bar entirely in code as a FrameLayout of four layers: a back image
 * at the start, a title and subtitle column in the centre, a row of actions at the end and a
 * divider along the bottom. onMeasure forces the bar to its height and then narrows the centre
 * column so it clears both sides. addAction turns each Action into a TextView or ImageView that
 * keeps the Action as its tag and calls performAction on a click. The stored action colour reaches
 * both text actions already added and those added later.
 */
package com.minevo.doudou.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back image on the left, a centred title, action buttons on the right
 * (text or image, added with {@link #addAction(Action)}) and a divider line at the bottom.
 */
public class TitleBar extends FrameLayout {

    /**
     * Bar height in dp used until setHeight is called; converted to pixels in the constructor.
     */
    private static final int DEFAULT_HEIGHT_DP = 48;

    private final ImageView leftImage;
    private final TextView titleView;
    private final TextView subTitleView;
    private final LinearLayout rightLayout;
    private final View divider;
    /**
     * Colour given to text actions as addAction creates them; starts black.
     */
    private int actionTextColor = Color.BLACK;
    /**
     * Bar height in pixels; onMeasure imposes it whatever height the parent offers.
     */
    private int height;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        height = dp(DEFAULT_HEIGHT_DP);

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        // The 12dp on each side widens the tap area of the back image.
        leftImage.setPadding(dp(12), 0, dp(12), 0);
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setGravity(Gravity.CENTER);
        // Starts GONE, so it takes no room in the centre column until made visible.
        subTitleView.setVisibility(View.GONE);
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        center.addView(titleView);
        center.addView(subTitleView);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Height 1 is raw pixels, not dp, so the line stays one pixel thick on any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY hands the children the bar's own height, so MATCH_PARENT children fill it even
        // when the bar is wrap_content.
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, exactHeight);
        // The centred title keeps clear of the back image and the actions; a long one ends in "...".
        int side = Math.max(leftImage.getMeasuredWidth(), rightLayout.getMeasuredWidth());
        // Both sides reserve the wider of the two widths, which keeps the title centred: a 360px
        // bar with a 48px back image and 120px of actions leaves 120px for the title.
        int room = Math.max(0, getMeasuredWidth() - 2 * side);
        // The centre column is the title's parent, built in the constructor.
        View center = (View) titleView.getParent();
        if (center.getMeasuredWidth() > room) {
            // Only ever shrinks the column, keeping its first measured height; the single-line
            // title then ends in an ellipsis.
            center.measure(MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(center.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Takes pixels, not dp; requestLayout makes onMeasure apply the new height.
     */
    public void setHeight(int height) {
        this.height = height;
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float sizeSp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** Colour of the second line under the title (shown only when it has text). */
    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setLeftPadding(int left, int top, int right, int bottom) {
        leftImage.setPadding(left, top, right, bottom);
    }

    public void setRightLayoutPadding(int left, int top, int right, int bottom) {
        rightLayout.setPadding(left, top, right, bottom);
    }

    public void setDividerVisiable(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /** Colour of the text actions, those already added and those added later. */
    public void setActionTextColor(int color) {
        actionTextColor = color;
        // Only TextView children are recoloured; image actions are left as they are.
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            View child = rightLayout.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
        }
    }

    /** Adds a button on the right: its text, or its image when it has no text. */
    public View addAction(Action action) {
        View view;
        // Text wins: an action with both text and a drawable shows only its text, and null or
        // empty text falls through to the image.
        if (!TextUtils.isEmpty(action.getText())) {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(actionTextColor);
            text.setMaxLines(1);
            text.setEllipsize(TextUtils.TruncateAt.END);
            // Caps one text action at a third of the screen width.
            text.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 3);
            text.setGravity(Gravity.CENTER);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            // 0 means no image, so the view stays blank.
            if (action.getDrawable() != 0) image.setImageResource(action.getDrawable());
            view = image;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        // The Action stays reachable from the view through getTag().
        view.setTag(action);
        // The click passes the tapped view to performAction.
        view.setOnClickListener(action::performAction);
        rightLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A button of the title bar. */
    public interface Action {
        /**
         * Null or empty text makes addAction build an image button.
         */
        String getText();

        /**
         * A drawable resource id, or 0 for none.
         */
        int getDrawable();

        void performAction(View view);
    }

    /** A button showing an image. */
    public abstract static class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }

        @Override
        public String getText() {
            // Null text sends addAction down the image branch.
            return null;
        }
    }

    /** A button showing a text. */
    public abstract static class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public int getDrawable() {
            // 0 is the no-image value that addAction skips.
            return 0;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
