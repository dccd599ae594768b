/*
 * Draws a driving-data chart: five horizontal grid lines, value labels, a dark bottom band with
 * trip markers, start and end times and a trip caption. A CarTripView child draws the trip
 * rectangles. Sizes are loaded from dimension resources in init(). The child views are created 50
 * ms after construction, so carTripView and noDataBtn stay null until then, and the null checks in
 * onDraw and the navigation methods cover that window. onDraw shows either the chart or a no-data
 * button, depending on whether CarDrivingDataManager holds any trips.
 */
package com.qualatra.vw.view.carinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.carinfo.CarDrivingDataManager;

public class CarDrivingDataView extends RelativeLayout {

    private String maxValue;
    private String maxValueUnit;
    private String middleValue;
    private String minValue;
    /**
     * Default sizes; init() overwrites all three from dimension resources.
     */
    public int FONT_SMALL_SIZE = 16;
    public int FONT_SIZE = 18;
    public int FONT_LARGE_SIZE = 24;
    /**
     * Static, so the value loaded by the most recently constructed instance applies to every
     * instance.
     */
    public static int distanceHeight = 50;
    private CarTripView carTripView;

    /**
     * Placeholders shown until setStartTime and setEndTime are called.
     */
    private String startTime = "---";
    private String endTime = "---";
    private String tripSetText = "Long Term Trip";
    /**
     * Zero until onSizeChanged runs, so a draw before layout places lines at a negative y.
     */
    private int width;
    private int height;
    private Context context;
    private CarDrivingDataManager drivingDataManager;

    /**
     * Decoded once here and drawn twice per onDraw, at the left and right trip marks.
     */
    private Bitmap tripMarkBm;
    private Button noDataBtn;
    private int bottomTimeMarginHeight;

    public CarDrivingDataView(Context context) {
        super(context);
        this.context = context;
        // ViewGroups skip onDraw by default; without this the grid and labels are never drawn.
        setWillNotDraw(false);
        drivingDataManager = CarDrivingDataManager.getInstance();
        tripMarkBm = BitmapFactory.decodeResource(getResources(), R.drawable.carinfo_trip_mark_icon);

        init();
        // The child views are added after a 50 ms delay rather than in the constructor.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                initView();
            }
        }, 50);
    }

    private void init() {
        // getDimension returns pixels as a float; the casts truncate them.
        distanceHeight = (int) context.getResources().getDimension(R.dimen.carinfo_driving_y_unit_height);
        FONT_SMALL_SIZE = (int) context.getResources().getDimension(R.dimen.carinfo_driving_font_small_size);
        FONT_SIZE = (int) context.getResources().getDimension(R.dimen.carinfo_driving_font_size);
        FONT_LARGE_SIZE = (int) context.getResources().getDimension(R.dimen.carinfo_driving_font_large_size);
        bottomTimeMarginHeight = (int) context.getResources().getDimension(
                R.dimen.carinfo_driving_bottom_time_margin_height);
    }

    private void initView() {
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        carTripView = new CarTripView(context);
        // The bottom margin keeps the trip view clear of the band drawn below the last grid line.
        fp.bottomMargin = CarTripView.BOTTOM_MARGIN;
        addView(carTripView, fp);

        noDataBtn = new Button(context);
        noDataBtn.setBackgroundResource(R.drawable.carinfo_nodata_bg);
        noDataBtn.setText(context.getResources().getString(R.string.txt_overlay_overall_1315));
        noDataBtn.setTypeface(TypefaceManager.getInstance().getTypeface());
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_IN_PARENT);
        addView(noDataBtn, rp);
        // Starts hidden; onDraw shows it only when there is no trip data.
        noDataBtn.setVisibility(GONE);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No data unless the manager exists and its trip list is non-empty.
        boolean noData = true;
        if (drivingDataManager != null && drivingDataManager.getTripDataList() != null
                && drivingDataManager.getTripDataList().size() > 0) {
            noData = false;
        }

        int leftx = 0;
        // Example: with height 400, BOTTOM_MARGIN 60 and distanceHeight 50, lastty starts at 90
        // and the lines land at 140, 190, 240, 290 and 340, the last one exactly BOTTOM_MARGIN
        // above the bottom.
        int lastty = height - CarTripView.BOTTOM_MARGIN - distanceHeight * 5;
        // A new Paint is created on each draw, which is why DrawAllocation is suppressed.
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth((float) 1);
        mPaint.setColor(context.getResources().getColor(R.color.carinfo_summary_color));
        mPaint.setTextSize(FONT_SMALL_SIZE);

        mPaint.setTypeface(TypefaceManager.getInstance().getTypeface());
        lastty = lastty + distanceHeight;
        canvas.drawLine(leftx, lastty, width, lastty, mPaint);
        int maxTextY = lastty;
        lastty = lastty + distanceHeight;
        canvas.drawLine(leftx, lastty, width, lastty, mPaint);
        lastty = lastty + distanceHeight;
        canvas.drawLine(leftx, lastty, width, lastty, mPaint);
        int middleTextY = lastty;

        lastty = lastty + distanceHeight;
        canvas.drawLine(leftx, lastty, width, lastty, mPaint);
        lastty = lastty + distanceHeight;
        canvas.drawLine(leftx, lastty, width, lastty, mPaint);
        int minTextY = lastty;
        // maxValue, maxValueUnit, middleValue and minValue have no defaults, so they need values
        // before a draw that has trip data.
        if (!noData) {
            mPaint.setColor(Color.WHITE);
            // The max value sits just below the top line, and its unit one font height lower.
            canvas.drawText(maxValue, 18, getFontHeight(FONT_SMALL_SIZE) + maxTextY - 4, mPaint);
            canvas.drawText(maxValueUnit, 18, getFontHeight(FONT_SMALL_SIZE) * 2 + maxTextY - 8, mPaint);

            int textX = 20;
            // The middle value is roughly centred on the third line; the min value sits just above
            // the bottom line.
            canvas.drawText(middleValue, textX, getFontHeight(FONT_SMALL_SIZE) / 2 + middleTextY - 5, mPaint);
            canvas.drawText(minValue, textX, minTextY - 4, mPaint);

            if (carTripView != null) {
                // Drawn before the dark band, so the band covers anything the trip view paints
                // below minTextY + 2.
                carTripView.drawRect(canvas);
            }

            mPaint.setColor(0xcc282828);
            canvas.drawRect(0, minTextY + 2, width, height, mPaint);
            mPaint.setColor(Color.WHITE);
            // Both marks hang from the bottom line; the right one's left edge is width -
            // LFFT_MARGIN - w/2, so it is centred on width - LFFT_MARGIN, mirroring the left mark
            // centred on LFFT_MARGIN.
            canvas.drawBitmap(tripMarkBm, CarTripView.LFFT_MARGIN - tripMarkBm.getWidth() / 2, lastty, mPaint);
            int rightx = width - CarTripView.LFFT_MARGIN - tripMarkBm.getWidth();
            canvas.drawBitmap(tripMarkBm, tripMarkBm.getWidth() / 2 + rightx, lastty, mPaint);
            // All three widths are measured at FONT_SMALL_SIZE, the size set before these lines;
            // times centre under the marks and the caption centres on the view.
            int timeStartX = CarTripView.LFFT_MARGIN - getFontWidth(mPaint, startTime) / 2;
            int timeEndX = width - CarTripView.LFFT_MARGIN - getFontWidth(mPaint, endTime) / 2;
            int tripModeX = width / 2 - getFontWidth(mPaint, tripSetText) / 2;
            mPaint.setTextSize(FONT_SMALL_SIZE);
            canvas.drawText(startTime, timeStartX, bottomTimeMarginHeight + lastty, mPaint);
            canvas.drawText(endTime, timeEndX, bottomTimeMarginHeight + lastty, mPaint);
            mPaint.setTextSize(FONT_SIZE);
            // Bold is set only after the times are drawn, so only the caption is bold.
            mPaint.setFakeBoldText(true);
            canvas.drawText(tripSetText, tripModeX, bottomTimeMarginHeight + lastty, mPaint);
            if (noDataBtn != null) {
                noDataBtn.setVisibility(GONE);
            }

        }
        if (noData && noDataBtn != null) {
            noDataBtn.setVisibility(VISIBLE);
        }
    }

    public void getPreTripInfo() {
        if (carTripView != null) {
            carTripView.getPreRect();
        }

    }

    public void getNextTripInfo() {
        if (carTripView != null) {
            carTripView.getNextRect();
        }

    }

    /**
     * Height is descent minus top, rounded up, measured with a fresh Paint, so only the size
     * affects it, not the custom typeface.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top);
    }

    /**
     * Width is truncated to whole pixels.
     */
    public int getFontWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void refresh() {
        // postInvalidate can be called off the UI thread; the next onDraw rereads the manager's
        // trip list.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMaxValueUnit(String maxValueUnit) {
        this.maxValueUnit = maxValueUnit;
    }

    public void setMiddleValue(String middleValue) {
        this.middleValue = middleValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTripSetText() {
        return tripSetText;
    }

    /**
     * The value becomes the bold caption centred in the bottom band.
     */
    public void setTripSetText(String carName) {
        this.tripSetText = carName;
    }

    /**
     * Returns null during the first 50 ms after construction, before initView runs.
     */
    public CarTripView getCarTripView() {
        return carTripView;
    }

}
