/*
 * Draws trip values as a horizontally scrolling bar chart in which the selected trip's bar sits in
 * the middle of the grid. showDataWithEmptyOrFullState turns the trip list into bars, rounds the
 * axis extremes and builds the grid lines and axis labels. onDraw then places each bar relative to
 * currentTripIndex and the drag offset scrollX. Touch callbacks pan, fling, pinch-resize,
 * tap-select and long-press-delete bars, and they report changes on the EventBus. The color fields
 * and unitSpec must be set and init() called before the first onSizeChanged, because that method
 * puts shaders on paints that init() creates.
 */
package de.tellero.carnet.app.tripstatistics.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.tripstatistics.GraphUnit;
import de.tellero.carnet.app.tripstatistics.TripStatisticType;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.app.tripstatistics.event.DeleteTripEvent;
import de.tellero.carnet.app.tripstatistics.event.SelectedTripChangedEvent;
import de.tellero.carnet.app.tripstatistics.event.UpdateTimeIntervalEvent;
import de.tellero.carnet.app.tripstatistics.model.TripData;
import de.tellero.carnet.app.utils.UnitUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * view to display tripstatistics data
 */
public class GraphView extends View implements GestureDetector.OnGestureListener {

    /**
     * Each fling step moves the bars by velocity / 50 and then multiplies the velocity by 0.8. The
     * animation ends once the velocity falls below 100. For example, 2000 px/s moves 40 px in the
     * first step and drops under 100 after 14 steps.
     */
    private static final float FLY_VELOCITY_X_DIVIDER = 50;
    private static final float FLY_VELOCITY_X_STEP_DECREMENT = 0.8f;
    private static final float FLY_MINIMUM_VELOCITY = 100;

    /**
     * Bar width is limited to the widths at which 13 bars (narrowest) or 7 bars (widest), with
     * their spacing, exactly fill the grid.
     */
    private static final float BAR_MAX = 13;
    private static final float BAR_MIN = 7;

    /**
     * Step in minutes to which the TIME axis maximum is rounded up.
     */
    private static final int TWENTY_MINUTES = 20;

    /**
     * Field initializers run after the View super constructor, so getResources() is already usable
     * here to turn dp into pixels.
     */
    private final float DP = getResources().getDisplayMetrics().density;
    private final float HEIGHT_DP_ARROW = 14 * DP;
    private final float SIZE_TEXT_DP = 13 * DP;
    private final float SIZE_UNIT_DP = 11 * DP;
    private final float VALUE_OFFSET = 1 * DP;
    private final float PADDING_LEFT = 52 * DP;
    private final float PADDING_RIGHT = 52 * DP;
    private final float BAR_SPACING = 4 * DP;
    private final float SPACE_TO_ZERO = 1 * DP;
    private final float LOWER_BAR_SIZE = 8 * DP;
    /**
     * Right edge for the y axis labels; each label's x is this value minus its measured text
     * width.
     */
    private final float VALUE_X_POSITION = PADDING_LEFT - 6 * DP;

    /**
     * Padding pairs: with positive data the zero label sits under the bottom line. With only
     * negative data, zero is at the top and the bottom needs room for the max label plus the unit
     * label.
     */
    private final float PADDING_BOTTOM_POSITIV = SIZE_TEXT_DP + VALUE_OFFSET;
    private final float PADDING_BOTTOM_NEGATIV = SIZE_TEXT_DP * 2 + VALUE_OFFSET;
    private final float PADDING_TOP_POSITIV = SIZE_UNIT_DP * 2 + HEIGHT_DP_ARROW;
    private final float PADDING_TOP_NEGATIV = SIZE_TEXT_DP + HEIGHT_DP_ARROW;

    /**
     * Bars in the same order as the trip list passed in, so bar indices equal the trip indices
     * sent in events.
     */
    private List<Bar> barList = new ArrayList<>();
    /**
     * Integer axis extremes in display units after rounding. gridYMin stays 0 unless there are
     * negative consumption values.
     */
    private int gridYMin;
    private int gridYMax = 10;
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * Number of grid quarters below the zero line in mixed positive/negative charts, set to 1, 2
     * or 3 by calculateStaticContent.
     */
    private int linesForNegative;
    private boolean hasNegativeValues;
    private boolean hasOnlyNegativeValues;
    private float paddingBottom;
    private float paddingTop;
    private float barWidth;
    private float barGridWidth;
    private float barGridHeight;
    private float width;
    private float height;
    private float yScale;
    private float xScale;
    /**
     * currentTripIndex is the bar centered in the grid. oldTripIndex is the bar that currently
     * carries the highlight paint, as tracked by preSelectBar.
     */
    private int currentTripIndex;
    private int oldTripIndex;
    private boolean isEmptyState;
    /**
     * Pixel offset subtracted from every bar's x while dragging or flinging. It is reset to 0
     * whenever a bar is selected, because currentTripIndex then does the centering.
     */
    private float scrollX;
    private Paint gridPaint;
    private Paint barPaint;
    private Paint pressedBarPaint;
    private Paint colorBarPaint;
    private Paint colorBarPressedPaint;
    private Paint barFadeOutPaint;
    private Paint colorBarFadeOutPaint;
    private Paint emptyBarPaint;
    private Paint textPaint;
    private Paint unitPaint;
    private boolean animation;
    /**
     * distance1 and distance2 hold the previous and current finger x while scrolling, and the
     * finger spacing while pinching.
     */
    private float flyVelocityX;
    private float distance1;
    private float distance2;
    private float distanceSum;
    private boolean isLongPress;
    private GestureDetectorCompat gestureDetectorCompat;
    UnitSpec unitSpec;
    String unitText;
    private GraphUnit unitType;

    /**
     * When true, onDraw clears every bar's isPressed flag, so a long-press highlight lasts only
     * until the next gesture.
     */
    private boolean resetPressedState;

    /**
     * Each entry is one horizontal line as {x0, y0, x1, y1}, spanning the whole view width.
     */
    private List<float[]> gridCoordinates = new ArrayList<>();
    private List<AxisLabel> axisLabels = new ArrayList<>();
    private AxisLabel unitAxisLabel;

    /**
     * Colors are read when init() and onSizeChanged build the paints and shaders, so they must be
     * assigned before those calls.
     */
    int lineColor;
    int barColor;
    int pressedBarColor;
    int emptyBarColor;
    int textColor;
    int gradientStartColor;
    int pressedGradientStartColor;
    int gradientEndColor;
    int pressedGradientEndColor;


    /**
     * All three constructors set the same defaults. They do not create the paints, so init() must
     * still be called.
     */
    public GraphView(Context context) {
        super(context);
        unitType = TripStatisticsManager.DEFAULT_UNIT;
        xScale = 1;
        yScale = 1;

        paddingBottom = PADDING_BOTTOM_POSITIV;
        paddingTop = PADDING_TOP_POSITIV;
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitType = TripStatisticsManager.DEFAULT_UNIT;
        xScale = 1;
        yScale = 1;

        paddingBottom = PADDING_BOTTOM_POSITIV;
        paddingTop = PADDING_TOP_POSITIV;
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        unitType = TripStatisticsManager.DEFAULT_UNIT;
        xScale = 1;
        yScale = 1;

        paddingBottom = PADDING_BOTTOM_POSITIV;
        paddingTop = PADDING_TOP_POSITIV;
    }

    /**
     * initiliazes the graph paints
     */
    void init() {
        // The detector forwards gestures to this view's own OnGestureListener callbacks.
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), this);

        // grid paint
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(lineColor);
        // setAlpha comes after setColor because setColor also replaces the alpha channel.
        gridPaint.setAlpha(128);
        gridPaint.setDither(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);

        // bar paint
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        pressedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressedBarPaint.setColor(pressedBarColor);

        // gradient paint of the picked bar
        colorBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The gradient shader for the selected bar is attached in onSizeChanged, once the grid
        // height is known.
        colorBarPaint.setDither(true);

        colorBarPressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        colorBarPressedPaint.setDither(true);

        // empty bar paint
        emptyBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        emptyBarPaint.setColor(emptyBarColor);
        // Same order as the grid paint: the alpha set here overrides the alpha of emptyBarColor.
        emptyBarPaint.setAlpha(30);
        emptyBarPaint.setDither(true);

        // bar start gradient paint
        barFadeOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // gradient paint of the picked bar start
        colorBarFadeOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Also receives a gradient shader in onSizeChanged.
        colorBarFadeOutPaint.setColor(Color.WHITE);


        // text paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAlpha(128);
        textPaint.setTextSize(SIZE_TEXT_DP);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // unit paint
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setAlpha(128);
        unitPaint.setTextSize(SIZE_UNIT_DP);
        unitPaint.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * called to display a new dataset given by the parameters
     *
     * @param isEmptyState  identifies the state of the view (empty or full)
     */
    public void showDataWithEmptyOrFullState(boolean isEmptyState, GraphUnit unitType, TripStatisticType type, List<TripData> tripDataList, int currentTripIndex) {

        // barList is rebuilt below, so the old highlight needs no clearing. Pointing oldTripIndex
        // at the requested index lets preSelectBar pass its range check and highlight that bar.
        this.unitType = unitType;
        this.oldTripIndex = currentTripIndex;
        this.isEmptyState = isEmptyState;

        this.scrollX = 0;
        this.gridYMin = 0;
        this.gridYMax = 0;
        this.hasNegativeValues = false;
        // Starts true and is cleared by TIME or DISTANCE data or by any positive consumption
        // value. Zero values count as neither. The flag only matters when hasNegativeValues is
        // also true.
        this.hasOnlyNegativeValues = true;

        barList.clear();

        setUnitText(unitType, type);

        // Largest positive value, tracked only for the consumption units. In mixed charts it
        // replaces the absolute maximum.
        float maxElement = 0;

        for (TripData trip : tripDataList) {

            float valueToDraw = 0f;
            boolean fadeOutGradient = false;

            switch (unitType) {
                case TIME:
                    hasOnlyNegativeValues = false;
                    valueToDraw = trip.getTraveltime();
                    break;
                case DISTANCE:
                    hasOnlyNegativeValues = false;
                    valueToDraw = unitSpec.distanceValue(trip.getMileage());
                    break;
                case E_CONSUMPTION:
                    valueToDraw = unitSpec.consumptionEvValue(trip.getAverageElectricEngineConsumption());
                    break;
                case CONSUMPTION:
                    switch (type) {
                        case COMBUSTION:
                        case HYBRID:
                            valueToDraw = unitSpec.consumptionFuelValue(trip.getAverageFuelConsumption());
                            // Marks trips whose raw average truncates to 0, i.e. whose magnitude
                            // is below 1 before unit conversion. Those bars use the fade-out
                            // paints.
                            fadeOutGradient = (int) trip.getAverageFuelConsumption() == 0;
                            break;
                        case ELECTRIC_REDUCED:
                            valueToDraw = unitSpec.consumptionEvValue(trip.getAverageElectricEngineConsumption());
                            fadeOutGradient = (int) trip.getAverageElectricEngineConsumption() == 0;
                            break;
                        case ELECTRIC_COMPLETE:
                            valueToDraw = unitSpec.consumptionEvValue(trip.getAverageElectricOverAllConsumption());
                            fadeOutGradient = (int) trip.getAverageElectricOverAllConsumption() == 0;
                            break;
                    }
                    break;
            }

            // This local shadows the field and picks the fade-out paint for such bars.
            Paint barPaint = fadeOutGradient ? barFadeOutPaint : this.barPaint;

            barList.add(new Bar(trip.getTimestamp(), valueToDraw, fadeOutGradient, false, barPaint));

            // calculate grid data for the hybrid bar graph
            if (unitType == GraphUnit.CONSUMPTION || unitType == GraphUnit.E_CONSUMPTION) {
                if (valueToDraw < 0) {
                    hasNegativeValues = true;
                    // Tracks the most negative value, truncated toward zero. A value between -1
                    // and 0, such as -0.4, truncates to 0 and is forced to -1 so the negative side
                    // is not empty. roundMaxValues later turns, for example, -12 into -20.
                    if (valueToDraw <= gridYMin) {
                        gridYMin = (int) valueToDraw;
                        if (Math.abs(valueToDraw) < 1f && Math.abs(valueToDraw) > 0)
                            gridYMin = -1;
                    }
                } else if (valueToDraw > maxElement) { // get max positive value
                    hasOnlyNegativeValues = false;
                    maxElement = valueToDraw;
                }
            }

            // get max absolute values
            if (Math.abs(valueToDraw) >= gridYMax) {
                gridYMax = (int) Math.abs(valueToDraw);
                if (Math.abs(valueToDraw) < 1f && Math.abs(valueToDraw) > 0)
                    gridYMax = 1;
            }
        }

        roundMaxValues(maxElement);

        // Recomputed because roundMaxValues may have switched the paddings. Before the first
        // layout, width and height are 0, so calculateStaticContent returns early.
        this.barGridWidth = width - PADDING_RIGHT - PADDING_LEFT;
        this.barGridHeight = height - paddingTop - paddingBottom;

        calculateStaticContent();
        // Highlights and centers the requested bar and posts a SelectedTripChangedEvent.
        selectTripWithIndex(currentTripIndex, true);
    }

    /**
     * sets the unit text shown on the y axis
     */
    private void setUnitText(GraphUnit unitType, TripStatisticType type) {
        // unitText is drawn next to the topmost label, or under the bottom label when the chart
        // has only negative values.
        switch (unitType) {
            case DISTANCE:
                unitText = unitSpec.distanceMetricsUnitString();
                break;
            case CONSUMPTION:
                switch (type) {
                    case HYBRID:
                    case COMBUSTION:
                        unitText = unitSpec.consumptionFuelUnit();
                        break;
                    case ELECTRIC_REDUCED:
                    case ELECTRIC_COMPLETE:
                        unitText = unitSpec.consumptionEvUnit();
                        break;
                }
                break;
            case E_CONSUMPTION:
                unitText = unitSpec.consumptionEvUnit();
                break;
            case TIME:
                unitText = getResources().getString(R.string.Overall_Units_85);
                break;
        }
    }

    /**
     * round the absolute values up, so they are dividable by a defined value and ensure that enough lines are visible
     */
    private void roundMaxValues(float maxElement) {
        // Paddings are reset first, so a previous negative-only dataset does not leave its layout
        // behind.
        paddingBottom = PADDING_BOTTOM_POSITIV;
        paddingTop = PADDING_TOP_POSITIV;

        // round absolute values (multiples of 10, 20 mins)
        if (unitType == GraphUnit.TIME) {
            // Rounds up to the next multiple of 20 minutes: 47 becomes 47 - 7 + 20 = 60, while 40
            // and 0 stay as they are.
            if (gridYMax % TWENTY_MINUTES != 0)
                gridYMax = gridYMax - gridYMax % TWENTY_MINUTES + TWENTY_MINUTES;
        } else {
            if (hasNegativeValues) {
                // Rounds the negative magnitude up to a multiple of 10: -12 becomes -20 and -1
                // becomes -10.
                if (gridYMin % 10 != 0) {
                    int magnitude = Math.abs(gridYMin);
                    gridYMin = -1 * (magnitude - magnitude % 10 + 10);
                }

                if (hasOnlyNegativeValues) {
                    paddingBottom = PADDING_BOTTOM_NEGATIV;
                    paddingTop = PADDING_TOP_NEGATIV;
                } else {
                    // In mixed charts the positive side is sized by the largest positive value.
                    // For values -25 and 8, gridYMax goes from 25 to 8 and below to 10, while
                    // gridYMin becomes -30.
                    gridYMax = (int) maxElement;
                    if (maxElement < 1f && maxElement > 0)
                        gridYMax = 1;
                }
            }

            // Rounds up to a multiple of 10, e.g. 23 becomes 30. For negative-only data this also
            // rounds the magnitude shown along the axis.
            if (gridYMax % 10 != 0)
                gridYMax = gridYMax - gridYMax % 10 + 10;
        }
    }

    /**
     * this method sets the new index of the current selected bar and highlights the bar pressed
     *
     * @param sendEvent {@link SelectedTripChangedEvent} if set but ignored if list is empty
     */
    public void selectTripWithIndex(int index, boolean sendEvent) {
        // An out-of-range index or empty list changes nothing but still triggers a redraw. The
        // event's date range runs from the first to the last partially visible bar around the
        // index, computed from the current bar width.
        if (!barList.isEmpty() && index >= 0 && index < barList.size()) {
            preSelectBar(index);
            currentTripIndex = index;
            if (sendEvent) {
                startDate.setTime(getFirstPartiallyVisibleBar(index).date);
                endDate.setTime(getLastPartiallyVisibleBar(index).date);

                EventBus.getDefault().post(new SelectedTripChangedEvent(index, startDate.getTime(), endDate.getTime()));
            }
        }
        invalidate();
    }

    /**
     * sets a quick selection - does not send signals to other components
     */
    private void setBarHighlighted(int index) {
        // A pressed mark that sends no event. Clearing resetPressedState lets onDraw keep the flag
        // and draw the bar with a pressed paint.
        if (!barList.isEmpty() && index >= 0 && index < barList.size()) {
            resetPressedState = false;
            barList.get(index).isPressed = true;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes and unchanged sizes are ignored.
        if (w != 0 && h != 0 && (w != oldw || h != oldh)) {

            this.height = h;
            this.width = w;

            this.barGridWidth = width - PADDING_RIGHT - PADDING_LEFT;
            this.barGridHeight = height - paddingTop - paddingBottom;

            // use gradient paint shader to create gradient colors
            colorBarPaint.setShader(new LinearGradient(width / 2, paddingTop, width / 2, height - paddingBottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
            colorBarPressedPaint.setShader(new LinearGradient(width / 2, paddingTop, width / 2, height - paddingBottom, pressedGradientStartColor, pressedGradientEndColor, Shader.TileMode.CLAMP));
            // Fully transparent at the grid top, reaching barColor at 10% of the grid height, then
            // clamped to barColor below.
            barFadeOutPaint.setShader(new LinearGradient(width / 2, paddingTop, width / 2, height - paddingBottom, new int[]{Color.TRANSPARENT, barColor}, new float[]{0, 0.1f}, Shader.TileMode.CLAMP));
            colorBarFadeOutPaint.setShader(new LinearGradient(width / 2, paddingTop, width / 2, height - paddingBottom, new int[]{Color.WHITE, gradientStartColor, gradientEndColor}, new float[]{0, 0.1f, 1}, Shader.TileMode.CLAMP));

            // Re-clamps the bar width to the new grid width without applying a pinch change.
            calculateBarWidth(0);
            calculateStaticContent();
            // update start date
            if (!barList.isEmpty()) {
                startDate.setTime(getFirstPartiallyVisibleBar(oldTripIndex).date);
                EventBus.getDefault().post(new UpdateTimeIntervalEvent(startDate.getTime(), endDate.getTime()));
            }
        }
    }

    /**
     * calculates the bar with based on the device display
     */
    private void calculateBarWidth(float widthChange) {
        // bar width limits for BAR_MAX and BAR_MIN visible bars
        float maxWidth = (barGridWidth / BAR_MAX) - (BAR_MAX - 1) / BAR_MAX * BAR_SPACING;
        // Each limit solves n * w + (n - 1) * spacing = grid width. With a 300 px grid and 4 px
        // spacing, 13 bars give w of about 19.4 and 7 bars give w of about 39.4.
        float minWidth = (barGridWidth / BAR_MIN) - (BAR_MIN - 1) / BAR_MIN * BAR_SPACING;

        // The result is clamped between the two limits. xScale accumulates the pinch change only
        // when the result falls between them.
        float newWidth = minWidth + xScale + widthChange;

        if (newWidth < maxWidth) {
            barWidth = maxWidth;
        } else if (newWidth > minWidth) {
            barWidth = minWidth;
        } else {
            barWidth = newWidth;
            xScale += widthChange;
        }
    }

    /**
     * creates the content that only regards to the units of the view (grid lines, axis labels..)
     */
    private void calculateStaticContent() {
        // Nothing is computed until the view has a usable height.
        if ((int) barGridHeight <= 0) {
            return;
        }

        this.gridCoordinates.clear();

        // calculate y scale
        yScale = (gridYMax != 0) ? barGridHeight / gridYMax : yScale;

        // The grid is split into four quarters.
        float stepY = (barGridHeight / 4);

        // IF value have only values higher than 0
        if (!hasNegativeValues) {
            // add grid coordinates
            for (float gridHeight = (height - paddingBottom); gridHeight >= paddingTop; gridHeight -= stepY) {
                float[] lineCoordinates = {0, gridHeight, width, gridHeight};
                gridCoordinates.add(lineCoordinates); // 5 grid lines
            }
        } else if (hasOnlyNegativeValues) {
            for (float gridHeight = paddingTop; gridHeight <= (height - paddingBottom); gridHeight += stepY) {
                float[] lineCoordinates = {0, gridHeight, width, gridHeight};
                gridCoordinates.add(lineCoordinates); // 5 grid lines
            }
        } else {
            // Mixed data: the zero line lies linesForNegative quarters above the bottom. Equal
            // magnitudes put it in the middle, a larger negative side gives 3 quarters below zero,
            // and a larger positive side gives 1.
            linesForNegative = 1;

            float bottomGrid = (height - paddingBottom);
            float topGrid = (paddingTop);

            float gridBottomStart = bottomGrid - stepY;
            float gridTopStart = topGrid + stepY;

            float zeroLineSize = LOWER_BAR_SIZE + 2 * SPACE_TO_ZERO;

            float[] firstLineCoordinates = {0, bottomGrid, width, bottomGrid};
            gridCoordinates.add(firstLineCoordinates);

            float[] secondLineCoordinates = {0, topGrid, width, topGrid};
            gridCoordinates.add(secondLineCoordinates);

            // inner grid lines, depending on the share of negative values
            if (Math.abs(gridYMin) == gridYMax) {
                linesForNegative = 2;
                float[] thirdLineCoordinates = {0, gridBottomStart, width, gridBottomStart};
                gridCoordinates.add(thirdLineCoordinates);

                float[] fourthLineCoordinates = {0, gridTopStart, width, gridTopStart};
                gridCoordinates.add(fourthLineCoordinates);
            } else if (Math.abs(gridYMin) > gridYMax) {
                linesForNegative = 3;

                float[] thirdLineCoordinates = {0, gridBottomStart, width, gridBottomStart};
                gridCoordinates.add(thirdLineCoordinates);

                float[] fourthLineCoordinates = {0, gridBottomStart - stepY, width, gridBottomStart - stepY};
                gridCoordinates.add(fourthLineCoordinates);
            } else {
                float[] thirdLineCoordinates = {0, gridTopStart, width, gridTopStart};
                gridCoordinates.add(thirdLineCoordinates);

                float[] fourthLineCoordinates = {0, gridTopStart + stepY, width, gridTopStart + stepY};
                gridCoordinates.add(fourthLineCoordinates);
            }

            // one quarter holds the larger per-quarter share of the positive and negative side
            yScale = stepY / getMixedIntervalSize();

            // The upper and lower edges of the zero band, of height LOWER_BAR_SIZE + 2 *
            // SPACE_TO_ZERO, centered on the zero line.
            float gridZeroBottom = (height - paddingBottom - linesForNegative * stepY) - zeroLineSize / 2;
            float gridZeroTop = (height - paddingBottom - linesForNegative * stepY) + zeroLineSize / 2;

            // lines around the zero bar
            float[] fifthLineCoordinates = {0, gridZeroBottom, width, gridZeroBottom};
            gridCoordinates.add(fifthLineCoordinates);

            float[] sixthLineCoordinates = {0, gridZeroTop, width, gridZeroTop};
            gridCoordinates.add(sixthLineCoordinates);
        }

        //set y axis labels
        calculateYAxisLabels();
        //set tripstatistics model time labels
        setInitTimeStamps();
    }

    /**
     * calculates the values for the labels on y axis
     */
    private void calculateYAxisLabels() {
        axisLabels.clear();

        float stepY = (barGridHeight / 4);

        String maxValue;
        String upperValue;
        String midValue;
        String lowerValue;
        String zeroValueForLabel;

        // Quarter values use integer halves. For TIME with gridYMax 60, result is 30 and the
        // labels read 1:00, 0:45, 0:30, 0:15 and 0:00.
        int result = (gridYMax / 2);
        float absResult = Math.abs(gridYMax / 2f);

        if (unitType == GraphUnit.TIME) {
            upperValue = getStringFromTimeValue((result / 2) + result);
            lowerValue = getStringFromTimeValue(result - (result / 2));
            maxValue = getStringFromTimeValue(gridYMax);
            midValue = getStringFromTimeValue(result);
            zeroValueForLabel = "0:00";

            buildPositivLabels(maxValue, upperValue, midValue, lowerValue, zeroValueForLabel, stepY);
        } else {

            maxValue = gridYMax + "";
            midValue = result + "";
            // Non-time quarter labels are truncated: gridYMax 10 gives 10, 7, 5, 2 and 0.
            upperValue = String.valueOf((int) ((absResult / 2) + absResult));
            lowerValue = String.valueOf((int) (absResult - (absResult / 2)));
            zeroValueForLabel = "0";

            if (!hasNegativeValues) {
                buildPositivLabels(maxValue, upperValue, midValue, lowerValue, zeroValueForLabel, stepY);
            } else if (hasOnlyNegativeValues) {

                // Negative-only labels run downward from 0 at the top to -gridYMax at the bottom,
                // all aligned to the left edge of the negated max text.
                maxValue = "-" + maxValue;
                midValue = "-" + midValue;
                upperValue = "-" + upperValue;
                lowerValue = "-" + lowerValue;

                float maxValueXCoord = VALUE_X_POSITION - textPaint.measureText(maxValue);

                // Below the bottom label, using the negative-only bottom padding.
                unitAxisLabel = new AxisLabel(unitText, maxValueXCoord, (height - paddingBottom + 2 * SIZE_TEXT_DP + VALUE_OFFSET));
                axisLabels.add(new AxisLabel(maxValue, maxValueXCoord, height - paddingBottom + SIZE_TEXT_DP - VALUE_OFFSET));
                axisLabels.add(new AxisLabel(upperValue, maxValueXCoord, (height - paddingBottom - stepY + SIZE_TEXT_DP - VALUE_OFFSET)));
                axisLabels.add(new AxisLabel(midValue, maxValueXCoord, barGridHeight / 2 + paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
                axisLabels.add(new AxisLabel(lowerValue, maxValueXCoord, height - paddingBottom - 3 * stepY + SIZE_TEXT_DP - VALUE_OFFSET));
                axisLabels.add(new AxisLabel(zeroValueForLabel, maxValueXCoord, paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
            } else {
                float intervalSize = getMixedIntervalSize();
                // The total range across four quarters. Subtracting the negative share gives the
                // top label. With interval 10 and three negative quarters, the top label is 40 -
                // 30 = 10.
                absResult = 4 * intervalSize;
                float moveUpForGridLines = (intervalSize * linesForNegative);

                maxValue = String.valueOf((int) (absResult - moveUpForGridLines));

                float maxValueXCoord = VALUE_X_POSITION - textPaint.measureText(maxValue);
                unitAxisLabel = new AxisLabel(unitText, maxValueXCoord, (paddingTop - SIZE_UNIT_DP));
                axisLabels.add(new AxisLabel(maxValue, maxValueXCoord, paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));

                // The zero label's baseline sits on the lower edge of the zero band.
                float zeroLabeloffsetPositive = height - paddingBottom - linesForNegative * stepY + (LOWER_BAR_SIZE + 2 * SPACE_TO_ZERO) / 2;

                axisLabels.add(new AxisLabel(zeroValueForLabel, maxValueXCoord, zeroLabeloffsetPositive));

                // The bottom label is the full negative range, e.g. -30.
                axisLabels.add(new AxisLabel(String.valueOf((int) (moveUpForGridLines * (-1))), maxValueXCoord, height - paddingBottom + SIZE_TEXT_DP - VALUE_OFFSET));

                // The remaining two labels fill the quarters not already labeled. With one
                // negative quarter and interval 10, 10 goes two quarters above the bottom and 20
                // three quarters above.
                if (linesForNegative == 1) {
                    axisLabels.add(new AxisLabel(String.valueOf((int) (intervalSize)), maxValueXCoord, (height - paddingBottom - stepY * 2 + SIZE_TEXT_DP - VALUE_OFFSET)));
                    axisLabels.add(new AxisLabel(String.valueOf((int) (2 * intervalSize)), maxValueXCoord, (height - paddingBottom - 3 * stepY + SIZE_TEXT_DP - VALUE_OFFSET)));
                } else if (linesForNegative == 2) {
                    axisLabels.add(new AxisLabel(String.valueOf((int) (intervalSize)), maxValueXCoord, (height - paddingBottom - 3 * stepY + SIZE_TEXT_DP - VALUE_OFFSET)));
                    axisLabels.add(new AxisLabel(String.valueOf((int) (-1 * intervalSize)), maxValueXCoord, (height - paddingBottom - stepY + SIZE_TEXT_DP - VALUE_OFFSET)));
                } else {
                    axisLabels.add(new AxisLabel(String.valueOf((int) (-1 * intervalSize)), maxValueXCoord, height - paddingBottom - 2 * stepY + SIZE_TEXT_DP - VALUE_OFFSET));
                    axisLabels.add(new AxisLabel(String.valueOf((int) (-2 * intervalSize)), maxValueXCoord, height - paddingBottom - stepY + SIZE_TEXT_DP - VALUE_OFFSET));
                }
            }
        }
    }

    /**
     * returns the value of one quarter for mixed positive and negative data
     */
    private float getMixedIntervalSize() {
        // Takes the larger of the positive range per positive quarter and the negative range per
        // negative quarter, so both sides fit. linesForNegative must already be 1 to 3, which
        // calculateStaticContent's mixed branch ensures before labels are computed.
        return Math.max(gridYMax / (4f - linesForNegative), Math.abs(gridYMin) / (float) linesForNegative);
    }

    /**
     * returns the first partially visible bar
     */
    private Bar getFirstPartiallyVisibleBar(int selectedBarIndex) {
        try {
            // The index is clamped at 0. Callers only call this with a non-empty bar list.
            int numberOfBars = getNumberOfFullyVisibleBarsEachSide();
            return barList.get(
                    Math.max(selectedBarIndex - numberOfBars, 0));
        } catch (Exception e) {
            // if something wents wrong return first
            return barList.get(0);
        }
    }

    /**
     * returns the last partially visible bar
     */
    private Bar getLastPartiallyVisibleBar(int selectedBarIndex) {
        try {
            int numberOfBars = getNumberOfFullyVisibleBarsEachSide();
            // Looks one bar further right than the count on each side and is clamped to the last
            // bar.
            return barList.get(
                    Math.min(selectedBarIndex + numberOfBars + 1, barList.size() - 1));
        } catch (Exception e) {
            return barList.get(barList.size() - 1);
        }
    }

    /**
     * calculates the number of fully visible bars on each side of the selected bar
     */
    private int getNumberOfFullyVisibleBarsEachSide() {
        // number of bars that should be fully visible ((Width of whole area / width of each bar+spacing)-1) / 2
        float barWithSpacing = barWidth + BAR_SPACING;

        // Adding one spacing to the grid width turns n bars plus n - 1 gaps into n equal pitches.
        // A 300 px grid with 39.43 px bars gives 304 / 43.43 = 7 bars, so (7 - 1) / 2 = 3 bars on
        // each side of the selected one.
        float widthIncludingFirstSpacing = barGridWidth + BAR_SPACING;

        return (int) UnitUtils.roundUpToNextMultipleOf((widthIncludingFirstSpacing / barWithSpacing - 1) / 2, 1);
    }

    /**
     * creates and adds the value labels for positive data
     */
    private void buildPositivLabels(String maxValue, String upperValue, String midValue, String lowerValue, String zeroValue, float stepY) {

        // Chooses by character count which of the two strings sets the shared left edge of all
        // labels.
        String valueToMeasure = maxValue;

        if (maxValue.length() < upperValue.length())
            valueToMeasure = upperValue;

        float maxValueXCoord = VALUE_X_POSITION - textPaint.measureText(valueToMeasure);

        unitAxisLabel = new AxisLabel(unitText, maxValueXCoord, paddingTop - SIZE_UNIT_DP);

        // Baselines are shifted down by the text size, so each label sits just below its grid
        // line.
        axisLabels.add(new AxisLabel(maxValue, maxValueXCoord, paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(upperValue, maxValueXCoord, height - paddingBottom - 3 * stepY + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(midValue, maxValueXCoord, barGridHeight / 2 + paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(lowerValue, maxValueXCoord, height - paddingBottom - stepY + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(zeroValue, maxValueXCoord, height - paddingBottom + SIZE_TEXT_DP - VALUE_OFFSET));
    }


    /**
     * updates the bar positions and the start and end date from the fully visible bars (used when view gets initialized showing current data)
     */
    private void setInitTimeStamps() {
        // x of bar 0 that centers bar currentTripIndex. With PADDING_LEFT 52, grid 300, bar 20,
        // spacing 4 and index 5: 150 + 52 - 10 - 120 = 72, so bar 5 spans 192 to 212, centered on
        // 202.
        float oldStartBarXCoord = barGridWidth / 2 + PADDING_LEFT - barWidth / 2 + (barWidth + BAR_SPACING) * (0 - currentTripIndex);
        float leftCoordOfBar;
        boolean gotFirstBar = true;
        Bar bar;
        int barListSize = barList.size();

        // Walks from the last bar to the first. The highest-index fully visible bar sets endDate,
        // and startDate ends up at the lowest-index fully visible bar.
        for (int i = 1; i <= barListSize; i++) {
            bar = barList.get(barListSize - i);
            leftCoordOfBar = oldStartBarXCoord + ((barListSize - i) * (barWidth + BAR_SPACING)) - scrollX;
            bar.left = leftCoordOfBar;

            leftCoordOfBar += barWidth;
            bar.right = leftCoordOfBar;

            if (bar.left >= PADDING_LEFT && bar.right <= width - PADDING_RIGHT) {
                if (gotFirstBar) {
                    endDate.setTime(bar.date);
                    gotFirstBar = false;
                }
                startDate.setTime(bar.date);
            }
        }
    }

    /**
     * draws whole view (mostly grid, axis labels and bars lay relative to a central bar in the middle) according to trip index
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);

        drawYAxisLabels(canvas);

        // The grid and labels are drawn even without bars.
        if (barList.isEmpty())
            return;

        float oldStartBarXCoord = barGridWidth / 2 + PADDING_LEFT - barWidth / 2 + (barWidth + BAR_SPACING) * (0 - currentTripIndex);
        float leftCoordOfBar;
        boolean gotFirstBar = true;
        Bar bar;
        int barListSize = barList.size();

        float stepY = (barGridHeight / 4);

        for (int i = 1; i <= barListSize; i++) {

            bar = barList.get(barListSize - i);
            // Positions use the same formula as setInitTimeStamps plus the drag offset. They are
            // stored on every bar, including ones skipped below, so getBar hit-tests against this
            // frame.
            leftCoordOfBar = oldStartBarXCoord + ((barListSize - i) * (barWidth + BAR_SPACING)) - scrollX;
            bar.left = leftCoordOfBar;

            leftCoordOfBar += barWidth;
            bar.right = leftCoordOfBar;

            if (bar.right < PADDING_LEFT || bar.left > width - PADDING_RIGHT) { //to left, right side of the x-axis - not to be drawn (preselect bar is not calculated)
                continue;
            }

            // Default zero band, just below the bottom grid line, between 1 dp and 9 dp below it.
            float zeroBarTop = height - paddingBottom + SPACE_TO_ZERO;
            float zeroBarBottom = height - paddingBottom + LOWER_BAR_SIZE + SPACE_TO_ZERO;

            if (!hasNegativeValues) {
                // Bar height is value * yScale, truncated to whole pixels, ending 1 dp above the
                // bottom line.
                bar.top = (int) (height - paddingBottom - bar.value * yScale);
                bar.bottom = (height - paddingBottom - SPACE_TO_ZERO);
            } else {
                if (hasOnlyNegativeValues) {
                    // Negative-only bars hang from the top. The value is negative, so -value *
                    // yScale extends downward, and the zero band moves above the top line.
                    bar.top = paddingTop;
                    bar.bottom = (int) (paddingTop + SPACE_TO_ZERO - bar.value * yScale);

                    zeroBarTop = paddingTop - LOWER_BAR_SIZE - SPACE_TO_ZERO;
                    zeroBarBottom = paddingTop - SPACE_TO_ZERO;
                } else {
                    // In mixed charts, negative bars start just below the zero band and positive
                    // bars end just above it.
                    float lowerBarYCoord = height - paddingBottom - linesForNegative * stepY;
                    float lowerBarHeight = LOWER_BAR_SIZE + 2 * SPACE_TO_ZERO;
                    zeroBarTop = lowerBarYCoord - lowerBarHeight / 2 + SPACE_TO_ZERO;
                    zeroBarBottom = lowerBarYCoord + lowerBarHeight / 2 - SPACE_TO_ZERO;

                    if (bar.value < 0) {
                        bar.top = zeroBarBottom + SPACE_TO_ZERO * 2;
                        bar.bottom = (int) (lowerBarYCoord - bar.value * yScale);
                    } else {
                        bar.top = (int) (lowerBarYCoord - bar.value * yScale);
                        bar.bottom = zeroBarTop - 2 * SPACE_TO_ZERO;
                    }
                }
            }

            // Bars whose value is exactly 0 draw only their zero band.
            boolean noValue = Float.compare(bar.value, 0f) == 0;

            float left = bar.left;
            float right = bar.right;
            float top = bar.top;
            float bottom = bar.bottom;

            // set correct paint when pressed
            Paint barPaint = isEmptyState ? emptyBarPaint : bar.paint;
            if (resetPressedState || !bar.isPressed) {
                bar.isPressed = false;
            } else {
                if (bar.paint.equals(colorBarPaint)) {
                    barPaint = colorBarPressedPaint;
                } else {
                    barPaint = pressedBarPaint;
                }
            }

            // Bars partly behind the side paddings are cut at the grid edge, so nothing is drawn
            // where the labels sit.
            if (left < PADDING_LEFT) {
                //draw on left side
                if (!noValue)
                    canvas.drawRect(PADDING_LEFT, top, right, bottom, barPaint); //draw bar chart element
                canvas.drawRect(PADDING_LEFT, zeroBarTop, right, zeroBarBottom, barPaint); //draw zero bar element
            } else if (right > width - PADDING_RIGHT) {
                //draw on right side
                if (!noValue)
                    canvas.drawRect(left, top, width - PADDING_RIGHT, bottom, barPaint); //draw bar chart element
                canvas.drawRect(left, zeroBarTop, width - PADDING_RIGHT, zeroBarBottom, barPaint); //draw zero bar element
            } else {
                //draw bar chart element
                if (!noValue)
                    canvas.drawRect(left, top, right, bottom, barPaint);
                canvas.drawRect(left, zeroBarTop, right, zeroBarBottom, barPaint); //draw zero bar element
                if (gotFirstBar) {
                    gotFirstBar = false;
                }
            }
        }


        // Each call advances a running fling by one step, so a frame drawn during a fling moves it
        // two steps. animateScroll invalidates again until the fling stops.
        animateScroll();
        animateScroll();
    }

    /**
     * draws the grid lines
     */
    private void drawGrid(Canvas canvas) {
        for (float[] gridCoordinate : gridCoordinates)
            canvas.drawLines(gridCoordinate, gridPaint);
    }

    /**
     * returns the formated string for the fiven minutes value
     */
    private String getStringFromTimeValue(int minutes) {

        // Splits minutes into h:mm, e.g. 75 becomes 1:15.
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long remainMinutes = TimeUnit.MINUTES.toMinutes(minutes) - (60 * hours);

        return String.format("%d:%02d", hours, remainMinutes);
    }

    /**
     * draws the axis labels
     */
    private void drawYAxisLabels(Canvas canvas) {
        for (AxisLabel axisLabel : axisLabels)
            canvas.drawText(axisLabel.text, axisLabel.x, axisLabel.y, textPaint);
        // unitAxisLabel stays null until labels have been computed once.
        if (unitAxisLabel != null)
            canvas.drawText(unitAxisLabel.text, unitAxisLabel.x, unitAxisLabel.y, unitPaint);
    }

    private void animateScroll() {
        if (animation) {
            // At either end the velocity is zeroed, which ends the animation in this same step.
            if (isOutOfBounds()) { // if first or last bar reached
                flyVelocityX = 0;
            } else {
                scrollX -= flyVelocityX / FLY_VELOCITY_X_DIVIDER; //VELOCITY FROM FLING
                flyVelocityX *= FLY_VELOCITY_X_STEP_DECREMENT;  //VELOCITY DECAY
            }

            // Highlights whichever bar is under the grid center while the fling runs. Negative
            // indices leave the highlight unchanged.
            int index = getBar(PADDING_LEFT + barGridWidth / 2);
            preSelectBar(index);

            // When the fling ends, the center bar is selected and scrollX reset. Past the end or
            // start, the last or first bar is selected. In a gap, getBar's neighbor is used.
            if (Math.abs(flyVelocityX) < FLY_MINIMUM_VELOCITY) {
                animation = false;
                scrollX = 0;

                if (index >= 0)
                    selectTripWithIndex(index, true);
                else if (index == -1)
                    selectTripWithIndex(barList.size() - 1, true);
                else if (index == -2)
                    selectTripWithIndex(0, true);
            } else {
                invalidate();
            }

        }
    }

    /**
     * handles touch events for panning and zooming
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the empty state every event is consumed without any effect.
        if (isEmptyState) {
            return true;
        }

        // Zoom
        if (event.getPointerCount() >= 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                // start distance
                distance1 = Math.abs(event.getX(0) - event.getX(1));
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                //when scrolling
                distance2 = Math.abs(event.getX(0) - event.getX(1));

                //changes the bar width within its limits
                calculateBarWidth(distance2 - distance1);
                distance1 = distance2;

            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                distance1 = 0.0f;
                distance2 = 0.0f;
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
                // the remaining finger continues scrolling from its own x
                distance1 = event.getX(event.getActionIndex() == 0 ? 1 : 0);
            }
            resetPressedState = true;
            invalidate();
            return false;
        }

        // Lifting the finger snaps the chart: the bar under the grid center, or the first or last
        // bar past the ends, becomes selected and is centered. The detector still gets this event
        // afterwards, so a fling can start from the new position.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            resetPressedState = true;
            distance1 = distance2;
            int index = getBar((PADDING_LEFT + barGridWidth / 2));
            scrollX = 0;

            if (index >= 0)
                selectTripWithIndex(index, true);
            else if (index == -1) {
                selectTripWithIndex(barList.size() - 1, true);
            } else if (index == -2) {
                selectTripWithIndex(0, true);
            }
        }

        gestureDetectorCompat.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (isEmptyState) {
            return true;
        }
        // Records the start x for the drag deltas in onScroll.
        distanceSum = 0;
        distance1 = e.getX();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isEmptyState) {
            return true;
        }
        resetPressedState = true;
        // getBar resolves the tap against the positions of the last drawn frame. A tap in a gap
        // selects a neighboring bar, and taps outside the bars only redraw.
        int index = getBar((int) e.getX());

        if (index >= 0) {
            selectTripWithIndex(index, true);
            return true;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isEmptyState) {
            return true;
        }
        resetPressedState = true;

        // The delta comes from the tracked previous x, not from distanceX. Dragging right lowers
        // scrollX, so the bars follow the finger.
        distance2 = e2.getX();
        distanceSum = distance2 - distance1;

        scrollX -= distanceSum;

        int index = getBar((PADDING_LEFT + barGridWidth / 2));

        // During a drag only the highlight paint moves. Past either end the end bar is selected
        // without posting an event.
        if (index >= 0)
            preSelectBar(index);
        else if (index == -1) {
            selectTripWithIndex(barList.size() - 1, false);
        } else if (index == -2) {
            selectTripWithIndex(0, false);
        }

        distance1 = distance2;
        invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (isEmptyState) {
            return true;
        }

        resetPressedState = true;
        // only animate while inside the bars

        if (!isOutOfBounds()) {
            animation = true;
            flyVelocityX = velocityX;
        }

        return true;
    }

    /**
     * additional toolOption (long press) - short highlighting of bars
     */
    @Override
    public void onShowPress(MotionEvent e) {
        // Runs only when the long-press option is enabled.
        if (isEmptyState || !isLongPress) {
            return;
        }
        //short highlighting of bars if long press is enabled
        int index = getBar((int) e.getX());

        if (index >= 0)
            setBarHighlighted(index);
    }

    /**
     * activates the additional toolOption - short highlighting of bars
     *
     * @param isLongPress is {@code true} if activated
     */
    public void setIsLongPress(boolean isLongPress) {
        this.isLongPress = isLongPress;
    }

    /**
     * additional toolOption (long press) - asks for deleting of the element
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (isEmptyState || !isLongPress) {
            return;
        }

        //show delete dialog if long press is enabled
        int position = getBar((int) e.getX());

        // Only a position on or between bars opens the dialog.
        if (!barList.isEmpty() && position >= 0 && position < barList.size()) {
            showDeleteTripDialog(position);
        }
    }

    private void showDeleteTripDialog(final int position) {
        // Date and time strings for the trip's timestamp are inserted into the confirm message.
        Pair<String, String> dateTimePair = unitSpec.getDateTimePair(barList.get(position).date);

        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.RTS_PopUpTitle_Delete)
                .setMessage(getResources().getString(R.string.RTS_PopUp_Question_Delete,
                        dateTimePair.first, dateTimePair.second))
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {
                        // Only posts the bar index, which equals the trip's index in the shown
                        // list. Handling the deletion is left to the event's subscribers.
                        EventBus.getDefault().post(new DeleteTripEvent(position));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    /**
     * searches if the given value is directly on a bar or between bars and returns the index of the found
     *
     * @param x the value to find on (has to be scaled before)
     * @return the index of the bar, -1 if behind the last bar, -2 if before the first bar, -3 otherwise
     */
    private int getBar(float x) {
        if (!barList.isEmpty()) {

            // First pass: an x on or inside a bar's drawn span returns that bar.
            for (int i = 0; i < barList.size(); i++) {
                Bar bar = barList.get(i);

                if (bar.left <= x && x <= bar.right) {
                    return i;
                }
            }
            // Past the last bar returns -1, before the first returns -2.
            if (barList.get(barList.size() - 1).right < x)
                return -1;
            if (barList.get(0).left > x)
                return -2;

            for (int i = 0; i < barList.size() - 1; i++) {
                Bar bar = barList.get(i);
                Bar barRight = barList.get(i + 1);

                // In a gap the neighbor farther from the selected bar wins. With currentTripIndex
                // 4, a gap between 6 and 7 gives 7, a gap between 2 and 3 gives 2, and the gap
                // right after 4 gives 4.
                if (bar.right < x && x < barRight.left) {
                    if (i > currentTripIndex)
                        return i + 1;
                    return i;
                }

            }
        }

        // Reached for example with an empty list.
        return -3;
    }

    /**
     * this method prepares the highlighting of the bar given by index (takes care of the old highlighted bar)
     */
    private void preSelectBar(int newIndex) {
        // Both indices must be in range, otherwise no paint changes.
        if (!barList.isEmpty() && newIndex >= 0 && newIndex < barList.size()
                && oldTripIndex >= 0 && oldTripIndex < barList.size()) {
            Bar bar = barList.get(oldTripIndex);  //deselect old one
            // The previous bar gets back its normal or fade-out paint, and the new bar gets the
            // matching gradient variant.
            bar.paint = bar.isFadeOut ? barFadeOutPaint : barPaint;

            bar = barList.get(newIndex);  //select new one
            bar.paint = bar.isFadeOut ? colorBarFadeOutPaint : colorBarPaint;

            oldTripIndex = newIndex;
        }
    }

    /**
     * checks whether the center of the graph is outside of the bars.
     *
     * @return true if out of bounds, otherwise false.
     */
    private boolean isOutOfBounds() {
        // True past either end or with an empty list. A gap between bars counts as inside.
        int index = getBar((PADDING_LEFT + barGridWidth / 2));
        // if first or last bar reached
        // if just outside the first/last bar
        return index < 0;

    }

}
