/*
 * Draws a rounded bar in which the part to the right of the current progress is filled with a dark
 * colour, and the left share is left undrawn. The progress setter and onSizeChanged both compute
 * the fill rect. onSizeChanged also rebuilds the rounded clip path, which onDraw applies before it
 * draws the rect.
 */
package com.minevo.doudou.avroom.goldbox

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The type Crit progress bar.
 *
 * describe 暴击进度条
 */
class CritProgressBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attributeSet, defStyleAttr) {

    private val paint: Paint = Paint()
    private val rect = RectF()
    private val clipPath: Path = Path()

    private var width = 0f
    private var height = 0f

    /**
     * Max progress
     */
    var maxProgress: Long = 100

    /**
     * Progress
     */
    var progress: Long = 0
        set(value) {
            field = value
            // The left edge works out to width × progress / maxProgress: width 200, max 100 and
            // progress 30 give 200 × (1 − 70/100) = 60, so the rect spans x 60 to 200 over the
            // full height.
            rect[(width * (1 - (maxProgress - value).toFloat() / maxProgress.toFloat()))  , 0f, width] = height
            invalidate()
        }

    init {
        paint.isAntiAlias = true
        val color = Color.parseColor("#40334F")
        paint.color = color
        paint.style = Paint.Style.FILL
        clipPath.fillType = Path.FillType.EVEN_ODD
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping comes before drawing, so the fill takes the rounded outline at the bar's right
        // end.
        canvas.clipPath(clipPath)
        canvas.drawRect(rect, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()
        // A size change recomputes the rect from the new size, so progress set earlier is kept.
        rect[(width * (1 - (maxProgress - progress).toFloat() / maxProgress.toFloat())), 0f, width] = height
        clipPath.reset()
        // The corner radius is 10 px on both axes. The rect is recomputed only here and in the
        // progress setter, so setting maxProgress alone does not move it.
        clipPath.addRoundRect(RectF(0f, 0f, width, height), 10F, 10F, Path.Direction.CW)
    }
}
