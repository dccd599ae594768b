/*
 * Draws a horizontally scrollable bar chart with one bar per entry in the trip list of the
 * CarDrivingDataManager singleton, using bar heights supplied by that manager and an optional
 * reflection below the baseline. All geometry comes from startx, the x of bar 0, together with
 * rectWidth and rectSpace, so bar i starts at startx + i*(rectWidth+rectSpace). One finger drags
 * the chart by moving startx, and two fingers zoom it by changing rectWidth. On release the
 * selected bar snaps to the centre. Each refresh passes the selected index to the manager, passes
 * the first and last visible dates to the CarDrivingDataView, and schedules a redraw.
 */
package com.qualatra.vw.view.carinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.carinfo.CarDrivingDataManager;
import com.qualatra.vw.bo.carinfo.CarTripData;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

public class CarTripView extends View {
	/**
	 * These limits are static but public, and every constructor overwrites them from dimension
	 * resources, so all instances share the values loaded last.
	 */
	public static int MIN_RECT_WIDTH = 10;
	public static int MAX_RECT_WIDTH = 50;
	public static int LFFT_MARGIN = 60;
	public static int RIGHT_MARGIN = 60;
	public static int BOTTOM_MARGIN = 70;
	public static int REFLECT_MAX_HEIGHT = 50;
	
	/**
	 * Values held in actionMode: DRAG once a finger goes down, ZOOM once a second finger lands
	 * more than 10 px away on x, and NONE after a second finger lifts.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int rectWidth = 50;
	private int rectBorderWidth = 2;
	private int rectSpace = 5;
	/**
	 * X of bar 0's left edge in view pixels; it goes negative or past the width as the chart
	 * scrolls.
	 */
	private int startx = 0;
	private int actionMode = NONE;
	private float oldDistance;
	private float actionx;
	private float downx;
	private float dx;
	private boolean isReflect = true;
	/**
	 * Index of the selected bar, drawn with the blue drawable and gradient; a drag can set it to
	 * -1 when no bar lies under the centre.
	 */
	private int currRectIndex;
	private int startRectColor = 0xFF1D1D1C;
	private int endRectColor = 0xFF606060;
	private int currStartRectColor = 0xFF075F90;
	private int currEndRectColor = 0xFF56B0DF;
	/**
	 * Set only in onSizeChanged, so both stay 0 until the first layout.
	 */
	private int width;
	private int height;
	/**
	 * Set by any move, so ACTION_UP keeps the index chosen during the drag instead of hit-testing
	 * the release point.
	 */
	private boolean isTouchMove;
	
	private Drawable currRectDrawable;
	
	private CarDrivingDataManager drivingDataManager;
	private CarDrivingDataView carDrivingDataView;

	public CarTripView(Context context) {
		super(context);
		this.setWillNotDraw(false);
		currRectDrawable = getResources().getDrawable(R.drawable.carinfo_drivingdata_rect_blue_bg);
		drivingDataManager = CarDrivingDataManager.getInstance();
		carDrivingDataView = drivingDataManager.getCarDrivingDataView();
		init(context);
		
		// Deferred because calcStartx centres on width, which stays 0 until onSizeChanged runs;
		// onSizeChanged centres again on the first layout in case it comes after the 50 ms delay.
		this.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initStartx();
			}
		}, 50);
	}
	
	private void init(Context context) {
		// getDimension returns a float, which is truncated to whole pixels here.
		MIN_RECT_WIDTH = getPxValue(context, R.dimen.carinfo_driving_rect_min_width);
		MAX_RECT_WIDTH = getPxValue(context, R.dimen.carinfo_driving_rect_max_width);
		LFFT_MARGIN  = getPxValue(context, R.dimen.carinfo_driving_left_margin);
		RIGHT_MARGIN = getPxValue(context, R.dimen.carinfo_driving_right_margin);
		BOTTOM_MARGIN = getPxValue(context, R.dimen.carinfo_driving_bottom_margin);
		REFLECT_MAX_HEIGHT = getPxValue(context, R.dimen.carinfo_driving_rect_reflect_max_height);
		
		rectWidth = getPxValue(context, R.dimen.carinfo_driving_rect_default_width);
		rectBorderWidth = getPxValue(context, R.dimen.carinfo_driving_rect_border_width);
		rectSpace = getPxValue(context, R.dimen.carinfo_driving_rect_space_width);
	}
	
	private int getPxValue(Context context,int id){
		return (int) context.getResources().getDimension(id);
	}
	/**
	 * 初始化显示画面数据
	 */
	public void initStartx() {
		// Selects the last bar; with an empty list the index becomes -1.
		currRectIndex = getRectSize() - 1;
		moveCurrRectCenter(currRectIndex);
		refresh();
	}
	
	public void drawRect(Canvas canvas){
		if (drivingDataManager.getTripDataList()==null || drivingDataManager.getTripDataList().size()<=0) {
			return;
		}
		Paint paint = new Paint();
		paint.setAlpha(100);
		paint.setTypeface(TypefaceManager.getInstance().getTypeface());
		
		// Bar i's left edge is runx after i steps of rw+rectSpace, which matches
		// getRectItemStartX.
		int size = getRectSize();
		int rw = rectWidth;
		int rh;
		// Half the stroke width, used to inset each fill inside its white outline.
		int border = rectBorderWidth/2;
		// Gap in pixels between the baseline and the top of the reflection.
		int reflectHeight = 4;
		int runx = getStartx();
		int wx;
		boolean currRect = false;
		int rect_bottom = height - BOTTOM_MARGIN;
		int rect_top;
		int endx;
		for(int i=0; i<size; i++){
			rh = drivingDataManager.getRectHeight(i);
			currRect = (i==currRectIndex ? true : false);
			rect_top = rect_bottom - rh; 
			if(i>0){
				runx += rectSpace;
				runx += rw;
			}
			wx = runx;
			endx = wx + rw;
			// Skips bars lying wholly outside the band between the margins and clips bars that
			// cross an edge; for example, with LFFT_MARGIN 60 and rw 50, a bar at wx 30 draws only
			// from 60 to 80.
			if (endx < LFFT_MARGIN || wx > width-RIGHT_MARGIN) {
				continue;
			}
			
			if (wx < LFFT_MARGIN && endx > LFFT_MARGIN) {
				wx = LFFT_MARGIN;
			}
			if (wx < (width - RIGHT_MARGIN) && endx > (width - RIGHT_MARGIN)) {
				endx = width - RIGHT_MARGIN;
			}
			
			// Clears the previous bar's gradient so the outline is drawn in plain white.
			paint.setShader(null);
			//画矩形边框
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			
			//rect height 不能为0，否则画不出来
			if (rh <= 0) {
				rh = 1;
			}
			if(!currRect){
				canvas.drawRect(wx, rect_top, endx, rect_bottom, paint);
			}else{
				//选中的矩形
				Bitmap bm = CommonUtils.zoomBitmap(currRectDrawable, endx - wx, rh);
				canvas.drawBitmap(bm, wx, rect_top, paint);
			}
			
			// Caps the reflection height; with a cap of 50, a 120 px bar gets a 50 px reflection.
			int crh = rh;
			if(rh>REFLECT_MAX_HEIGHT){
				crh = REFLECT_MAX_HEIGHT;
			}
			
			//画倒影
			if(isReflect){
				canvas.drawRect(wx, rect_bottom+reflectHeight, endx, rect_bottom+reflectHeight+crh, paint);
			}
			
			paint.setStyle(Paint.Style.FILL);
			int endColor = endRectColor;
			int startColor = startRectColor;
			if(currRect){
				endColor = currEndRectColor;
				startColor = currStartRectColor;
			}
			
			// The gradient spans the unclipped bar from the inset top-left to the bottom-right,
			// with endColor at the top; MIRROR repeats it beyond that span.
			Shader shader = new LinearGradient(
			        wx+border, rect_top+border, rw+wx, rect_bottom-border,
			        endColor, startColor, Shader.TileMode.MIRROR);
			paint.setShader(shader);
			paint.setColor(0xE0FF0000);
			// The selected bar's body is already covered by its bitmap, so only its reflection is
			// filled.
			if(!currRect){
				canvas.drawRect(wx+border, rect_top+border, endx-border, rect_bottom-border, paint);
			}
			
			//画倒影
			if(isReflect){
				canvas.drawRect(wx+border, rect_bottom+reflectHeight+border, endx-border, rect_bottom+reflectHeight+crh-border, paint);
			}
		}
		
		paint.setShader(null);
		
		//画底线
		paint.setStrokeWidth(2.0f);
		paint.setColor(Color.WHITE);
		canvas.drawLine(LFFT_MARGIN, rect_bottom, width-RIGHT_MARGIN, rect_bottom, paint);
	}

	/**
	 * 根据x坐标获取当前出车信息索引
	 * @param x
	 * @return
	 */
	private int getRectIndex(int x, int y){
		// Returns -1 when x falls in no slot.
		int index = -1;
		
		int size = getRectSize();
		int rw = getRectWidth();
		int wx = getStartx();
		// Each slot is [wx, wx+rw+rectSpace] inclusive, so the gap belongs to the bar on its left
		// and x alone decides the match; with startx 100, rw 50 and space 5, x=160 lies in slot 1
		// [155,210].
		for(int i=0; i<size; i++){
			if(x < wx || x > wx+rw+rectSpace){
				wx += rw+rectSpace;
				continue;
			}
			
			CarTripData data = drivingDataManager.getTripDataList().get(i);
			if (y != -1 && data != null && (height - y - BOTTOM_MARGIN < data.getDistance())) {
				// the distance check does not change the selection
			}
			index = i;
			break;
		}
		
		return index;
	}
	
	public void getPreRect(){
		// Moving past either end does nothing.
		if(currRectIndex>0){
			currRectIndex--;
			moveCurrRectCenter(currRectIndex);
			refresh();
		}
	}
	
	public void getNextRect(){
		if(currRectIndex<getRectSize()-1){
			currRectIndex++;
			moveCurrRectCenter(currRectIndex);
			refresh();
		}
	}
	/**
	 * 将当前行程所代表的桌子移动到屏幕中间
	 * @param index
	 */
	private void moveCurrRectCenter(int index){
		calcStartx(index);
	}
	
	/**
	 *** According to the index there get the position (x axis) 
	 * @param index
	 * @return
	 */
	public int getRectItemStartX(int index) {
		// Returns 0 for an index outside the list.
		if (index<0 || index >= getRectSize()) {
			return 0;
		}
		
		int startx;
		startx = getStartx() + (getRectWidth() + rectSpace)*index;
		return startx;
	}
	/**
	 * 根据index移动该行程柱状图到屏幕中间
	 * @param index
	 */
	private void calcStartx(int index){
		//移动到屏幕中间减去第一个柱状图宽度的一半
		int newstartx = width/2 - getRectWidth()/2 - (getRectWidth()+rectSpace) * index;
		setStartx(newstartx);
	}
	/**
	 * 不能正常移动时，再处理
	 */
	public void moveTripView(){
		// Mode 1 means bar 0 starts at or right of the centre, so the first bar is centred. Mode 2
		// means the chart ends at or left of the centre, so the last bar is centred; it wins when
		// both hold. Otherwise the current bar is re-centred.
		int mode = 0;
		if(getStartx() >= width/2){
			mode = 1;
		}
		
		int tripWidth = getAllRectWidth();
		int endx = getStartx() + tripWidth;
		if(endx <= width/2){
			mode = 2;
		}
		
		if(mode==1){
			moveCurrRectCenter(0);
			currRectIndex = 0;
		}else if(mode==2){
			currRectIndex = getRectSize()-1;
			moveCurrRectCenter(currRectIndex);
		}else{
			moveCurrRectCenter(currRectIndex);
		}
	}
	
	private void setTripDate(){
		int size = getRectSize();
		if(size<=0){
			return;
		}
		
		String startdt = "";
		String enddt = "";
		// The first date comes from the bar under the left margin and falls back to bar 0.
		int s_x = LFFT_MARGIN;
		int s_index = getRectIndex(s_x, -1);
		if(s_index==-1){
			s_index = 0;
		}
		CarTripData startTrip = drivingDataManager.getTripDataList().get(s_index);
		if (startTrip!=null) {
			startdt = startTrip.getDateTime();
		}
		
		// The last date comes from the slot one step left of the right margin, 685 for width 800,
		// margin 60 and slot 55, and falls back to the last bar.
		int e_x = width - RIGHT_MARGIN - (getRectWidth()+rectSpace);
		int e_index = getRectIndex(e_x, -1);
		if(e_index==-1){
			e_index = size-1;
		}
		CarTripData endTrip = drivingDataManager.getTripDataList().get(e_index);
		if (endTrip!=null) {
			enddt = endTrip.getDateTime();
		}
		if (carDrivingDataView!=null) {
			carDrivingDataView.setStartTime(TimeUtils.getShortDate(startdt));
			carDrivingDataView.setEndTime(TimeUtils.getShortDate(enddt));
			carDrivingDataView.refresh();
		}
		
	}
	
	private void setTripInfo(){
		drivingDataManager.setTripInfo(currRectIndex);
	}
	
	public void refresh(){
		// postInvalidate schedules the redraw and can be called from any thread.
		setTripInfo();
		setTripDate();
		this.postInvalidate();
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// Only the first non-zero size re-centres the chart; later resizes just update width and
		// height.
		if (oldw == 0 && w > 0) {
			initStartx();
		}
	}

	private int getRectSize(){
		int size = 0;
		if(drivingDataManager!=null && drivingDataManager.getTripDataList()!=null){
			size = drivingDataManager.getTripDataList().size();
		}
		return size;
	}
	
	private int getAllRectWidth(){
		// Includes the space after the last bar.
		return (getRectWidth() + getRectSpace()) * getRectSize();
	}
	
	private void adjustRectRun(int moveDist){
		// Moves the chart in up to 8 steps, each a quarter of the previous one with integer
		// division: 200 gives 50, 12 and 3, a total of 65. Any value between -3 and 3 does not
		// move it.
		final int count = 8;
		int m = moveDist;
		int interval = 0;
		for (int i = 0; i < count; i++){
			m /= 4;
			if (m == 0){
				break;
			}
			
			interval = getStartx() + m;
			setStartx(interval);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer index so that events from a second finger match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: //单指
			actionMode = DRAG;
			isTouchMove = false;
			actionx = event.getX();
			downx = event.getX();
			dx = 0;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN: // 双指
			oldDistance = Math.abs(event.getX(0)-event.getX(1));
			if (oldDistance > 10f) {
				actionMode = ZOOM;
			}
			break;
			
		case MotionEvent.ACTION_POINTER_UP: // 第二根手指离开屏幕
			// With the mode at NONE, the remaining finger's moves and its final ACTION_UP neither
			// scroll nor snap.
			actionMode = NONE;
			break;
			
		case MotionEvent.ACTION_UP:
			if(actionMode!=NONE){
				dx = Math.abs(event.getX()-downx);
				//判断点击了那个矩形
				int rindex = -1;
				// After a drag, the index found under the centre is kept; a tap instead selects
				// the bar under the release point.
				if(isTouchMove && dx>0){
					rindex = currRectIndex;
				}else{
					rindex = getRectIndex((int)event.getX(), (int)event.getY());
				}
				//如果找到了点击矩形索引，则移动到屏幕中间显示，否则移动到端点显示
				if(rindex!=-1){
					currRectIndex = rindex;
					moveCurrRectCenter(currRectIndex);
				}else{
					moveTripView();
				}
				isTouchMove = false;
				refresh();
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (actionMode == DRAG) { //单指移动
				float oldX = actionx;
				float newX = event.getX();
				dx = Math.abs(newX - oldX);
				int offset = (int)(newX - oldX);
				// The move is doubled before damping, so a 100 px finger move shifts the chart by
				// 65 px.
				offset *= 2;
				adjustRectRun(offset);
				//计算当前处于屏幕中央的heindex
				isTouchMove = true;
				// The selection follows whichever bar is under the centre and becomes -1 over a
				// gap beyond the ends.
				currRectIndex = getRectIndex(width / 2, -1);
				actionx = newX;
			} else if (actionMode == ZOOM) { //双指缩放
				float newDist = Math.abs(event.getX(0) - event.getX(1));
				float dist = newDist - oldDistance;
				int tempWidth = (int)dist;
				int allWidth1 = getAllRectWidth();
				// Width changes by the change in finger spread and is clamped only in the
				// direction of that change.
				rectWidth += tempWidth;
				if (dist > 0) {
					if (rectWidth > MAX_RECT_WIDTH) {
						rectWidth = MAX_RECT_WIDTH;
					}
				} else {
					if (rectWidth < MIN_RECT_WIDTH) {
						rectWidth = MIN_RECT_WIDTH;
					}
				}
				
				//放大或缩小所有矩形图
				int allWidth2 = getAllRectWidth();
				setStartx(getStartx()+(allWidth1-allWidth2) / 2);
				// Re-centres the selected bar at its new width.
				moveCurrRectCenter(currRectIndex);
				oldDistance = newDist;
			}
			
			refresh();
			break;
		}

		// Always claims the event so the rest of the gesture keeps coming here.
		return true;
	}


	public int getStartx() {
		return startx;
	}

	public void setStartx(int startx) {
		this.startx = startx;
	}

	public int getRectWidth() {
		return rectWidth;
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	public int getRectSpace() {
		return rectSpace;
	}

	public void setRectSpace(int rectSpace) {
		this.rectSpace = rectSpace;
	}

	public int getCurrRectIndex() {
		return currRectIndex;
	}

}
