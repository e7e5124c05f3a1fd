/*
 * Draws a progress ring: a gray full circle as the track, with a blue arc over it whose angle
 * comes from sweepAngle. The angle is recomputed at every draw, so setMaxNum and setProgressNum
 * may be called in any order. Each setter only stores its value and asks for a redraw.
 */
package com.minevo.doudou.community

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as progress goes from 0 to the maximum (the recording
 * time of RecordView).
 */
class CircleBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private val strokeWidth = 4 * resources.displayMetrics.density

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleBarView.strokeWidth
        color = Color.parseColor("#E6E6E6")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@CircleBarView.strokeWidth
        color = Color.parseColor("#26A3FA")
    }

    /**
     * Reused by every onDraw instead of being allocated per frame.
     */
    private val rect = RectF()

    private var maxNum = 100f
    private var progressNum = 0f

    fun setMaxNum(maxNum: Float) {
        this.maxNum = maxNum
        invalidate()
    }

    fun setProgressNum(progressNum: Float) {
        this.progressNum = progressNum
        invalidate()
    }

    /** The swept angle of the filled part, 0 to 360. */
    val sweepAngle: Float
        get() = if (maxNum <= 0f) 0f else 360f * (progressNum / maxNum).coerceIn(0f, 1f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centered on the path, so insetting by half its width keeps the whole ring
        // inside the padding.
        val half = strokeWidth / 2
        rect.set(paddingLeft + half, paddingTop + half,
                width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(rect, 0f, 360f, false, bgPaint)
        // -90 starts the arc at 12 o'clock; max 60 and progress 15 sweep 90 degrees clockwise.
        canvas.drawArc(rect, -90f, sweepAngle, false, progressPaint)
    }
}
