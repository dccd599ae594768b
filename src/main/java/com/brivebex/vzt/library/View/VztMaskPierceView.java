/*
 * Draws a full-screen dimmed overlay with a transparent hole that spotlights one area, then draws
 * hint graphics over it. setPiercePosition stores the hole's center, radius, oval bounds and type,
 * then requests a redraw. onDraw builds fresh screen-sized bitmaps on every pass and paints the
 * hole shape. It then composites a dark rectangle with SRC_OUT, so the darkness covers everything
 * except the hole. Types 2, 3 and 4 add arrow and hand images positioned relative to the hole.
 * Sizes come from the display metrics, not from the view's measured size.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.brivebex.vzt.library.R;

public class VztMaskPierceView extends View {
    private static final String TAG = "MaskPierceView";

    private Bitmap mSrcRect;
    private Bitmap mDstCircle;
    private Bitmap mDstOval;
    private Bitmap mDstRefresh;
    private Bitmap mDstClimation;
    private Bitmap mDstCar;


    /**
     * Oval bounds used by types 1 to 3. Only setPiercePosition sets them, so those types need it
     * called before drawing.
     */
    private RectF mRectF;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Until setPiercePosition is called, the hole is a circle of radius 100 centered at (50, 50).
     */
    private int type = 0;
    private int mPiercedX = 50;
    private int mPiercedY = 50;
    private int mPiercedRadius = 100;


    public VztMaskPierceView(Context context) {
        this(context, null);
    }

    public VztMaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        setLayoutParams(layoutParams);

        if (mScreenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    /**
     * 设置镂空位置
     *
     * @param x
     * @param y
     * @param type 0、4 为圆形镂空，1、2、3 为椭圆镂空
     */
    public void setPiercePosition(int x, int y, int Radius, RectF oval, int type) {
        this.mPiercedX = x;
        this.mPiercedY = y;
        this.mPiercedRadius = Radius;
        this.mRectF = oval;
        this.type = type;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mSrcRect = makeSrcRect();  //遮罩底层
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setAlpha(255);

        // An offscreen layer makes SRC_OUT blend against the hole shape alone rather than against
        // what is already drawn in the window.
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null, Canvas.ALL_SAVE_FLAG);
        // Types 0 and 4 use the circle from mPiercedX, mPiercedY and mPiercedRadius; types 1 to 3
        // use the oval mRectF. Any other type draws no shape, so the next step dims the whole
        // screen with no hole.
        switch (type) {
            case 0:
                mDstCircle = makeDstCircle();
                canvas.drawBitmap(mDstCircle, 0, 0, paint);
                break;
            case 1:
                mDstOval = makeDstOval();
                canvas.drawBitmap(mDstOval, 0, 0, paint);
                break;
            case 2:
                mDstRefresh = makeDstOval();
                canvas.drawBitmap(mDstRefresh, 0, 0, paint);
                break;
            case 3:
                mDstClimation = makeDstOval();
                canvas.drawBitmap(mDstClimation, 0, 0, paint);
                break;
            case 4:
                mDstCar = makeDstCircle();
                canvas.drawBitmap(mDstCar, 0, 0, paint);
                break;
        }

        // SRC_OUT keeps the rectangle only where the white shape is absent and clears the shape's
        // pixels, which leaves the hole. Drawing at alpha 180 of 255 keeps the dimmed area partly
        // see-through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAlpha(180);
        canvas.drawBitmap(mSrcRect, 0, 0, paint);
        paint.setXfermode(null);


        switch (type) {
            case 2:    //拉下刷新  画手指，以及向下的线条
                paint.setColor(Color.WHITE);
                //画刷新提示向下的运动箭头
                Bitmap mDstImgRepleshArrow1 = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_tutorial_arrow_down);
                //画横线
                RectF line = new RectF(0, mRectF.bottom, mScreenWidth / 3 * 2, mRectF.bottom + 10);
                // A 10px bar starts at the oval's bottom and spans two thirds of the screen width,
                // with integer division first: a 1000px screen gives 1000 / 3 * 2 = 666.
                canvas.drawRect(line, paint);
                Bitmap mDstImgRepleshArrow2 = BitmapFactory
                        .decodeResource(getResources(), R.mipmap.bg_tutorial_arrows_down);
                // Both arrows are centered on the bar's midpoint. The second starts a third of the
                // first arrow's height below the bar, so the two overlap.
                canvas.drawBitmap(mDstImgRepleshArrow1, line.right / 2 - mDstImgRepleshArrow1.getWidth() / 2, line.bottom, paint);
                canvas.drawBitmap(mDstImgRepleshArrow2, line.right / 2 - mDstImgRepleshArrow2.getWidth() / 2, line.bottom + mDstImgRepleshArrow1.getHeight() / 3, paint);

                Bitmap mDstImgRepleshHand = BitmapFactory.decodeResource(getResources(), R.mipmap.icn_tutorial_hand);
                // The hand's right edge sits at the bar's midpoint, moved right by the x24
                // dimension, and its top sits below the arrows.
                canvas.drawBitmap(mDstImgRepleshHand, (mScreenWidth / 3 * 2) / 2 - mDstImgRepleshHand.getWidth() + getResources().getDimensionPixelOffset(R.dimen.x24), line.bottom + mDstImgRepleshArrow1.getHeight() / 3 + mDstImgRepleshArrow2.getHeight() / 5 * 2, paint);

                break;
            case 3:
                paint.setColor(Color.WHITE);
                Bitmap mDstImgCarHand = BitmapFactory.decodeResource(getResources(), R.mipmap.icn_tutorial_hand_wait);
                // Centers the hand on the first third of the screen width and places its top one
                // third of the way down the oval.
                canvas.drawBitmap(mDstImgCarHand, mScreenWidth / 3 - mDstImgCarHand.getWidth() / 2, mRectF.top + (mRectF.bottom - mRectF.top) / 3, paint);
                break;
            case 4:
                paint.setColor(Color.WHITE);
                Bitmap mDstImgHand = BitmapFactory.decodeResource(getResources(), R.mipmap.icn_tutorial_hand);
                // For a 1080px screen and radius 100, the hand's left edge is at 880 minus a third
                // of its width and its top is at 50. Neither depends on mPiercedX or mPiercedY.
                canvas.drawBitmap(mDstImgHand, mScreenWidth - mPiercedRadius * 2 - mDstImgHand.getWidth() / 3, mPiercedRadius / 2, paint);
                break;
        }
    }


    /**
     * 生成圆形
     **/
    private Bitmap makeDstCircle() {
        // Each call allocates a new screen-sized ARGB_8888 bitmap that is transparent except for
        // the white circle.
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);   //透明圆形
        canvcs.drawCircle(mPiercedX, mPiercedY, mPiercedRadius, paint);
        return bm;
    }

    /**
     * 生成椭圆
     **/
    private Bitmap makeDstOval() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);   //透明椭圆
        canvcs.drawOval(mRectF, paint);
        return bm;
    }

    /**
     * 生成矩形
     **/
    private Bitmap makeSrcRect() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_black));
        canvcs.drawRect(new RectF(0, 0, mScreenWidth, mScreenHeight), paint);
        return bm;
    }

}
