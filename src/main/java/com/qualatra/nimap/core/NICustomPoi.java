/*
 * Draws a map point as one image anchored at its screen position, through either an Android Canvas
 * or OpenGL, and draws its info bubble on request. Both draw methods turn the anchor into the
 * image's top-left corner by subtracting getPoiOffset(), which combines the alignment flags and
 * x/y shift in mLayoutInfo, and they record the drawn rectangle in clickRect for hit tests. The
 * drawInfoBar methods reuse that offset to raise the bubble before handing the point to the
 * NIDefInfoBar built in init.
 */
package com.qualatra.nimap.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qualatra.nimap.opengl.GLEx;

import javax.microedition.khronos.opengles.GL10;

/**
 * 自定义poi点类
 * <p>Object :NICustomPoi<p>
 *
 */
public class NICustomPoi extends NIPoi{

    private LayoutInfo mLayoutInfo;
    private NIImage mImage;

	/**
     * 初始化poi 根据id(默认水平、垂直均居中)
     * @param id poi的唯一标识
     */
    public NICustomPoi(String id){
        super(id);
        mLayoutInfo = new LayoutInfo();
        // 0x20 垂直居中 | 0x02 水平居中
        mLayoutInfo.align = 34;
        mLayoutInfo.x = 0;
        mLayoutInfo.y = 0;

        init();
    }

    /**
     * 初始化poi 根据id和图标布局方式
     * @param id poi的唯一标识
     * @param layout layoutInfo
     */
    public NICustomPoi(String id, LayoutInfo layout) {
        super(id);
        // A null layout falls back to the same centred default as the single-argument constructor.
        if(layout != null){
        	mLayoutInfo = layout;
        } else {
        	mLayoutInfo = new LayoutInfo();
        	mLayoutInfo.align = 34;
        	mLayoutInfo.x = 0;
        	mLayoutInfo.y = 0;
        }
        init();

    }

    public void setAngle(float angle) {
    	this.angle = angle;
    }
    
    private void init(){
        infoBar = new NIDefInfoBar(this);
    }
    /**
     * 设置poi的图标图层方式属性
     * @param layoutInfo
     */
    public void setMLayoutInfo(LayoutInfo layoutInfo) {
        this.mLayoutInfo = layoutInfo;
    }

    /**
     * 设置poi对应的图片
     * @param image 图片对象
     */
    public void setImage(NIImage image)
    {
        mImage = image;
    }

    /**
     * 实现标绘层的图层重绘
     * @param canvas 绘图canvas
     * @param geoPoint poi在屏幕上的位置
     * @param bound  当前地图显示范围
     */
    public void draw( Canvas canvas, Point geoPoint, CGRect bound){
        super.draw(canvas, geoPoint, bound);
        
        if( mImage != null){
        	
        	CGRect rec = new CGRect();
        	// rec.origin is the caller's geoPoint object itself, so the shifts below also move the
        	// passed-in point.
        	rec.origin = geoPoint;
        	MapOffset offset = getPoiOffset();
        	// The x shift subtracts moveOffset.x while the y shift adds moveOffset.y. Example:
        	// align 34, a 40x30 image, zero layout shift and moveOffset, and anchor (100,200) give
        	// offset (20,15) and top-left (80,185).
        	rec.origin.x = rec.origin.x - (offset.x + moveOffset.x);
        	rec.origin.y = rec.origin.y - (offset.y - moveOffset.y);
            
            rec.size = mImage.size;
            canvas.drawBitmap( mImage.getBitmap(), rec.origin.x, rec.origin.y, new Paint());
            
            // clickRect now refers to this new rectangle, and that rectangle is what hit tests use
            // after a Canvas draw.
            clickRect = rec;
        }
        
        
    }
    
    public void drawInfoBar(Canvas canvas, Point geoPoint, CGRect bound){
        if( isShowInfoBar &&  infoBar!=null){
        	MapOffset offset = getPoiOffset();
        	// infoPoint is the same object as geoPoint, so the caller's point is shifted too.
        	Point infoPoint = geoPoint;
        	infoPoint.x += infoBar.offset.x;
        	// Subtracting offset.y raises the bubble by the anchor-to-image-top distance plus the
        	// layout y.
        	infoPoint.y += infoBar.offset.y - offset.y; 

        	infoBar.draw(canvas, infoPoint, bound);
        }
    }

    public void draw(GL10 gl, Point geoPoint, CGRect bound) {
        super.draw(gl, geoPoint, bound);
        
        
        if( mImage != null){
        	CGRect rec = new CGRect();
        	rec.origin = geoPoint;
        	MapOffset offset = getPoiOffset();
        	rec.origin.x = rec.origin.x - (offset.x + moveOffset.x);
        	rec.origin.y = rec.origin.y - (offset.y - moveOffset.y);
            
            rec.size = mImage.size;
            GLEx glex = GLEx.glex;
    		// A nonzero angle set through setAngle selects the rotating drawTexture overload.
    		if( angle != 0 )
    	    	glex.drawTexture( mImage.texture, rec.origin.x, rec.origin.y, rec.size.width, rec.size.height, angle);
    		else
    			glex.drawTexture( mImage.texture, rec.origin.x, rec.origin.y, rec.size.width, rec.size.height);
        	
            // Unlike the Canvas path, the existing clickRect is updated field by field rather than
            // replaced.
            clickRect.origin.x = rec.origin.x;
            clickRect.origin.y = rec.origin.y;
            clickRect.size.width = rec.size.width;
            clickRect.size.height = rec.size.height;
        }
        
    }

    public void drawInfoBar(GL10 gl, Point geoPoint, CGRect bound) {
        if(isEnableOfInfoBar && isShowInfoBar &&  infoBar!=null){
        	MapOffset offset = getPoiOffset();
        	Point infoPoint = geoPoint;
        	infoPoint.x += infoBar.offset.x;
        	infoPoint.y += infoBar.offset.y - offset.y; 

        	infoBar.draw(gl, infoPoint, bound);
        }
    }
    
    public MapOffset getPoiOffset(){
    	MapOffset offset = new MapOffset();
    	
    	// The low nibble picks the horizontal anchor (1 left, 2 centre, 3 right) and the high
    	// nibble picks the vertical one (0x10 top, 0x20 centre, 0x30 bottom). Any other value is
    	// set by none of these branches before the layout x/y is added. The centre and far-edge
    	// cases read mImage.size.
    	int align =mLayoutInfo.align & 0X0F;
        int valign = mLayoutInfo.align & 0XF0;
        
        // X轴的偏移
        if (align == 1) {
			offset.x = 0;
        } else if (align == 2) {
            offset.x = mImage.size.width / 2;
        } else if (align == 3) {
            offset.x = mImage.size.width;
        }
        offset.x += mLayoutInfo.x;
		// Y轴的偏移
        if (valign == 16) {
            offset.y = 0;
        } else if(valign == 32) {
        	offset.y = mImage.size.height / 2;
        } else if(valign == 48) {
        	offset.y = mImage.size.height;
        }
        offset.y += mLayoutInfo.y;

    	return offset;
    }

    public void clear(){

    }

}
