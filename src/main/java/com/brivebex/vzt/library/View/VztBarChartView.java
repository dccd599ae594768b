/*
 * Draws a bar chart of driving data in which seven bar slots show a sliding window over the data
 * list, with gridlines, axis labels, the first and last visible dates and a centred type label
 * with a tinted icon. Layout is computed once the view is laid out (measureSelf, then
 * measureType), and data arrives through setDateAndType, which needs setType to have supplied the
 * label text first. Drawing and touch handling share the window start mBarIndex, the drag offset
 * mBarOffset and the slot rectangles in mBarRects. onDraw paints nothing until both the data list
 * and the ValueAble are set.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.DrivingTypeBean;
import com.brivebex.vzt.library.drivingData.TripResponseData;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.viewManagers.MyOnLongClickListener;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class VztBarChartView extends View {
    int mBarNum = 7;// 显示bar数量
    int mBarDivider = 30;// bar间距

    private int mWidth, mHeight;// 自身宽、高
    private float mTextSize = 40.0F;// 字体大小
    private int mOffset;// 顶部、文本、bar间距
    private int mRightXBounds;// 绘制右边界X坐标
    private int mLeftXBounds;// 绘制左边界X坐标
    private int mBottomLineY;// 最后一条线Y坐标
    private int mBarBottomY;// 视图内bar底部Y坐标
    private int mTextBottomY;// 底部文本Y坐标
    private int mArrowBottomY;// 箭头底部Y坐标
    private int mBottomTextWidth;// 底部文字宽度，用于计算右侧文字位置
    private int mLineDivider;// y上两条线的间距
    private int mLeftTextHeight, mLeftTextStartX, mLeftTextEndX;

    private Bitmap mBitmap;

    boolean isMeasured;// 视图宽、高是否已经测量
    private boolean isTypeMeasured;// TypeView是否已经测量

    private Paint mLinePaint, mTextPaint;

    private Paint mFocusPaint;
    private Paint mBarPaint;
    private Rect mImageRect;
    private Rect mRect;

    private String mUnit = "km";
    private DrivingTypeBean mBean;
    private String[] mLeftTextList; // Y轴上需要显示的左侧文本内容

    private int mColorBlack, mColorGrey, mColorBlue;

    private List<TripResponseData> mData;// 外部传入的驾驶数据
    private ValueAble mValueAble;// 外部传入的类型值
    private int mMaxValue = 1;// 抓取传入类型值的最大值
    private List<Rect> mBarRects = new ArrayList<>(mBarNum);// 每个bar对应的rect存放列表
    /**
     * With seven bars this is -3, the lowest value mBarIndex may take, so element 0 can be dragged
     * as far right as the middle slot.
     */
    private int mBarIndexOffset = -(mBarNum / 2);// 右边界元素距离最右边bar的个数
    private int mBarIndex;// 左边界对应元素的索引
    private int mBarIndexMax;// 右边界对应元素的索引
    private int mBarOffset;// 拖动时bar的偏移量

    /**
     * Holds a slot number (0..mBarNum-1), not a data index, and is consumed by the next
     * drawFocusBar call.
     */
    private int mFocusIndex = -1; // 点击选中的bar，-1时使用默认选中位置

    private long mPressTime;// 长按时按下的时间
    private boolean mLongClickReady;// 长按时执行
    private float mStartX;// 按下时x
    private float mLastX;// 最后移动x

    private int mBarWidth;// bar宽度
    private int mBarAndDividerWidth;

    private OnSelectListener mListener;
    private MyOnLongClickListener mLongClickListener;
    private View.OnClickListener mClickListener;
    private int focusPosition;

    private boolean mDrawFouce = true; // 默认展示bar选中效果，可通过方法改变
    private String mTypeText;

    /**
     * Sample date used only to measure text height and the width reserved for the right-hand date
     * label.
     */
    private String mDayTemp = "14/8/25"; //用这个来获取左、底部文字宽度
    private static final String CN_TEMP = "yy/MM/dd";
    private String ENG_TEMP = "dd/MM/yy"; //用于英文底部数据日期格式

    public VztBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VztBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        Resources res = getResources();
        mLinePaint = getPaint(res, android.R.color.black, Paint.Style.STROKE);
        mBarPaint = getPaint(res, R.color.light_grey, Paint.Style.FILL);
        mFocusPaint = getPaint(res, R.color.t3, Paint.Style.FILL);

        mColorBlack = res.getColor(android.R.color.black);
        mColorGrey = res.getColor(R.color.a_dark_grey);
        mColorBlue = res.getColor(R.color.t3);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);

        mRect = new Rect();

        mImageRect = new Rect();
    }

    private Paint getPaint(Resources res, int colorId, Paint.Style style) {
        Paint paint = new Paint();
        paint.setColor(res.getColor(colorId));
        paint.setStyle(style);
        return paint;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Layout repeats on every pass, so measuring is skipped unless this is the first pass or
        // the height changed; a width-only change keeps the old geometry.
        if (!isMeasured || getHeight() != mHeight) {
            isMeasured = true;
            measureSelf();
        }
    }

    /**
     * Example with text size 40 and a 1080x600 view: mOffset 40, bounds 135 and 945, mTopLineY 80,
     * mTextBottomY 560, mBarBottomY 480, mBottomLineY 460, mLineDivider 95, mBarWidth (810-180)/7
     * = 90 and slot pitch 120.
     */
    private void measureSelf() {
        mWidth = getWidth();
        mHeight = getHeight();

        mOffset = (int) mTextSize;// 顶部、文本、bar间距

        mLeftXBounds = mWidth / 8;// 绘制左边界X坐标
        mRightXBounds = mWidth - mLeftXBounds;// 绘制右边界X坐标

        int halfOffset = mOffset / 2;
        mTopLineY = mOffset * 2;// 第一条线Y坐标
        mTextBottomY = mHeight - mOffset;// 底部文本Y坐标
        mBarBottomY = mTextBottomY - 2 * mOffset;// 统计区域底部Y坐标
        mBottomLineY = mBarBottomY - halfOffset;// 最后一条线Y坐标

        Rect leftTextRect = new Rect();
        mTextPaint.getTextBounds(mDayTemp, 0, mDayTemp.length(), leftTextRect);
        mBottomTextWidth = leftTextRect.width();

        mArrowBottomY = mTextBottomY - leftTextRect.height() - halfOffset;

        mLeftTextStartX = mOffset;
        mLeftTextEndX = mLeftXBounds - mLeftTextStartX;
        mLeftTextHeight = leftTextRect.height();

        // Quarter of the span, so with five labels the last gridline lands on mTopLineY up to
        // integer rounding.
        mLineDivider = (mBottomLineY - mTopLineY) / 4;

        mBarWidth = (mRightXBounds - mLeftXBounds - (mBarNum - 1) * mBarDivider) / mBarNum;
        mBarAndDividerWidth = mBarWidth + mBarDivider;

        int bottom = mBarBottomY;
        // The top set here is a placeholder; drawBar rewrites every rect with the value-based top
        // before it is drawn.
        int top = bottom - 100;
        mBarRects.clear();
        for (int i = 0; i < mBarNum; i++) {
            int left = mLeftXBounds + mBarAndDividerWidth * i;
            int right = left + mBarWidth;
            mBarRects.add(new Rect(left, top, right, mBarBottomY));
        }

        // First-time type layout needs the bottom text position computed above; later type changes
        // remeasure through setTypeValue instead.
        if (!isTypeMeasured) {
            measureType();
            isTypeMeasured = true;
        }
    }

    protected void onDraw(Canvas canvas) {
        if (mData == null || mValueAble == null) {
            return;
        }
        drawBar(canvas);

        drawLine(canvas);

        drawFocusBar(canvas);

        drawBottom(canvas);
    }

    /**
     * Slot i shows data element mBarIndex + i, shifted horizontally by the drag offset; slots that
     * map outside the list are left undrawn. Each drawn rect is written back into mBarRects so the
     * focus highlight and tap hit-testing use the positions actually painted.
     */
    private void drawBar(Canvas canvas) {
        int actualBarNum = mBarNum - 1;
        // 绘制统计区域的Bar
        for (int i = 0; i < mBarNum; i++) {
            int index = mBarIndex + i;// 每个bar在属性动画的过程中对应不同的元素
            int left = mLeftXBounds + mBarAndDividerWidth * i + mBarOffset;

            if (index < 0 || index >= mData.size()) {// 已经移动到了最前、最后两个idle之后，只剩下两个实际数据bar，过滤idle元素
                continue;
            }

            Rect rect = mBarRects.get(i);
            TripResponseData tripResponseData = mData.get(index);
            int value = mValueAble.getValue(tripResponseData);
            int top = getBarTop(value);// 重新计算每个bar绘制的top
            int right = left + mBarWidth;// 重新计算每个bar绘制的right

            // During a drag the first and last slots can slide past the chart edges; clamping
            // keeps them inside mLeftXBounds..mRightXBounds.
            if (i == 0 && left < mLeftXBounds) {// 最左侧元素在绘制区域的外侧，需要重新计算绘制left
                left = mLeftXBounds;

            }
            if (i == actualBarNum && right > mRightXBounds) {
                // 最右侧元素在绘制区域的外侧，需要重新计算绘制right
                right = mRightXBounds;
            }
            rect.set(left, top, right, mBarBottomY);
            canvas.drawRect(rect, mBarPaint);
        }
    }

    /**
     * Chooses which slot to highlight, reports its data position to the select listener on every
     * draw, and remembers it for the long-click callback.
     */
    private void drawFocusBar(Canvas canvas) {
        if (!mDrawFouce) {
            return;
        }

        LogUtils.eFullInfo(this, "drawFocusBar focusIndex= %s", mFocusIndex);
        int index;
        if (mFocusIndex != -1) {// 点击切换bar的颜色
            index = mFocusIndex;
            mFocusIndex = -1;
        } else {
            index = mBarNum / 2;
            int right = mBarIndexMax - mBarIndex;
            index = right < index ? right : index;
        }
        int postion = mBarIndex + index;
        LogUtils.eFullInfo(this, "drawFocusBar postion =%s", postion);
        if (mListener != null) {
            mListener.onSelect(postion);
        }

        canvas.drawRect(mBarRects.get(index), mFocusPaint);
        focusPosition = postion;

    }

    /**
     * Scales value against mMaxValue over the gridline span, measured up from the bar bottom;
     * multiplying before dividing keeps integer precision. Example: span 380, max 100, value 50
     * gives top = mBarBottomY - 190.
     */
    private int getBarTop(int value) {
        return mBarBottomY - (mBottomLineY - mTopLineY) * value / mMaxValue;
    }

    private void drawBottom(Canvas canvas) {
        // 绘制箭头
        Path path = getArrawPath();
        mTextPaint.setColor(mColorBlack);
        canvas.drawPath(path, mTextPaint);
        // The same arrow shape is reused at the right bound by shifting it by the chart width.
        path.offset(mRightXBounds - mLeftXBounds, 0);
        canvas.drawPath(path, mTextPaint);

        if (mDrawFouce) {

            int left = 0;
            int right = mData.size() - 1;

            // The left date is the first visible element, clamped to 0. The right date is
            // mBarIndex + mBarNum - 1, clamped to the last element.
            left = mBarIndex < left ? left : mBarIndex;
            // Example: 10 items with mBarIndex 6 label elements 6 and 9; with mBarIndex -1 the
            // left label clamps to element 0.
            right = mBarIndex + mBarNum - 1 > right ? right : mBarIndex + mBarNum - 1;

            //用于英文底部数据日期格式
            String temp;
            if (MyApplication.getApp().isENLanguage()) {
                temp = ENG_TEMP;
            } else {
                temp = CN_TEMP;
            }
            // 绘制统计区域左侧时间文本
            String date = mData.get(left).getDate(temp);
            canvas.drawText(date, mLeftXBounds, mTextBottomY, mTextPaint);

            // 绘制统计区域右侧时间文本
            date = mData.get(right).getDate(temp);
            int startX = mRightXBounds - mBottomTextWidth;
            canvas.drawText(date, startX, mTextBottomY, mTextPaint);
        }
        mTextPaint.setColor(mColorBlue);
        // 绘制统计区域中的字符串
        canvas.drawText(mTypeText, mImageRect.right, mTextBottomY, mTextPaint);

        // 绘制统计区域图片
        int w = mImageRect.height();
        // The icon square is re-centred vertically about the bottom text baseline on every draw,
        // and mRect follows so the tap area for the click listener matches the drawn icon.
        int top = mTextBottomY - w + mOffset / 2;
        int bottom = top + w;
        mImageRect.top = top;
        mImageRect.bottom = bottom;
        mRect.top = top;
        mRect.bottom = bottom;
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mImageRect.left, mImageRect.top, mFocusPaint);
        }
    }

    // 左侧Y轴箭头路径
    private Path getArrawPath() {
        int MEASURE = 10;
        int yOffset = 25;
        Path path = new Path();
        int startX = mLeftXBounds;
        int startY = mArrowBottomY - yOffset;
        path.moveTo(startX, startY);
        startX -= MEASURE;
        path.lineTo(startX, mArrowBottomY);
        startX += 2 * MEASURE;
        path.lineTo(startX, mArrowBottomY);
        path.close();
        return path;
    }


    private int mTopLineY;

    /**
     * Draws the unit above the top line, then one gridline per label from the bottom line upward,
     * each label placed one text height plus half an offset below its line.
     */
    private void drawLine(Canvas canvas) {

        int textOffset = mOffset / 2;

        int startX = mLeftTextHeight + textOffset;// Y轴刻度值文本Y坐标
        int startY = mTopLineY - textOffset;// Y轴单位文本Y坐标
        mTextPaint.setColor(mColorGrey);
        canvas.drawText(mUnit, mLeftTextStartX, startY, mTextPaint);
        for (int i = 0; i < mLeftTextList.length; i++) {
            // 绘制横轴线
            startY = mBottomLineY - mLineDivider * i;
            canvas.drawLine(0, startY, mWidth, startY, mLinePaint);
            // 绘制横轴线对应文本
            String text = mLeftTextList[i];
            startY += startX;// 文本Y坐标与绘制线的Y坐标对应
            canvas.drawText(text, mLeftTextStartX, startY, mTextPaint);
        }
    }

    /***
     * 外部调用使区域内bar移动一个位置
     *
     * @param isToLeft
     *            是否向右手边移动
     */
    public void moveBar(boolean isToLeft) {
        // isToLeft true advances mBarIndex, revealing later elements; canMove stops at the same
        // limits a drag uses.
        if (canMove(isToLeft)) {
            // 可以移动一个bar的距离
            mBarIndex += isToLeft ? 1 : -1;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:// 手指按下

                mPressTime = System.currentTimeMillis();
                mLongClickReady = true;

                mStartX = event.getX();
                mLastX = mStartX;
                int y = (int) event.getY();
                // Touches above the bar bottom select a bar; touches below can only hit the type
                // label area in mRect.
                if (y < mBarBottomY) {// y坐标在统计区域方块区域内
                    int index = findClickedRectIndex();// 判断手指点击在哪个方块上
                    if (index != -1) {
                        mFocusIndex = index;
                        invalidate();
                    }
                } else {// 其他区域有事件
                    if (mRect.contains((int) mStartX, y)) {
                        if (mClickListener != null) {
                            mClickListener.onClick(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: // 手指移动
                // Dragging, and with it long-press cancellation, is ignored while focus drawing is
                // turned off.
                if (!mDrawFouce) {
                    break;
                }
                float x = event.getX();
                if (Math.abs(x - mStartX) > 50) {// 两点距离大于50时，不响应长按事件
                    mLongClickReady = false;
                }
                int diff = (int) (x - mLastX);
                // Movement under 10 px is not applied and mLastX is kept, so slow drags accumulate
                // until they pass the threshold.
                if (Math.abs(diff) > 10) {// 移动距离大于10时才触发移动
                    // A finger moving left (negative diff) means showing later elements, matching
                    // moveBar(true).
                    boolean can = canMove(diff < 0);// 负值是手指向左移动
                    if (can) {
                        setBarOffset(diff);
                        invalidate();
                    }
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                // A long press fires on release, not during the hold, and only if the finger never
                // strayed more than 50 px from where it went down.
                boolean longClick = upTime - mPressTime > ViewConfiguration
                        .getLongPressTimeout();
                if (longClick && mLongClickReady) {
                    // 触发长按事件
                    if (mLongClickListener != null) {
                        mLongClickListener.onLongClick(this, focusPosition);
                    }
                }
                if (mBarOffset != 0) {
                    mBarOffset *= (-1);
                    // Keeps the last element no further left than the middle slot once the drag
                    // ends, and the zeroed offset below snaps the bars back into their slots.
                    int max = mBarIndexMax + mBarIndexOffset;
                    mBarIndex = max < mBarIndex ? max : mBarIndex;
                    invalidate();
                }
                mBarOffset = 0;

                break;
        }
        return true;
    }

    /**
     * Left moves are allowed until the last element reaches the middle slot (mBarIndex ==
     * mBarIndexMax - 3); right moves until element 0 does (mBarIndex == -3).
     */
    private boolean canMove(boolean toLeft) {
        boolean toLeftTag = toLeft && mBarIndex < mBarIndexMax
                + mBarIndexOffset;
        boolean toRightTag = !toLeft && mBarIndex > mBarIndexOffset;
        return toLeftTag || toRightTag;
    }

    /**
     * Tests against the rects drawBar last painted and accepts only slots that map to data indices
     * 0..mBarIndexMax, returning the slot number rather than the data index.
     */
    private int findClickedRectIndex() {
        int size = mBarRects.size();
        for (int i = 0; i < size; i++) {
            Rect rect = mBarRects.get(i);
            if (rect.left <= mStartX && rect.right >= mStartX) {// 第一个条件Ui初始化时就可以计算，但是移动之后就rect改变了，需要重新判断
                int index = (mBarIndex + i);// 将点击时可以响应的索引设置为实际显示可响应的位置索引
                if (index >= 0 && index <= mBarIndexMax) {// 右移到最左侧时，index小于0，左移到最右侧最后一个实际元素时，index大于mBarIndexMax
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Accumulates drag distance and converts whole slot pitches into index steps, keeping the
     * remainder as pixel offset. Example: pitch 120 and offset -130 give barCount -1 (Java
     * truncates toward zero), offset -10 and mBarIndex + 1, then clamped to -3..mBarIndexMax.
     */
    private void setBarOffset(int diff) {
        mBarOffset += diff;
        int barCount = mBarOffset / mBarAndDividerWidth;
        if (barCount != 0) {// 移动距离大于一格Bar的宽度
            // 大于一个bar宽度之后重新测量
            mBarOffset = mBarOffset % mBarAndDividerWidth;// 取余数，处理超过的距离
            mBarIndex += (barCount * (-1));
            if (mBarIndex < mBarIndexOffset) {
                // 超出左侧限定值
                mBarIndex = mBarIndexOffset;
            } else if (mBarIndex > mBarIndexMax) {
                // 超出右侧限定值
                mBarIndex = mBarIndexMax;
            }
        }
    }

    /**
     * The data list must be stored before setTypeValue, because setBarIndex reads its size.
     */
    public void setDateAndType(List<TripResponseData> data, ValueAble valueAble) {
        mData = data;

        setTypeValue(valueAble);
    }

    // 当前行程中类型值变化之后重新绘制View
    public void setTypeValue(ValueAble valueAble) {
        setBarIndex();// 设置左、右边界对应元素的索引
        mBean = valueAble.getDrivingTypeBean();// 根据传入数据，显示不同类型的类型统计和刻度值内容
        mLeftTextList = mBean.getTexts();
        mMaxValue = mBean.getMaxValue();
        // A zero maximum is replaced by 1 so getBarTop never divides by zero.
        if (mMaxValue == 0) {
            mMaxValue = 1;
        }
        mUnit = mBean.getUnit();
        mValueAble = valueAble;// 具体的类型数值变化，UI变化
        // Before the first layout there is no geometry yet; measureSelf calls measureType once
        // layout happens.
        if (isMeasured) {
            measureType();
        }
        invalidate();
    }

    /**
     * More than seven items puts the last element in the middle slot; otherwise the middle element
     * goes there. Example: 10 items give mBarIndex 6, and 5 items give (4/2) - 3 = -1, so elements
     * 0..4 fill slots 1..5.
     */
    private void setBarIndex() {
        mBarIndexMax = mData.size() - 1;// 根据传入的数据，确定初始最右侧bar对应的元素
        int barNum = mData.size();
        if (barNum > mBarNum) {
            mBarIndex = mBarIndexMax + mBarIndexOffset;
        } else {
            mBarIndex = (mBarIndexMax / 2) + mBarIndexOffset;
        }

    }

    /**
     * Needs setType to have been called, as mTypeText.length() is read. Uses the label's text
     * height h as the unit: the block is a 2h square icon plus the text, centred on the view
     * width, with mRect covering both for tap detection. The previous tinted bitmap and the
     * decoded source are recycled once the new tinted copy exists.
     */
    private void measureType() {
        if (isMeasured && mValueAble != null) {
            Rect unitRect = new Rect();
            mTextPaint.getTextBounds(mUnit, 0, mUnit.length(), unitRect);

            mTextPaint.getTextBounds(mTypeText, 0, mTypeText.length(), mImageRect);
            int textWidth = mImageRect.width();
            int imageWidth = mImageRect.height();
            int contentWidth = 2 * imageWidth + textWidth;

            int bottom = mTextBottomY + imageWidth / 2;
            int top = bottom - 2 * imageWidth;

            int tempW = contentWidth / 2;

            int left = mWidth / 2 - tempW;

            int right = left + contentWidth;

            mRect.set(left, top, right, bottom);

            mImageRect.set(left, top, left + 2 * imageWidth, bottom);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mBean.getImgId());
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            mBitmap = tintImage(bitmap, mColorBlue);
            bitmap.recycle();

            isTypeMeasured = true;
        }
    }

    /**
     * Produces a square bitmap as wide as mImageRect, scaling the source uniformly by the width
     * ratio; SRC_IN with the colour filter repaints every non-transparent source pixel in the
     * given colour.
     */
    public Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        int imageWidth = this.mImageRect.width();
        Bitmap tempBitmap = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        Matrix matrix = new Matrix();
        float temp = (float) imageWidth / bitmap.getWidth();
        matrix.postScale(temp, temp);
        canvas.drawBitmap(bitmap, matrix, paint);
        return tempBitmap;
    }

    public void addOnClickListener(View.OnClickListener listerner) {
        mClickListener = listerner;
    }

    public void setOnSelectListener(OnSelectListener lietener) {
        mListener = lietener;
    }

    public interface ValueAble {

        /**
         * Count of scale values a type is expected to supply.
         */
        int NUM = 5;// 类型刻度值个数

        int getValue(TripResponseData data);

        DrivingTypeBean getDrivingTypeBean();

        void resetUnit(List<TripResponseData> mList);
    }

    public void setType(String text) {
        mTypeText = text;
    }

    public void addOnLongClickListener(MyOnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public void setDrawFocus(boolean drawFouce) {
        mDrawFouce = drawFouce;
    }
}
