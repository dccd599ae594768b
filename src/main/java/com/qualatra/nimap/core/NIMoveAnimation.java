/*
 * Animates the map from begin to end in fixed steps on a Timer thread, one tick every 10 ms. start
 * turns end into a displacement and picks per-axis step sizes so both axes arrive at about the
 * same time. Each tick moves offset toward end, records the step in moveOffset and passes itself
 * to the view's mapMoveRun. begin and end must be set before start. A TimerTask can be scheduled
 * only once, so each animation needs a new instance.
 */
package com.qualatra.nimap.core;

import java.util.Timer;
import java.util.TimerTask;

public class NIMoveAnimation extends TimerTask {

    Timer mTimer;           // 绘图线程时钟
    Point end;              // 屏幕终点坐标
    Point begin;              // 屏幕起点坐标
    long DELAY=10;          // 补间动画间隔(毫秒)
    int INTERVAL = 16;       // 主方向每次移动的步长
    public Point offset = new Point();    // 视图累计偏移量
    public Point moveOffset = new Point();// 本次偏移量
    public int mIntervalX, mIntervalY; // X轴(或Y轴)每次变化量
    private NIMapView niMapView;

    public NIMoveAnimation(NIMapView nimap) {
        niMapView=nimap;
    }

    public void start()
    {
        // From here on, end holds the displacement, not a screen point.
        end.x -= begin.x;
        end.y -= begin.y;
        // When an axis has no movement, both steps are 16; the clamp in run holds offset on that
        // axis at 0.
        if(end.x==0||end.y==0){
            mIntervalX=INTERVAL;
            mIntervalY=INTERVAL;
        }else{
            // Example: displacement (160, 40) gives 160/16 = 10 by integer division, so X steps 16
            // and Y steps 40/10+1 = 5; X reaches 160 on tick 10, and Y reached 40 on tick 8.
            if (Math.abs(end.x) > Math.abs(end.y)) {
                double offset = Math.abs(end.x) / INTERVAL;
                // Needed when the longer axis is under 16, where integer division gives 0 and the
                // division below would be by zero.
                if (offset==0) {
                    offset=1;
                }
                mIntervalX = INTERVAL;
                mIntervalY = (int) ((Math.abs(end.y) / offset) + 1);
                if (mIntervalY < 1) {
                    mIntervalY = 1;
                }
            } else {
                double offset = Math.abs(end.y) / INTERVAL;
                if (offset==0) {
                    offset=1;
                }
                mIntervalY = INTERVAL;
                mIntervalX = (int) ((Math.abs(end.x) / offset) + 1);
                if (mIntervalX < 1) {
                    mIntervalX = 1;
                }
            }
        }
        
        offset.x = 0;
        offset.y = 0;

        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(this, DELAY, DELAY);   // 安排调度任务

    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();  // 停止时钟
            mTimer = null;
        }
    }
    @Override
    public void run() {
        // 按步长向终点推进，不超过终点
        if (end.x >= 0) {
            // moveOffset keeps the full step even on a tick where offset is clamped, so it can be
            // larger than the distance that was actually left.
            offset.x += mIntervalX;
            moveOffset.x = mIntervalX;
            if (offset.x > end.x ) {
                offset.x =  end.x ;
            } 
        } else {

            offset.x -= mIntervalX;
            moveOffset.x = -mIntervalX;
            if (offset.x <= end.x ) {
                offset.x =  end.x ;
            } 
        }
        if (end.y >= 0) {
            offset.y += mIntervalY;
            moveOffset.y = mIntervalY;
            if (offset.y > end.y ) {
                offset.y = end.y ;
            } 
        } else {

            offset.y -= (mIntervalY);
            moveOffset.y = -(mIntervalY);
            if (offset.y <= end.y ) {
                offset.y = end.y ;
            } 
        }
        
        // Called on the Timer thread, not the UI or GL thread.
        niMapView.mapMoveRun(this);
        
        // Stops once both axes have reached their targets; a zero displacement counts as the
        // positive direction.
        if (((end.x >= 0) && (offset.x >= end.x ))
                || ((end.x < 0) && (offset.x <= end.x ))) {
            if (((end.y >= 0) && (offset.y >= end.y))
                    || ((end.y < 0) && (offset.y <= end.y  ))) {
                stop();
                return;
            }
        }
    }  

   
}
