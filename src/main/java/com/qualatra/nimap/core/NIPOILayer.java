/*
 * Keeps the map's POIs in one list ordered from north to south. It projects each POI to a screen
 * offset when the map center moves, draws the POIs, and turns touches into opening or closing info
 * bars or dragging a POI. updateMapCenter must run before draw, because draw only reads the
 * screenOffset that updateMapCenter stored. The list order is shared by every path: draw goes
 * front to back, so southern POIs end up on top, and touchEvent scans back to front, so the
 * topmost POI is hit first. While mMovePoi is set, touchEvent sends every event to its drag branch
 * until event 5 ends the drag.
 */
package com.qualatra.nimap.core;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * POI 图层
 *
 */
public class NIPOILayer extends NILayer {
	/**
	 * Values for mInfoBarOpenMode; in single mode, a press that opens one POI's info bar closes
	 * every other bar.
	 */
	public static int INFOBAR_OPENMODE_SINGLE = 0;//单个POI弹出
	public static int INFOBAR_OPENMODE_MULTI = 1;//多个POI弹出
	/**
	 * Values for mInfoBarCloseMode; only the click-other mode lets event 6 on empty space close
	 * all bars.
	 */
	public static int INFOBAR_CLOSEMODE_NOR = 0;// 普通方式关闭
	public static int INFOBAR_CLOSEMODE_CLICKOTHER = 1;// 点中空白处关闭
	public static int AREA_TYPE_ICON = 0;// 点中图标
	public static int AREA_TYPE_TEXT = 1;//点中文字
	public static int AREA_TYPE_BUTTON = 2;// 点中按钮
	
	/**
	 * POI 监听回调
	 * 
	 *
	 */
	public interface NIPoiLayerDelegate {
		/**
		 * 点中某个POI时 回调
		 * @param poi
		 */
		void onClickPoi(NIPoi poi);
		/**
		 *  点击POI 弹出条 某个位置时回调
		 * @param poi
		 * @param which
		 */
		void onClickInfoBar(NIPoi poi, int which);
		/**
		 * POI位置改变时 回调
		 * @param poi
		 */
		void onChangePosition(NIPoi poi);
	}
	
	/**
	 * Listener, which may be null; touchEvent calls only onChangePosition on it, when a drag ends.
	 */
	NIPoiLayerDelegate delegate;
	/**
	 * 设置监听接口
	 * @param iDelegate
	 */
	public void setDelegate(NIPoiLayerDelegate iDelegate) {
		delegate = iDelegate;
	}
	/**
	 * 移除监听
	 */
	public void removeDelegate() {
		if (delegate != null) {
			delegate = null;
		}
	}
	
	/**
	 * Kept sorted by descending latitude by addPoi and by the drag branch of touchEvent; POIs with
	 * equal latitude keep insertion order, with the newer one after.
	 */
	private List<NIPoi> mPOIList;// 添加的POI列表
	
	public NIPOILayer() {
		mPOIList = new ArrayList<NIPoi>();
		mInfoBarOpenMode = NIPOILayer.INFOBAR_OPENMODE_SINGLE;
		mInfoBarCloseMode = NIPOILayer.INFOBAR_CLOSEMODE_CLICKOTHER;
		mIsHasTouchMove = false;
		mMovePoi = null;
	}

    
	// 拖拽处理
	private boolean mIsHasTouchMove;// 是否有轨迹
	/**
	 * POI being dragged; a non-null value switches touchEvent into its drag branch, it is set on
	 * event 3 and cleared on event 5.
	 */
	NIPoi mMovePoi;

	// 弹出框打开模式(单个POI弹出框打开方式的或者多个POI弹出框打开方式)
	int mInfoBarOpenMode;

	// 弹出框关闭模式(当单个POI弹出框进行关闭的时候，可以有两种方式，一种是普通方式的关闭，有点击中间的缩小的X或者点中其他地方隐藏其他的POI)
	int mInfoBarCloseMode;

	/**
	 * Recomputes every POI's screen offset from its WGS84 position, and returns a zero offset
	 * because this layer never shifts the map itself.
	 */
	public MapOffset updateMapCenter(NIMapView mapView) {
		// 更新所有POI 当前坐标（位置）
		for (int i = 0; i < mPOIList.size(); i++) {
			NIPoi poi = mPOIList.get(i);
			poi.screenOffset = mapView.getOffsetWithCoord(poi.wgs84Pos);
		}
		return NIMapBase.MapOffsetMake(0, 0);
	}

	/**
	 * 画图
	 * @param canvas
	 * @param center
	 * @param clip
	 * @param mapSize
	 */
	 public void draw(Canvas canvas, Point center, CGRect clip, int mapSize)
     {
         // Offsets are relative to the clip center with y pointing up, so y is subtracted: offset
         // (10, 20) in a 400x300 clip lands at (210, 130).
         Point iScreenCenter = new Point();
         iScreenCenter.x = clip.size.width / 2;
         iScreenCenter.y = clip.size.height / 2;
         Point pt = new Point();
         for (int i = 0; i < mPOIList.size(); i++)
         {
             NIPoi iPoi = mPOIList.get(i);
             pt.x = iScreenCenter.x + iPoi.screenOffset.x;
             pt.y = iScreenCenter.y - iPoi.screenOffset.y;
             if (iPoi.isShow)
             {
                 iPoi.draw(canvas, pt, clip);
             }
         }
         // A second pass draws the info bars after all icons, so no icon covers a bar.
         for (int i = 0; i < mPOIList.size(); i++)
         {
             NIPoi iPoi = mPOIList.get(i);
             pt.x = iScreenCenter.x + iPoi.screenOffset.x;
             pt.y = iScreenCenter.y - iPoi.screenOffset.y;
             if (iPoi.isShow)
             {
                 iPoi.drawInfoBar(canvas, pt, clip);
             }
         }
     }
	 public void draw(GL10 gl, Point center, CGRect clip, int mapSize) {
		// 当前屏幕中心
		Point iScreenCenter = new Point();
		iScreenCenter.x = clip.size.width / 2;
		iScreenCenter.y = clip.size.height / 2;

		// 画POI，屏幕当中心点是原点，y轴向上，x轴向右
		Point pt = new Point();
		// Same two passes as the Canvas version, but null entries are skipped and a bar is drawn
		// only once isAnimationEnd is set.
		for (int i = 0; i < mPOIList.size(); i++) {
			NIPoi iPoi = mPOIList.get(i);
			if (iPoi != null) {
				pt.x = iScreenCenter.x + iPoi.screenOffset.x;
				pt.y = iScreenCenter.y - iPoi.screenOffset.y;
				if (iPoi.isShow) {
					iPoi.draw(gl, pt, clip);
				}
			}
		}
		// InfoBar
		for (int i = 0; i < mPOIList.size(); i++) {
			NIPoi iPoi = mPOIList.get(i);
			if (iPoi != null) {
				pt.x = iScreenCenter.x + iPoi.screenOffset.x;
				pt.y = iScreenCenter.y - iPoi.screenOffset.y;
				if (iPoi.isShow && iPoi.isAnimationEnd) {
					iPoi.drawInfoBar(gl, pt, clip);
				}
			}
		}
	}

	/**
	 * Set when event 0 hits a POI; together with mIsHasTouchMove it keeps event 6 from closing
	 * bars after a press on a POI or after a move.
	 */
	private boolean bDown = false;

	public boolean touchEvent(int event, Point pt, NIMapView mapView) {
		// 根据mMovePoi状态区分普通触摸和拖拽中两种状态
		if (mMovePoi == null) {// 普通触摸
			// Touch point with 50 subtracted from y; a drag places the POI at this point rather
			// than exactly at the touch.
			Point iCenter = NIMapBase.CGPointMake(pt.x, pt.y - 50);
			boolean isRe = false;
			NIPoi iTouchPoi = null;
			// Scans from the end of the list, so the POI drawn last (the southernmost, on top)
			// gets the touch first; only the first hit is handled.
			for (int i = mPOIList.size() - 1; i >= 0; i--) {
				NIPoi iPoi = mPOIList.get(i);
				// Bar state before the POI handles the event; iTouchPoi is set only when this
				// touch opened a bar that was closed.
				boolean isOnInfoBar = iPoi.isOpenInfoBar();
				if (iPoi.isEnable && iPoi.touchEvent(event, pt)) {
					if (iPoi.isOpenInfoBar() && !isOnInfoBar) {
						iTouchPoi = iPoi;
					}
					isRe = true;
					// Event 3 on a POI starts a drag: the POI jumps to the coordinate under
					// iCenter, and later events go to the drag branch.
					if (event == 3) {
						// 准备拖动
						WGS84 newWgs84 = mapView.getCoordWithOffset(mapView
								.getOffsetWithPoint(iCenter));
						mMovePoi = iPoi;
						mMovePoi.wgs84Pos = newWgs84;
						mMovePoi.beginMove();
					}
					break;
				}
			}

			// 按下处理
			if (event == 0) {
				if (isRe) {
					bDown = true;
				}
				// In single-open mode, a press that opened a bar closes all the others.
				if (mInfoBarOpenMode == INFOBAR_OPENMODE_SINGLE
						&& iTouchPoi != null) {// 只留下当前弹出框
					for (int i = 0; i < mPOIList.size(); i++) {
						NIPoi iPoi = mPOIList.get(i);
						if (iPoi != iTouchPoi) {
							iPoi.closeInfoBar();
						}
					}
				}
				// 拖拽开始
			} else if (event == 1
					|| event == 4) {
				// 用于处理当按下时拖拽事件的问题，不能同时处理，导致单独的滑动时，造成弹出框任然显示
				bDown = false;
				// Recording the movement keeps the next event 6 from closing bars.
				mIsHasTouchMove = true;
			} else if (event == 6) {
				// Closes all bars only when event 6 hit no POI and came after neither a move nor a
				// press on a POI.
				if (mInfoBarCloseMode == INFOBAR_CLOSEMODE_CLICKOTHER) {
					// isRe如果为false,表示点中的不是POI，既然不是POI，关闭所有已经打开弹出条
					// 如果有拖拽或者按下时，弹出条不关闭
					if (!isRe && !mIsHasTouchMove && !bDown) {
						// 将所有的弹出条关闭，不包括条件限制
						for (int i = 0; i < mPOIList.size(); i++) {
							NIPoi iPoi = mPOIList.get(i);
							iPoi.closeInfoBar();
						}
					}
				}
				// Both flags are reset after every event 6, hit or not, so the next gesture starts
				// with both cleared.
				bDown = false;
				mIsHasTouchMove = false;
			}
			return isRe;
		} else {// 拖拽中
			// The drag branch consumes every event and returns true; events other than 4 and 5
			// change nothing.
			Point iCenter = NIMapBase.CGPointMake(pt.x, pt.y - 50);
			WGS84 newWgs84 = mapView.getCoordWithOffset(mapView
					.getOffsetWithPoint(iCenter));
			if (event == 4) {// 更新位置并按纬度重新排序
				mMovePoi.wgs84Pos = newWgs84;
				// Removing and then reinserting keeps the latitude order, which decides draw order
				// and hit priority; a POI dragged north moves toward the front.
				mPOIList.remove(mMovePoi);
				boolean bAdd = false;
				for (int i = 0; i < mPOIList.size(); i++) {
					NIPoi p = mPOIList.get(i);
					if (p.wgs84Pos.latitude < mMovePoi.wgs84Pos.latitude) {
						bAdd = true;
						mPOIList.add(i, mMovePoi);
						break;
					}
				}
				if (!bAdd) {// 添加到最后（纬度最小）
					mPOIList.add(mMovePoi);
				}
			} else if (event == 5) {// 结束拖拽
				// Ends the drag: stores the final coordinate, notifies the delegate, refreshes the
				// address if the POI asks for it, then leaves drag mode.
				mMovePoi.wgs84Pos = newWgs84;
				mMovePoi.endMove();
				if (delegate != null) {
					delegate.onChangePosition(mMovePoi);
				}

				if (mMovePoi.isAutoGetLocation) {
					mMovePoi.getLocationAddress();
				}

				mMovePoi = null;
			}
			return true;
		}
	}

	/**
	 * 获取 id 对应的POI
	 * @param iId  POI id
	 * @return
	 */
	public NIPoi getPoiWithId(String iId) {
		// The empty string ends only with an empty argument, so this test rejects null and empty
		// ids; the first POI whose id equals the argument is returned.
		if (iId != null && !"".endsWith(iId)) {
			for (int i = 0; i < mPOIList.size(); i++) {
				NIPoi iPoi = mPOIList.get(i);
				if (iPoi.id.equals(iId)) {
					return iPoi;
				}
			}
		}
		return null;
	}

	public List<NIPoi> getPoiIsOpenInfoBar() {// 弹出框已经打开的POI
		// Returns a new list in layer order, so changing it does not change the layer.
		List<NIPoi> iPOIIsOpen = new ArrayList<NIPoi>();
		for (int i = 0; i < mPOIList.size(); i++) {
			NIPoi iPoi = mPOIList.get(i);
			if (iPoi.isOpenInfoBar()) {
				iPOIIsOpen.add(mPOIList.get(i));
			}
		}
		return iPOIIsOpen;
	}

	

	/**
	 * 增加POI
	 * 
	 * @param poi
	 */
	public void addPoi(NIPoi poi) {
		addPoi(poi, true);
	}
	
	/**
	 * 增加POI
	 * 
	 * @param poi
	 *            NIPOI对象
	 * @param isRef
	 *            是否需要刷新图层
	 */
	public void addPoi(NIPoi poi, boolean isRef) {
		if (poi != null) {
			if (poi.isAutoGetLocation) {
				poi.getLocationAddress();
			}
			// Inserts before the first POI with a smaller latitude: with latitudes 40, 30, 20, a
			// new POI at 35 goes to index 1, and one at 10 finds none smaller and is appended.
			boolean bAdd = false;
			for (int i = 0; i < mPOIList.size(); i++) {
				NIPoi p = mPOIList.get(i);
				if (p.wgs84Pos.latitude < poi.wgs84Pos.latitude) {
					bAdd = true;
					mPOIList.add(i, poi);
					break;
				}
			}
			if (!bAdd) {// 添加到最后（纬度最小）
				mPOIList.add(poi);
			}
			
			poi.poiLayer = this;
			
			// mMapView is the inherited view field; the refresh is skipped while no view is set or
			// when isRef is false.
			if (mMapView != null && isRef) {
				mMapView.refresh();
			}
		}		
	}
	
	/**
	 * 动画方式增加POI
	 * 
	 * @param poi
	 */
	public void addPoiWithAnimation(NIPoi poi) {
		if (poi != null) {
			// Adds without refreshing, so the single refresh below happens after the add animation
			// has started.
			addPoi(poi, false);
			poi.startAddAnimation();
			if (mMapView != null) {
				mMapView.refresh();
			}
		}
	}

	/**
	 * 删除POI
	 * 
	 * @param poi
	 */
	public void removePoi(NIPoi poi) {
		if (poi != null) {
			// Drops only the list entry; the POI's clear is not called and the view is not
			// refreshed.
			mPOIList.remove(poi);
		}
	}

	/**
	 * 删除POI
	 * 
	 * @param poiId
	 */
	public void removePoiWithId(String poiId) {
		// Same empty-id guard as getPoiWithId; removes only the first POI with a matching id.
		if (poiId != null && !"".endsWith(poiId)) {
			for (int i = 0; i < mPOIList.size(); i++) {
				NIPoi p = mPOIList.get(i);
				if (p != null && p.id != null) {
					if (p.id.equals(poiId)) {
						mPOIList.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 清空POI
	 */
	public void clearPoi() {
		
		// Lets each POI release its own content before the list is emptied.
		Iterator it = mPOIList.iterator();
		while (it.hasNext()) {
			NIPoi poi = (NIPoi) it.next();
			poi.clear();
		}
		
		mPOIList.clear();
	
	}

	@Override
	public void clear() {
		// Override of the layer's clear, with the same steps as clearPoi.
		Iterator it = mPOIList.iterator();
		while (it.hasNext()) {
			NIPoi poi = (NIPoi) it.next();
			poi.clear();
		}
		
		mPOIList.clear();
	}
}
