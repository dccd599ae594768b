/*
 * Runs a decelerating fling from the starting speeds beginX and beginY. On each 10 ms tick the
 * larger magnitude shrinks by two and the other by one (both by one when equal), until both reach
 * 1. Each tick hands the signed offsets to the view's mapOffsetRun. Fields must be set before
 * start, and the task can be scheduled only once on the Timer built in the constructor.
 */
package com.qualatra.nimap.core;

import java.util.Timer;
import java.util.TimerTask;

public class NIOffsetAnimation extends TimerTask {
    Timer mTimer;
    long DELAY = 10 , PERIOD = 10;//延迟和周期                 控制地图惯性滑动
    int MAX_DURATION = 500;//动画最短持续时间(毫秒)
    int mInitX, mInitY; //初始
    int mCurX, mCurY;
    int mCount;
    int offsetX=0,offsetY=0;//移动的距离
    int beginX=0,beginY=0;
    long duration=0;//动画持续时间
    NIMapView niMapView;
    
    public NIOffsetAnimation(NIMapView niMapView)
    {
        this.niMapView=niMapView;
        mTimer=new Timer();
    }
    
    public void start()
    {
        if (duration < MAX_DURATION) {
            duration = MAX_DURATION;
        }
        
        mInitX=beginX;
        mInitY=beginY;
        mCurX=Math.abs(mInitX);
        mCurY=Math.abs(mInitY);
        // Small starts are scaled so a gentle fling still moves: (3, -2) becomes magnitudes 15 and
        // 10, and the signs come back from mInitX and mInitY.
        if(mCurX<5&&mCurY<5){
            mCurX=mCurX*5;
            mCurY=mCurY*5;
        }
        
        mCount = (int) (duration / DELAY);
        mTimer.schedule(this, DELAY, PERIOD);
    }
    
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    public void run() {
      //非线性运算
        if(mCurX>mCurY)
        {
            mCurX--;
        }else if (mCurY>mCurX) {
            mCurY--;
        }
        mCurX--;
        mCurY--;
        // Offsets are taken before the clamp to 1 below, so an axis that runs out early reports 0
        // rather than 1.
        offsetX=mInitX>0?mCurX:(0-mCurX);
        offsetY=mInitY>0?mCurY:(0-mCurY);

        if(mCurX<1){
            mCurX=1;
        }
        if(mCurY<1){
            mCurY=1;
        }
             
        // 移动地图
        niMapView.mapOffsetRun(this);
        
        // Ends the fling once both magnitudes are clamped at 1; stop runs inside the tick, after
        // that tick's move.
        if (mCurX == 1&&mCurY==1) 
        {
            stop();
        }
        
    }
}
