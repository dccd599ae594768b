/*
 * Shows the detail screen for one place and lets the user favorite, rate, forward, share, edit,
 * report, call, mail, browse to or send the place to the car. The place comes from whichever
 * source extra the intent holds, such as favorite, share or send history, search, drop pin,
 * contact, cdp, lpp or inbox. onCreate first reads the intent into the mPoi* fields and then
 * builds the tabs, map and bottom bar from them, and setDisplayValues redraws the screen from
 * those fields after each change. Network work runs through listener classes whose callbacks write
 * results back into the same fields and post progress, success or error notifications keyed by a
 * message id. A thread started in onResume and stopped in onPause refreshes the time-ago icon, and
 * vehicle listeners registered in onCreate and removed in onDestroy keep the lpp marker and
 * address current.
 */
package com.qualatra.vw.activity.navigate;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NILocationData;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleAddressListener;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.AddressGeoinfoManager;
import com.qualatra.vw.bo.navigate.GeoInfo;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateDataFunction;
import com.qualatra.vw.bo.navigate.NavigateMyPoiBO;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.poi.PoiFavHistoryManager;
import com.qualatra.vw.bo.poi.PoiRatingManager;
import com.qualatra.vw.bo.poi.PoiSentHistoryManager;
import com.qualatra.vw.bo.poi.RequestGeoinfoManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressResponse;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddResponseData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendRequest;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendRequestData;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendResponse;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.business.rating.NIRatingService;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateResponse;
import com.qualatra.vw.business.rating.getrate.bean.NIDataInfo;
import com.qualatra.vw.business.rating.getrate.bean.NIFriendRate;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateRequest;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateRequestData;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateResponse;
import com.qualatra.vw.business.rating.getrate.bean.NIRateInfo;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.common.UTCTimeUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.events.EventsOtherEventsCreateDetailFriendAdapter;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * appUserManager, notificationManager, width, getTextString, getNetworkStatus, getOrgIntent and
 * activityName are inherited from VWBaseActivity, since none of them is declared in this class.
 */
public class LocationInfoActivity extends VWBaseActivity {

    /**
     * Returned through setActivityName and written as the class name into every LoggingInfo this
     * screen creates.
     */
    public static String ACTIVITY_NAME = "com.qualatra.vw.activity.navigate.LocationInfoActivity";
    private ActionBar mActionBar;
    private TabHost mTabHost;
    /**
     * Set in findViews to half of the inherited width when there are two or more tabs and to the
     * full width otherwise; animateTabCenter treats tabWidth * 2 as the span a tab is centered in.
     */
    private int tabWidth;
    /**
     * This field is assigned by the Contact tab's content factory and refers to the Contact tab
     * views of this instance.
     */
    private LinearLayout mContactView;
    /**
     * Inflated only when the build is not Sop2 and the type is not SEND POI HISTORY; the star
     * count, bar and rating views below are found under the same condition.
     */
    private LinearLayout mRatingView;
    /**
     * Inflated only when AppUserManager reports isOcu, which is also the condition under which
     * getTripData fills it.
     */
    private LinearLayout mTripView;
    private FrameLayout mapFrameView;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Points at the description layout; the cdp and lpp branches of getIntentData look up the
     * alpha bar name inside it.
     */
    private LinearLayout currentViewLayout;
    /**
     * Bottom bar button labels in display order; setBottomBar rebuilds the list and its size
     * selects the one-to-four-button layout.
     */
    private ArrayList<String> mButtonNamesArrayList;
    private FrameLayout mContactBottomBarFrameLayout;
    private TextView mDescriptionTextView;
    private LinearLayout mDescriptionTextLayout;
    /**
     * True while the description shows up to 100 lines; false means the collapsed form of two
     * lines in a 60 dp high layout.
     */
    private boolean mIsDesExpanded = false;
    private LinearLayout mDescriptionExpandBtn;
    private ImageView mDescriptionArrowIc;
    private Menu mMenu;
    private MenuItem menuItem_fav;
    private MenuItem menuItem_Star;
    private MenuItem menuItem_timeAgo;
    private MenuItem menuItem_Report;

    /**
     * Thread of the current refresh loop; onResume creates a new one and onPause drops it.
     */
    private Thread refreshThread;
    /**
     * Loop condition of the refresh thread; stopRefreshThread clears it so the loop ends after its
     * current pass.
     */
    private boolean isCanRefresh = false;

    /**
     * Local id of the place. If this and mPoiPubId are both empty, judgeFav hides the favorite
     * star. getFavPoiIdFromPubId or a successful add-favorite reply can replace it.
     */
    private String mPoiId;
    /**
     * Contacts provider id of the contact, set only for contact poi; getIntentData queries the
     * contact's data rows with it.
     */
    private String mContactId;
    private String mPoiName;
    /**
     * Index into the category list, starting at the no-category index; loadToNINaviPoi turns it
     * into a category id for requests.
     */
    private int mPoiCategory;
    private int mPoiDirection;
    /**
     * When not empty, the sub-category decides the level-1 category in loadToNINaviPoi and in the
     * MyPoiEditResult branch of onActivityResult.
     */
    private String mPoiSubCategory;
    /**
     * Public id of the place; getRatingInfo prefers it to mPoiId, and poiSubmitSoap sends it as
     * the external poi id.
     */
    private String mPoiPubId;
    private String mPoiStreetName;
    private String mPoiCityName;
    private String mPoiStateName;
    private String mPoipostcode;
    private String mPoiAllAddr;
    private String mPoiDetailAddr;
    private String mPoiDistance;
    /**
     * Name of the intent extra getIntentData found, such as "cdp", "lpp", "drop pin", "search
     * poi", "contact poi" or "SEND POI HISTORY"; most choices about visibility, markers and result
     * codes test this value.
     */
    private String mPoiType;
    /**
     * Coordinates are kept as strings. An empty value counts as unknown and makes getLngLat or the
     * Send to Car button geocode the address text instead.
     */
    private String mPoiLng;
    private String mPoiLat;
    private String mPoiDescription;
    private String mLPPTime;
    private boolean isFav;
    private boolean isSent;
    private boolean isCanReport;
    private boolean isAddrAvailable;
    private boolean isLPPAvailable;
    private String mPoiPhone;
    private String mPoiEmail;
    private String mPoiWeb;
    /**
     * Row id of a sent-history record; loadSentHistory sets it and saveCurrentData stores it under
     * the key mSentId.
     */
    private String mPoiBerowId;
    private String mSentCarname;
    private String mSentTime;
    /**
     * Send state drawn by setPendingbar. The value 0 and any unknown value show the updating icon,
     * 1 shows the ok icon and 2 the error icon. The field is static, so all instances share it,
     * and every onCreate resets it to 0.
     */
    public static int mSentStatus;
    /**
     * True after an edit result came back; it is saved with the rest of the state and also guards
     * the contact poi branch of getIntentData.
     */
    private boolean isAlreadyEdit;
    /**
     * Set once the contact branch has asked for coordinates, so that getIntentData does not start
     * a second lookup for the same contact.
     */
    private boolean isAlreadyGetAddress;
    /**
     * Set when the Send to Car button starts a geocoding request; while it is true, getLngLat
     * starts no request of its own.
     */
    private boolean isGettingAddress = false;
    /**
     * Distance passed in with a search poi; setArrowIc divides it by 1000 before formatting, so
     * 2500 is formatted as 2.5.
     */
    private double mSearchDistance;
    /**
     * Direction angle passed in with a search poi; NavigateStaticData.getDirectionResImg maps it
     * to an arrow image.
     */
    private int mSearchAngle;
    /**
     * Format string with three placeholders, filled in setPendingbar with the car name, the send
     * date and the send time.
     */
    private static String sentResultText;

    /**
     * Number of ratings for each star level. The values come from the loaded poi, from
     * getRatingInfo or from a successful rating, and setRatingPage and setDisplayValues compute
     * totals and averages from these five counts.
     */
    private int mPoiRating1StarNum;
    private int mPoiRating2StarNum;
    private int mPoiRating3StarNum;
    private int mPoiRating4StarNum;
    private int mPoiRating5StarNum;
    /**
     * Map height in pixels copied from NavigateStaticData.mapHeightPx; initBitmap uses it as the
     * layout height of the map view.
     */
    private int mMapViewHeight;
    /**
     * Pixel width of a full rating bar, 82 dp converted in onCreate; a star level that holds every
     * rating is drawn at this width.
     */
    private int mBlueBarMax;

    private TextView mStar1Num;
    private TextView mStar2Num;
    private TextView mStar3Num;
    private TextView mStar4Num;
    private TextView mStar5Num;
    private TextView mStarAllNum;
    private View mStar1BuleBar;
    private View mStar2BuleBar;
    private View mStar3BuleBar;
    private View mStar4BuleBar;
    private View mStar5BuleBar;
    private TextView mRatingAveStar;
    private RatingBar mRatingBarStar;
    /**
     * The current user's own grade. Both rating bars show it, and it is set from the friend rate
     * list in getRatingInfo or from the value of a successful rating.
     */
    private int userRate = 0;

    private HorizontalScrollView tabScrollView;

    /**
     * Owner of the place as loaded from the poi; isOwner compares it with the signed-in user, and
     * loadToNINaviPoi sends it back.
     */
    private String ownerId;
    /**
     * Keeps action_fav from starting a second add or delete while one is running; every completion
     * path of the favorite methods and listeners clears it.
     */
    private boolean isFavButtonLock;
    /**
     * Contact photo decoded from the contact poi bundle; initBitmap uses it as the marker icon for
     * contact poi when it is present.
     */
    private Bitmap headicon;

    private boolean isCanRate;
    /**
     * Rating picked in the open rating dialog; the rating bar listener writes it and the positive
     * button reads it.
     */
    private Float tempRateFloat;
    /**
     * Last rating sent successfully from this screen, starting at 0. It presets the next rating
     * dialog, and a confirmed choice of 0 is replaced by it.
     */
    private Float lastTimeRateFloat;
    private boolean isRated;

    private NavigateStaticData staticData;

    private NavigateMyPoiBO mMyBo;

    SdkMapManager sdkMapManager;

    /**
     * The NINaviPoi last passed to loadFromNINaviPoi. action_rateLocation reads the current user's
     * stored rate from it, and judgeFav reads its favorite flag.
     */
    private NINaviPoi poi;

    NIAlertDialog alertProgressbar;

    /**
     * Id of the send that the Send to Car button started through geocoding. Each listener compares
     * its own id with this value to decide which of them posts the progress notification. The
     * value is reset to empty when that send ends.
     */
    private String send2CarMessageIdString = "";
    private String firstReverseAddressMessageIdString = "";

    /**
     * The order of the steps matters. getIntentData runs before findViews because findViews reads
     * mPoiType to decide which tabs to build. findViews runs before initBitmap, setDisplayValues
     * and setBottomBar because they use the map frame and the Contact tab views it finds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navi_locinfo_activity);
        mContext = this;
        // Starts at 0 so the first rating dialog falls back to the rate stored in the loaded poi.
        lastTimeRateFloat = new Float(0);
        staticData = NavigateStaticData.getInstance(mContext);
        mButtonNamesArrayList = new ArrayList<String>();
        mInflater = getLayoutInflater();

        mActionBar = getSupportActionBar();
        mActionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_details_615));

        setOverflowMenuDisplay();

        // The send state is reset here; mSentStatus is static and would otherwise keep the value
        // left by an earlier instance.
        mPoiBerowId = null;
        mSentCarname = null;
        mSentStatus = 0;
        mSentTime = null;
        // The maximum rating bar width is 82 dp converted to pixels, for example about 164 px at a
        // density of 2.
        mBlueBarMax = CommonUtils.dip2px(this, 82);
        isFav = false;
        isSent = false;
        // The category stays at the no-category index until the intent or a later edit supplies
        // one.
        mPoiCategory = CategoryPlistReader.getInstance(mContext).getNoCategoryIdx();

        staticData = NavigateStaticData.getInstance(mContext);
        // Read before initBitmap, which sizes the map view with this height.
        mMapViewHeight = NavigateStaticData.mapHeightPx;

        sentResultText = getTextString(R.string.txt_cnt_navigate_details_475);

        getIntentData();
        findViews();
        setVWTypeface();

        isAlreadyEdit = false;
        // initBitmap needs mapFrameView, which findViews has just found, and uses the coordinates
        // getIntentData set.
        initBitmap();
        setDisplayValues();
        setBottomBar();
        Intent tempIntent = getIntent();
        // The result starts as RESULT_OK with the launching intent. It then becomes
        // RESULT_CODE_NAVIGATE_LOCINFO_RETURN_CDPLPP for cdp and lpp, and
        // RESULT_CODE_NAVIGATE_LOCINFO_RETURN_NEWPIN for drop pin. A later edit or rating success
        // can replace it again.
        this.setResult(RESULT_OK, tempIntent);
        if ("cdp".equals(mPoiType) || "lpp".equals(mPoiType)) {
            this.setResult(CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_CDPLPP, tempIntent);
        } else {
            if ("drop pin".equals(mPoiType)) {
                this.setResult(CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_NEWPIN, tempIntent);
            }
        }

        sdkMapManager = SdkMapManager.getInstance();
        // Replaces mPoiId with the local favorite id stored for mPoiPubId, if one exists, so later
        // deletes and requests use that id.
        getFavPoiIdFromPubId();
        // At this point judgeSend only draws the pending bar for a sent-history entry.
        judgeSend();
        // The rating request is skipped only when the build is Sop2 and the type is SEND POI
        // HISTORY at the same time.
        if (!AppInfo.isVersionSop2() || !mPoiType.equalsIgnoreCase("SEND POI HISTORY")) {
            getRatingInfo();
        }

        // Trip data needs mTripView, which findViews builds under the same isOcu check.
        if (AppUserManager.getInstance().isOcu()) {
            getTripData();
        }

        setDescriptionText();

        // Both vehicle listeners are registered under mContext.toString(), the key onDestroy uses
        // to remove them again.
        VehiclePositionListener listener = new VehiclePositionListener();
        CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(listener, mContext.toString());
        CarInfoStaticDataManager.getInstance(mContext).addVehicleAddressListener(new VehicleAddrListener(),
                mContext.toString());

    }

    /**
     * A place belongs to the user when ownerId is not empty, an app user name exists, and the
     * getVWId value equals ownerId ignoring case. onCreateOptionsMenu shows Edit only in that
     * case.
     */
    private boolean isOwner() {
        if (!CommonUtils.isEmpty(ownerId) && VWBaseActivity.getAppUserName() != null) {
            String idString = appUserManager.getVWId();
            if (idString != null && idString.equalsIgnoreCase(ownerId)) {
                System.out.println("### is Owner " + ownerId);
                return true;
            }
        }
        System.out.println("### is not Owner ownerId" + ownerId);
        System.out.println("### is not Owner getAppUserName" + appUserManager.getVWId());
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onItemClick(NotificationData messageData) {

    }

    /**
     * activityName is read back through getActivityName as the source name of every notification
     * this screen posts.
     */
    @Override
    public void setActivityName() {
        this.activityName = ACTIVITY_NAME;
    }

    /**
     * Draws the star action view on or off from isFav. When the place has either id, it shows the
     * separate favorite menu item only while the place is not a favorite yet. The ImageView is
     * created once and reused, and a click on it goes to action_fav like the menu entry. It reads
     * menuItem_Star, so it can run only after onCreateOptionsMenu has set that item.
     */
    private void setFavStar() {
        int resId;
        if (!isFav) {
            resId = R.drawable.navi_actionbar_star_off_ic;
            if (!CommonUtils.isEmpty(mPoiId) || !CommonUtils.isEmpty(mPoiPubId)) {
                setFavAction(true);
            }
        } else {
            resId = R.drawable.navi_actionbar_star_on_ic;
            if (!CommonUtils.isEmpty(mPoiId) || !CommonUtils.isEmpty(mPoiPubId)) {
                setFavAction(false);
            }
        }

        Drawable drawable = getResources().getDrawable(resId);
        ImageView favoriteView = (ImageView) menuItem_Star.getActionView();

        if (favoriteView == null) {
            favoriteView = new ImageView(mContext);
            menuItem_Star.setActionView(favoriteView);
            favoriteView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    action_fav();
                }
            });
        }

        // The drawable is scaled to the favorite icon width and height from the dimension
        // resources before it is set.
        int w = (int) getResources().getDimension(
                R.dimen.service_dealer_detail_favorite_icon_width);
        int h = (int) getResources().getDimension(
                R.dimen.service_dealer_detail_favorite_icon_height);
        Bitmap bm = CommonUtils.zoomBitmap(drawable, w, h);

        favoriteView.setImageBitmap(bm);
        menuItem_Star.setActionView(favoriteView);

    }

    /**
     * The send status bar is shown only for SEND POI HISTORY after a send has happened; every
     * other type hides it. It reads mContactView, which exists only after findViews.
     */
    private void setPendingbar() {
        LinearLayout penndingbar = (LinearLayout) mContactView
                .findViewById(R.id.navi_locinfo_contact_pendingbar_ll);

        if ("SEND POI HISTORY".equals(mPoiType)) {
            penndingbar.setVisibility(View.VISIBLE);
            // The car name in the text is the current car, which replaces any name recorded with
            // the send.
            mSentCarname = AppUserManager.getInstance().getCurrCarName();
            TextView tempTextView = (TextView) mContactView.findViewById(
                    R.id.navi_locinfo_contact_pending_text_tv);
            if (isSent) {
                String tempString = "";
                // If the send time cannot be parsed, the text stays empty while the bar and the
                // status icon are still shown.
                try {
                    tempString = String.format(sentResultText, mSentCarname,
                            TimeUtils.getDateForPendingBar(mContext, mSentTime),
                            TimeUtils.getTimeForPendingBar(mContext, mSentTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                penndingbar.setVisibility(View.VISIBLE);
                ImageView icImageView = (ImageView) mContactView.findViewById(
                        R.id.navi_locinfo_contact_pending_ic_iv);

                switch (mSentStatus) {
                    case 0:
                        icImageView
                                .setImageResource(R.drawable.navi_locinfo_contact_sentstatus_updating_ic);
                        tempTextView.setText(tempString);
                        break;
                    case 1:
                        icImageView
                                .setImageResource(R.drawable.navi_locinfo_contact_sentstatus_ok_ic);
                        tempTextView.setText(tempString);
                        break;
                    case 2:
                        icImageView
                                .setImageResource(R.drawable.navi_locinfo_contact_sentstatus_error_ic);
                        tempTextView.setText(tempString);
                        break;

                    default:
                        icImageView
                                .setImageResource(R.drawable.navi_locinfo_contact_sentstatus_updating_ic);
                        tempTextView.setText(tempString);
                        break;
                }
            } else {
                penndingbar.setVisibility(View.GONE);
            }
        } else {
            penndingbar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the Rating tab, but only in the Final build and never for SEND POI HISTORY. Each bar
     * is mBlueBarMax times its share of all ratings, cut to whole pixels, and the average is an
     * integer division. Example with mBlueBarMax 164 and counts 1, 0, 0, 0, 2: the 1-star bar is
     * 164 * 1/3 = 54.67 and is drawn 54 px wide, the 5-star bar is 109 px wide, and the average is
     * (1 + 10) / 3 = 3.
     */
    private void setRatingPage() {
        if (AppInfo.isVersionFinal() && !mPoiType.equalsIgnoreCase("SEND POI HISTORY")) {
            mStar1Num.setText(mPoiRating1StarNum + "");
            mStar2Num.setText(mPoiRating2StarNum + "");
            mStar3Num.setText(mPoiRating3StarNum + "");
            mStar4Num.setText(mPoiRating4StarNum + "");
            mStar5Num.setText(mPoiRating5StarNum + "");

            int allStar;
            int allNum;
            allStar = mPoiRating1StarNum + mPoiRating2StarNum * 2 + mPoiRating3StarNum * 3 + mPoiRating4StarNum * 4
                    + mPoiRating5StarNum * 5;
            allNum = mPoiRating1StarNum + mPoiRating2StarNum + mPoiRating3StarNum + mPoiRating4StarNum
                    + mPoiRating5StarNum;

            // With no ratings at all, every bar gets zero width and the texts show 0; this branch
            // also avoids dividing by zero.
            if (allNum != 0) {
                Float tempRate = new Float(0.0);
                tempRate = (float) mBlueBarMax * ((float) mPoiRating1StarNum / (float) allNum);

                LayoutParams layoutParams1 = new LayoutParams(tempRate.intValue(),
                        CommonUtils.dip2px(this, 17));
                mStar1BuleBar.setLayoutParams(layoutParams1);

                tempRate = (float) mBlueBarMax * ((float) mPoiRating2StarNum / (float) allNum);
                LayoutParams layoutParams2 = new LayoutParams(tempRate.intValue(),
                        CommonUtils.dip2px(this, 17));
                mStar2BuleBar.setLayoutParams(layoutParams2);

                tempRate = (float) mBlueBarMax * ((float) mPoiRating3StarNum / (float) allNum);
                LayoutParams layoutParams3 = new LayoutParams(tempRate.intValue(),
                        CommonUtils.dip2px(this, 17));
                mStar3BuleBar.setLayoutParams(layoutParams3);

                tempRate = (float) mBlueBarMax * ((float) mPoiRating4StarNum / (float) allNum);
                LayoutParams layoutParams4 = new LayoutParams(tempRate.intValue(),
                        CommonUtils.dip2px(this, 17));
                mStar4BuleBar.setLayoutParams(layoutParams4);

                tempRate = (float) mBlueBarMax * ((float) mPoiRating5StarNum / (float) allNum);
                LayoutParams layoutParams5 = new LayoutParams(tempRate.intValue(),
                        CommonUtils.dip2px(this, 17));
                mStar5BuleBar.setLayoutParams(layoutParams5);

                // The rating bar shows the user's own rate, not the average; the average appears
                // only as text.
                mRatingBarStar.setRating(userRate);
                mRatingAveStar.setText((allStar) / allNum + "");
                mStarAllNum.setText(allNum + "");

                mRatingView.invalidate();
            } else {
                LayoutParams layoutParams = new LayoutParams(0, CommonUtils.dip2px(this, 17));
                mStar1BuleBar.setLayoutParams(layoutParams);
                mStar2BuleBar.setLayoutParams(layoutParams);
                mStar3BuleBar.setLayoutParams(layoutParams);
                mStar4BuleBar.setLayoutParams(layoutParams);
                mStar5BuleBar.setLayoutParams(layoutParams);

                mRatingBarStar.setRating(0);
                mRatingAveStar.setText("0");
                mStarAllNum.setText("0");
                mRatingView.requestLayout();
            }

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates the menu, keeps the items other methods change later, and sets their visibility.
     * The time-ago item appears only for isOcu users and Edit only for the owner. In Sop2 builds
     * Share, Forward and Rate are hidden and Report is shown. Rate is hidden for SEND POI HISTORY
     * in every build.
     */
    @SuppressLint("NewApi")
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        getSupportMenuInflater()
                .inflate(R.menu.navi_locationinfo_menu, menu);
        mMenu = menu;

        menuItem_fav = mMenu.findItem(R.id.navi_locinfo_action_fav);
        menuItem_fav.setIcon(R.drawable.action_fav);

        MenuItem menuItem_Share = mMenu.findItem(R.id.navi_locinfo_action_share);
        menuItem_Share.setIcon(R.drawable.action_sharelocation);

        MenuItem menuItem_Forward = mMenu.findItem(R.id.navi_locinfo_action_forward);
        menuItem_Forward.setIcon(R.drawable.action_forward);

        menuItem_Report = mMenu.findItem(R.id.action_report);
        menuItem_Report.setIcon(R.drawable.action_report);

        MenuItem menuItem_Edit = mMenu.findItem(R.id.action_edit);
        menuItem_Edit.setIcon(R.drawable.action_edit);

        MenuItem menuItem_Rate = mMenu.findItem(R.id.navi_locinfo_action_rating);
        menuItem_Rate.setIcon(R.drawable.action_rating);

        MenuItem menuItem_Add2contacts = mMenu.findItem(R.id.action_add2contacts);
        menuItem_Add2contacts.setIcon(R.drawable.action_addcontact);

        MenuItem menuItem_Direction = mMenu.findItem(R.id.action_directions);
        menuItem_Direction.setIcon(R.drawable.action_direction);

        menuItem_timeAgo = mMenu.findItem(R.id.action_timeago);
        menuItem_Star = mMenu.findItem(R.id.action_star);

        if (!appUserManager.isOcu()) {
            menuItem_timeAgo.setVisible(false);
        } else {
            menuItem_timeAgo.setVisible(true);
            // setRefreshTimeIcon is also called every five seconds by the refresh thread and after
            // each successful vehicle state update.
            CommonUtils.setRefreshTimeIcon(menuItem_timeAgo, this);
        }
        if (!AppInfo.isVersionSop2()) {
            if (isOwner()) {
                menuItem_Edit.setVisible(true);
            } else {
                menuItem_Edit.setVisible(false);
            }

            // judgeFav sets isFav and the star's visibility before setFavStar draws the star at
            // the end of this method.
            judgeFav();
        } else {
            menuItem_Share.setVisible(false);
            menuItem_Forward.setVisible(false);
            menuItem_Report.setVisible(true);
            menuItem_Edit.setVisible(false);
            menuItem_Rate.setVisible(false);

            if (isOwner()) {
                menuItem_Edit.setVisible(true);
            } else {
                menuItem_Edit.setVisible(false);
            }

            judgeFav();
        }

        if ("SEND POI HISTORY".equals(mPoiType)) {
            menuItem_Rate.setVisible(false);
        }


        // Must come after judgeFav, because it draws the icon from the isFav value that judgeFav
        // has just set.
        setFavStar();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(
            com.actionbarsherlock.view.MenuItem item) {

        // The star and the favorite entry both toggle the favorite; the time-ago entry does
        // nothing but still counts as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_timeago:
                break;
            case R.id.action_star:
                action_fav();
                break;
            case R.id.navi_locinfo_action_fav: {
                action_fav();
            }
            break;
            case R.id.navi_locinfo_action_share:
                action_shareLocation();
                break;
            case R.id.navi_locinfo_action_forward:
                action_forwardLocation();
                break;
            case R.id.action_report:
                action_goReport();
                break;
            case R.id.action_edit:
                action_goEditPoi();
                break;
            case R.id.action_add2contacts:
                action_goContact();
                break;

            case R.id.action_directions:
                // Directions start at the cdp point held by NavigateCdpLppHolder and end at this
                // place's coordinates, each passed as longitude first and then latitude.
                Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext)
                        .getCdp();
                DetailPageFunctions.directions(this,
                        CDPPoint.getLng(), CDPPoint.getLat(), mPoiLng, mPoiLat);
                break;
            case R.id.navi_locinfo_action_rating:
                action_rateLocation();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The listeners registered in onCreate are removed under the same mContext.toString() key,
        // so they are no longer called for this screen.
        CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
        CarInfoStaticDataManager.getInstance(mContext).removeVehilceAddressLister(mContext.toString());
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {

        super.onResume();

        // Each resume starts a new refresh thread; onPause stops it again.
        startRefreshThread();
    }

    @Override
    protected void onPause() {

        super.onPause();

        stopRefreshThread();
    }

    // Forces the overflow menu to show even on devices with a hardware menu key.
    private void setOverflowMenuDisplay() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the tab host with a Contact tab always, a Rating tab unless the build is Sop2 or the
     * type is SEND POI HISTORY, and a Trip tab for isOcu users. It then marks the first tab as
     * selected, sizes every tab to tabWidth and finds the Contact and Rating views the display
     * methods use. TabHost selects the first tab as soon as it is added, which runs the Contact
     * factory, so mContactView can be used further down.
     */
    private void findViews() {
        currentViewLayout = (LinearLayout) findViewById(R.id.poi_description_ll);
        mapFrameView = (FrameLayout) findViewById(R.id.navi_locinfo_mapframe_fl);
        sdkMapManager = SdkMapManager.getInstance();

        tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);

        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup();

        mInflater = LayoutInflater.from(this);

        LinearLayout indicatorContact = (LinearLayout) mInflater.inflate(
                R.layout.app_tab_indicater_layout, null);
        TypefaceManager.getInstance().setTypeface(indicatorContact);
        ImageView contactIcon = (ImageView) indicatorContact
                .findViewById(R.id.app_tab_ind_icon_iv);
        TextView contactText = (TextView) indicatorContact
                .findViewById(R.id.app_tab_ind_text_tv);

        contactText.setText(getTextString(R.string.txt_tabbar_navigate_locations_info_40));
        contactText.setTextColor(Color.WHITE);
        contactIcon.setImageResource(R.drawable.navi_locinfo_tab_contact_img);

        mTabHost.addTab(mTabHost.newTabSpec("Contact")
                .setIndicator(indicatorContact)
                .setContent(new TabContentFactory() {

                    public View createTabContent(String tag) {
                        mContactView = (LinearLayout) mInflater.inflate(
                                R.layout.navi_locinfo_tab_contacts, null);
                        TypefaceManager.getInstance().setTypeface(mContactView);
                        return mContactView;
                    }
                }));

        if (!AppInfo.isVersionSop2() && !mPoiType.equalsIgnoreCase("SEND POI HISTORY")) {

            // The rating view is inflated here rather than inside its factory, so its child views
            // can be found below before the tab is ever shown.
            mRatingView = (LinearLayout) mInflater.inflate(
                    R.layout.navi_locinfo_tab_rate, null);
            TypefaceManager.getInstance().setTypeface(mRatingView);

            LinearLayout indicatorRating = (LinearLayout) mInflater
                    .inflate(R.layout.app_tab_indicater_layout, null);
            TypefaceManager.getInstance().setTypeface(indicatorRating);

            ImageView RatingIcon = (ImageView) indicatorRating
                    .findViewById(R.id.app_tab_ind_icon_iv);
            TextView RatingText = (TextView) indicatorRating
                    .findViewById(R.id.app_tab_ind_text_tv);

            RatingText.setText(getTextString(R.string.txt_tabbar_navigate_locations_info_45));
            RatingText.setTextColor(Color.WHITE);
            RatingIcon
                    .setImageResource(R.drawable.navi_locinfo_tab_rating_img);

            mTabHost.addTab(mTabHost.newTabSpec("Rating")
                    .setIndicator(indicatorRating)
                    .setContent(new TabContentFactory() {

                        public View createTabContent(String tag) {

                            return mRatingView;
                        }
                    }));

        }

        if (AppUserManager.getInstance().isOcu()) {

            mTripView = (LinearLayout) mInflater.inflate(
                    R.layout.navi_locinfo_tab_trip, null);
            TypefaceManager.getInstance().setTypeface(mTripView);

            LinearLayout indicatorTrip = (LinearLayout) mInflater.inflate(
                    R.layout.app_tab_indicater_layout, null);
            TypefaceManager.getInstance().setTypeface(indicatorTrip);

            ImageView TripIcon = (ImageView) indicatorTrip
                    .findViewById(R.id.app_tab_ind_icon_iv);
            TextView TripText = (TextView) indicatorTrip
                    .findViewById(R.id.app_tab_ind_text_tv);

            TripText.setText(getTextString(R.string.txt_tabbar_navigate_locations_info_50));
            TripText.setTextColor(Color.WHITE);
            TripIcon.setImageResource(R.drawable.navi_locinfo_tab_trip_img);

            mTabHost.addTab(mTabHost.newTabSpec("Trip")
                    .setIndicator(indicatorTrip)
                    .setContent(new TabContentFactory() {

                        public View createTabContent(String tag) {
                            return mTripView;
                        }
                    }));

        }

        // Only the first tab starts with the on background, which matches the tab TabHost selects
        // when the first tab is added.
        int tabnum = mTabHost.getTabWidget().getChildCount();
        for (int i = 0; i < tabnum; i++) {
            if (i == 0) {
                mTabHost.getTabWidget().getChildAt(0)
                        .setBackgroundResource(R.drawable.navi_main_tab_on_bk);
            } else {
                mTabHost.getTabWidget().getChildAt(i)
                        .setBackgroundResource(R.drawable.navi_main_tab_off_bk);
            }
        }

        // On every tab change, the chosen tab is scrolled toward the center and becomes the only
        // tab with the on background.
        mTabHost.setOnTabChangedListener(new OnTabChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTabChanged(String tabId) {
                int currentTabIdx = mTabHost.getCurrentTab();
                animateTabCenter(currentTabIdx);

                int all = mTabHost.getTabWidget().getChildCount();
                for (int i = 0; i < all; i++) {
                    if (i == currentTabIdx) {
                        mTabHost.getTabWidget()
                                .getChildAt(i)
                                .setBackgroundResource(
                                        R.drawable.navi_main_tab_on_bk);
                    } else {
                        mTabHost.getTabWidget()
                                .getChildAt(i)
                                .setBackgroundResource(
                                        R.drawable.navi_main_tab_off_bk);
                    }
                }

            }
        });

        mContactBottomBarFrameLayout = (FrameLayout) mContactView
                .findViewById(R.id.navi_locinfo_tab_contact_bottombar_frame);

        // With two or more tabs, each tab gets half of width, so a third tab has to be scrolled
        // into view in the horizontal strip; a single tab fills the whole width.
        if (mTabHost.getTabWidget().getChildCount() >= 2) {
            tabWidth = width / 2;
        } else {
            tabWidth = width;
        }

        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            mTabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;
        }

        mDescriptionTextLayout = (LinearLayout) mContactView
                .findViewById(R.id.locinfo_description_text_ll);
        mDescriptionTextView = (TextView) mContactView
                .findViewById(R.id.locinfo_description_text_tv);
        mDescriptionExpandBtn = (LinearLayout) mContactView
                .findViewById(R.id.locinfo_descripion_expand_ll);
        mDescriptionArrowIc = (ImageView) mContactView
                .findViewById(R.id.locinfo_descripion_expand_ic);

        // The same condition as for building the Rating tab, so these lookups run only when
        // mRatingView exists.
        if (!AppInfo.isVersionSop2() && !mPoiType.equalsIgnoreCase("SEND POI HISTORY")) {
            mStar5Num = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_5starnum_tv);
            mStar4Num = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_4starnum_tv);
            mStar3Num = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_3starnum_tv);
            mStar2Num = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_2starnum_tv);
            mStar1Num = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_1starnum_tv);

            mStar1BuleBar = mRatingView
                    .findViewById(R.id.navi_locinfo_rating_1star_bluebar_view);
            mStar2BuleBar = mRatingView
                    .findViewById(R.id.navi_locinfo_rating_2star_bluebar_view);
            mStar3BuleBar = mRatingView
                    .findViewById(R.id.navi_locinfo_rating_3star_bluebar_view);
            mStar4BuleBar = mRatingView
                    .findViewById(R.id.navi_locinfo_rating_4star_bluebar_view);
            mStar5BuleBar = mRatingView
                    .findViewById(R.id.navi_locinfo_rating_5star_bluebar_view);

            mRatingBarStar = (RatingBar) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_ratingbar_rb);
            mRatingAveStar = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_ave_tv);
            mStarAllNum = (TextView) mRatingView
                    .findViewById(R.id.navi_locinfo_rating_allnum_tv);
        }

        // The arrow button switches between the expanded and the collapsed description on each
        // click.
        mDescriptionExpandBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsDesExpanded) {
                    setDescriptionClose();
                } else {
                    setDescriptionExpand();
                }

            }
        });

    }

    /**
     * Scrolls the strip so that the tab sits centered in a span of tabWidth * 2. Example with
     * tabWidth 360: the third tab, 360 px wide and starting at 720, gives 720 - (720 - 360) / 2 =
     * 540.
     */
    private void animateTabCenter(int position) {
        View tabView = mTabHost.getTabWidget().getChildAt(position);
        int scrollPos = tabView.getLeft() - (tabWidth * 2 - tabView.getWidth()) / 2;
        tabScrollView.smoothScrollTo(scrollPos, 0);
    }

    /**
     * Called again after an edit and when the lpp address changes, so the text always follows
     * mPoiDescription.
     */
    private void setDescriptionText() {
        String descriptionString = "";

        descriptionString = mPoiDescription;
        mDescriptionTextView
                .setText(CommonUtils.trimNull(descriptionString));
    }

    /**
     * Shows up to 100 lines and lets the text layout grow to match its parent; it does nothing if
     * the description is already expanded.
     */
    private void setDescriptionExpand() {
        if (!mIsDesExpanded) {
            mDescriptionArrowIc
                    .setImageResource(R.drawable.events_detail_description_checkmark_up);
            mDescriptionTextView.setMaxLines(100);

            mDescriptionTextLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDescriptionTextLayout.requestLayout();
            mIsDesExpanded = true;
        }
    }

    /**
     * Returns to two lines that end in an ellipsis and to a fixed height of 60 dp; it does nothing
     * if the description is already collapsed.
     */
    private void setDescriptionClose() {
        if (mIsDesExpanded) {
            mDescriptionArrowIc
                    .setImageResource(R.drawable.events_detail_description_checkmark_down);
            mDescriptionTextView.setMaxLines(2);

            mDescriptionTextView.setEllipsize(TruncateAt.END);

            mDescriptionTextLayout.getLayoutParams().height = NavigateStaticData
                    .dip2px(60);
            mIsDesExpanded = false;
        }
    }

    /**
     * Each setBottomButtonsN replaces the frame's content with the layout for N buttons and fills
     * its slots in list order, so the list must hold at least N entries.
     */
    private void setBottomButtons1() {
        LinearLayout mContactBottomBar1 = (LinearLayout) mInflater.inflate(
                R.layout.navi_locinfo_tab_contact_bottombar_1, null);
        mContactBottomBarFrameLayout.removeAllViews();
        mContactBottomBarFrameLayout.addView(mContactBottomBar1);

        LinearLayout button11_layout = (LinearLayout) mContactBottomBar1
                .findViewById(R.id.navi_locinfo_bottombar1_1_ll);
        setBottomBarButton(button11_layout, mButtonNamesArrayList.get(0));
    }

    /**
     * Two-button layout: the first two list entries fill the slots from left to right.
     */
    private void setBottomButtons2() {
        LinearLayout mContactBottomBar2 = (LinearLayout) mInflater.inflate(
                R.layout.navi_locinfo_tab_contact_bottombar_2, null);
        mContactBottomBarFrameLayout.removeAllViews();
        mContactBottomBarFrameLayout.addView(mContactBottomBar2);

        LinearLayout button21_layout = (LinearLayout) mContactBottomBar2
                .findViewById(R.id.navi_locinfo_bottombar2_1_ll);
        setBottomBarButton(button21_layout, mButtonNamesArrayList.get(0));

        LinearLayout button22_layout = (LinearLayout) mContactBottomBar2
                .findViewById(R.id.navi_locinfo_bottombar2_2_ll);
        setBottomBarButton(button22_layout, mButtonNamesArrayList.get(1));
    }

    /**
     * Three-button layout: the first three list entries fill the slots from left to right.
     */
    private void setBottomButtons3() {
        LinearLayout mContactBottomBar3 = (LinearLayout) mInflater.inflate(
                R.layout.navi_locinfo_tab_contact_bottombar_3, null);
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

    /**
     * Four-button layout, used when phone, email and web are all present, with Send to Car in the
     * last slot.
     */
    private void setBottomButtons4() {
        LinearLayout mContactBottomBar4 = (LinearLayout) mInflater.inflate(
                R.layout.navi_locinfo_tab_contact_bottombar_4, null);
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

    /**
     * Rebuilds the button list from the contact fields. Phone, Email and Web appear only when
     * their value is not empty, and Send to Car is always added last. Example: a phone number and
     * a web address but no email give Phone, Web, Send to Car, so the three-button layout is used.
     */
    private void setBottomBar() {
        mButtonNamesArrayList = new ArrayList<String>();
        if (!CommonUtils.isEmpty(mPoiPhone)) {
            mButtonNamesArrayList.add("Phone");
        }
        if (!CommonUtils.isEmpty(mPoiEmail)) {
            mButtonNamesArrayList.add("Email");
        }
        if (!CommonUtils.isEmpty(mPoiWeb)) {
            mButtonNamesArrayList.add("Web");
        }
        mButtonNamesArrayList
                .add("Send to Car");

        switch (mButtonNamesArrayList.size()) {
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

    /**
     * Inflates one button, sets its icon, label and actions from ButtonName, and adds it to
     * parent. Phone, Email and Web show their value in a long toast when pressed long; Send to Car
     * has no long-press action.
     */
    private void setBottomBarButton(LinearLayout parent, String ButtonName) {
        LinearLayout bottomButton = (LinearLayout) mInflater.inflate(
                R.layout.navi_locinfo_contact_bottombar_buttonlayout, null);
        TypefaceManager.getInstance().setTypeface(bottomButton);
        if (ButtonName.equals("Phone")) {
            ImageView butImageView = (ImageView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_iv);
            butImageView
                    .setImageResource(R.drawable.navi_locinfo_contact_bottombar_phone_img);
            TextView butTextView = (TextView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_tv);
            butTextView.setText(getTextString(R.string.txt_cnt_navigate_locations_info_55));
            bottomButton.setClickable(true);
            bottomButton.setLongClickable(true);
            bottomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isEmpty(mPoiPhone)) {

                        // ACTION_CALL places the call directly and needs the CALL_PHONE
                        // permission; the same getSinglePhoneNum result is dialed here and shown
                        // on long press.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + CommonUtils.getSinglePhoneNum(mPoiPhone)));
                        startActivity(intent);
                    }

                }
            });

            bottomButton.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    Toast.makeText(
                            mContext,
                            CommonUtils.getSinglePhoneNum(mPoiPhone),
                            Toast.LENGTH_LONG).show();
                    return true;
                }
            });

        } else if (ButtonName.equals("Email")) {
            ImageView butImageView = (ImageView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_iv);
            butImageView
                    .setImageResource(R.drawable.navi_locinfo_contact_bottombar_email_img);
            TextView butTextView = (TextView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_tv);
            butTextView.setText(getTextString(R.string.txt_cnt_navigate_locations_info_60));

            bottomButton.setClickable(true);
            bottomButton.setLongClickable(true);
            bottomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // sendEmail gets the address and a fresh NINaviPoi built from the current
                    // fields.
                    DetailPageFunctions
                            .getInstance(mContext).sendEmail(mPoiEmail,
                                    loadToNINaviPoi());

                }
            });

            bottomButton.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(mContext, mPoiEmail, Toast.LENGTH_LONG).show();
                    return true;
                }
            });

        } else if (ButtonName.equals("Web")) {
            ImageView butImageView = (ImageView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_iv);
            butImageView
                    .setImageResource(R.drawable.navi_locinfo_contact_bottombar_web_img);
            TextView butTextView = (TextView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_tv);
            butTextView.setText(getTextString(R.string.txt_cnt_navigate_locations_info_65));

            bottomButton.setClickable(true);
            bottomButton.setLongClickable(true);
            bottomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isEmpty(mPoiWeb)) {
                        mPoiWeb = NavigateStaticData.ToDBC(mPoiWeb);
                        mPoiWeb = mPoiWeb.replace(" ", "");
                        if (URLUtil.isValidUrl(mPoiWeb)) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mPoiWeb);
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                    }
                }
            });
            bottomButton.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(mContext, mPoiWeb, Toast.LENGTH_LONG).show();
                    return true;
                }
            });

        } else if (ButtonName.equals("Send to Car")) {
            ImageView butImageView = (ImageView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_iv);
            butImageView
                    .setImageResource(R.drawable.navi_locinfo_contact_bottombar_sendtocar_img);
            TextView butTextView = (TextView) bottomButton
                    .findViewById(R.id.navi_locinfo_bottombar_button_tv);
            butTextView.setText(getTextString(R.string.txt_cnt_overall_1660));

            bottomButton.setClickable(true);
            bottomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Nothing happens while getNetworkStatus reports no connection.
                    if (getNetworkStatus()) {
                        // The send state is set to updating with the current car and time before
                        // any request starts.
                        mSentCarname = CommonUtils.trimNull(MainMenuActivity
                                .getSelectCarName());
                        mSentStatus = 0;
                        mSentTime = CommonUtils.trimNull(NavigateDataFunction
                                .getCurrentTime());
                        isSent = true;

                        // With coordinates, the confirmation dialog comes next. Without them but
                        // with some address text, the address is geocoded first under a new id
                        // kept in send2CarMessageIdString, and SearchAddressListerner submits the
                        // place once coordinates arrive. With neither, no request is made.
                        if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng)) {
                            onclickSentToCar();
                        } else if (!CommonUtils.isEmpty(mPoiAllAddr) || !CommonUtils.isEmpty(
                                CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName))) {
                            String addr = CommonUtils.trimNull(mPoiAllAddr) + CommonUtils.buildAddressString(
                                    mPoiStateName, mPoiCityName, mPoiStreetName);
                            RequestGeoinfoManager getGeoinfoManager = new RequestGeoinfoManager((VWBaseActivity) mContext);
                            send2CarMessageIdString = UUID.randomUUID().toString();
                            getGeoinfoManager.requestLngLat(addr, new SearchAddressListerner(mContext, send2CarMessageIdString));
                            // While this is set, getLngLat starts no second lookup.
                            isGettingAddress = true;
                        }

                        // A log entry with the place name and the current user's account number,
                        // vin and tcu id is saved on every click that passes the network check,
                        // whether or not a send starts.
                        LoggingInfo info = getLoggingInfo();
                        info.setFunctionName("ActiveSendtoCarListener");
                        info.setContent("POI submit \n" + "poiName:" + mPoiName
                                + "\n" + "accountNumber:"
                                + appUserManager.getUserAccountInfo(
                                        MainMenuActivity.getAppUserName())
                                        .getUserAccount() + "\n"
                                + "vin:"
                                + appUserManager.getUserAccountInfo(
                                        MainMenuActivity.getAppUserName()).getVin()
                                + "\n"
                                + "tcuid:"
                                + appUserManager.getUserAccountInfo(
                                        MainMenuActivity.getAppUserName())
                                        .getTcuId() + "\n");

                        LoggingManager.saveLoggingInfo(info);

                    }

                }
            });

        }

        parent.addView(bottomButton);
    }

    /**
     * Attaches the shared map view to this screen's frame and shows the place on it. The map is
     * detached from any earlier parent first, because a view can have only one parent, and touch
     * input is turned off. With coordinates, cdp and lpp update their own markers, and other types
     * add a regular marker with the category icon or, for contact poi, the contact photo. Without
     * coordinates the map centers on the cdp point. It runs again after edits and after geocoding.
     */
    private void initBitmap() {

        sdkMapManager = SdkMapManager.getInstance();
        sdkMapManager.initMapView(mContext);
        NIMapView sdkmap = sdkMapManager.getMapView();

        // Markers from earlier uses of the shared map are cleared before this place is added.
        sdkMapManager.clearPois();
        sdkMapManager.setTouchEnable(false);

        // App map type 0 becomes map type 0 and app type 1 becomes map type 2; any other value
        // leaves the map type as it was.
        if (NavigateStaticData.getAppMapType() == 0) {
            sdkMapManager.setMapType(0);
        } else if (NavigateStaticData.getAppMapType() == 1) {
            sdkMapManager.setMapType(2);
        }

        sdkMapManager.removeParentView();
        sdkMapManager.setVWAlphaBarLayoutinfo(mContext);

        mapFrameView.addView(sdkmap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                mMapViewHeight));
        // Zoom 15 is set first, and setDefaultZoom at the end then applies the manager's default
        // zoom.
        sdkmap.setZoom(15);

        if (!CommonUtils.isEmpty(mPoiLng) && !CommonUtils.isEmpty(mPoiLat)) {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));

            poiInfo.poiId = CommonUtils.trimNull(mPoiId);
            poiInfo.poiPubId = CommonUtils.trimNull(mPoiPubId);

            // The marker description joins the full address with the state, city and street text.
            String addr = CommonUtils.trimNull(mPoiAllAddr) + CommonUtils.buildAddressString(
                    mPoiStateName, mPoiCityName, mPoiStreetName);
            poiInfo.setDescribe(addr);

            Bitmap iconBitmap;

            if ("contact poi".equals(mPoiType) && headicon != null) {
                iconBitmap = headicon;
            } else {
                iconBitmap = getCategoryIcon();
            }
            poiInfo.setPoiType(1);
            poiInfo.setIcon(iconBitmap);

            if (mPoiType.equals("cdp")) {
                // -1 is passed as the direction of the cdp marker.
                sdkMapManager.updateCdpPoi(new WGS84(mPoiLng, mPoiLat), -1);
            } else if (mPoiType.equals("lpp")) {
                // In Sop1 builds the lpp marker is not updated here, but the map still moves to
                // the place.
                if (!AppInfo.isVersionSop1()) {
                    Point lpp = NavigateCdpLppHolder.getInstance(mContext)
                            .getLpp();

                    sdkMapManager.updateLppPoi(new WGS84(mPoiLng, mPoiLat), lpp.getDir() + "");
                }

            } else {
                sdkMapManager.addPoi(poiInfo);
            }
            sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
        } else {
            Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext)
                    .getCdp();
            sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(), CDPPoint.getLat()));
        }

        sdkMapManager.setDefaultZoom();
    }

    /**
     * Category icon for map markers; getCategoryIconForContact below gives the variant used when
     * the place is saved as a contact.
     */
    private Bitmap getCategoryIcon() {
        Bitmap iconBitmap = CategoryPlistReader.getInstance(mContext)
                .getIconImgByCategoryAndSubCategory(mPoiSubCategory, mPoiCategory);
        return iconBitmap;
    }

    private Bitmap getCategoryIconForContact() {
        Bitmap iconBitmap = CategoryPlistReader.getInstance(mContext)
                .getIconImgByCategoryAndSubCategory_Contact(mPoiSubCategory, mPoiCategory);

        return iconBitmap;
    }

    /**
     * Handles the results of the edit screen, which come in two bundle forms, and of the report
     * screen. EditResult is read as a Parcelable bundle with the category under mPoiCategory and
     * sets RESULT_CODE_EDIT_SUCCESS. MyPoiEditResult takes the category from the sub-category when
     * one is given. Whatever the request or result, the display, map and bottom bar are rebuilt at
     * the end, so edited phone and web values also change the buttons.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Changes to the fields are applied only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == CodeInfo.REQUEST_CODE_NAVIGATE_LOCEDIT && data.hasExtra("EditResult")) {
                Bundle tempBundle = (Bundle) data.getParcelableExtra("EditResult");
                mPoiName = tempBundle.getString("poiName");
                mPoiPhone = tempBundle.getString("poiTel");
                mPoiWeb = tempBundle.getString("poiWeb");
                mPoiDescription = tempBundle.getString("poiDescription");

                mPoiCategory = tempBundle.getInt("mPoiCategory");
                mPoiSubCategory = tempBundle.getString("poiSubCategory");

                this.setResult(CodeInfo.RESULT_CODE_EDIT_SUCCESS);

                setDisplayValues();
                initBitmap();
                setDescriptionText();
                isAlreadyEdit = true;
            } else if (requestCode == CodeInfo.REQUEST_CODE_NAVIGATE_LOCREPORT && data.hasExtra("report")) {
                Bundle tempdataBundle = data.getBundleExtra("report");
                if (tempdataBundle.containsKey("inco")) {
                    String s = (String) tempdataBundle.get("inco");
                } else if (tempdataBundle.containsKey("abuse")) {
                    String s = (String) tempdataBundle.get("abuse");
                } else if (tempdataBundle.containsKey("apply")) {
                    String s = (String) tempdataBundle.get("apply");
                }
            } else if (requestCode == CodeInfo.REQUEST_CODE_NAVIGATE_LOCEDIT && data.hasExtra("MyPoiEditResult")) {
                Bundle tempBundle = data.getBundleExtra("MyPoiEditResult");
                mPoiName = tempBundle.getString("poiName", "");
                mPoiPhone = tempBundle.getString("poiTel", "");
                mPoiWeb = tempBundle.getString("poiWeb", "");
                mPoiDescription = tempBundle.getString("poiDescription", "");

                mPoiSubCategory = tempBundle.getString("poiSubCategory", "");
                if (!CommonUtils.isEmpty(mPoiSubCategory)) {
                    // A sub-category decides the level-1 category; only when there is none is the
                    // passed index used, with the no-category index as fallback.
                    mPoiCategory = CategoryPlistReader.getCategoryLevel1BySubId(mPoiSubCategory);
                } else {
                    mPoiCategory = tempBundle
                            .getInt("poiCategory",
                                    CategoryPlistReader.getInstance(mContext).getNoCategoryIdx());
                }

                isAlreadyEdit = true;
            }
        }

        setDisplayValues();
        initBitmap();
        setBottomBar();
    }


    /**
     * Opens a rating dialog preset to the last rating sent from this screen. Failing that, it uses
     * the poi's stored user rate when that value is not 0, not -1 and below 6. On confirm, the
     * whole-star value is sent only if it is below PoiRatingManager.POI_RATE_MAX_STAR. On success
     * the five counts and userRate come from the reply, the result code is set for the share and
     * favorite history types, and the screen is redrawn.
     */
    private void action_rateLocation() {
        tempRateFloat = new Float(0);

        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(
                mContext);
        builder.setTitle(getText(R.string.txt_popup_navigate_locations_4));
        builder.setIcon(R.drawable.navi_popup_alert_title_image);
        View tempView = mInflater.inflate(
                R.layout.navi_locinfo_rating_popalert_ll, null);
        TypefaceManager.getInstance().setTypeface(tempView);

        RatingBar rb = (RatingBar) tempView
                .findViewById(R.id.navi_locinfo_popalert_ratingbar_rb);
        int ratingInt = 0;
        if (poi != null) {
            ratingInt = poi.getCurrentUserRate();
        }

        if (lastTimeRateFloat != null
                && lastTimeRateFloat.floatValue() != 0.0f) {
            rb.setRating(lastTimeRateFloat);
        } else {

            if (ratingInt != 0
                    && ratingInt != -1 && ratingInt < 6) {
                rb.setRating(Float.parseFloat(ratingInt
                        + ""));
            }
        }
        // Read back at once, so confirming without touching the bar sends the preset value.
        tempRateFloat = rb.getRating();

        rb.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                tempRateFloat = rating;
            }
        });

        builder.setView(tempView);
        builder.setNegativeButton(
                getTextString(R.string.txt_popup_overall_1359), null);

        builder.setPositiveButton(
                getTextString(R.string.txt_popup_overall_1358),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If tempRateFloat is 0, the previous rating from this screen is sent
                        // again instead of 0.
                        if (tempRateFloat.floatValue() == 0.0f
                                && lastTimeRateFloat.floatValue() != 0.0f) {
                            tempRateFloat = lastTimeRateFloat;

                        }

                        // intValue cuts the fraction, so a choice of 3.5 stars would be sent as 3.
                        int rateLevel = tempRateFloat.intValue();
                        if (rateLevel < PoiRatingManager.POI_RATE_MAX_STAR) {
                            PoiRatingManager.getInstance(mContext)
                                    .addRatePoi(loadToNINaviPoi(), rateLevel, new NetBaseListener() {
                                        private String mMessageId = UUID
                                                .randomUUID().toString();

                                        @Override
                                        public void onPreExecute() {
                                        }

                                        @Override
                                        public void onCallback(
                                                NetBaseResponse response) {
                                            if (response != null
                                                    && response.getResponse() != null
                                                    && response.getResponse() instanceof NIAddRateResponse) {
                                                NIAddRateResponse response2 = (NIAddRateResponse) response
                                                        .getResponse();
                                                // Only a reply with header code 0 and data counts as
                                                // success; any other reply leaves the screen
                                                // unchanged.
                                                if (response2.getHeader()
                                                        .getCode() == 0
                                                        && response2.getData() != null) {

                                                    lastTimeRateFloat = tempRateFloat;
                                                    mPoiRating1StarNum = response2
                                                            .getData()
                                                            .getRate1Sum();
                                                    mPoiRating2StarNum = response2
                                                            .getData()
                                                            .getRate2Sum();
                                                    mPoiRating3StarNum = response2
                                                            .getData()
                                                            .getRate3Sum();
                                                    mPoiRating4StarNum = response2
                                                            .getData()
                                                            .getRate4Sum();
                                                    mPoiRating5StarNum = response2
                                                            .getData()
                                                            .getRate5Sum();

                                                    // userRate is set from the confirmed value, not from
                                                    // the reply, so both rating bars show what the user
                                                    // just chose.
                                                    userRate = lastTimeRateFloat
                                                            .intValue();
                                                    System.out.println("## rating avg"
                                                            + response2.getData()
                                                            .getRateArg());

                                                    // Only the share and favorite history types report a
                                                    // rating through the result code.
                                                    if (mPoiType
                                                            .equals("SHARE POI HISTORY")) {
                                                        setResult(CodeInfo.RESULT_CODE_NAVIGATE_RATE_SHARE_HISTORY_SUCCESS);
                                                    } else if (mPoiType
                                                            .equals("FAVORATE POI HISTORY")) {
                                                        setResult(CodeInfo.RESULT_CODE_NAVIGATE_RATE_FAV_HISTORY_SUCCESS);
                                                    }
                                                    setDisplayValues();
                                                }
                                            }

                                        }
                                    }
                                    );
                        }

                    }
                });

        NIAlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Adds the place to the phone's contacts with the contact category icon, then stores its
     * coordinates through saveAddressAndLngLat. The key is the contact address with the postcode
     * appended. The address text joins the buildAddressString result, the full address and the
     * name, in that order.
     */
    private void action_goContact() {
        Bitmap iconBitmap = getCategoryIconForContact();
        DetailPageFunctions.addContact(
                mContext,
                mPoiPhone,
                mPoiName,
                CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                        + CommonUtils.trimNull(mPoiAllAddr)
                        + CommonUtils.trimNull(mPoiName),
                mPoiWeb, iconBitmap, mPoipostcode, mPoiEmail);

        saveAddressAndLngLat(getContactAddr(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                + CommonUtils.trimNull(mPoiAllAddr) + CommonUtils.trimNull(mPoiName), mPoipostcode));
    }

    /**
     * Stores the current coordinates under addressKey in AddressGeoinfoManager, the same store the
     * contact poi branch of getIntentData reads with getSavedLng and getSavedLat.
     */
    private void saveAddressAndLngLat(String addressKey) {
        AddressGeoinfoManager addrManager = AddressGeoinfoManager
                .getInstance(mContext);
        addrManager
                .saveLngLatAddress(mPoiLng, mPoiLat, addressKey);
    }

    /**
     * Appends the postcode after a space when both parts exist. Example: "CityRoad 1" and "10001"
     * give "CityRoad 1 10001". An empty address gives an empty string even when a postcode exists.
     */
    private String getContactAddr(String addr, String postCode) {
        String address = "";
        if (!CommonUtils.isEmpty(addr) && !CommonUtils.isEmpty(postCode)) {
            address = addr + " " + CommonUtils.trimNull(postCode);
        } else if (!CommonUtils.isEmpty(addr)) {
            address = addr;
        }

        return address;
    }

    /**
     * Shows a dialog listing the user's friends, with a loading header until the list arrives. On
     * confirm, the name and id of each selected friend go into one forward request, together with
     * this place and the user's id and nickname. With no friend selected, nothing is sent.
     */
    private void action_forwardLocation() {

        final ListView lView = new ListView(this);
        final EventsOtherEventsCreateDetailFriendAdapter friendAdapter = new EventsOtherEventsCreateDetailFriendAdapter(
                this);

        final TextView loadingTextView = new TextView(mContext);
        TypefaceManager.getInstance().setTypeface(loadingTextView);
        loadingTextView.setText(getResources().getText(
                R.string.process_syncfriends));
        loadingTextView.setTextSize(17.5f);
        loadingTextView.setTextColor(Color.WHITE);
        loadingTextView.setPadding(20, 50, 20, 50);
        loadingTextView.setGravity(Gravity.CENTER);
        // The header takes the place of the list while requestFriendList runs; success removes it,
        // and failure turns it into an error text.
        lView.addHeaderView(loadingTextView);

        lView.setAdapter(friendAdapter);

        FriendsManager.getInstance().setContext(mContext);
        FriendsManager.getInstance().requestFriendList(
                new FriendListener() {

                    @Override
                    public void onLoadFriendSuccessfully(
                            ArrayList<Friend> vwFriendList) {
                        System.out.println("## vwFriendList size "
                                + vwFriendList.size());
                        friendAdapter.resetData(vwFriendList);
                        friendAdapter.notifyDataSetChanged();
                        lView.removeHeaderView(loadingTextView);

                    }

                    @Override
                    public void onLoadFriendSuccessFailed() {
                        loadingTextView.setText(getResources().getText(
                                R.string.error_basic_syncfriends));
                    }
                }, false);

        lView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The adapter records the tapped row, and getSelectArray later returns the chosen
                // friends.
                friendAdapter.setSelectItem(arg2, arg1);
                friendAdapter.notifyDataSetChanged();

            }
        });

        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(
                mContext);

        builder.setTitle(
                getTextString(R.string.txt_cnt_navigate_locations_20));
        builder.setView(lView);


        builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359),
                null);
        builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        int which) {

                        ArrayList<Friend> arrayFriends = friendAdapter
                                .getSelectArray();
                        if (arrayFriends != null && arrayFriends.size() > 0) {
                            NIForwardFriendRequest request = new NIForwardFriendRequest();
                            NIForwardFriendRequestData data = new NIForwardFriendRequestData();

                            ArrayList<NIForwardFriend> tarArrayList = new ArrayList<NIForwardFriend>();


                            for (int i = 0; i < arrayFriends.size(); i++) {
                                NIForwardFriend temp = new NIForwardFriend();
                                temp.setFriendName(arrayFriends.get(i)
                                        .getFriendName());
                                temp.setFriendId(arrayFriends.get(i)
                                        .getFriendId());

                                tarArrayList.add(temp);
                            }

                            data.setFriendIdList(tarArrayList);

                            // The place is built fresh from the current fields, so edits made on
                            // this screen are forwarded.
                            NINaviPoi poi = loadToNINaviPoi();

                            data.setPoi(poi);
                            data.setUserId(appUserManager
                                    .getVWId());
                            data.setUserName(appUserManager.getCurrUserNickName());
                            request.setData(data);

                            NIPoiSharingService.getInstance().forwardFriend(request,
                                    new ForwardFriendLisener(mContext, UUID.randomUUID().toString()));

                        }

                    }
                });

        NIAlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Reports the forward through the notification manager under one message id. Type 1 is posted
     * while it runs, then type 0 on header code 0, or type 2 in every other case. Each result
     * first removes the type 1 message with that id, so the result replaces the progress entry.
     * The favorite, geocoding and send listeners below follow the same pattern.
     */
    private class ForwardFriendLisener extends NetBaseListener {
        private String mMessageId;

        public ForwardFriendLisener(Context context, String messageId) {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute() {
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_forward));
            message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
            notificationManager.addMessage(message);
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null
                    && response.getResponse() != null) {

                NIForwardFriendResponse response2 = (NIForwardFriendResponse) response
                        .getResponse();
                if (response2.getHeader().getCode() == 0) {
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(0);
                    message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_forward));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                } else {
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(2);
                    message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_forward));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                }
            } else {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(mMessageId);
                message.setMessageType(2);
                message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_forward));
                message.setSourceActivityName(getActivityName());
                notificationManager.removeMessage(mMessageId, 1);
                notificationManager.addMessage(message);
            }

        }
    }

    /**
     * Shares the name, coordinates, state, city, street and the English category name through
     * DetailPageFunctions.
     */
    private void action_shareLocation() {
        DetailPageFunctions
                .getInstance(this).sharePoiToSocialNet(mPoiName,
                        mPoiLng,
                        mPoiLat,
                        mPoiStateName,
                        mPoiCityName,
                        mPoiStreetName,
                        CategoryPlistReader.getInstance(mContext)
                                .getCategoryNameEngString(mPoiCategory));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Redraws the Contact tab text, the alpha bar name and rating, the pending bar, the direction
     * arrow and distance, and the Rating tab from the current fields. Every callback that changes
     * those fields calls it again. It reads mContactView, so findViews must have run first.
     */
    private void setDisplayValues() {
        TextView poiName = (TextView) mContactView
                .findViewById(R.id.navi_locinfo_tab_contacts_addr1);
        TextView Addr2 = (TextView) mContactView
                .findViewById(R.id.navi_locinfo_tab_contacts_addr2);
        TextView Addr3 = (TextView) mContactView
                .findViewById(R.id.navi_locinfo_tab_contacts_addr3);

        poiName.setText(mPoiName);
        Addr2.setText(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName));
        Addr3.setText(CommonUtils.trimNull(mPoiAllAddr));

        TextView alphabarNameText = (TextView) this
                .findViewById(R.id.navi_locinfo_alphabar_poiname);
        TextView alphabarAddrText = (TextView) this
                .findViewById(R.id.navi_locinfo_alphabar_poiaddr);
        RatingBar alphaRatingBar = (RatingBar) this
                .findViewById(R.id.navi_locinfo_rating_ratingbar_rb);

        TextView alphaRatingNumTextView = (TextView) this
                .findViewById(R.id.navi_locinfo_alphabar_ratingnum_tv);

        // The alpha bar shows the user's own rate and "(n)" for n ratings, or 0 and "0" when there
        // are none; it is hidden in Sop2 builds and for SEND POI HISTORY.
        if (!AppInfo.isVersionSop2() && !mPoiType.equalsIgnoreCase("SEND POI HISTORY")) {
            int allStar;
            int allNum;
            allStar = mPoiRating1StarNum + mPoiRating2StarNum * 2 + mPoiRating3StarNum * 3 + mPoiRating4StarNum * 4
                    + mPoiRating5StarNum * 5;

            allNum = mPoiRating1StarNum + mPoiRating2StarNum + mPoiRating3StarNum + mPoiRating4StarNum
                    + mPoiRating5StarNum;

            if (allNum != 0) {
                alphaRatingBar.setRating(userRate);
                alphaRatingNumTextView.setText("(" + allNum + ")");
            } else {
                alphaRatingBar.setRating(0);
                alphaRatingNumTextView.setText("0");
            }
        } else {
            alphaRatingBar.setVisibility(View.GONE);
            alphaRatingNumTextView.setVisibility(View.GONE);
        }

        alphabarNameText.setText(mPoiName);

        // Only the name is shown in the alpha bar; the address line there is always hidden.
        alphabarAddrText.setVisibility(View.GONE);


        setPendingbar();
        setArrowIc();

        // setRatingPage then applies its own Final-build check.
        if (!AppInfo.isVersionSop2() || !mPoiType.equalsIgnoreCase("SEND POI HISTORY")) {
            setRatingPage();
        }
    }

    private boolean isCanUseNavinfo() {
        if (!CommonUtils.isEmpty(mPoiId) || !CommonUtils.isEmpty(mPoiPubId)) {
            return true;
        }

        return false;
    }

    /**
     * Opens LocationInfoEditActivity with the current place as a parcelable NINaviPoi plus the
     * type; the result comes back in onActivityResult under REQUEST_CODE_NAVIGATE_LOCEDIT.
     */
    private void action_goEditPoi() {
        Intent addIntent = new Intent();
        Bundle tempBundle = new Bundle();
        NINaviPoi poi = loadToNINaviPoi();

        tempBundle.putParcelable("Poi", poi);
        addIntent.putExtra("PoiBundle", tempBundle);
        addIntent.putExtra("PoiType", mPoiType);

        addIntent.putExtra("isOwner", "isOwner");


        addIntent.setClass(mContext, LocationInfoEditActivity.class);



        startActivityForResult(addIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCEDIT);
    }

    /**
     * Opens LocationInfoReportActivity in the same way; its result arrives under
     * REQUEST_CODE_NAVIGATE_LOCREPORT.
     */
    private void action_goReport() {
        Intent repoIntent = new Intent();
        Bundle tempBundle = new Bundle();
        NINaviPoi poi = loadToNINaviPoi();

        tempBundle.putParcelable("Poi", poi);
        repoIntent.putExtra("PoiBundle", tempBundle);
        repoIntent.putExtra("PoiType", mPoiType);


        repoIntent.setClass(mContext, LocationInfoReportActivity.class);



        startActivityForResult(repoIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCREPORT);
    }

    /**
     * For search poi, the arrow and distance come from the angle and distance passed in with the
     * search. For other types they are computed from the cdp position to this place, and nothing
     * changes while coordinates are missing.
     */
    private void setArrowIc() {
        ImageView arrowIc = (ImageView) mContactView
                .findViewById(R.id.navi_locinfo_tab_contacts_arrow_ic);

        TextView distanceText = (TextView) mContactView
                .findViewById(R.id.navi_locinfo_tab_contacts_distance_tv);

        if ("search poi".equalsIgnoreCase(mPoiType)) {
            arrowIc.setImageResource(NavigateStaticData.getDirectionResImg(mSearchAngle));
            String distanceString = NavigateStaticData.formatDistance(mSearchDistance / 1000.0);

            distanceText.setText(distanceString);
        } else {
            if (!CommonUtils.isEmpty(mPoiLng) && !CommonUtils.isEmpty(mPoiLat)) {
                arrowIc.setImageResource(staticData.getPoiDirectionRES_OfCDP(mPoiLng,
                        mPoiLat));
                if (mPoiDistance == null) {
                    mPoiDistance = "--";
                }
                distanceText.setText(staticData.getPoiDistance_OfCDP(mPoiLng,
                        mPoiLat));

            }

        }

    }

    /**
     * Writes the place and the send state into a private SharedPreferences file named by id, so
     * getLastTimeData can restore them when an intent later carries that id as ExcuteError. A null
     * id writes nothing, and commit writes to disk before returning.
     */
    public void saveCurrentData(String id) {
        if (id != null) {
            SharedPreferences sPrefrences = getSharedPreferences(id,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPrefrences.edit();
            editor.putString("mPoiId", mPoiId);
            editor.putString("mContactId", mContactId);
            editor.putString("mPoiName", mPoiName);
            editor.putString("mPoiStateName", mPoiStateName);
            editor.putString("mPoiCityName", mPoiCityName);
            editor.putString("mPoiStreetName", mPoiStreetName);
            editor.putString("mPoipostcode", mPoipostcode);
            editor.putString("mPoiSubCategory", mPoiSubCategory);

            editor.putString("mPoiLng", mPoiLng);
            editor.putString("mPoiLat", mPoiLat);

            editor.putString("mPoiDetailAddr", mPoiDetailAddr);
            editor.putString("mPoiAllAddr", mPoiAllAddr);

            editor.putString("mPoiDescription", mPoiDescription);
            editor.putString("mPoiDistance", mPoiDistance);
            editor.putInt("mPoiDirection", mPoiDirection);

            editor.putBoolean("isFav", isFav);
            editor.putBoolean("isSent", isSent);
            editor.putBoolean("isAlreadyEdit", isAlreadyEdit);
            editor.putBoolean("isAddrAvailable", isAddrAvailable);
            editor.putBoolean("isLPPAvailable", isLPPAvailable);

            editor.putString("mPoiPhone", mPoiPhone);
            editor.putString("mPoiEmail", mPoiEmail);
            editor.putString("mPoiWeb", mPoiWeb);

            editor.putString("mLPPTime", mLPPTime);

            editor.putString("mSentTime", mSentTime);
            editor.putString("mSentCarname", mSentCarname);
            editor.putInt("mSentStatus", mSentStatus);
            editor.putString("mSentId", mPoiBerowId);

            editor.commit();
        }
    }

    /**
     * Sets mPoiType and the fields from whichever source extra the intent holds. The extras are
     * tested in a fixed order, so the first one found wins. An ExcuteError extra is handled first
     * and separately: it restores the fields saved under that id and marks the send as failed with
     * status 2, and a source extra can still overwrite those fields afterwards.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("ExcuteError")) {
            String messageId = getIntent().getStringExtra("ExcuteError");
            getLastTimeData(messageId);
            mSentStatus = 2;
            // When called from onCreate this runs before findViews, so mContactView is still null
            // and the pending bar is drawn later by setDisplayValues.
            if (mContactView != null) {
                setPendingbar();
            }
        }
        if (getIntent().hasExtra("FAVORATE POI HISTORY")) {
            mPoiType = "FAVORATE POI HISTORY";
            NIFavoritePoi favpoi = (NIFavoritePoi) getIntent().getParcelableExtra(
                    "FAVORATE POI HISTORY");
            // Entries from the favorite history count as favorites unless the poi's own favorite
            // flag says otherwise.
            isFav = true;
            if (favpoi != null) {
                loadFromNINaviPoi(favpoi.getPoi());
            }

        } else if (getIntent().hasExtra("SHARE POI HISTORY")) {
            mPoiType = "SHARE POI HISTORY";

            NIShareHistoryInfo sharepoInfo = (NIShareHistoryInfo) getIntent().getParcelableExtra(
                    "SHARE POI HISTORY");

            if (sharepoInfo != null) {
                loadFromNINaviPoi(sharepoInfo.getPoi());
            }
        } else if (getIntent().hasExtra("search poi")) {
            mPoiType = "search poi";
            NINaviPoi tempPoiBo = new NINaviPoi();
            Bundle aBundle = getIntent().getBundleExtra("search poi");
            // Besides the poi, the search bundle carries the angle and distance that setArrowIc
            // shows.
            tempPoiBo = (NINaviPoi) aBundle.getParcelable("NINaviPoi");
            mSearchAngle = aBundle.getInt("NINaviPoi_Angle");
            mSearchDistance = aBundle.getDouble("NINaviPoi_Distance");

            loadFromNINaviPoi(tempPoiBo);
        } else if (getIntent().hasExtra("poi in location")) {
            mPoiType = "poi in location";
            Bundle aBundle = getIntent().getBundleExtra("poi in location");
            if (aBundle != null) {
                NINaviPoi tempPoiBo = (NINaviPoi) aBundle.getParcelable("NINaviPoi");
                if (tempPoiBo != null) {
                    loadFromNINaviPoi(tempPoiBo);
                }
            }

        } else if (getIntent().hasExtra("drop pin")) {

            mPoiType = "drop pin";
            Bundle aBundle = getIntent().getBundleExtra("drop pin");
            NINaviPoi tempPoiBo = (NINaviPoi) aBundle.getParcelable("NINaviPoi");
            loadFromNINaviPoi(tempPoiBo);
            // A dropped pin is never a favorite, whatever flag the poi carries.
            isFav = false;
        } else if (getIntent().hasExtra("contact poi")
                && !isAlreadyEdit) {

            mPoiType = "contact poi";
            // The contact fields start empty so the loop below keeps the first phone, email and
            // website row of the contact.
            mPoiPhone = "";
            mPoiEmail = "";
            mPoiWeb = "";
            Bundle tempBundle = getIntent().getBundleExtra("contact poi");
            mContactId = tempBundle.getString("contactId");
            mPoiName = tempBundle.getString("poiName");
            headicon = CommonUtils.Bytes2Bimap(tempBundle
                    .getByteArray("headicon"));
            mPoiAllAddr = tempBundle.getString("poiAddr1");
            mPoiCategory = tempBundle.getInt(
                    "poiCategory",
                    CategoryPlistReader.getInstance(mContext)
                            .getNoCategoryIdx());

            ContentResolver myContentResolver = mContext.getContentResolver();

            ContentProviderClient mCProviderClient = myContentResolver
                    .acquireContentProviderClient(Data.CONTENT_URI);
            Cursor mCursor = null;
            try {
                // Every data row of the contact is read and sorted by its mimetype; the DATA1
                // column holds the value for phone, email and website rows alike.
                mCursor = mCProviderClient.query(Data.CONTENT_URI, null,
                        Data.CONTACT_ID + " = ?", new String[]{String.valueOf(mContactId)}, null);

                if (mCursor.moveToFirst()) {
                    do {
                        String mimetype = "";
                        mimetype = mCursor.getString(mCursor
                                .getColumnIndex("mimetype"));
                        if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            if (CommonUtils.isEmpty(mPoiPhone)) {
                                mPoiPhone = mCursor.getString(mCursor
                                        .getColumnIndexOrThrow(StructuredName.DATA1));
                            }

                        }
                        if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            if (CommonUtils.isEmpty(mPoiEmail)) {
                                mPoiEmail = mCursor.getString(mCursor
                                        .getColumnIndexOrThrow(StructuredName.DATA1));
                            }

                        }

                        if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            if (CommonUtils.isEmpty(mPoiWeb)) {
                                mPoiWeb = mCursor.getString(mCursor
                                        .getColumnIndexOrThrow(StructuredName.DATA1));
                            }

                        }

                    } while (mCursor.moveToNext());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
                mCProviderClient.release();
            }

            // Coordinates come from the address cache first, keyed by the contact's address line;
            // geocoding starts only when both are empty and no lookup has been started yet.
            String address = mPoiAllAddr;
            AddressGeoinfoManager addrManager = AddressGeoinfoManager
                    .getInstance(mContext);
            mPoiLng = (CommonUtils.trimNull(addrManager
                    .getSavedLng(address)));
            mPoiLat = CommonUtils.trimNull(addrManager
                    .getSavedLat(address));

            if (!isAlreadyGetAddress && CommonUtils.isEmpty(mPoiLng)
                    && CommonUtils.isEmpty(mPoiLat)) {
                getLngLat();
                isAlreadyGetAddress = true;
            }

        } else if (getIntent().hasExtra("cdp")) {
            mPoiType = "cdp";
            // The result code is set here and again in onCreate once findViews has run.
            this.setResult(CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_CDPLPP, getIntent());

            Bundle tempBundle = getIntent().getBundleExtra(
                    "cdp");
            NINaviPoi tempPoiBo = new NINaviPoi();
            tempPoiBo = (NINaviPoi) tempBundle.getParcelable("NINaviPoi");
            loadFromNINaviPoi(tempPoiBo);



            // The alpha bar name is set directly here, and setDisplayValues sets it again later.
            currentViewLayout = (LinearLayout) this
                    .findViewById(R.id.poi_description_ll);

            TextView alphabarNameText = (TextView) currentViewLayout
                    .findViewById(R.id.navi_locinfo_alphabar_poiname);
            alphabarNameText.setText(mPoiName);
        } else if (getIntent().hasExtra("lpp")) {

            mPoiType = "lpp";
            this.setResult(CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_CDPLPP, getIntent());

            Bundle tempBundle = getIntent().getBundleExtra("lpp");
            NINaviPoi tempPoiBo = new NINaviPoi();
            tempPoiBo = (NINaviPoi) tempBundle.getParcelable("NINaviPoi");
            loadFromNINaviPoi(tempPoiBo);

            currentViewLayout = (LinearLayout) this
                    .findViewById(R.id.poi_description_ll);

            TextView alphabarNameText = (TextView) currentViewLayout
                    .findViewById(R.id.navi_locinfo_alphabar_poiname);

            alphabarNameText.setText(mPoiName);

        } else if (getIntent().hasExtra(
                "SEND POI HISTORY")) {
            mPoiType = "SEND POI HISTORY";


            String dbrowId = getIntent().getStringExtra(
                    "SEND POI HISTORY");

            System.out.println("#### dbrowId:" + dbrowId);
            NIRecordsResultPoi hisBo_POIBO = null;
            isSent = true;


            // Sent history comes from the manager's list, or from local storage when that list is
            // empty. The loop keeps the last entry whose db row id equals the extra, and nothing
            // is loaded when no entry matches.
            ArrayList<NIRecordsResultPoi> arrayList = PoiSentHistoryManager
                    .getInstance(mContext).getPoiArrayList();

            if (arrayList.size() == 0) {
                arrayList = NavigatePOIManager.getInstance(mContext).getAllLocalSentPoiData();
            }

            System.out.println("#### dbrowId arrayList.size:" + arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getPoiDBRowId().equals(dbrowId)) {
                    hisBo_POIBO = arrayList.get(i);

                    System.out.println("#### dbrowId get!!!!" + dbrowId);
                    System.out.println("#### hisBo_POIBO lng!!!!" + hisBo_POIBO.getLongitude());
                    System.out.println("#### hisBo_POIBO lat!!!!" + hisBo_POIBO.getLatitude());
                }

            }

            if (hisBo_POIBO != null) {
                loadSentHistory(hisBo_POIBO);
            }
        } else if (getIntent().hasExtra("poiInbox")) {
            mPoiType = "poiInbox";

            Bundle bundle = getIntent().getBundleExtra(
                    "poiInbox");

            if (bundle != null) {
                // Inbox entries carry their poi in the bundle under NINaviPoi; a missing bundle or
                // poi leaves the fields unset.
                NINaviPoi poi = (NINaviPoi) bundle.getParcelable("NINaviPoi");
                if (poi != null) {
                    System.out.println("### poi user:" + poi.getOwnerId());
                    loadFromNINaviPoi(poi);
                }
            }
        }

    }

    /**
     * Sets the Trip tab title to the current car name in quotes and lets DetailPageFunctions fill
     * distance, time, range and consumption for this place's coordinates. It needs mTripView, so
     * only isOcu users get it, and SearchAddressListerner calls it again once coordinates are
     * found.
     */
    private void getTripData() {
        if (appUserManager.isOcu()) {
            TextView distanceTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_distance_value_tv);
            TextView timeTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_time_value_tv);
            TextView rangeTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_range_value_tv);
            TextView consumTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_consum_value_tv);
            TextView titleTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_positiontitle_tv);
            LinearLayout layout = (LinearLayout) mTripView.findViewById(R.id.navi_locinfo_tab_trip_car_layout);

            String title = "";
            if (mContext != null) {
                title = mContext.getResources().getString(R.string.navi_locationinfo_detail_trip_title_info, "'" +
                        CommonUtils
                                .trimNull(AppUserManager.getInstance().getCurrCarName()) + "'");
            }
            titleTextView.setText(title);

            DetailPageFunctions
                    .getInstance(mContext).getTripData(mPoiLng, mPoiLat,
                            distanceTextView, timeTextView,
                            rangeTextView, consumTextView, titleTextView);
        }

    }

    /**
     * Reads back what saveCurrentData wrote under id; a missing key gives an empty string, 0,
     * false or the no-category index.
     */
    private void getLastTimeData(String id) {
        if (id != null) {
            SharedPreferences sharedPrefrences = getSharedPreferences(
                    id, Context.MODE_PRIVATE);

            mPoiId = sharedPrefrences.getString("mPoiId", "");
            mContactId = sharedPrefrences.getString("mContactId", "");
            mPoiName = sharedPrefrences.getString("mPoiName", "");
            mPoiStateName = sharedPrefrences.getString("mPoiStateName", "");
            mPoiCityName = sharedPrefrences.getString("mPoiCityName", "");
            mPoiStreetName = sharedPrefrences.getString("mPoiStreetName", "");
            mPoipostcode = sharedPrefrences.getString("mPoipostcode", "");
            mPoiAllAddr = sharedPrefrences.getString("mPoiAllAddr", "");
            mPoiDetailAddr = sharedPrefrences.getString("mPoiDetailAddr", "");
            mPoiCategory = sharedPrefrences.getInt("mPoiCategory",
                    CategoryPlistReader
                            .getInstance(mContext).getNoCategoryIdx());
            mPoiSubCategory = sharedPrefrences.getString("mPoiSubCategory", "");
            mPoiLng = sharedPrefrences.getString("mPoiLng", "");
            mPoiLat = sharedPrefrences.getString("mPoiLat", "");
            mPoiDescription = sharedPrefrences.getString("mPoiDescription", "");

            mPoiDistance = sharedPrefrences.getString("mPoiDistance", "");
            mPoiDirection = sharedPrefrences.getInt("mPoiDirection", 0);

            isFav = sharedPrefrences.getBoolean("isFav", false);
            isSent = sharedPrefrences.getBoolean("isSent", false);
            isAlreadyEdit = sharedPrefrences
                    .getBoolean("isAlreadyEdit", false);
            isAddrAvailable = sharedPrefrences.getBoolean("isAddrAvailable",
                    false);
            isLPPAvailable = sharedPrefrences.getBoolean("isLPPAvailable",
                    false);

            mPoiPhone = sharedPrefrences.getString("mPoiPhone", "");
            mPoiEmail = sharedPrefrences.getString("mPoiEmail", "");
            mPoiWeb = sharedPrefrences.getString("mPoiWeb", "");
            mLPPTime = sharedPrefrences.getString("mLPPTime", "");
            mSentTime = sharedPrefrences.getString("mSentTime", "");
            mSentCarname = sharedPrefrences.getString("mSentCarname", "");
            mSentStatus = sharedPrefrences.getInt("mSentStatus", 0);
            mPoiBerowId = sharedPrefrences.getString("mSentId", "");
        }

    }

    /**
     * Builds one SinglePointOfInterest with the name, coordinates, address, external id, account
     * id and VIP category, and sends it to the car through DetailPageFunctions.sendToCar.
     * SendToCarListener reports the outcome under messageId.
     */
    public void poiSubmitSoap(String messageId) {

        NIPOIAddress POIAddress = new NIPOIAddress();
        NIPOI POI = new NIPOI();

        POIAddress.setCity(CommonUtils.trimNull(mPoiStreetName));
        POIAddress.setPhoneNumber(CommonUtils.trimNull(mPoiPhone));
        POIAddress.setState(CommonUtils.trimNull(mPoiStateName));
        // The street field takes the street name followed by what is left of the full address
        // after the state, city and street texts are removed. Example: full address "AABBCC12"
        // with state "AA", city "BB" and street "CC" leaves "12", which gives "CC12".
        if (mPoiAllAddr != null) {
            String addrString = mPoiAllAddr.replace(CommonUtils.trimNull(mPoiStateName), "");
            addrString = addrString.replace(CommonUtils.trimNull(mPoiCityName), "");
            addrString = addrString.replace(CommonUtils.trimNull(mPoiStreetName), "");
            POIAddress.setStreetName(CommonUtils.trimNull(mPoiStreetName) + CommonUtils.trimNull(addrString));
        } else {
            POIAddress.setStreetName(CommonUtils.trimNull(mPoiStreetName));
        }
        POIAddress.setCity(CommonUtils.trimNull(mPoiCityName));
        POIAddress.setZipCode(CommonUtils.trimNull(mPoipostcode));
        POIAddress.setStreetNumber(CommonUtils.trimNull(""));

        POI.setPoiName(CommonUtils.trimNull(mPoiName));
        POI.setLatitude(CommonUtils.trimNull(mPoiLat));
        POI.setLongitude(CommonUtils.trimNull(mPoiLng));
        POI.setPoiAddress(POIAddress);
        POI.setPoiType("SinglePointOfInterest");
        POI.setImmediateDestination("false");
        POI.setExternalPoiId(CommonUtils.trimNull(mPoiPubId));

        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";

        // Without an account or account info, the user id is sent as an empty string.
        if (account != null && account.getAccountInfo() != null) {
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }

        POI.setUserID(accountId);


        // The category index is converted by poiCategoryToVipCategory; loadSentHistory applies the
        // reverse mapping to records read back.
        POI.setVipCategory(CategoryPlistReader.getInstance(mContext)
                .poiCategoryToVipCategory(mPoiCategory));

        ArrayList<NIPOI> pOIList = new ArrayList<NIPOI>();
        pOIList.add(POI);

        DetailPageFunctions.getInstance(mContext).sendToCar(pOIList,
                new SendToCarListener(mContext, messageId));


    }

    /**
     * Asks for confirmation before a send. The message is filled from the state, city and street
     * text and the place name, and the positive button runs ActiveSendtoCarListener, which submits
     * under a fresh id.
     */
    private void onclickSentToCar() {

        isAddrAvailable = false;

        if (isAddrAvailable) {
            LinearLayout tempViewLayout = (LinearLayout) mInflater
                    .inflate(R.layout.navi_locinfo_contact_senttocar_activedialog,
                            null);
            TypefaceManager.getInstance().setTypeface(tempViewLayout);
            TextView poiName = (TextView) tempViewLayout
                    .findViewById(R.id.navi_locinfo_senttocar_active_name_tv);
            poiName.setText(mPoiName);
            EditText text = (EditText) tempViewLayout
                    .findViewById(R.id.navi_locinfo_senttocar_active_name_et);
            TextView view1 = (TextView) tempViewLayout
                    .findViewById(R.id.navi_locinfo_senttocar_active_cate_tv);
            final Spinner cateSpinner = (Spinner) tempViewLayout
                    .findViewById(R.id.navi_locinfo_senttocar_active_cate_sp);

            ArrayAdapter<CharSequence> categoryAdapter = new ArrayAdapter<CharSequence>(
                    mContext, android.R.layout.simple_spinner_item,
                    CategoryPlistReader.getInstance(mContext)
                            .getCategorySpinnerArray());
            categoryAdapter
                    .setDropDownViewResource(R.layout.navi_locinfo_add_spinneritem);
            cateSpinner.setAdapter(categoryAdapter);

            cateSpinner.setSelection(mPoiCategory);

            cateSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            cateSpinner.setSelection(13);

            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(
                    mContext);

            builder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_475));
            builder.setIcon(R.drawable.navi_popup_alert_title_image);
            builder.setView(tempViewLayout);
            builder.setPositiveButton(
                    getTextString(R.string.txt_popup_overall_1358),
                    new ActiveSendtoCarListener());
            builder.setNegativeButton(
                    getTextString(R.string.txt_popup_overall_1359),
                    null);

            NIAlertDialog alert = builder.create();
            alert.show();

        } else {
            String tempString = getTextString(R.string.txt_popup_navigate_poihistory_485);

            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);

            builder.setTitle(
                    getTextString(R.string.txt_popup_navigate_poihistory_475));
            builder.setIcon(R.drawable.navi_popup_alert_title_image);
            builder.setMessage(String.format(tempString,
                    CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                    , mPoiName));
            builder.setPositiveButton(
                    getTextString(R.string.txt_popup_overall_1358),
                    new ActiveSendtoCarListener());
            builder.setNegativeButton(
                    getTextString(R.string.txt_popup_overall_1359),
                    null);

            NIAlertDialog alert = builder.create();
            alert.show();
        }
    }

    public static void refreshPendingBar(String inSendId, Context inContext) {

    }

    /**
     * Base entry for this screen's log records; the Send to Car click adds a function name and the
     * content.
     */
    @Override
    public LoggingInfo getLoggingInfo() {

        LoggingInfo info = new LoggingInfo();
        info.setType("info");
        info.setContentType("job");
        info.setModuleName("Navigate");
        info.setClassName(ACTIVITY_NAME);

        return info;
    }

    /**
     * Builds a fresh NINaviPoi from the current fields for requests and for other screens. With a
     * sub-category, the category id comes from its level-1 category, otherwise from mPoiCategory.
     * The favorite flag is "2" for a favorite and "1" otherwise, the same coding loadFromNINaviPoi
     * and judgeFav read.
     */
    private NINaviPoi loadToNINaviPoi() {
        NINaviPoi naviPoi = new NINaviPoi();

        naviPoi.setPoiId(CommonUtils.trimNull(mPoiId));
        naviPoi.setPoiPubId(CommonUtils.trimNull(mPoiPubId));
        naviPoi.setPoiName(CommonUtils.trimNull(mPoiName));
        naviPoi.setProvinceName(CommonUtils.trimNull(mPoiStateName));
        naviPoi.setCityName(CommonUtils.trimNull(mPoiCityName));
        naviPoi.setRegionName(CommonUtils.trimNull(mPoiStreetName));
        naviPoi.setPostCode(CommonUtils.trimNull(mPoipostcode));
        naviPoi.setAddress(CommonUtils.trimNull(mPoiAllAddr));
        naviPoi.setRate1Sum(mPoiRating1StarNum);
        naviPoi.setRate2Sum(mPoiRating2StarNum);
        naviPoi.setRate3Sum(mPoiRating3StarNum);
        naviPoi.setRate4Sum(mPoiRating4StarNum);
        naviPoi.setRate5Sum(mPoiRating5StarNum);

        naviPoi.setEmail(CommonUtils.trimNull(mPoiEmail));
        naviPoi.setConatctsNumber(CommonUtils.trimNull(mPoiPhone));
        naviPoi.setLink(CommonUtils.trimNull(mPoiWeb));
        // The coordinate strings are turned back into floats with CommonUtils.toFloat.
        naviPoi.setLon(CommonUtils.toFloat(mPoiLng));
        naviPoi.setLat(CommonUtils.toFloat(mPoiLat));
        naviPoi.setOwnerId(CommonUtils.trimNull(ownerId));
        naviPoi.setDescription(CommonUtils.trimNull(mPoiDescription));

        if (!CommonUtils.isEmpty(mPoiSubCategory)) {
            naviPoi.setCategory(CategoryPlistReader
                    .getInstance(mContext).getVWCategoryIdByIdx(
                            CategoryPlistReader
                                    .getCategoryLevel1BySubId(mPoiSubCategory)));
        } else {
            naviPoi.setCategory(CategoryPlistReader
                    .getInstance(mContext).getVWCategoryIdByIdx(mPoiCategory));
        }
        if (isFav) {
            naviPoi.setFavorite("2");
        } else {
            naviPoi.setFavorite("1");
        }

        return naviPoi;
    }

    /**
     * Copies a NINaviPoi into the fields and keeps it in poi; a null argument changes nothing.
     * Number coordinates become strings by concatenation, judgementVWIDString turns the category
     * id into an index, and an empty favorite flag leaves isFav as the caller set it.
     */
    private void loadFromNINaviPoi(NINaviPoi naviPoi) {
        if (naviPoi != null) {
            poi = naviPoi;

            System.out.println("loadFromNINaviPoi naviPoi.getPoiId()" + naviPoi.getPoiId());
            System.out.println("loadFromNINaviPoi naviPoi.getPoiPubId()" + naviPoi.getPoiPubId());
            mPoiId = CommonUtils.trimNull(naviPoi.getPoiId());
            mPoiPubId = CommonUtils.trimNull(naviPoi.getPoiPubId());
            mPoiName = CommonUtils.trimNull(naviPoi.getPoiName());
            mPoiStateName = CommonUtils.trimNull(naviPoi.getProvinceName());
            mPoiCityName = CommonUtils.trimNull(naviPoi.getCityName());
            mPoiStreetName = CommonUtils.trimNull(naviPoi.getRegionName());
            mPoipostcode = CommonUtils.trimNull(naviPoi.getPostCode());
            mPoiAllAddr = CommonUtils.trimNull(naviPoi.getAddress());
            mPoiRating1StarNum = naviPoi.getRate1Sum();
            mPoiRating2StarNum = naviPoi.getRate2Sum();
            mPoiRating3StarNum = naviPoi.getRate3Sum();
            mPoiRating4StarNum = naviPoi.getRate4Sum();
            mPoiRating5StarNum = naviPoi.getRate5Sum();

            mPoiEmail = CommonUtils.trimNull(naviPoi.getEmail());
            mPoiPhone = CommonUtils.trimNull(naviPoi.getConatctsNumber());
            mPoiWeb = CommonUtils.trimNull(naviPoi.getLink());

            mPoiLng = CommonUtils.trimNull(naviPoi.getLon() + "");
            mPoiLat = CommonUtils.trimNull(naviPoi.getLat() + "");

            System.out.println("loadFromNINaviPoi mPoiLng" + mPoiLng);
            System.out.println("loadFromNINaviPoi mPoiLat" + mPoiLat);

            ownerId = CommonUtils.trimNull(naviPoi.getOwnerId());
            mPoiDescription = CommonUtils.trimNull(naviPoi.getDescription());

            mPoiCategory = CategoryPlistReader
                    .getInstance(mContext).judgementVWIDString(
                            CommonUtils.trimNull(naviPoi.getCategory()));


            if (!CommonUtils.isEmpty(naviPoi.getFavorite())) {
                if (naviPoi.getFavorite().equalsIgnoreCase(
                        "2"))
                    isFav = true;
                else
                    isFav = false;
            }
        }


    }

    /**
     * Fills the fields from a sent-history record, including its db row id, status and send date,
     * and marks the place as sent and not a favorite. CommonUtils.toInt turns the status text into
     * mSentStatus.
     */
    private void loadSentHistory(NIRecordsResultPoi hisBo_POIBO) {
        mPoiName = hisBo_POIBO.getPoiName();
        mPoiLng = hisBo_POIBO.getLongitude();
        mPoiLat = hisBo_POIBO.getLatitude();
        mPoiPubId = CommonUtils.trimNull(hisBo_POIBO.getExternalPoiId());
        mPoiStreetName = hisBo_POIBO.getPoiAddress().getStreetName();
        mPoiCityName = hisBo_POIBO.getPoiAddress().getCity();
        mPoiStateName = hisBo_POIBO.getPoiAddress().getState();
        mPoiPhone = hisBo_POIBO.getPoiAddress().getPhoneNumber();
        mPoipostcode = hisBo_POIBO.getPoiAddress().getZipCode();
        mPoiBerowId = hisBo_POIBO.getPoiDBRowId();
        mPoiCategory = CategoryPlistReader.getInstance(mContext)
                .vipCategoryTopoiCategory(hisBo_POIBO.getVipCategory());
        mSentStatus = CommonUtils.toInt(hisBo_POIBO.getPoiStatus());
        mPoiName = CommonUtils.trimNull(hisBo_POIBO.getPoiName());
        isSent = true;
        mSentTime = CommonUtils.trimNull(hisBo_POIBO.getPoiSendDate());
        isFav = false;
    }

    /**
     * Starts a geocoding request only when no send lookup is running, a coordinate is missing and
     * some address text exists. The query joins the state, city and street text, the full address,
     * the detail address and the name. Its random id does not match send2CarMessageIdString, so
     * this lookup posts no notification and submits nothing; it only fills the coordinates and
     * redraws.
     */
    private void getLngLat() {
        if (!isGettingAddress && (CommonUtils.isEmpty(mPoiLng) || CommonUtils.isEmpty(mPoiLat))
                && (!CommonUtils.isEmpty(mPoiAllAddr) || !CommonUtils.isEmpty(
                CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)))) {

            String tempAddrString = CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                    + CommonUtils.trimNull(mPoiAllAddr) + CommonUtils.trimNull(mPoiDetailAddr) +
                    CommonUtils.trimNull(mPoiName);
            RequestGeoinfoManager getGeoinfoManager = new RequestGeoinfoManager((VWBaseActivity) mContext);
            getGeoinfoManager.requestLngLat(tempAddrString, new SearchAddressListerner(mContext, UUID.randomUUID().toString()));
        }
    }

    private void getDetailAddress() {
        if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng)) {
            RequestGeoinfoManager getGeoinfoManager = new RequestGeoinfoManager((VWBaseActivity) mContext);
            getGeoinfoManager.requestAddress(mContext, mPoiLng, mPoiLat,
                    new NetBaseListener() {
                        @Override
                        public void onCallback(NetBaseResponse response) {
                            if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                                    && response.getResponse() != null && response.getResponse() instanceof NIReverseAddressResponse) {

                                NIReverseAddressResponse reverseAddressResponse = (NIReverseAddressResponse) response.getResponse();
                                int resCode = reverseAddressResponse.getStatus();
                                if (resCode == 0) {
                                    String addrString = "";
                                    String stateString = "";
                                    String cityString = "";
                                    String streetString = "";

                                    addrString = reverseAddressResponse.getAddress();

                                    stateString = reverseAddressResponse.getAdminregion().getProvname();
                                    cityString = reverseAddressResponse.getAdminregion().getCityname();
                                    streetString = reverseAddressResponse.getAdminregion().getDistname();

                                    String alladdrString = CommonUtils.buildAddressString(stateString, cityString, streetString)
                                            + CommonUtils.trimNull(addrString) + CommonUtils.trimNull(mPoiName);
                                    Bitmap iconBitmap = getCategoryIcon();
                                    DetailPageFunctions.addContact(mContext,
                                            mPoiPhone, mPoiName, alladdrString,
                                            mPoiWeb, iconBitmap,
                                            mPoipostcode, mPoiEmail);
                                } else {
                                    Bitmap iconBitmap = getCategoryIconForContact();
                                    DetailPageFunctions.addContact(mContext,
                                            mPoiPhone,
                                            mPoiName,
                                            CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                                                    + CommonUtils.trimNull(mPoiAllAddr)
                                                    + CommonUtils.trimNull(mPoiName),
                                            mPoiWeb,
                                            iconBitmap,
                                            mPoipostcode, mPoiEmail);
                                }
                            } else {
                                Bitmap iconBitmap = getCategoryIconForContact();
                                DetailPageFunctions.addContact(mContext,
                                        mPoiPhone,
                                        mPoiName,
                                        CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                                                + CommonUtils.trimNull(mPoiAllAddr)
                                                + CommonUtils.trimNull(mPoiName),
                                        mPoiWeb,
                                        iconBitmap, mPoipostcode, mPoiEmail);
                            }
                        }
                    });
        } else {
            Bitmap iconBitmap = getCategoryIconForContact();
            DetailPageFunctions.addContact(mContext, mPoiPhone, mPoiName,
                    CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)
                            + CommonUtils.trimNull(mPoiAllAddr)
                            + CommonUtils.trimNull(mPoiName),
                    mPoiWeb, iconBitmap, mPoipostcode, mPoiEmail);
        }
    }

    /**
     * Handles a geocoding result. On status 0 with at least one match, the first match's land
     * coordinates become the place's coordinates, and the map, display and trip data are
     * refreshed. If Send to Car started this lookup, the send then continues with poiSubmitSoap.
     * For such a lookup the listener also posts the progress message and, on failure, the error
     * message, clearing send2CarMessageIdString; other lookups stay silent.
     */
    private class SearchAddressListerner extends NetBaseListener {

        private String mMessageId;

        public SearchAddressListerner(Context context, String messageId) {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute() {
            if (mMessageId.equals(send2CarMessageIdString)) {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(mMessageId);
                message.setMessageType(1);
                message.setMessageText(getTextString(R.string.process_sendpoi));
                message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
                message.setMessageIntent(getOrgIntent());
                notificationManager.addMessage(message);
            }
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                    && response.getResponse() != null && response.getResponse() instanceof NISearchAddressResponse) {
                NISearchAddressResponse searchAddressResponse = (NISearchAddressResponse) response
                        .getResponse();
                int resCode = searchAddressResponse.getStatus();
                if (resCode == 0 && searchAddressResponse.getObjList() != null &&
                        searchAddressResponse.getObjList().size() > 0) {

                    NIResultObj mResultBO = searchAddressResponse.getObjList().get(0);
                    NILocationData locData = GeoInfo.getGeoValue(mResultBO);

                    // Only the first match is used, even when the search returns several.
                    mPoiLng = locData.LandLongitude + "";
                    mPoiLat = locData.LandLatitude + "";


                    initBitmap();
                    setDisplayValues();

                    getTripData();

                    if (mMessageId.equals(send2CarMessageIdString)) {
                        poiSubmitSoap(send2CarMessageIdString);
                    }
                } else {
                    if (mMessageId.equals(send2CarMessageIdString)) {
                        NotificationMessage message = new NotificationMessage();
                        message.setMessageId(mMessageId);
                        message.setMessageType(2);
                        message.setMessageText(getTextString(R.string.error_basic_sendpoi));
                        message.setSourceActivityName(getActivityName());
                        notificationManager.removeMessage(mMessageId, 1);
                        notificationManager.addMessage(message);
                        send2CarMessageIdString = "";
                    }
                }
            } else {
                if (mMessageId.equals(send2CarMessageIdString)) {
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(2);
                    message.setMessageText(getTextString(R.string.error_basic_sendpoi));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                    send2CarMessageIdString = "";
                }
            }
        }
    }

    /**
     * Without either id the place cannot be a favorite, so the star is hidden and isFav cleared.
     * Otherwise the star is shown, and isFav is true when NavigatePOIManager finds the pub id
     * among the stored favorites or the loaded poi carries the favorite flag "2".
     */
    private void judgeFav() {
        if (CommonUtils.isEmpty(mPoiId)
                && CommonUtils.isEmpty(mPoiPubId)) {
            isFav = false;
            menuItem_Star.setVisible(false);
            setFavAction(false);
        } else {
            menuItem_Star.setVisible(true);
            setFavAction(true);

            if (NavigatePOIManager.getInstance(this).judgementFavPoi("", mPoiPubId)) {
                isFav = true;
            } else if (poi != null && "2".equals(poi.getFavorite())) {
                isFav = true;
            } else {
                isFav = false;
            }
        }
    }

    /**
     * Shows or hides the favorite menu item; before onCreateOptionsMenu the item is null and
     * nothing happens.
     */
    private void setFavAction(boolean isShow) {
        if (menuItem_fav != null) {
            if (isShow) {
                menuItem_fav.setVisible(true);
            } else {
                menuItem_fav.setVisible(false);
            }

        }
    }

    /**
     * Adds or removes the favorite depending on isFav; while the lock is held, further taps do
     * nothing.
     */
    private void action_fav() {
        if (!isFavButtonLock) {
            isFavButtonLock = true;
            if (!isFav) {
                addFavLocation();

            } else {
                deleteFavLocation();
            }
        }

    }

    /**
     * Outside demo mode and Sop1, the server removes the favorite and DeleteFavLisener updates
     * everything else. In demo mode or Sop1 the change is made locally at once. A success message
     * appears only in demo mode; then isFav is cleared, the star redrawn, the local entry deleted
     * by both ids and the lock released.
     */
    private void deleteFavLocation() {
        if (isFav) {
            if (!MainMenuActivity.isDemoMode() && !AppInfo.isVersionSop1()) {
                PoiFavHistoryManager
                        .getInstance(mContext).deleteFavPoi(mPoiId,
                                new DeleteFavLisener(mContext, UUID
                                        .randomUUID().toString()));
            } else {
                if (MainMenuActivity.isDemoMode()) {
                    String mMessageId = UUID.randomUUID().toString();

                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(0);
                    message.setMessageText(CommonUtils.getTextString(mContext,
                            R.string.success_removefavorite));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                }

                isFav = false;
                setFavStar();

                NavigatePOIManager.getInstance(mContext)
                        .deleteSingleLocalFavPoi(mPoiId, mPoiPubId);
                isFavButtonLock = false;
            }

        }
    }

    /**
     * Uses the same split as deleteFavLocation. The local path stores a copy with a new random poi
     * id when the place has none, using the current UTC time as the favorite time; mPoiId itself
     * stays unchanged.
     */
    private void addFavLocation() {

        if (!MainMenuActivity.isDemoMode() && !AppInfo.isVersionSop1()) {

            PoiFavHistoryManager
                    .getInstance(this).addFavPoi(loadToNINaviPoi(),
                            new AddFavLisener(this, UUID.randomUUID()
                                    .toString()));


        } else {
            if (MainMenuActivity.isDemoMode()) {
                String mMessageId = UUID.randomUUID().toString();

                NotificationMessage message = new NotificationMessage();
                message.setMessageId(mMessageId);
                message.setMessageType(0);
                message.setMessageText(CommonUtils.getTextString(mContext,
                        R.string.success_addtofavorites));
                message.setSourceActivityName(getActivityName());
                notificationManager.removeMessage(mMessageId, 1);
                notificationManager.addMessage(message);
            }

            isFav = true;
            setFavStar();

            NIFavoritePoi poi = new NIFavoritePoi();
            poi.setPoi(loadToNINaviPoi());
            poi.setType("");
            if (CommonUtils.isEmpty(poi.getPoi().getPoiId())) {
                poi.getPoi().setPoiId(UUID.randomUUID().toString());
            }
            poi.setFavTime(UTCTimeUtils.getCurrentUtcDate());

            NavigatePOIManager.getInstance(mContext).addSingleLocalFavPoiData(poi);
            isFavButtonLock = false;
        }
    }

    /**
     * Confirms a send by submitting under a fresh id from getUUID with the NaviSend2car_ prefix,
     * for which SendToCarListener posts its own progress message.
     */
    @SuppressLint("NewApi")
    private class ActiveSendtoCarListener implements
            DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            poiSubmitSoap(CommonUtils.getUUID("NaviSend2car_"));


        }
    }

    /**
     * Handles the server reply to adding a favorite. On header code 0, the first returned id
     * becomes mPoiId, the star turns on and a local favorite entry is stored. Every outcome
     * releases the lock and replaces the progress message.
     */
    private class AddFavLisener extends NetBaseListener {
        private String mMessageId;

        public AddFavLisener(Context context, String messageId) {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute() {
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext,
                    R.string.process_addtofavorites));
            message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
            notificationManager.addMessage(message);
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null
                    && response.getResponse() != null && response.getResponse() instanceof NIFavoriteAddResponse) {
                NIFavoriteAddResponse response2 = (NIFavoriteAddResponse) response
                        .getResponse();
                if (response2.getHeader().getCode() == 0) {

                    if (response2.getData() instanceof NIFavoriteAddResponseData) {
                        NIFavoriteAddResponseData data2 = response2.getData();
                        if (data2.getIdList() != null) {
                            // mPoiId is replaced before loadToNINaviPoi runs below, so the stored
                            // local copy carries the server's id.
                            mPoiId = data2.getIdList().get(0);
                        }
                    }

                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(0);
                    message.setMessageText(CommonUtils.getTextString(mContext,
                            R.string.success_addtofavorites));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);

                    isFav = true;
                    setFavStar();

                    NIFavoritePoi poi = new NIFavoritePoi();
                    poi.setPoi(loadToNINaviPoi());
                    poi.setType("");
                    poi.setFavTime(UTCTimeUtils.getCurrentUtcDate());

                    NavigatePOIManager.getInstance(mContext)
                            .addSingleLocalFavPoiData(poi);
                    isFavButtonLock = false;
                } else {
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(2);
                    message.setMessageText(CommonUtils.getTextString(mContext,
                            R.string.error_basic_addtofavorites));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                    isFavButtonLock = false;
                }
            } else {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(mMessageId);
                message.setMessageType(2);
                message.setMessageText(CommonUtils.getTextString(mContext,
                        R.string.error_basic_addtofavorites));
                message.setSourceActivityName(getActivityName());
                notificationManager.removeMessage(mMessageId, 1);
                notificationManager.addMessage(message);
                isFavButtonLock = false;
            }
        }
    }

    /**
     * Handles the server reply to removing a favorite. On header code 0 the star turns off and the
     * local entry is deleted by both ids; every outcome releases the lock and replaces the
     * progress message.
     */
    private class DeleteFavLisener extends NetBaseListener {
        private String mMessageId;

        public DeleteFavLisener(Context context, String messageId) {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute() {
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext,
                    R.string.process_removefavorite));
            message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
            notificationManager.addMessage(message);
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null
                    && response.getResponse() != null && response.getResponse() instanceof NIFavoriteDeleteResponse) {
                NIFavoriteDeleteResponse response2 = (NIFavoriteDeleteResponse) response
                        .getResponse();
                if (response2.getHeader().getCode() == 0) {
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(0);
                    message.setMessageText(CommonUtils.getTextString(mContext,
                            R.string.success_removefavorite));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                    isFav = false;
                    setFavStar();
                    NavigatePOIManager.getInstance(mContext)
                            .deleteSingleLocalFavPoi(mPoiId, mPoiPubId);
                    isFavButtonLock = false;
                } else {
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageType(2);
                    message.setMessageText(CommonUtils.getTextString(mContext,
                            R.string.error_basic_removefavorite));
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
                    isFavButtonLock = false;
                }
            } else {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(mMessageId);
                message.setMessageType(2);
                message.setMessageText(CommonUtils.getTextString(mContext,
                        R.string.error_basic_removefavorite));
                message.setSourceActivityName(getActivityName());
                notificationManager.removeMessage(mMessageId, 1);
                notificationManager.addMessage(message);
                isFavButtonLock = false;
            }
        }
    }

    /**
     * Looks up the local favorite id for mPoiPubId and uses it as mPoiId when one is found, so
     * deletes and requests refer to the stored favorite.
     */
    private void getFavPoiIdFromPubId() {
        if (!CommonUtils.isEmpty(mPoiPubId)) {
            String idString = NavigatePOIManager.getInstance(
                    this).getFavPoiPoiId_ByPoiPubId(mPoiPubId);
            if (!CommonUtils.isEmpty(idString)) {
                mPoiId = idString;
            }
        }
    }

    /**
     * Requests the rating totals for this place and the current user's own grade. The place is
     * identified by its pub id with data type "5", or else by its poi id with type "1". Only the
     * first rate entry is read, and the grade is taken only when the first friend rate belongs to
     * the current user.
     */
    private void getRatingInfo() {
        NIGetRateRequest request = new NIGetRateRequest();
        NIGetRateRequestData data = new NIGetRateRequestData();
        NIDataInfo idInfo = new NIDataInfo();

        if (!CommonUtils.isEmpty(mPoiPubId)) {
            idInfo.setDataId(mPoiPubId);
            idInfo.setDataType("5");
        } else if (!CommonUtils.isEmpty(mPoiId)) {
            idInfo.setDataId(mPoiId);
            idInfo.setDataType("1");
        }

        ArrayList<NIDataInfo> list = new ArrayList<NIDataInfo>();
        ArrayList<String> useridArrayList = new ArrayList<String>();
        useridArrayList.add(appUserManager.getVWId());
        data.setfUserIdList(useridArrayList);
        list.add(idInfo);
        data.setIdList(list);
        request.setData(data);

        NIRatingService.getInstance().getRate(request, new NetBaseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onCallback(NetBaseResponse response) {
                if (response != null
                        && response.getResponse() != null && response.getResponse() instanceof NIGetRateResponse) {
                    NIGetRateResponse response2 = (NIGetRateResponse) response.getResponse();
                    if (response2.getHeader().getCode() == 0
                            && response2.getData() != null) {
                        List<NIRateInfo> rateList = response2.getData().getRateList();
                        NIRateInfo info0 = rateList.get(0);

                        mPoiRating1StarNum = info0.getRate1Sum();
                        mPoiRating2StarNum = info0.getRate2Sum();
                        mPoiRating3StarNum = info0.getRate3Sum();
                        mPoiRating4StarNum = info0.getRate4Sum();
                        mPoiRating5StarNum = info0.getRate5Sum();

                        ArrayList<NIFriendRate> array = (ArrayList<NIFriendRate>) info0.getFriendRateList();
                        System.out.println("####  before rate user size:" + (array != null ? array.size() : 0));
                        if (array != null && array.size() > 0
                                && appUserManager
                                .getVWId()
                                .equalsIgnoreCase(
                                        array.get(0).getUserId())) {
                            String grade = array.get(0).getGrade();
                            System.out.println("#### rate user :" + grade);
                            // CommonUtils.toInt turns the grade text into the whole-star value
                            // shown in both rating bars.
                            userRate = CommonUtils.toInt(grade);
                        }

                        setDisplayValues();
                    }
                }
            }
        });
    }

    /**
     * Takes the address fields from a vehicle address result, but only while this screen shows the
     * lpp.
     */
    @SuppressLint("NewApi")
    private class VehicleAddrListener implements VehicleAddressListener {


        @Override
        public void onSuccess(String state, String city, String Street,
                              String all) {
            if ("lpp".equals(mPoiType)) {

                mPoiStateName = state;
                mPoiCityName = city;
                mPoiStreetName = Street;
                mPoiAllAddr = all;

                setDescriptionText();

                setDisplayValues();
            }

        }

    }

    /**
     * Follows vehicle state updates. On success with the lpp available, the lpp marker moves to
     * the reported position and course whatever the screen type, while the map recenters only for
     * lpp. The time-ago icon is refreshed after every success.
     */
    private class VehiclePositionListener implements VehicleStateListener {

        @Override
        public void onSuccess(NIGetRecentVehicleStatusDataResponseData data) {
            if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable()) {
                String lng = data.getVehicleLocation().getLongitude();
                String lat = data.getVehicleLocation().getLatitude();
                String dirString = data.getVehicleLocation().getCourse();


                sdkMapManager.updateLppPoi(new WGS84(lng, lat), dirString);

                if ("lpp".equals(mPoiType)) {



                    sdkMapManager.moveTo(new WGS84(lng,
                            lat));
                }

            }

            CommonUtils.setRefreshTimeIcon(menuItem_timeAgo, mContext);
        }

        @Override
        public void onFail(Point OldLpp) {
            // On failure the marker falls back to the last known lpp position and direction.
            String lng = OldLpp.getLng();
            String lat = OldLpp.getLat();

            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(),
                            OldLpp.getLat()),
                    OldLpp.getDir() + "");

            // With no position at all (an empty coordinate, or both "0"), the state name becomes a
            // fixed text and the other address fields are cleared. This happens only for the lpp
            // entry.
            if ("lpp".equals(mPoiType) && (CommonUtils.isEmpty(lng) || CommonUtils.isEmpty(lat)
                    || ("0".equals(lng) && "0".equals(lat)))) {
                mPoiStateName = CommonUtils.getTextString(mContext,
                        R.string.txt_cnt_carinfo_location_details_261);
                mPoiCityName = "";
                mPoiStreetName = "";
                mPoiAllAddr = "";
                mPoiDescription = "";
                setDescriptionText();
                setDisplayValues();
            }

        }

        @Override
        public void onIgonre(Point OldLpp) {
            String lng = OldLpp.getLng();
            String lat = OldLpp.getLat();
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(),
                            OldLpp.getLat()),
                    OldLpp.getDir() + "");

            // Unlike onFail, this clears the address whatever mPoiType is.
            if (CommonUtils.isEmpty(lng) || CommonUtils.isEmpty(lat)
                    || ("0".equals(lng) && "0".equals(lat))) {
                mPoiStateName = CommonUtils.getTextString(mContext,
                        R.string.txt_cnt_carinfo_location_details_261);
                mPoiCityName = "";
                mPoiStreetName = "";
                mPoiAllAddr = "";
                mPoiDescription = "";
                setDescriptionText();
                setDisplayValues();
            }
        }

    }

    /**
     * Runs a loop that posts a time-ago icon update to the UI thread every 5000 ms until
     * isCanRefresh is cleared; until onCreateOptionsMenu has set the menu item, the loop only
     * sleeps.
     */
    private void startRefreshThread() {
        isCanRefresh = true;
        refreshThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isCanRefresh) {
                    if (menuItem_timeAgo != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                CommonUtils.setRefreshTimeIcon(
                                        menuItem_timeAgo, mContext);
                            }
                        });
                    }

                    CommonUtils.sleep(5000);
                }
            }
        });
        refreshThread.start();
    }

    /**
     * Clearing the flag ends the loop, and the sleeping thread is also interrupted before the
     * reference is dropped.
     */
    private void stopRefreshThread() {
        isCanRefresh = false;

        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
    }

    /**
     * Reports a send-to-car request. onPreExecute posts a progress message only when the id is not
     * send2CarMessageIdString, because the geocoding step already posted one under that id.
     * Success needs RESULT_CODE_OK and the reply code "2000"; it refreshes the send data and
     * redraws the pending bar five seconds later. Every other outcome falls through to the error
     * message, and both outcomes clear send2CarMessageIdString.
     */
    private class SendToCarListener extends NetBaseListener {

        private String mMessageId;

        public SendToCarListener(Context context, String messageId) {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute() {

            if (!mMessageId.equals(send2CarMessageIdString)) {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(mMessageId);
                message.setCommandId("SEND 2 CAR");
                message.setMessageType(1);
                message.setMessageText(CommonUtils.getTextString(mContext,
                        R.string.process_sendpoi));
                message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
                message.setMessageIntent(getOrgIntent());
                notificationManager.addMessage(message);
            }
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            System.out.println("=====SendToCarListener !!!!!!====");
            if (response != null
                    && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                System.out.println("=====SendToCarListener !!!!!!====2");
                if (response.getResponse() != null && response.getResponse() instanceof NIPoiSubmitResponse) {
                    System.out.println("=====SendToCarListener !!!!!!====3");
                    NIPoiSubmitResponse send2CarResponse = (NIPoiSubmitResponse) response.getResponse();
                    if (send2CarResponse
                            .getResponseCode().equals("2000")) {
                        System.out.println("=====SendToCarListener !!!!!!====4");

                        NotificationMessage message = new NotificationMessage();
                        message.setMessageId(mMessageId);
                        message.setMessageType(0);
                        message.setCommandId("SEND 2 CAR");
                        message.setMessageText(CommonUtils.getTextString(mContext,
                                R.string.success_sendpoi));
                        message.setSourceActivityName(getActivityName());
                        notificationManager.removeMessage(mMessageId, 1);
                        notificationManager.addMessage(message);

                        send2CarMessageIdString = "";

                        DetailPageFunctions.getInstance(mContext).refreshSendToCarData();
                        View view = mTabHost;
                        // The delayed redraw is posted on the tab host, so it runs on the UI
                        // thread.
                        view.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                judgeSend();
                            }
                        }, 5000);

                        // Returning here keeps a successful send from reaching the error message
                        // below.
                        return;
                    }
                }
            }

            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setCommandId("SEND 2 CAR");
            message.setMessageText(getTextString(R.string.error_basic_sendpoi));
            message.setSourceActivityName(getActivityName());
            Intent orgIntentTest = getOrgIntent();
            message.setMessageIntent(orgIntentTest);
            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);

            send2CarMessageIdString = "";

        }
    }


    /**
     * Redraws the pending bar; it is called from onCreate and five seconds after a successful
     * send.
     */
    private void judgeSend() {
        setPendingbar();

    }

}
