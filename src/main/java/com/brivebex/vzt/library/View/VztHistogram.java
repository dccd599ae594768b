/*
 * Draws a bar chart in onDraw: a left-hand scale from 0 to 100, up to showItem bars from a list of
 * VztHistogramInterface, and then two axis lines on top. Each bar's range text is drawn slanted
 * below it. onSizeChanged shrinks the plot area by twice the width of a sample label in each
 * dimension to leave room for the labels. Touches go through a GestureDetector, and a single tap
 * maps its x position to a bar index and shows that index in a Toast. setHistogramList and
 * setShowItem do not redraw, so changes appear at the next draw.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class VztHistogram extends View {
    public static final int INVALID_POSITION = -1;

    Paint mPaint;
    int lineColor = 0xFF68B4DC;
    int textColor = 0xFF62666C;
    int rectColor = 0xFF1790CF;

    /**
     * Pixel spacing: lineStartX is the x of the vertical axis, and intervalRec is the gap before
     * each bar. lineLevel serves as the number of scale steps, the value per step and the x of the
     * scale labels.
     */
    int lineStartX = 70;
    int lineLevel = 10;
    int intervalRec = 70;
    /**
     * Size of the sample label, measured in init at the paint's initial text size, not at
     * textSize.
     */
    private int heightCross;
    int showItem = 5;
    private int widthCross;

    private List<VztHistogramInterface> listHistogramBean = new ArrayList<>();

    /**
     * Plot size set in onSizeChanged; both are 0 until the first size change.
     */
    private int mHeight;

    private int textSize = 30;

    private int mWidth;
    GestureDetector mGestureDetector;
    Context mContext;

    public VztHistogram(Context context) {
        this(context, null);
    }

    public VztHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VztHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRectFView(canvas);

        // Axes are drawn after the bars so they stay on top of them.
        drawBackGroudLines(canvas);

    }

    private void drawBackGroudLines(Canvas canvas) {
        mPaint.setColor(lineColor);
        canvas.drawLine(lineStartX, 0, lineStartX, mHeight, mPaint);
        canvas.drawLine(lineStartX, mHeight, mWidth, mHeight, mPaint);
    }

    private void init(Context context) {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.BLACK);
        Rect rect = new Rect();
        String textStrCross = "08:00~09:00";
        mPaint.getTextBounds(textStrCross, 0, textStrCross.length(), rect);
        widthCross = rect.width();
        heightCross = rect.height();

        mGestureDetector = new GestureDetector(context, new ChartOnGestureListener());
        mContext = context;
    }


    private void drawRectFView(final Canvas canvas) {

        mPaint.setColor(Color.BLACK);
        // The division is done in int before conversion, so mWidth 503 and showItem 5 give 100.
        // showItem must be nonzero, or this throws ArithmeticException.
        float widthRec = (mWidth) / showItem;

        mPaint.setTextSize(textSize);
        Rect rect1 = new Rect();
        String textStr = "10";
        mPaint.getTextBounds(textStr, 0, textStr.length(), rect1);
        int heightY = rect1.height();
        // Pixels per scale unit, keeping one label height free at the top. With mHeight 500 and a
        // 20 px label this gives 4.8, so the value 100 sits at y = 20.
        float heightOne = (mHeight - heightY) / 100f;
        for (int i = 0; i < lineLevel + 1; i++) {
            // Draws labels 0, 10, ... 100 at x = 10. The y for step i is mHeight - 10 * i *
            // heightOne, so step 10 lands at heightY.
            canvas.drawText("" + lineLevel * i, lineLevel, mHeight - lineLevel * i * heightOne, mPaint);

        }


        // Only bars with an entry in the list are drawn. A bar top is (100 - num) *
        // heightOne, so a num above 100 is drawn above the top edge.
        for (int i = 0; i < showItem && i < listHistogramBean.size(); i++) {

            mPaint.setColor(textColor);
            mPaint.setStyle(Paint.Style.STROKE);

            mPaint.setTextSize(textSize);
            // Bar i spans from i * widthRec + intervalRec to (i + 1) * widthRec. With widthRec
            // 100, bar 0 covers 70 to 100.
            float left = i * widthRec;
            float right = left + widthRec;

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(rectColor);
            canvas.drawRect(left + intervalRec, (100 - listHistogramBean.get(i).getNum()) * heightOne
                    , right, mHeight, mPaint);

            mPaint.setColor(Color.BLACK);
            Path path = new Path();
            // The label runs along a diagonal that ends at the bottom edge of the view, which
            // tilts the range text.
            path.moveTo(left + intervalRec, getHeight() - widthCross * 2 + heightCross * 2);
            path.lineTo(left + widthCross * 2 + intervalRec, getHeight());
            canvas.drawTextOnPath(String.valueOf(listHistogramBean.get(i).getRange()), path, 0, 0, mPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both dimensions subtract twice widthCross; the height does not use heightCross.
        mWidth = getWidth() - widthCross * 2;
        mHeight = getHeight() - widthCross * 2;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up at the next draw.
     */
    public void setHistogramList(List<VztHistogramInterface> listHistogramBean) {
        this.listHistogramBean = listHistogramBean;
    }

    public void setShowItem(int showItem) {
        this.showItem = showItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private class ChartOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector receive the rest of the gesture, which a
            // single tap needs.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            int itemClick = identifyWhickItemClick(e.getX(), e.getY());
            if (itemClick != INVALID_POSITION) {
                Toast.makeText(mContext, itemClick + "", Toast.LENGTH_SHORT).show();
            }

            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * 根据点击位置识别点击哪一条柱形质情况
     */
    private int identifyWhickItemClick(float x, float y) {
        // Slot i covers intervalRec + i * w to intervalRec + (i + 1) * w, with w = mWidth /
        // showItem. With mWidth 500 and showItem 5, w is 100, so x = 250 falls in slot 1 (170 to
        // 270). Any x below 70 returns INVALID_POSITION.
        for (int i = 0; i < showItem; i++) {
            float lineY = intervalRec + i * (mWidth / showItem);
            float lineY2 = lineY + mWidth / showItem;
            if (x < lineY) {
                break;
            } else if (lineY <= x && x <= lineY2) {
                return i;
            }
        }
        return INVALID_POSITION;
    }
}
