/*
 * Builds and drives a history tab that shows past events in one list view, switching between two
 * paged data sets fetched from an event service or, in demo mode, from local demo data. The fetch
 * methods request a page, and their callbacks pass the rows to the two set-data methods. Those
 * methods append the rows and add a trailing "more" placeholder row while fewer rows than the
 * reported total are held. Tapping that placeholder requests the next page, and tapping any other
 * row opens a detail activity. A shared flag records which list is shown, so button presses,
 * notifications, scroll handling and clicks act on the matching adapter.
 */
package com.qualatra.vw.view.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.events.EventsDetailActivity;
import com.qualatra.vw.activity.events.EventsMainActivity;
import com.qualatra.vw.activity.events.EventsOtherDetailActivity;
import com.qualatra.vw.bo.http.LisViewImageLoader;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.testdata.EventDemoDataManager;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsRequest;
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsRequestData;
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsResponse;
import com.qualatra.vw.business.event.common.markread.bean.NIMarkReadRequest;
import com.qualatra.vw.business.event.common.markread.bean.NIMarkReadRequestData;
import com.qualatra.vw.business.event.common.markread.bean.NIMarkReadResponse;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Must be built with an Activity as its context: row clicks start detail screens through a cast to
 * Activity, and the non-demo fetch callbacks report errors through a cast to EventsMainActivity.
 */
public class EventsHistoryTabViewManager {
    /**
     * Rows requested per page; with a reported total of 7, three fetches of up to 3 rows each are
     * needed to fill the list.
     */
    private static final int PAGESIZE = 3;
    /**
     * Event id that marks the placeholder "more" row at the end of the VW list. It is compared
     * with the id of the last, clicked or drawn row, so a real event carrying this id would be
     * treated as the placeholder.
     */
    private static final String PASTVWEVENTMORE = "_PastVwEventMore";
    /**
     * Same role for the other-events list; the two ids differ, so each list recognises only its
     * own placeholder.
     */
    private static final String PASTOTHEREVENTMORE = "_PastOtherEventMore";
    private LinearLayout mTabHistoryAllView, bottomBarLayout;
    private Button mVWEventsBtn, mOtherEventsBtn;
    private ListView mListView;
    /**
     * True while the VW list is shown. Only setVwPage and setOtherPage change it, and the scroll
     * listener, click handler and set-data methods read it to pick their adapter.
     */
    private boolean isVwPage = true;
    private Context mContext;
    PastVWEventAdapter vwAdapter;
    PastOtherEventAdapter otherAdapter;
    /**
     * Backing lists for the two adapters; each may end with one placeholder row whose event holds
     * only the "more" id. The clear methods replace these references instead of emptying the
     * lists.
     */
    private ArrayList<NIEventInfo> pastVwEventArrayList, pastOtherEventArrayList;
    private LisViewImageLoader imageTask;
    private LayoutInflater mInflater;
    
    /**
     * Last page number fetched successfully for each list; the next placeholder tap asks for this
     * value plus one.
     */
    private int pastVwPage,pastOtherPage;
    
    /**
     * Set while a VW page request is outstanding and cleared in each callback branch and after
     * demo loading; getMorePastVwEvent checks it, so repeated taps on the placeholder send only
     * one request.
     */
    boolean isGettingPastVwEvent = false;
    /**
     * Same guard for the other-events list, checked by getMorePastOtherEvent.
     */
    boolean isGettingPastPriEvent = false;

    /**
     * Order matters here. The lists and adapters must exist before findViews, which attaches the
     * VW adapter to the list view, and setListeners needs the buttons that findViews looks up.
     */
    public EventsHistoryTabViewManager(Context inContext) {
        mContext = inContext;
        imageTask = LisViewImageLoader.getInstance();
        mInflater =  LayoutInflater.from(mContext);
        pastVwEventArrayList = new ArrayList<NIEventInfo>();
        pastOtherEventArrayList = new ArrayList<NIEventInfo>();
        vwAdapter = new PastVWEventAdapter();
        otherAdapter = new PastOtherEventAdapter();
        findViews();
        setListeners();
        
    }

    /**
     * Merges one fetched page of VW events into the list. A trailing placeholder is removed first,
     * the page is appended only while the list is shorter than total, and a new placeholder is
     * added if the list is still short. For total 7 and pages of 3: the first page gives 3 rows
     * plus a placeholder; the next gives 6 rows plus a placeholder; the last gives 7 rows and no
     * placeholder.
     */
    public void setPastVwData(ArrayList<NIEventInfo> inDataArrayList,int total) {
        if (pastVwEventArrayList == null) {
            pastVwEventArrayList = new ArrayList<NIEventInfo>();
        } else if (!pastVwEventArrayList.isEmpty()) {
            // The placeholder can only be the last row, and only when the previous call left the
            // list short of its total; removing it keeps the real rows contiguous before new rows
            // are added.
            if (PASTVWEVENTMORE.equals(pastVwEventArrayList.get(pastVwEventArrayList.size()-1).getEvent().getEventId())) {
                pastVwEventArrayList.remove(pastVwEventArrayList.size()-1);
            }
        }
        
        // A null page leaves the list without a placeholder, so no further page can be requested
        // by tapping the list until another fetch succeeds.
        if (inDataArrayList != null) {
            
            // Stops rows from being appended once the reported total is reached, for example when
            // a full page is delivered again; a page that goes past the total is still added
            // whole.
            if (pastVwEventArrayList.size()<total) {
               pastVwEventArrayList.addAll(inDataArrayList); 
            }
            
            // Checked again after appending, so only a list still short of total gets a
            // placeholder and a complete list ends with a real event.
            if (pastVwEventArrayList.size()<total) {
                NIEventInfo tempEventInfo = new NIEventInfo();
                NINaviEvent tempEvent = new NINaviEvent();
                tempEvent.setEventId(PASTVWEVENTMORE);
                tempEventInfo.setEvent(tempEvent);
                pastVwEventArrayList.add(tempEventInfo);
            }

        }
        // Only the shown adapter is notified; the hidden list picks up the change when setVwPage
        // attaches its adapter again.
        if (isVwPage) {
            vwAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same merge as setPastVwData, applied to the other-events list and its own placeholder id;
     * the worked example there holds here too.
     */
    public void setPastOtherData(ArrayList<NIEventInfo> inDataArrayList,int total) {
        if (pastOtherEventArrayList == null) {
            pastOtherEventArrayList = new ArrayList<NIEventInfo>();
        } else if (!pastOtherEventArrayList.isEmpty()) {
            if (PASTOTHEREVENTMORE.equals(pastOtherEventArrayList.get(pastOtherEventArrayList.size()-1).getEvent().getEventId())) {
                pastOtherEventArrayList.remove(pastOtherEventArrayList.size()-1);
            }
        }
        
        if (inDataArrayList != null) {
            
            if (pastOtherEventArrayList.size()<total) {
                pastOtherEventArrayList.addAll(inDataArrayList); 
            }
            
            if (pastOtherEventArrayList.size()<total) {
                NIEventInfo tempEventInfo = new NIEventInfo();
                NINaviEvent tempEvent = new NINaviEvent();
                tempEvent.setEventId(PASTOTHEREVENTMORE);
                tempEventInfo.setEvent(tempEvent);
                pastOtherEventArrayList.add(tempEventInfo);
            }

        }
        
        System.out.println("### setPastOtherData size "+pastOtherEventArrayList.size());
        System.out.println("### setPastOtherData total "+total);
        System.out.println("### setPastOtherData page "+pastOtherPage);
        
        // As with the VW list, the other adapter is notified only while it is shown; otherwise
        // setOtherPage attaching it makes the list read the new rows.
        if (!isVwPage) {
            System.out.println("### setPastOtherData adaptorchange ");
            otherAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the root view of the tab. When the context is the EventsMainActivity and
     * NavigateStaticData allows it, the method first asks that activity to load the history lists,
     * so requesting the view can start a fetch.
     */
    public LinearLayout getEventsHisView(){
        if (mContext != null && mContext instanceof EventsMainActivity && NavigateStaticData.isCanGetHisEventList()) {
            ((EventsMainActivity)mContext).getHisEventLists();
        }
        return mTabHistoryAllView;
    }

    /**
     * Inflates the tab layout, looks up its views and attaches the click and scroll listeners. The
     * VW adapter is attached first because isVwPage starts true.
     */
    private void findViews() {
        mTabHistoryAllView = (LinearLayout) mInflater.inflate(R.layout.events_main_tab_his_ll,null);
        TypefaceManager.getInstance().setTypeface(mTabHistoryAllView);

        bottomBarLayout = (LinearLayout)mTabHistoryAllView.findViewById(R.id.map_bottomlayout);
        // When AppInfo.isVersionSop2() is true the bottom bar is hidden; the null check skips this
        // if the layout has no such view.
        if (AppInfo.isVersionSop2()) {
            if (bottomBarLayout!=null) {
                bottomBarLayout.setVisibility(View.GONE);
            }
        }
        
        mVWEventsBtn = (Button) mTabHistoryAllView.findViewById(R.id.events_main_tab_his_vwevents_btn);
        // The highlight colour marks the VW button as selected at start, matching isVwPage;
        // setVwPage and setOtherPage later swap this colour with white between the two buttons.
        mVWEventsBtn.setTextColor(0xFF2274AC);
        mOtherEventsBtn = (Button) mTabHistoryAllView.findViewById(R.id.events_main_tab_his_other_btn);
        
        mListView = (ListView) mTabHistoryAllView.findViewById(R.id.events_main_tab_his_listview);
        mListView.setOnItemClickListener(new GoDetail());

        // Drives the adapters' busy flag. During a fling, rows take images only from the cache.
        // Once the state becomes touch-scroll or idle, the flag is cleared.
        AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if(isVwPage)
                        {
                            vwAdapter.setFlagBusy(false);
                        }
                        else
                        {
                            otherAdapter.setFlagBusy(false);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if(isVwPage)
                        {
                            vwAdapter.setFlagBusy(false);
                        }
                        else
                        {
                            otherAdapter.setFlagBusy(false);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        if(isVwPage)
                        {
                        	vwAdapter.setFlagBusy(true);
                        }
                        else
                        {
                            otherAdapter.setFlagBusy(true);
                        }
                        break;
                }
                // Each state change refreshes the shown adapter so visible rows are bound again;
                // when a fling ends, this rebind starts the full image loads that were skipped
                // during the fling.
                if(isVwPage)
                {
                    vwAdapter.notifyDataSetChanged();
                }
                else
                {
                    otherAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动时调用,第一个可见项的索引值,可见项的总数，总项数
            }
        };

        mListView.setOnScrollListener(mScrollListener);
        // findViews runs only from the constructor, where isVwPage is still true, so this attaches
        // the VW adapter.
        if(isVwPage)
        {
            mListView.setAdapter(vwAdapter);
        }
        else
        {
            mListView.setAdapter(otherAdapter);
        }

    }

    /**
     * The buttons only switch pages and do not fetch anything, so each list is shown with whatever
     * rows it already holds.
     */
    private void setListeners() {
        mVWEventsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVwPage();
            }
        });
        
        mOtherEventsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setOtherPage();
            }
        });
        
    }

    /**
     * Handles a row tap on whichever list is shown. Positions at or beyond the list size are
     * ignored. The placeholder asks for the next page. Other rows go to setDataRead first and then
     * open a detail activity with accept and decline disabled, each list using its own CodeInfo
     * request code.
     */
    private class GoDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent aIntent = new Intent();
            if (isVwPage) {
                if (position<pastVwEventArrayList.size()) {
                    NIEventInfo info = pastVwEventArrayList.get(position);
                    // The placeholder's info is built by setPastVwData and is never null; the id
                    // match ignores case.
                    if (info!= null && PASTVWEVENTMORE.equalsIgnoreCase(info.getEvent().getEventId())) {
                        getMorePastVwEvent();
                    } else {
                        vwAdapter.setDataRead(pastVwEventArrayList.get(position).getEvent().getEventId(),position);
                        // VW events open EventsDetailActivity with type "Com" and the event itself
                        // as the "NINaviEvent" extra.
                        aIntent.putExtra("EventType", "Com");
                        if (info!= null) {
	                        aIntent.putExtra("isCanDecline", false);
	                        aIntent.putExtra("isCanAccept", false);
	                        aIntent.putExtra("isCanAccept", false);
                            aIntent.putExtra("NINaviEvent", info.getEvent());
                            aIntent.setClass(mContext, EventsDetailActivity.class);
                            ((Activity)mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_COM_DETAIL);
                        }
                    	
                    }
                }
            } else {
                if (position<pastOtherEventArrayList.size()) {
                    NIEventInfo info = pastOtherEventArrayList.get(position);
                    if (info!= null && PASTOTHEREVENTMORE.equalsIgnoreCase(info.getEvent().getEventId())) {
                        getMorePastOtherEvent();
                    } else {
                        otherAdapter.setDataRead(pastOtherEventArrayList.get(position).getEvent().getEventId(),position);
                        if (info != null) {
                            // Other events open EventsOtherDetailActivity with type "Pri". The
                            // event goes in the "NIEventInfo" extra and, when present, the join
                            // users go in as a parcelable list; that call takes an ArrayList,
                            // hence the cast.
                            aIntent.putExtra("NIEventInfo", info.getEvent());
                            ArrayList<NIJoinUser> joinUsers = (ArrayList<NIJoinUser>) info.getJoinUsers();
                            if (joinUsers != null) {
                                aIntent.putParcelableArrayListExtra("JoinUsers", joinUsers);
                            }
                            aIntent.putExtra("EventType", "Pri");
                            aIntent.putExtra("isCanDecline", false);
                            aIntent.putExtra("isCanAccept", false);
                            aIntent.putExtra("isCanIgonre", false);
                            aIntent.setClass(mContext, EventsOtherDetailActivity.class);
                            ((Activity)mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_OTHER_DETAIL);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapter over pastOtherEventArrayList. Each row is either the placeholder, inflated fresh
     * with no tag, or an event row whose view holder is stored as its tag for reuse.
     */
    private class PastOtherEventAdapter extends BaseAdapter {
        public PastOtherEventAdapter() {
            
        }

        /**
         * True during a fling; getView reads it to choose between cache-only and full image
         * loading.
         */
        boolean mBusy;

        @Override
        public int getCount() {
            return pastOtherEventArrayList.size();
        }

        /**
         * Returns the row's event id rather than the info object; for the placeholder this is its
         * "more" id.
         */
        @Override
        public String getItem(int position) {
            return pastOtherEventArrayList.get(position).getEvent().getEventId();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        public void setFlagBusy(boolean isBusy){
            mBusy = isBusy;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NIEventInfo info = pastOtherEventArrayList.get(position);
            if (info!= null) {
                NINaviEvent event = info.getEvent();
                if (event!=null &&PASTOTHEREVENTMORE.equalsIgnoreCase(event.getEventId())) {
                    convertView = mInflater.inflate(R.layout.event_item_showmore, null);
                } else {
                    ViewHolderforMyPoi holder;
                    // A placeholder view has no tag, so checking the tag as well as null stops a
                    // recycled placeholder view from being reused as an event row.
                    if (convertView == null || convertView.getTag()==null) {
                        holder = new ViewHolderforMyPoi();
    
                        convertView = mInflater.inflate(R.layout.events_main_listitem, null);
                        TypefaceManager.getInstance().setTypeface(convertView);
                        
                        holder.eventIcon = (ImageView) convertView.findViewById(R.id.events_main_listitem_eventic_iv);
                        holder.timeText = (TextView) convertView.findViewById(R.id.events_main_listitem_time_tv);
                        holder.NameText = (TextView) convertView.findViewById(R.id.events_main_listitem_name_tv);
                        holder.AddressText = (TextView) convertView.findViewById(R.id.events_main_listitem_address_tv);
                        holder.arrowIcon = (ImageView) convertView.findViewById(R.id.events_main_listitem_arrow_img_iv);
                        holder.distenceText = (TextView) convertView.findViewById(R.id.events_main_listitem_distence_tv);
                        holder.hideTitleView = (LinearLayout)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_ll);
                        holder.hideTitleTextView = (TextView)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_tv);
                        
                    } else {
                        holder = (ViewHolderforMyPoi) convertView.getTag();
                    }
                    // Tagging the icon with its position lets the image callback find the row
                    // later with findViewWithTag. Clearing the bitmap keeps a recycled row from
                    // showing the previous event's image until its own arrives.
                    holder.eventIcon.setTag(position);
                    holder.eventIcon.setImageBitmap(null);
                    
                    // Only the first row shows the section title; other rows hide it explicitly
                    // because recycled views may still have it visible.
                    if (position == 0) {
                        holder.hideTitleView.setVisibility(View.VISIBLE);
                        holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_details_15));
                    }else
                    {
                        holder.hideTitleView.setVisibility(View.GONE);
                    }

                    if (event.getEventImg() != null) {
                        String imgIdString = event.getEventImg();
                        // While flinging, only the cache is consulted, so no load starts for rows
                        // that scroll past quickly.
                        if (mBusy) {
                            Bitmap bitmap = imageTask.loadImageFromCache(position,imgIdString);
                            if (bitmap != null) {
                                holder.eventIcon.setImageBitmap(bitmap);
                            }
                        } else {
                            // loadImage may return a cached bitmap at once. Otherwise the callback
                            // finds the icon by its position tag, so the image lands only on the
                            // view currently showing that position, or nowhere if none does.
                            Bitmap bitmap = imageTask.loadImage(position,imgIdString,new LisViewImageLoader.ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap image, int id) {
                                    if (image != null) {
                                        ImageView eventIcon = (ImageView) mListView.findViewWithTag(id);
                                        if (eventIcon != null) {
                                            eventIcon.setImageBitmap(image);
                                        }
                                    }
                                }
                            });
                            if (bitmap != null) {
                                holder.eventIcon.setImageBitmap(bitmap);
                            }
                        }
                    }

                    holder.NameText.setText(info.getEvent().getName());
                    // isRead reports every position as read, so this always takes the
                    // normal-weight branch.
                    if (!isRead(position)) {
                        System.out.println("##!!  unRead:"+holder.NameText.getText());
                        holder.NameText.getPaint().setFakeBoldText(true);
                    } else {
                        holder.NameText.getPaint().setFakeBoldText(false);
                    }

                    // Other events show their creation time, while the VW adapter shows start
                    // time. On ParseException the trace is printed and the time text keeps
                    // whatever it held before.
                    try {
                        holder.timeText.setText(TimeUtils.getTimeStringForNavigateHistoryList(mContext,CommonUtils.getDateToString(event.getCreateTime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Without a POI, the address, arrow and distance fields are cleared, since the
                    // view may be recycled.
                    if (info.getEvent().getPoi() != null) {
                        holder.AddressText.setText(info.getEvent().getPoi().getAddress());
                        holder.arrowIcon.setImageResource(NavigateStaticData.getInstance(mContext).getPoiDirectionRES_OfCDP(info.getEvent().getPoi().getLon()+"",info.getEvent().getPoi().getLat()+""));
                        holder.distenceText.setText(NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(info.getEvent().getPoi().getLon()+"",info.getEvent().getPoi().getLat()+""));
                    } else {
                        holder.AddressText.setText("");
                        holder.arrowIcon.setImageDrawable(null);
                        holder.distenceText.setText("");
                    }
                    // The holder is stored after binding, so the next reuse of this view skips the
                    // findViewById lookups.
                    convertView.setTag(holder);
                }
            }
            return convertView;
        }

        /**
         * Returns true for every position; getView and setDataRead both branch on it.
         */
        public boolean isRead(int position) {
            return true;
        }
        /**
         * When the row is not read, sends a mark-read request carrying this one event id and the
         * current user's id. On an OK result code with header code 0, the row's read flag is set
         * to "1" and the adapter refreshed; any other response is ignored. The row is found by its
         * index in whatever list the field holds when the callback runs.
         */
        private void setDataRead(final String info, final int position) {
            if (!isRead(position)) {
                NIMarkReadRequest request = new NIMarkReadRequest();
                NIMarkReadRequestData data = new NIMarkReadRequestData();
                ArrayList<String> idList = new ArrayList<String>();
                idList.add(info);
                data.setEventIdList(idList);
                data.setUserId(AppUserManager.getInstance().getVWId());
                request.setData(data);
                NIEventService.getInstance().readEvent(request, new NetBaseListener() {
                    @Override
                    public void onCallback(NetBaseResponse response) {
                        if (response != null) {
                            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                                if (response.getResponse() != null && response.getResponse() instanceof NIMarkReadResponse) {
                                    NIMarkReadResponse readResponse = (NIMarkReadResponse) response.getResponse();
                                    int resCode = readResponse.getHeader().getCode();
                                    if (resCode == 0) {
                                        System.out.println("### set alread read 1");
                                        pastOtherEventArrayList.get(position).setReadFlag("1");
                                        otherAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
        /**
         * Child views of one event row, kept as the row view's tag.
         */
        public class ViewHolderforMyPoi {
            public ImageView eventIcon;
            public TextView distenceText;
            public TextView timeText, NameText, AddressText;
            public ImageView arrowIcon;
            public LinearLayout hideTitleView;
            public TextView hideTitleTextView;
        }
    }

    /**
     * Adapter over pastVwEventArrayList; it works like the other-events adapter, with its own busy
     * flag and placeholder id, but shows each event's start time.
     */
    private class PastVWEventAdapter extends BaseAdapter {

        private boolean mBusy;

        /**
         * Fetches the same image loader singleton the manager's constructor already stored in
         * imageTask.
         */
        public PastVWEventAdapter() {
            imageTask = LisViewImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return pastVwEventArrayList.size();
        }

        @Override
        public String getItem(int position) {
            return pastVwEventArrayList.get(position).getEvent().getEventId();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setFlagBusy(boolean isBusy){
            mBusy = isBusy;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NIEventInfo info = pastVwEventArrayList.get(position);
            if (info!= null) {
                NINaviEvent event = info.getEvent();
                if (event!=null &&PASTVWEVENTMORE.equalsIgnoreCase(event.getEventId())) {
                    // The placeholder layout is inflated each time and left untagged, so it never
                    // enters the holder path below.
                    convertView = mInflater.inflate(R.layout.event_item_showmore, null);
                } else {
                    ViewHolderforMyPoi holder;
                    if (convertView == null || convertView.getTag()==null) {
                        holder = new ViewHolderforMyPoi();

                        convertView = mInflater.inflate(R.layout.events_main_listitem, null);
                        TypefaceManager.getInstance().setTypeface(convertView);
                        
                        holder.eventIcon = (ImageView) convertView.findViewById(R.id.events_main_listitem_eventic_iv);
                        holder.timeText = (TextView) convertView.findViewById(R.id.events_main_listitem_time_tv);
                        holder.NameText = (TextView) convertView.findViewById(R.id.events_main_listitem_name_tv);
                        holder.AddressText = (TextView) convertView.findViewById(R.id.events_main_listitem_address_tv);
                        holder.arrowIcon = (ImageView) convertView.findViewById(R.id.events_main_listitem_arrow_img_iv);
                        holder.distenceText = (TextView) convertView.findViewById(R.id.events_main_listitem_distence_tv);
                        holder.hideTitleView = (LinearLayout)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_ll);
                        holder.hideTitleTextView = (TextView)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_tv);
                        
                        
                    } else {
                        holder = (ViewHolderforMyPoi) convertView.getTag();
                    }
                    
                    if (position == 0) {
                        holder.hideTitleView.setVisibility(View.VISIBLE);
                        holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_details_15));
                    }else
                    {
                        holder.hideTitleView.setVisibility(View.GONE);
                    }
                    
                    // Same tag and clearing steps as the other adapter, so the async image
                    // callback can find this row by position.
                    holder.eventIcon.setTag(position);
                    holder.eventIcon.setImageBitmap(null);
                    // Reads the same element as info; image, name, time and location are bound
                    // only when it is non-null.
                    NIEventInfo info1 = pastVwEventArrayList.get(position);
                    if (info1 != null) {
                        if (event.getEventImg() != null) {
                            String imgIdString = event.getEventImg();
                            // During a fling only cached images are shown; full loads resume when
                            // the scroll listener clears mBusy and refreshes.
                            if (mBusy) {
                                Bitmap bitmap = imageTask.loadImageFromCache(position,
                                        imgIdString);
                                if (bitmap != null) {
                                    holder.eventIcon.setImageBitmap(bitmap);
                                }
                            } else {
                                Bitmap bitmap = imageTask.loadImage(position,
                                        imgIdString, new LisViewImageLoader.ImageCallback() {

                                            @Override
                                            public void imageLoaded(Bitmap image, int id) {
                                                if (image != null) {
                                                    ImageView eventIcon = (ImageView) mListView
                                                            .findViewWithTag(id);
                                                    if (eventIcon != null) {
                                                        eventIcon.setImageBitmap(image);
                                                    }
                                                }
                                            }
                                        });
                                if (bitmap != null) {
                                    holder.eventIcon.setImageBitmap(bitmap);
                                }
                            }
                        }

                        holder.NameText.setText(info1.getEvent().getName());
                        if (!isRead(position)) {
                            System.out.println("##!!  unRead:"+holder.NameText.getText());
                            holder.NameText.getPaint().setFakeBoldText(true);
                        } else {
                            holder.NameText.getPaint().setFakeBoldText(false);
                        }

                        // VW rows are timed by the event's start time, formatted the same way as
                        // the other list's creation time.
                        try {
                            holder.timeText.setText(TimeUtils
                                    .getTimeStringForNavigateHistoryList(mContext, CommonUtils.getDateToString(event.getStartTime())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Without a POI, the fields are cleared, as in the other-events adapter.
                        if (info1.getEvent().getPoi() != null) {
                            holder.AddressText.setText(info1.getEvent().getPoi().getAddress());
                            holder.arrowIcon.setImageResource(NavigateStaticData.getInstance(mContext).getPoiDirectionRES_OfCDP(info1.getEvent().getPoi().getLon()+"",info1.getEvent().getPoi().getLat()+""));
                            holder.distenceText.setText(NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(info1.getEvent().getPoi().getLon()+"",info1.getEvent().getPoi().getLat()+""));
                        } else {
                            holder.AddressText.setText("");
                            holder.arrowIcon.setImageDrawable(null);
                            holder.distenceText.setText("");
                        }
                    }
                    
                    convertView.setTag(holder);
                }
            }
            return convertView;
        }
        public boolean isRead(int position) {
            return true;
        }
        /**
         * Same mark-read flow as the other-events adapter, updating pastVwEventArrayList and
         * vwAdapter on success.
         */
        private void setDataRead(final String info, final int position) {
            if (!isRead(position)) {
                NIMarkReadRequest request = new NIMarkReadRequest();
                NIMarkReadRequestData data = new NIMarkReadRequestData();
                ArrayList<String> idList = new ArrayList<String>();
                idList.add(info);
                data.setEventIdList(idList);
                data.setUserId(AppUserManager.getInstance().getVWId());
                request.setData(data);
                NIEventService.getInstance().readEvent(request, new NetBaseListener() {
                    @Override
                    public void onCallback(NetBaseResponse response) {
                        if (response != null) {
                            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                                if (response.getResponse() != null && response.getResponse() instanceof NIMarkReadResponse) {
                                    NIMarkReadResponse readResponse = (NIMarkReadResponse) response.getResponse();
                                    int resCode = readResponse.getHeader().getCode();
                                    if (resCode == 0) {
                                        System.out.println("### set alread read 1");
                                        pastVwEventArrayList.get(position).setReadFlag("1");
                                        vwAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * Child views of one VW event row, kept as the row view's tag.
         */
        public class ViewHolderforMyPoi {
            public ImageView eventIcon;
            public TextView distenceText;
            public TextView timeText, NameText, AddressText;
            public ImageView arrowIcon;
            public LinearLayout hideTitleView;
            public TextView hideTitleTextView;
        }
    }
    /**
     * Shows the VW list. If it is already shown, nothing happens; otherwise the button colours are
     * swapped, the flag is set and the VW adapter is attached, which makes the list view read its
     * rows again.
     */
    private void setVwPage() {
        if (!isVwPage) {
            mVWEventsBtn.setTextColor(0xFF2274AC);
            mOtherEventsBtn.setTextColor(Color.WHITE);
            isVwPage = true;
            mListView.setAdapter(vwAdapter);
        }
    }
    
    /**
     * Shows the other-events list, but only when switching from the VW page and never when
     * AppInfo.isVersionSop2() is true, in which case the VW list stays shown.
     */
    private void setOtherPage() {
        if (isVwPage && !AppInfo.isVersionSop2()) {
            mOtherEventsBtn.setTextColor(0xFF2274AC);
            mVWEventsBtn.setTextColor(Color.WHITE);
            isVwPage = false;
            mListView.setAdapter(otherAdapter);
        }
    }
    /**
     * Requests one page of VW history. In demo mode the demo events are merged at once with their
     * own count as total, so the list reaches the total and gets no placeholder. Otherwise the
     * service is asked for PAGESIZE rows. On success, page 0 first empties the list, then the page
     * number is recorded and the rows are merged. Failures go to the activity's error display.
     */
    public void getPastVwEventList(final int page) {
        isGettingPastVwEvent = true;
        if (MainMenuActivity.isDemoMode()) {
            ArrayList<NIEventInfo> dataArrayList = EventDemoDataManager.getInstance(mContext).getPastVwEventDemoEvent();
            setPastVwData(dataArrayList,dataArrayList.size());
            isGettingPastVwEvent = false;
        }else{
            NIGetHistoryEventsRequest request = new NIGetHistoryEventsRequest();
            NIGetHistoryEventsRequestData data = new NIGetHistoryEventsRequestData();
            data.setUserId(AppUserManager.getInstance().getVWId());
            // The VW and other-events requests send the same settings except the event type.
            data.setSortType("2");
            data.setExpire("2");
            data.setEventType("1");
            data.setLazyLoad("1");
            data.setPage(page);
            data.setSize(PAGESIZE);
            request.setData(data);
            NIEventService.getInstance().getHistoryEvents(request, new NetBaseListener() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onCallback(NetBaseResponse response) {
                    if (response != null && response.getResponse() != null && response.getResponse() instanceof NIGetHistoryEventsResponse) {
                        NIGetHistoryEventsResponse response2 = (NIGetHistoryEventsResponse) response.getResponse();
                        if (response2.getHeader().getCode() == 0) {
                            // The list is emptied only after page 0 succeeds, so the old rows stay
                            // visible until the new first page arrives.
                            if (page == 0) {
                                clearPastVwEventData();
                            }
                            // Recorded only on success, so a failed page is requested again on the
                            // next placeholder tap.
                            pastVwPage = page;
                            ArrayList<NIEventInfo> arrayList = (ArrayList<NIEventInfo>) response2.getData().getEventList();
                            setPastVwData(arrayList,response2.getData().getTotal());
                            isGettingPastVwEvent = false;
                        } else {
                            ((EventsMainActivity) mContext).showGetPastVwEventError();
                            isGettingPastVwEvent = false;
                        }
                    } else {
                        ((EventsMainActivity) mContext).showGetPastVwEventError();
                        isGettingPastVwEvent = false;
                    }
                }
            });
        }
        
    }
    
    
    /**
     * Same flow as getPastVwEventList for other events: event type "2", clearing
     * isGettingPastPriEvent and reporting failures through showGetPastOtherEventError.
     */
    public void getPastOtherEventList(final int page) {
        isGettingPastPriEvent = true;
        if (MainMenuActivity.isDemoMode()) {
            ArrayList<NIEventInfo> dataArrayList = EventDemoDataManager.getInstance(mContext).getPastOtherDemoEvent();
            setPastOtherData(dataArrayList,dataArrayList.size());
            isGettingPastPriEvent = false;
        }else{
            NIGetHistoryEventsRequest request = new NIGetHistoryEventsRequest();
            NIGetHistoryEventsRequestData data = new NIGetHistoryEventsRequestData();
            data.setUserId(AppUserManager.getInstance().getVWId());
            data.setSortType("2");
            data.setExpire("2");
            data.setEventType("2");
            data.setLazyLoad("1");
            data.setPage(page);
            data.setSize(PAGESIZE);
            request.setData(data);
            NIEventService.getInstance().getHistoryEvents(request, new NetBaseListener() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onCallback(NetBaseResponse response) {
                    if (response != null && response.getResponse() != null && response.getResponse() instanceof NIGetHistoryEventsResponse) {
                        NIGetHistoryEventsResponse response2 = (NIGetHistoryEventsResponse) response.getResponse();
                        if (response2.getHeader().getCode() == 0) {
                            // As with the VW list, old rows are dropped only once a new first page
                            // has arrived.
                            if (page == 0) {
                                clearPastOtherEventData();
                            }
                            pastOtherPage = page;
                            ArrayList<NIEventInfo> arrayList = (ArrayList<NIEventInfo>) response2.getData().getEventList();
                            setPastOtherData(arrayList,response2.getData().getTotal());
                            isGettingPastPriEvent = false;
                        } else {
                            ((EventsMainActivity) mContext).showGetPastOtherEventError();
                            isGettingPastPriEvent = false;
                        }
                    } else {
                        ((EventsMainActivity) mContext).showGetPastOtherEventError();
                        isGettingPastPriEvent = false;
                    }
                }
            });
        }
        
    }
    
    /**
     * Requests the page after the last one fetched unless a VW request is still outstanding; after
     * page 1 succeeded, this asks for page 2.
     */
    private void getMorePastVwEvent(){
        if (!isGettingPastVwEvent) {
            getPastVwEventList(pastVwPage+1);
        }
    }
    
    /**
     * Same for the other-events list, guarded by isGettingPastPriEvent.
     */
    private void getMorePastOtherEvent(){
        if (!isGettingPastPriEvent) {
            getPastOtherEventList(pastOtherPage+1);
        }
    }
    /**
     * Resets paging and swaps in a new empty list. Adapters read the field on each call, so they
     * see the new list; the setPastVwData call that follows does the notifying.
     */
    private void clearPastVwEventData()
    {
        pastVwPage = 0;
        pastVwEventArrayList = new ArrayList<NIEventInfo>();
    }
    
    /**
     * Same reset for the other-events list, followed in the fetch callback by setPastOtherData.
     */
    private void clearPastOtherEventData()
    {
    	pastOtherPage = 0;
        pastOtherEventArrayList = new ArrayList<NIEventInfo>();
    }
    
    
}
