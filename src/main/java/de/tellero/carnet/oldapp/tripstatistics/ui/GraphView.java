/*
 * Draws a horizontally scrollable bar chart with one bar per TripData. The selected trip is kept
 * centred in the grid between fixed left and right ledges, and the user can tap, drag, pinch,
 * fling or long-press the bars. showDataWithEmptyOrFullState turns the trips into bars and a
 * rounded y range. calculateStaticContent then derives the grid lines, the y scale and the axis
 * labels, and onDraw places every bar relative to currentTripIndex and scrollX, storing each bar's
 * edges for the hit test getBar. Touch handlers change scrollX, the bar width or the selection,
 * and selection changes, visible date ranges and delete requests are posted on the default
 * EventBus. The package-private colours and unitSpec must be set and init called before data is
 * shown or the view is drawn, because the paints and unit strings are built from them.
 */
package de.tellero.carnet.oldapp.tripstatistics.ui;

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

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.tripstatistics.GraphUnit;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticType;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.oldapp.tripstatistics.event.DeleteTripEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.SelectedTripChangedEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.UpdateTimeIntervalEvent;
import de.tellero.carnet.oldapp.tripstatistics.model.TripData;
import de.tellero.carnet.oldapp.utils.UnitUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GraphView extends View implements GestureDetector.OnGestureListener {
    /**
     * Fling tuning: each animation step moves scrollX by velocity/50 and then multiplies the
     * velocity by 0.8, and the fling ends once the absolute velocity drops below 100.
     */
    private static final float FLY_MINIMUM_VELOCITY = 100;
    private static final float FLY_VELOCITY_X_DIVIDER = 50;
    private static final float FLY_VELOCITY_X_STEP_DECREMENT = 0.8f;
    /**
     * Number of bars that fill the grid at the narrowest (13) and widest (7) bar width that
     * calculateBarWidth allows.
     */
    private static final float BAR_MAX = 13;
    private static final float BAR_MIN = 7;
    private static final int TWENTY_MINUTES = 20;

    /**
     * Display density, used to turn every dp size below into pixels. Field initialisers run after
     * the View constructor, so getResources() is already usable here.
     */
    private final float DP = getResources().getDisplayMetrics().density;
    private final float HEIGHT_DP_ARROW = 14 * DP;
    private final float SIZE_TEXT_DP = 13 * DP;
    private final float SIZE_UNIT_DP = 11 * DP;
    private final float VALUE_OFFSET = 1 * DP;
    /**
     * Ledge widths left and right of the bar area. Bars are clipped to the space between the
     * ledges, and the y labels sit in the left ledge so that the widest label ends at
     * VALUE_X_POSITION.
     */
    private final float PADDING_LEFT = 52 * DP;
    private final float PADDING_RIGHT = 52 * DP;
    private final float BAR_SPACING = 4 * DP;
    private final float SPACE_TO_ZERO = 1 * DP;
    /**
     * Height of the small base band drawn just past the zero line for every visible bar,
     * zero-valued bars included. SPACE_TO_ZERO leaves a gap on each side of the band.
     */
    private final float LOWER_BAR_SIZE = 8 * DP;
    private final float VALUE_X_POSITION = PADDING_LEFT - (6 * DP);
    /**
     * With positive bars the zero line is at the bottom and the unit text sits above the top line.
     * With only negative bars the zero line moves to the top, so the labels and unit text need
     * room below the grid instead.
     */
    private final float PADDING_BOTTOM_POSITIV = SIZE_TEXT_DP + VALUE_OFFSET;
    private final float PADDING_BOTTOM_NEGATIV = (SIZE_TEXT_DP * 2) + VALUE_OFFSET;
    private final float PADDING_TOP_POSITIV = (SIZE_UNIT_DP * 2) + HEIGHT_DP_ARROW;
    private final float PADDING_TOP_NEGATIV = SIZE_TEXT_DP + HEIGHT_DP_ARROW;

    /**
     * Bars in trip order. Bar i is drawn i slots to the right of bar 0, and the same index is used
     * by currentTripIndex, oldTripIndex, the events and the delete dialog.
     */
    private List<Bar> barList = new ArrayList<>();
    /**
     * Y range in axis units after roundMaxValues. gridYMin is 0 or negative, and it only drops
     * below 0 for consumption units.
     */
    private int gridYMin;
    private int gridYMax = 10;
    private Paint gridPaint, barPaint, pressedBarPaint, emptyBarPaint;
    private Paint barFadeOutPaint, colorBarFadeOutPaint;
    private Paint colorBarPaint, colorBarPressedPaint;
    private Paint textPaint;
    private Paint unitPaint;
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * scrollX is the pixel offset subtracted from every bar position. It is reset to 0 when a
     * gesture or fling ends, so that the newly selected bar is centred. distance1 and distance2
     * hold the last finger x while scrolling, or the finger spacing while pinching.
     */
    private float scrollX, distance1, distance2, distanceSum, flyVelocityX;
    /**
     * resetPressedState makes the next onDraw clear every bar's highlight. Touches set it, and
     * only setBarHighlighted clears it.
     */
    private boolean animation, isEmptyState, isLongPress, resetPressedState;
    private boolean hasNegativeValues, hasOnlyNegativeValues;
    private float width;
    private float height;
    private float barWidth;
    private float barGridWidth, barGridHeight;
    /**
     * currentTripIndex is the bar that the layout centres. oldTripIndex is the bar currently
     * painted with a selected paint, so preSelectBar can restore it to its normal paint.
     */
    private int currentTripIndex;
    private int oldTripIndex;
    /**
     * Grid quarters below the zero line in the mixed positive/negative layout: 1, 2 or 3.
     */
    private int linesForNegative;

    /**
     * Each entry is one full-width horizontal line {x0, y0, x1, y1} passed to Canvas.drawLines.
     */
    private List<float[]> gridCoordinates = new ArrayList<>();
    private List<AxisLabel> axisLabels = new ArrayList<>();
    private AxisLabel unitAxisLabel;

    private GestureDetectorCompat gestureDetectorCompat;

    /**
     * xScale accumulates pinch increments in calculateBarWidth. yScale converts axis units to
     * pixels.
     */
    private float xScale = 1, yScale = 1;

    int lineColor;
    int barColor;
    int pressedBarColor;
    int emptyBarColor;
    int gradientStartColor;
    int gradientEndColor;
    int pressedGradientStartColor;
    int pressedGradientEndColor;
    int textColor;

    String unitText;
    UnitSpec unitSpec;

    private GraphUnit unitType = TripStatisticsManager.DEFAULT_UNIT;

    private float paddingBottom = PADDING_BOTTOM_POSITIV;
    private float paddingTop = PADDING_TOP_POSITIV;

    public GraphView(Context ctx) {
        super(ctx);
    }

    public GraphView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public GraphView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    /**
     * Builds the gesture detector and every Paint from the colour fields as they are at this
     * moment, so later colour changes take effect only if init runs again. Gradient shaders are
     * attached later in onSizeChanged because they depend on the view size. Grid and text paints
     * are half transparent (alpha 128), and empty-state bars are almost transparent (alpha 30).
     */
    void init() {
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), this);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(lineColor);
        gridPaint.setAlpha(128);
        gridPaint.setDither(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2f);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        pressedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressedBarPaint.setColor(pressedBarColor);
        colorBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        colorBarPaint.setDither(true);
        colorBarPressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        colorBarPressedPaint.setDither(true);
        emptyBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        emptyBarPaint.setColor(emptyBarColor);
        emptyBarPaint.setAlpha(30);
        emptyBarPaint.setDither(true);
        barFadeOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorBarFadeOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorBarFadeOutPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAlpha(128);
        textPaint.setTextSize(SIZE_TEXT_DP);
        textPaint.setTextAlign(Paint.Align.LEFT);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setAlpha(128);
        unitPaint.setTextSize(SIZE_UNIT_DP);
        unitPaint.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * Builds the bars for the given trips and recalculates the grid and the axis labels.
     */
    public void showDataWithEmptyOrFullState(final boolean emptyState, GraphUnit unit, TripStatisticType tripStatisticType, final List<TripData> tripDataList, int index) {
        unitType = unit;  //Used when calculating y axis labels
        // Using the requested index as the old selection means the later preSelectBar call has no
        // stale selection to restore among the new bars.
        oldTripIndex = index;
        isEmptyState = emptyState;
        scrollX = 0;
        gridYMin = 0;
        gridYMax = 0;
        // hasOnlyNegativeValues starts true and is cleared by a distance or time unit or by a
        // positive consumption value. hasNegativeValues turns true only for negative consumption
        // values. With all-zero consumption both keep their start values, and because
        // hasNegativeValues is checked first everywhere, such data gets the positive layout.
        hasNegativeValues = false;
        hasOnlyNegativeValues = true;
        barList.clear();
        setUnitText(unit, tripStatisticType);
        float hasOnlyPositiveMax = 0;
        // Each value is converted to display units by unitSpec. Under CONSUMPTION, a statistic
        // type not listed in the switch leaves the value at 0.
        for (TripData t : tripDataList) {
            float value = 0;
            boolean isFadeOut = false;
            switch (unit) {
                case CONSUMPTION:
                    switch (tripStatisticType) {
                        case HYBRID:
                        case COMBUSTION:
                            value = unitSpec.consumptionFuelValue(t.getAverageFuelConsumption());
                            // A bar fades out when the raw average truncated to int is 0. So an
                            // average of 0.7 or -0.5 fades while 1.2 does not, and the unconverted
                            // value decides.
                            isFadeOut = (int) t.getAverageFuelConsumption() == 0;
                            break;
                        case ELECTRIC_REDUCED:
                            value = unitSpec.consumptionEvValue(t.getAverageElectricEngineConsumption());
                            isFadeOut = (int) t.getAverageElectricEngineConsumption() == 0;
                            break;
                        case ELECTRIC_COMPLETE:
                            value = unitSpec.consumptionEvValue(t.getAverageElectricOverAllConsumption());
                            isFadeOut = (int) t.getAverageElectricOverAllConsumption() == 0;
                            break;
                    }
                    break;
                case E_CONSUMPTION:
                    // E_CONSUMPTION bars never fade out.
                    value = unitSpec.consumptionEvValue(t.getAverageElectricEngineConsumption());
                    break;
                case DISTANCE:
                    hasOnlyNegativeValues = false;
                    value = unitSpec.distanceValue(t.getMileage());
                    break;
                case TIME:
                    hasOnlyNegativeValues = false;
                    value = t.getTraveltime();
                    break;
            }

            // New bars start with a plain paint; preSelectBar later swaps the selected bar to a
            // coloured paint.
            Paint paint = isFadeOut ? barFadeOutPaint : barPaint;
            barList.add(new Bar(t.getTimestamp(), value, isFadeOut, false, paint));

            if (unit == GraphUnit.CONSUMPTION || unit == GraphUnit.E_CONSUMPTION) { //values can be negativ
                // gridYMin follows the most negative value truncated toward zero, and any value
                // between -1 and 0 becomes -1 so that small negatives still get a range. For
                // example, -0.4 gives -1 and -12.7 gives -12.
                if (value < 0) {
                    hasNegativeValues = true;
                    if (value <= gridYMin) {
                        gridYMin = (int) value;
                        if (Math.abs(value) < 1 && Math.abs(value) > 0) {
                            gridYMin = -1;
                        }
                    }
                } else {
                    // hasOnlyPositiveMax keeps the largest positive consumption value. In
                    // roundMaxValues it replaces gridYMax when the signs are mixed.
                    if (value > hasOnlyPositiveMax) {
                        hasOnlyNegativeValues = false;
                        hasOnlyPositiveMax = value;
                    }
                }
            }
            // gridYMax follows the largest absolute value of all bars, negative ones included,
            // truncated, with values between 0 and 1 forced to 1. For example, 0.3 gives 1 and
            // 47.9 gives 47.
            if (Math.abs(value) >= gridYMax) {
                gridYMax = (int) Math.abs(value);
                if (Math.abs(value) < 1 && Math.abs(value) > 0) {
                    gridYMax = 1;
                }
            }
        }
        // Rounding can switch the paddings, so the grid size is recomputed only afterwards, from
        // the last measured size. Before the first onSizeChanged both sizes are 0, barGridHeight
        // is negative, and calculateStaticContent returns early; the grid is then built in
        // onSizeChanged.
        roundMaxValues(hasOnlyPositiveMax);
        barGridWidth = (width - PADDING_RIGHT) - PADDING_LEFT;
        barGridHeight = height - paddingTop - paddingBottom;
        calculateStaticContent();
        // Publishes the selection and visible date range for the new data.
        selectTripWithIndex(index, true);
    }

    /**
     * TIME takes its unit from a string resource and the other units take it from unitSpec. For a
     * combination not listed, unitText keeps its previous value.
     */
    private void setUnitText(GraphUnit unit, TripStatisticType tripStatisticType) {
        switch (unit) {
            case CONSUMPTION:
                switch (tripStatisticType) {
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
            case DISTANCE:
                unitText = unitSpec.distanceMetricsUnitString();
                break;
            case TIME:
                unitText = getResources().getString(R.string.Overall_Units_85);
                break;
        }
    }

    /**
     * Rounds the absolute max value of the bar graph up to the next increment for the axis ticks
     */
    private void roundMaxValues(float hasOnlyPositiveMax) {
        // Paddings are reset to the positive layout on every call, and only the only-negative case
        // switches them. TIME rounds up to a multiple of 20 (47 gives 60, and 40 stays 40); the
        // other units round to multiples of 10 (23 gives 30).
        paddingBottom = PADDING_BOTTOM_POSITIV;
        paddingTop = PADDING_TOP_POSITIV;
        if (unitType == GraphUnit.TIME) {
            if (gridYMax % 20 != 0) {
                gridYMax = gridYMax - (gridYMax % 20) + 20;
            }
        } else {
            if (hasNegativeValues) {
                // gridYMin is rounded away from zero to a multiple of 10: -13 gives -20 and -1
                // gives -10.
                if (gridYMin % 10 != 0) {
                    int tmpY = Math.abs(gridYMin);
                    gridYMin = (tmpY - (tmpY % 10) + 10) * -1;
                }
                if (hasOnlyNegativeValues) {
                    paddingBottom = PADDING_BOTTOM_NEGATIV;
                    paddingTop = PADDING_TOP_NEGATIV;
                } else {
                    // With mixed signs, gridYMax restarts from the positive maximum so that
                    // negative bars do not size the positive side. For values -13 and 5.5:
                    // gridYMax becomes 5, then 10 after rounding, and gridYMin becomes -20.
                    gridYMax = (int) hasOnlyPositiveMax;
                    if (hasOnlyPositiveMax < 1 && hasOnlyPositiveMax > 0) {
                        gridYMax = 1;
                    }
                }
            }
            if (gridYMax % 10 != 0) {
                gridYMax = gridYMax - (gridYMax % 10) + 10;
            }
        }
    }

    /**
     * With an empty list or an index out of range, this only redraws. Otherwise it recolours the
     * bars, makes the index the centred bar and, if publish is set, posts the dates of the first
     * and last partially visible bars around it. Those dates are derived from the bar width, not
     * from the bar positions.
     */
    public void selectTripWithIndex(int index, boolean publish) {
        if (!barList.isEmpty() && (index >= 0 && index < barList.size())) {
            preSelectBar(index);
            currentTripIndex = index;
            if (publish) {
                startDate.setTime(getFirstPartiallyVisibleBar(index).date);
                endDate.setTime(getLastPartiallyVisibleBar(index).date);
                EventBus.getDefault().post(new SelectedTripChangedEvent(index, startDate.getTime(), endDate.getTime()));
            }
        }
        invalidate();
    }

    /**
     * highlights the bar at the given index position.
     *
     * @param index Bar to be highlighted
     */
    private void setBarHighlighted(int index) {
        // Marks the bar as pressed and clears resetPressedState so that onDraw paints it in the
        // pressed colour. The highlight lasts until a later touch sets resetPressedState.
        if (!barList.isEmpty() && (index >= 0 && index < barList.size())) {
            resetPressedState = false;
            Bar bar = barList.get(index);
            bar.isPressed = true;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Returns early on a zero or unchanged size, so shaders and grid are rebuilt only on a
        // real resize.
        if (w == 0 || h == 0 || (w == oldw && h == oldh)) {
            return;
        }

        height = h;
        width = w;

        // Grid size from the new view size, using the paddings chosen by the last roundMaxValues.
        barGridWidth = (width - PADDING_RIGHT) - PADDING_LEFT;
        barGridHeight = height - paddingTop - paddingBottom;

        // Every gradient is vertical (the same x at both ends) and spans the grid from the top
        // padding to the bottom line. CLAMP keeps the end colours beyond that span.
        float xIndent = width * 0.5f;

        Shader shader = new LinearGradient(xIndent, paddingTop, xIndent, height - paddingBottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        colorBarPaint.setShader(shader);

        Shader pressedShader = new LinearGradient(xIndent, paddingTop, xIndent, height - paddingBottom, pressedGradientStartColor, pressedGradientEndColor, Shader.TileMode.CLAMP);
        colorBarPressedPaint.setShader(pressedShader);

        // Faded bars run from transparent (colour 0) at the top to barColor at 10% of the height.
        // A faded bar that is selected runs from white into the normal selection gradient.
        Shader barShader = new LinearGradient(xIndent, paddingTop, xIndent, height - paddingBottom, new int[]{0, barColor}, new float[]{0, .1f}, Shader.TileMode.CLAMP);
        barFadeOutPaint.setShader(barShader);

        Shader colorBarShader = new LinearGradient(xIndent, paddingTop, xIndent, height - paddingBottom, new int[]{Color.WHITE, gradientStartColor, gradientEndColor}, new float[]{0, .1f, 1}, Shader.TileMode.CLAMP);
        colorBarFadeOutPaint.setShader(colorBarShader);

        // With a zero increment, this only fits the stored xScale to the new grid width.
        calculateBarWidth(0);
        calculateStaticContent();

        // setInitTimeStamps, called from calculateStaticContent, has just set both dates from the
        // fully visible bars. The start date is then replaced by the first partially visible bar
        // around oldTripIndex before UpdateTimeIntervalEvent is posted.
        if (!barList.isEmpty()) {
            startDate.setTime(getFirstPartiallyVisibleBar(oldTripIndex).date);
            EventBus.getDefault().post(new UpdateTimeIntervalEvent(startDate.getTime(), endDate.getTime()));
        }
    }

    /**
     * maxBarWidth is the width at which 13 bars with 12 gaps fill the grid, and minBarWidth the
     * width for 7 bars, so maxBarWidth is the narrower bound. For a 260 px grid with 4 px spacing,
     * the bounds are about 16.3 and 33.7 px. The candidate width is clamped into that range, and
     * xScale only grows while the candidate lies inside it. With xScale starting at 1, the first
     * width is the wide bound.
     */
    private void calculateBarWidth(float xIncrement) {
        float maxBarWidth = barGridWidth / BAR_MAX - (BAR_SPACING * ((BAR_MAX - 1) / BAR_MAX));
        float minBarWidth = barGridWidth / BAR_MIN - (BAR_SPACING * ((BAR_MIN - 1) / BAR_MIN));
        float tmpBarWidth = minBarWidth + xScale + xIncrement;
        barWidth = tmpBarWidth;
        if (tmpBarWidth < maxBarWidth) {
            barWidth = maxBarWidth;
        } else if (tmpBarWidth > minBarWidth) {
            barWidth = minBarWidth;
        } else {
            xScale += xIncrement;
        }
    }

    private void calculateStaticContent() {
        // Before layout the grid height is not positive, and nothing is built.
        if ((int) barGridHeight <= 0) {
            return;
        }
        gridCoordinates.clear();
        // Scale for the one-sided layouts: the full grid height spans gridYMax. If gridYMax is 0,
        // the previous scale is kept so there is no division by zero.
        yScale = (gridYMax != 0) ? (barGridHeight / (float) gridYMax) : yScale;
        // Five lines at quarter spacing. In the positive layout they run from the bottom line
        // upward; in the only-negative layout they run from the top line downward.
        float ySegment = (barGridHeight / 4.0f);
        if (!hasNegativeValues) {
            for (float y = height - paddingBottom; y >= paddingTop; y -= ySegment) {
                float[] grid = {0, y, width, y};
                gridCoordinates.add(grid);
            }
        } else {
            if (hasOnlyNegativeValues) {
                for (float y = paddingTop; y <= height - paddingBottom; y += ySegment) {
                    float[] grid = {0, y, width, y};
                    gridCoordinates.add(grid);
                }
            } else {
                // Mixed layout: y0 is the bottom line and y1 the top line, y2 is one quarter above
                // the bottom and y3 one quarter below the top. Equal ranges put zero at the half
                // (two quarters each side). A larger negative range puts zero three quarters up.
                // Otherwise zero sits one quarter above the bottom.
                int tmpGridYMin = Math.abs(gridYMin);
                linesForNegative = 1;
                float y0 = height - paddingBottom;
                float y1 = paddingTop;
                float y2 = y0 - ySegment;
                float y3 = y1 + ySegment;
                float zeroSize = LOWER_BAR_SIZE + (SPACE_TO_ZERO * 2);
                //main lines
                float[] grid = {0, y0, width, y0};
                gridCoordinates.add(grid);
                float[] grid2 = {0, y1, width, y1};
                gridCoordinates.add(grid2);
                if (tmpGridYMin == gridYMax) {//two additional lines
                    linesForNegative = 2;
                    float[] grid3 = {0, y2, width, y2};
                    gridCoordinates.add(grid3);
                    float[] grid4 = {0, y3, width, y3};
                    gridCoordinates.add(grid4);
                } else if (tmpGridYMin > gridYMax) { //three additional lines, only negativ lines
                    linesForNegative = 3;
                    float[] grid3 = {0, y2, width, y2};
                    gridCoordinates.add(grid3);
                    float[] grid4 = {0, y2 - ySegment, width, y2 - ySegment};
                    gridCoordinates.add(grid4);
                } else { // three additional lines, only positiv lines
                    float[] grid3 = {0, y3, width, y3};
                    gridCoordinates.add(grid3);
                    float[] grid4 = {0, y3 + ySegment, width, y3 + ySegment};
                    gridCoordinates.add(grid4);
                }
                // one quarter holds the larger per-quarter share of the positive and negative side
                yScale = ySegment / getMixedIntervalSize();
                //black line
                float y4 = ((height - paddingBottom - (linesForNegative * ySegment)) - (zeroSize / 2));
                float y5 = ((height - paddingBottom - (linesForNegative * ySegment)) + (zeroSize / 2));
                float[] grid5 = {0, y4, width, y4};
                gridCoordinates.add(grid5);
                float[] grid6 = {0, y5, width, y5};
                gridCoordinates.add(grid6);
            }
        }
        // The labels and initial timestamps need the grid and yScale computed above.
        calculateYAxisLabels();
        setInitTimeStamps();
    }

    /**
     * One label per grid line at quarter steps of gridYMax. Fractions are truncated: a gridYMax of
     * 30 gives "30", "22", "15", "7" and "0". For TIME, a gridYMax of 60 gives "1:00", "0:45",
     * "0:30", "0:15" and "0:00".
     */
    private void calculateYAxisLabels() {
        axisLabels.clear();
        float ySegment = (barGridHeight / 4.0f);
        float yLabelMaxHeight = height - paddingBottom;
        int headlineMaxY = gridYMax / 2;
        float headlineMaxY_pos = Math.abs(gridYMax / 2f);

        if (unitType == GraphUnit.TIME) {
            String headlineMaxText = getStringFromTimeValue(gridYMax);
            String upperLabeltext = getStringFromTimeValue(headlineMaxY + (headlineMaxY / 2));
            String lowerLabeltext = getStringFromTimeValue(headlineMaxY - (headlineMaxY / 2));
            String halfLabelText = getStringFromTimeValue(headlineMaxY);
            String nullText = "0:00";
            buildPositivLabels(headlineMaxText, upperLabeltext, halfLabelText, lowerLabeltext, nullText, ySegment);
        } else {
            String headlineMaxText = "" + gridYMax;
            String halfLabelText = "" + headlineMaxY;
            String upperLabeltext = String.valueOf((int) (headlineMaxY_pos + (headlineMaxY_pos / 2f)));
            String lowerLabeltext = String.valueOf((int) (headlineMaxY_pos - (headlineMaxY_pos / 2f)));
            String nullText = "0";
            if (!hasNegativeValues) {
                buildPositivLabels(headlineMaxText, upperLabeltext, halfLabelText, lowerLabeltext, nullText, ySegment);
            } else {
                // Only negative values: the same numbers with a minus sign, mirrored so that "0"
                // is on the top line and the largest magnitude is on the bottom line. The unit
                // text goes below the grid.
                if (hasOnlyNegativeValues) {
                    headlineMaxText = "-" + headlineMaxText;
                    halfLabelText = "-" + halfLabelText;
                    upperLabeltext = "-" + upperLabeltext;
                    lowerLabeltext = "-" + lowerLabeltext;
                    float valueXPositionWithUnit = VALUE_X_POSITION - textPaint.measureText(headlineMaxText);
                    unitAxisLabel = new AxisLabel(unitText, valueXPositionWithUnit, yLabelMaxHeight + (2 * SIZE_TEXT_DP) + VALUE_OFFSET);
                    axisLabels.add(new AxisLabel(headlineMaxText, valueXPositionWithUnit, yLabelMaxHeight + SIZE_TEXT_DP - VALUE_OFFSET));
                    axisLabels.add(new AxisLabel(upperLabeltext, valueXPositionWithUnit, (yLabelMaxHeight - ySegment) + SIZE_TEXT_DP - VALUE_OFFSET));
                    axisLabels.add(new AxisLabel(halfLabelText, valueXPositionWithUnit, (barGridHeight / 2) + paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
                    axisLabels.add(new AxisLabel(lowerLabeltext, valueXPositionWithUnit, (yLabelMaxHeight - (3 * ySegment)) + SIZE_TEXT_DP - VALUE_OFFSET));
                    axisLabels.add(new AxisLabel(nullText, valueXPositionWithUnit, paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
                } else {
                    // Mixed signs: with quarter value s from getMixedIntervalSize, the top label
                    // is s*(4-linesForNegative) and the bottom label is -s*linesForNegative. For
                    // values -13 and 5.5 (range -20..10, three negative quarters, s = 10), the
                    // labels are 10 at the top, 0 at the zero band, then -10, -20 and -30
                    // downward.
                    float ySegmentPositiveAxis = getMixedIntervalSize();
                    float tmpPositiveValues = 4 * ySegmentPositiveAxis;
                    float yZeroHeight = ySegmentPositiveAxis * linesForNegative;
                    headlineMaxText = String.valueOf((int) (tmpPositiveValues - yZeroHeight));
                    float valueXPositionWithUnit = VALUE_X_POSITION - textPaint.measureText(headlineMaxText);
                    unitAxisLabel = new AxisLabel(unitText, valueXPositionWithUnit, paddingTop - SIZE_UNIT_DP);
                    axisLabels.add(new AxisLabel(headlineMaxText, valueXPositionWithUnit, paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
                    // The baseline of the zero label is the lower edge of the zero band.
                    axisLabels.add(new AxisLabel("0", valueXPositionWithUnit, ((height - paddingBottom) - (linesForNegative * ySegment)) + ((LOWER_BAR_SIZE + (SPACE_TO_ZERO * 2.0f)) / 2)));
                    axisLabels.add(new AxisLabel(String.valueOf((int) (yZeroHeight * -1)), valueXPositionWithUnit, (height - paddingBottom) + SIZE_TEXT_DP - VALUE_OFFSET));
                    if (linesForNegative == 1) {
                        axisLabels.add(new AxisLabel(String.valueOf((int) ySegmentPositiveAxis), valueXPositionWithUnit, ((height - paddingBottom) - (ySegment * 2)) + SIZE_TEXT_DP - VALUE_OFFSET));
                        axisLabels.add(new AxisLabel(String.valueOf((int) (ySegmentPositiveAxis * 2)), valueXPositionWithUnit, ((height - paddingBottom) - (ySegment * 3)) + SIZE_TEXT_DP - VALUE_OFFSET));
                    } else if (linesForNegative == 2) {
                        axisLabels.add(new AxisLabel(String.valueOf((int) ySegmentPositiveAxis), valueXPositionWithUnit, ((height - paddingBottom) - (ySegment * 3)) + SIZE_TEXT_DP - VALUE_OFFSET));
                        axisLabels.add(new AxisLabel(String.valueOf((int) (ySegmentPositiveAxis * -1)), valueXPositionWithUnit, ((height - paddingBottom) - (ySegment * 1)) + SIZE_TEXT_DP - VALUE_OFFSET));
                    } else {
                        axisLabels.add(new AxisLabel(String.valueOf((int) (ySegmentPositiveAxis * -1)), valueXPositionWithUnit, ((height - paddingBottom) - (ySegment * 2)) + SIZE_TEXT_DP - VALUE_OFFSET));
                        axisLabels.add(new AxisLabel(String.valueOf((int) (ySegmentPositiveAxis * -2)), valueXPositionWithUnit, ((height - paddingBottom) - (ySegment * 1)) + SIZE_TEXT_DP - VALUE_OFFSET));
                    }
                }
            }

        }
    }

    /**
     * returns the value of one quarter for mixed positive and negative data
     */
    private float getMixedIntervalSize() {
        // Takes the larger of the per-quarter share of each side, so that both sides fit. It needs
        // linesForNegative of at least 1, which calculateStaticContent sets first. For gridYMax
        // 30, gridYMin -10 and one negative quarter, the result is max(30/3, 10/1) = 10.
        return Math.max(gridYMax / (4f - linesForNegative), Math.abs(gridYMin) / (float) linesForNegative);
    }

    private Bar getFirstPartiallyVisibleBar(int selectedBarIndex) {
        // Steps back from the selection by the bars fitting on one side, not below index 0. If the
        // lookup throws, it falls back to the first bar.
        try {
            int firstIndex = Math.max(selectedBarIndex - getNumberOfFullyVisibleBarsEachSide(), 0);
            return barList.get(firstIndex);
        } catch (Exception e) {
            return barList.get(0);
        }
    }

    private Bar getLastPartiallyVisibleBar(int selectedBarIndex) {
        // Reaches one bar further than the start side and stops at the last bar. If the lookup
        // throws, it falls back to the last bar.
        try {
            int lastIndex = Math.min(selectedBarIndex + getNumberOfFullyVisibleBarsEachSide() + 1, barList.size() - 1);
            return barList.get(lastIndex);
        } catch (Exception e) {
            return barList.get(barList.size() - 1);
        }
    }

    private int getNumberOfFullyVisibleBarsEachSide() {
        // Adding one spacing to the grid width turns the division into a count of whole bar slots.
        // Removing the centred bar and halving gives the count per side. For a 260 px grid, 20 px
        // bars and 4 px spacing: 264 / 24 = 11 slots, so 5 before rounding.
        float realBarWidth = barWidth + BAR_SPACING;
        float totalWidth = barGridWidth + BAR_SPACING;
        return (int) UnitUtils.roundUpToNextMultipleOf(((totalWidth / realBarWidth) - 1) / 2, 1);
    }


    private void buildPositivLabels(String headlineMaxText, String upperLabeltext, String halfLabelText, String lowerLabeltext, String nullText, float ySegment) {
        // All labels share one x, taken from the longer of the max and upper texts (the max text
        // on a tie), so the widest label ends at VALUE_X_POSITION. Each y is its grid line plus
        // the text size, so the text sits just below the line. From top to bottom: max, upper at
        // three quarters, half, lower at one quarter, zero.
        float yLabelMaxHeight = height - paddingBottom;
        int maxLength = (headlineMaxText.length() > upperLabeltext.length()) ? headlineMaxText.length() : upperLabeltext.length();
        String longestLabel = (headlineMaxText.length() == maxLength) ? headlineMaxText : upperLabeltext;
        float valueXPositionWithUnit = VALUE_X_POSITION - textPaint.measureText(longestLabel);

        unitAxisLabel = new AxisLabel(unitText, valueXPositionWithUnit, paddingTop - SIZE_UNIT_DP);

        axisLabels.add(new AxisLabel(headlineMaxText, valueXPositionWithUnit, paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(upperLabeltext, valueXPositionWithUnit, height - paddingBottom - 3 * ySegment + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(halfLabelText, valueXPositionWithUnit, (barGridHeight / 2.0f) + paddingTop + SIZE_TEXT_DP - VALUE_OFFSET));
        axisLabels.add(new AxisLabel(lowerLabeltext, valueXPositionWithUnit, (yLabelMaxHeight - (ySegment) + SIZE_TEXT_DP - VALUE_OFFSET)));
        axisLabels.add(new AxisLabel(nullText, valueXPositionWithUnit, (yLabelMaxHeight) + SIZE_TEXT_DP - VALUE_OFFSET));
    }

    private void setInitTimeStamps() {
        // Uses the same placement as onDraw and stores the bar edges, so getBar works before the
        // first draw. Walking from the last bar down, endDate takes the highest-index fully
        // visible bar and startDate the lowest. With no fully visible bar, both dates stay
        // unchanged.
        float barGridCenterX = (barGridWidth / 2.0f) + PADDING_LEFT;
        // Centres the bar at currentTripIndex. With density 1, a 260 px grid, 20 px bars, 4 px
        // spacing and index 3, barOffset is 182 - 10 - 72 = 100, and bar 3 spans 172..192 around
        // the centre 182.
        float barOffset = barGridCenterX - barWidth / 2.0f + (0 - currentTripIndex) * (barWidth + BAR_SPACING);
        boolean isFirstFullDrawnBar = true;
        int dataSize = barList.size();
        for (int i = 1; i <= dataSize; i++) {
            Bar tmpBar = barList.get(dataSize - i);
            tmpBar.left = barOffset + (dataSize - i) * (barWidth + BAR_SPACING) - scrollX;
            tmpBar.right = barOffset + (dataSize - i) * (barWidth + BAR_SPACING) + barWidth - scrollX;
            if (tmpBar.left < PADDING_LEFT || tmpBar.right > width - PADDING_RIGHT) {
                continue;
            }
            if (isFirstFullDrawnBar) {
                endDate.setTime(tmpBar.date);
                isFirstFullDrawnBar = false;
            }
            startDate.setTime(tmpBar.date);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid and labels are drawn before the empty-list check, so they show even without bars.
        drawGrid(canvas);
        drawYAxisLabels(canvas);
        if (barList.isEmpty()) {
            return;
        }

        float barGridCenterX = (barGridWidth / 2.0f) + PADDING_LEFT;

        float barOffset = barGridCenterX - barWidth / 2.0f + (0 - currentTripIndex) * (barWidth + BAR_SPACING);
        int dataSize = barList.size();
        boolean isFirstFullDrawnBar = true;
        float ySegment = (barGridHeight / 4.0f);
        for (int i = 1; i <= dataSize; i++) {
            Bar tmpBar = barList.get(dataSize - i);
            tmpBar.left = barOffset + (dataSize - i) * (barWidth + BAR_SPACING) - scrollX;
            tmpBar.right = barOffset + (dataSize - i) * (barWidth + BAR_SPACING) + barWidth - scrollX;
            // Bars entirely outside the ledges are skipped. Partly visible bars are drawn clipped
            // below.
            if ((tmpBar.right < PADDING_LEFT) || (tmpBar.left > width - PADDING_RIGHT)) {
                continue;
            }
            // Default base band just below the bottom line, for the positive layout.
            float zeroLeft = height - paddingBottom + SPACE_TO_ZERO;
            float zeroRight = height - paddingBottom + LOWER_BAR_SIZE + SPACE_TO_ZERO;
            if (!hasNegativeValues) {
                // Bars grow up from the zero line. With the bottom line at 300, yScale 5 and value
                // 20, the top is at 200.
                tmpBar.top = (int) ((height - paddingBottom) - tmpBar.value * yScale);
                tmpBar.bottom = height - paddingBottom - SPACE_TO_ZERO;
            } else {
                if (hasOnlyNegativeValues) {
                    // Bars hang from the top line. The value is negative, so subtracting
                    // value*yScale moves the bottom down.
                    tmpBar.top = paddingTop;
                    tmpBar.bottom = (int) ((paddingTop + SPACE_TO_ZERO) - tmpBar.value * yScale);
                    zeroLeft = (paddingTop - LOWER_BAR_SIZE) - SPACE_TO_ZERO;
                    zeroRight = (paddingTop - SPACE_TO_ZERO);
                } else {
                    float zeroSize = LOWER_BAR_SIZE + (SPACE_TO_ZERO * 2.0f);
                    float zeroSizeHalf = zeroSize / 2.0f;
                    // yLimit is the zero line. Negative bars start below the zero band and
                    // positive bars end above it.
                    float yLimit = ((height - paddingBottom) - (linesForNegative * ySegment));
                    zeroLeft = yLimit - zeroSizeHalf + SPACE_TO_ZERO;
                    zeroRight = yLimit + zeroSizeHalf - SPACE_TO_ZERO;
                    if (tmpBar.value < 0) { //negativ value
                        tmpBar.top = zeroRight + (SPACE_TO_ZERO * 2);
                        tmpBar.bottom = (int) (yLimit - (tmpBar.value * yScale));
                    } else {
                        tmpBar.top = (int) (yLimit - (tmpBar.value * yScale));
                        tmpBar.bottom = zeroLeft - (SPACE_TO_ZERO * 2);
                    }
                }
            }
            // Zero-valued bars draw only their base band.
            boolean isZeroValue = (Float.compare(tmpBar.value, 0.0f) == 0); //hide bar with zero value
            float left = tmpBar.left;
            float right = tmpBar.right;
            float top = tmpBar.top;
            float bottom = tmpBar.bottom;
            // The empty state overrides every paint. A pressed bar uses the pressed gradient if it
            // has the selection paint, otherwise the plain pressed colour. Once resetPressedState
            // is set, the pressed flag is cleared here.
            Paint usePaint = isEmptyState ? emptyBarPaint : tmpBar.paint;
            if (resetPressedState || !tmpBar.isPressed) {
                tmpBar.isPressed = false;
            } else if (tmpBar.paint.equals(colorBarPaint)) {
                usePaint = colorBarPressedPaint;
            } else {
                usePaint = pressedBarPaint;
            }
            if (left < PADDING_LEFT) { // this bar is partially hidden behind the left ledge
                if (!isZeroValue) {
                    canvas.drawRect(PADDING_LEFT, top, right, bottom, usePaint);
                }
                canvas.drawRect(PADDING_LEFT, zeroLeft, right, zeroRight, usePaint);
            } else if (right > (width - PADDING_RIGHT)) { // this bar is partially hidden behind the right ledge
                if (!isZeroValue) {
                    canvas.drawRect(left, top, (width - PADDING_RIGHT), bottom, usePaint);
                }
                canvas.drawRect(left, zeroLeft, width - PADDING_RIGHT, zeroRight, usePaint);
            } else { // this bar is fully inside the grid area
                if (!isZeroValue) {
                    canvas.drawRect(left, top, right, bottom, usePaint);
                }
                canvas.drawRect(left, zeroLeft, right, zeroRight, usePaint);
                if (isFirstFullDrawnBar) {
                    isFirstFullDrawnBar = false;
                }
            }
        }
        // Each drawn frame advances a running fling by two steps. animateScroll requests the next
        // frame itself.
        animateScroll();
        animateScroll();
    }

    private void drawGrid(Canvas canvas) {
        for (float[] grid : gridCoordinates) {
            canvas.drawLines(grid, gridPaint);
        }
    }

    private String getStringFromTimeValue(int timeValue) {
        // The value is read as minutes: 135 gives "2:15" and 45 gives "0:45".
        long hours = TimeUnit.MINUTES.toHours(timeValue);
        long minute = TimeUnit.MINUTES.toMinutes(timeValue) - (60 * hours);
        return String.format("%d:%02d", hours, minute);
    }

    private void drawYAxisLabels(Canvas canvas) {
        for (AxisLabel value : axisLabels) {
            canvas.drawText(value.text, value.x, value.y, textPaint);
        }
        // The unit label exists only after the axis labels have been calculated once.
        if (unitAxisLabel != null) {
            canvas.drawText(unitAxisLabel.text, unitAxisLabel.x, unitAxisLabel.y, unitPaint);
        }
    }

    private void animateScroll() {
        // A fling of 2000 moves 40 px, then 32 px, and so on, and stops after 14 steps when the
        // velocity falls to about 88, having moved about 191 px in total. Leaving the bar range
        // zeroes the velocity at once. When the fling stops, scrollX is reset and the bar under
        // the grid centre (or the last or first bar for -1 or -2) is selected and published, which
        // centres it.
        if (animation) {
            if (isOutOfBounds()) {
                flyVelocityX = 0;
            } else {
                scrollX -= (flyVelocityX / FLY_VELOCITY_X_DIVIDER);
                flyVelocityX *= FLY_VELOCITY_X_STEP_DECREMENT;
            }

            // While the fling runs, only the colour marks the bar under the grid centre; the
            // layout anchor stays at currentTripIndex.
            int currentBarIndex = getBar(PADDING_LEFT + barGridWidth / 2);
            preSelectBar(currentBarIndex);

            if (Math.abs(flyVelocityX) < FLY_MINIMUM_VELOCITY) {
                animation = false;
                scrollX = 0;
                if (currentBarIndex >= 0) {
                    selectTripWithIndex(currentBarIndex, true);
                } else if (currentBarIndex == -1) {
                    selectTripWithIndex(barList.size() - 1, true);
                } else if (currentBarIndex == -2) {
                    selectTripWithIndex(0, true);
                }
            } else {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // In the empty state, all touches are consumed without effect.
        if (isEmptyState) {
            return true;
        }
        int action = motionEvent.getPointerCount();
        // With two or more fingers, the change in finger spacing since the last move resizes the
        // bars: spacing going from 200 to 230 passes +30. These events return false and never
        // reach the gesture detector.
        if (action >= 2) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                distance1 = Math.abs(motionEvent.getX(0) - motionEvent.getX(1));
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                distance2 = Math.abs(motionEvent.getX(0) - motionEvent.getX(1));
                calculateBarWidth(distance2 - distance1);
                distance1 = distance2;
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                distance1 = 0;
                distance2 = 0;
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP && motionEvent.getPointerCount() == 2) {
                // the remaining finger continues scrolling from its own x
                distance1 = motionEvent.getX(motionEvent.getActionIndex() == 0 ? 1 : 0);
            }
            resetPressedState = true;
            invalidate();
            return false;
        }

        // Lifting a single finger selects the bar under the grid centre and resets scrollX so that
        // bar is centred. The event still goes to the gesture detector afterwards, so a fling can
        // start from here.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            resetPressedState = true;
            int currentBarIndex = getBar(PADDING_LEFT + barGridWidth / 2);
            distance1 = distance2;
            scrollX = 0;
            if (currentBarIndex >= 0) {
                selectTripWithIndex(currentBarIndex, true);
            } else if (currentBarIndex == -1) {
                selectTripWithIndex(barList.size() - 1, true);
            } else if (currentBarIndex == -2) {
                selectTripWithIndex(0, true);
            }
        }

        gestureDetectorCompat.onTouchEvent(motionEvent);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (isEmptyState) {
            return true;
        }

        // The scroll start point for onScroll, which measures movement from the last finger x.
        distanceSum = 0;
        distance1 = motionEvent.getX();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (isEmptyState) {
            return true;
        }
        // A tap on a bar selects and publishes it. A tap between or beyond the bars only redraws,
        // which clears any highlight.
        resetPressedState = true;
        int index = getBar((int) motionEvent.getX());
        if (index >= 0) {
            selectTripWithIndex(index, true);
        } else {
            invalidate();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        // The press highlight is shown only while long press is enabled through setIsLongPress.
        if (isEmptyState || !isLongPress) {
            return;
        }
        int currentBarIndex = getBar((int) motionEvent.getX());
        if (currentBarIndex >= 0) {
            setBarHighlighted(currentBarIndex);
        }
    }

    /**
     * Enables both the press highlight and the long-press delete dialog.
     */
    public void setIsLongPress(boolean isLongPress) {
        this.isLongPress = isLongPress;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (isEmptyState || !isLongPress) {
            return;
        }
        final int index = getBar((int) motionEvent.getX());
        // Requests deletion only for a bar that lies directly under the finger.
        if (!barList.isEmpty() && (index >= 0 && index < barList.size())) {
            showDeleteTripDialog(index);
        }
    }

    private void showDeleteTripDialog(final int index) {
        // Confirming only posts DeleteTripEvent with the bar index. The bar list here stays
        // unchanged until new data is shown.
        Bar bar = barList.get(index);
        Pair<String, String> dateTimePair = unitSpec.getDateTimePair(bar.date);
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.RTS_PopUpTitle_Delete)
                .setMessage(getResources().getString(R.string.RTS_PopUp_Question_Delete, dateTimePair.first, dateTimePair.second))
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DeleteTripEvent(index));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    @Override
    public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {
        if (isEmptyState) {
            return true;
        }
        // Ignores distanceX and uses the finger x itself: dragging 15 px to the left raises
        // scrollX by 15 and moves the bars left. The bar under the centre is recoloured without
        // changing currentTripIndex. Past either end, the last or first bar becomes current
        // without an event.
        resetPressedState = true;
        distance2 = ev2.getX();
        distanceSum = distance2 - distance1;
        scrollX -= distanceSum;
        int currentBarIndex = getBar(PADDING_LEFT + barGridWidth / 2);
        if (currentBarIndex >= 0) {
            preSelectBar(currentBarIndex);
        } else if (currentBarIndex == -1) {
            selectTripWithIndex(barList.size() - 1, false);
        } else if (currentBarIndex == -2) {
            selectTripWithIndex(0, false);
        }

        distance1 = distance2;
        this.invalidate();

        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        if (isEmptyState) {
            return true;
        }
        resetPressedState = true;
        // A fling starts only while the grid centre is over a bar. A rightward fling has positive
        // velocity and lowers scrollX.
        if (!isOutOfBounds()) {
            animation = true;
            flyVelocityX = velocityX;
        }
        return true;
    }

    private int getBar(float x) {
        // Relies on the edges stored by the last onDraw or setInitTimeStamps. Returns the index of
        // the bar covering x, -1 past the right edge of the last bar, -2 before the first bar, a
        // neighbouring bar for a gap, and -3 for an empty list or no match.
        if (!barList.isEmpty()) {
            for (int i = 0; i < barList.size(); i++) {
                Bar tmpBar = barList.get(i);
                if (tmpBar.left <= x && x <= tmpBar.right) {
                    return i;
                }
            }

            if (barList.get(barList.size() - 1).right < x) {
                return -1;
            }

            if (barList.get(0).left > x) {
                return -2;
            }

            for (int i = 0; i < barList.size() - 1; i++) {
                Bar tmpBar = barList.get(i);
                Bar tmpBarNext = barList.get(i + 1);
                if (tmpBar.right < x && x < tmpBarNext.left) {
                    // In a gap, the bar after it is returned when the gap lies past
                    // currentTripIndex's own gap. With current 3, a gap between 5 and 6 gives 6,
                    // and a gap between 1 and 2 gives 1.
                    if (i > currentTripIndex) {
                        return i + 1;
                    } else {
                        return i;
                    }
                }
            }
        }
        return -3;
    }

    private void preSelectBar(int currentBarIndex) {
        // Both indexes must be valid. If oldTripIndex is out of range (for example after a shorter
        // list), nothing is recoloured and the new bar is not marked either.
        if (!barList.isEmpty() && (currentBarIndex >= 0 && currentBarIndex < barList.size()) && oldTripIndex >= 0 && oldTripIndex < barList.size()) {
            Bar bar = barList.get(oldTripIndex);
            bar.paint = bar.isFadeOut ? barFadeOutPaint : barPaint;
            bar = barList.get(currentBarIndex);
            bar.paint = bar.isFadeOut ? colorBarFadeOutPaint : colorBarPaint;
            oldTripIndex = currentBarIndex;
        }
    }

    private boolean isOutOfBounds() {
        // True when the grid centre lies beyond the first or last bar, or when no bar layout
        // exists yet.
        int index = getBar(PADDING_LEFT + barGridWidth / 2);
        return index < 0;
    }
}
