/*
 * Draws a row of page indicators, as circles or lines, for a ViewPager2, highlighting the current
 * page and crossfading colours while the user scrolls. Assigning viewPager registers a page-change
 * callback that stores the current position and scroll offset and then invalidates the view.
 * onDraw reads the adapter's item count and lays out one element per page. Colours, sizes, shape
 * and crossfade are read once from styled attributes in init, with dp values converted to pixels.
 * onMeasure sizes the view from the item count, element width and gaps.
 */
package de.ixmevex.quartettuikit.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import de.ixmevex.quartettuikit.R
import kotlin.math.ceil
import kotlin.math.min

class Viewpager2Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.viewpager2IndicatorStyle,
    defStyleRes: Int = R.style.Widget_QM_Viewpager2Indicator
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Fraction of the scroll from currentPage towards the next page, as reported by
     * onPageScrolled; it drives the colour crossfade.
     */
    private var scrollOffset = 0f
    /**
     * Index of the leftmost visible page; it can exceed the item count after the adapter shrinks,
     * and onDraw clamps it.
     */
    private var currentPage = 0

    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Recoloured for every element in drawIndicators; the selected and unselected paints only hold
     * the two end colours.
     */
    private val elementPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var crossfadeEnabled = true

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // During a scroll, position is the left of the two visible pages, so the crossfade
            // runs from it to position + 1.
            currentPage = position
            scrollOffset = positionOffset
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            currentPage = position
            invalidate()
        }
    }

    var viewPager: ViewPager2? = null
        set(value) {
            // Detaches from the previous pager first, so it stops driving this view.
            field?.unregisterOnPageChangeCallback(pageChangeCallback)
            field = value
            // The pager must already have its adapter when it is assigned here.
            if (field?.adapter == null) throw IllegalStateException("ViewPager does not have adapter instance.")

            field?.registerOnPageChangeCallback(pageChangeCallback)
            invalidate()
        }

    /**
     * When true, the row is centred horizontally in the padded area; otherwise it starts at the
     * left padding.
     */
    var isCentered = true
        set(value) {
            field = value
            invalidate()
        }

    private val shape: Viewpager2IndicatorShape
    /**
     * Pixel sizes, resolved once from dp attributes in init.
     */
    private val elementWidth: Int
    private val lineHeight: Float
    private val gapWidth: Int

    private val isCircleShape: Boolean
        get() = shape === Viewpager2IndicatorShape.CIRCLE

    init {
        val a = context.theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.Viewpager2Indicator, defStyleAttr, defStyleRes
            )

        val selectedColor = a.getColor(R.styleable.Viewpager2Indicator_selectedColor, Color.WHITE)
        val unselectedColor = a.getColor(R.styleable.Viewpager2Indicator_unselectedColor, Color.DKGRAY)
        val elementWidthInDP = a.getInt(R.styleable.Viewpager2Indicator_indicatorElementWidth, 20)
        val heightInDP = a.getInt(R.styleable.Viewpager2Indicator_indicatorLineHeight, 2)
        val gapWidthInDP = a.getInt(R.styleable.Viewpager2Indicator_indicatorGapWidth, 4)

        crossfadeEnabled = a.getBoolean(R.styleable.Viewpager2Indicator_indicatorEnableCrossfade, true)

        // The shape attribute is an int matched against the enum's value; an unknown number falls
        // back to CIRCLE.
        val shapeId = a.getInt(R.styleable.Viewpager2Indicator_indicatorShape, Viewpager2IndicatorShape.CIRCLE.value)
        shape = Viewpager2IndicatorShape.values().associateBy(Viewpager2IndicatorShape::value)[shapeId]
            ?: Viewpager2IndicatorShape.CIRCLE

        elementWidth = elementWidthInDP.dpToPx(context)
        lineHeight = heightInDP.dpToPx(context).toFloat()
        gapWidth = gapWidthInDP.dpToPx(context)

        selectedPaint.color = selectedColor
        unselectedPaint.color = unselectedColor

        // Stroke width sets the thickness of a line; circles use the default fill style, so their
        // size comes only from the radius.
        selectedPaint.strokeWidth = lineHeight
        unselectedPaint.strokeWidth = lineHeight
        elementPaint.strokeWidth = lineHeight

        // Releases the TypedArray, so every attribute must be read before this call.
        a.recycle()
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specModeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val specSizeWidth = MeasureSpec.getSize(widthMeasureSpec)

        val count = viewPager?.adapter?.itemCount ?: 0
        // Padding plus count elements and count - 1 gaps; for example, 3 pages of 40px with 8px
        // gaps give 136px plus padding.
        var desired: Float =
                (paddingLeft + paddingRight + count * elementWidth + (count - 1) * gapWidth).toFloat()
        // AT_MOST caps the desired size, EXACTLY replaces it, and UNSPECIFIED keeps it as
        // computed.
        when (specModeWidth) {
            MeasureSpec.AT_MOST ->
                desired = min(desired, specSizeWidth.toFloat())
            MeasureSpec.EXACTLY -> desired = specSizeWidth.toFloat()
        }
        // Rounds up, so a fractional size never clips the last element.
        return ceil(desired.toDouble()).toInt()
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val specModeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val specSizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        // A circle needs the element width as its height; a line needs only its stroke thickness.
        var desired =
                if (isCircleShape) elementWidth.toFloat() + paddingTop + paddingBottom else selectedPaint.strokeWidth + paddingTop + paddingBottom
        when (specModeHeight) {
            MeasureSpec.AT_MOST ->
                desired = min(desired, specSizeHeight.toFloat())
            MeasureSpec.EXACTLY -> desired = specSizeHeight.toFloat()
        }
        return ceil(desired.toDouble()).toInt()
    }

    // Converts dp to px based on the display density relative to the 160 dpi baseline
    private fun Int.dpToPx(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // Example: at a density of 2, 20dp becomes 40px.
        return Math.round(this * displayMetrics.density)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = viewPager?.adapter?.itemCount ?: 0
        // Nothing is drawn when there is no pager, no adapter or no pages.
        if (count == 0) return
        // If the adapter shrank below the current page, the page is clamped before drawing.
        if (currentPage >= count) {
            currentPage = count - 1
        }
        drawIndicators(count, canvas)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    /**
     * Redraws with the adapter's current count; it does not request a new layout, so the measured
     * width stays as it was.
     */
    fun notifyDataSetChanged() {
        invalidate()
    }

    private fun drawIndicators(count: Int, canvas: Canvas) {
        val elementStep = elementWidth + gapWidth
        // Total row width without a trailing gap; for example, 3 elements of 40px with 8px gaps
        // give 48 * 3 - 8 = 136px.
        val indicatorsWidth = elementStep * count - gapWidth

        var xs = paddingLeft.toFloat()
        val ys = paddingTop.toFloat()
        val paddingRight = paddingRight.toFloat()
        val paddingBottom = paddingBottom.toFloat()

        // Vertical middle of the content area, used for both circle centres and lines.
        val ysCenter = ys + (height - ys - paddingBottom) / 2f

        // Shifts the start so the row's midpoint meets the content midpoint; for example, width
        // 300, no padding and a 136px row start at 150 - 68 = 82.
        if (isCentered) xs += (width - xs - paddingRight) / 2f - indicatorsWidth / 2f

        for (i in 0 until count) {
            val pageXs = xs + elementStep * i
            val pageXe = xs + elementStep * i + elementWidth

            elementPaint.color = getElementColor(i, scrollOffset)

            // Circles are centred on the element's middle.
            if (isCircleShape) canvas.drawCircle(
                pageXs + elementWidth / 2f,
                ysCenter,
                elementWidth / 2f,
                elementPaint
            ) else canvas.drawLine(pageXs, ysCenter, pageXe, ysCenter, elementPaint)
        }
    }

    // The current page fades out while the following page fades in
    private fun getElementColor(position: Int, offset: Float) =
            when (currentPage) {
                // The current page moves from the selected colour towards the unselected one as
                // the offset grows; at offset 0.25 it is 75% selected.
                position ->
                    if (crossfadeEnabled) interpolateColor(
                        selectedPaint.color,
                        unselectedPaint.color,
                        offset.coerceAtMost(1f).coerceAtLeast(0f)
                    ) else selectedPaint.color
                // This element is the next page, which takes the inverse blend, so the two colours
                // have fully swapped at offset 1.
                position - 1 ->
                    if (crossfadeEnabled) interpolateColor(
                        unselectedPaint.color,
                        selectedPaint.color,
                        offset.coerceAtMost(1f).coerceAtLeast(0f)
                    ) else unselectedPaint.color
                else -> unselectedPaint.color
            }

    /**
     * Blends each RGB channel linearly and truncates; for example, red 255 to 0 at progress 0.5
     * gives 127. Color.rgb sets full alpha, so the result is always opaque.
     */
    private fun interpolateColor(startColor: Int, endColor: Int, progress: Float) =
            Color.rgb(
                (Color.red(endColor) * progress + Color.red(startColor) * (1 - progress)).toInt(),
                (Color.green(endColor) * progress + Color.green(startColor) * (1 - progress)).toInt(),
                (Color.blue(endColor) * progress + Color.blue(startColor) * (1 - progress)).toInt()
            )

    /**
     * value is the number stored in the indicatorShape attribute.
     */
    private enum class Viewpager2IndicatorShape(
        val value: Int
    ) {
        CIRCLE(0), LINE(1);
    }
}
