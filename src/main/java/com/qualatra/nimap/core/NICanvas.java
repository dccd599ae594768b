/*
 * Canvas-style drawing on an OpenGL ES 1.x GL10 context. Setters hold a current colour, point size
 * and line width, and each draw call packs its coordinates into a direct FloatBuffer and issues
 * glDrawArrays. The point and line calls flip y against mBounds height so callers pass
 * top-left-origin coordinates. drawString renders text to a Bitmap with android.graphics and
 * caches it in mImageBuffer by string; the rectangle variant then draws it as a textured quad
 * through startDraw and bind on one reused texture id. Every GL call must run on the thread that
 * owns gl.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL等效Canvas
 * */
public class NICanvas {

	/**
	 * Current colour as 0 to 1 floats, not premultiplied; the draw calls multiply red, green and
	 * blue by mAlpha themselves.
	 */
	float mRed;
	float mGreen;
	float mBlue;
	float mAlpha;
	private float mPointSize;
	private float mLineWidth;
	private float mFont;
	private float[] vArray;
	private float[] cArray;
	/**
	 * Dividing 8-bit channels by 255 maps 0 to 0.0 and 255 to 1.0.
	 */
	float COLOR_BASE = 255f;
	/**
	 * Text-to-Bitmap cache keyed only by the string, so a string keeps the bitmap from its first
	 * rendering at any later size; nothing here removes entries.
	 */
	Map mImageBuffer;
	GL10 gl;
	/**
	 * Its height flips y in the point, line and point-anchored text calls; this class never
	 * assigns it, so it must be set before those run.
	 */
	CGRect mBounds;

	public NICanvas(GL10 gl) {
		this.gl = gl;
		mRed = 1f;
		mGreen = 1f;
		mBlue = 1f;
		mAlpha = 1f;
		mPointSize = 1;
		mLineWidth = 1;
		mImageBuffer = new HashMap();
		
	}

	/**
	 * cgsize is not used; this enables blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA, which
	 * expects premultiplied colour and is why the draw calls scale RGB by alpha.
	 */
	public void setSize(CGSize cgsize) {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setColor(int color) {
		// Unsigned shift keeps alpha positive; a signed shift would turn 0xFF000000 into -1.
		// Example: 0x80FF0000 gives alpha about 0.502 and red 1.0.
		mAlpha =  (float)((0xFF000000 & color) >>> 24) / COLOR_BASE;
		// The colour channels are masked to 8 bits before shifting, so the signed shift cannot
		// give a negative value.
		mRed =  (float)((0x00FF0000 & color) >> 16) / COLOR_BASE;
		mGreen =(float) ((0x0000FF00 & color) >> 8) / COLOR_BASE;
		mBlue = (float) (0x000000FF & color) / COLOR_BASE;
	}

	public void setColor(int alpha, int red, int green, int blue) {
		mRed = red / COLOR_BASE;
		mGreen = green / COLOR_BASE;
		mBlue = blue / COLOR_BASE;
		mAlpha = alpha / COLOR_BASE;
	}

	public void setPointSize(float size) {
		if (size > 0) {
			mPointSize = size;
		}
	}

	public void setLineWidth(float width) {
		if (width > 0) {
			mLineWidth = width;
		}
	}

	public void setFont(float font) {
		if (font > 0) {
			mFont = font;
		}
	}

	public void setLineBreakMode(int mode) {

	}

	public void clearScreen() {
		gl.glClearColor(mRed, mGreen, mBlue, mAlpha);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Example: with a bounds height of 800, point (10, 100) is sent as (10, 700). Texturing is
	 * disabled so the flat glColor4f colour applies.
	 */
	public void drawPoin(Point point) {
		gl.glColor4f(mRed * mAlpha, mGreen * mAlpha, mBlue * mAlpha, mAlpha);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		float[] pArray = new float[] { point.x, mBounds.size.height - point.y };
		FloatBuffer floatBuffer = initFloatBuffer(pArray);
		gl.glPointSize(mPointSize);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, floatBuffer);
		gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
	}

	public void drawLine(Point point1, Point point2) {
		gl.glColor4f(mRed * mAlpha, mGreen * mAlpha, mBlue * mAlpha, mAlpha);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		float[] pArray = new float[] { point1.x,
				mBounds.size.height - point1.y, point2.x,
				mBounds.size.height - point2.y };

		FloatBuffer floatBuffer = initFloatBuffer(pArray);
		gl.glLineWidth(mLineWidth);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, floatBuffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
	}

	/**
	 * Reads the first count points into count*2 floats, e.g. count 3 fills indexes 0 to 5; a count
	 * beyond points.length throws. isClose picks GL_LINE_LOOP, which joins the last point back to
	 * the first.
	 */
	public void drawLines(Point[] points, int count, boolean isClose) {
		gl.glColor4f(mRed * mAlpha, mGreen * mAlpha, mBlue * mAlpha, mAlpha);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		int length = count * 2;
		float[] pArray = new float[length];
		for (int i = 0; i < length; i+=2) {
			pArray[i] = points[i/2].x;
			pArray[i + 1] = mBounds.size.height - points[i/2].y;
		}
		FloatBuffer floatBuffer = initFloatBuffer(pArray);
		gl.glLineWidth(mLineWidth);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, floatBuffer);
		if (isClose) {
			 gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, count);
		}else {
			gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, count);
		}
		

	}

	public void drawImage(Bitmap image, CGRect cgrect) {
		
	}

	public void drawImage(Bitmap image, CGRect cgrect, Point point, float angle) {
		
	}

	/**
	 * 绘制字符串
	 * @param text
	 * @param point
	 */
	public void drawString(String text, Point point) {
		if (null == text || text.length() <= 0) {
			return;
		}
		Bitmap bitmap = (Bitmap) mImageBuffer.get(text);
		if (null == bitmap) {
			// A zero width makes stringToImage size the bitmap from the measured text.
			bitmap = stringToImage(text, NIMapBase.CGSizeMake(0f, 0f));
			mImageBuffer.put(text, bitmap);
		}
		CGSize size = new CGSize();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		point.y = mBounds.size.height - point.y - size.height;

	}
	
	/**
	 * 绘制字符串
	 * @param text
	 * @param rect 指定矩形内画
	 */
	public void drawString(String text, CGRect rect) {
		if (null == text || text.length() <= 0) {
			return;
		}
		Bitmap bitmap = (Bitmap) mImageBuffer.get(text);
		if (null == bitmap) {
			// stringToImage receives this same CGSize object, so it fills in rect.size.height when
			// that is 0 or less.
			bitmap = stringToImage(text, rect.size);
			mImageBuffer.put(text, bitmap);
		}
		float y = rect.origin.y ;
		float x = rect.origin.x ;
		float width = rect.size.width;
		float heigth = rect.size.height;
		// Corners in triangle-strip order (x,y), (x+w,y), (x,y+h), (x+w,y+h); y is not flipped
		// here, unlike the point and line calls.
		vArray = new float[]{
			x, y, x + width, y, x, y + heigth, x + width, y + heigth };		
		cArray = new float[]{ 0, 0, 1, 0, 0, 1, 1, 1};		
		FloatBuffer vbb = initVertex(vArray);
		FloatBuffer cbb = initVertex(cArray);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		startDraw(gl, bitmap, cbb, vbb);

	}
	
	public void drawString(String text, Point point, int width) {
		
	}
	
	/**
	 * 加载纹理
	 * @param bmp
	 * @param texBuffer
	 * @param vertexBuffer
	 */
	private void startDraw(GL10 gl, Bitmap bmp, FloatBuffer texBuffer,
			FloatBuffer vertexBuffer) {
		// Binding and uploading come first so the draw samples this bitmap; the 4 vertices make
		// the two triangles of the quad, and the texture-coordinate array must be enabled.
		bind(gl, bmp);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		// 顶点的个数
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void bind(GL10 gl, Bitmap bmp) {
		// Only the first call generates a texture; later calls rebind that id and upload bmp
		// into it.
		if (textureId == 0) { // 若该bmp没有索引到纹理
			int[] textures = new int[1];
			gl.glGenTextures(1, textures, 0); // 产生纹理id
			textureId = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		} else {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			// Each call re-uploads bmp and replaces the texture contents, so cached bitmaps are
			// still uploaded on every draw.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		}
	}
	/**
	 * 创建索引值
	 */
	private int textureId = 0;

	private FloatBuffer initVertex(float[] vArray) {
		ByteBuffer vbb = ByteBuffer.allocateDirect(vArray.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vArray);
		vertexBuffer.position(0);
		return vertexBuffer;
	}

	private FloatBuffer initFloatBuffer(float[] pArray) {
		ByteBuffer pbb = ByteBuffer.allocateDirect(pArray.length * 4);
		pbb.order(ByteOrder.nativeOrder());
		FloatBuffer pfb = pbb.asFloatBuffer();
		pfb.put(pArray);
		pfb.position(0);
		return pfb;
	}
	
	/**
	 * 根据字符串建立图片
	 * @param text
	 * @param size
	 * @return
	 */
	private Bitmap stringToImage(String text, CGSize size) {
		Bitmap image = null;
		Paint paint = new Paint();
		float fontSize = 27f;
		if (null != text && !"".equals(text)) {
			// At width 0 or less the bitmap takes the measured text size; otherwise the width is
			// kept, only a missing height is measured, and text past the width is clipped.
			// createBitmap rejects a zero width or height.
			boolean atPoint = size.width <= 0;
			if (atPoint) {
				size = NIMapBase.getSizeWithFont(text, fontSize);
			}else {
				if (size.height <= 0) {
					size.height = NIMapBase.getSizeWithFont(text, fontSize).height;
				}
				
			}
			// 初始化画布
			image = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image); // 建立画布
			paint.setColor(Color.BLACK);
			paint.setTextSize(fontSize);
			canvas.drawColor(Color.TRANSPARENT);
			// Paint.ascent is negative, so a baseline at -ascent puts the top of the glyphs at y
			// 0.
			canvas.drawText(text, 0, -paint.ascent(), paint);
		}
		return image;
	}
}
