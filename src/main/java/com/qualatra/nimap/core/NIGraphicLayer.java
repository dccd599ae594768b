/*
 * Keeps lines and polylines given in WGS84 coordinates and draws them over the map with OpenGL.
 * Each drawLine or drawLines call wraps its points in a unit that copies the layer's current
 * colour and width. updateMapCenter converts every point to a screen offset from the map centre,
 * and draw then renders each unit around the middle of the view. A unit added since the last
 * updateMapCenter still has zero offsets and is drawn at the screen centre. One label text, colour
 * and size are shared by every unit.
 */
package com.qualatra.nimap.core;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.qualatra.nimap.opengl.GLEx;
import com.qualatra.nimap.opengl.GLFont;
import com.qualatra.nimap.opengl.LColor;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class NIGraphicLayer extends NILayer {

	/**
	 * Pairs a geographic position with its latest screen offset; the offset starts at zero.
	 */
	public class NIPoint {
		public WGS84 WGS84Pos;
		public MapOffset screenOffset;
		
		public NIPoint() {
			screenOffset = new MapOffset();
		}
	}
	
	public class NIGraphicUnit {
		public static final int UNIT_TYPE_LINE = 0;
		public static final int UNIT_TYPE_LINES = 1;
		
		int mType;
		List mUnitList;
		
		LColor mColor;
		float mLineWidth;
		
		boolean mIsClose;
		
		public NIGraphicUnit(int type) {
			mType = type;
			mUnitList = new ArrayList<NIPoint>();
		}
		
		/**
		 * Screen y grows downward, so offsets are added on x and subtracted on y. The shared GLEx
		 * is used when present; otherwise a new one wraps gl.
		 */
		public void draw(GL10 gl, Point center) {
			GLEx glex;
			if(GLEx.glex != null) {
				glex = GLEx.glex;
			} else {
				glex = new GLEx(gl);
			}

			glex .setColor(mColor);
			gl.glLineWidth(mLineWidth);
			if(mType == UNIT_TYPE_LINE) {
				if(mUnitList.size() >= 2) {
					Point p1 =  new Point();
					Point p2 =  new Point();

					NIPoint mp = (NIPoint) mUnitList.get(0);
					p1.x = center.x + mp.screenOffset.x;
					p1.y = center.y - mp.screenOffset.y;

					mp = (NIPoint) mUnitList.get(1);
					p2.x = center.x + mp.screenOffset.x;
					p2.y = center.y - mp.screenOffset.y;
					
					glex .drawLine(p1.x,p1.y,p2.x,p2.y);
					
					// A single line also gets the label text at both ends, drawn in white at the
					// default width.
					glex .setColor(LColor.white);
					gl.glLineWidth(DEFAULTLINEWIDTH);
					drawText(glex,center);
				}
			} else if (mType == UNIT_TYPE_LINES) {
				int count = mUnitList.size();
				if( count >=2) {
					float[] lines = new float[(count-1)*4];
					// Each pass draws the segment from point i to point i+1, and j is set to 4*i
					// so that every segment has its own four slots.
					for(int i=0,j=0; i<count-1; i++,j=4*i) {
						
						NIPoint mp = (NIPoint) mUnitList.get(i);
						lines[j] = center.x + mp.screenOffset.x;
						lines[j+1] = center.y - mp.screenOffset.y;

						mp = (NIPoint) mUnitList.get(i+1);
						lines[j+2] = center.x + mp.screenOffset.x;
						lines[j+3] = center.y - mp.screenOffset.y;
						
						glex .drawLine(lines[j],lines[j+1],lines[j+2],lines[j+3]);
					}
					// A closed polyline adds a segment from the last point back to the first, but
					// only when it has at least three points.
					if(mIsClose && count >= 3) {
						NIPoint first = (NIPoint) mUnitList.get(0);
						NIPoint last = (NIPoint) mUnitList.get(count-1);
						glex .drawLine(center.x + last.screenOffset.x, center.y - last.screenOffset.y,
								center.x + first.screenOffset.x, center.y - first.screenOffset.y);
					}
				}
			}
			
			// Colour and width are reset so that later drawing starts from white and the default
			// width.
			glex .setColor(LColor.white);
			gl.glLineWidth(DEFAULTLINEWIDTH);
		}
		
		public void addPos(WGS84 pos) {
			NIPoint point = new NIPoint();
			point.WGS84Pos = pos;
			mUnitList.add(point);
		}
		
		private void drawText(GLEx glex,Point center){
		
			// Nothing is drawn when no label has been set.
			if(TextUtils.isEmpty(text))
				return;
			Point startPoint = new Point();
			Point endPoint = new Point();

			NIPoint mp = (NIPoint) mUnitList.get(0);
			startPoint.x = center.x + mp.screenOffset.x;
			startPoint.y = center.y - mp.screenOffset.y;

			mp = (NIPoint) mUnitList.get(mUnitList.size()-1);
			endPoint.x = center.x + mp.screenOffset.x;
			endPoint.y = center.y - mp.screenOffset.y;

			boolean isFill = true;
			int space = 2;
			int maxWidth = 300;
			float fontSize = SCALE_FONT_SIZE;

			Paint	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(fontSize);
			paint.setColor(fontColor);
			CGSize s = NIMapBase.getSizeWithFont(text,fontSize);
			// Each label goes on the outer side of its endpoint: the endpoint further left has its
			// label moved left by the text width plus 2 pixels. With a start x of 100, an end x of
			// 300 and a text width of 40, the start label begins at 58.
			if(startPoint.x >= endPoint.x){
				endPoint.x = endPoint.x - s.width;
				endPoint.x = endPoint.x- space;
			}else{
				startPoint.x = startPoint.x - s.width;
				startPoint.x = startPoint.x - space;
			}

			// Adding a quarter of the text height moves both labels down so they sit roughly level
			// with the line.
			startPoint.y = startPoint.y+(s.height/4);
			endPoint.y = endPoint.y+(s.height/4);

			GLFont.drawString(glex, text ,startPoint.x, startPoint.y,paint,maxWidth, isFill);
			GLFont.drawString(glex, text ,endPoint.x, endPoint.y,paint, maxWidth, isFill);

		}

	}
	
	private int fontColor = Color.BLACK;
	private float SCALE_FONT_SIZE = 20;
	private float DEFAULTLINEWIDTH = 1;
	private String text;

	List mGraphicList;
	
	LColor mColor;
	float mLineWidth;
	
	@Override
	public void draw(GL10 gl, Point center, CGRect mapSize, int level) {
		Point screenCenter = new Point();
		screenCenter.x = mapSize.size.width/2;
		screenCenter.y = mapSize.size.height/2;
		for(int i=0; i<mGraphicList.size(); i++) {
			NIGraphicUnit m = (NIGraphicUnit) mGraphicList.get(i);
			m.draw(gl,screenCenter);
		}
	} 

	@Override
	public MapOffset updateMapCenter(NIMapView mapCtrl) {
		
		

		for(int i=0; i<mGraphicList.size(); i++) {
			NIGraphicUnit unit = (NIGraphicUnit) mGraphicList.get(i);
			for(int j=0; j<unit.mUnitList.size(); j++) {
				NIPoint point = (NIPoint) unit.mUnitList.get(j);
				point.screenOffset  = mapCtrl.getOffsetWithCoord(point.WGS84Pos);
			}
		}
		
		return NIMapBase.MapOffsetMake(0,0);
	}

	public NIGraphicLayer() {
		
		mGraphicList = new ArrayList<NIGraphicUnit>();
		mColor = LColor.white;
		mLineWidth = DEFAULTLINEWIDTH;
	}
	
	
	/**
	 * Colour and width changes affect only units added afterwards, because each unit copies them
	 * when it is created.
	 */
	public void setColor(LColor color){
		mColor = color;
	}
	public void setLineWidth(float lineWidth){
		mLineWidth = lineWidth;
	}
	
	public void setFontSize(float mSCALE_FONT_SIZE) {
		SCALE_FONT_SIZE = mSCALE_FONT_SIZE;
	}
	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}
	/**
	 * Only stores the label; it appears on line units at their next draw.
	 */
	public void drawText(String mText){
		text = mText;
	}
	public void drawLine(WGS84 startPoint,WGS84 endPoint) {
		NIGraphicUnit unit = new NIGraphicUnit(NIGraphicUnit.UNIT_TYPE_LINE);
		
		unit.addPos(startPoint);
		unit.addPos(endPoint);
		unit.mColor = mColor;
		unit.mLineWidth = mLineWidth;
		
		mGraphicList.add(unit);
	}
	
	/**
	 * Only the first n entries of the array are used.
	 */
	public void drawLines(WGS84[] startPoint,int n,boolean isClose) {
		NIGraphicUnit m = new NIGraphicUnit(NIGraphicUnit.UNIT_TYPE_LINES);
		
		for(int i=0; i<n; i++) {
			m.addPos(startPoint[i]);
		}
		
		m.mColor = mColor;
		m.mLineWidth = mLineWidth;
		
		m.mIsClose = isClose;
		mGraphicList.add(m);
	}
	
	@Override
	public void clear() {
		mGraphicList.clear();
	}


}
