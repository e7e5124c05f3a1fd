/*
 * Clickable span that hands taps to a supplied callback and restyles its text bold, in a fixed
 * colour, without underline.
 */
package com.minevo.doudou.community

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickSpan(private val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Base styling runs first, so the settings below override it.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#333333")
        ds.isFakeBoldText = true
        ds.isUnderlineText = false
    }
}
