/*
 * Draws a single geofence marker shape, either filled or outlined. The six shapes are circle,
 * triangle, rectangle, pentagon, five-pointed star and hexagon. The constructor reads colours,
 * stroke width, shape index and style from the vzt_ShapeView attributes, then init builds two
 * paints from those values, and the setters later change the fields or paints and ask for a
 * redraw. onDraw picks the shape through sShapeArray[viewShape], clears the shared path and, for
 * the polygons, passes that path to a helper that adds vertices around a centre and radius taken
 * from the width. paintStyle 1 means outline mode and any other value means fill mode.
 */
package com.brivebex.vzt.library.View.geofence;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brivebex.vzt.library.R;

/**
 * 围栏设置图标样式
 */
public class VztShapeView extends View {
    /**
     * A shape's position in this array is its int form, because viewShape and the sv_shape
     * attribute are both used as indexes here, so their valid range is 0 to 5.
     */
    private final static ViewShape[] sShapeArray = new ViewShape[]{
            ViewShape.CIRCLE,
            ViewShape.TRIANGLE,
            ViewShape.RECTANGLE,
            ViewShape.PENTAGON,
            ViewShape.PENTAGRAM,
            ViewShape.SEXANGLE
    };

    /**
     * Index 0 is fill and index 1 is outline; setPaintStyle(int) looks its argument up here, so it
     * accepts only 0 and 1.
     */
    private final static PaintStyle[] sStyleArray = new PaintStyle[]{
            PaintStyle.FILL,
            PaintStyle.STROKE,
    };

    /**
     * Writes the new size into the existing layout params, so the view must already have params
     * from its parent or from an earlier call; afterwards it only posts a redraw.
     */
    public void setWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        params.width = width;
        postInvalidate();
    }

    /**
     * The number each constant holds equals its position in sShapeArray, which is the value
     * viewShape stores.
     */
    public enum ViewShape {
        CIRCLE(0), TRIANGLE(1), RECTANGLE(2), PENTAGON(3), PENTAGRAM(4), SEXANGLE(5);

        final int shape;

        ViewShape(int shape) {
            this.shape = shape;
        }

    }

    enum PaintStyle {
        FILL(0), STROKE(1);

        final int style;

        PaintStyle(int style) {
            this.style = style;
        }
    }

    /**
     * Border colour; the default 0x00000000 also means no border, because fill mode draws the
     * circle or rectangle border only when this is non-zero.
     */
    int strokeColor;
    int fillColor;
    /**
     * Width in pixels shared by both paints, 2 px when sv_stroke_width is absent; half of it is
     * the inset used when drawing outlines.
     */
    int strokeWidth;
    /**
     * Always stroke style in strokeColor, and used only for the circle and rectangle borders.
     */
    private Paint mPaintStroke;
    /**
     * Drawn in fillColor and used for every polygon, so triangles, pentagons, stars and hexagons
     * take their outline colour from fillColor, not strokeColor.
     */
    Paint mPaintFill;

    /**
     * Position in sShapeArray, 0 (circle) by default.
     */
    int viewShape;
    /**
     * 1 selects outline mode; the default is 0.
     */
    int paintStyle;

    public VztShapeView(Context context) {
        this(context, null);
    }

    public VztShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VztShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All five attributes are read before recycle, and init runs after that, because the
        // paints are built from these field values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.vzt_ShapeView);
        strokeColor = array.getColor(R.styleable.vzt_ShapeView_sv_stroke_color, 0x00000000);
        fillColor = array.getColor(R.styleable.vzt_ShapeView_sv_fill_color, 0x00000000);
        strokeWidth = array.getDimensionPixelSize(R.styleable.vzt_ShapeView_sv_stroke_width, 2);
        viewShape = array.getInt(R.styleable.vzt_ShapeView_sv_shape, 0);
        paintStyle = array.getInt(R.styleable.vzt_ShapeView_sv_style, 0);
        array.recycle();
        init();
    }

    /**
     * mPaintFill starts in the style read from sv_style; setPaintStyle switches it later.
     */
    private void init() {
        mPaintFill = new Paint();
        mPaintFill.setAntiAlias(true);
        mPaintFill.setColor(fillColor);
        mPaintFill.setStrokeWidth(strokeWidth);
        // Any value other than 1 gives FILL, which matches how onDraw treats paintStyle.
        mPaintFill.setStyle(paintStyle == 1 ? Paint.Style.STROKE : Paint.Style.FILL);

        mPaintStroke = new Paint();
        mPaintStroke.setAntiAlias(true);
        mPaintStroke.setDither(true);
        mPaintStroke.setColor(strokeColor);
        mPaintStroke.setStrokeWidth(strokeWidth);
        mPaintStroke.setStyle(Paint.Style.STROKE);
    }

    /**
     * There is no range check: onDraw uses the value as an index into sShapeArray, so it must be 0
     * to 5.
     */
    public void setViewShape(int viewShape) {
        this.viewShape = viewShape;
        postInvalidate();
    }

    public void setViewShape(ViewShape shape) {
        // Turns the enum into its array index; if the shape is not found, viewShape stays as it
        // was.
        for (int i = 0; i < sShapeArray.length; i++) {
            if (shape == sShapeArray[i]) {
                this.viewShape = i;
                break;
            }
        }
        postInvalidate();
    }

    public int getViewShape() {
        return viewShape;
    }

    public void setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
        // Only the fill paint changes style while the border paint stays a stroke; an index other
        // than 0 or 1 throws from the array lookup.
        mPaintFill.setStyle(sStyleArray[paintStyle] == PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        postInvalidate();
    }

    public void setPaintStyle(PaintStyle style) {
        for (int i = 0; i < sStyleArray.length; i++) {
            if (style == sStyleArray[i]) {
                this.paintStyle = i;
            }
        }
        mPaintFill.setStyle(style == PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        postInvalidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        mPaintStroke.setColor(color);
        postInvalidate();
    }

    public void setStrokeColor(String color) {
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it cannot parse, in which case the field and the paint
        // keep their old values.
        this.strokeColor = Color.parseColor(color);
        mPaintStroke.setColor(strokeColor);
        postInvalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        mPaintFill.setColor(fillColor);
        postInvalidate();
    }

    public void setFillColor(String color) {
        this.fillColor = Color.parseColor(color);
        mPaintFill.setColor(fillColor);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // super.onMeasure runs last, so its result replaces the size set above; under its default
        // rules a view given wrap_content takes all the space offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Reused by every draw. onDraw resets it first and the polygon helpers only append to it, so
     * the helpers depend on that reset.
     */
    Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 清除上一次绘制留下的路径
        path.reset();

        int viewShapeWidth = getMeasuredWidth();
        int viewShapeHeight = getMeasuredHeight();
        // Half the stroke width is the inset for outlines, because a stroke is centred on its
        // path: with strokeWidth 4 and a width of 100, the outline rectangle runs from 2 to 98 and
        // its stroke covers 0 to 100.
        float left = strokeWidth / 2f;
        float top = strokeWidth / 2f;
        float right = (viewShapeWidth - strokeWidth / 2f);
        float bottom = (viewShapeHeight - strokeWidth / 2f);
        switch (sShapeArray[viewShape]) {
            case CIRCLE:
                if (paintStyle == 1) {
                    // Centre and radius both come from the width, so the circle fits a square
                    // view; a width of 100 with stroke 4 gives radius 48, whose stroke spans 46 to
                    // 50 from the centre.
                    canvas.drawCircle(viewShapeWidth / 2f, viewShapeWidth / 2f, viewShapeWidth / 2f - left, mPaintStroke);
                } else {
                    canvas.drawCircle(viewShapeWidth / 2f, viewShapeWidth / 2f, viewShapeWidth / 2f, mPaintFill);
                    // A border is drawn over the fill only when strokeColor is non-zero, so fully
                    // transparent black counts as no border.
                    if (strokeColor != 0)
                        canvas.drawCircle(viewShapeWidth / 2f, viewShapeWidth / 2f, viewShapeWidth / 2f - left, mPaintStroke);
                }
                break;
            case TRIANGLE:
                if (paintStyle == 1) {
                    // Outline mode pulls the apex and sides in by a full stroke width and the base
                    // up by half of one; mPaintFill is then in stroke style, so only the outline
                    // is drawn.
                    path.moveTo(viewShapeWidth / 2f, strokeWidth);// 此点为多边形的起点
                    path.lineTo(strokeWidth, viewShapeHeight - top);
                    path.lineTo(viewShapeWidth - strokeWidth, viewShapeHeight - top);
                } else {
                    path.moveTo(viewShapeWidth / 2f, 0);
                    path.lineTo(0, viewShapeHeight);
                    path.lineTo(viewShapeWidth, viewShapeHeight);
                }
                path.close(); // 使这些点构成封闭的多边形
                canvas.drawPath(path, mPaintFill);
                break;
            case RECTANGLE:
                if (paintStyle == 1) {
                    // Outline mode uses the border paint on the inset rectangle, while fill mode
                    // fills the whole view.
                    canvas.drawRect(left, top, right, bottom, mPaintStroke);
                } else {
                    canvas.drawRect(0, 0, viewShapeWidth, viewShapeHeight, mPaintFill);
                    if (strokeColor != 0)
                        canvas.drawRect(0, 0, viewShapeWidth, viewShapeHeight, mPaintStroke);
                }
                break;
            case PENTAGON:
                // These are integer divisions, so a width of 101 gives a centre of 50 and a radius
                // of 50; pentagon, star and hexagon are sized by the width only.
                drawPentagon(canvas, viewShapeWidth / 2, viewShapeHeight / 2, viewShapeWidth / 2, left);
                break;
            case PENTAGRAM:
                drawPentagram(canvas, viewShapeWidth / 2, viewShapeHeight / 2, viewShapeWidth / 2, left);
                break;
            case SEXANGLE:
                drawSexangle(canvas, viewShapeWidth / 2, viewShapeHeight / 2, viewShapeWidth / 2, left);
                break;
        }
    }

    /**
     * 画五边形 (x轴水平向右，y轴水平向下，r为半径，a夹角0点方向x轴指向y轴）
     * x2 = x + r cos a
     * y2 = y + r sin a
     *
     * @param canvas
     * @param cx     圆心x位置
     * @param cy     圆心y位置
     * @param r      半径
     * @param left   左边距
     */
    public void drawPentagon(Canvas canvas, int cx, int cy, float r, float left) {
        //五边形的夹角
        double pi = (Math.PI * 72) / 180; // 弧度
        // Outline mode shrinks the radius by half the stroke so the stroke stays within the
        // original radius.
        if (paintStyle == 1) {
            r = r - left;
        }
        //五边形的中点
        float px = cx;
        // With r 50 and centre (50, 50) the vertices are top (50, 0), the upper pair at x 2.4 and
        // 97.6 with y 34.5 from sin and cos of 72°, and the lower pair at x 20.6 and 79.4 with y
        // 90.5 from sin and cos of 36°, so the figure is 90.5 tall rather than 100.
        float py = cy - r;    //中间坐标点
        //左右两侧X坐标点
        float lx1 = (float) (cx - (r * Math.sin(pi)));
        float lx2 = (float) (cx - (r * Math.sin(pi / 2)));
        float rx1 = (float) (cx + (r * Math.sin(pi)));
        float rx2 = (float) (cx + (r * Math.sin(pi / 2)));
        //右侧Y坐标点
        float y1 = (float) (cy - (r * Math.cos(pi)));
        float y2 = (float) (cy + (r * Math.cos(pi / 2)));
        // The path visits the vertices in order around the edge: top, upper left, lower left,
        // lower right, upper right.
        path.moveTo(px, py);
        path.lineTo(lx1, y1);
        path.lineTo(lx2, y2);
        path.lineTo(rx2, y2);
        path.lineTo(rx1, y1);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, mPaintFill);
    }

    /**
     * 画五角星 (x轴水平向右，y轴水平向下，r为半径，a夹角0点方向x轴指向y轴）
     * x2 = x + r cos a
     * y2 = y + r sin a
     *
     * @param canvas
     * @param cx     圆心x位置
     * @param cy     圆心y位置
     * @param r      半径
     * @param left   左边距
     */
    public void drawPentagram(Canvas canvas, int cx, int cy, float r, float left) {
        //五角星的夹角
        double pi = (Math.PI * 72) / 180; // 弧度
        if (paintStyle == 1) {
            r = r - left;
        }
        //五角星的最上点
        float px = cx;//中间坐标点
        float py = cy - r;
        //左右两侧X坐标点
        float lx1 = (float) (cx - (r * Math.sin(pi)));
        float lx2 = (float) (cx - (r * Math.sin(pi / 2)));
        float rx1 = (float) (cx + (r * Math.sin(pi)));
        float rx2 = (float) (cx + (r * Math.sin(pi / 2)));

        //右侧Y坐标点
        float y1 = (float) (cy - (r * Math.cos(pi)));
        float y2 = (float) (cy + (r * Math.cos(pi / 2)));

        if (paintStyle == 1) {
            // Outline mode moves the points inward by the stroke width or half of it, which pulls
            // the star's sharp tips back inside the view.
            path.moveTo(px, py + strokeWidth);
            path.lineTo(lx2, y2 + strokeWidth);
            path.lineTo(rx1 - left, y1 + left);
            path.lineTo(lx1 + left, y1 + left);
            path.lineTo(rx2, y2 + strokeWidth);
        } else {
            // Joining the five pentagon vertices in every-second order (top, lower left, upper
            // right, upper left, lower right) draws the star; with the path's default winding
            // fill, the centre pentagon is filled as well.
            path.moveTo(px, py);
            path.lineTo(lx2, y2);
            path.lineTo(rx1, y1);
            path.lineTo(lx1, y1);
            path.lineTo(rx2, y2);
        }
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, mPaintFill);

    }

    /**
     * 画六边形
     * x2 = x + r cos a
     * y2 = y + r sin a
     * @param cx     圆心x位置
     * @param cy     圆心y位置
     * @param r      半径
     * @param left   左边距
     */
    public void drawSexangle(Canvas canvas, int cx, int cy, float r, float left) {
        //六边形的夹角
        double pi = (Math.PI * 60) / 180; // 弧度
        if (paintStyle == 1) {
            r = r - left;
        }
        //原点坐标转换
        int zeroX = cx;
        int zeroY = cy;
        //六边形的顶点\底部点
        float px = zeroX;
        // These are the vertices of a pointed-top hexagon: top and bottom lie r from the centre,
        // and the side pairs sit at x ± r·sin60 and y ± r·cos60, with lx1 equal to lx2 and rx1
        // equal to rx2. With r 50 and centre (50, 50) the vertices are (50, 0), (6.7, 25), (6.7,
        // 75), (50, 100), (93.3, 75) and (93.3, 25).
        float py = zeroY - r;
        float bx = zeroX;
        float by = zeroY + r;
        //左右两侧X坐标点
        float lx1 = (float) (zeroX - (r * Math.sin(pi)));
        float lx2 = (float) (zeroX - (r * Math.sin(pi)));
        float rx1 = (float) (zeroX + (r * Math.sin(pi)));
        float rx2 = (float) (zeroX + (r * Math.sin(pi)));

        //右侧Y坐标点
        float y1 = (float) (zeroY - (r * Math.cos(pi)));
        float y2 = (float) (zeroY + (r * Math.cos(pi)));

        path.moveTo(px, py);
        path.lineTo(lx1, y1);
        path.lineTo(lx2, y2);
        path.lineTo(bx, by);
        path.lineTo(rx2, y2);
        path.lineTo(rx1, y1);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, mPaintFill);
    }
}
