/*
 * Draws a POI's location accuracy as an image centered on the POI's screen point, sized to a
 * circle of radius mDistance that the map view converts to pixels. When direction display is on
 * and a direction is set, a direction image rotated by mDirection replaces the area image.
 * setShowScaleAccuracy limits drawing to a range of the map's scale accuracy.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.qualatra.nimap.R;
import com.qualatra.nimap.opengl.GLEx;

import javax.microedition.khronos.opengles.GL10;

/**
 * POI 定位 展示
 *
 */
public class NIPoiAccuracy extends NIPoiExArea 
{
	public NIImage mAreaImage;// 区域图标
	public NIImage mDirectionImage; // 方向图标

	/**
	 * Radius in the units that NIMapView.getMapDistance converts to pixels; it defaults to 50.
	 */
	private float mDistance;// 距离
	/**
	 * Rotation passed to the texture draw; a value of -1 makes the GL draw use the area image
	 * instead.
	 */
	private float mDirection;// 方向
	
	NIMapView mMapView;
	
	// 缩放为几级是，显示精度范围
	double mMaxScaleAccuracy;// 精度范围显示最大数值
	/**
	 * A zero value for either bound turns that bound off; both start at zero, so by default no
	 * scale limit applies.
	 */
	double mMinScaleAccuracy;// 精度范围显示最小数值
	boolean mIsShowDirection; // 是否显示方向

	public NIPoiAccuracy(NIMapView mapView) 
	{
		super();
		// The images come from the NIResource singleton, so NIMapView.mContext must be set before
		// the first instance is built.
		NIResource res = NIResource.getInstance();
		
		Bitmap imageArea = res.loadImage(R.drawable.accuracy_area);
		mAreaImage = new NIImage(imageArea);

		Bitmap imageDirection = res.loadImage(R.drawable.accuracy_direction);
		mDirectionImage = new NIImage(imageDirection);
		 
		mMapView = mapView;
		mDistance = 50;
		mDirection = 0;
		mMaxScaleAccuracy = 0;
		mMinScaleAccuracy = 0;
		mIsShowDirection = true;
	}
	
	/**
	 * Turns direction display on or off; the float overload sets the angle instead.
	 */
	public void setDirection(boolean bool) {
		mIsShowDirection = bool;
	}

	public float getDistance()
	{
		return mDistance;
	}

	public void setDistance(float distance)
	{
		mDistance = distance;
	}

	public float getDirection()
	{
		return mDirection;
	}

	public void setDirection(float direction)
	{
		mDirection = direction;
	}

	@Override
	public void draw(Canvas canvas, Point point, CGRect clip) {
		float iDistancePixel = mMapView.getMapDistance(mDistance);
		double iReflectScale = mMapView.getScaleAccuracy();

		if (mAreaImage != null
				&& (mMaxScaleAccuracy == 0 ? true : mMaxScaleAccuracy != 0
						&& mMaxScaleAccuracy >= iReflectScale)
				&& (mMinScaleAccuracy == 0 ? true : mMinScaleAccuracy != 0
						&& mMinScaleAccuracy <= iReflectScale)) {
			CGRect iRect = new CGRect();
			if (mIsShowDirection) {
				iRect.origin = point;// 中心点
				iRect.size = NIMapBase.CGSizeMake(iDistancePixel * 2,
						iDistancePixel * 2);
			}
		}
		
		
	}

	@Override
	public void draw(GL10 gl, Point point, CGRect clip) {//点中心,当前屏幕范围
		
		GLEx glex = GLEx.glex;
		// The image is twice the radius wide: if getMapDistance(50) gives 30 pixels, a 60x60 image
		// is drawn with its top left at point minus (30, 30).
		float iDistancePixel = mMapView.getMapDistance(mDistance);
		double iReflectScale = mMapView.getScaleAccuracy();

        // Draws only when each non-zero bound admits the current scale accuracy: with min 0 and
        // max 500, a value of 800 is skipped and 300 is drawn.
        if (mAreaImage != null
                && (mMaxScaleAccuracy == 0 ? true : mMaxScaleAccuracy != 0
                        && mMaxScaleAccuracy >= iReflectScale)
                && (mMinScaleAccuracy == 0 ? true : mMinScaleAccuracy != 0
                        && mMinScaleAccuracy <= iReflectScale))
        {
            CGRect iRect = new CGRect();
            if (mIsShowDirection && mDirection != -1)
            {
                iRect.origin = point;// 中心点
                iRect.size = NIMapBase.CGSizeMake(iDistancePixel * 2, iDistancePixel * 2);
                // 按方向旋转绘制
                glex.drawTexture(mDirectionImage.texture, iRect.origin.x - iRect.size.width / 2,
                        iRect.origin.y - iRect.size.height / 2,
                        iRect.size.width, iRect.size.height, mDirection);
            }
            else
            {
                iRect.origin = point;// 中心点
                iRect.size = NIMapBase.CGSizeMake(iDistancePixel * 2, iDistancePixel * 2);
                glex.drawTexture(mAreaImage.texture, iRect.origin.x - iRect.size.width / 2,
                        iRect.origin.y - iRect.size.height / 2,
                        iRect.size.width, iRect.size.height);
            }
        }
	}
	

    //设置缩放为几级是，显示精度范围
    public void setShowScaleAccuracy(double min, double max)
    {
        // Pass 0 for a bound to disable it.
        mMaxScaleAccuracy = max;
        mMinScaleAccuracy = min;
    }

}
