/*
 * Draws a bar chart as a plain View: a white background and a tinted panel above the label area.
 * For each x label after the first it draws a light full-height track, a value bar over it and two
 * text rows beneath. Every onDraw recomputes the scales from the current size, and only the first
 * data array is drawn.
 */
package com.brivebex.vzt.library.scanQr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivebex.vzt.library.R;

import java.util.List;

public class ScanQrCustomBarChart extends View {

    private String[] xLabel;
    private String[] yLabel;
    private String[] xLabel1;
    private List<int[]> dataList;
    private int xPoint;
    private int yPoint;
    private int yScale;
    private int xScale;

    /**
     * marginBottom holds the two label rows, which sit 60 and 90 px below the baseline; marginX is
     * added to marginLeft to place the first bar.
     */
    private int marginX = 60, marginLeft = 20,
            marginRight = 20, marginTop = 60,
            marginBottom = 120, barWidth = 50;
    private Paint paintRectF;


    public ScanQrCustomBarChart(Context context) {
        super(context);
    }

    public ScanQrCustomBarChart(Context context, String[] xLables, String[] xLables1, String[] yLables, List<int[]> data) {
        super(context);
        this.xLabel = xLables;
        this.xLabel1 = xLables1;
        this.yLabel = yLables;
        this.dataList = data;
    }

    /**
     * Needs at least two x labels and two y labels, since each count minus one is an integer
     * divisor. For a 1080 by 600 view with 8 and 6 labels, xScale is (1080 - 100) / 7 = 140,
     * yScale is (600 - 180) / 5 = 84, and yPoint is 480.
     */
    public void init() {
        xPoint = marginLeft + marginX;
        yPoint = getHeight() - marginBottom;
        xScale = (getWidth() - marginLeft - marginRight - marginX) / (xLabel.length - 1);
        yScale = (getHeight() - marginBottom - marginTop) / (yLabel.length - 1);
        paintRectF = new Paint();
        paintRectF.setStyle(Paint.Style.FILL);
        paintRectF.setDither(true);
        paintRectF.setAntiAlias(true);
        paintRectF.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.color_white));
        init();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_1034bdeb));
        RectF rectF = new RectF(0, 0, getWidth(), getHeight() - marginBottom);
        canvas.drawRect(rectF, paint);

        // The list must hold at least one array, with at least xLabel.length - 1 values.
        drawBar(canvas, paintRectF, dataList.get(0));
    }

    private void drawBar(Canvas canvas, Paint barPaint, int[] Data) {
        // With the sizes above, bars start at x = 80, 220, 360 and so on, each 50 px wide.
        for (int i = 1; i <= xLabel.length - 1; i++) {
            int startX = xPoint + (i - 1) * xScale;
            RectF rectf0 = new RectF(startX, marginTop, barWidth + startX, getHeight() - marginBottom);
            barPaint.setColor(getContext().getResources().getColor(R.color.color_3034bdeb));
            canvas.drawRect(rectf0, barPaint);
            RectF rectf = new RectF(startX, toY(Data[i - 1]), barWidth + startX, getHeight() - marginBottom);
            // The fourth bar gets its own fill and label colors, so it stands out from the rest.
            if (i == 4) {
                barPaint.setColor(getContext().getResources().getColor(R.color.color_title_bg));
            } else {
                barPaint.setColor(getContext().getResources().getColor(R.color.color_8034bdeb));
            }
            canvas.drawRect(rectf, barPaint);
            if (i == 4) {
                barPaint.setColor(getContext().getResources().getColor(R.color.color_ff363e40));
            } else {
                barPaint.setColor(getContext().getResources().getColor(R.color.color_50363e40));
            }
            barPaint.setTextSize(26);
            canvas.drawText(xLabel[i], startX, getHeight() - marginBottom + 60, barPaint);
            canvas.drawText(xLabel1[i], startX, getHeight() - marginBottom + 90, barPaint);
        }
    }

    /**
     * Converts a data value to a y coordinate, one y-axis step per 200 units.
     */
    private float toY(int num) {
        // With the sizes above, 300 maps to 480 - 84 * 1.5 = 354, and 1200 maps to -24, above the
        // top margin.
        final float value = num * 1F / 200;
        float yPosition;
        try {
            yPosition = yPoint - yScale * value;
        } catch (Exception e) {
            return 0;
        }
        return yPosition;
    }
}
