package com.qualatra.vw.activity.meetme;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.Point;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomFalNetBaseListener;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.friends.BanFriendListener;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.meetme.DBMeetInfo;
import com.qualatra.vw.bo.meetme.DBMeetManager;
import com.qualatra.vw.bo.meetme.MeetCommonUtils;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.poi.RequestGeoinfoManager;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponseData;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanRequest;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanRequestData;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanResponseData;
import com.qualatra.vw.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanRequest;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanRequestData;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanResponse;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequest;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequestData;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFResponseData;
import com.qualatra.vw.business.mmf.inboxread.bean.NIInboxReadRequestData;
import com.qualatra.vw.business.mmf.inboxread.bean.NIInboxReadRequst;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequest;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequestData;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFResponseData;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHRequest;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHRequestData;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHResponseData;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.view.meetme.MeetMapContainer;
import com.qualatra.vw.view.meetme.MeetTripInfoView;
import com.qualatra.vw.view.meetme.ReadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 约见详情Activity
 */
public class MeetDetailActivity extends VWBaseActivity {
    public static String ACTIVITY_NAME = MeetDetailActivity.class.getName();

    private static final String TAB_NAME_MEET_POSITION = "MEET_POSITION";
    private static final String TAB_NAME_MEET_TRIP = "MEET_TRIP";

    /**
     * These dialog ids, used with showDialog and onCreateDialog, only need to differ from each
     * other.
     */
    private static final int DIALOG_DELETE_MMF=12;
    
    private static final int DIALOG_POSITIVE_CANCEL_MEET = 10;

    private static final int DIALOG_NOPOI_TOBE_SENDED = 11;

    private Context mContext;

    private LayoutInflater mInflater;

    private RelativeLayout mainRelativeLayout;

    private MeetMapContainer mapContainer;

    private FrameLayout contentContainer;

    private ViewGroup positionTabView;

    private ViewGroup tripTabView;

    private LinearLayout mDescriptionTextLayout;

    private TextView mDescriptionTextView;

    private LinearLayout mDescriptionExpandBtn;

    private boolean mIsDesExpanded;

    private ImageView mDescriptionArrowIc;

    private TabHost mTabHost;

    private NIMMFInfo mmfInfo;

    private TextView pending;

    private DBMeetInfo dbMeetInfo;

    private boolean isMyRequest = false;

    private NINaviPoi poi;

    private Friend friend;

    /**
     * Request codes are kept apart from dialog ids, so sharing the value 10 with
     * DIALOG_POSITIVE_CANCEL_MEET does no harm.
     */
    public static final int ACTIVITY_REQUESTCODE_DENIAL = 10;

    public static final int ACTIVITY_REQUESTCODE_TIMESPAN = 11;

    @Override
    public void setActivityName() {
        activityName = ACTIVITY_NAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_meetme_details_5));
        setContentView(R.layout.meet_detail_main_layout);
        setVWTypeface();
        // MEETINFO carries the NIMMFInfo. Everything below depends on it, so without the extra no
        // data is loaded and no layout listener is set.
        mmfInfo = getIntent().getParcelableExtra("MEETINFO");
        if (mmfInfo != null) {
            String userId = AppUserManager.getInstance().getVWId();
            // The server read call is made only when the local DB has no read mark. The local mark
            // is written afterwards either way, so opening the same meet again does not call
            // readMmfInbox.
            boolean isRead = DBMeetManager.getInstance().isRead(userId, mmfInfo.getMmfId());
            System.out.println("MeetDetailActivity userId: " + userId + " isRead:" + isRead);
            if (!isRead) {
                this.readMmfInboxPoi();
            }
            DBMeetManager.getInstance().markIsRead(AppUserManager.getInstance().getVWId(),
                    mmfInfo.getMmfId(), AppUserManager.getInstance().getCurrCarName());
            dbMeetInfo = DBMeetManager.getInstance().selectByMeetId(
                    AppUserManager.getInstance().getVWId(), mmfInfo.getMmfId());
            // Request ownership is matched ignoring case. friend is the other party: it is looked
            // up by receiver id for own requests and by requester id otherwise, and it is null
            // when that user is not in the friend list.
            if (AppUserManager.getInstance().getVWId().equalsIgnoreCase(mmfInfo.getRequestUserId())) {
                isMyRequest = true;
            }

            if (isMyRequest) {
                friend = FriendsManager.getInstance().getFriendById(mmfInfo.getReceiveUserId());
                Log.d("-------------------------",
                        new StringBuilder("我发起的[").append("0".equals(mmfInfo.getType()) ? "约见在这里"
                                : "查询好友位置]").append(",ResponseState = ")
                                .append(mmfInfo.getResponseState()).toString());
            } else {
                friend = FriendsManager.getInstance().getFriendById(mmfInfo.getRequestUserId());
                Log.d("-------------------------",
                        new StringBuilder("我收到的[").append("0".equals(mmfInfo.getType()) ? "约见在这里"
                                : "查询好友位置]").append(",ResponseState = ")
                                .append(mmfInfo.getResponseState()).toString());
            }
            poi = mmfInfo.getPoi();

            mainRelativeLayout = (RelativeLayout) findViewById(R.id.meet_detail_main);
            mapContainer = (MeetMapContainer) findViewById(R.id.meet_detail_main_map_relativelayout);
            contentContainer = (FrameLayout) mainRelativeLayout
                    .findViewById(R.id.meet_detail_main_content_layout);
            // Sizing waits for the first global layout pass, because before it
            // mainRelativeLayout.getHeight() is still 0. The map gets half the parent height less
            // the buffer dimension, and the content gets the rest. For a 1000 px parent and an 80
            // px buffer, that is a 420 px map and 580 px of content.
            mainRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            /**
                             * 父容器高度的一半减去缓冲高度，作为地图容器高度
                             */
                            int mapHeight = mainRelativeLayout.getHeight() / 2
                                    - (int) mContext.getResources().getDimension(
                                            R.dimen.meet_detail_content_buffer_height);
                            mapContainer.showMapWithBottomBar(-1, mapHeight);
                            Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
                            mapContainer.setCdpPointWithCenterPoint(CDPPoint.getLng(),
                                    CDPPoint.getLat());
                            // 在地图渲染之后渲染内容
                            contentContainer.getLayoutParams().height = mainRelativeLayout
                                    .getHeight() - mapHeight;
                            // A received request without a POI has nothing to show yet, so the CDP
                            // point is reverse geocoded and ReverseAddressListener fills the
                            // header and the position tab. Otherwise the header is written at
                            // once, with "--" when the POI is null.
                            if (poi == null && !isMyRequest) {
                                getLocationAddress();
                            } else {
                                initBitmap();
                                TextView poiName = (TextView) findViewById(R.id.meet_detail_main_poiname_textview);
                                // The header's first line is the other party: the friend name, or
                                // the raw user id when friend is null. The second line is "<POI
                                // name> for <life time text>".
                                String poiNameString = CommonUtils.trimNull(friend == null ? 
                                        (isMyRequest ? mmfInfo
                                        .getReceiveUserId() : mmfInfo.getRequestUserId()) : 
                                            friend.getFriendName());
                               String addrString = CommonUtils.trimNull(poi==null?"--":poi.getPoiName());
                                String timeString = CommonUtils.trimNull(MeetCommonUtils
                                        .convertLifeTimeToText(mmfInfo
                                                .getLifeTime()));
                                poiName.setText(poiNameString + "\n"
                                        + addrString + " for "
                                        + timeString);
                            }
                            // There are two tabs only for type "0" with an OCU user; every other
                            // case shows the position view alone, with no TabHost.
                            // setDescriptionDisplay must run after either branch, because it reads
                            // views from positionTabView, which both branches create.
                            if ("0".equals(mmfInfo.getType())
                                    && AppUserManager.getInstance().isOcu()) {

                                setUpTabHost();
                            } else {
                                initPositionTab(false);
                            }
                            /**
                             * 设置描述显示
                             */
                            setDescriptionDisplay();
                            // The listener removes itself so this body runs once per activity
                            // instance. Every further layout pass would otherwise add another
                            // TabHost or position view to contentContainer and start another
                            // reverse geocode request.
                            mainRelativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        }
                    });
        }
    }

    /**
     * Map state is saved on every pause. It is restored only in onRestart, which means after the
     * activity has been stopped, not after a pause alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapContainer != null) {
            mapContainer.saveMapStatus();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mapContainer != null) {
            mapContainer.resumeMapStatus();
        }
    }

    /**
     * 已阅
     */
    private void readMmfInboxPoi() {
        NIInboxReadRequestData data = new NIInboxReadRequestData();
        String userId = AppUserManager.getInstance().getVWId();
        data.setUserId(userId);
        ArrayList<String> mmfIdList = new ArrayList<String>();
        mmfIdList.add(mmfInfo.getMmfId());
        data.setMmfIdList(mmfIdList);
        NIInboxReadRequst request = new NIInboxReadRequst();
        request.setData(data);
        NIMeetMyFriendService.getInstance().readMmfInbox(request, new NIOnResponseListener() {

            @Override
            public void onSuccess(NIBaseResponse response) {
                System.out.println("readMmfInboxPoi onSuccess->>>>>>>>>>");
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onException(NIBusinessException be) {
                System.out.println("readMmfInboxPoi onException->>>>>>>>>>");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.meetme_detail_menu, menu);
        FriendsManager.getInstance().setContext(this);
        boolean isBan = false;
        System.out.println("onCreateOptionsMenu " + (friend == null));
        if (friend != null) {
            isBan = FriendsManager.getInstance().isBanFriend(friend.getFriendId());
        }
        // A null friend counts as not banned, so Block is offered.
        if (isBan) {
            menu.findItem(R.id.meetme_detail_action_blockuser).setVisible(false);
            menu.findItem(R.id.meetme_detail_action_unblockuser).setVisible(true);
        } else {
            menu.findItem(R.id.meetme_detail_action_blockuser).setVisible(true);
            menu.findItem(R.id.meetme_detail_action_unblockuser).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cancel becomes visible only when the screen is opened from the Meetings list and the
        // response state is "1". Otherwise it keeps the visibility given in the menu resource.
        if ("Meetings".equals(getIntent().getStringExtra("SOURCE_ACTIVITY"))) {
            if ("1".equals(mmfInfo.getResponseState())) {
                menu.findItem(R.id.meetme_detail_action_cancel).setVisible(true);
            }
        }
        // Accept, decline and ignore are removed when the screen is opened from History, when the
        // current user sent the request, or when the response state is anything other than "0".
        if ("History"
                .equals(getIntent().getStringExtra("SOURCE_ACTIVITY"))
                || AppUserManager.getInstance().getVWId().equals(mmfInfo.getRequestUserId())
                || !"0".equals(mmfInfo.getResponseState())) {
            // 除去操作
            menu.findItem(R.id.meetme_detail_action_accept).setVisible(false);
            menu.findItem(R.id.meetme_detail_action_decline).setVisible(false);
            menu.findItem(R.id.meetme_detail_action_ignore).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean stay = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        case R.id.meetme_detail_action_cancel:
            clickCancel();
            break;

        case R.id.meetme_detail_action_accept:
            clickAccept();
            break;

        case R.id.meetme_detail_action_decline:
            clickDecline();

            break;

        case R.id.meetme_detail_action_ignore:
            clickIgnore();
            break;

        case R.id.meetme_detail_action_sendtocar:
            clickSendToCar();
            break;

        case R.id.meetme_detail_action_blockuser:
            clickBlockUser();
            break;

        case R.id.meetme_detail_action_unblockuser:
            clickUnBlockUser();
            break;
        default:
            stay = super.onOptionsItemSelected(item);
            break;
        }
        return stay;
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Each id builds and shows its dialog inside this method. The value returned is whatever
        // the superclass gives for the id.
        if (DIALOG_POSITIVE_CANCEL_MEET == id) {
            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
            builder.setTitle(getTextString(R.string.txt_popup_meetme_details_5));
            builder.setIcon(R.drawable.navi_popup_alert_title_image);

            builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelMeet();
                        }
                    });
            builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);

            builder.setMessage(getTextString(R.string.txt_popup_meetme_details_10));
            NIAlertDialog alert = builder.create();
            alert.show();
        } else if (DIALOG_NOPOI_TOBE_SENDED == id) {
            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
            builder.setTitle(getText(R.string.meetme_dialog_nopoi_title));
            builder.setIcon(R.drawable.navi_popup_alert_title_image);
            builder.setMessage(getTextString(R.string.meetme_dialog_nopoi_content));
            builder.setPositiveButton(
                    CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1358), null);

            NIAlertDialog alert = builder.create();
            alert.show();
        }else if(DIALOG_DELETE_MMF == id){
            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
            builder.setTitle(getText(R.string.mmf_reject_mmf_dialog_title));
            builder.setIcon(R.drawable.navi_popup_alert_title_image);
            builder.setMessage(getTextString(R.string.mmf_reject_mmf_dialog_message));
            builder.setPositiveButton(
                    CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Decline goes through MeetDenialActivity. Its result comes back to
                            // onActivityResult under ACTIVITY_REQUESTCODE_DENIAL.
                            Intent intent = new Intent(mContext, MeetDenialActivity.class);
                            intent.putExtra("MMFINFO", mmfInfo);
                            startActivityForResult(intent, ACTIVITY_REQUESTCODE_DENIAL);
                        }
                    });
            builder.setNegativeButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1359), null);
            NIAlertDialog alert = builder.create();
            alert.show();
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 9, 88 and 99 are passed on to this activity's caller, and the detail
        // closes. This class sets 9 after a successful answer, cancel or ban change, and 99 after
        // a demo-mode cancel. Any other result keeps the detail open. The request code is not
        // checked.
        if (9 == resultCode || 88 == resultCode || 99 == resultCode) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * 初始化Bitmap决定是否渲染点
     */
    private void initBitmap() {
        if (poi != null) {
            PoiInfo poiInfo = new PoiInfo();
            // The POI coordinates are converted to WGS84 before the overlay is placed, with lon
            // passed before lat.
            poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(String.valueOf(poi.getLon()),
                    String.valueOf(poi.getLat())));
            poiInfo.poiId = CommonUtils.trimNull(poi.getPoiId());
            poiInfo.setTitle(poi.getPoiName());
            poiInfo.setDescribe(CommonUtils.buildAddressString(poi.getProvinceName(),
                    poi.getCityName(), poi.getRegionName()));
            mapContainer.addOverlayWithCenterPoint(poiInfo);
        }
    }

    /**
     * 设置TabHost
     */
    private void setUpTabHost() {
        mTabHost = (TabHost) mInflater.inflate(R.layout.meet_detail_tabhost_layout, null);
        // setup() must run before addTab on a TabHost inflated outside a TabActivity; without it,
        // adding tabs fails.
        mTabHost.setup();
        positionTabView = (ViewGroup) mInflater.inflate(
                R.layout.meet_detail_tabhost_position_layout, null);
        tripTabView = (ViewGroup) mInflater
                .inflate(R.layout.meet_detail_tabhost_trip_layout, null);

        TabHost.TabContentFactory tabContentFactory = new TabHost.TabContentFactory() {

            @Override
            public View createTabContent(String tag) {
                // Both tabs share one factory that returns the views inflated above. Any tag other
                // than the position tag gets the trip view.
                return TAB_NAME_MEET_POSITION.equals(tag) ? positionTabView : tripTabView;
            }
        };

        TabHost.TabSpec positionTabSpec = mTabHost.newTabSpec(TAB_NAME_MEET_POSITION)
                .setIndicator(
                        getTabHostIndicator(R.drawable.navi_main_tab_loc_img,
                                R.string.txt_tabbar_meetme_details_5)).setContent(tabContentFactory);
        TabHost.TabSpec tripTabSpec = mTabHost.newTabSpec(TAB_NAME_MEET_TRIP)
                .setIndicator(
                        getTabHostIndicator(R.drawable.navi_locinfo_tab_trip_img,
                                R.string.txt_tabbar_meetme_details_10)).setContent(tabContentFactory);
        mTabHost.addTab(positionTabSpec);
        mTabHost.addTab(tripTabSpec);
        // Passing true makes initPositionTab reuse the positionTabView built above and leave
        // placing it to the TabHost. Passing false would inflate a second view and add it to
        // contentContainer next to the TabHost.
        initPositionTab(true);
        initTripTab();
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (TAB_NAME_MEET_POSITION.equals(tabId)) {
                    // Child indexes 0 and 1 follow the order of the addTab calls, position first
                    // and trip second.
                    mTabHost.getTabWidget().getChildTabViewAt(0)
                            .setBackgroundResource(R.drawable.navi_main_tab_on_bk);
                    mTabHost.getTabWidget().getChildTabViewAt(1)
                            .setBackgroundResource(R.drawable.navi_main_tab_off_bk);

                } else if (TAB_NAME_MEET_TRIP.equals(tabId)) {
                    mTabHost.getTabWidget().getChildTabViewAt(0)
                            .setBackgroundResource(R.drawable.navi_main_tab_off_bk);
                    mTabHost.getTabWidget().getChildTabViewAt(1)
                            .setBackgroundResource(R.drawable.navi_main_tab_on_bk);
                }
            }
        });
        // Setting the listener does not fire it for the tab already selected, so the starting
        // backgrounds are set by hand here. Index 0 is the position tab.
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
        mTabHost.getTabWidget().getChildAt(1)
                .setBackgroundResource(R.drawable.navi_main_tab_off_bk);
        mTabHost.getTabWidget().setBackgroundResource(R.drawable.navi_main_tab_bk);
        contentContainer.addView(mTabHost);
    }

    /**
     * 获取TabHost Indicator
     * 
     * @param imgRes
     * @param textRes
     * @return
     */
    private View getTabHostIndicator(int imgRes, int textRes) {
        View view = mInflater.inflate(R.layout.app_tab_indicater_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.app_tab_ind_icon_iv);
        TextView iconText = (TextView) view.findViewById(R.id.app_tab_ind_text_tv);
        icon.setImageResource(imgRes);
        iconText.setText(getTextString(textRes));
        iconText.setTextColor(Color.WHITE);
        TypefaceManager.getInstance().setTypeface(view);
        return view;
    }

    /**
     * 初始化位置Tab
     */
    private void initPositionTab(final boolean isHasTab) {
        // Without a TabHost, the position view is inflated here and added to contentContainer at
        // the end of this method.
        if (!isHasTab) {
            positionTabView = (ViewGroup) mInflater.inflate(
                    R.layout.meet_detail_tabhost_position_layout, null);
        }
        if (positionTabView != null) {
            TypefaceManager.getInstance().setTypeface(positionTabView);
        }
        initPoiInPositionTab();
        ReadMoreView view = (ReadMoreView) positionTabView
                .findViewById(R.id.meet_detail_tabhost_position_readmore_layout);
        pending = (TextView) positionTabView.findViewById(R.id.mmf_detail_contact_pending_text_tv);
        LinearLayout bottomBarLayout = (LinearLayout) positionTabView
                .findViewById(R.id.mmf_detail_tab_contact_bottombar_ll);
        // initPositionPending dereferences pending, so it must come after the lookup just above.
        this.initPositionPending();
        // The phone and email buttons appear only when the POI carries a value for them.
        if (mmfInfo.getPoi() != null) {
            if (!StringUtils.isEmpty(mmfInfo.getPoi().getConatctsNumber())) {
                LinearLayout bar = getBottomBarInPositionTab(
                        R.drawable.navi_locinfo_contact_bottombar_phone_img,
                        getTextString(R.string.txt_cnt_navigate_locations_info_55),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickCallPhone();
                            }
                        });
                bottomBarLayout.addView(bar);
            }
            if (!StringUtils.isEmpty(mmfInfo.getPoi().getEmail())) {
                LinearLayout bar = getBottomBarInPositionTab(
                        R.drawable.navi_locinfo_contact_bottombar_email_img,
                        getTextString(R.string.txt_cnt_navigate_locations_info_60),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickSendEmail();
                            }
                        });
                bottomBarLayout.addView(bar);
            }
        }
        // Accept appears only for an unanswered request (state "0") received by this user and not
        // opened from History. onPrepareOptionsMenu applies the same rule to the menu items.
        if (!"History".equals(getIntent().getStringExtra(
                "SOURCE_ACTIVITY"))
                && !isMyRequest
                && "0".equals(mmfInfo.getResponseState())) {
            LinearLayout bar = getBottomBarInPositionTab(
                    R.drawable.mmf_detail_bottombar_checkmark_ic,
                    getTextString(R.string.txt_cnt_meetme_details_15),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickAccept();
                        }
                    });
            bottomBarLayout.addView(bar);
        }
        // Send to car is always added, even without a POI; clickSendToCar then only shows
        // DIALOG_NOPOI_TOBE_SENDED.
        LinearLayout bar = getBottomBarInPositionTab(
                R.drawable.navi_locinfo_contact_bottombar_sendtocar_img,
                getTextString(R.string.txt_cnt_overall_1660), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickSendToCar();
                    }
                });
        bottomBarLayout.addView(bar);
        int resid = 0;
        // The bar background is picked by button count. At most four buttons are added here:
        // phone, email, accept and send to car. Any other count leaves resid at 0, which removes
        // the background.
        switch (bottomBarLayout.getChildCount()) {
        case 1:
            resid = R.drawable.navi_locinfo_bottombar_1;
            break;
        case 2:
            resid = R.drawable.navi_locinfo_bottombar_2;
            break;
        case 3:
            resid = R.drawable.navi_locinfo_bottombar_3;
            break;
        case 4:
            resid = R.drawable.navi_locinfo_contact_bottombar_bk;
            break;

        default:
            break;
        }
        bottomBarLayout.setBackgroundResource(resid);
        if (!isHasTab) {
            contentContainer.addView(positionTabView);
        }
    }

    private void initPoiInPositionTab() {
        setDisplayValues();
        setArrowIc();
    }

    private LinearLayout getBottomBarInPositionTab(int imgRes, String text,
            View.OnClickListener onClickListener) {
        LinearLayout itemLayout = (LinearLayout) mInflater.inflate(
                R.layout.meet_detail_tabhost_position_bottombar_layout, null);
        // Width 0 with weight 1 splits the bar evenly; three buttons take a third of the width
        // each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        itemLayout.setLayoutParams(params);
        TextView tv = (TextView) itemLayout.findViewById(R.id.bottom_bar_textview);
        tv.setText(text);
        tv.setTextAppearance(mContext, R.style.app_text_medium_style);
        tv.setTextColor(getResources().getColor(R.color.white));
        // The negative 5 dp padding pulls the label closer to the icon above it.
        tv.setCompoundDrawablePadding(-CommonUtils.dip2px(mContext, 5));
        Drawable drawable = getResources().getDrawable(imgRes);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 40 x 30 dp
        // here; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, CommonUtils.dip2px(this, 40), CommonUtils.dip2px(this, 30));
        tv.setCompoundDrawables(null, drawable, null, null);
        itemLayout.setOnClickListener(onClickListener);
        return itemLayout;
    }

    private void initPositionPending() {
        // The sent line appears only when the local DB marks this meet as sent to car ("1"). The
        // date uses dd.MM.yyyy, and the time uses KK:mm a in English. KK counts hours 0 to 11, so
        // 14:05 reads "02:05 PM" and 12:05 reads "00:05 PM".
        if (dbMeetInfo != null && "1".equals(dbMeetInfo.getIsSendtocar())) {
            pending.setVisibility(View.VISIBLE);
            pending.setText("Sent to \""
                    + dbMeetInfo.getCarName()
                    + "\""
                    + " on "
                    + TimeUtils
                            .formatDate(dbMeetInfo.getSendtoCarDate(), "dd.MM.yyyy", null)
                    + " at "
                    + TimeUtils.formatDate(dbMeetInfo.getSendtoCarDate(), "KK:mm a",
                            Locale.ENGLISH));
            pending.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.navi_locinfo_contact_sentstatus_ok_ic), null, null, null);
        } else {
            pending.setVisibility(View.GONE);
            pending.setText("No send records for this POI");
        }
    }

    /**
     * 初始化Trip Tab
     */
    private void initTripTab() {
        // This relies on setUpTabHost having inflated tripTabView.
        if (tripTabView != null) {
            TypefaceManager.getInstance().setTypeface(tripTabView);
        }
        final TextView title = (TextView) tripTabView
                .findViewById(R.id.meet_detail_tabhost_trip_positiontitle_textview);
        title.setText("FROM \"---\" TO THIS POSITION");
        MeetTripInfoView one = (MeetTripInfoView) tripTabView
                .findViewById(R.id.meet_detail_tabhost_trip_one_view);
        one.setTripValue("285");

        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        RequestGeoinfoManager manager = new RequestGeoinfoManager(this);
        manager.requestAddress(mContext, CDPPoint.getLng(), CDPPoint.getLat(), new NetBaseListener() {
                    @Override
                    public void onCallback(NetBaseResponse response) {
                        // The title keeps its placeholder unless the request succeeds with status
                        // 0 and returns a POI.
                        if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                            NIReverseAddressResponse rgcres = (NIReverseAddressResponse) response
                                    .getResponse();
                            int resCode = rgcres.getStatus();
                            if (resCode == 0) {
                                NINaviPoi currentPoi = new NINaviPoi();
                                if (rgcres.getPoi() != null) {
                                    title.setText("FROM \""
                                            + rgcres.getPoi().getName() + "\" TO THIS POSITION");
                                    currentPoi.setPoiName(rgcres.getPoi().getName());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * 弹出通知
     * 
     * @param messageIdPrefix
     * @param messageType
     * @param messageText
     * @return 通知ID
     */
    private String showNotification(String messageIdPrefix, int messageType, String messageText) {
        NotificationMessage message = new NotificationMessage();
        // The returned id is the notification's own id, built from messageIdPrefix.
        message.setMessageId(CommonUtils.getUUID(messageIdPrefix));
        message.setMessageType(messageType);
        message.setMessageText(messageText);
        message.setSourceActivityName(ACTIVITY_NAME);
        notificationManager.addMessage(message);
        return message.getMessageId();
    }

    /**
     * 点击取消
     */
    private void clickCancel() {
        showDialog(DIALOG_POSITIVE_CANCEL_MEET, null);
    }

    /**
     * 点击accept
     */
    private void clickAccept() {
        // Type "0" is answered directly with state "1". Other types first go to
        // MeetRequestPositionTimespanActivity, and accept does nothing there when poi is null.
        if ("0".equals(mmfInfo.getType())) {
            responseMMH("1");
        } else {
            // 跳转到选择时间界面
            if (poi != null) {
                Intent intent = new Intent(this, MeetRequestPositionTimespanActivity.class);
                intent.putExtra("MMF_ID", mmfInfo.getMmfId());
                intent.putExtra("MEETINFO", mmfInfo);
                intent.putExtra("FRIEND", friend);
                intent.putExtra("POI", poi);
                startActivityForResult(intent, ACTIVITY_REQUESTCODE_TIMESPAN);
            }
        }
    }

    /**
     * 点击Decline
     */
    private void clickDecline() {
        showDialog(DIALOG_DELETE_MMF);

    }

    /**
     * 点击Ignore
     */
    private void clickIgnore() {
        // Ignore sends state "3" through the service that matches the request type.
        if ("0".equals(mmfInfo.getType())) {
            responseMMH("3");
        } else {
            responseMMF("3");
        }
    }

    /**
     * 点击send to car
     */
    private void clickSendToCar() {
        // Without a POI, only the info dialog is shown. When getNetworkStatus() returns false, no
        // request is sent and no notification is added.
        if (mmfInfo.getPoi() == null) {
            showDialog(DIALOG_NOPOI_TOBE_SENDED, null);
            return;
        }
        if (getNetworkStatus()) {
            CustomFalNetBaseListener<NIPoiSubmitResponseData> poiSubmitNetBaseListener = new CustomFalNetBaseListener<NIPoiSubmitResponseData>() {

                @Override
                public void onResponseSuccess(NIFalBaseResponseHeader header,
                        NIPoiSubmitResponseData data, Map<String, Object> extraData) {
                    notificationManager.addMessage(makeNotificationMessage("SEND 2 CAR",
                            0,
                            CommonUtils.getTextString(mContext, R.string.success_sendpoi),
                            ACTIVITY_NAME));
                    // The DB row is marked first and then reread, so initPositionPending shows the
                    // new send record. In every listener of this class, message type 0 reports
                    // success and 2 reports failure.
                    DBMeetManager.getInstance().markIsSendToCar(
                            AppUserManager.getInstance().getVWId(), mmfInfo.getMmfId(),
                            AppUserManager.getInstance().getCurrCarName());
                    dbMeetInfo = DBMeetManager.getInstance().selectByMeetId(
                            AppUserManager.getInstance().getVWId(), mmfInfo.getMmfId());
                    initPositionPending();
                }

                @Override
                public void onResponseFail(NIFalBaseResponseHeader header,
                        Map<String, Object> extraData) {

                    notificationManager.addMessage(makeNotificationMessage("SEND 2 CAR",
                            2,
                            CommonUtils.getTextString(mContext, R.string.error_basic_sendpoi),
                            ACTIVITY_NAME));
                }

                @Override
                public void onResponseException(NIBusinessException exception) {
                    notificationManager.addMessage(makeNotificationMessage("SEND 2 CAR",
                            2, exception.getMessage(), ACTIVITY_NAME));

                }

            }.setPreExecute(notificationManager, "SEND 2 CAR",
                    getTextString(R.string.process_sendpoi), ACTIVITY_NAME);

            // 给车发送POI
            MeetCommonUtils.sendPoiToCar(mContext, mmfInfo.getPoi(), poiSubmitNetBaseListener);

        }
    }

    /**
     * 加黑
     */
    private void clickBlockUser() {
        // 添加到黑名单
        NIAddBanRequest request = new NIAddBanRequest();
        NIAddBanRequestData data = new NIAddBanRequestData();
        data.setUserId(AppUserManager.getInstance().getVWId());
        List<NIBanInfo> banList = new ArrayList<NIBanInfo>(1);
        NIBanInfo banInfo = new NIBanInfo();
        // The ban entry is always the other party: the receiver for own requests, the requester
        // otherwise.
        if (isMyRequest) {
            banInfo.setBanNumber(mmfInfo.getReceiveUserId());
            banInfo.setBanName(mmfInfo.getReceiveUserName());
        } else {
            banInfo.setBanNumber(mmfInfo.getRequestUserId());
            banInfo.setBanName(mmfInfo.getReceiveUserName());
        }
        banList.add(banInfo);
        data.setBanList(banList);
        request.setData(data);
        CustomJsonNetBaseListener<NIAddBanResponseData> addBanlistener = new CustomJsonNetBaseListener<NIAddBanResponseData>() {

            @Override
            public void onResponseSuccess(NIJsonCommonResponseHeader header,
                    NIAddBanResponseData data, Map<String, Object> extraData) {
                // Once the server accepts the ban, the ban list is reloaded and onBackList closes
                // the detail with result 9. On a failed or erroring add, nothing changes on
                // screen.
                FriendsManager.getInstance().requestBanListInfo(MainMenuActivity.getAppUserName(),
                        new BanFriendListener() {

                            @Override
                            public void onBanSuccessful() {
                                onBackList(true);
                            }

                            @Override
                            public void onBanFailed() {
                                onBackList(false);
                            }
                        });
            }

            @Override
            public void onResponseFail(NIJsonCommonResponseHeader header,
                    Map<String, Object> extraData) {
            }

            @Override
            public void onResponseException(NIBusinessException exception) {
            }
        }.setPreExecute(notificationManager, "Addban_", "", ACTIVITY_NAME);

        NIMeetMyFriendService.getInstance().addBan(request, addBanlistener);
    }

    /**
     * 移除黑名单
     */
    private void clickUnBlockUser() {

        NIDeleteBanRequest request = new NIDeleteBanRequest();
        NIDeleteBanRequestData data = new NIDeleteBanRequestData();
        List<String> banNumberList = new ArrayList<String>();
        String banNumber = "";
        if (friend != null)
            banNumber = friend.getFriendId();
        banNumberList.add(banNumber);
        data.setBanNumberList(banNumberList);
        String vwId = AppUserManager.getInstance().getVWId();
        data.setUserId(vwId);
        request.setData(data);
        // UnbanLinstener handles the reply and follows the same reload-and-close path as blocking.
        NIMeetMyFriendService.getInstance().deleteBan(request, new UnbanLinstener(this));
    }

    /**
     * 重新刷新好友列表请求
     */
    private void onBackList(boolean isOK) {
        // After a successful ban list reload, the friend list is refreshed as well, and the detail
        // closes only if that load succeeds; a failed friend load leaves the screen open. A failed
        // ban list reload closes the detail at once.
        if (isOK) {
            final FriendsManager friendsManager = FriendsManager.getInstance();
            friendsManager.setContext(this);
            friendsManager.requestFriendList(new FriendListener() {

                @Override
                public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
                    onFinishDetail();
                }

                @Override
                public void onLoadFriendSuccessFailed() {
                }
            }, true);
        } else {
            onFinishDetail();
        }
    }

    private void onFinishDetail() {
        // Result 9 is one of the codes that onActivityResult in this class passes on to its own
        // caller.
        setResult(9);
        finish();
    }

    /**
     * 点击打电话
     */
    private void clickCallPhone() {
        // ACTION_CALL dials without the dialer's confirmation and needs the CALL_PHONE permission.
        // The only caller is the phone button, which exists only when the POI has a contact
        // number.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:"
                        + CommonUtils.getSinglePhoneNum(mmfInfo.getPoi().getConatctsNumber())));
        startActivity(intent);
    }

    /**
     * 点击发邮件
     */
    private void clickSendEmail() {
        if (mmfInfo.getPoi() != null) {
            DetailPageFunctions.getInstance(mContext).sendEmail(mmfInfo.getPoi().getEmail(),
                    mmfInfo.getPoi());
        }
    }

    /**
     * 取消约见
     */
    private void cancelMeet() {
        // 删除meetme
        if (isDemoMode) {
            // Demo mode skips the server, reports success locally and closes with result 99
            // instead of 9.
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(UUID.randomUUID().toString());
            message.setMessageType(0);
            message.setMessageText(getTextString(R.string.success_cancelmeeting));
            message.setSourceActivityName(ACTIVITY_NAME);
            notificationManager.addMessage(message);
            setResult(99);
            finish();
        } else {
            NIDeleteMMFRequest request = new NIDeleteMMFRequest();
            NIDeleteMMFRequestData data = new NIDeleteMMFRequestData();
            data.setUserId(AppUserManager.getInstance().getVWId());
            List<String> mmfIdList = new ArrayList<String>(1);
            mmfIdList.add(mmfInfo.getMmfId());
            data.setMmfIdList(mmfIdList);
            request.setData(data);
            CustomJsonNetBaseListener<NIDeleteMMFResponseData> listener = new CustomJsonNetBaseListener<NIDeleteMMFResponseData>() {

                @Override
                public void onResponseSuccess(NIJsonCommonResponseHeader header,
                        NIDeleteMMFResponseData data, Map<String, Object> extraData) {
                    // On success, the local DB row for this meet is deleted as well before closing
                    // with result 9. Failure and exception only add a type 2 notification, and the
                    // screen stays open.
                    notificationManager.addMessage(makeNotificationMessage("MeetDelete_",
                            0,
                            getTextString(R.string.success_cancelmeeting), ACTIVITY_NAME));
                    // 删除本地DB数据
                    DBMeetManager.getInstance().deleteMeetInfoById(mmfInfo.getMmfId());
                    setResult(9);
                    finish();
                }

                @Override
                public void onResponseFail(NIJsonCommonResponseHeader header,
                        Map<String, Object> extraData) {
                    notificationManager.addMessage(makeNotificationMessage("MeetDelete_",
                            2, getTextString(R.string.error_basic_cancelmeeting),
                            ACTIVITY_NAME));
                }

                @Override
                public void onResponseException(NIBusinessException exception) {
                    notificationManager.addMessage(makeNotificationMessage("MeetDelete_",
                            2, getTextString(R.string.error_basic_cancelmeeting),
                            ACTIVITY_NAME));
                }
            }.setPreExecute(notificationManager, "MeetDelete_",
                    getTextString(R.string.process_cancelmeeting), ACTIVITY_NAME);
            NIMeetMyFriendService.getInstance().deleteMMF(request, listener);
        }
    }

    /**
     * 响应约见在这里的请求
     * 
     * @param state
     */
    private void responseMMH(String state) {
        // state is the answer code sent to the server: "1" from accept and "3" from ignore. On
        // success the detail closes with result 9. On failure or an exception, only a type 2
        // notification is added.
        NIResponseMMHRequest request = new NIResponseMMHRequest();
        NIResponseMMHRequestData data = new NIResponseMMHRequestData();
        data.setMmfId(mmfInfo.getMmfId());
        data.setUserId(AppUserManager.getInstance().getVWId());
        data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
        data.setState(state);
        request.setData(data);
        CustomJsonNetBaseListener<NIResponseMMHResponseData> listener = new CustomJsonNetBaseListener<NIResponseMMHResponseData>() {

            @Override
            public void onResponseSuccess(NIJsonCommonResponseHeader header,
                    NIResponseMMHResponseData data, Map<String, Object> extraData) {
                notificationManager.addMessage(makeNotificationMessage("ResponseMmh_",
                        0, getTextString(R.string.success_sendmessage),
                        ACTIVITY_NAME));
                setResult(9);
                finish();
            }

            @Override
            public void onResponseFail(NIJsonCommonResponseHeader header,
                    Map<String, Object> extraData) {
                notificationManager.addMessage(makeNotificationMessage("ResponseMmh_",
                        2, getTextString(R.string.error_basic_sendmessage),
                        ACTIVITY_NAME));
            }

            @Override
            public void onResponseException(NIBusinessException exception) {
                notificationManager.addMessage(makeNotificationMessage("ResponseMmh_",
                        2, getTextString(R.string.error_basic_sendmessage),
                        ACTIVITY_NAME));
            }
        }.setPreExecute(notificationManager, "ResponseMmh_",
                getTextString(R.string.process_sendmessage), ACTIVITY_NAME);
        NIMeetMyFriendService.getInstance().responseMMH(request, listener);
    }

    /**
     * response request
     * 
     * @param state
     */
    private void responseMMF(String state) {
        // Only ignore reaches this with state "3". Accept for these types goes through
        // MeetRequestPositionTimespanActivity instead. The result handling matches responseMMH.
        NIResponseMMFRequest request = new NIResponseMMFRequest();
        NIResponseMMFRequestData data = new NIResponseMMFRequestData();
        data.setMmfId(mmfInfo.getMmfId());
        data.setUserId(AppUserManager.getInstance().getVWId());
        data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
        data.setState(state);
        request.setData(data);
        CustomJsonNetBaseListener<NIResponseMMFResponseData> listener = new CustomJsonNetBaseListener<NIResponseMMFResponseData>() {

            @Override
            public void onResponseSuccess(NIJsonCommonResponseHeader header,
                    NIResponseMMFResponseData data, Map<String, Object> extraData) {
                notificationManager.addMessage(makeNotificationMessage("ResponseMmf_",
                        0, getTextString(R.string.success_sendmessage),
                        ACTIVITY_NAME));
                setResult(9);
                finish();
            }

            @Override
            public void onResponseFail(NIJsonCommonResponseHeader header,
                    Map<String, Object> extraData) {
                notificationManager.addMessage(makeNotificationMessage("ResponseMmf_",
                        2, getTextString(R.string.error_basic_sendmessage),
                        ACTIVITY_NAME));
            }

            @Override
            public void onResponseException(NIBusinessException exception) {
                notificationManager.addMessage(makeNotificationMessage("ResponseMmf_",
                        2, getTextString(R.string.error_basic_sendmessage),
                        ACTIVITY_NAME));
            }
        }.setPreExecute(notificationManager, "ResponseMmf_",
                getTextString(R.string.process_sendmessage), ACTIVITY_NAME);
        NIMeetMyFriendService.getInstance().responseMMF(request, listener);
    }

    private void getLocationAddress() {
        RequestGeoinfoManager manager = new RequestGeoinfoManager(this);
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        manager.requestAddress(mContext, CDPPoint.getLng(), CDPPoint.getLat(), new ReverseAddressListener());
    }

    /**
     * 逆地理编码监听
     */
    private class ReverseAddressListener extends NetBaseListener {

        private NIAlertDialog alertProgressbar;

        @Override
        public void onPreExecute() {
            // The progress dialog is shown before the request and dismissed in onCallback,
            // whatever the outcome.
            LinearLayout progressView = (LinearLayout) mInflater.inflate(
                    R.layout.common_progressview, null);
            TextView textView = (TextView) progressView.findViewById(R.id.progresstext);
            textView.setText(getTextString(R.string.mmf_progress_content_reversaddress));
            TypefaceManager.getInstance().setTypeface(progressView);
            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
            builder.setView(progressView);
            alertProgressbar = builder.create();
            alertProgressbar.show();
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            /**
             * 消失进度条
             */
            if (alertProgressbar != null) {
                alertProgressbar.dismiss();
            }

            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIReverseAddressResponse rgcres = (NIReverseAddressResponse) response
                        .getResponse();
                int resCode = rgcres.getStatus();
                if (resCode == 0) {
                    // poi is replaced only when the status is 0. Coordinates, name and region are
                    // each filled only when the response carries them. The street address is set
                    // only inside the admin region branch. Float.parseFloat throws
                    // NumberFormatException if lon or lat is not a number.
                    poi = new NINaviPoi();
                    if (rgcres.getLand() != null) {
                        poi.setLon(Float.parseFloat(rgcres.getLand().getLon()));
                        poi.setLat(Float.parseFloat(rgcres.getLand().getLat()));
                    }
                    if (rgcres.getPoi() != null) {
                        poi.setPoiName(rgcres.getPoi().getName());
                    }
                    if (rgcres.getAdminregion() != null) {
                        poi.setProvinceName(CommonUtils.trimNull(rgcres.getAdminregion()
                                .getProvname()));
                        poi.setCityName(CommonUtils.trimNull(rgcres.getAdminregion().getCityname()));
                        poi.setRegionName(CommonUtils.trimNull(rgcres.getAdminregion()
                                .getDistname()));
                        poi.setAddress(CommonUtils.trimNull(rgcres.getAddress()));
                    }
                }
            }
            // This runs whatever the lookup returned, so a failed lookup still shows the header,
            // with "--" in place of the POI name. initPoiInPositionTab reads positionTabView,
            // which onGlobalLayout builds after it has started this request.
            initBitmap();
            TextView poiName = (TextView) findViewById(R.id.meet_detail_main_poiname_textview);
            
            String poiNameString = CommonUtils.trimNull(friend==null?
                    (isMyRequest?mmfInfo.getReceiveUserId():mmfInfo.getRequestUserId()):friend.getFriendName());
           String addrString = CommonUtils.trimNull(poi==null?"--":poi.getPoiName());
            String timeString = CommonUtils.trimNull(MeetCommonUtils
                    .convertLifeTimeToText(mmfInfo
                            .getLifeTime()));
            poiName.setText(poiNameString + "\n"
                    + addrString + " for "
                    + timeString);
            initPoiInPositionTab();
        }
    }

    /**
     * 取消黑名单监听
     */
    private class UnbanLinstener extends NetBaseListener {
        /**
         * ctx is not stored.
         */
        public UnbanLinstener(Context ctx) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            // The ban list reload starts only when the result code is 0, the response is an
            // NIDeleteBanResponse and its header code is 0. Other codes, and any exception, which
            // is caught and dropped, leave the screen unchanged.
            try {
                if (response != null) {
                    int errorCode = response.getResuleCode();
                    switch (errorCode) {
                    case NetBaseResponse.RESULT_CODE_OK: {
                        Object obj = response.getResponse();
                        if (obj != null && obj instanceof NIDeleteBanResponse) {
                            NIDeleteBanResponse delBanResponse = (NIDeleteBanResponse) obj;
                            int code = delBanResponse.getHeader().getCode();
                            if (code == 0) {
                                FriendsManager.getInstance().requestBanListInfo(
                                        MainMenuActivity.getAppUserName(), new BanFriendListener() {

                                            @Override
                                            public void onBanSuccessful() {
                                                onBackList(true);
                                            }

                                            @Override
                                            public void onBanFailed() {
                                                onBackList(false);
                                            }
                                        });
                            }
                        }
                    }
                        break;
                    default:
                        break;
                    }
                }

            } catch (Exception e) {

            }
        }

    }

    private void setDisplayValues() {
        TextView poiName = (TextView) positionTabView.findViewById(R.id.mmf_detail_tab_contacts_addr1);
        TextView distance = (TextView) positionTabView
                .findViewById(R.id.mmf_detail_tab_contacts_addr2);
        TextView view = (TextView) positionTabView.findViewById(R.id.mmf_detail_tab_contacts_addr3);
        // Without a POI, both fields show "---", and the address field takes two lines.
        if (poi != null) {
            poiName.setText(CommonUtils.trimNull(poi.getPoiName()));
            // The built province, city and region string comes first, then the street address on a
            // second line.
            String address = CommonUtils.buildAddressString(poi.getProvinceName(),
                    poi.getCityName(), poi.getRegionName())+"\n"+CommonUtils.trimNull(poi.getAddress());
            distance.setText(address);
        } else {
            poiName.setText("---");
            distance.setText("---" + "\n" + "---");
        }
    }

    private void setArrowIc() {
        ImageView arrowIc = (ImageView) positionTabView
                .findViewById(R.id.mmf_detail_tab_contacts_arrow_ic);
        TextView distanceText = (TextView) positionTabView
                .findViewById(R.id.mmf_detail_contacts_distance_tv);
        // Without a POI, the arrow and the distance keep their layout defaults. Both values are
        // measured from the CDP point.
        if (poi != null) {
            arrowIc.setImageResource(NavigateStaticData.getInstance(mContext)
                    .getPoiDirectionRES_OfCDP(String.valueOf(poi.getLon()),
                            String.valueOf(poi.getLat())));
            distanceText.setText(NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(
                    String.valueOf(poi.getLon()), String.valueOf(poi.getLat())));
        }
    }

    /**
     * 设置描述内容
     */
    private void setDescriptionText() {

        // When both descriptions exist, the response text wins because it is set last. With
        // neither, the text view keeps its layout text.
        if (!StringUtils.isEmpty(mmfInfo.getRequestDesc())) {
            mDescriptionTextView.setText(mmfInfo.getRequestDesc());
        }
        if (!StringUtils.isEmpty(mmfInfo.getResponseDesc())) {
            mDescriptionTextView.setText(mmfInfo.getResponseDesc());
        }

    }

    private void setDescriptionExpand() {
        if (!mIsDesExpanded) {
            mDescriptionArrowIc.setImageResource(R.drawable.events_detail_description_checkmark_up);
            // Expanded means up to 100 lines, with the box grown to MATCH_PARENT.
            mDescriptionTextView.setMaxLines(100);
            mDescriptionTextLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            mDescriptionTextLayout.requestLayout();
            mIsDesExpanded = true;
        }
    }

    private void setDescriptionClose() {
        if (mIsDesExpanded) {
            mDescriptionArrowIc
                    .setImageResource(R.drawable.events_detail_description_checkmark_down);
            // Collapsed means two lines ending in an ellipsis, in a 60 dp box.
            mDescriptionTextView.setMaxLines(2);
            mDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            mDescriptionTextLayout.getLayoutParams().height = NavigateStaticData.dip2px(60.0f);
            mIsDesExpanded = false;
        }
    }

    private void setDescriptionDisplay() {

        LinearLayout llLayout = (LinearLayout) positionTabView
                .findViewById(R.id.mmf_detail_description_all_ll);

        if (mmfInfo != null) {
            // Type "1" hides the description. For any other type, the description views are looked
            // up and the expand toggle is wired only in this branch.
            if (mmfInfo.getType().equals("1")) {
                llLayout.setVisibility(View.GONE);
            } else {
                llLayout.setVisibility(View.VISIBLE);

                mDescriptionTextLayout = (LinearLayout) positionTabView
                        .findViewById(R.id.mmf_detail_description_text_ll);
                mDescriptionTextView = (TextView) positionTabView
                        .findViewById(R.id.mmf_detail_description_text_tv);
                mDescriptionExpandBtn = (LinearLayout) positionTabView
                        .findViewById(R.id.mmf_detail_descripion_expand_ll);
                mDescriptionArrowIc = (ImageView) positionTabView
                        .findViewById(R.id.mmf_detail_descripion_expand_ic);

                mDescriptionExpandBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mIsDesExpanded) {
                            setDescriptionClose();
                        } else {
                            setDescriptionExpand();
                        }
                    }
                });

                setDescriptionText();
                // mIsDesExpanded starts false, so this call changes nothing on the first display
                // and the collapsed look comes from the layout itself. Only after an expand does
                // it reset the lines, the ellipsis and the height.
                setDescriptionClose();
            }
        }
    }
}
