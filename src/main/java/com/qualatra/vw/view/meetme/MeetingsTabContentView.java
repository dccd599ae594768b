/*
 * Shows a meetings tab with a map above an expandable list of meeting records, grouped into
 * sections from the data the back end sends. onTabContentCreate must run first: it looks up the
 * list, the empty view and the map and creates the adapter, which the later event handlers use
 * without null checks. Events arrive through onEventNotice, where the menu event shows or hides
 * the map and moves the list margins, and the data event rebuilds the adapter's groups and
 * reattaches the click handlers. The adapter keeps the group lists, a parallel list of group type
 * keys, and the one row position whose pending panel is shown; row listeners write that position
 * and refresh the adapter.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.common.map.Point;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.meetme.MeetDetailActivity;
import com.qualatra.vw.activity.meetme.MeetMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.meetme.DBMeetManager;
import com.qualatra.vw.bo.meetme.MeetCommonUtils;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingsTabContentView extends MeetTabContentView {
	private Context mContext;
    private ExpandableListView meetsExpandableListView;
    private TextView emptyView;
    private MeetMapContainer mapContainer;
    /**
     * Remembered so that receiveDataFromBackEnd can reapply the 49dp top margin when new data
     * arrives while the map is hidden.
     */
    private boolean isMapVisble = true;
    private MeetsAdapter adapter;
    /**
     * Event codes compared in onEventNotice; the data event expects a Bundle carrying the meeting
     * lists.
     */
    public static final int NAVI_MENU_CLICK_EVENT = 0;
    public static final int HASDATA_FROM_BACKEND_EVENT = 1;
    
    public MeetingsTabContentView(Context context, int resID) {
        super(context, resID);
        this.mContext = context;
    }

    @Override
    public void onTabContentCreate() {
        initMeetList();
        initMap();
    }

    @Override
    public void onTabChangeVisble() {
        // The map container stays null until onTabContentCreate runs initMap, so visibility
        // callbacks that arrive earlier do nothing.
        if(this.mapContainer != null) {
        	this.mapContainer.resumeMapStatus();
        	this.mapContainer.setRefreshEnable(true);
        }
    }

    @Override
    public void onTabChangeGone() {
    	// Refresh is turned off before the map state is saved, the reverse of the order used when
    	// the tab becomes visible.
    	if(this.mapContainer != null) {
        	this.mapContainer.setRefreshEnable(false);
        	this.mapContainer.saveMapStatus();
    	}
    }
    
    /**
     * Forwards a new response state for one meeting id to the adapter. Before the tab content has
     * been created there is no adapter and the call is ignored.
     */
    public void setDataActionById (String mmfID, String action) {
    	if (adapter != null) {
    		adapter.setActionById(mmfID, action);
    	}
    }     
    
    @Override
	public void onEventNotice(int event, Bundle bundle) {
    	if(event == MeetingsTabContentView.NAVI_MENU_CLICK_EVENT) {
    		onNaviMenuClick();
    	} else 
    	
    	if(MeetingsTabContentView.HASDATA_FROM_BACKEND_EVENT == event) {
    		receiveDataFromBackEnd(bundle);
    	}
	}
    
    /**
     * Toggles the map. When the map is hidden, only the view that is showing (the list when there
     * are groups, otherwise the empty view) gets a 49dp top margin, converted to pixels by dip2px.
     * When the map is shown, both margins go back to 0.
     */
    private void onNaviMenuClick() {
    	LinearLayout.LayoutParams ll ;
		if (this.mapContainer.getVisibility() == View.VISIBLE) {
			this.mapContainer.setVisibility(View.GONE);
			isMapVisble = false;
			if (adapter.meetGroup != null && !adapter.meetGroup.isEmpty()) {
				ll = (LinearLayout.LayoutParams) this.meetsExpandableListView.getLayoutParams();
        	} else {
        		ll = (LinearLayout.LayoutParams) this.emptyView.getLayoutParams();
        	}
			ll.topMargin = CommonUtils.dip2px(mContext, 49.0F);
		} else {
			this.mapContainer.setVisibility(View.VISIBLE);
			isMapVisble = true;
			((LinearLayout.LayoutParams) this.meetsExpandableListView.getLayoutParams()).topMargin = 0;
			((LinearLayout.LayoutParams) this.emptyView.getLayoutParams()).topMargin = 0;
		}		
    }
    
    /**
     * Rebuilds the adapter's groups in a fixed order: unanswered incoming, then requests, then
     * answered incoming. For example, three incoming meetings with states "0", "1", "0" and two
     * requests give groups of 2, 2 and 1 rows with types INCOMING_MEET, REQUEST_MEET,
     * INCOMING_MEET. A missing or empty list adds no group. meetType stays aligned with meetGroup
     * index by index, because getGroupView reads the type by group position.
     */
    private void receiveDataFromBackEnd(Bundle bundle) {
    	List<NIMMFInfo> requestResult = null;
    	List<NIMMFInfo> incommingResult = null;
    	int size = 0;
    	if (bundle.containsKey("REQUEST_MEET")) {
    		requestResult = bundle.getParcelableArrayList("REQUEST_MEET");
    		size++;
    	}
    	if (bundle.containsKey("INCOMING_MEET")) {
    		incommingResult = bundle.getParcelableArrayList("INCOMING_MEET");
    		size++;
    	}
    	// size counts only the keys present in the bundle, and it is used only as the initial
    	// capacity, not as the number of groups.
    	adapter.meetGroup = new ArrayList<List<NIMMFInfo>>(size);    	
    	adapter.meetType = new ArrayList<String>();
    	
    	List<NIMMFInfo> unhandledGroup = new ArrayList<NIMMFInfo>();
    	List<NIMMFInfo> handledGroup = new ArrayList<NIMMFInfo>();
    	
    	if (incommingResult != null) {
    		for (NIMMFInfo mmfInfo : incommingResult) {
    			// State "0" puts a meeting in the first group, and any other state, null included,
    			// puts it in the later incoming group.
    			if ("0".equals(mmfInfo.getResponseState())) {
    				unhandledGroup.add(mmfInfo);
    			} else {
    				handledGroup.add(mmfInfo);
    			}
    		}
    	}
    	
    	if (!unhandledGroup.isEmpty()) {
	    	adapter.meetGroup.add(unhandledGroup);    	
	    	adapter.meetType.add("INCOMING_MEET");
    	}
    	if (requestResult != null && !requestResult.isEmpty()) {
	    	adapter.meetGroup.add(requestResult);
	    	adapter.meetType.add("REQUEST_MEET");
    	}
    	if (!handledGroup.isEmpty()) {
	    	adapter.meetGroup.add(handledGroup);
	    	adapter.meetType.add("INCOMING_MEET");
    	}
    	
    	// Clears the pending-panel position, since the old indices do not match the new groups.
    	adapter.vGroupPosition = -1;
    	adapter.vChildPosition = -1;
		adapter.notifyDataSetChanged();    
		// Re-applies the hidden-map margin to the list and the empty view, since either may be
		// shown for the new data.
		if (!isMapVisble) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) this.meetsExpandableListView.getLayoutParams();
			ll.topMargin = CommonUtils.dip2px(mContext, 49.0F);
			((LinearLayout.LayoutParams) this.emptyView.getLayoutParams()).topMargin = CommonUtils.dip2px(mContext, 49.0F);
		}
		// Expands every group. The group click listener returns true, which consumes the click, so
		// the groups can never be collapsed.
		for (int i = 0; i< adapter.getGroupCount(); i++) {
			meetsExpandableListView.expandGroup(i);
		}
		meetsExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
		});
		
		meetsExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
				// When the database reports the meeting as unread for the current user, the row's
				// text is made bold. The detail screen is then opened for a result with request
				// code 10, and the meeting id is recorded on the main activity. mContext must be a
				// MeetMainActivity, or the cast throws.
				NIMMFInfo meetInfo =
					adapter.meetGroup.get(groupPosition).get(childPosition);
				DBMeetManager dbManager = DBMeetManager.getInstance();
				boolean isRead = dbManager.isRead(AppUserManager.getInstance().getVWId(),
					meetInfo.getMmfId());
				if (!isRead && v instanceof ViewGroup) {
                    MeetCommonUtils.setBoldText(true, (ViewGroup) v);
				}
				Intent parentIntent = new Intent((MeetMainActivity) mContext, MeetDetailActivity.class);
                parentIntent.putExtra("MEETINFO", meetInfo);
                ((MeetMainActivity)mContext).setDetailMMFId(meetInfo.getMmfId());
                parentIntent.putExtra("SOURCE_ACTIVITY", "Meetings");
                ((MeetMainActivity)mContext).startActivityForResult(parentIntent, 10);
				return true;
			}
		});		
	}
    
    /**
     * Shows the map at the height from NavigateStaticData, centres it on the point from
     * NavigateCdpLppHolder, and turns refresh on.
     */
    private void initMap() {
        mapContainer =
			(MeetMapContainer) findViewById(R.id.meet_main_meetings_tab_map_relativelayout);
		mapContainer
			.showMap(-1, NavigateStaticData.mapHeightPx);
		Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
		mapContainer.setCdpPointWithCenterPoint(CDPPoint.getLng(), CDPPoint.getLat());
		mapContainer.setRefreshEnable(true);
    }
    
    /**
     * Removes the group arrow and attaches the android.R.id.empty view, which the list shows while
     * the adapter reports zero groups.
     */
    private void initMeetList() {
    	meetsExpandableListView =
			(ExpandableListView) findViewById(R.id.meet_main_meetings_listdata_listview);    	
    	meetsExpandableListView.setGroupIndicator(null);
		emptyView = (TextView) findViewById(android.R.id.empty);
		meetsExpandableListView.setEmptyView(emptyView);		
		adapter = new MeetsAdapter();
		meetsExpandableListView.setAdapter(adapter);
    }
    
    /**
     * meetGroup and meetType are parallel lists that stay null until the first data event;
     * getGroupCount returns 0 while meetGroup is null. A vGroupPosition and vChildPosition of -1
     * means that no row shows its pending panel.
     */
    private class MeetsAdapter extends BaseExpandableListAdapter {
		List<String> meetType = null;
		List<List<NIMMFInfo>> meetGroup = null;
		int vGroupPosition = -1;
		int vChildPosition = -1;
		
		/**
		 * Removes the meetings whose id matches, ignoring case, and drops any group left empty
		 * together with its type entry, so the two lists stay aligned. A blank id is ignored.
		 */
		public void removeDataById (String mmfId) {
			if (CommonUtils.isEmpty(mmfId)) {
				return;
			}
			for (int i = 0; i < meetGroup.size(); i++) {
	    		for (int j = 0; j < meetGroup.get(i).size(); j++) {
	    			if (mmfId.equalsIgnoreCase(meetGroup.get(i).get(j).getMmfId())) {
	    				meetGroup.get(i).remove(j);
	    				notifyDataSetChanged();
	    			}
	    		}
				if (adapter.meetGroup.get(i).isEmpty()) {
					adapter.meetGroup.remove(i);
					adapter.meetType.remove(i);
				}
        }
    	}
		
		
		/**
		 * Sets the response state on each meeting whose id matches, ignoring case, and refreshes.
		 * The group title is worked out again in getGroupView, so answering the last "0" row of an
		 * incoming group switches its title.
		 */
		public void setActionById (String mmfId, String action) {
			if (CommonUtils.isEmpty(mmfId) || meetGroup == null) {
				return;
			}
			for (int i = 0; i < meetGroup.size(); i++) {
	    		for (int j = 0; j < meetGroup.get(i).size(); j++) {
	    			if (mmfId.equalsIgnoreCase(meetGroup.get(i).get(j).getMmfId())) {
	    				meetGroup.get(i).get(j).setResponseState(action);
	    				notifyDataSetChanged();
	    			}
	    		}
		}			
    }
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return meetGroup.get(groupPosition).get(childPosition);
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
    		// Reuses the recycled row when one is given; the root of the inflated layout must be a
    		// MeetListItemView.
    		MeetListItemView itemView = null;
        	if (convertView == null) {
        		itemView = (MeetListItemView) mInflater.inflate(R.layout.meet_main_meets_listview_item_layout, null);
        	} else {
        		itemView = (MeetListItemView) convertView;
        	}
			NIMMFInfo meetInfo =
				meetGroup.get(groupPosition).get(childPosition);
			// Only the row at the stored position is bound with its pending panel visible.
			boolean isVisble = false;
			if (vGroupPosition == groupPosition && vChildPosition == childPosition) {
				isVisble = true;
			}
			itemView.setUp("meetings", meetInfo, meetType.get(groupPosition),
				isVisble);
			itemView.setOnSendToCarClickListener(((MeetMainActivity) mContext).onSendToCarClickListener);
			// The delete listener records the row's id when the row is bound, through
			// setCurrentPosition, because positions shift once items are removed. On success it
			// removes that id, clears the pending position and refreshes the list.
			itemView.setOnDeleteMeetClickListener(
				((MeetMainActivity) mContext).new OnDeleteMeetClickListener() {
					private String deleteMMFId = "";
					
					@Override
					public boolean deleteSuccess(String mmfId) {
						adapter.removeDataById(deleteMMFId);
						vGroupPosition = -1;
						vChildPosition = -1;
						deleteMMFId = "";
						adapter.notifyDataSetChanged();
						return false;
					}
					
					@Override
					public boolean deleteFailed(String mmfId) {
						return false;
					}
					
					public MeetListItemView.OnDeleteMeetClickListener
						setCurrentPosition(int groupPosition, int childPosition) {
						this.deleteMMFId = adapter.meetGroup.get(groupPosition).get(childPosition).getMmfId();
						return this;
					}
				}.setCurrentPosition(groupPosition, childPosition));
			// The tag of the clicked view is treated as the panel view. If that panel is showing,
			// the stored position is cleared; otherwise this row's position, captured at bind
			// time, is stored. The refresh then rebinds the rows so that at most one panel is
			// open.
			itemView.setOnPendingClickListener(new MeetListItemView.OnPendingClickListener() {
				private int groupPosition = -1;
				private int childPosition = -1;
	
				@Override
				public void onClick(View v) {
					if (v.getTag() != null && ((View) v.getTag()).getVisibility() == View.VISIBLE) {
						vGroupPosition = -1;
						vChildPosition = -1;
					} else {
						vGroupPosition = groupPosition;
						vChildPosition = childPosition;
					}
					adapter.notifyDataSetChanged();
				}
				
				public MeetListItemView.OnPendingClickListener setCurrentPosition
					(int groupPosition, int childPosition) {
					this.groupPosition = groupPosition;
					this.childPosition = childPosition;
					return this;
				}
			}.setCurrentPosition(groupPosition, childPosition));
			return itemView;
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 0 for a null group entry instead of throwing.
			return ((meetGroup.get(groupPosition) == null) ? 0 : meetGroup.get(groupPosition).size());
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return meetGroup.get(groupPosition);
		}
		
		@Override
		public int getGroupCount() {
			return (meetGroup == null) ? 0 : meetGroup.size();
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
			View view = null;
			TextView groupTitle;
			if (convertView == null) {
				// The title depends on the group type: a fixed text for requests, and for incoming
				// groups one of two texts depending on whether any row is unanswered.
				view = mInflater.inflate(R.layout.meet_main_meets_listview_group_layout, null);
			} else {
				view = convertView;
			}
			groupTitle =	(TextView) view.findViewById(R.id.meet_main_meets_group_title_textview);
			if ("REQUEST_MEET".equals(meetType.get(groupPosition))) {
				groupTitle.setText(CommonUtils.getTextString (mContext, R.string.txt_cnt_meetme_5));
			} else if ("INCOMING_MEET".equals(meetType.get(groupPosition))) {
				// The group keeps the unanswered title while any child still has state "0".
				boolean hasUnanswered = false;
				for (NIMMFInfo info : meetGroup.get(groupPosition)) {
					if ("0".equals(info.getResponseState())) {
						hasUnanswered = true;
						break;
					}
				}
				if (hasUnanswered) {
					groupTitle.setText(CommonUtils.getTextString (mContext, R.string.txt_cnt_meetme_6));
				} else {
					groupTitle.setText(CommonUtils.getTextString (mContext, R.string.txt_cnt_meetme_10));
				}
			}
			return view;
		}
		
		@Override
		public boolean hasStableIds() {
			// Ids are plain positions that change when data is rebuilt or removed, so they are not
			// reported as stable.
			return false;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
    }
}
