/*
 * Draws a reference grid of COUNT_FUSI_GRID_ROWS rows and COUNT_FUSI_GRID_COLUMNS columns across
 * the whole screen, labelling each line with its index. onLayout reads the view's position on
 * screen and the screen size from FuSiScreenCalculation, then derives the row height and column
 * width. onDraw uses those fields, so sizes are right only after a layout pass that follows
 * calculateScreenProperties. Lines are shifted by the view's screen offset so the grid lines up
 * with screen coordinates, not view coordinates.
 */
package de.ixmevex.remoteparkassist.fusiframework

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.util.kotlin.safeLet

class FuSiGridView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val gridPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
        alpha = 100
    }

    private val textPaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        textSize = this@FuSiGridView.resources.getDimension(R.dimen.fusi_grid_view_text_size)
    }

    /**
     * Reused buffer for getLocationOnScreen, so no new array is made on each layout.
     */
    private val location = intArrayOf(0, 0)
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var rowHeight: Float = 0f
    private var columnWidth: Float = 0f

    private fun drawColumns(canvas: Canvas) {
        for (i in 0 until FuSiScreenCalculation.COUNT_FUSI_GRID_COLUMNS) {
            // Subtracting offsetX draws in screen space. With columnWidth 135, column 2 belongs at
            // screen x=270; if the view starts at screen x=40, the line is drawn at view x=230 and
            // still lands on screen pixel 270.
            val x = i * columnWidth - offsetX
            val startY = 0f
            val stopY = screenHeight.toFloat()

            gridPaint.color = resources.getColor(R.color.rpa_fusi_grid_columns, null)
            textPaint.color = resources.getColor(R.color.rpa_fusi_grid_columns, null)

            canvas.drawLine(x, startY, x, stopY, gridPaint)
            // The label sits in the middle of the column, half a row down from the top.
            canvas.drawText(i.toString(), x + columnWidth / 2, startY + rowHeight / 2, textPaint)
        }
    }

    private fun drawRows(canvas: Canvas) {
        for (i in 0 until FuSiScreenCalculation.COUNT_FUSI_GRID_ROWS) {
            val y = i * rowHeight - offsetY
            val startX = 0f
            val stopX = screenWidth.toFloat()

            gridPaint.color = resources.getColor(R.color.rpa_fusi_grid_rows, null)
            textPaint.color = resources.getColor(R.color.rpa_fusi_grid_rows, null)

            canvas.drawLine(startX, y, stopX, y, gridPaint)
            canvas.drawText(i.toString(), startX + 5, y + rowHeight / 2, textPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawRows(canvas)
        drawColumns(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        getLocationOnScreen(location)
        offsetX = location[0]
        offsetY = location[1]

        // If screen properties were never calculated, the getters return 0, so rowHeight and
        // columnWidth become 0 and every line collapses onto the offset position.
        safeLet(FuSiScreenCalculation.getScreenWidthInPixel(), FuSiScreenCalculation.getScreenHeightInPixel())
        { width, height ->
            screenWidth = width
            screenHeight = height
        } ?: run {
            L.e {
                """onLayout(): Could not create FuSiGridView properly, because screen properties were not calculated yet (screenWidthInPixel: ${FuSiScreenCalculation.getScreenWidthInPixel()}, screenHeightInPixel: ${FuSiScreenCalculation.getScreenHeightInPixel()})"""
            }
        }

        // Float division keeps the fraction. A 2280 px by 1080 px screen gives a rowHeight of
        // about 73.5 and a columnWidth of 135, so the last line ends near the screen edge.
        rowHeight = screenHeight.toFloat() / FuSiScreenCalculation.COUNT_FUSI_GRID_ROWS
        columnWidth = screenWidth.toFloat() / FuSiScreenCalculation.COUNT_FUSI_GRID_COLUMNS
    }
}
