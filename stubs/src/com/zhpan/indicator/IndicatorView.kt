// Stand-in for com.zhpan.indicator.IndicatorView of the ViewPagerIndicator library (zhpan), which no
// registry here serves: a row of page dots, the current one in the checked colour.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws only circles and has no onPageScrolled, so the checked dot jumps on selection instead of
 * sliding with the scroll as in the library.
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.DKGRAY
    private var sliderWidth = 20f
    private var pageSize = 0
    private var currentPosition = 0

    fun setSliderColor(normalColor: Int, checkedColor: Int) {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        invalidate()
    }

    fun setSliderWidth(sliderWidth: Float) {
        this.sliderWidth = sliderWidth
        invalidate()
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
        currentPosition = currentPosition.coerceIn(0, maxOf(pageSize - 1, 0))
        invalidate()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position.coerceIn(0, maxOf(pageSize - 1, 0))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageSize <= 1) return
        val radius = minOf(sliderWidth, height.toFloat()) / 2
        val step = sliderWidth * 1.5f
        var x = (width - step * (pageSize - 1)) / 2
        for (i in 0 until pageSize) {
            paint.color = if (i == currentPosition) checkedColor else normalColor
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
