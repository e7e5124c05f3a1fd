/*
 * Draws outlined text by stacking two text views: a private TextView built from the same XML
 * attributes paints the text as a stroke-only outline, and this view then paints its normal fill
 * on top of it. The outline view never joins the view tree, so each measure, layout and
 * layout-params call here is forwarded to it by hand. The text is copied across before measuring
 * and drawing so both layers show the same string.
 */
package com.minevo.doudou.avroom.goldbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class StrokeTextView extends AppCompatTextView {

    private TextView innerTextView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerTextView = new TextView(context, attrs);
        initStrokeStyle();
    }

    public void initStrokeStyle() {
        // Only the outline view's paint is changed, so the fill drawn by super.onDraw keeps this
        // view's own paint.
        TextPaint tp = innerTextView.getPaint();
        //设置描边的宽度（单位px）
        tp.setStrokeWidth(ScreenUtil.dip2px(2.0F));
        //设置描边样式
        tp.setStyle(Paint.Style.STROKE);
        //设置描边颜色 ；如果不设置，默认和字体颜色一样
        int borderColor = Color.parseColor("#DC8109");
        innerTextView.setTextColor(borderColor);

        // Gravity is copied once here; later gravity changes on this view are not mirrored to the
        // outline.
        innerTextView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A text change that skips the measure pass (fixed size) still reaches the outline here.
        if (!getText().equals(innerTextView.getText())) {
            innerTextView.setText(getText());
        }
        //先绘制底层的描边文字
        innerTextView.draw(canvas);
        //再由父类在描边之上绘制正常文字
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline view is handed the same bounds so it lines up under the fill.
        innerTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = innerTextView.getText();
        // Text is copied into the outline view here before measuring; onDraw copies it too.
        if (text == null || (!text.equals(this.getText()))) {
            innerTextView.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both views get the same measure specs so both layers end up the same size.
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBorderTextColor(int color) {
        if (innerTextView != null) {
            innerTextView.setTextColor(color);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerTextView.setLayoutParams(params);
    }
}
