/*
 * Shows one event's detail screen and lets the user act on it. The screen has a header with the
 * event image, name, start time and POI name, a map with the POI marker and the live vehicle
 * position, and tabs for details, participants, comments and, for OCU users, trip figures.
 * onCreate reads the event and flags from the launching Intent and copies the event's POI into the
 * mPoi* fields through loadFromNIEvent, so those fields must be loaded before any set* method
 * runs. Menu items and bottom bar buttons send network requests through NIEventService or
 * DetailPageFunctions. Each request posts a progress notification in onPreExecute and, in
 * onCallback, replaces it by message id with a success or failure notification.
 */
package com.qualatra.vw.activity.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.http.LisViewImageLoader;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequest;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequestData;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventResponse;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventRequest;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventRequestData;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventResponse;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventRequest;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventRequestData;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventResponse;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventRequest;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventRequestData;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventResponse;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventRequest;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventRequestData;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.core.util.NIBitmapUtils;
import com.qualatra.vw.map.MapSaver;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.events.EventsOtherDetialCommentsAdapter;
import com.qualatra.vw.view.events.EventsOtherDetialWhosgoingAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.UUID;

public class EventsOtherDetailActivity extends VWBaseActivity
{
    /**
     * Full class name that setActivityName stores in the inherited activityName field. The
     * notifications posted below carry it as their source activity name through getActivityName.
     */
    public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsOtherDetailActivity";
    /**
     * Set to this activity in onCreate; the anonymous listeners and DetailPageFunctions calls use
     * it as their context.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private TabHost mTabHost;
    private HorizontalScrollView tabScrollView;

    /**
     * Frame that holds the shared map view and the zoom button layout; initBitmap adds the map
     * into it each time it runs.
     */
    private FrameLayout mapFrameView;
    private LinearLayout MapButtonLayout;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;

    /**
     * Tab content views, each inflated once in findViews and returned by that tab's factory.
     * mTripView exists only for OCU users, and every access to it is guarded by isOcu().
     */
    private LinearLayout mWhosGoingView;
    private LinearLayout mCommentsView;
    private LinearLayout mDetailsView;
    private LinearLayout mTripView;
    /**
     * Width given to every tab indicator, set in findViews to half the inherited width value;
     * animateTabCenter also uses it to centre the chosen tab.
     */
    private int tabWidth;
    // ---BOTTOM BAR---
    private FrameLayout mContactBottomBarFrameLayout;
    /**
     * Bottom bar button names in display order. setBottomBar rebuilds the list on every call, and
     * its size, 1 to 4, picks which bottom bar layout is inflated.
     */
    private ArrayList<String> mButtonNamesArrayList;
    private NavigateStaticData staticData;

    /**
     * Inbox forward id from the Intent extra forwardId. The incoming-event accept, decline and
     * ignore requests send it in place of the event id.
     */
    private String forwadIdString;

    /**
     * Flags from the Intent that decide whether Decline, Accept and Ignore are offered.
     * setAcceptDeclineDisable clears the first two after a successful action; the ignore flag is
     * never changed afterwards.
     */
    private boolean isCanDecline;
    private boolean isCanAccept;
    private boolean isCanIgonre;

    /**
     * Participants list, taken from the Intent when present and otherwise filled by getJoinUsers
     * or getOtherEventInfo. It feeds the WhosGoing tab and is passed to the edit screen.
     */
    private ArrayList<NIJoinUser> joinUsers;

    // ---INCOMING EVENTS---
    private boolean isIncomingEvent;
    /**
     * Raw EventType extra. Only the exact text inComing marks an incoming inbox event. Pri_Agenda,
     * in any letter case, makes the image field be decoded as Base64 text instead of loaded by id.
     */
    private String eventType;
    private String mEventName;
    private int mEventLikeSum;

    private String mEventStartTime;
    private String mEventEndTime;

    /**
     * Event shown by this screen. It comes first from the Intent and is later replaced by
     * getOtherEventInfo or getJoinUsers. The comments adapter and every request read its event id,
     * so it must be non-null once findViews runs.
     */
    private NINaviEvent eventInfo;
    /**
     * Image that setAlphaBar shows and initBitmap turns into the map marker icon. It is filled
     * either from decoded Base64 text or from the image loader.
     */
    private Drawable eventImgDrawable;
    private Bitmap eventImgBitmap;

    // ---DESCRIPTION---
    private LinearLayout mDescriptionTextLayout;
    private TextView mDescriptionTextView;
    private LinearLayout mDescriptionExpandBtn;
    private ImageView mDescriptionArrowIc;
    /**
     * True while the description shows in full. The expand control picks setDescriptionExpand or
     * setDescriptionClose by this flag, and each of those methods flips it.
     */
    private boolean mIsDesExpanded;

    // ---COMMENTS EVENTS---
    private EventsOtherDetialCommentsAdapter commentsAdapter;

    // ---NIPoi information---
    private String mPoiId;
    /**
     * POI name shown in the header, the map callout and the send-to-car dialog, and sent as the
     * POI name to the car. The header shows fixed text instead when this is empty.
     */
    private String mPoiName;
    /**
     * Public POI id, sent as the external POI id of the send-to-car request.
     */
    private String mPubPoiId;

    /**
     * POI coordinates as text, set by loadFromNIEvent. They place the map marker, drive the
     * distance, direction and trip values, and are sent with the send-to-car request.
     */
    private String mPoiLng;
    private String mPoiLat;
    private String mPoiStateName;
    private String mPoiCityName;
    private String mPoiStreetName;
    private String mPoipostcode;
    private String mPoiPhone;
    private String mPoiEmail;
    private String mPoiDetailAddr;
    /**
     * Full address text of the POI. goSend2Car shows it when the state-city-street parts are
     * empty, and poiSubmitSoap strips those parts out of it to build the street field.
     */
    private String mPoiAllAddr;

    /**
     * Index of the POI category in the category spinner. It is derived from the POI's category
     * text by CategoryPlistReader and changed when the send-to-car dialog is confirmed.
     */
    private int mPoiCategory;
    private String mPoiSubCategory;
    private String mLPPTime;
    private String mPoiDistance;
    private String mPoiDescription;

    private String mContactId;
    private int mPoiDirection;

    private boolean mIsRated;

    /**
     * Spinner position picked in the send-to-car dialog. It is copied into mPoiCategory only when
     * the dialog is confirmed, and only when below 14.
     */
    private int tempCategoryIdx;
    /**
     * Menu items stored by onCreateOptionsMenu so the decline and ignore actions can be hidden
     * later. They stay null until the menu is created.
     */
    private MenuItem declineItem;
    private MenuItem ignoreItem;

    /**
     * Name field of the send-to-car dialog, assigned again each time goSend2Car builds that
     * dialog.
     */
    public EditText poiNameEditText;

    /**
     * Map view height in pixels, read from NavigateStaticData when the activity object is
     * constructed.
     */
    private int mMapViewHeight = NavigateStaticData.mapHeightPx;

    /**
     * Map state holder: initBitmap resumes from it on every run, and onDestroy saves the shared
     * map's state into it.
     */
    private MapSaver mapSaver;

    /**
     * Shared map manager singleton, assigned in initBitmap; VehiclePositionListener writes vehicle
     * positions through it.
     */
    SdkMapManager sdkMapManager;
    /**
     * Chooses the dialog goSend2Car shows: the editable name-and-category form when true,
     * otherwise a confirmation message built from the address.
     */
    public boolean isAddrAvailable;

    /**
     * True once the event's creator id equals the signed-in user's VW id; it makes the edit and
     * delete menu items visible.
     */
    private boolean isOwner = false;

    @Override
    public void setActivityName()
    {
        activityName = ACTIVITY_NAME;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.events_other_detail_activity);
        mContext = this;

        // NavigateStaticData supplies the POI direction icon and distance text used by setArrowIc.
        staticData = NavigateStaticData.getInstance(mContext);

        mIsDesExpanded = false;
        mIsRated = false;

        // A new MapSaver per activity instance; initBitmap resumes map state from it and onDestroy
        // saves into it.
        mapSaver = new MapSaver();
        mInflater = getLayoutInflater();

        // Forces the overflow menu behaviour before the action bar title and menu are set up.
        setOverflowMenuDisplay();
        getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_other_details_21));

        // Intent reading must come first. getMoreIntentData tests eventInfo, and its
        // loadFromNIEvent fills the POI and time fields that the set* calls below print.
        getIntentData();

        getMoreIntentData();

        // Starts an image load by id. A bitmap that is available at once is kept immediately; one
        // delivered later repaints the header and map through the callback.
        getImgData();

        // findViews inflates the tab contents and looks up the views that every later set* call
        // and initBitmap write into, so it must run before them.
        findViews();

        setVWTypeface();

        // The expand control is looked up in findViews, so listeners can only be attached after
        // it.
        setListeners();

        setPendingbar();
        setAddressText();
        setAlphaBar();
        setDescriptionText();
        setArrowIc();

        // ---bitmap,bottombar
        initBitmap();
        setBottomBar();

        // Runs after findViews because mTripView and the POI coordinates must both exist.
        getTripData();

        // The listener is registered under this activity's toString() key. onDestroy removes it
        // with the same key, so the two keys must stay equal.
        VehiclePositionListener vp = new VehiclePositionListener();
        CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(vp, mContext.toString());
    }

    private void getIntentData()
    {
        Intent intent = getIntent();

        // Either extra may be missing. eventInfo then stays null, and a null or empty joinUsers
        // makes findViews request the participants from the server.
        eventInfo = (NINaviEvent) intent.getParcelableExtra("NIEventInfo");
        joinUsers = intent.getParcelableArrayListExtra("JoinUsers");
    }

    /**
     * Reads the remaining extras, derives the incoming and owner flags, starts loading the event
     * image and copies the event into the display fields. getOtherEventInfo calls it again after a
     * refresh. In that case it rereads the original Intent's flags but uses the newly fetched
     * eventInfo.
     */
    private void getMoreIntentData()
    {
        eventType = getIntent().getStringExtra("EventType");
        forwadIdString = getIntent().getStringExtra("forwardId");

        // Each permission defaults to false when its extra is missing, which hides the matching
        // action.
        isCanDecline = getIntent().getBooleanExtra("isCanDecline", false);
        isCanAccept = getIntent().getBooleanExtra("isCanAccept", false);
        isCanIgonre = getIntent().getBooleanExtra("isCanIgonre", false);

        System.out.println("#### GotoDetail eventType1:" + eventType);

        // The comparison is case-sensitive: only the exact text inComing sets isIncomingEvent,
        // which routes accept, decline and ignore to the inbox requests.
        if ("inComing".equals(eventType))
        {
            isIncomingEvent = true;
        }
        else
        {
            isIncomingEvent = false;
        }

        // isOwner is only ever set to true, never back to false. A creator id matching getVWId()
        // unlocks edit and delete in the menu.
        if (eventInfo != null)
        {
            if (eventInfo.getCreatorId() != null)
            {
                if (eventInfo.getCreatorId().equals(AppUserManager.getInstance().getVWId()))
                {
                    isOwner = true;
                }
            }
        }

        // For Pri_Agenda events the image field holds Base64 text that is decoded straight into
        // eventImgDrawable. Other types treat the same field as an id for the image loader.
        if ("Pri_Agenda".equalsIgnoreCase(eventType))
        {
            String base64 = eventInfo.getEventImg();
            if (!CommonUtils.isEmpty(base64))
            {
                Bitmap bmBitmap = NIBitmapUtils.base64ToImage(base64);
                eventImgDrawable = new BitmapDrawable(bmBitmap);
            }
        }
        else
        {
            if (eventInfo != null)
            {
                if (eventInfo.getEventImg() != null)
                {
                    String imgIdString = eventInfo.getEventImg();

                    LisViewImageLoader imageLoader = LisViewImageLoader.getInstance();

                    // The code handles both a bitmap returned at once and one delivered later
                    // through the callback. The callback stores the bitmap, then repaints the
                    // header and rebuilds the map.
                    Bitmap image = imageLoader.loadImage(0, imgIdString, new LisViewImageLoader.ImageCallback()
                    {

                        @Override
                        public void imageLoaded(Bitmap imageDrawable, int position)
                        {
                            if (imageDrawable != null)
                            {
                                eventImgBitmap = imageDrawable;
                                setAlphaBar();
                                initBitmap();
                            }
                        }

                    });

                    if (image != null)
                    {
                        eventImgBitmap = image;
                    }

                }
            }

        }

        // Runs last so the POI, name and time fields come from the eventInfo current at this
        // point, including one just fetched by getOtherEventInfo.
        loadFromNIEvent();
    }

    /**
     * Loads the image id again, this time keeping the result as eventImgDrawable, the field that
     * the header and map marker read. It does nothing when eventInfo or its image value is null.
     */
    private void getImgData()
    {

        if (eventInfo != null)
        {
            if (eventInfo.getEventImg() != null)
            {
                String imgIdString = eventInfo.getEventImg();

                LisViewImageLoader imageLoader = LisViewImageLoader.getInstance();

                Bitmap image = imageLoader.loadImage(0, imgIdString, new LisViewImageLoader.ImageCallback()
                {

                    @Override
                    public void imageLoaded(Bitmap imageDrawable, int position)
                    {
                        if (imageDrawable != null)
                        {
                            // A late delivery repaints the header and rebuilds the map so the
                            // marker picks up the new icon.
                            eventImgDrawable = new BitmapDrawable(imageDrawable);
                            setAlphaBar();
                            initBitmap();
                        }
                    }

                });

                if (image != null)
                {
                    eventImgDrawable = new BitmapDrawable(image);
                }

            }
        }
    }

    /**
     * Repaints the header and then the map from the current image and POI fields;
     * getOtherEventInfo uses it after a refresh.
     */
    private void setImage()
    {
        setAlphaBar();
        initBitmap();
    }

    /**
     * Runs only for OCU users because mTripView is inflated only for them in findViews. The title
     * takes the current car name wrapped in single quotes; for example, a car named abc gives the
     * argument 'abc'. The POI coordinates and the five text views then go to
     * DetailPageFunctions.getTripData, which fills them.
     */
    private void getTripData()
    {
        if (appUserManager.isOcu())
        {
            // findview
            TextView distanceTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_distance_value_tv);
            TextView timeTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_time_value_tv);
            TextView rangeTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_range_value_tv);
            TextView consumTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_consum_value_tv);
            TextView titleTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_positiontitle_tv);
            LinearLayout layout = (LinearLayout) mTripView.findViewById(R.id.navi_locinfo_tab_trip_car_layout);

            String title = "";
            // Without a context the title stays empty text.
            if (mContext != null)
            {
                title = mContext
                        .getResources()
                        .getString(
                                R.string.navi_locationinfo_detail_trip_title_info,
                                "'"
                                        + CommonUtils.trimNull(AppUserManager.getInstance().getCurrCarName())
                                        + "'");
            }
            titleTextView.setText(title);

            DetailPageFunctions.getInstance(mContext).getTripData(mPoiLng, mPoiLat, distanceTextView, timeTextView,
                    rangeTextView, consumTextView, titleTextView);
        }
    }

    /**
     * Uses reflection to force ViewConfiguration's private sHasPermanentMenuKey field to false, so
     * the action bar shows an overflow menu even on devices with a hardware menu key. Any failure,
     * such as the field not existing on a platform, is caught and ignored, leaving the default
     * menu behaviour. onPrepareOptionsMenu calls it again before each menu display.
     */
    private void setOverflowMenuDisplay()
    {
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Builds the tab host and looks up every view the screen writes to. The Details, WhosGoing and
     * Comments tabs always sit at indexes 0 to 2, and Trip is added at index 3 only for OCU users,
     * which is why each index-3 access checks isOcu(). Tab factories return views inflated once,
     * so data written into them stays across tab switches.
     */
    private void findViews()
    {
        tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
        mapFrameView = (FrameLayout) findViewById(R.id.events_other_detail_mapframe_fl);
        MapButtonLayout = (LinearLayout) findViewById(R.id.events_other_detail_map_button_ll);
        zoomInButton = (ImageButton) MapButtonLayout.findViewById(R.id.map_other_button_zoomin);
        zoomOutButton = (ImageButton) MapButtonLayout.findViewById(R.id.map_other_button_zoomout);

        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup();

        mInflater = LayoutInflater.from(this);

        // ---Tab Indicators---
        LinearLayout tabIndDetailsView = (LinearLayout) mInflater.inflate(R.layout.app_tab_indicater_layout, null);
        TypefaceManager.getInstance().setTypeface(tabIndDetailsView);
        LinearLayout tabIndWhosGoingView = (LinearLayout) mInflater.inflate(R.layout.app_tab_indicater_layout, null);
        TypefaceManager.getInstance().setTypeface(tabIndWhosGoingView);
        LinearLayout tabIndCommentsView = (LinearLayout) mInflater.inflate(R.layout.app_tab_indicater_layout, null);
        TypefaceManager.getInstance().setTypeface(tabIndCommentsView);

        // Set content for Details
        ImageView ivDetailsIcon = (ImageView) tabIndDetailsView.findViewById(R.id.app_tab_ind_icon_iv);
        TextView tvDetailsText = (TextView) tabIndDetailsView.findViewById(R.id.app_tab_ind_text_tv);
        tvDetailsText.setText(getTextString(R.string.txt_tabbar_events_other_details_1));
        tvDetailsText.setTextColor(Color.WHITE);
        ivDetailsIcon.setImageResource(R.drawable.events_detail_tab_detail_ic);

        // ---WhosGoing Tab---
        ImageView ivWhosGoingIcon = (ImageView) tabIndWhosGoingView.findViewById(R.id.app_tab_ind_icon_iv);
        TextView tvWhosGoingText = (TextView) tabIndWhosGoingView.findViewById(R.id.app_tab_ind_text_tv);
        tvWhosGoingText.setText(getTextString(R.string.txt_tabbar_events_other_details_2));
        tvWhosGoingText.setTextColor(Color.WHITE);
        ivWhosGoingIcon.setImageResource(R.drawable.events_other_detail_whosgoing_ic);

        // ---COMMENTS Tab---
        ImageView ivCommentsIcon = (ImageView) tabIndCommentsView.findViewById(R.id.app_tab_ind_icon_iv);
        TextView tvCommentsText = (TextView) tabIndCommentsView.findViewById(R.id.app_tab_ind_text_tv);
        tvCommentsText.setText(getTextString(R.string.txt_tabbar_events_other_details_3));
        tvCommentsText.setTextColor(Color.WHITE);
        ivCommentsIcon.setImageResource(R.drawable.events_other_detail_comments_ic);

        mDetailsView = (LinearLayout) mInflater.inflate(R.layout.events_other_detail_tab_contact, null);
        mWhosGoingView = (LinearLayout) mInflater.inflate(R.layout.events_other_detail_tab_whosgoing, null);
        mCommentsView = (LinearLayout) mInflater.inflate(R.layout.events_other_detail_tab_comments, null);
        TypefaceManager.getInstance().setTypeface(mWhosGoingView);
        TypefaceManager.getInstance().setTypeface(mCommentsView);
        TypefaceManager.getInstance().setTypeface(mDetailsView);

        // Setup tabs
        mTabHost.addTab(mTabHost.newTabSpec("Details").setIndicator(tabIndDetailsView)
                .setContent(new TabHost.TabContentFactory()
                {
                    @Override
                    public View createTabContent(String tag)
                    {
                        return mDetailsView;
                    }
                }));

        mTabHost.addTab(mTabHost.newTabSpec("WhosGoing").setIndicator(tabIndWhosGoingView)
                .setContent(new TabHost.TabContentFactory()
                {
                    @Override
                    public View createTabContent(String tag)
                    {
                        return mWhosGoingView;
                    }
                }));
        mTabHost.addTab(mTabHost.newTabSpec("Comments").setIndicator(tabIndCommentsView)
                .setContent(new TabHost.TabContentFactory()
                {
                    @Override
                    public View createTabContent(String tag)
                    {
                        return mCommentsView;
                    }
                }));

        // ---TRIP Tab---
        if (appUserManager.isOcu())
        {
            LinearLayout tabIndTripView = (LinearLayout) mInflater.inflate(R.layout.app_tab_indicater_layout, null);
            TypefaceManager.getInstance().setTypeface(tabIndTripView);
            ImageView ivTripIcon = (ImageView) tabIndTripView.findViewById(R.id.app_tab_ind_icon_iv);
            TextView tvTripText = (TextView) tabIndTripView.findViewById(R.id.app_tab_ind_text_tv);
            tvTripText.setText(getTextString(R.string.txt_tabbar_events_other_details_4));
            tvTripText.setTextColor(Color.WHITE);
            ivTripIcon.setImageResource(R.drawable.navi_locinfo_tab_trip_img);
            mTripView = (LinearLayout) mInflater.inflate(R.layout.events_detail_tab_trip_ll, null);
            TypefaceManager.getInstance().setTypeface(mTripView);

            mTabHost.addTab(mTabHost.newTabSpec("Trip").setIndicator(tabIndTripView)
                    .setContent(new TabHost.TabContentFactory()
                    {
                        @Override
                        public View createTabContent(String tag)
                        {
                            return mTripView;
                        }
                    }));
        }

        // Tab Background Set
        mTabHost.getTabWidget().getChildAt(0)
                .setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
        mTabHost.getTabWidget().getChildAt(1)
                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
        mTabHost.getTabWidget().getChildAt(2)
                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
        if (appUserManager.isOcu())
        {
            mTabHost.getTabWidget().getChildAt(3)
                    .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
        }

        staticData = NavigateStaticData.getInstance(mContext);

        // Tab Change Listener
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            @SuppressLint("NewApi")
            public void onTabChanged(String tabId)
            {
                if (tabId.equals("Details"))
                {
                    mTabHost.getTabWidget().getChildAt(0)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
                    mTabHost.getTabWidget().getChildAt(1)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    mTabHost.getTabWidget().getChildAt(2)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    if (appUserManager.isOcu())
                    {
                        mTabHost.getTabWidget().getChildAt(3)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    }
                    animateTabCenter(0);
                }
                else if (tabId.equals("WhosGoing"))
                {
                    // Tab Background Set
                    mTabHost.getTabWidget().getChildAt(0)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    mTabHost.getTabWidget().getChildAt(1)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
                    mTabHost.getTabWidget().getChildAt(2)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    if (appUserManager.isOcu())
                    {
                        mTabHost.getTabWidget().getChildAt(3)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    }
                    animateTabCenter(1);
                }
                else if (tabId.equals("Comments"))
                {
                    // Tab Background Set
                    mTabHost.getTabWidget().getChildAt(0)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    mTabHost.getTabWidget().getChildAt(1)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    mTabHost.getTabWidget().getChildAt(2)
                            .setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
                    if (appUserManager.isOcu())
                    {
                        mTabHost.getTabWidget().getChildAt(3)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    }
                    animateTabCenter(2);
                }
                else if (tabId.equals("Trip"))
                {
                    // The Trip tag exists only for OCU users, and this extra check keeps index 3
                    // from being touched otherwise.
                    if (appUserManager.isOcu())
                    {
                        // Tab Background Set
                        mTabHost.getTabWidget().getChildAt(0)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                        mTabHost.getTabWidget().getChildAt(1)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                        mTabHost.getTabWidget().getChildAt(2)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                        mTabHost.getTabWidget().getChildAt(3)
                                .setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
                        animateTabCenter(3);
                    }

                }
            }
        });

        // Every tab gets half the inherited width, so two tabs fill that width and more tabs need
        // the horizontal scroll. For example, a width of 720 gives 360 per tab, and four tabs span
        // 1440.
        tabWidth = width / 2;

        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++)
        {
            mTabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;
        }

        // Detail View
        mDescriptionTextLayout = (LinearLayout) mDetailsView.findViewById(R.id.events_detail_description_text_ll);
        mDescriptionTextView = (TextView) mDetailsView.findViewById(R.id.events_detail_description_text_tv);
        mDescriptionExpandBtn = (LinearLayout) mDetailsView.findViewById(R.id.events_detail_descripion_expand_ll);
        mDescriptionArrowIc = (ImageView) mDetailsView.findViewById(R.id.events_detail_descripion_expand_ic);
        mContactBottomBarFrameLayout = (FrameLayout) mDetailsView.findViewById(R.id.events_detail_bottomlayout);

        // Participants passed in the Intent are shown at once. Otherwise they are fetched, and the
        // tab is filled when the answer arrives.
        if (joinUsers != null && joinUsers.size() > 0 )
        {
            setWhosGoingTab();
        }
        else
        {
            getJoinUsers();
        }

        // Comment View
        ListView listView = (ListView) mCommentsView.findViewById(R.id.events_other_detail_tab_comments_listview);
        // The comments adapter is keyed by the event id, so eventInfo must be non-null here.
        commentsAdapter = new EventsOtherDetialCommentsAdapter(mContext, eventInfo.getEventId());
        listView.setAdapter(commentsAdapter);

        // trip View
        if (appUserManager.isOcu())
        {
            TextView positionTitleTV = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_positiontitle_tv);
            TextView dist = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_distance_value_tv);
            TextView time = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_time_value_tv);
            TextView rang = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_range_value_tv);
            TextView consumer = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_consum_value_tv);
        }
    }

    /**
     * Creates a new adapter over the current joinUsers on every call and sets it on the list, so a
     * refreshed joinUsers appears after calling this again.
     */
    private void setWhosGoingTab()
    {
        ListView listView = (ListView) mWhosGoingView.findViewById(R.id.events_other_detail_tab_whosgoing_listview);
        EventsOtherDetialWhosgoingAdapter whosGoingAdapter = new EventsOtherDetialWhosgoingAdapter(mContext);
        whosGoingAdapter.setJoinUsers(joinUsers);
        listView.setAdapter(whosGoingAdapter);
    }

    /**
     * Scrolls the tab strip so the tab at position sits centred in a span two tab widths wide.
     * With tabWidth 360 and the third tab at left 720 and width 360, the offset is 720 - (720 -
     * 360) / 2 = 540. That puts the tab's middle, 900, in the middle of 540 to 1260. With two tabs
     * or fewer nothing scrolls.
     */
    private void animateTabCenter(int position)
    {
        if (mTabHost.getTabWidget().getChildCount() > 2)
        {
            View v = mTabHost.getTabWidget().getChildAt(position);
            int lv = v.getLeft() - (tabWidth * 2 - v.getWidth()) / 2;
            tabScrollView.smoothScrollTo(lv, 0);
        }
    }

    /**
     * Only the description control gets a listener here. Bottom bar, zoom and menu actions are
     * wired where those views are built.
     */
    private void setListeners()
    {
        mDescriptionExpandBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mIsDesExpanded)
                {
                    setDescriptionClose();
                }
                else
                {
                    setDescriptionExpand();
                }
            }
        });
    }

    /**
     * After the base handling, a broadcast notification is re-added to this screen's notification
     * manager when its command id is SEND 2 CAR, the id SendToCarListener puts on its own
     * messages. Other notifications get only the base handling.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);

        NotificationMessage notificationMessage = (NotificationMessage) intent
                .getParcelableExtra("notificationMessageName");

        if (notificationMessage != null)
        {

            if (notificationMessage.getCommandId().equals("SEND 2 CAR"))
            {

                notificationManager.addMessage(notificationMessage);
            }
        }
    }

    @Override
    public void onItemClick(NotificationData notificationData)
    {

    }

    // ---SET ARROW ICON & DISTANCE TEXT---
    private void setArrowIc()
    {
        // Direction icon and distance text are computed by NavigateStaticData from the POI
        // coordinates. When either coordinate is empty, both views keep their layout defaults.
        ImageView ivArrowIc = (ImageView) mDetailsView.findViewById(R.id.events_detail_tab_detail_arrow_ic);
        TextView tvDistanceText = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_distance_tv);

        if (!CommonUtils.isEmpty(mPoiLng) && !CommonUtils.isEmpty(mPoiLat))
        {
            ivArrowIc.setImageResource(staticData.getPoiDirectionRES_OfCDP(mPoiLng, mPoiLat));

            // mPoiDistance gets -- when unset, while the text shown comes from
            // getPoiDistance_OfCDP rather than from this field.
            if (mPoiDistance == null)
            {
                mPoiDistance = "--";
            }
            tvDistanceText.setText(staticData.getPoiDistance_OfCDP(mPoiLng, mPoiLat));
        }
    }

    // ---SET PENDINGBAR---
    private void setPendingbar()
    {
        // Hides the Details tab's pending bar. It runs at creation, after a refresh and when a
        // send-to-car is confirmed, and each of those calls leaves the bar hidden.
        LinearLayout lytPendingBarLayout = (LinearLayout) mDetailsView
                .findViewById(R.id.events_detail_tab_detail_pendingbar_ll);
        lytPendingBarLayout.setVisibility(View.GONE);
        TextView tvDetailsText = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_pending_text_tv);
    }

    // ---SET AlPHABAR---
    private void setAlphaBar()
    {
        // Fills the header over the map from the image, event name, start time and POI name. It
        // reruns whenever an image arrives or the event is refreshed, so it only reads fields and
        // sets views.
        ImageView ivEventsImgIc = (ImageView) findViewById(R.id.events_other_detail_alphabar_eventimage_iv);
        TextView tvPoiName = (TextView) findViewById(R.id.events_other_detail_alphabar_poiname);
        TextView tvPoiAddr = (TextView) findViewById(R.id.events_other_detail_alphabar_poiaddr);

        // Set Image
        if (eventImgDrawable != null)
        {
            ivEventsImgIc.setImageDrawable(eventImgDrawable);
        }
        tvPoiName.setText(mEventName);
        tvPoiName.setTextColor(Color.WHITE);

        // The resource string is a format taking the start time first and then a place. With no
        // POI name, the fixed text No Poi Data. is passed as the place.
        String cnt_events_other_11_info = getTextString(R.string.txt_cnt_events_other_details_12);
        String stringBoEvent1;
        if (CommonUtils.isEmpty(mPoiName))
        {
            stringBoEvent1 = String.format(TimeUtils.getLocale(), cnt_events_other_11_info, mEventStartTime,
                    "No Poi Data.");
            tvPoiAddr.setText(stringBoEvent1);
        }
        else
        {
            stringBoEvent1 = String.format(TimeUtils.getLocale(), cnt_events_other_11_info, mEventStartTime, mPoiName);
            tvPoiAddr.setText(stringBoEvent1);
        }

        tvPoiAddr.setTextColor(Color.WHITE);
    }

    // ---SET ADDRESS TEXT---
    private void setAddressText()
    {

        // The three rows receive the event creator, the formatted start time and the formatted end
        // time. eventInfo must be non-null when this runs.
        TextView addr1 = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_addr1);
        TextView addr2 = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_addr2);
        TextView addr3 = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_addr3);

        addr1.setText(eventInfo.getCreator());
        addr2.setText(mEventStartTime);
        addr3.setText(mEventEndTime);
    }

    // ---SET DESCRIPTION TEXT---
    private void setDescriptionText()
    {
        // Skipped when eventInfo is null; otherwise the description passes through
        // CommonUtils.trimNull before display.
        if (eventInfo != null)
        {
            String describe = eventInfo.getDescription();
            mDescriptionTextView.setText(CommonUtils.trimNull(describe));
        }
    }

    // ---SET DESCRIPTION EXPAND---
    private void setDescriptionExpand()
    {

        // Guarded by the flag, so repeated calls do nothing. Expanding raises the line limit to
        // 100 and lets the box fill its parent, and requestLayout applies the new height.
        if (!mIsDesExpanded)
        {
            mDescriptionArrowIc.setImageResource(R.drawable.events_detail_description_checkmark_up);
            mDescriptionTextView.setMaxLines(100);
            mDescriptionTextLayout.getLayoutParams().height = LinearLayout.LayoutParams.FILL_PARENT;
            mDescriptionTextLayout.requestLayout();
            mIsDesExpanded = true;
        }
    }

    // ---SET DESCRIPTION CLOSE---
    private void setDescriptionClose()
    {
        // Collapsing returns to two lines ending in an ellipsis and a box 60 dp high, converted to
        // pixels by dip2px.
        if (mIsDesExpanded)
        {
            mDescriptionArrowIc.setImageResource(R.drawable.events_detail_description_checkmark_down);
            mDescriptionTextView.setMaxLines(2);
            mDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            mDescriptionTextLayout.getLayoutParams().height = NavigateStaticData.dip2px(60.0F);
            mIsDesExpanded = false;
        }
    }

    /**
     * Puts the shared map into this screen: it initialises the manager's map view, calls
     * removeParentView, restores saved state, picks the map type and adds the view at
     * mMapViewHeight. It then adds the POI marker and moves to it when both coordinates are set,
     * and wires the zoom buttons. It runs from onCreate, the image callbacks, setImage and
     * onActivityResult, so every step repeats on each call.
     */
    private void initBitmap()
    {
        sdkMapManager = SdkMapManager.getInstance();

        sdkMapManager.initMapView(mContext);
        NIMapView sdkmap = sdkMapManager.getMapView();
        sdkMapManager.removeParentView();

        sdkMapManager.setTouchEnable(true);

        mapSaver.resumeMapStatus(sdkMapManager);

        sdkMapManager.setVWAlphaBarLayoutinfo(mContext);

        // App map type 0 maps to SDK type 0 and app type 1 to SDK type 2. Any other value leaves
        // the map type as it was.
        if (NavigateStaticData.getAppMapType() == 0)
        {
            sdkMapManager.setMapType(0);
        }
        else if (NavigateStaticData.getAppMapType() == 1)
        {
            sdkMapManager.setMapType(2);

        }

        // add to layout
        mapFrameView.addView(sdkmap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                mMapViewHeight));

        // addView puts the map on top of the frame's earlier children, so the zoom button layout
        // is brought forward again to stay visible and clickable.
        mapFrameView.bringChildToFront(MapButtonLayout);

        // ---ADD MARKER---

        if (mPoiLng != null && mPoiLat != null)
        {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng,mPoiLat));
            poiInfo.poiId = CommonUtils.trimNull(mPoiId);
            Bitmap poiIcon = null;

            // The event image becomes the marker icon when present; otherwise the icon stays null.
            if (eventImgDrawable != null)
            {
                poiIcon = CommonUtils.drawableToBitmap(eventImgDrawable);
                poiInfo.setIcon(poiIcon);
            }
            // The marker gets POI type 1, and its callout shows the POI name and an address built
            // from the state, city and street names.
            poiInfo.setPoiType(1);
            poiInfo.setIcon(poiIcon);
            poiInfo.setTitle(CommonUtils.trimNull(mPoiName));
            poiInfo.setDescribe(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName));

            sdkMapManager.addPoi(poiInfo);

            sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng,mPoiLat));
        }

        // Listeners are replaced on every initBitmap run, so each zoom button keeps a single
        // handler.
        zoomInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sdkMapManager.zoomIn();
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sdkMapManager.zoomOut();
            }
        });
    }

    // ---1 BUTTON LAYOUT---
    private void setBottomButtons1()
    {
        // Each setBottomButtonsN inflates the layout with N slots, replaces whatever the frame
        // held, and fills slot i with the name at list index i - 1. The caller guarantees the list
        // holds exactly N names.
        LinearLayout mContactBottomBar1 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_1,
                null);

        mContactBottomBarFrameLayout.removeAllViews();
        mContactBottomBarFrameLayout.addView(mContactBottomBar1);

        LinearLayout button11_layout = (LinearLayout) mContactBottomBar1
                .findViewById(R.id.navi_locinfo_bottombar1_1_ll);
        setBottomBarButton(button11_layout, mButtonNamesArrayList.get(0));
    }

    // ---2 BUTTONs LAYOUT---
    private void setBottomButtons2()
    {
        // Same pattern with two slots, filled with the first two names in order.
        LinearLayout mContactBottomBar2 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_2,
                null);

        mContactBottomBarFrameLayout.removeAllViews();
        mContactBottomBarFrameLayout.addView(mContactBottomBar2);

        LinearLayout button21_layout = (LinearLayout) mContactBottomBar2
                .findViewById(R.id.navi_locinfo_bottombar2_1_ll);
        setBottomBarButton(button21_layout, mButtonNamesArrayList.get(0));

        LinearLayout button22_layout = (LinearLayout) mContactBottomBar2
                .findViewById(R.id.navi_locinfo_bottombar2_2_ll);
        setBottomBarButton(button22_layout, mButtonNamesArrayList.get(1));
    }

    // ---3 BUTTONs LAYOUT---
    private void setBottomButtons3()
    {
        // Three slots. For example, the names Email, Accept, Send to Car put Send to Car in the
        // third slot.
        LinearLayout mContactBottomBar3 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_3,
                null);

        mContactBottomBarFrameLayout.removeAllViews();
        mContactBottomBarFrameLayout.addView(mContactBottomBar3);

        LinearLayout button31_layout = (LinearLayout) mContactBottomBar3
                .findViewById(R.id.navi_locinfo_bottombar3_1_ll);
        setBottomBarButton(button31_layout, mButtonNamesArrayList.get(0));

        LinearLayout button32_layout = (LinearLayout) mContactBottomBar3
                .findViewById(R.id.navi_locinfo_bottombar3_2_ll);
        setBottomBarButton(button32_layout, mButtonNamesArrayList.get(1));

        LinearLayout button33_layout = (LinearLayout) mContactBottomBar3
                .findViewById(R.id.navi_locinfo_bottombar3_3_ll);
        setBottomBarButton(button33_layout, mButtonNamesArrayList.get(2));
    }

    // ---4 BUTTONs LAYOUT---
    private void setBottomButtons4()
    {
        // Four slots, used only when phone, email and accept are all present alongside Send to
        // Car.
        LinearLayout mContactBottomBar4 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_4,
                null);

        mContactBottomBarFrameLayout.removeAllViews();
        mContactBottomBarFrameLayout.addView(mContactBottomBar4);

        LinearLayout button41_layout = (LinearLayout) mContactBottomBar4
                .findViewById(R.id.navi_locinfo_bottombar4_1_ll);
        setBottomBarButton(button41_layout, mButtonNamesArrayList.get(0));

        LinearLayout button42_layout = (LinearLayout) mContactBottomBar4
                .findViewById(R.id.navi_locinfo_bottombar4_2_ll);
        setBottomBarButton(button42_layout, mButtonNamesArrayList.get(1));

        LinearLayout button43_layout = (LinearLayout) mContactBottomBar4
                .findViewById(R.id.navi_locinfo_bottombar4_3_ll);
        setBottomBarButton(button43_layout, mButtonNamesArrayList.get(2));

        LinearLayout button44_layout = (LinearLayout) mContactBottomBar4
                .findViewById(R.id.navi_locinfo_bottombar4_4_ll);
        setBottomBarButton(button44_layout, mButtonNamesArrayList.get(3));
    }

    // ---SET BOTTOM BAR---
    private void setBottomBar()
    {
        // Collect the buttons to show
        mButtonNamesArrayList = new ArrayList<String>();
        // Buttons are collected in the fixed order Phone, Email, Accept, Send to Car, and each of
        // the first three only when its data or permission exists. Rebuilding the list from
        // scratch lets setAcceptDeclineDisable call this again to drop Accept.
        if (!CommonUtils.isEmpty(mPoiPhone))
        {
            mButtonNamesArrayList.add("Phone");
        }

        if (!CommonUtils.isEmpty(mPoiEmail))
        {
            mButtonNamesArrayList.add("Email");
        }

        if (isCanAccept)
        {
            mButtonNamesArrayList.add("Accept");
        }

        // Send to Car is always added, so the list holds 1 to 4 names and one of the cases below
        // always matches. For example, an empty phone, an email and isCanAccept true give three
        // names, which selects setBottomButtons3.
        mButtonNamesArrayList.add("Send to Car");

        // Pick the layout matching the number of buttons
        switch (mButtonNamesArrayList.size())
        {
            case 1:
                setBottomButtons1();
                break;
            case 2:
                setBottomButtons2();
                break;
            case 3:
                setBottomButtons3();
                break;
            case 4:
                setBottomButtons4();
                break;
            default:
                break;
        }
    }

    // ---SET BOTTOM BUTTON---
    private void setBottomBarButton(LinearLayout parent, String ButtonName)
    {
        // Inflates one button, sets its icon, label and handlers by name, and adds it to the given
        // slot. The names must match those used in setBottomBar. Any other name still adds a
        // button, with the layout's default icon and text and no handlers.
        LinearLayout bottomButton = (LinearLayout) mInflater.inflate(
                R.layout.navi_locinfo_contact_bottombar_buttonlayout, null);

        TypefaceManager.getInstance().setTypeface(bottomButton);

        if (ButtonName.equals("Phone"))
        {
            ImageView im = (ImageView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv);
            im.setImageResource(R.drawable.navi_locinfo_contact_bottombar_phone_img);
            TextView tv = (TextView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv);
            tv.setText(getTextString(R.string.txt_cnt_navigate_locations_info_55));
            bottomButton.setClickable(true);
            bottomButton.setLongClickable(true);
            // A tap dials directly with ACTION_CALL using the number picked by getSinglePhoneNum;
            // Android requires the CALL_PHONE permission for this action.
            bottomButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!CommonUtils.isEmpty(mPoiPhone))
                    {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + CommonUtils.getSinglePhoneNum(mPoiPhone)));
                        startActivity(intent);
                    }
                }
            });

            // A long press shows the number in a toast instead of calling.
            bottomButton.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    Toast.makeText(mContext, CommonUtils.getSinglePhoneNum(mPoiPhone), Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        }
        else if (ButtonName.equals("Email"))
        {
            ImageView im = (ImageView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv);
            im.setImageResource(R.drawable.navi_locinfo_contact_bottombar_email_img);
            TextView tv = (TextView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv);
            tv.setText(getTextString(R.string.txt_cnt_navigate_locations_info_60));
            bottomButton.setClickable(true);
            bottomButton.setLongClickable(true);
            bottomButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The email goes out through DetailPageFunctions with the event's POI object
                    // passed along.
                    DetailPageFunctions.getInstance(mContext).sendEmail(mPoiEmail, eventInfo.getPoi());
                }
            });

            bottomButton.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    Toast.makeText(mContext, mPoiEmail, Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        }
        else if (ButtonName.equals("Accept"))
        {
            ImageView im = (ImageView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv);
            im.setImageResource(R.drawable.mmf_detail_bottombar_checkmark_ic);
            TextView tv = (TextView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv);
            tv.setText(getTextString(R.string.txt_cnt_events_other_details_5));
            bottomButton.setClickable(true);
            bottomButton.setLongClickable(true);
            bottomButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // goAccept chooses the inbox request or the handle-event request by
                    // isIncomingEvent.
                    goAccept();
                }
            });

            bottomButton.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    Toast.makeText(mContext, getTextString(R.string.txt_cnt_events_other_details_5),
                            Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        }
        else if (ButtonName.equals("Send to Car"))
        {
            ImageView im = (ImageView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv);
            im.setImageResource(R.drawable.navi_locinfo_contact_bottombar_sendtocar_img);
            TextView tv = (TextView) bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv);
            tv.setText(getTextString(R.string.txt_cnt_overall_1660));
            bottomButton.setClickable(true);
            // Only this button has no long-press handler.
            bottomButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Nothing happens without network. With both coordinates, the send-to-car
                    // dialog opens. With only address text, no dialog opens. With neither, an
                    // error dialog appears.
                    if (getNetworkStatus())
                    {
                        // if have position data
                        if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng))
                        {
                            goSend2Car();
                        }
                        // if have address data
                        else if (!CommonUtils.isEmpty(mPoiAllAddr)
                                || !CommonUtils.isEmpty(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)))
                        {

                        }
                        else
                        {
                            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
                            builder.setMessage("Error: No Lng/Lat/Address for this poi.");
                            // The error dialog has only a dismiss button, with no handler.
                            builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
                            NIAlertDialog alert = builder.create();
                            alert.show();
                        }

                        // The log entry is saved whenever the network check passes, whichever
                        // branch ran. It records the POI name with the current user's account
                        // number, VIN and TCU id.
                        LoggingInfo logginginfo = getLoggingInfo();
                        logginginfo.setFunctionName("ActiveSendtoCarListener");
                        logginginfo.setContent("POI submit \n" + "poiName:" + mPoiName + "\n" + "accountNumber:"
                                + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getUserAccount()
                                + "\n" + "vin:"
                                + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getVin() + "\n"
                                + "tcuid:"
                                + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getTcuId() + "\n");
                        LoggingManager.saveLoggingInfo(logginginfo);
                    }
                }
            });
        }
        parent.addView(bottomButton);
    }

    /**
     * Icons and visibility are assigned by position, so the code relies on the menu resource
     * listing edit, send to car, delete, comment, ignore and decline in that order.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.events_other_detail_menu, menu);

        // ---SET ICONS---
        menu.getItem(0).setIcon(R.drawable.action_edit);
        menu.getItem(1).setIcon(R.drawable.action_car);
        menu.getItem(2).setIcon(R.drawable.action_delete);
        menu.getItem(3).setIcon(R.drawable.action_comment);
        menu.getItem(4).setIcon(R.drawable.action_ignore);
        menu.getItem(5).setIcon(R.drawable.action_delete);

        // Edit, at position 0, and delete, at position 2, are visible only to the event's creator.
        if (isOwner)
        {
            menu.getItem(0).setVisible(true);
            menu.getItem(2).setVisible(true);
        }
        else
        {
            menu.getItem(0).setVisible(false);
            menu.getItem(2).setVisible(false);
        }

        // Stored so later callbacks can hide them. Ignore and decline stay visible unless their
        // Intent flag is false.
        declineItem = menu.getItem(5);
        ignoreItem = menu.getItem(4);

        if (!isCanDecline)
        {
            setDeclineItemDisplay(false);
        }

        if (!isCanIgonre)
        {
            setIgnoreItemDisplay(false);
        }

        return true;
    }

    /**
     * Both setters ignore the call until onCreateOptionsMenu has stored the items.
     */
    private void setDeclineItemDisplay(boolean display)
    {
        if (declineItem != null)
        {
            declineItem.setVisible(display);
        }
    }

    private void setIgnoreItemDisplay(boolean display)
    {
        if (ignoreItem != null)
        {
            ignoreItem.setVisible(display);
        }
    }

    /**
     * Called after a successful accept, decline or ignore. Accept leaves the bottom bar because
     * setBottomBar rebuilds the list without it, and the decline menu item is hidden. The ignore
     * item keeps its state.
     */
    private void setAcceptDeclineDisable()
    {

        isCanAccept = false;
        setBottomBar();

        isCanDecline = false;
        setDeclineItemDisplay(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Reapplies the overflow reflection before each menu display.
        setOverflowMenuDisplay();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        boolean result = true;
        switch (item.getItemId())
        {
            // The action bar home button closes the screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.events_other_detail_action_edit:
                goEdit();
                break;
            case R.id.events_other_detail_action_send2car:
                goSend2Car();
                break;
            case R.id.events_other_detail_action_delete:
                goDelete();
                break;
            case R.id.events_other_detail_action_comment:
                goComments();
                break;
            case R.id.events_other_detail_action_ignore:
                // Ignore on an incoming event with a forward id removes it from the inbox.
                // Otherwise it is sent as an event state change. Both paths use state 3.
                if (isIncomingEvent && !CommonUtils.isEmpty(forwadIdString))
                {
                    goIgnore_Remove();
                }
                else
                {
                    goIgnore();
                }

                break;
            case R.id.events_other_detail_action_decline:
                goDecline();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Confirms a send-to-car with one of two dialogs, and both end in ActiveSendtoCarListener,
     * which submits the POI. The menu action reaches this method without the network and
     * coordinate checks that the bottom button makes.
     */
    private void goSend2Car()
    {
        if (isAddrAvailable)
        {
            // popup with poi name and category for edit

            // ---Get Dialog Layout
            LinearLayout tabLayout = (LinearLayout) mInflater.inflate(
                    R.layout.navi_locinfo_contact_senttocar_activedialog, null);

            TypefaceManager.getInstance().setTypeface(tabLayout);

            // ---Get Poi Name TextView
            TextView tvPoiName = (TextView) tabLayout.findViewById(R.id.navi_locinfo_senttocar_active_name_tv);
            tvPoiName.setText(mPoiName);

            // ---Get Poi Name EditText
            poiNameEditText = (EditText) tabLayout.findViewById(R.id.navi_locinfo_senttocar_active_name_et);
            poiNameEditText.setText(CommonUtils.trimNull(mPoiName));

            // ---Get Category TextView
            TextView tvCat = (TextView) tabLayout.findViewById(R.id.navi_locinfo_senttocar_active_cate_tv);

            // ---Get Category Spinner
            Spinner sp = ((Spinner) tabLayout.findViewById(R.id.navi_locinfo_senttocar_active_cate_sp));
            // Spinner entries come from CategoryPlistReader, the same source that maps the POI
            // category to mPoiCategory, so positions and stored indexes match.
            ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(mContext,
                    android.R.layout.simple_spinner_item, CategoryPlistReader.getInstance(mContext)
                    .getCategorySpinnerArray());
            arrayAdapter.setDropDownViewResource(R.layout.navi_locinfo_add_spinneritem);
            sp.setAdapter(arrayAdapter);
            // The spinner starts on the POI's current category. A pick is kept in tempCategoryIdx
            // and applied only on confirmation.
            sp.setSelection(mPoiCategory);
            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    tempCategoryIdx = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });

            // ---Set Alert Dialog
            NIAlertDialog.Builder alertDialogBuilder = new NIAlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_475));
            alertDialogBuilder.setIcon(R.drawable.navi_popup_alert_title_image);
            alertDialogBuilder.setView(tabLayout);

            alertDialogBuilder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358),
                    new ActiveSendtoCarListener());
            alertDialogBuilder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);

            NIAlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
        else
        {

            // ---Set Alert Dialog
            String stringBoCnt1 = getTextString(R.string.txt_popup_navigate_poihistory_485);

            NIAlertDialog.Builder alertDialogBuilder = new NIAlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_475));
            alertDialogBuilder.setIcon(R.drawable.navi_popup_alert_title_image);
            // Address text for the message is the built state-city-street string when non-empty.
            // Otherwise it is the full address, but only when the state name is empty. Otherwise
            // it is empty text. For example, no state, city or street but a full address gives the
            // full address.
            String tempAddr = "";
            if (!CommonUtils.isEmpty(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)))
            {
                tempAddr = CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName);
            }
            else
            {
                if (CommonUtils.isEmpty(mPoiStateName))
                {
                    tempAddr = mPoiAllAddr;
                }
            }

            // The format takes the address first and then the POI name.
            alertDialogBuilder.setMessage(String.format(stringBoCnt1, tempAddr,
                    CommonUtils.trimNull(mPoiName)));
            alertDialogBuilder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358),
                    new ActiveSendtoCarListener());
            alertDialogBuilder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);

            NIAlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Positive-button handler shared by both send-to-car dialogs. It applies the chosen category,
     * hides the pending bar, submits the POI and logs the request.
     */
    private class ActiveSendtoCarListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // set category
            if (tempCategoryIdx < 14)
            {
                mPoiCategory = tempCategoryIdx;
                tempCategoryIdx = 0;
            }

            // Pending bar
            setPendingbar();
            poiSubmitSoap();

            // The log records the POI name with the current account number, VIN and TCU id, each
            // looked up from the same app user name.
            LoggingInfo logginginfo = getLoggingInfo();
            logginginfo.setFunctionName("ActiveSendtoCarListener");
            logginginfo.setContent("POI submit \n" + "poiName:" + mPoiName + "\n" + "accountNumber:"
                    + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getUserAccount() + "\n"
                    + "vin:" + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getVin() + "\n"
                    + "tcuid:" + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getTcuId() + "\n");
            LoggingManager.saveLoggingInfo(logginginfo);
        }
    }

    /**
     * Opens the edit screen with the current event and participants. onActivityResult re-fetches
     * the event when that screen returns RESULT_OK.
     */
    private void goEdit()
    {
        Intent aIntent = new Intent();
        aIntent.setClass(mContext, EventsOtherCreateActivity.class);
        aIntent.putExtra(EventsOtherCreateActivity.OTHER_EVENT_EDIT, eventInfo);
        aIntent.putExtra(EventsOtherCreateActivity.OTHER_EVENT_EDIT_JOINUSERS, joinUsers);
        startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_OTHER_EDIT);
    }

    /**
     * Asks the server to delete this event for the current user. The outcome shows only as a
     * notification; the screen stays open and unchanged after a success.
     */
    private void goDelete()
    {
        NIDeletePriEventRequest request = new NIDeletePriEventRequest();
        NIDeletePriEventRequestData data = new NIDeletePriEventRequestData();
        data.setEventId(eventInfo.getEventId());
        data.setUserId(appUserManager.getVWId());
        request.setData(data);

        NIEventService.getInstance().deletePriEvent(request, new NetBaseListener()
        {
            // One random id per request ties the progress notification to its result. The result
            // removes the type 1 message with this id and adds type 0 on success or type 2 on
            // failure.
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(1);
                notificationMessage.setMessageText(getTextString(R.string.process_deleteevent));
                notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

                notificationManager.addMessage(notificationMessage);
            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                boolean operation_success = false;
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIDeletePriEventResponse)
                    {
                        NIDeletePriEventResponse send2CarResponse = (NIDeletePriEventResponse) netBaseResponse
                                .getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            operation_success = true;

                            // ---SET NOTIFICATION MESSAGE---
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.setMessageId(mMessageId);
                            notificationMessage.setMessageType(0);
                            notificationMessage.setMessageText(getTextString(R.string.success_deleteevent));
                            notificationMessage.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(notificationMessage);
                        }
                    }
                }
                if (!operation_success)
                {
                    // ---SET NOTIFICATION MESSAGE---
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.setMessageId(mMessageId);
                    notificationMessage.setMessageType(2);
                    notificationMessage.setMessageText(getTextString(R.string.error_basic_deleteevent));
                    notificationMessage.setSourceActivityName(getActivityName());

                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(notificationMessage);
                }

            }
        });
    }

    /**
     * Opens the comment screen by class name for this event id. A RESULT_OK return reloads the
     * comments adapter in onActivityResult.
     */
    private void goComments()
    {
        Intent aIntent = new Intent();
        aIntent.putExtra("eventId", eventInfo.getEventId());
        aIntent.setClassName(this, "com.qualatra.vw.activity.events.EventsOtherDetailCommentActivity");
        startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_OTHER_COMMENTS);
    }

    /**
     * Ignores an incoming event by removing it from the inbox with state 3, keyed by
     * forwadIdString and the user's VW id. On success it also disables accept and decline.
     */
    private void goIgnore_Remove()
    {
        NIRemoveInboxEventRequest request = new NIRemoveInboxEventRequest();
        NIRemoveInboxEventRequestData data = new NIRemoveInboxEventRequestData();
        data.setForwardId(forwadIdString);
        data.setState("3");
        data.setUserId(appUserManager.getVWId());
        request.setData(data);

        // removeEventFromInbox serves both ignore, with state 3 here, and decline, with state 2 in
        // requestRemoveEvent.
        NIEventService.getInstance().removeEventFromInbox(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(1);
                notificationMessage.setMessageText(getResources().getText(R.string.process_ignore).toString());
                notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

                notificationManager.addMessage(notificationMessage);
            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                boolean operation_success = false;
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIRemoveInboxEventResponse)
                    {
                        NIRemoveInboxEventResponse send2CarResponse = (NIRemoveInboxEventResponse) netBaseResponse
                                .getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            operation_success = true;

                            // ---SET NOTIFICATION MESSAGE---
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.setMessageId(mMessageId);
                            notificationMessage.setMessageType(0);
                            notificationMessage
                                    .setMessageText(getResources().getText(R.string.success_ignore).toString());
                            notificationMessage.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(notificationMessage);

                            // Accept and decline are hidden only after the server confirms; a
                            // failure leaves every action in place.
                            setAcceptDeclineDisable();
                        }
                    }
                }
                if (!operation_success)
                {
                    // ---SET NOTIFICATION MESSAGE---
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.setMessageId(mMessageId);
                    notificationMessage.setMessageType(2);
                    notificationMessage.setMessageText(getResources().getText(R.string.error_basic_ignore).toString());
                    notificationMessage.setSourceActivityName(getActivityName());

                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(notificationMessage);
                }

            }
        });
    }

    /**
     * Ignores a non-inbox event by sending state 3 for the event id, with the user's id and
     * nickname, through handleEvent. The progress, result and disable steps match goIgnore_Remove.
     */
    private void goIgnore()
    {
        NIHandleEventRequest request = new NIHandleEventRequest();
        NIHandleEventRequestData data = new NIHandleEventRequestData();
        data.setEventId(eventInfo.getEventId());
        data.setState("3");
        data.setUserId(appUserManager.getVWId());
        data.setUserName(appUserManager.getCurrUserNickName());

        request.setData(data);

        NIEventService.getInstance().handleEvent(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(1);
                notificationMessage.setMessageText(getTextString(R.string.process_ignore));
                notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

                notificationManager.addMessage(notificationMessage);
            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                boolean operation_success = false;
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIHandleEventResponse)
                    {
                        NIHandleEventResponse send2CarResponse = (NIHandleEventResponse) netBaseResponse
                                .getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            operation_success = true;

                            // ---SET NOTIFICATION MESSAGE---
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.setMessageId(mMessageId);
                            notificationMessage.setMessageType(0);
                            notificationMessage.setMessageText(getTextString(R.string.success_ignore));
                            notificationMessage.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(notificationMessage);

                            setAcceptDeclineDisable();
                        }
                    }
                }
                if (!operation_success)
                {
                    // ---SET NOTIFICATION MESSAGE---
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.setMessageId(mMessageId);
                    notificationMessage.setMessageType(2);
                    notificationMessage.setMessageText(getTextString(R.string.error_basic_ignore));
                    notificationMessage.setSourceActivityName(getActivityName());

                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(notificationMessage);
                }

            }
        });
    }

    /**
     * Incoming events are declined by removing them from the inbox; others send state 2 through
     * goHandleEvent. Unlike the ignore action, this path does not check that a forward id exists.
     */
    private void goDecline()
    {
        if (isIncomingEvent)
        {
            requestRemoveEvent();
        }
        else
        {
            goHandleEvent(false);
        }
    }

    /**
     * Incoming events use the inbox accept request; others send state 1 through goHandleEvent.
     */
    private void goAccept()
    {
        if (isIncomingEvent)
        {
            requestAcceptEvent();
        }
        else
        {
            goHandleEvent(true);
        }
    }

    /**
     * Builds a one-item POI list from the mPoi* fields and sends it to the car through
     * DetailPageFunctions.sendToCar, with a SendToCarListener under a fresh random message id.
     * Country is fixed to CN, the street number is empty, the type is SinglePointOfInterest and
     * the immediate-destination flag is false.
     */
    public void poiSubmitSoap()
    {
        NIPOIAddress POIAddress = new NIPOIAddress();
        NIPOI POI = new NIPOI();

        POIAddress.setCity(CommonUtils.trimNull(mPoiCityName));
        POIAddress.setCountry("CN");
        POIAddress.setPhoneNumber(CommonUtils.trimNull(mPoiPhone));
        POIAddress.setState(CommonUtils.trimNull(mPoiStateName));

        // Remove province, city and region information from address
        String addrString;
        // The street field keeps the street name and appends what remains of the full address
        // after the state, city and street names are cut out. For example, with state P, city Q,
        // street R and full address PQR 12 Main, the removals leave " 12 Main", so the field is "R
        // 12 Main". replace removes every occurrence, not just the first.
        if (mPoiAllAddr != null)
        {
            addrString = mPoiAllAddr.replace(CommonUtils.trimNull(mPoiStateName), "");
            addrString = addrString.replace(CommonUtils.trimNull(mPoiCityName), "");
            addrString = addrString.replace(CommonUtils.trimNull(mPoiStreetName), "");

            POIAddress.setStreetName(CommonUtils.trimNull(mPoiStreetName)
                    + CommonUtils.trimNull(addrString));
        }
        else
        {
            POIAddress.setStreetName(CommonUtils.trimNull(mPoiStreetName));
        }

        POIAddress.setStreetNumber("");
        POIAddress.setZipCode(CommonUtils.trimNull(mPoipostcode));

        POI.setPoiName(CommonUtils.trimNull(mPoiName));
        POI.setLatitude(CommonUtils.trimNull(mPoiLat));
        POI.setLongitude(CommonUtils.trimNull(mPoiLng));
        POI.setPoiAddress(POIAddress);
        POI.setExternalPoiId(CommonUtils.trimNull(mPubPoiId));
        POI.setPoiType("SinglePointOfInterest");
        POI.setImmediateDestination("false");
        // The spinner index is turned into the VIP category value by CategoryPlistReader.
        POI.setVipCategory(CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(mPoiCategory));

        ArrayList<NIPOI> pOIList = new ArrayList<NIPOI>();
        pOIList.add(POI);

        // request
        DetailPageFunctions.getInstance(mContext).sendToCar(pOIList, new SendToCarListener(this, UUID.randomUUID().toString()));
    }

    /**
     * Reports send-to-car progress and results as notifications tagged with command id SEND 2 CAR,
     * which onReceive watches for. Success here means the response code text equals 2000, while
     * the other requests test a header code of 0. A success also calls refreshSendToCarData.
     */
    private class SendToCarListener extends NetBaseListener
    {
        private String mMessageId;

        public SendToCarListener(Context context, String messageId)
        {
            mMessageId = messageId;
        }

        public void onPreExecute()
        {
            // ---SET NOTIFICATION MESSAGE---
            NotificationMessage notificationMessage = new NotificationMessage();
            notificationMessage.setMessageId(mMessageId);
            notificationMessage.setCommandId("SEND 2 CAR");
            notificationMessage.setMessageType(1);
            notificationMessage.setMessageText(CommonUtils.getTextString(mContext, R.string.process_sendpoi));
            notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

            notificationManager.addMessage(notificationMessage);
        }

        public void onCallback(NetBaseResponse netBaseResponse)
        {
            boolean operation_success = false;
            // ---DISPOSE RESPON DATA---
            if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                    && netBaseResponse.getResponse() != null)
            {
                if (netBaseResponse.getResponse() instanceof NIPoiSubmitResponse)
                {
                    NIPoiSubmitResponse send2CarResponse = (NIPoiSubmitResponse) netBaseResponse.getResponse();

                    // Only the text 2000 counts as success; any other code falls through to the
                    // failure notification.
                    if (send2CarResponse.getResponseCode().equals("2000"))
                    {
                        operation_success = true;

                        // ---SET NOTIFICATION MESSAGE---
                        NotificationMessage notificationMessage = new NotificationMessage();
                        notificationMessage.setMessageId(mMessageId);
                        notificationMessage.setMessageType(0);
                        notificationMessage.setCommandId("SEND 2 CAR");
                        notificationMessage.setMessageText(CommonUtils.getTextString(mContext, R.string.success_sendpoi));
                        notificationMessage.setSourceActivityName(getActivityName());

                        notificationManager.removeMessage(mMessageId, 1);
                        notificationManager.addMessage(notificationMessage);

                        DetailPageFunctions.getInstance(mContext).refreshSendToCarData();
                    }
                }
            }
            if (!operation_success)
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(2);
                notificationMessage.setCommandId("SEND 2 CAR");
                notificationMessage.setMessageText(getTextString(R.string.error_basic_sendpoi));
                notificationMessage.setSourceActivityName(getActivityName());

                notificationManager.removeMessage(mMessageId, 1);
                notificationManager.addMessage(notificationMessage);
            }
        }
    }

    /**
     * Unregisters the vehicle listener with the same toString() key used in onCreate and saves the
     * shared map's state through mapSaver.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
        mapSaver.saveMapStatus(sdkMapManager);
    }

    /**
     * Sends the user's answer for a non-inbox event: state 1 when accept is true, otherwise 2,
     * with the event id, user id and nickname. The progress, success and failure texts pick accept
     * or decline wording by the same flag, and a success disables accept and decline.
     */
    private void goHandleEvent(final boolean accept)
    {
        NIHandleEventRequest request = new NIHandleEventRequest();
        NIHandleEventRequestData data = new NIHandleEventRequestData();
        data.setEventId(eventInfo.getEventId());
        if (accept)
        {
            data.setState("1");
        }
        else
        {
            data.setState("2");
        }
        data.setUserId(appUserManager.getVWId());
        data.setUserName(appUserManager.getCurrUserNickName());
        request.setData(data);

        NIEventService.getInstance().handleEvent(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(1);
                if (accept)
                {
                    notificationMessage.setMessageText(getResources().getText(R.string.process_accept).toString());
                }
                else
                {
                    notificationMessage.setMessageText(getResources().getText(R.string.process_decline).toString());
                }
                notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

                notificationManager.addMessage(notificationMessage);
            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                boolean operation_success = false;
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIHandleEventResponse)
                    {
                        NIHandleEventResponse send2CarResponse = (NIHandleEventResponse) netBaseResponse
                                .getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            operation_success = true;

                            // ---SET NOTIFICATION MESSAGE---
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.setMessageId(mMessageId);
                            notificationMessage.setMessageType(0);
                            if (accept)
                            {
                                notificationMessage.setMessageText(getResources().getText(R.string.success_accept)
                                        .toString());
                            }
                            else
                            {
                                notificationMessage.setMessageText(getResources().getText(R.string.success_decline)
                                        .toString());
                            }
                            notificationMessage.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(notificationMessage);

                            // Runs for both answers, so after either one neither Accept nor
                            // Decline is offered again.
                            setAcceptDeclineDisable();
                        }
                    }
                }
                if (!operation_success)
                {
                    // ---SET NOTIFICATION MESSAGE---
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.setMessageId(mMessageId);
                    notificationMessage.setMessageType(2);
                    if (accept)
                    {
                        notificationMessage.setMessageText(getResources().getText(R.string.error_basic_accept)
                                .toString());
                    }
                    else
                    {
                        notificationMessage.setMessageText(getResources().getText(R.string.error_basic_decline)
                                .toString());
                    }
                    notificationMessage.setSourceActivityName(getActivityName());

                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(notificationMessage);
                }

            }
        });
    }

    // Load data from NIEvent
    private void loadFromNIEvent()
    {
        // Copies the event and its POI into the display fields. Without a POI, the mPoi* fields
        // keep their earlier values, which are null on first load. The name and both times are set
        // whenever eventInfo is present.
        if (eventInfo != null)
        {
            if (eventInfo.getPoi() != null)
            {
                mPoiId = CommonUtils.trimNull(eventInfo.getPoi().getPoiId());
                mPubPoiId = CommonUtils.trimNull(eventInfo.getPoi().getPoiPubId());
                mPoiName = CommonUtils.trimNull(eventInfo.getPoi().getPoiName());

                mPoiStateName = CommonUtils.trimNull(eventInfo.getPoi().getProvinceName());
                mPoiCityName = CommonUtils.trimNull(eventInfo.getPoi().getCityName());
                // The region name serves as the street name in address building and in the
                // send-to-car request.
                mPoiStreetName = CommonUtils.trimNull(eventInfo.getPoi().getRegionName());
                mPoipostcode = CommonUtils.trimNull(eventInfo.getPoi().getPostCode());
                mPoiEmail = CommonUtils.trimNull(eventInfo.getPoi().getEmail());
                mPoiAllAddr = CommonUtils.trimNull(eventInfo.getPoi().getAddress());
                mPoiPhone = CommonUtils.trimNull(eventInfo.getPoi().getConatctsNumber());
                mPoiSubCategory = CommonUtils.trimNull(eventInfo.getPoi().getCategory());
                // Category text is mapped to a spinner index for the send-to-car dialog and to the
                // VIP category in poiSubmitSoap.
                mPoiCategory = CategoryPlistReader.getInstance(mContext).judgementVWIDString(mPoiSubCategory);

                // Coordinates are stored as text through String.valueOf.
                mPoiLng = String.valueOf(eventInfo.getPoi().getLon());
                mPoiLat = String.valueOf(eventInfo.getPoi().getLat());

                mPoiDescription = CommonUtils.trimNull(eventInfo.getPoi().getDescription());
            }

            mEventName = CommonUtils.trimNull(eventInfo.getName());
            mEventLikeSum = eventInfo.getLikeSum();
            mEventStartTime = TimeUtils.getDateTimeStringForEventDetail(mContext, eventInfo.getStartTime());
            mEventEndTime = TimeUtils.getDateTimeStringForEventDetail(mContext, eventInfo.getEndTime());
        }
    }

    /**
     * Handles returns from the edit and comment screens, then rebuilds the map with initBitmap
     * after any result, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CodeInfo.REQUEST_CODE_EVENTS_OTHER_EDIT)// edit
        {
            if (resultCode == RESULT_OK)
            {
                // Tells this screen's caller the event was edited. A successful refresh in
                // getOtherEventInfo later replaces this with RESULT_OK.
                setResult(CodeInfo.RESULT_CODE_EVENT_OTHER_DETAIL_ALREADY_EDIT);
                getOtherEventInfo();
            }
        }
        else if (requestCode == CodeInfo.REQUEST_CODE_EVENTS_OTHER_COMMENTS)// comments
        {
            if (resultCode == RESULT_OK)
            {
                commentsAdapter.loadComments();
            }
        }

        initBitmap();
    }

    /**
     * Re-fetches the event after an edit, with lazy load 1. On success it replaces eventInfo and
     * joinUsers and reruns the loading and painting steps in their onCreate order, reusing the
     * existing views and tabs. The bottom bar and trip tab are not rebuilt. On failure nothing
     * changes and no notification appears.
     */
    private void getOtherEventInfo()
    {
        NIGetEventRequest request = new NIGetEventRequest();
        NIGetEventRequestData data = new NIGetEventRequestData();
        data.setEventId(eventInfo.getEventId());
        data.setLazyLoad("1");
        request.setData(data);

        NIEventService.getInstance().getEvent(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {

            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIGetEventResponse)
                    {
                        // This is the get-event response; header code 0 is required before any
                        // field is replaced.
                        NIGetEventResponse send2CarResponse = (NIGetEventResponse) netBaseResponse.getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            eventInfo = send2CarResponse.getData().getEvent();
                            joinUsers = (ArrayList<NIJoinUser>) send2CarResponse.getData().getJoinUsers();

                            // Rereads the flags and reloads the POI fields from the new event
                            // before any view is repainted.
                            getMoreIntentData();

                            getImgData();

                            setImage();
                            setPendingbar();
                            setAddressText();
                            setAlphaBar();
                            setDescriptionText();
                            setWhosGoingTab();

                            setResult(RESULT_OK);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the event to get its participants when none came in the Intent. A success also
     * replaces eventInfo, then fills the WhosGoing tab; a failure leaves the tab empty without a
     * message.
     */
    private void getJoinUsers()
    {
        NIGetEventRequest request = new NIGetEventRequest();
        NIGetEventRequestData data = new NIGetEventRequestData();
        data.setEventId(eventInfo.getEventId());
        data.setLazyLoad("1");
        request.setData(data);

        NIEventService.getInstance().getEvent(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {

            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIGetEventResponse)
                    {
                        NIGetEventResponse send2CarResponse = (NIGetEventResponse) netBaseResponse.getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            eventInfo = send2CarResponse.getData().getEvent();
                            joinUsers = (ArrayList<NIJoinUser>) send2CarResponse.getData().getJoinUsers();

                            setWhosGoingTab();
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts an incoming event through the inbox request, keyed by forwadIdString and the user's
     * VW id. A success disables accept and decline.
     */
    private void requestAcceptEvent()
    {
        NIAcceptInboxEventRequest request = new NIAcceptInboxEventRequest();
        NIAcceptInboxEventRequestData data = new NIAcceptInboxEventRequestData();
        data.setForwardId(forwadIdString);
        data.setUserId(appUserManager.getVWId());
        request.setData(data);

        NIEventService.getInstance().acceptEventFromInbox(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(1);
                notificationMessage.setMessageText(getResources().getText(R.string.process_accept).toString());
                notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

                notificationManager.addMessage(notificationMessage);
            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                boolean operation_success = false;
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIAcceptInboxEventResponse)
                    {
                        NIAcceptInboxEventResponse send2CarResponse = (NIAcceptInboxEventResponse) netBaseResponse
                                .getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            operation_success = true;

                            // ---SET NOTIFICATION MESSAGE---
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.setMessageId(mMessageId);
                            notificationMessage.setMessageType(0);
                            notificationMessage
                                    .setMessageText(getResources().getText(R.string.success_accept).toString());
                            notificationMessage.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(notificationMessage);

                            setAcceptDeclineDisable();
                        }
                    }
                }
                if (!operation_success)
                {
                    // ---SET NOTIFICATION MESSAGE---
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.setMessageId(mMessageId);
                    notificationMessage.setMessageType(2);
                    notificationMessage.setMessageText(getResources().getText(R.string.error_basic_accept).toString());
                    notificationMessage.setSourceActivityName(getActivityName());

                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(notificationMessage);
                }

            }
        });
    }

    /**
     * Declines an incoming event by removing it from the inbox with state 2; goIgnore_Remove sends
     * the same request with state 3.
     */
    private void requestRemoveEvent()
    {
        NIRemoveInboxEventRequest request = new NIRemoveInboxEventRequest();
        NIRemoveInboxEventRequestData data = new NIRemoveInboxEventRequestData();
        data.setForwardId(forwadIdString);
        data.setUserId(appUserManager.getVWId());
        data.setState("2");
        request.setData(data);

        NIEventService.getInstance().removeEventFromInbox(request, new NetBaseListener()
        {
            String mMessageId = UUID.randomUUID().toString();

            public void onPreExecute()
            {
                // ---SET NOTIFICATION MESSAGE---
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setMessageId(mMessageId);
                notificationMessage.setMessageType(1);
                notificationMessage.setMessageText(getResources().getText(R.string.process_decline).toString());
                notificationMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

                notificationManager.addMessage(notificationMessage);
            }

            public void onCallback(NetBaseResponse netBaseResponse)
            {
                boolean operation_success = false;
                // ---DISPOSE RESPON DATA---
                if (netBaseResponse != null && netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && netBaseResponse.getResponse() != null)
                {
                    if (netBaseResponse.getResponse() instanceof NIRemoveInboxEventResponse)
                    {
                        NIRemoveInboxEventResponse send2CarResponse = (NIRemoveInboxEventResponse) netBaseResponse
                                .getResponse();
                        int resCode = send2CarResponse.getHeader().getCode();
                        if (resCode == 0)
                        {
                            operation_success = true;

                            // ---SET NOTIFICATION MESSAGE---
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.setMessageId(mMessageId);
                            notificationMessage.setMessageType(0);
                            notificationMessage
                                    .setMessageText(getResources().getText(R.string.success_decline).toString());
                            notificationMessage.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(notificationMessage);

                            setAcceptDeclineDisable();
                        }
                    }
                }
                if (!operation_success)
                {
                    // ---SET NOTIFICATION MESSAGE---
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.setMessageId(mMessageId);
                    notificationMessage.setMessageType(2);
                    notificationMessage.setMessageText(getResources().getText(R.string.error_basic_decline).toString());
                    notificationMessage.setSourceActivityName(getActivityName());

                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(notificationMessage);
                }

            }
        });
    }

    /**
     * Receives vehicle state updates from CarInfoStaticDataManager and moves the vehicle marker on
     * the shared map. A fresh report supplies longitude, latitude and course. onFail and onIgonre
     * redraw the last known point instead.
     */
    private class VehiclePositionListener implements VehicleStateListener
    {

        @Override
        public void onSuccess(NIGetRecentVehicleStatusDataResponseData data)
        {
            // Position and course arrive as text and are passed as they are; the course is given
            // to updateLppPoi as the direction.
            String lng = data.getVehicleLocation().getLongitude();
            String lat = data.getVehicleLocation().getLatitude();
            String dirString = data.getVehicleLocation().getCourse();
            sdkMapManager.updateLppPoi(new WGS84(lng, lat), dirString);

        }

        @Override
        public void onFail(Point OldLpp)
        {
            // The stored direction is turned into text by joining it with an empty string.
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir() + "");

        }

        @Override
        public void onIgonre(Point OldLpp)
        {
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir() + "");

        }

    }
}
