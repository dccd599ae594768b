/*
 * Fetches the signed-in user's agenda from a network service and sorts dated entries into a today
 * group and a tomorrow group. It shows those groups in an expandable list inflated from a layout.
 * Tapping a row opens an event or meeting detail screen, and the row's right-hand area sends the
 * entry's location to the car. init must run first: it stores the context, and every callback,
 * screen launch and notification acts only when that context is a MainMenuActivity. Send-to-car
 * progress and results appear as messages only once a notification manager has been supplied
 * through its setter.
 */
package com.qualatra.vw.bo.agenda;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.events.EventsDetailActivity;
import com.qualatra.vw.activity.events.EventsOtherDetailActivity;
import com.qualatra.vw.activity.meetme.MeetDetailActivity;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.common.NINaviCommonService;
import com.qualatra.vw.business.common.agendalist.bean.NIAgendaInfo;
import com.qualatra.vw.business.common.agendalist.bean.NIEventAgenda;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListRequest;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListRequestData;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListResponse;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListResponseData;
import com.qualatra.vw.business.common.agendalist.bean.NIMmfAgenda;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton; the list adapter and the network listeners are inner classes that read
 * and write its fields directly.
 */
public class AgendaManager
{
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static AgendaManager agendaManager = null;
	
	/**
	 * Set by init or setContext; most methods cast it to MainMenuActivity and do nothing when it
	 * is another kind of context.
	 */
	private Context context = null;
	
	/**
	 * Root view built by initView; the host obtains it through getAgendaLayout and attaches it
	 * itself.
	 */
	private LinearLayout agendaLayout = null;
	
	private AgendaAdapter poiAdapter = null;
	
	/**
	 * groupList holds the header texts and itemList the rows, index-aligned: itemList.get(i) holds
	 * the rows shown under groupList.get(i).
	 */
	private ArrayList<String> groupList = null;
	private ArrayList<List<NIAgendaInfo>> itemList = null;
	
	/**
	 * Raw entries from the last successful response, including ones that fall outside today and
	 * tomorrow.
	 */
	private List<NIAgendaInfo> agendaList = null;
	
	/**
	 * Number of entries that landed in the today or tomorrow group; undated entries and entries on
	 * other days are not counted.
	 */
	private int agendaSize = 0;
	
	/**
	 * Set by getAllAgendaDataList to the position of the tomorrow marker in the flattened list it
	 * returns.
	 */
	public int tomorrowIndex = 0;
	
	/**
	 * Stays null until setNotificationManager is called; while null, SendtocarListener posts
	 * nothing.
	 */
	private NINotificationManager notificationManager = null;
	
	private AgendaManager()
	{
		
	}

	/**
	 * 单例方法
	 */
	public static AgendaManager getInstance()
	{
		// The unlocked check skips synchronisation once the instance exists; the second check
		// inside the lock stops two threads that both saw null from creating two instances.
		if (agendaManager == null)
		{
			synchronized (AgendaManager.class)
			{
				if (agendaManager == null)
				{
					agendaManager = new AgendaManager();
				}
			}
		}
		return agendaManager;
	}
	
	/**
	 * Must run before requestAgendaList, because the response handlers need the stored context to
	 * reach the activity.
	 */
	public void init(Context context)
	{
		this.context = context;
		initView();
	}
	
	public void initView()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent so that the caller decides where the layout is attached.
		agendaLayout = (LinearLayout) inflater.inflate(R.layout.mainmenu_agenda_layout, null);
		ExpandableListView listView = (ExpandableListView)agendaLayout.findViewById(R.id.mainmenu_list_lv);
		
		// The adapter holds no data of its own; it renders whatever groupList and itemList contain
		// when the list asks for views.
		poiAdapter = new AgendaAdapter(context);
		listView.setAdapter(poiAdapter);
		// A null indicator removes the default expand/collapse arrow from the group headers.
		listView.setGroupIndicator(null); 
		
		// Expands only the groups that already exist when the view is built; on a first init
		// groupList is still null, so nothing is expanded here.
		if(groupList != null && groupList.size() > 0)
		{
			for(int i = 0; i < groupList.size(); i++)
			{
				listView.expandGroup(i); 
			}
		}
	}
	
	/**
	 * isInit is not used here; it is passed unchanged to the activity's success or failure
	 * callback, so the activity can tell a first load from a later reload.
	 */
	public void requestAgendaList(String userId, final boolean isInit)
	{
		NIGetAgendaListRequestData requestData = new NIGetAgendaListRequestData();
		NIGetAgendaListRequest request = new NIGetAgendaListRequest();
		requestData.setUserId(userId);
		request.setData(requestData);
		
		NINaviCommonService.getInstance().getAgendalist(request, new NetBaseListener(){

			@Override
			public void onCallback(NetBaseResponse response)
			{
				try
				{
					// When the response itself is null, neither the success nor the failure path
					// runs.
					if(response != null)
					{
						// Anything other than an OK result code carrying an agenda-list payload is
						// reported as a failure.
						if(!(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response != null && response.getResponse() instanceof NIGetAgendaListResponse))
						{
							requestAgendaFailed(isInit);
							return;
						}
						
						NIGetAgendaListResponse result = (NIGetAgendaListResponse)response.getResponse();
						
						if(result != null)
						{
							NIGetAgendaListResponseData  listData = result.getData();
							requestAgendaSuccessful(listData, isInit);
						}
						else
						{
							requestAgendaFailed(isInit);
						}
						
					}
				}
				catch(Exception e)
				{
					// Any exception thrown while unpacking the response or updating the list is
					// also reported to the activity as a failure.
					requestAgendaFailed(isInit);
				}				
				
			}
			
		});
	}
	
	/**
	 * The received list is stored whenever a context exists. The groups are rebuilt, and the
	 * activity notified, only when that context is a MainMenuActivity.
	 */
	private void requestAgendaSuccessful(NIGetAgendaListResponseData result, boolean isInit)
	{
		if(result != null)
		{
			if(context != null)
			{
				agendaList = result.getAgendaList();
				if(context instanceof MainMenuActivity)
				{
					// Groups are rebuilt before the activity is called back, so that getAgendaSize
					// and the adapter already reflect the new data.
					initAgendaList(agendaList);
					((MainMenuActivity)context).requestAgendaListSuccessful(agendaList, isInit);
				}				
			}
		}
		
	}
	
	private void requestAgendaFailed(boolean isInit)
	{
		if(context != null)
		{
			if(context instanceof MainMenuActivity)
			{
				((MainMenuActivity)context).requestAgendaListFailed(isInit);
			}
		}
		
	}
	
	/**
	 * Always produces the two headers, even for empty input. For null or empty input, itemList is
	 * left null and agendaSize 0. Example: three entries dated today, tomorrow and next week give
	 * one row in each group and agendaSize 2; the third entry is dropped.
	 */
	private void initAgendaList(List<NIAgendaInfo> agendaInfoList)
	{
		groupList = new ArrayList<String>();
		
		String todayStr = "";
		String tomorrowStr = "";
		
		if(context != null)
		{
			// Without a context both headers stay empty strings, but two groups are still created.
			todayStr = context.getResources().getString(R.string.txt_cnt_overall_days_315);
			tomorrowStr = context.getResources().getString(R.string.txt_cnt_overall_days_314);
		}		
		
		groupList.add(todayStr);
		groupList.add(tomorrowStr);
		
		ArrayList<NIAgendaInfo> todayItemList = new ArrayList<NIAgendaInfo>();
		ArrayList<NIAgendaInfo> tomorrowItemList = new ArrayList<NIAgendaInfo>();
		
		itemList = null;
		agendaSize = 0;
		
		if(agendaInfoList != null && agendaInfoList.size() > 0)
		{
			int listSize = agendaInfoList.size();
			
			itemList = new ArrayList<List<NIAgendaInfo>>();
			
			for(int i = 0; i < listSize; i++)
			{
				NIAgendaInfo agendaInfo = agendaInfoList.get(i); 
				
				if(agendaInfo != null)
				{
					Date agendaDate = agendaInfo.getAgendaTime();
					if(agendaDate != null)
					{
						// Entries with a null date, and entries that are neither today nor
						// tomorrow, fall through both checks and are not shown.
						if(TimeUtils.isToday(agendaDate))
						{
							todayItemList.add(agendaInfo);
						}
						else if(TimeUtils.isTomorrow(agendaDate))
						{
							tomorrowItemList.add(agendaInfo);
						}
					}					
				}
			}
			
			// Added in the same order as the headers in groupList, so that group index 0 is today
			// and index 1 is tomorrow.
			itemList.add(todayItemList);
			itemList.add(tomorrowItemList);
			
			agendaSize = todayItemList.size() + tomorrowItemList.size();
		}
		
	}
	
	// Local sample data; date type 0 is today, 1 is tomorrow
	public static ArrayList<AgendaData> getAgendaDataList()
	{
		// Fixed to true, so the four sample entries are always returned: three of date type 0
		// followed by one of type 1.
		boolean isLocal = true;
		ArrayList<AgendaData> dataList = new ArrayList<AgendaData>();
		
		if(isLocal)
		{
			AgendaData data0 = new AgendaData();
			
			AgendaData data00 = new AgendaData();
			data00.setId("AgendaData_1");
			data00.setTitle("Chen Duxiu");
			data00.setDescription("Super Diner");
			data00.setTime("5:30pm");
			data00.setPhotoResId(R.drawable.navi_popup_contactlist_head_ic_sample1);
			data00.setDateType(0);
			dataList.add(data00);
			
			AgendaData data01 = new AgendaData();
			data01.setId("AgendaData_2");
			data01.setTitle("VW Beetle-BBQ");
			data01.setDescription("Autostadt Wolfsburg");
			data01.setTime("10:15pm");
			data01.setPhotoResId(R.drawable.navi_popup_contactlist_head_ic_sample2);
			data01.setDateType(0);
			dataList.add(data01);
			
			AgendaData data02 = new AgendaData();
			data02.setId("AgendaData_3");
			data02.setTitle("Yao Wenyuan2");
			data02.setDescription("Starbucks-China Plaze st..");
			data02.setTime("10:15pm");
			data02.setPhotoResId(R.drawable.navi_popup_contactlist_head_ic_sample3);
			data02.setDateType(0);
			dataList.add(data02);
			
			AgendaData data03 = new AgendaData();
			data03.setId("AgendaData_4");
			data03.setTitle("Marla Quentin");
			data03.setDescription("Eiffeltower,");
			data03.setTime("07:00am");
			data03.setPhotoResId(R.drawable.navi_popup_contactlist_head_ic_sample4);
			data03.setDateType(1);
			dataList.add(data03);

		}
		
		return dataList;
	}
	
	/**
	 * Flattens the items into one list with markers: the today marker, the type 0 items, the
	 * tomorrow marker, then the type 1 items. Items of any other date type are dropped. With the
	 * sample data, the today marker is at index 0, the items at 1 to 3, the tomorrow marker at 4
	 * and the last item at 5, so tomorrowIndex becomes 4.
	 */
	public ArrayList<AgendaData> getAllAgendaDataList(ArrayList<AgendaData> itemDataList)
	{
		ArrayList<AgendaData> allDataList = new ArrayList<AgendaData>();
		
		AgendaData todayStr = new AgendaData();
		todayStr.setId("AgendaData_today");
		allDataList.add(todayStr);
		
		
		if(itemDataList != null && itemDataList.size() > 0)
		{
			// Starts at 1 to count the today marker, then grows by one per type 0 item. For null
			// or empty input the method returns only the today marker and leaves tomorrowIndex at
			// its previous value.
			tomorrowIndex = 1;
			for(int i = 0; i < itemDataList.size(); i++)
			{
				AgendaData data = itemDataList.get(i);
				if(data.getDateType() == 0)
				{
					tomorrowIndex += 1;
					allDataList.add(data);
				}
			}
			
			AgendaData tomorrowStr = new AgendaData();
			tomorrowStr.setId("AgendaData_tomorrow");
			allDataList.add(tomorrowStr);
			
			for(int i = 0; i < itemDataList.size(); i++)
			{
				AgendaData data = itemDataList.get(i);
				if(data.getDateType() == 1)
				{
					allDataList.add(data);
				}
			}
			
			return allDataList;
		}
		
		
		return allDataList;
	}
	
	/**
	 * getChild and getGroup return null and every id is 0, so callers of the ExpandableListView
	 * cannot look rows up through the adapter; each row instead carries its own click listeners.
	 */
	class AgendaAdapter extends BaseExpandableListAdapter
	{
		private Context context = null;
		
		public AgendaAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public Object getChild(int arg0, int arg1)
		{
			return null;
		}

		@Override
		public long getChildId(int arg0, int arg1)
		{
			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			
			// Recycled rows reuse the view lookups cached in their tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView == null)
			{
				LayoutInflater layoutInflater = LayoutInflater.from(context);
				convertView = layoutInflater.inflate(R.layout.mainmenu_bottom_item_layout, null);
				
				viewHolder = new ViewHolder();
				viewHolder.photoIv = (ImageView)convertView.findViewById(R.id.mainmenu_bottom_item_left_iv);
				viewHolder.titleTv = (TextView)convertView.findViewById(R.id.mainmenu_bottom_item_title_tv);
				viewHolder.descriptionTv = (TextView)convertView.findViewById(R.id.mainmenu_bottom_item_addr_tv);
				viewHolder.timeTv = (TextView)convertView.findViewById(R.id.mainmenu_bottom_item_time_tv);
				viewHolder.sendtocarLayout = (RelativeLayout)convertView.findViewById(R.id.mainmenu_bottom_item_rigth_relayout);
				
				convertView.setTag(viewHolder);

			}
			else
			{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// Defaults apply when the entry is null or its type is neither "1" nor "2": the
			// default head image and blank texts, which also clear any values left on a recycled
			// row.
			int photoResId = R.drawable.navi_popup_contactlist_head_ic_default;
			String title = "";
			String desc = "";
			String time = "";		
			final NIAgendaInfo agendaInfo;
			
			Bitmap eventBm = null;
			
			// getChildrenCount reports 0 while itemList is null, so the list only asks for child
			// views after initAgendaList has filled it.
			List<NIAgendaInfo> agendaInfoList = itemList.get(groupPosition);
			
			if(agendaInfoList != null && agendaInfoList.size() > 0)
			{
				agendaInfo = agendaInfoList.get(childPosition);
				if(agendaInfo != null)
				{
					String agendaType = agendaInfo.getAgendaType();
					boolean is24H = TimeUtils.is24Hour();
					// The time text follows the device's 12- or 24-hour setting.
					time = TimeUtils.formatPoiTime(agendaInfo.getAgendaTime(), is24H);
									
					// Type "1" entries are treated as event agendas: title and description come
					// from the event, and the image is decoded from its base64 text when that text
					// is present.
					if("1".equals(agendaType))
					{
						NIEventAgenda eventAgendaInfo = (NIEventAgenda) agendaInfo;
						
						NINaviEvent eventInfo = eventAgendaInfo.getEvent();
						if(eventInfo != null)
						{
							title = eventAgendaInfo.getEvent().getName();
							desc = eventAgendaInfo.getEvent().getDescription();
							
							String base64Img = eventAgendaInfo.getEvent().getEventImg();
							
							if(!TextUtils.isEmpty(base64Img))
							{
								eventBm = CommonUtils.base64ToBitmap(base64Img);
							}						
						}	
					}				
					else if("2".equals(agendaType))
					{
						NIMmfAgenda mmfAgendaInfo = (NIMmfAgenda) agendaInfo;
						
						String friendId = mmfAgendaInfo.getRequestUserId();
						// The name falls back in order: the friend list's name for the requester,
						// then the requester name stored on the entry, then the default
						// friend-name string.
						String friendName = FriendsManager.getInstance().getFriendName(friendId);
						
						if(TextUtils.isEmpty(friendName))
						{
							friendName = mmfAgendaInfo.getRequestUserName();
						}
						
						if(TextUtils.isEmpty(friendName))
						{
							friendName = context.getResources().getString(R.string.app_friend_default_name);
						}
						
						title = friendName;
						
						if(mmfAgendaInfo.getPoi() != null)
						{
							desc = mmfAgendaInfo.getPoi().getDescription();
						}
					}				
					
				}
				
				// Listeners are set again on every bind because recycled rows still carry the
				// listeners of the entry they showed before; each listener captures this row's
				// entry.
				convertView.setOnClickListener(new View.OnClickListener()
				{					
					@Override
					public void onClick(View v)
					{
						goDetail(agendaInfo);
					}
				});
				
				viewHolder.sendtocarLayout.setOnClickListener(new View.OnClickListener()
				{					
					@Override
					public void onClick(View v)
					{
						sendtocar(agendaInfo);
					}
				});
				
			}
			
			// The default image is set explicitly whenever no bitmap was decoded, so that a
			// recycled row does not keep another entry's photo.
			if(eventBm != null)
			{
				viewHolder.photoIv.setImageBitmap(eventBm);
			}
			else
			{
				viewHolder.photoIv.setImageResource(photoResId);
			}
			
			viewHolder.titleTv.setText(title);
			viewHolder.descriptionTv.setText(desc);
			viewHolder.timeTv.setText(time);
			
			return convertView;		
			
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			
			// Returns 0 before any data has loaded, and for a group whose list is null.
			if(itemList != null && itemList.size() > 0)
			{
				if(itemList.get(groupPosition) != null)
				{
					return itemList.get(groupPosition).size();
				}
			}
			
			return 0;
		}

		@Override
		public Object getGroup(int arg0)
		{
			return null;
		}

		@Override
		public int getGroupCount()
		{
			if(groupList != null)
			{
				return groupList.size();
			}
			else
			{
				return 0;
			}
		}

		@Override
		public long getGroupId(int arg0)
		{
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			GroupViewHolder holder = null;
			
			if(convertView == null)
			{
				LayoutInflater layoutInflater = LayoutInflater.from(context);
				convertView = layoutInflater.inflate(R.layout.mainmenu_dialog_list_title_layout, null);
				convertView.setOnClickListener(null);
				holder = new GroupViewHolder();

				holder.textView = (TextView) convertView.findViewById(R.id.custom_list_title);
				convertView.setTag(holder);
			}
			else
			{
				holder = (GroupViewHolder) convertView.getTag();
			}

			// Header text is read by position from groupList, the same list that getGroupCount
			// counts.
			holder.textView.setText(groupList.get(groupPosition));
			
			return convertView;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1)
		{
			// Children are not selectable through the list; taps reach the entry only through the
			// row's own click listener.
			return false;
		}
		
		class ViewHolder
		{
			public ImageView photoIv = null;
			public TextView titleTv = null;
			public TextView descriptionTv = null;
			public TextView timeTv = null;
			public RelativeLayout sendtocarLayout = null;
		}
		
		class GroupViewHolder
		{
			public TextView textView = null;
		}
		
	}
	
	
	/**
	 * Chooses the detail screen from the agenda type and, for events, the event type. Event type
	 * "1" opens EventsDetailActivity and "2" opens EventsOtherDetailActivity, while meeting
	 * entries of agenda type "2" open MeetDetailActivity. Each screen is started with request code
	 * 0, and only when the context is a MainMenuActivity; any other combination of types does
	 * nothing.
	 */
	public void goDetail(NIAgendaInfo agendaInfo )
	{
		
		if(agendaInfo != null)
		{
			String agendaType = agendaInfo.getAgendaType();
			
			if("1".equals(agendaType))
			{
				NIEventAgenda eventAgendaInfo = (NIEventAgenda) agendaInfo;
				
				NINaviEvent eventInfo = eventAgendaInfo.getEvent();
				if(eventInfo != null)
				{
					String eventType = eventInfo.getEventType();
					if("1".equals(eventType))
					{
						Intent intent = new Intent();
						intent.putExtra("NINaviEvent", eventInfo);
						intent.putExtra("EventType", "Com_Agenda");
										
						intent.setClass(context, EventsDetailActivity.class);
						if(context != null)
						{
							if(context instanceof MainMenuActivity)
							{
							    ((MainMenuActivity) context).startActivityForResult(intent,0);
							}
						}
					}
					else if("2".equals(eventType))
					{
						Intent intent = new Intent();
						intent.putExtra("NIEventInfo", eventInfo);
						intent.putExtra("EventType", "Pri_Agenda");
						
						// Cast to ArrayList because putParcelableArrayListExtra accepts only that
						// type; the extra is added only when there is at least one joined user.
						ArrayList<NIJoinUser> joinList = (ArrayList<NIJoinUser>) eventAgendaInfo.getJoinUsers();						
						if(joinList != null && joinList.size() > 0)
						{
							intent.putParcelableArrayListExtra("JoinUsers", joinList);
						}					
									
						intent.setClass(context, EventsOtherDetailActivity.class);
						if(context != null)
						{
							if(context instanceof MainMenuActivity)
							{
							    ((MainMenuActivity) context).startActivityForResult(intent,0);
							}
						}
					}
										
				}
			}				
			else if("2".equals(agendaType))
			{	
				
				NIMmfAgenda mmfAgendaInfo = (NIMmfAgenda) agendaInfo;
				
				if(mmfAgendaInfo != null)
				{
					NINaviPoi poi = mmfAgendaInfo.getPoi();
					
					Intent intent = new Intent();	
					
					// The meeting fields are copied one by one into an NIMMFInfo, which is the
					// object the intent carries under the key MEETINFO.
					NIMMFInfo meetInfo = new NIMMFInfo();		
					meetInfo.setMmfId(mmfAgendaInfo.getId());
					meetInfo.setCreateTime(mmfAgendaInfo.getCreateTime());
					meetInfo.setLifeTime(mmfAgendaInfo.getLifeTime());
					meetInfo.setPoi(poi);
					meetInfo.setReceiveUserId(mmfAgendaInfo.getReceiveUserId());
					meetInfo.setReceiveUserName(mmfAgendaInfo.getReceiveUserName());
					meetInfo.setRequestDesc(mmfAgendaInfo.getRequestDesc());
					meetInfo.setRequestUserId(mmfAgendaInfo.getRequestUserId());
					meetInfo.setRequestUserName(mmfAgendaInfo.getRequestUserName());
					meetInfo.setResponseDesc(mmfAgendaInfo.getResponseDesc());
					meetInfo.setResponseState(mmfAgendaInfo.getResponseState());
					meetInfo.setType(mmfAgendaInfo.getType());
					intent.putExtra("MEETINFO", meetInfo);
					
					// Tells the detail screen which activity started it.
					intent.putExtra("SOURCE_ACTIVITY", "com.qualatra.vw.MainMenuActivity");
									
					intent.setClass(context, MeetDetailActivity.class);
					if(context != null)
					{
						if(context instanceof MainMenuActivity)
						{
							((MainMenuActivity) context).startActivityForResult(intent,0);
						}
					}
				}
								
			}
		}
		
	}
	
	/**
	 * Builds one NIPOI from the entry's POI. Entries whose POI is missing, or whose type is
	 * neither "1" nor "2", are still sent, with empty text fields and the category "NoCategory".
	 * Coordinates are converted with String.valueOf, so a longitude of 13.4 is sent as the text
	 * "13.4".
	 */
	public void sendtocar(NIAgendaInfo agendaInfo)
	{
		if(agendaInfo != null)
		{
			String phone = "";
			String city = "";
			String street = "";
			String zipcode = "";	
			String name = "";		
			String latitude = "";
			String longitude = "";
			String category = "NoCategory";
			String externalPoiId = "";
			
			String agendaType = agendaInfo.getAgendaType();
			
			if("1".equals(agendaType))
			{
				NIEventAgenda eventAgendaInfo = (NIEventAgenda) agendaInfo;
				
				NINaviEvent eventInfo = eventAgendaInfo.getEvent();
				if(eventInfo != null)
				{
					NINaviPoi poi = eventInfo.getPoi();
					if(poi != null)
					{
						phone = poi.getConatctsNumber();
						poi.getProvinceName();
						street = poi.getAddress();
						city = poi.getCityName();
						zipcode = poi.getPostCode();
						name = poi.getPoiName();	
						longitude = String.valueOf(poi.getLon());
						latitude = String.valueOf(poi.getLat());
						poi.getAddress();
						category = poi.getCategory();
						externalPoiId = poi.getPoiPubId();
					}				
				}				
			}
			else if("2".equals(agendaType))
			{
				NIMmfAgenda mmfAgendaInfo = (NIMmfAgenda) agendaInfo;
				
				NINaviPoi poi = mmfAgendaInfo.getPoi();
				if(poi != null)
				{
					phone = poi.getConatctsNumber();
					poi.getProvinceName();
					street = poi.getAddress();
					city = poi.getCityName();
					zipcode = poi.getPostCode();
					name = poi.getPoiName();		
					externalPoiId = poi.getPoiPubId();
					longitude = String.valueOf(poi.getLon());
					latitude = String.valueOf(poi.getLat());
					poi.getAddress();
					category = poi.getCategory();
				}
			}
			
			NIPOIAddress POIAddress = new NIPOIAddress();
			NIPOI POI = new NIPOI();

			POIAddress.setPhoneNumber(CommonUtils.trimNull(phone));
			POIAddress.setState(CommonUtils.trimNull(""));
			POIAddress.setStreetName(CommonUtils.trimNull(street)
					+ CommonUtils.trimNull(""));
			POIAddress.setCity(CommonUtils.trimNull(city));
			POIAddress.setZipCode(CommonUtils.trimNull(zipcode));
			POIAddress.setStreetNumber(CommonUtils.trimNull(""));

			POI.setPoiName(CommonUtils.trimNull(name));
			POI.setLatitude(CommonUtils.trimNull(latitude));
			POI.setLongitude(CommonUtils.trimNull(longitude));
			POI.setPoiAddress(POIAddress);
			// Every send uses the fixed type SinglePointOfInterest and the immediate-destination
			// flag "false".
			POI.setPoiType("SinglePointOfInterest");
			POI.setImmediateDestination("false");
			
			POI.setExternalPoiId(CommonUtils.trimNull(externalPoiId));

			String userId = "";
			
			// The user id stays empty when no account or no account info is available.
			NIAccount curAccount = AppUserManager.getInstance().getCurrAccount();
			if (curAccount != null && curAccount.getAccountInfo() != null)
			{
				userId = curAccount.getAccountInfo().getAccountId();
			}

			POI.setUserID(userId);
			POI.setVipCategory(category);
			
			ArrayList<NIPOI> poiList = new ArrayList<NIPOI>();
			poiList.add(POI);
			
			// A fresh UUID per send becomes the id of the in-progress notification, so the
			// listener can later remove exactly that message.
			DetailPageFunctions.getInstance(context).sendToCar(poiList, new SendtocarListener(
					CommonUtils.getUUID()));
		}
	}
	
	/**
	 * Posts a type 1 progress message under the send's id when the request starts. When the
	 * request ends, removes that message and posts a result message with a new "Dealer_" id.
	 * Success requires an OK result, an NIPoiSubmitResponse and a response code of "2000", and
	 * then also refreshes the send-to-car data. Every other outcome posts a type 2 error message.
	 * When the context, the manager or the response is null, the callback does nothing and the
	 * progress message is left in place.
	 */
	class SendtocarListener extends NetBaseListener
	{
		private String sendtocarMsgId = "";

		public SendtocarListener(String msgId)
		{
			this.sendtocarMsgId = msgId;
		}

		@Override
		public void onPreExecute()
		{
			// Skipped entirely while no notification manager is set, which also means onCallback
			// will find no manager later.
			if (context != null)
			{
				if (notificationManager != null)
				{
					NotificationMessage notifyMessage = new NotificationMessage();
					notifyMessage.setMessageId(this.sendtocarMsgId);
					notifyMessage.setMessageType(1);
					notifyMessage.setMessageText(context
							.getString(R.string.process_sendpoi));
					notificationManager.addMessage(notifyMessage);

				}

			}

		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			if (context != null && notificationManager != null && response != null)
			{
				if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
						&& response.getResponse() != null
						&& response.getResponse() instanceof NIPoiSubmitResponse)
				{
					NIPoiSubmitResponse poiSubmitResponse = (NIPoiSubmitResponse) response
							.getResponse();
					if (poiSubmitResponse.getResponseCode().equals("2000"))
					{
						NotificationMessage notifyMessage = new NotificationMessage();
						notifyMessage.setMessageId(CommonUtils
								.getUUID("Dealer_"));
						notifyMessage
								.setMessageType(0);
						notifyMessage.setCommandId("SEND 2 CAR");

						notifyMessage.setMessageText(context
								.getString(R.string.success_sendpoi));
						notifyMessage
								.setSourceActivityName(getActivityName());
						// The progress message is removed with the same id and type 1 that
						// onPreExecute used to add it.
						notificationManager
								.removeMessage(sendtocarMsgId, 1);

						notificationManager.addMessage(notifyMessage);

						DetailPageFunctions.getInstance(context)
								.refreshSendToCarData();

						// Returning here keeps the error message below from also being posted
						// after a success.
						return;
					}
				}

				NotificationMessage notifyMessage = new NotificationMessage();
				notifyMessage.setMessageId(CommonUtils
						.getUUID("Dealer_"));
				notifyMessage.setMessageType(2);
				notifyMessage.setCommandId("SEND 2 CAR");

				notifyMessage.setMessageText(context
						.getString(R.string.error_basic_sendpoi));
				notifyMessage.setSourceActivityName(getActivityName());
				notificationManager.removeMessage(sendtocarMsgId, 1);

				notificationManager.addMessage(notifyMessage);
			}

		}

	}
	
	/**
	 * Returns the main menu's activity name, which is attached to the result notifications, or an
	 * empty string when the context is not a MainMenuActivity.
	 */
	private String getActivityName()
	{
		String actName = "";
		
		if(context != null)
		{
			if(context instanceof MainMenuActivity)
			{
				actName = ((MainMenuActivity) context).getActivityName();
			}
		}
		
		return actName;
	}	
	
	
	
	public List<NIAgendaInfo> getAgendaList()
	{
		return agendaList;
	}

	/**
	 * Replaces the stored list only; the groups, itemList and agendaSize are not rebuilt from it.
	 */
	public void setAgendaList(List<NIAgendaInfo> agendaList)
	{
		this.agendaList = agendaList;
	}

	public int getAgendaSize()
	{
		return agendaSize;
	}

	/**
	 * Overrides the count derived by initAgendaList until the next successful response recomputes
	 * it.
	 */
	public void setAgendaSize(int agendaSize)
	{
		this.agendaSize = agendaSize;
	}

	public LinearLayout getAgendaLayout()
	{
		return agendaLayout;
	}

	public void setAgendaLayout(LinearLayout agendaLayout)
	{
		this.agendaLayout = agendaLayout;
	}

	public Context getContext()
	{
		return context;
	}

	/**
	 * Changes the context used for callbacks and launches but not the adapter's own context or the
	 * layout built earlier; initView has to run again for those.
	 */
	public void setContext(Context context)
	{
		this.context = context;
	}

	public NINotificationManager getNotificationManager()
	{
		return notificationManager;
	}

	/**
	 * Needs to be called before sendtocar for the progress and result messages to appear.
	 */
	public void setNotificationManager(
			NINotificationManager notificationManager)
	{
		this.notificationManager = notificationManager;
	}
	
	
	
}
