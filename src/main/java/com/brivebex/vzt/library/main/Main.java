/*
 * Event payload classes and two enums for what the map screen shows. Most classes hold no
 * behaviour and only carry public fields or constructor-set values. Classes with no fields act as
 * signals by their type alone; BaseManager posts ClickMarkerForCDP on the EventBus this way.
 * InteractionMode sorts its constants into route, search and time-manager groups, and
 * supportsTransitionToInitial is true for any mode in one of those groups.
 */
package com.brivebex.vzt.library.main;

import androidx.fragment.app.Fragment;

import com.amap.api.services.core.LatLonPoint;
import com.brivebex.vzt.library.base.AppointmentGeoModel;

import java.util.List;

public class Main {

	/**
	 * Posted by BaseManager.onMarkerClick after a tap on the "my_location" marker has updated the
	 * current point and title; it carries no data.
	 */
	public static class ClickMarkerForCDP {
	}

	public static class OpenScanCharging {
	}

	/**
	 *
	 *修改真正路线规划
	 */
	public static class ChangeCalendarRouteEvent {
		/**
		 * No constructor, so senders assign start, end and currentArea directly; any field left
		 * unset stays null.
		 */
		public LatLonPoint start;
		public LatLonPoint end;
		public String currentArea;
	}
	public static class GoStopRouteEvent {}
	public static class InitMainActivityEvent {}
	public static class ShowScheduleEvent {
		public Fragment fragment;
		public List<AppointmentGeoModel> appointmentGeoModelList;
		public ShowScheduleEvent(Fragment fragment,List<AppointmentGeoModel> appointmentGeoModelList){
			this.fragment = fragment;
			this.appointmentGeoModelList = appointmentGeoModelList;
		}
	}
	public static class RemoveFragment {
		public Fragment fragment;
		public RemoveFragment(Fragment fragment){
			this.fragment = fragment;
		}


	}
	public static class ShowEmptyRouteEvent {

	}

	public static class ShowRouteEvent {
		public LatLonPoint end;
		public AppointmentGeoModel appointment;
		/**
		 * calendarStr and name start as "" so readers get an empty string rather than null when a
		 * sender skips them; end, appointment and appointmentList stay null and
		 * searchViewListButton stays false.
		 */
		public String calendarStr = "";
		public String name = "";
		public List<AppointmentGeoModel> appointmentList;
		public boolean searchViewListButton;
	}

	/**
	 * 更新搜索输入框选中遮罩
	 * Update the search input box to select the mask
	 */
	public static class UpdateSearchViewInputEvent {
		/**
		 * Stays null when the no-argument constructor is used and nothing calls setSelectName.
		 */
		private String selectName = null;

		public UpdateSearchViewInputEvent() {

		}

		public UpdateSearchViewInputEvent(String selectName) {
			this.selectName = selectName;
		}

		public String getSelectName() {
			return selectName;
		}

		public void setSelectName(String selectName) {
			this.selectName = selectName;
		}
	}


	public static class DealresUIUpdateEvent {
	}
	public static class registerPushuEvent {
	}
	public static class deleteAddCarEvent {
	}

	public static class savePNSEvent{
		/**
		 * Package-private and set only by the constructor; there is no setter, so the message is
		 * fixed once the event exists.
		 */
		String msg;

		public savePNSEvent(String msg) {
			this.msg = msg;
		}

		public String getMsg() {
			return msg;
		}
	}

	public static class showDemoEvent{
		/**
		 * Stored as given with no range check; getPosition returns it unchanged.
		 */
		int position;

		public showDemoEvent(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public static class startDemoEvent{
		/**
		 * Same shape as showDemoEvent: the position is stored unchecked and only read back.
		 */
		int position;

		public startDemoEvent(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public static class ResetLoginEvent {
	}

	public static class PopUserGarageToLoginEvent {
	}

	public static class VehicleSwitchEvent {
	}

	public static class PopFragmentAndEnrollmentVinVerificationEvent {
	}

	public static class PopFragmentAndUserGarageEvent {
	}

	public static class CloseDrawerEvent {
	}	

	public static class EnableSplitView {
		/**
		 * Fixed at construction and only readable, so each enable or disable needs a new event.
		 */
		private boolean enabled;
		public EnableSplitView(boolean enabled) {
			this.enabled = enabled;
		}
		public boolean isEnabled() {
			return enabled;
		}

	}	

	public static class EnableNavigationDrawerMenu {
		private boolean enabled;
		public EnableNavigationDrawerMenu(boolean enabled) {
			this.enabled = enabled;
		}
		public boolean isEnabled() {
			return enabled;
		}

	}	

	public static class ShowSearchButEvent {
	}

	public static class CloseDealresStateEvent {
	}

	public static class CloseDealresEvent {
	}

	public static class ShowDealresEvent {
	}

	public static class ShowSplitViewEvent {
	}

	public static class ShowMainMenuEvent {
	}

	public static class UpdateVehicleListUIEvent {
	}

	public static class UpdateVehicleListEvent{
	}

		
	public static class UpdateToolbarEvent{	
	}
	
	public static class MenuItemClickEvent{
	}

	public static class PopFragmentEvent {
	}
	
	/**
	 * fragment, tag and showAsOverlay are fixed by the constructor, while clearBackstack and
	 * isHome start false and can change later through their setters; isHome is also public, so it
	 * can be written directly.
	 */
	public static class ShowFragmentEvent {
		private boolean clearBackstack;
		public boolean isHome;
		
		private final Fragment fragment;

		private final String tag;

		private boolean showAsOverlay;

		public boolean isHome() {
			return isHome;
		}
		public void setHome(boolean isHome) {
			this.isHome = isHome;
		}
		public ShowFragmentEvent(Fragment fragment, String tag){
			// Delegates with showAsOverlay set to false.
			this(fragment, tag, false);
		}

		public ShowFragmentEvent(Fragment fragment, String tag, boolean showAsOverlay){
			super();
			this.fragment = fragment;
			this.tag = tag;
			this.showAsOverlay = showAsOverlay;
		}

		public Fragment getFragment(){
			return fragment;
		}

		public String getTag(){
			return tag;
		}

		public boolean showAsOverlay(){
			return showAsOverlay;
		}
		public boolean isClearBackstack() {
			return clearBackstack;
		}
		public void setClearBackstack(boolean clearBackstack) {
			this.clearBackstack = clearBackstack;
		}
	}

	public static class SpecialContentEvent {
		private SpecialContent specialContent;
		/**
		 * Null when the one-argument constructor is used, so readers of getInteractionMode must
		 * allow for null.
		 */
		private InteractionMode interactionMode;

		public SpecialContentEvent (SpecialContent specialContent){
			this.specialContent = specialContent;
		}

		public SpecialContentEvent (SpecialContent specialContent, InteractionMode interactionMode){
			this.specialContent = specialContent;
			this.interactionMode = interactionMode;
		}

		public SpecialContent getSpecialContent (){
			return this.specialContent;
		}

		public InteractionMode getInteractionMode () {
			return this.interactionMode;
		}
	}
	
	public static class CloseSplitViewEvent{		
	}

	public static class ChangeInteractionModeEvent {
		private InteractionMode context;
		/**
		 * Null unless the two-argument constructor was used; getNewContext returns the context
		 * field.
		 */
		private InteractionMode otherContext;
		
		public ChangeInteractionModeEvent(InteractionMode context) {
			this.context = context;
		}

		public ChangeInteractionModeEvent(InteractionMode context, InteractionMode otherContext) {
			this.context = context;
			this.otherContext = otherContext;
		}
		
		public InteractionMode getNewContext() {
			return context;
		}	
		
		public InteractionMode getOtherContext() {
			return otherContext;
		}
		
	}

	public enum SpecialContent {

		CURRENT_DEVICE_POSITION,
		LAST_PARKING_POSITION,
		DEALRES_NO_LAST_PARKING_POSITION,
		DEALRES_EMPTY,
		EMPTY,
		NO_POSITION
	}

	public enum InteractionMode {
		INITIAL, DEALRES_INITIAL, DEALRES_NO_LPP,
		APPOINTMENT_LIST, APPOINTMENT_DETAIL,ROUTE_TO_CONTEXT_MODEL,ROUTE_TO_LAST_PARKING_POSITION,ROUTE_TO_FAVORITE,
		SEARCH_LOADING, SEARCH_LOADING_ERROR, SEARCH_NO_RESULT, SEARCH_SINGLE_RESULT, SEARCH_MULTI_RESULT,DEALRES_OPINTION,FAVORITE_HOME_OPINTION,FAVORITE_WORK_OPINTION;

		/**
		 *
		 * @return 返回true 代表能回到起始页
		 */
		public boolean supportsTransitionToInitial() {
			// True for any mode that isRouteMode, isSearchMode or isTimeManagerMode accepts. For
			// example APPOINTMENT_LIST returns true through isTimeManagerMode. INITIAL, the
			// DEALRES_ modes and the OPINTION modes return false.
			return isRouteMode() || isSearchMode() || isTimeManagerMode();
		}
		public boolean isRouteMode() {
			// APPOINTMENT_DETAIL counts as a route mode together with the three ROUTE_TO_
			// constants.
			return (this == APPOINTMENT_DETAIL ||this==ROUTE_TO_CONTEXT_MODEL||this==ROUTE_TO_LAST_PARKING_POSITION||this==ROUTE_TO_FAVORITE);
		}
		public boolean isTimeManagerMode() {
			return this == APPOINTMENT_LIST;
		}
		public boolean isSearchMode() {
			// Covers all five SEARCH_ constants, including loading and error, so a search that is
			// still in flight already counts as search mode.
			return this == SEARCH_SINGLE_RESULT || this == SEARCH_MULTI_RESULT
					|| this == SEARCH_NO_RESULT || this == SEARCH_LOADING
					|| this == SEARCH_LOADING_ERROR;
		}
		public boolean isInitial(){
			return this == INITIAL;
		}
	}
}
