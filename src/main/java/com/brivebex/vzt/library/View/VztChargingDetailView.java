/*
 * Draws a scrollable bar chart of charging fees per time slot, with one bar per Item split into an
 * electricity-fee segment at the bottom and a service-fee segment stacked above it. The
 * constructor measures fonts and builds paints, and onLayout derives the chart geometry from the
 * view size. setItems loads data, marks highlighted slots from a time range or the current time,
 * and (once layout has run) computerAboutRect turns fees into bar pixel heights and picks the
 * first visible item. onDraw paints background, grid, axis labels, legend and bars, plus a price
 * box for the tapped bar. Touch events shift mItemIndex and mXOffset to scroll sideways.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.order.ChargingItemConvertor;
import com.brivebex.vzt.library.util.TimeUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VztChargingDetailView extends View {
    private float mTextSize16;//底部文字的大小
    private float mTextSize18;//上层文字大小
    private float mTextSize20;//TopRect 文字大小
    private float mTextSize26;//TopRect大字体文字大小
    private int mTextColor;
    private int mTextAccentColor;//选中文本颜色
    private int mLightAlpha;//电费区透明度
    private int mDarkAlpha;//服务费区透明度
    private int mLineColor;//底部线颜色
    private Paint mTextPaint;
    private String[] mUnitList;//左侧单位表
    private String[] mDefaultUnitList;//摆放的默认单位

    private int mHeight;
    private int mWidth;
    private int mLineWidth;//底部线的宽度
    private Paint mRectPaint;//画块的画笔
    private Paint mLinePaint;//画底部线的画笔
    private int mRadius;
    private float mLastX;//上一次触摸点的x坐标
    private int mTopLineY;//最上层线y坐标
    private int mText16Height;
    private int mText20Height;
    private int mText20Width;
    private int mStartX;//左侧表格开始位置
    /**
     * Gap in pixels between the bottom edge of the view and the baseline of the lower time label
     * row.
     */
    private int mBottomOffset = 20;//底部线和时间轴间距
    private int mOffset;//16偏移
    private String mFeeUnitText;//上层改写成 元 字
    private int mFeeUnitWidth;//"元"的长,底部逆推宽度
    private int mFeeUnitTextStart;
    private int mElcFeeTextWidth, mServiceFeeTextWidth;//上层"电费"的宽度，"服务费" 宽度
    private int mTimeTextWidth;//底部时间宽带，决定矩形底部间距
    private int mRectSpacing;//矩形间隔
    private String mElcFeeText, mServiceFeeText;

    private int mRightMarkWidth;//上层右侧标识方块宽度,高度=宽度
    private int mRightHeight;//右侧text高度
    private int mRightAreaOffset;//右侧区域离 上区域(topLine)Y轴偏移
    private Paint mHighLightRectPaint;//高亮画笔

    private int mMaxXOffset;//最大拖动距离
    private int mBottomLineY;//最下面线的Y值坐标，长度由间隔决定
    private int mLineSpacing;//格子横线间距
    private RectF mTopRect;//上层选中item的信息框
    private int mTopRectBgColor;//上层背景色
    private String mDefaultTime = "08:00";//用于最矩形间距 只读
    private String mDefaultFee = "1.00";//用于测量topRect 只读
    private String mDefaultFeeUnit = "1:0";//用于测量 元 位置 只读

    boolean isMeasured = false;
    private int mLightMarkColor;
    private int mRectWidth;

    private int mRectColor;//矩形颜色
    private int mHighLightColor;//高亮色
    private int mHighLightColoAlpha;//高亮色alpha
    private int mBgColor;//底部背景色
    private RectF mRightMarkRect;//右侧标识方块

    /**
     * Half the difference between the time label width and the bar width, subtracted from a bar's
     * x so its label is centred under it; a 40 px label over a 30 px bar starts 5 px left of the
     * bar.
     */
    private int mRectOffset;//底部横坐标位移 ，与底部配置status，计算mClickCenterX
    private int mClickCenterX;//选中 item center,被update用于展示topRect

    private List<Item> mItems = new ArrayList<>();
    /**
     * Index into mItems of the item drawn in the first slot; may be negative, in which case
     * leading slots stay empty.
     */
    private int mItemIndex = 0;//当前item在count中的index
    /**
     * Per item, [0] is the y of the bar top and [1] is the y where the electricity segment ends
     * and the service segment begins.
     */
    private int[][] mRectYList;//2维坐标数组了，成对坐标了
    private int[][] mDefaultRectYList;//默认坐标数组成对，为横线平铺
    /**
     * Lowest value mItemIndex may take while scrolling; zero, or negative when there are fewer
     * items than slots.
     */
    private int mDefaultIndex;//当有默认数据时 Index 会在执行setItem后更新，初始化为0

    /**
     * Index of the tapped item; Integer.MIN_VALUE or -1 match no drawn item, so no price box is
     * shown.
     */
    private int mClickIndex = -1;//记录点击时的item下标
    boolean enableClick = true;//开关
    private ItemSelectListener mCallback;//回调告知数据
    private int mFeeDividerWidth;
    private String mFeeDivider = ":";
    private int mXOffset;//事件变化X轴位移
    private List<Item> mDefaultItems = new ArrayList<>();//默认平铺数据
    /**
     * True when setItems got no end time; then the item containing the current time is also
     * selected automatically.
     */
    private boolean notOrder;//无预约单
    /**
     * False while only the flat default data is shown; touch is then ignored and no price box is
     * drawn.
     */
    private boolean moveAble = false;//是否可移动,无数据为默认情况

    public VztChargingDetailView(Context context) {
        this(context, null);
    }

    public VztChargingDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before any highlight paint is used; the glow from getHighLightPaint relies on
        // software rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);//软件绘制，BlurMaskFilter需要
        Resources resources = context.getResources();
        // Alpha masks from getAlpha are ANDed with opaque colours below to give translucent
        // versions of them.
        mLightAlpha = getAlpha(0.3f);
        mDarkAlpha = getAlpha(0.4f);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vzt_chargingDetailView);
        mRectWidth = ta.getInt(R.styleable.vzt_chargingDetailView_rectWidth, resources.getDimensionPixelOffset(R.dimen.x40));
        mTextColor = ta.getColor(R.styleable.vzt_chargingDetailView_timeTextColor, Color.rgb(153, 153, 153));
        mTextAccentColor = ta.getColor(R.styleable.vzt_chargingDetailView_textAccentColor, Color.rgb(83, 83, 83));
        int rectColor = Color.rgb(14, 181, 236);
        int accentColor = Color.rgb(3, 167, 221);
        mRectColor = ta.getColor(R.styleable.vzt_chargingDetailView_rectColor, rectColor);
        mHighLightColor = ta.getColor(R.styleable.vzt_chargingDetailView_highLightColor, accentColor);
        mLineColor = ta.getColor(R.styleable.vzt_chargingDetailView_lineColor, Color.rgb(89, 133, 147));
        // Keeps the RGB of the line colour and replaces its alpha with 102 (0.4 of 255).
        mLineColor = mLineColor & mDarkAlpha;
        mTopRectBgColor = ta.getColor(R.styleable.vzt_chargingDetailView_topBgColor, rectColor);
        mLightMarkColor = Color.rgb(14, 231, 249);

        mHighLightColoAlpha = getAlpha(0.53f) & mHighLightColor;
        mBgColor = getAlpha(0.06f) & mRectColor;

        ta.recycle();
        // Order matters: initPaint creates mTextPaint, which measureText uses, and measureText
        // reads the strings loaded by initByResource.
        initByResource(resources);//初始化资源文件相关
        initPaint();//初始化画笔相关
        measureText();//初始化尺寸相关
        initDefault();//初始化默认值
        // Reused as the legend square; drawTopText moves it with offsetTo and offset on every draw
        // instead of allocating.
        mRightMarkRect = new RectF(0, 0, mRightMarkWidth, mRightMarkWidth);
    }


    private void initDefault() {
        String defaultFee = "0.00";
        // Fills mDefaultItems with zero-fee items shown when no data is set; their y pairs are set
        // to the bottom line in selfMeasure.
        new ChargingItemConvertor().addItem(mDefaultItems, 0, 1439, defaultFee, defaultFee, defaultFee);
        int size = mDefaultItems.size();
        mDefaultRectYList = new int[size][2];
        mItems.addAll(mDefaultItems);
        // Shares the array with mDefaultRectYList, so selfMeasure's writes reach the bars drawn
        // before any data arrives.
        mRectYList = mDefaultRectYList;
    }

    /**
     * 目前 可以配置的属性比较少回调用了builder模式
     */
    public VztChargingDetailView setItemSelectListener(ItemSelectListener listener) {
        mCallback = listener;
        return this;
    }

    /**
     * 计算颜色透明度值
     */
    private int getAlpha(float present) {
        // Builds a mask whose top byte is the alpha and whose lower 24 bits are all ones, so
        // ANDing it with an opaque colour keeps the RGB and sets the alpha; 0.3 gives 76, i.e.
        // 0x4CFFFFFF.
        int i = (int) (255 * present);
        i = (i << 24) + 0xffffff;
        return i;
    }

    /**
     * 初始化资源文件相关
     */
    private void initByResource(Resources resources) {
        // Both fields point to the same array at first; getMaxPriceInItems later replaces
        // mUnitList with computed labels and restores this default when prices are all zero.
        mUnitList = mDefaultUnitList = resources.getStringArray(R.array.vzt_charging_detail_unit);//左轴单位表
        mFeeUnitText = resources.getString(R.string.vzt_PC_Label_TOUAxis_Unit);
        mElcFeeText = resources.getString(R.string.vzt_PC_Label_TOULegend_ElectricityFee);
        mServiceFeeText = resources.getString(R.string.vzt_PC_Label_TOULegend_ServiceFee);

        //文本大小
        mTextSize16 = resources.getDimensionPixelSize(R.dimen.x16);
        mTextSize18 = resources.getDimensionPixelSize(R.dimen.x18);
        mTextSize20 = resources.getDimensionPixelSize(R.dimen.x20);
        mTextSize26 = resources.getDimensionPixelSize(R.dimen.x26);
        //线宽
        mLineWidth = resources.getDimensionPixelSize(R.dimen.x1);

        // The x16 dimension also serves as the general spacing unit for padding and gaps
        // throughout the layout.
        mOffset = resources.getDimensionPixelSize(R.dimen.x16);
        mRadius = resources.getDimensionPixelSize(R.dimen.x3);
        mRightMarkWidth = resources.getDimensionPixelSize(R.dimen.x10);
        // Horizontal gap added to the time label width to give the width of one bar slot.
        mRectSpacing = resources.getDimensionPixelSize(R.dimen.x40);
    }

    /**
     * 测量文本尺寸相关(result:text,height,width,textPaint)
     */
    private void measureText() {
        Rect rect = new Rect();
        measureText(rect, mTextSize16, mDefaultTime);
        mText16Height = rect.height();
        mTimeTextWidth = rect.width();
        // All sizes here depend only on resources, so they are computed once; the view size is
        // handled later in selfMeasure.
        mRectOffset = (mTimeTextWidth - mRectWidth) / 2;
        measureText(rect, mTextSize16, mServiceFeeText);
        mServiceFeeTextWidth = rect.width();
        measureText(rect, mTextSize16, mElcFeeText);
        mElcFeeTextWidth = rect.width();

        measureText(rect, mTextSize16, mFeeDivider);
        mFeeDividerWidth = rect.width();
        measureText(rect, mTextSize18, mDefaultFeeUnit);
        mFeeUnitWidth = rect.width();
        // Left column width reserved for axis labels: the width of the sample text at size 18 plus
        // one spacing unit.
        mStartX = mFeeUnitWidth + mOffset;

        measureText(rect, mTextSize18, mFeeUnitText);
        // Centres the unit label on the axis line at mStartX, clamped so it never starts left of
        // the view.
        mFeeUnitTextStart = Math.max(mStartX - rect.width() / 2, 0);

        computerTopRect(rect);
    }

    /**
     * 测量底部文字尺寸相关
     */
    private void measureText(Rect rect, float size, String text) {
        // Shared paint: every call changes its text size, so draw code sets the size again before
        // drawing.
        mTextPaint.setTextSize(size);
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
    }

    /**
     * 计算上层矩形相关参数
     */
    private void computerTopRect(Rect rect) {
        mTopRect = new RectF();
        measureText(rect, mTextSize20, mDefaultFee);
        mText20Width = rect.width();
        mText20Height = rect.height();
        // Height of the price box: two text rows of size 20 plus three spacing gaps above, between
        // and below them.
        int edge = mOffset * 3 + mText20Height * 2;
        mTopRect.bottom = edge;
        // The right part of the box is a square of side edge holding the total price; the left
        // part holds a label, ':', a gap and the fee, sized for the wider of the two labels.
        mTopRect.right = edge + mOffset * 2.5f + mFeeDividerWidth + mText20Width + Math.max(mElcFeeTextWidth, mServiceFeeTextWidth);
        measureText(rect, mTextSize26, mDefaultFee);//计算背景大字"1.00"位置即可
        int fontWidth = rect.width();
        int fontHeight = rect.height();
        // Offsets that centre the sample price text, at size 26, inside that square.
        mLargeFeeWidthOffset = (edge - fontWidth) / 2;
        mLargeFeeHeightOffset = (edge - fontHeight) / 2;

        // The grid starts one spacing unit below the price box, which sits at the very top of the
        // view.
        mTopLineY = mOffset + (int) mTopRect.bottom;

        //文字区域（及 右侧MarkRect纵坐标）大于矩形，需要计算top 偏移量
        mRightHeight = Math.max(mText16Height, mRightMarkWidth);
        int textAreaHeight = mRightHeight * 2 + mOffset;
        // Centres the two legend rows (each as tall as the larger of text and square, with one gap
        // between) in the band above the top grid line.
        mRightAreaOffset = (mTopLineY - textAreaHeight) / 2;
    }

    /**
     * 大字"1.00"位置
     */
    private int mLargeFeeWidthOffset;
    /**
     * Only set by computerTopRect and read by drawTopRect when drawing the price.
     */
    private int mLargeFeeHeightOffset;

    /**
     * 初始化画笔相关
     */
    private void initPaint() {
        mRectPaint = getFillPaint();
        mHighLightRectPaint = getHighLightPaint();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mLineWidth);
    }

    private Paint getHighLightPaint() {
        Paint paint = getFillPaint();
        // SOLID blur keeps the shape filled and adds a glow of mRadius around it.
        BlurMaskFilter filter = new BlurMaskFilter(mRadius, BlurMaskFilter.Blur.SOLID);
        paint.setMaskFilter(filter);
        paint.setColor(mHighLightColoAlpha);
        return paint;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Geometry is rebuilt on the first layout and whenever the size changes; setItems relies
        // on this for data set before the view is measured.
        if (!isMeasured || changed) {
            selfMeasure();
            // computerAboutRect needs mBottomLineY, mLineSpacing and mRectNum from selfMeasure, so
            // it runs only after it.
            if (!mItems.isEmpty()) {
                computerAboutRect();
            }
            isMeasured = true;
            postInvalidate();
        }

    }

    /**
     * view的大小改变后的尺寸测量
     */
    private void selfMeasure() {
        mWidth = getWidth();
        mHeight = getHeight();

        // Leaves room below the chart for two time label rows, each text16 high, plus spacing and
        // the bottom margin.
        mBottomLineY = mHeight - mOffset * 2 - mBottomOffset - mText16Height * 2;

        int size = mDefaultItems.size();
        for (int i = 0; i < size; i++) {
            mDefaultRectYList[i][0] = mDefaultRectYList[i][1] = mBottomLineY;
        }
        setLineSpacing();
        // One slot is a time label width plus the spacing; bars are narrower and left-aligned in
        // their slot.
        int cell = mTimeTextWidth + mRectSpacing;
        int i1 = mWidth - mStartX;
        // mRectNum counts slots that fit, plus one for a partly visible slot; for 940 px of chart
        // and 80 px slots it is 11, then 12. mMaxXOffset uses the count before that increment.
        mRectNum = i1 / cell;
        mMaxXOffset = -(mRectWidth + mRectNum * cell);
        if (i1 % cell > 0) {
            mRectNum += 1;
        }

    }

    /**
     * Number of bar slots across the chart area, set in selfMeasure and used to centre and limit
     * scrolling.
     */
    private int mRectNum;//drawView 展示矩形

    /**
     * 计算间距
     */
    private void setLineSpacing() {
        // Evenly divides the chart height among the gaps between unit labels; the label list must
        // have at least two entries.
        mLineSpacing = (mBottomLineY - mTopLineY) / (mUnitList.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawLine(canvas);
        drawLeft(canvas);
        drawTopText(canvas);
        // Bars are drawn last so the price box and bars lie above grid lines; scrolling is applied
        // by shifting the start x by mXOffset.
        if (!mItems.isEmpty())
            drawRect(canvas, mStartX + mXOffset);
    }

    /**
     * 画底部阴影
     */
    private void drawBg(Canvas canvas) {
        mRectPaint.setColor(mBgColor);
        // Tints only the chart area right of the axis column, from the top of the view down to the
        // bottom line.
        canvas.drawRect(mStartX, 0, mWidth, mBottomLineY, mRectPaint);//矩形框背景色填充
    }

    /**
     * 画线
     */
    private void drawLine(Canvas canvas) {
        mLinePaint.setColor(mLineColor);
        int value;
        int uiLength = mUnitList.length;
        for (int i = 0; i < uiLength; i++) {
            // Grid lines are counted from the top line downwards, one per unit label.
            value = mTopLineY + mLineSpacing * i;
            canvas.drawLine(mStartX, value, mWidth, value, mLinePaint);
        }
        // The vertical axis starts under the price box rather than at the top line.
        canvas.drawLine(mStartX, mTopRect.bottom, mStartX, mBottomLineY, mLinePaint);
    }

    /**
     * 画 “元” 文字 和右边方块
     */
    private void drawTopText(Canvas canvas) {
        mTextPaint.setTextSize(mTextSize18);
        mTextPaint.setColor(mTextColor);
        // The unit label sits in the gap under the price box height, centred on the axis line by
        // mFeeUnitTextStart.
        canvas.drawText(mFeeUnitText, mFeeUnitTextStart, mTopRect.height() - mOffset, mTextPaint);
        mTextPaint.setTextSize(mTextSize16);
        // Upper legend square at the right edge, paired with the electricity label in the bar
        // colour; the lower one pairs the service label with mLightMarkColor.
        mRightMarkRect.offsetTo(mWidth - mRightMarkWidth, mRightAreaOffset);
        // Labels end one square width left of the square, so they are right-aligned against it.
        float left = mRightMarkRect.left - mRightMarkWidth;
        mRectPaint.setColor(mRectColor);
        canvas.drawRoundRect(mRightMarkRect, mRadius, mRadius, mRectPaint);
        canvas.drawText(mElcFeeText, left - mElcFeeTextWidth, mRightMarkRect.bottom, mTextPaint);

        // Moves the square down by one row plus a gap for the second legend entry.
        mRightMarkRect.offset(0, mRightHeight + mOffset);
        mRectPaint.setColor(mLightMarkColor);
        canvas.drawRoundRect(mRightMarkRect, mRadius, mRadius, mRectPaint);
        canvas.drawText(mServiceFeeText, left - mServiceFeeTextWidth, mRightMarkRect.bottom, mTextPaint);
    }


    /**
     * 点击的窗口跟随item显示topRect view
     */
    private void drawTopRect(Canvas canvas, int leftBottomY, Item item) {
        if (!moveAble) return;
        float width = mTopRect.width();
        // Centres the box on the tapped bar, then clamps it so it stays between the axis and the
        // right edge.
        float left = mClickCenterX - width / 2;
        if (left < mStartX) {
            left = mStartX;
        } else if (left + width > mWidth) {
            left = mWidth - width;
        }

        mTopRect.offsetTo(left, 0);
        int radius = mOffset / 4;
        mRectPaint.setColor(mTopRectBgColor);
        mHighLightRectPaint.setColor(mTopRectBgColor);
        // The box is drawn with the glow paint in the box colour; the glow colour is restored
        // right after because bars use the same paint.
        canvas.drawRoundRect(mTopRect, radius, radius, mHighLightRectPaint);
        mHighLightRectPaint.setColor(mHighLightColoAlpha);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize20);
        left = (int) (mTopRect.left + mOffset);
        int bottom = (int) (mTopRect.bottom - mOffset);

        String serviceFee = item.getServiceFee();//服务费
        // Service fee goes on the lower row, then the baseline moves up one row and gap for the
        // electricity fee.
        drawTopFeeText(canvas, (int) left, bottom, serviceFee, mServiceFeeText, mServiceFeeTextWidth);
        bottom = bottom - mOffset - mText20Height;

        String elcFee = item.getElcFee();//电费
        drawTopFeeText(canvas, (int) left, bottom, elcFee, mElcFeeText, mElcFeeTextWidth);

        mLinePaint.setColor(mTopRectBgColor);
        // A connector from the bottom of the box to the top of the tapped bar, kept right of the
        // axis.
        int x = Math.max(mClickCenterX, mStartX);
        canvas.drawLine(x, mTopRect.bottom, x, leftBottomY, mLinePaint);

        mLinePaint.setColor(Color.WHITE);
        // Divider between the fee rows and the square reserved for the total price.
        int startX = (int) (mTopRect.right - mTopRect.height());
        int startY = mOffset;
        int stopX = startX;
        int stopY = (int) (mTopRect.bottom - mOffset);
        //费用明细与总价之间的竖线
        canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
        mLinePaint.setColor(mTopRectBgColor);

        mTextPaint.setTextSize(mTextSize26);
        // The total price is drawn in white at size 26 inside that square, set by the preceding
        // paint calls.
        canvas.drawText(item.getPrice(), startX + mLargeFeeWidthOffset, (int) (mTopRect.bottom - mLargeFeeHeightOffset), mTextPaint);
    }

    /**
     * rect top text 细节
     */
    private void drawTopFeeText(Canvas canvas, int left, int textBottom, String fee, String feeText, int widthOffset) {
        mTextPaint.setTextSize(mTextSize16);
        canvas.drawText(feeText + mFeeDivider, left, textBottom, mTextPaint);
        mTextPaint.setTextSize(mTextSize20);
        // The fee starts after the label width, the ':' width and half a spacing unit, so both
        // rows line up when the same label widths are passed.
        canvas.drawText(fee, left + widthOffset + mFeeDividerWidth + mOffset / 2, textBottom, mTextPaint);
    }

    /**
     * 画左侧单位
     */
    private void drawLeft(Canvas canvas) {
        // Half the text height is added to each baseline so labels above the first sit vertically
        // centred on their grid line.
        int offset = mText16Height / 2;
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize20);
        int num = mUnitList.length;
        int value;
        for (int i = 0; i < num; i++) {
            if (i == 0) {//第一个画在最底部线上
                value = mBottomLineY;
            } else {
                value = mBottomLineY + offset - mLineSpacing * i;
            }
            // Labels are counted from the bottom line upwards, so entry 0 (the lowest value) is at
            // the bottom.
            canvas.drawText(mUnitList[i], 0, value, mTextPaint);
        }
    }

    /**
     * 根据控件宽度画方块，*多出一个方块
     */
    private void drawRect(Canvas canvas, int start) {
        // count walks the items from mItemIndex; slots with negative counts stay empty and the
        // loop stops at the last item or the right edge.
        int count = mItemIndex;
        int itemSize = mItems.size();
        int cell = mTimeTextWidth + mRectSpacing;
        for (int i = start; i < mWidth; i += cell) {
            if (count >= itemSize) {
                break;
            }
            if (count >= 0) {
                Item block = mItems.get(count);
                int right = i + mRectWidth;
                // Bar tops are precomputed y values from computerAboutRect or the flat defaults.
                int topOffsetY = mRectYList[count][0];//top
                int bottomOffsetY = mRectYList[count][1];
                if (count == mClickIndex) {
                    // The price box is drawn here, once the tapped bar's x is known; the listener
                    // fires on every draw pass in which that bar is in view, not once per tap.
                    mClickCenterX = (i + right) / 2;
                    drawTopRect(canvas, topOffsetY, block);
                    if (mCallback != null)
                        mCallback.onItemSelect(block);
                }
                // Clamps the left edge of a bar that has scrolled partly under the axis column.
                int minX = Math.max(i, mStartX);
                boolean highLight = block.isHighLight();
                // A highlighted bar gets one glowing fill from its top down to the bottom line;
                // others get a light service-fee segment from top to the split line.
                if (highLight) {
                    canvas.drawRect(minX, topOffsetY, right, mBottomLineY, mHighLightRectPaint);
                } else {
                    mRectPaint.setColor(highLight ? mHighLightColor : mRectColor & mLightAlpha);
                    canvas.drawRect(minX, topOffsetY, right, bottomOffsetY, mRectPaint);
                }
                // The electricity segment, from the split line down, is drawn for every bar:
                // highlight colour, or the bar colour at 0.4 alpha.
                mRectPaint.setColor(highLight ? mHighLightColor : mRectColor & mDarkAlpha);
                canvas.drawRect(minX, bottomOffsetY, right, mBottomLineY, mRectPaint);

                //底部时间画字
                mTextPaint.setTextSize(mTextSize16);
                mTextPaint.setColor(highLight ? mTextAccentColor : mTextColor);
                int x = i - mRectOffset;
                // End time on the lower row, start time one row and gap above it, both centred
                // under the bar by mRectOffset.
                int textY = mHeight - mBottomOffset;
                canvas.drawText(block.getEndTime(), x, textY, mTextPaint);
                textY = textY - mText16Height - mOffset;
                canvas.drawText(block.getStartTime(), x, textY, mTextPaint);
            }
            count++;
        }
    }

    /**
     * 界面初始化 无充电记录默认展示
     */
    public void setItems(List<? extends Item> items) {
        // Without an end time no range is given, so items are highlighted by the current time.
        setItems(items, null, null);
    }

    /**
     * 界面初始化 有充电记录。方法重载
     */
    public void setItems(List<? extends Item> items, String startTime, String endTime) {
        mItems.clear();
        mDefaultIndex = 0;
        // Remembers whether the chart auto-selects the current-time item; see computerAboutRect.
        notOrder = endTime == null;
        moveAble = items != null && !items.isEmpty();
        // Null or empty input falls back to the zero-fee defaults, which disables scrolling and
        // the price box.
        if (!moveAble) {
            items = mDefaultItems;
            mRectYList = mDefaultRectYList;
        } else {
            // Highlight flags are written into the caller's items before they are copied into
            // mItems.
            try {
                findHighLightItem(items, startTime, endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mItems.addAll(items);
        // Before the first layout, heights can't be computed yet; onLayout does it instead.
        if (isMeasured) {
            computerAboutRect();
            postInvalidate();
        }
    }

    /**
     * 根据充电时段或当前时间标记高亮item
     */
    private void findHighLightItem(List<? extends Item> items, String startTime, String endTime) throws ParseException {
        // With an end time, items overlapping the start to end range are highlighted; otherwise
        // the one containing the current time.
        boolean select = endTime != null;

        long entTimeLong = 0;
        long startTimeLong = 0;
        long currentTimeLong = 0;

        if (select) {
            startTimeLong = getTime(startTime);
            entTimeLong = getTime(endTime);
        } else {
            // Formats now with the full format and then keeps only its HH:mm part, so all values
            // compared come from the same 24-hour parse.
            currentTimeLong = getTime(TimeUtils.sFullTimeFormat.format(new Date()));
        }

        for (Item item : items) {
            try {
                long startTime2 = getTime(item.getStartTime());
                long endTime2 = getTime(item.getEndTime());
                boolean highlight = false;
                if (select) {
                    // Overlap test, inclusive at both ends: an item is lit unless it ends before
                    // the range starts or starts after it ends.
                    boolean left = endTime2 < startTimeLong;
                    boolean right = startTime2 > entTimeLong;
                    highlight = !left && !right;
                } else if (currentTimeLong >= startTime2 && currentTimeLong <= endTime2) {
                    highlight = true;
                }
                item.setHighLight(highlight);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从文本中取出 HH:mm 并解析成时间
     */
    private long getTime(String time2) throws ParseException {
        Pattern pattern = Pattern.compile("(\\d{2}:\\d{2})");
        Matcher matcher = pattern.matcher(time2);
        // The first HH:mm in the text is used. With no match, group throws IllegalStateException,
        // which the ParseException catch in the loop does not handle; it reaches the catch in
        // setItems and later items keep their old flags.
        matcher.find();
        String group = matcher.group(1);
        return TimeUtils.s24HourFormat.parse(group).getTime();
    }

    /**
     * 根据最大值计算（item 是node 化的）
     */
    private void computerAboutRect() {
        // Resets scroll state so each new data set starts from its computed initial position.
        mDefaultIndex = 0;
        mItemIndex = 0;
        mXOffset = 0;
        float maxPriceInItems = getMaxPriceInItems();
        // The value is the axis top rounded up to a 0.5 step, not the raw highest price. When it
        // is 0, every bar lies flat on the bottom line.
        if (maxPriceInItems == 0) {
            // All bars flat on the bottom line; item index, offset and selection stay as just
            // reset.
            mRectYList = new int[mItems.size()][2];
            for (int[] y : mRectYList) y[0] = y[1] = mBottomLineY;
            return;
        }
        int size = mItems.size();
        int value = mBottomLineY - mTopLineY;
        BigDecimal bigDecimal = new BigDecimal(value);
        // Pixels per currency unit. The divide keeps the scale 0 of the pixel count and rounding
        // mode 2 rounds up, so the ratio is whole: 500 px over 1.5 gives 334.
        BigDecimal divide = bigDecimal.divide(new BigDecimal(maxPriceInItems), 2);
        Item item;
        int highLightIndex = -1;
        mRectYList = new int[size][2];
        for (int i = 0; i < size; i++) {
            item = mItems.get(i);
            if (highLightIndex < 0 && item.isHighLight()) {
                highLightIndex = i;
            }
            // Fee strings are parsed with BigDecimal; non-numeric text throws
            // NumberFormatException, which nothing here catches.
            BigDecimal multiply = new BigDecimal(item.getElcFee()).multiply(divide);
            BigDecimal multiply2 = new BigDecimal(item.getServiceFee()).multiply(divide);
            // intValue truncates, so segment heights are whole pixels; the electricity segment
            // rests on the bottom line and the service segment stacks above it.
            int bottom = mBottomLineY - multiply.intValue();
            mRectYList[i][1] = bottom;
            mRectYList[i][0] = bottom - multiply2.intValue();
        }


        //快数量少的情况下把“初始位置”推到中间
        boolean isLittleData = size < mRectNum;
        if (isLittleData) {
            mDefaultIndex += ((size - mRectNum) / 2);
            mItemIndex += mDefaultIndex;
        }
        //有高亮项时定位到高亮项
        if (highLightIndex >= 0) {
            // Starts the view from the first highlighted item.
            mItemIndex += highLightIndex;
            if (!isLittleData) {
                // Moves the start back by half the slots and half a bar width so the highlighted
                // bar appears near the middle; the start may go negative, leaving empty slots.
                mItemIndex -= (mRectNum / 2);//飘到 View 中间
                mXOffset = -(mRectWidth / 2);
                // Only with no end time does the highlighted item become the tapped one, showing
                // its price box right away.
                if (notOrder) {
                    mClickIndex = highLightIndex;
                }
            }
        }
    }

    private float getMaxPriceInItems() {
        // Uses the Item price, not the fee sum, to size the axis.
        float maxPrice = 0;
        for (Item item : mItems) {
            float i = Float.parseFloat(item.getPrice());
            if (i > maxPrice) maxPrice = i;
        }
        float max = 0;
        if (maxPrice > 0) {
            float step = 0.5f;//步长
            boolean next = true;
            ArrayList<String> objects = new ArrayList<>();
            int r = 0;
            // Builds labels 0.0, 0.5, 1.0 ... up to the first step not below the highest price;
            // for 1.2 the labels are 0.0, 0.5, 1.0, 1.5 and 1.5 is returned.
            while (next) {
                max = r++ * step;
                next = max < maxPrice;
                // Steps are multiples of 0.5, which float holds exactly, so setScale(1) needs no
                // rounding.
                String format = new BigDecimal(max).setScale(1).toString();
                objects.add(format);
            }
            String[] strings = new String[objects.size()];
            objects.toArray(strings);
            mUnitList = strings;

        } else {
            mUnitList = mDefaultUnitList;
        }
        // The label count may have changed, so the grid spacing is recomputed before bar heights
        // are derived from it.
        setLineSpacing();
        return max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the default data ignore touches and pass them on.
        if (!moveAble) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Drag distance since the last event; mLastX is updated even when the move is
                // refused, so blocked drags don't pile up.
                int xOffset = (int) (x - mLastX);
                boolean canMove = canMove(xOffset);
                if (canMove) {
                    computeMove(xOffset);
                    postInvalidate();
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                float y = event.getY();
                // Only taps inside the grid band and right of the axis select a bar; any other tap
                // clears the selection.
                if (y > mTopLineY && y < mBottomLineY && x > mStartX) {
                    onClickInRectArea();
                } else {
                    mClickIndex = Integer.MIN_VALUE;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // On release the partial offset snaps back to zero so slots line up again;
                // mItemIndex keeps the scroll.
                mXOffset = 0;
                postInvalidate();
                break;
        }
        return true;
    }


    /**
     * 点击矩形区域时计算选中的item下标
     */
    private void onClickInRectArea() {
        int cell = mTimeTextWidth + mRectSpacing;
        int index = 0;
        // Hit-tests whole slots from the current scrolled start; the slot index plus mItemIndex
        // gives the item, which may lie outside the list, in which case nothing is drawn for it.
        int start = mStartX + mXOffset;
        int stop = start + cell;
        while (start < mWidth) {
            // Strict comparisons, so a tap exactly on a slot boundary selects nothing.
            if (mLastX > start && mLastX < stop) {
                mClickIndex = mItemIndex + index;
                return;
            }
            start += cell;
            stop += cell;
            index++;
        }
        mClickIndex = Integer.MIN_VALUE;
    }

    /**
     * 判断滑动范围 (拖动方向+ 对应的位置>count-总数)
     */
    private boolean canMove(int xOffset) {
        // Dragging right is allowed while items lie before the start or a negative offset remains;
        // dragging left while items remain beyond the visible slots or the offset is above
        // mMaxXOffset.
        if (xOffset == 0 || mItems.isEmpty())
            return false;
        boolean motion = xOffset > 0;
        if (motion) {
            return mItemIndex > mDefaultIndex || mXOffset < 0;
        } else {
            return mItemIndex < mItems.size() - mRectNum || mXOffset < mMaxXOffset;
        }
    }

    /**
     * 处理拖动，调整坐标
     */
    private void computeMove(int xOffset) {
        // When the offset passes one bar width to the left, it jumps by a cell and the start moves
        // to the next item, keeping the bars in place: with 30 px bars and 80 px cells, -31
        // becomes 49 and item k+1 stays where it was.
        mXOffset += xOffset;
        int cell = mTimeTextWidth + mRectSpacing;
        if (mXOffset < 0 && mXOffset < mRectWidth * -1) {
            mXOffset += cell;
            mItemIndex++;
        } else if (mXOffset > 0 && mXOffset > mRectSpacing) {
            mXOffset -= cell;
            mItemIndex--;
        }
        //防御
        if (mItemIndex < mDefaultIndex) {
            // The start never moves before mDefaultIndex, and at that point no positive offset is
            // kept, so the first item can't be dragged away from the axis.
            mItemIndex = mDefaultIndex;
        }
        if (mItemIndex == mDefaultIndex && mXOffset > 0) {
            mXOffset = 0;
        }
    }



    /**************************common*function********************************/

    public Paint getFillPaint() {
        // Fill-style anti-aliased paint shared by bars, legend and the glow paint.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Only stores the flag.
     */
    public void enableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }


    /**
     * Called from drawRect with the tapped Item whenever it is drawn.
     */
    public interface ItemSelectListener {
        void onItemSelect(Item block);
    }

    /**
     * Data for one time slot. Fees and prices are numeric strings parsed by the view; times are
     * label text holding an HH:mm part.
     */
    public interface Item {
        /**
         * Written by findHighLightItem and read when drawing and positioning.
         */
        void setHighLight(boolean highLight);

        boolean isHighLight();

        /**
         * Drawn as the upper label under the bar; its HH:mm part is parsed for highlighting.
         */
        String getStartTime();

        String getEndTime();

        /**
         * Parsed with Float.parseFloat to size the axis and drawn in the price box.
         */
        String getPrice();

        /**
         * Electricity fee, the lower bar segment; parsed with BigDecimal.
         */
        String getElcFee();

        String getServiceFee();
    }
}
