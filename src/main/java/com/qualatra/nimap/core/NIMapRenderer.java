/*
 * GLSurfaceView renderer that sets an orthographic projection in surface pixels and delegates each
 * frame's drawing to the attached NIMapView. setMapView must be called before the first frame,
 * since draw dereferences mapView.
 */
package com.qualatra.nimap.core;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NIMapRenderer implements GLSurfaceView.Renderer 
{
	private NIMapView mapView;	
	public void setMapView( NIMapView view )
	{
		mapView = view;
	}
	@Override
	public void onDrawFrame(GL10 gl) 
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Push and pop keep modelview changes made by the view from carrying into the next frame.
		gl.glPushMatrix();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);				//启用顶点坐标数组
		gl.glEnable(GL10.GL_TEXTURE_2D);							//启用二维纹理
		gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY) ;		//启用纹理坐标数组
		draw(gl);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
		gl.glPopMatrix();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		 //设置OpenGL全屏
        gl.glViewport(0, 0, width, height);									//设置视口(viewport)大小
        gl.glMatrixMode(GL10.GL_PROJECTION);								//设置当前矩阵为投影矩阵
        gl.glLoadIdentity();												//重置当前矩阵
        // Top is 0 and bottom is height, so y grows downward like touch coordinates and (0,0) is
        // the top-left pixel.
        GLU.gluOrtho2D(gl, 0, width, height, 0.0f); 	
        gl.glMatrixMode(GL10.GL_MODELVIEW);									//设置当前矩阵为模型视图矩阵
        gl.glLoadIdentity();												//重置当前矩阵
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		gl.glClearColor(0.96f, 0.945f, 0.925f, 1f);//设置背景色
		// Alpha blending lets translucent pixels mix with what was drawn earlier in the frame.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); //Set The Blending Function For Translucency
		
	}
	private void draw(GL10 gl)
	{	
		//绘制地图视图
		mapView.draw(gl);
	}

}
