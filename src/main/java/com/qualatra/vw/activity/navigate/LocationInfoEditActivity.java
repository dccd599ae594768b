/*
 * Shows a screen for editing a point of interest's name, phone, web link, description and category
 * over a non-interactive map with a pin, then saves it to the server or sends it to the car.
 * onCreate reads the point from the intent ("PoiType" with "PoiBundle", or "drop pin") into the
 * mPoi* fields, which every other method reads and writes; loadToNINaviPoi copies them back into
 * the parcelable object before each request. Done either creates the point (createPoi) or updates
 * it when the current user owns it (updateDBData). Network listener inner classes post progress,
 * success or error notifications and close the screen through editFinish, while isDoneLock and
 * isRunningUpdate stop repeated taps and cancels from acting mid-request.
 */
package com.qualatra.vw.activity.navigate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.poi.PoiFavHistoryManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareRequest;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareRequestData;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareResponse;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareResponseData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddResponseData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiRequest;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiRequestData;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiResponse;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.UTCTimeUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;

import java.util.ArrayList;
import java.util.UUID;

public class LocationInfoEditActivity extends VWBaseActivity
{

    /**
     * Used as this screen's activityName, as the source name on notification messages, and as the
     * class name in logging records.
     */
    public static String ACTIVITY_NAME = "com.qualatra.vw.activity.navigate.LocationInfoEditActivity";

    private Context mContext;

    private LayoutInflater mInflater;

    private NavigateStaticData staticData;

    private LinearLayout doneLinearLayout;

    private LinearLayout cancelLinearLayout;

    private LinearLayout sendToCarLayout;

    private EditText locationNameEditText;

    private EditText phoneEditText;

    private EditText webEditText;

    private EditText descriptionEditText;

    private FrameLayout mapFrameView;

    private Spinner categorySpinner;

    private String mPoiName;

    /**
     * Public id of the point; sent as the external POI id to the car and kept on the map pin.
     */
    private String mPoiPubId;

    private String mPoiId;

    private String mPoiLng;

    private String mPoiLat;

    /**
     * Filled from the point's province name, so "State" here means the top address level.
     */
    private String mPoiCityName;

    private String mPoiStateName;

    /**
     * Filled from the point's region name, not a street; it is used as the street part of
     * addresses built for the car.
     */
    private String mPoiStreetName;

    /**
     * Full address text of the point; the address lines shown and sent are built by combining or
     * stripping the level names above against it.
     */
    private String mPoiAllAddr;

    private String mPoiPostCode;

    private String mPoiDescription;

    private String mPoiPhone;

    private String mPoiWeb;

    /**
     * Category mapped from the spinner position by poiCategoryToVipCategory; only set when Done or
     * send-to-car is tapped.
     */
    private String mPoiSubCategory;

    /**
     * Index into the category spinner, not a category id; loadToNINaviPoi turns it back into an id
     * with getVWCategoryIdByIdx.
     */
    private int mPoiCategory;

    /**
     * Owner of the point; Done on a non-pin point only sends an update when this equals the
     * current user's id.
     */
    private String mOwnerId;

    /**
     * Either the "PoiType" extra or "drop pin"; it picks the Done path and which result codes the
     * caller gets back.
     */
    private String mPoiTypeString;

    /**
     * Mirrors the point's favorite flag, where "2" means true; loadToNINaviPoi writes it back as
     * "2" or "1".
     */
    private boolean isFav;

    /**
     * Map pin for this point, created in initBitmap only when both coordinates are non-null;
     * setMapPinIcon changes its icon.
     */
    private PoiInfo poiInfo;

    SdkMapManager sdkMapManager;

    /**
     * True from a create or update request's onPreExecute until its callback; while set,
     * editFinish does nothing.
     */
    private boolean isRunningUpdate;

    /**
     * Set by the first Done tap so further taps are ignored; cleared on validation failure,
     * request failure or editFinish.
     */
    private boolean isDoneLock;

    /**
     * True only when started with the "drop pin" extra; it makes createPoi open
     * LocationInfoActivity instead of finishing.
     */
    private boolean isNewCreatePinPoi;

    /**
     * The point passed in; loadToNINaviPoi writes the edited fields into this same instance, or a
     * new one when it is null.
     */
    private NINaviPoi naviPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navi_locedit_activity);

        ActionBar tempActionBar = getSupportActionBar();
        tempActionBar.hide();

        mContext = this;
        // Two launch forms are read: a typed point from "PoiType" plus "PoiBundle", or a freshly
        // dropped pin under "drop pin".
        if (getIntent().hasExtra("PoiType"))
        {
            mPoiTypeString = getIntent().getStringExtra("PoiType");

            // The bundle is read only when the type string is present, so a "PoiType" extra alone
            // leaves every field null.
            if (mPoiTypeString != null && getIntent().hasExtra("PoiBundle"))
            {
                Bundle bundle = getIntent().getBundleExtra("PoiBundle");
                if (bundle != null)
                {
                    naviPoi = (NINaviPoi) bundle.getParcelable("Poi");
                    loadFromNINaviPoi(naviPoi);
                }
            }
        }
        else if (getIntent().hasExtra("drop pin"))
        {
            Bundle tempbBundle = getIntent().getBundleExtra("drop pin");
            if (tempbBundle != null)
            {
                if (tempbBundle.containsKey("NINaviPoi"))
                {
                    naviPoi = (NINaviPoi) tempbBundle.getParcelable("NINaviPoi");
                    loadFromNINaviPoi(naviPoi);
                }
            }

            // The type is set to "drop pin" even when no NINaviPoi came in the bundle, in which
            // case the point fields stay null.
            mPoiTypeString = "drop pin";
            isNewCreatePinPoi = true;
        }

        // The fields must be loaded before these calls, because findViews, initBitmap, setSpinner
        // and setDefaultValues all read them; findViews must also run before initBitmap, which
        // adds the map into mapFrameView.
        sdkMapManager = SdkMapManager.getInstance();
        findViews();
        setVWTypeface();
        initBitmap();
        setSpinner();
        setDefaultValues();

        // The listener is registered under mContext.toString(), the same key onDestroy uses to
        // remove it.
        VehiclePositionListener listener = new VehiclePositionListener();
        CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(listener, mContext.toString());
    }

    @Override
    public void setActivityName()
    {
        activityName = ACTIVITY_NAME;
    }

    /**
     * Binds the views and wires the three buttons; the Done and send-to-car handlers both copy the
     * edit fields into the mPoi* fields before building their requests.
     */
    private void findViews()
    {
        mContext = this;
        mInflater = getLayoutInflater();
        staticData = NavigateStaticData.getInstance(mContext);

        doneLinearLayout = (LinearLayout) findViewById(R.id.navi_locinfo_edit_done_ll);
        cancelLinearLayout = (LinearLayout) findViewById(R.id.navi_locinfo_edit_cancel_ll);
        sendToCarLayout = (LinearLayout) findViewById(R.id.navi_locedit_bottombar_sendtocar);

        locationNameEditText = (EditText) findViewById(R.id.navi_locinfo_edit_locationname_et);

        locationNameEditText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 限制 EditText 最多输入字数
        locationNameEditText.addTextChangedListener(new TextWatcher()
        {
            // Holds the text passed to beforeTextChanged; afterTextChanged tests its length
            // against the 32 limit.
            private CharSequence temp;

            private int selectionStart;

            private int selectionEnd;

            private boolean isEdit = true;

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3)
            {
                temp = s;
                // Clears the field when it still shows the placeholder text and the type string
                // equals the temporary-name resource, so typing replaces the placeholder.
                if (CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_details_615).equalsIgnoreCase(String.valueOf(temp))
                        && mPoiTypeString.equals(getTextString(R.string.navi_locedit_tempname)))
                {
                    locationNameEditText.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                selectionStart = locationNameEditText.getSelectionStart();
                selectionEnd = locationNameEditText.getSelectionEnd();
                // Names are limited to 32 characters. An over-long entry is cut back to 32 at once
                // by the characters before the cursor (from the start when fewer are there), so the
                // watcher calls that this delete and setText set off find 32 and change nothing.
                if (temp.length() > 32)
                {
                    Toast.makeText(mContext, "max 32 char", Toast.LENGTH_SHORT).show();
                    // Example: 35 characters with the cursor at 20 gives max(20 - 3, 0) = 17, and
                    // delete(17, 20) removes the three characters before the cursor; with the
                    // cursor at 1 it gives 0 and the first three are removed.
                    int tempSelection = Math.max(selectionStart - (s.length() - 32), 0);
                    s.delete(tempSelection, tempSelection + s.length() - 32);
                    locationNameEditText.setText(s);
                    locationNameEditText.setSelection(tempSelection);
                }
            }
        });

        phoneEditText = (EditText) findViewById(R.id.navi_locinfo_edit_phone_et);
        webEditText = (EditText) findViewById(R.id.navi_locinfo_edit_web_et);
        categorySpinner = (Spinner) findViewById(R.id.navi_locinfo_edit_category_sp);
        // Only indices up to the no-category index are applied; setSpinner repeats this check
        // after the adapter is set and also rejects negative values.
        if (mPoiCategory< CategoryPlistReader.getInstance(mContext).getNoCategoryIdx() + 1)
        {
            categorySpinner.setSelection(mPoiCategory);
        }
        
        descriptionEditText = (EditText) findViewById(R.id.navi_locinfo_edit_description_et);

        webEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
        phoneEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
        descriptionEditText.setMovementMethod(ScrollingMovementMethod.getInstance());

        mapFrameView = (FrameLayout) findViewById(R.id.navi_locinfo_edit_mapframe_fl);

        doneLinearLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The lock is taken before validation so a second tap while a request is in flight
                // does nothing.
                if (isDoneLock == false)
                {
                    isDoneLock = true;
                    // 排查空格
                    String nameString = locationNameEditText.getText().toString();

                    // Trimming makes a name or description made only of spaces count as empty.
                    nameString = nameString.trim();
                    String descriptionString = descriptionEditText.getText().toString();
                    descriptionString = descriptionString.trim();

                    // Name and description are both required; phone and web may be empty.
                    if (!CommonUtils.isEmpty(nameString) && !CommonUtils.isEmpty(descriptionString))
                    {
                        mPoiName = CommonUtils.trimNull(nameString);

                        mPoiPhone = CommonUtils.trimNull(phoneEditText.getText().toString());
                        mPoiWeb = CommonUtils.trimNull(webEditText.getText().toString());
                        mPoiDescription = CommonUtils.trimNull(descriptionString);

                        // Category is read from the spinner position here, so icon changes made
                        // with the spinner only reach the fields on Done.
                        mPoiCategory = categorySpinner.getSelectedItemPosition();
                        mPoiSubCategory = CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(
                                mPoiCategory);

                        if (!CommonUtils.isEmpty(mPoiTypeString))
                        {
                            // A dropped pin is created with check id 1, which createPoi sends as
                            // check status "1".
                            if (mPoiTypeString.equals("drop pin"))
                            {
                                createPoi(1);
                            }
                            else if (mOwnerId.equalsIgnoreCase(appUserManager.getVWId()))
                            {
                                updateDBData();
                            }
                            collapseSoftInputMethod();
                        }
                    }
                    else
                    {
                        // Validation failed, so the lock is released and the user can correct the
                        // fields and tap again.
                        Toast.makeText(mContext, getTextString(R.string.navi_report_popup), Toast.LENGTH_SHORT).show();
                        isDoneLock = false;
                    }
                }
            }
        });

        cancelLinearLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Goes through editFinish, so a cancel tap while a request is running is ignored.
                collapseSoftInputMethod();
                editFinish(false);
            }
        });

        sendToCarLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                //排查空格             
                String nameString = locationNameEditText.getText().toString();
                
                // Same validation as Done, but there is no lock and nothing is saved; only a
                // one-item list goes to the car.
                nameString = nameString.trim();
                String descriptionString = descriptionEditText.getText().toString();
                descriptionString = descriptionString.trim();
                
                if (!CommonUtils.isEmpty(nameString)&&!CommonUtils.isEmpty(descriptionString))
                {
                    mPoiName = CommonUtils.trimNull(nameString);                    
                    mPoiPhone = CommonUtils.trimNull(phoneEditText.getText().toString());
                    mPoiWeb = CommonUtils.trimNull(webEditText.getText().toString());
                    mPoiDescription = CommonUtils.trimNull(descriptionString);
                    
                    mPoiCategory = categorySpinner.getSelectedItemPosition();
                    mPoiSubCategory = CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(
                            mPoiCategory);
                    
                    NIPOIAddress POIAddress = new NIPOIAddress();
                    NIPOI POI = new NIPOI();
                    
                    POIAddress.setCity(CommonUtils.trimNull(mPoiStreetName));

                    POIAddress.setPhoneNumber(CommonUtils.trimNull(mPoiPhone));
                    POIAddress.setState(CommonUtils.trimNull(mPoiStateName));
                    // The street line is the region name plus what remains of the full address
                    // after the state, city and region names are removed. Example: "ProvA CityB
                    // RegC Road 5" with those three names leaves " Road 5", giving "RegC" followed
                    // by " Road 5".
                    if (mPoiAllAddr != null)
                    {
                        String addrString = "";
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
                    // The city name is what the address carries when it is sent.
                    POIAddress.setCity(CommonUtils.trimNull(mPoiCityName));
                    
                    // Zip code and street number are always sent blank.
                    POIAddress.setZipCode(CommonUtils.trimNull(""));
                    POIAddress.setStreetNumber(CommonUtils.trimNull(""));
                    
                    POI.setPoiName(CommonUtils.trimNull(mPoiName));
                    POI.setLatitude(CommonUtils.trimNull(mPoiLat));
                    POI.setLongitude(CommonUtils.trimNull(mPoiLng));
                    POI.setPoiAddress(POIAddress);
                    
                    // Sent as a single point that is not an immediate destination; the public id
                    // goes out as the external id.
                    POI.setPoiType("SinglePointOfInterest");
                    POI.setImmediateDestination("false");                   
                    POI.setExternalPoiId(CommonUtils.trimNull(mPoiPubId));
                    // The user id stays "" when there is no current account or it has no account
                    // info.
                    String accountId = "";
                    NIAccount account = AppUserManager.getInstance().getCurrAccount();
                    if (account != null)
                    {
                        if (account.getAccountInfo() != null)
                        {
                            account.getAccountInfo().getTcuid();
                            accountId = account.getAccountInfo().getAccountId();
                            account.getAccountInfo().getVin();
                        }
                    }
                    POI.setUserID(accountId);
                    // Same mapping as mPoiSubCategory above, from the spinner index.
                    POI.setVipCategory(CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(
                            mPoiCategory));
                                      
                    ArrayList<NIPOI> pOIList = new ArrayList<NIPOI>();
                    pOIList.add(POI);
                    
                    // One UUID ties together the progress notification and its later success or
                    // error message.
                    final String send2CarMessageIdString = CommonUtils.getUUID(); 
                    
                    DetailPageFunctions.getInstance(mContext).sendToCar(pOIList, new SendToCarListener(mContext, send2CarMessageIdString));
                }                       

            }
        });
    }

    /**
     * Removes the city and street names from the full address and puts the street name in front.
     * Example: city "CityB", street "RegC", all "CityB RegC Road 5" gives "RegC" followed by "
     * Road 5"; with an empty all only the street name is returned.
     */
    private String getStreetString(String city, String Street, String all)
    {
        String result = "";

        if (!CommonUtils.isEmpty(all))
        {
            all = all.replace(CommonUtils.trimNull(city), "");
            all = all.replace(CommonUtils.trimNull(Street), "");
        }
        result = CommonUtils.trimNull(Street) + CommonUtils.trimNull(all);
        return result;
    }

    /**
     * Reuses the map view shared through SdkMapManager: it is detached from its previous parent,
     * since Android allows a view only one parent, then added here with touch turned off as a
     * static preview. This runs from both onCreate and onResume, so the map is moved back here on
     * every resume.
     */
    private void initBitmap()
    {

        sdkMapManager = SdkMapManager.getInstance();
        NIMapView sdkmap = sdkMapManager.getMapView();
        sdkMapManager.setTouchEnable(false);

        sdkMapManager.removeParentView();

        sdkMapManager.setVWAlphaBarLayoutinfo(mContext);

        mapFrameView.addView(sdkmap);

        // The pin is drawn only when both coordinates exist; it starts with the no-category icon
        // and setMapPinIcon swaps in the category icon.
        if (mPoiLng != null && mPoiLat != null)
        {
            poiInfo = new PoiInfo();
            poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
            poiInfo.poiId = CommonUtils.trimNull(mPoiId);
            poiInfo.poiPubId = CommonUtils.trimNull(mPoiPubId);
            poiInfo.setPoiType(1);
            poiInfo.setIcon(CategoryPlistReader.getInstance(mContext).getIconImgByLevel1(
                    CategoryPlistReader.getInstance(mContext).getNoCategoryIdx()));
            poiInfo.setDescribe(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName));

            sdkMapManager.addPoi(poiInfo);
            sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
        }
        sdkMapManager.setDefaultZoom();
        mapFrameView.requestLayout();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
    }

    @Override
    public void onItemClick(NotificationData notitifaction)
    {

    }

    @Override
    protected void onDestroy()
    {
        // Uses the same mContext.toString() key used when registering in onCreate.
        CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // An "ExcuteError" extra carries a message id; the fields are restored from the
        // preferences file that saveCurrentData wrote under that id.
        if (getIntent().hasExtra("ExcuteError"))
        {
            CommonUtils.println("onResume EditActivity Error");
            String messageId = getIntent().getStringExtra("ExcuteError");
            getLastTimeData(messageId);
        }

        // setDefaultValues reloads the edit fields from the mPoi* fields, so text typed but not
        // yet taken in by Done or send-to-car is replaced on each resume.
        initBitmap();
        if (poiInfo != null)
        {
            setMapPinIcon(categorySpinner.getSelectedItemPosition());
        }
        setDefaultValues();
    }

    /**
     * Spinner positions match indices in the category spinner array, which is the index space
     * mPoiCategory uses.
     */
    private void setSpinner()
    {
        ArrayAdapter<CharSequence> categoryAdapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, CategoryPlistReader.getInstance(mContext).getCategorySpinnerArray());
        categoryAdapter.setDropDownViewResource(R.layout.navi_locinfo_add_spinneritem);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // 修改地图上图标的类型，目前暂时最后一种是无类型
                setMapPinIcon(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Unlike the check in findViews, this also rejects negative indices, so a category that
        // maps to no index leaves the default selection.
        if (mPoiCategory<=CategoryPlistReader.getInstance(mContext).getNoCategoryIdx() && mPoiCategory>=0)
        {
            categorySpinner.setSelection(mPoiCategory);
        }
    }

    private void setDefaultValues()
    {
        // An empty name shows the temporary-name resource in both the edit field and the header
        // bar.
        String tempNameString = mPoiName;
        if (CommonUtils.isEmpty(tempNameString))
        {
            tempNameString = getTextString(R.string.navi_locedit_tempname);
        }
        locationNameEditText.setText(tempNameString);
        phoneEditText.setText(mPoiPhone);
        webEditText.setText(mPoiWeb);
        descriptionEditText.setText(mPoiDescription);
        TextView alphabar_poiname = (TextView) findViewById(R.id.navi_locinfo_edit_alphabar_poiname);
        alphabar_poiname.setText(tempNameString);
        TextView alphabar_poiaddr = (TextView) findViewById(R.id.navi_locinfo_edit_alphabar_poiaddr);
        // With a full address, the header shows the built state, city and region string followed
        // by the full address; otherwise the built string alone if it is non-empty, and the header
        // text is left unchanged when both are empty.
        if (!CommonUtils.isEmpty(mPoiAllAddr))
        {
            String xingzhengString = CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName);
            alphabar_poiaddr.setText(CommonUtils.trimNull(xingzhengString) + CommonUtils.trimNull(mPoiAllAddr));
        }
        else
        {
            if (!CommonUtils.isEmpty(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName)))
            {
                alphabar_poiaddr.setText(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName));
            }
        }

        // Puts each cursor at the end of its restored text.
        CommonUtils.setEditTextSelectionEnd(locationNameEditText);
        CommonUtils.setEditTextSelectionEnd(phoneEditText);
        CommonUtils.setEditTextSelectionEnd(webEditText);
        CommonUtils.setEditTextSelectionEnd(descriptionEditText);
    }

    /**
     * Sends the edited point as an update with open level "2" and favorite "2", overriding the
     * favorite value loadToNINaviPoi set from isFav. On success, with header code 0, the local
     * copy is updated, isRunningUpdate is cleared before editFinish(true), and the screen closes;
     * any other response only releases both flags without a message.
     */
    private void updateDBData()
    {
        final NINaviPoi temPoiBO = loadToNINaviPoi();

        NIUpdatePoiRequest request = new NIUpdatePoiRequest();
        NIUpdatePoiRequestData data = new NIUpdatePoiRequestData();
        temPoiBO.setOpenLevel("2");
        temPoiBO.setFavorite("2");
        data.setPoi(temPoiBO);
        data.setCheckStatus("1");
        data.setUserId(AppUserManager.getInstance().getVWId());
        request.setData(data);

        NIPoiSharingService.getInstance().updatePoi(request, new NetBaseListener()
        {
            private String mMessageId = UUID.randomUUID().toString();

            @Override
            public void onPreExecute()
            {
                isRunningUpdate = true;
            }

            @Override
            public void onCallback(NetBaseResponse response)
            {
                if (response != null)
                {
                    if (response.getResponse() != null)
                    {
                        if (response.getResponse() instanceof NIUpdatePoiResponse)
                        {
                            NIUpdatePoiResponse response2 = (NIUpdatePoiResponse) response.getResponse();
                            if (response2.getHeader().getCode() == 0)
                            {
                                NavigatePOIManager.getInstance(mContext).updatePrivatePoiDataforEditActivity(temPoiBO);
                                isRunningUpdate = false;
                                editFinish(true);
                                return;
                            }
                        }
                    }
                }

                isRunningUpdate = false;
                isDoneLock = false;
            }

        });
    }

    private void editFinish(boolean isSuccess)
    {
        // This releases the Done lock, but it does nothing at all while isRunningUpdate is
        // set, so a cancel or back tap during a request does not close the screen. Callers must
        // clear isRunningUpdate before calling this on success.
        if (isRunningUpdate == false)
        {
            isDoneLock = false;
            if (isSuccess)
            {
                // The edited values go back to the caller in an "EditResult" bundle; a dropped pin
                // uses the custom success code and any other point uses RESULT_OK.
                Intent thisIntent = getIntent();
                Bundle tempBundle = new Bundle();
                tempBundle.putString("poiName", mPoiName);
                tempBundle.putString("poiTel", mPoiPhone);
                tempBundle.putString("poiWeb", mPoiWeb);
                tempBundle.putString("poiDescription", mPoiDescription);
                tempBundle.putInt("mPoiCategory", mPoiCategory);
                tempBundle.putString("poiSubCategory", mPoiSubCategory);
                thisIntent.putExtra("EditResult", tempBundle);

                if (mPoiTypeString.equals("drop pin"))
                {
                    setResult(CodeInfo.RESULT_CODE_EDITPOI_SUCCESS, thisIntent);
                    finish();
                }
                else
                {
                    setResult(RESULT_OK, thisIntent);
                    finish();
                }
            }
            else
            {
                // Cancel gives EDITPOI_CANCEL for a dropped pin and RESULT_CANCELED otherwise,
                // with no extras.
                if (mPoiTypeString.equals("drop pin"))
                {
                    setResult(CodeInfo.RESULT_CODE_EDITPOI_CANCEL);

                    // for test 统计RESULT_CODE_EDITPOI_CANCEL
                    System.out.println("### RESULT_CODE_EDITPOI_CANCEL");

                    finish();
                }
                else
                {

                    // for test 统计RESULT_CODE_DETAILPAGE_CANCEL
                    System.out.println("### RESULT_CANCELED");

                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code createPoi uses to open LocationInfoActivity; its result data is
        // passed on with the new-pin code and this screen closes.
        if (102 == requestCode)
        {
            setResult(CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_NEWPIN, data);
            finish();
        }
    }
    /**
     * Stores the editable fields in a private preferences file named by id, for getLastTimeData to
     * read on a later resume. The keys must match getLastTimeData; state, city and region go under
     * mPoiAddr1 to mPoiAddr3. A null id writes nothing, and commit writes before returning.
     */
    public void saveCurrentData(String id)
    {
        if (id != null)
        {
            SharedPreferences.Editor editor = getSharedPreferences(id, Context.MODE_PRIVATE).edit();

            editor.putString("mPoiId", mPoiId);
            editor.putString("mPoiName", mPoiName);
            editor.putString("mPoiAddr1", mPoiStateName);
            editor.putString("mPoiAddr2", mPoiCityName);
            editor.putString("mPoiAddr3", mPoiStreetName);
            editor.putInt("mPoiCategory", mPoiCategory);
            editor.putString("mPoiLng", mPoiLng);
            editor.putString("mPoiLat", mPoiLat);
            editor.putString("mPoiDescription", mPoiDescription);
            editor.putString("mPoiPhone", mPoiPhone);
            editor.putString("mPoiWeb", mPoiWeb);
            editor.commit();
        }
    }

    /**
     * Reads the file written by saveCurrentData; missing keys become "" and a missing category
     * becomes 13. Public id, full address and owner id are not stored and keep their current
     * values.
     */
    private void getLastTimeData(String id)
    {
        if (id != null)
        {
            SharedPreferences sharedPrefrences = getSharedPreferences(id, Context.MODE_PRIVATE);
            mPoiId = sharedPrefrences.getString("mPoiId", "");
            mPoiName = sharedPrefrences.getString("mPoiName", "");
            mPoiStateName = sharedPrefrences.getString("mPoiAddr1", "");
            mPoiCityName = sharedPrefrences.getString("mPoiAddr2", "");
            mPoiStreetName = sharedPrefrences.getString("mPoiAddr3", "");
            mPoiCategory = sharedPrefrences.getInt("mPoiCategory", 13);
            mPoiLng = sharedPrefrences.getString("mPoiLng", "");
            mPoiLat = sharedPrefrences.getString("mPoiLat", "");
            mPoiDescription = sharedPrefrences.getString("mPoiDescription", "");
            mPoiPhone = sharedPrefrences.getString("mPoiPhone", "");
            mPoiWeb = sharedPrefrences.getString("mPoiWeb", "");
        }
    }

    /**
     * Copies the incoming point into the mPoi* fields. Coordinates become strings by joining the
     * float with "", and the category string is turned into a spinner index. An empty favorite
     * value leaves isFav unchanged; "2" in any case sets it true, and anything else sets it false.
     */
    private void loadFromNINaviPoi(NINaviPoi naviPoi)
    {
        mPoiId = CommonUtils.trimNull(naviPoi.getPoiId());
        mPoiPubId = CommonUtils.trimNull(naviPoi.getPoiPubId());
        mPoiName = CommonUtils.trimNull(naviPoi.getPoiName());
        mPoiStateName = CommonUtils.trimNull(naviPoi.getProvinceName());
        mPoiCityName = CommonUtils.trimNull(naviPoi.getCityName());
        mPoiStreetName = CommonUtils.trimNull(naviPoi.getRegionName());
        mPoiAllAddr = CommonUtils.trimNull(naviPoi.getAddress());
        mPoiDescription = CommonUtils.trimNull(naviPoi.getDescription());
        mPoiPhone = CommonUtils.trimNull(naviPoi.getConatctsNumber());
        mPoiWeb = CommonUtils.trimNull(naviPoi.getLink());
        mPoiLng = CommonUtils.trimNull(naviPoi.getLon() + "");
        mPoiLat = CommonUtils.trimNull(naviPoi.getLat() + "");
        mOwnerId = CommonUtils.trimNull(naviPoi.getOwnerId());

        mPoiCategory = CategoryPlistReader.getInstance(mContext).judgementVWIDString(
                CommonUtils.trimNull(naviPoi.getCategory()));
        if(!CommonUtils.isEmpty(naviPoi.getFavorite()))
        {
            if(naviPoi.getFavorite().equalsIgnoreCase("2"))
            {
                isFav = true;
            }
            else
            {
                isFav = false;
            }
        }
    }

    /**
     * Writes the fields back into naviPoi and returns that same object, so changes callers make to
     * the result, such as open level, are also made to naviPoi. Coordinates are parsed with
     * toFloat and the spinner index is turned back into a category id.
     */
    private NINaviPoi loadToNINaviPoi()
    {
        if (naviPoi == null)
        {
            naviPoi = new NINaviPoi();
        }

        naviPoi.setPoiId(CommonUtils.trimNull(mPoiId));
        naviPoi.setPoiPubId(CommonUtils.trimNull(mPoiPubId));
        naviPoi.setPoiName(CommonUtils.trimNull(mPoiName));
        naviPoi.setProvinceName(CommonUtils.trimNull(mPoiStateName));
        naviPoi.setCityName(CommonUtils.trimNull(mPoiCityName));
        naviPoi.setRegionName(CommonUtils.trimNull(mPoiStreetName));
        naviPoi.setAddress(CommonUtils.trimNull(mPoiAllAddr));

        naviPoi.setConatctsNumber(CommonUtils.trimNull(mPoiPhone));
        naviPoi.setLink(CommonUtils.trimNull(mPoiWeb));
        naviPoi.setLon(CommonUtils.toFloat(mPoiLng));
        naviPoi.setLat(CommonUtils.toFloat(mPoiLat));
        naviPoi.setOwnerId(CommonUtils.trimNull(mOwnerId));
        naviPoi.setDescription(CommonUtils.trimNull(mPoiDescription));

        naviPoi.setCategory(CategoryPlistReader.getInstance(mContext).getVWCategoryIdByIdx(mPoiCategory));

        if(isFav)
        {
            naviPoi.setFavorite("2");
        }
        else
        {
            naviPoi.setFavorite("1");
        }

        return naviPoi;
    }

    /**
     * Moves the car marker on the shared map as vehicle state arrives; on success the reported
     * location and course are drawn only when isLppAvailable is true.
     */
    private class VehiclePositionListener implements VehicleStateListener
    {

        @Override
        public void onSuccess(NIGetRecentVehicleStatusDataResponseData data)
        {
            if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable())
            {
                String lng = data.getVehicleLocation().getLongitude();
                String lat = data.getVehicleLocation().getLatitude();
                String dirString = data.getVehicleLocation().getCourse();

                sdkMapManager.updateLppPoi(new WGS84(lng, lat), dirString);
            }
        }

        @Override
        public void onFail(Point OldLpp)
        {
            // Failures and ignored updates both redraw the marker at the previous point and
            // direction.
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir());
        }

        @Override
        public void onIgonre(Point OldLpp)
        {
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir());
        }

    }

    private void createPoi(int checkId)
    {
        // Takes one of two paths depending on isVersionSop1. That path creates no server request:
        // a new pin is handed to LocationInfoActivity and any other point simply closes with
        // success. The other path sends a create-and-share request whose callback closes the
        // screen.
        if (AppInfo.isVersionSop1())
        {
            Intent aIntent = getIntent();
            NINaviPoi poi = loadToNINaviPoi();
            String mPoiTypeString = this.mPoiTypeString;

            // The current intent is reused with the edited point under "drop pin" and started as
            // LocationInfoActivity for request 102; the lock is released at once because no
            // request runs here.
            if (isNewCreatePinPoi)
            {
                Bundle bundle = new Bundle();

                bundle.putParcelable("NINaviPoi", poi);

                aIntent.putExtra("drop pin", bundle);
                aIntent.setClass(this, LocationInfoActivity.class);
                startActivityForResult(aIntent, 102);
                isDoneLock = false;
            }
            else
            {

                LoggingInfo info = this.getLoggingInfo();
                info.setFunctionName("returnData");
                info.setContent("POI Edit save ");
                LoggingManager.saveLoggingInfo(info);

                // editFinish(true) sets the result again with the "EditResult" bundle, so that
                // call decides what the caller receives.
                setResult(RESULT_OK, aIntent);

                editFinish(true);
            }
        }
        else
        {
            // In demo mode nothing is sent: an error notice with the fixed id "democreate"
            // replaces any progress notice with that id, and both flags are released.
            if (isDemoMode)
            {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId("democreate");
                message.setMessageType(2);
                message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_poicreate));
                message.setSourceActivityName(this.getActivityName());
                notificationManager.removeMessage("democreate", 1);
                notificationManager.addMessage(message);

                isRunningUpdate = false;
                isDoneLock = false;
            }
            else
            {
                // Both coordinates must be non-empty; otherwise no request is made.
                if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng))
                {
                    NINaviPoi poi = loadToNINaviPoi();
                    System.out.println("###11 poiInfo.stateName " + poi.getProvinceName());
                    System.out.println("###11 poiInfo.cityName " + poi.getCityName());
                    System.out.println("###11 poiInfo.allAddr " + poi.getAddress());
                    System.out.println("###11 poiInfo.pubid " + poi.getPoiPubId());
                    System.out.println("###11 poiInfo.poiid " + poi.getPoiId());
                    NICreateAndShareRequest request = new NICreateAndShareRequest();
                    NICreateAndShareRequestData data = new NICreateAndShareRequestData();
                    // The check status is the checkId argument as text, so createPoi(1) sends "1".
                    data.setCheckStatus(checkId + "");
                    poi.setOpenLevel("2");
                    poi.setFavorite("2");
                    data.setPoi(poi);
                    data.setUserId(AppUserManager.getInstance().getVWId());                   
                    request.setData(data);
                    NIPoiSharingService.getInstance()
                            .createAndShare(request, new CreatePoiCallBack(UUID.randomUUID().toString()));
                }
            }
        }
    }

    /**
     * Sends the same create-and-share request as createPoi, with check status "1" and without
     * setting the favorite flag; it runs only off the isVersionSop1 path and when both coordinates
     * are present, and its response goes to CreatePoiCallBack.
     */
    private void createAndAddFav()
    {
        if (!AppInfo.isVersionSop1())
        {
            if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng))
            {
                NINaviPoi poi = loadToNINaviPoi();
                NICreateAndShareRequest request = new NICreateAndShareRequest();
                NICreateAndShareRequestData data = new NICreateAndShareRequestData();
                data.setCheckStatus("1");
                poi.setOpenLevel("2");
                data.setPoi(poi);
                data.setUserId(AppUserManager.getInstance().getVWId());                
                request.setData(data);
                NIPoiSharingService.getInstance()
                        .createAndShare(request, new CreatePoiCallBack(UUID.randomUUID().toString()));
            }
        }
    }

    /**
     * Adds the point to favorites; AddFavLisener reuses msgId so its result replaces the progress
     * notice with that id.
     */
    private void addFav(NINaviPoi poi, String msgId)
    {
        PoiFavHistoryManager.getInstance(this).addFavPoi(poi, new AddFavLisener(this, msgId, poi));
    }

    /**
     * Handles a create-and-share response by adding the first returned point to favorites, under
     * the same message id as its progress notice.
     */
    private class CreateAddFavCallBack extends NetBaseListener
    {
        private String mMessageId;

        public CreateAddFavCallBack(String id)
        {
            mMessageId = id;
        }

        @Override
        public void onPreExecute()
        {
            // Message type 1 goes with the process_ texts; results use 0 with success_ texts and 2
            // with error_ texts, and removeMessage(id, 1) removes the progress notice first.
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_addtofavorites));
            message.setSourceActivityName(ACTIVITY_NAME);

            notificationManager.addMessage(message);
        }

        @Override
        public void onCallback(NetBaseResponse response)
        {
            if (response != null)
            {
                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null)
                {
                    if (response.getResponse() instanceof NICreateAndShareResponse)
                    {
                        NICreateAndShareResponse createAndShareResponse = (NICreateAndShareResponse) response
                                .getResponse();
                        if (createAndShareResponse.getHeader().getCode() == 0)
                        {
                            NICreateAndShareResponseData resData = createAndShareResponse
                                    .getData();
                            // Success needs header code 0 and a non-empty poi id; the first point
                            // in the returned list is the one added to favorites.
                            if (resData != null && !CommonUtils.isEmpty(resData.getPoiId()))
                            {
                                NINaviPoi poi = resData.getPoiList().get(0);
                                addFav(poi, mMessageId);
                            }
                        }
                    }
                }
            }

            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_addtofavorites));
            message.setSourceActivityName(getActivityName());

            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);
        }
    }

    /**
     * Handles the create-and-share response for createPoi and createAndAddFav, closing the screen
     * on success.
     */
    private class CreatePoiCallBack extends NetBaseListener
    {
        private String mMessageId;

        public CreatePoiCallBack(String id)
        {
            mMessageId = id;
        }

        @Override
        public void onPreExecute()
        {
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_poicreate));
            message.setSourceActivityName(ACTIVITY_NAME);

            notificationManager.addMessage(message);
            // Set here so cancel taps are ignored while the create request runs.
            isRunningUpdate = true;
        }

        @Override
        public void onCallback(NetBaseResponse response)
        {
            if (response != null)
            {
                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null)
                {
                    if (response.getResponse() instanceof NICreateAndShareResponse)
                    {
                        NICreateAndShareResponse createAndShareResponse = (NICreateAndShareResponse) response
                                .getResponse();
                        if (createAndShareResponse.getHeader().getCode() == 0)
                        {
                            NICreateAndShareResponseData resData = createAndShareResponse
                                    .getData();
                            // Success needs an OK result code, header code 0 and a non-empty poi
                            // id; the progress notice is then replaced by a success notice.
                            if (resData != null && !CommonUtils.isEmpty(resData.getPoiId()))
                            {
                                NotificationMessage message = new NotificationMessage();
                                message.setMessageId(mMessageId);
                                message.setMessageType(0);
                                message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_poicreate));
                                message.setSourceActivityName(getActivityName());

                                notificationManager.removeMessage(mMessageId, 1);
                                notificationManager.addMessage(message);
                                // 成功后直接退出
                                isRunningUpdate = false;
                                // isRunningUpdate was cleared just before, because editFinish does
                                // nothing while it is set.
                                editFinish(true);

                                return;
                            }
                        }
                    }
                }
            }
            // Every other outcome posts the error notice and releases both flags so Done can be
            // tapped again.
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_poicreate));
            message.setSourceActivityName(getActivityName());

            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);
            isRunningUpdate = false;
            isDoneLock = false;
        }
    }

    /**
     * Handles an add-favorite response; the context argument is not kept, and the outer activity's
     * context is used for texts and managers.
     */
    private class AddFavLisener extends NetBaseListener
    {
        private NINaviPoi mPoi;

        private String mMessageId;

        public AddFavLisener(Context context, String messageId, NINaviPoi poi)
        {
            mMessageId = messageId;
            mPoi = poi;
        }

        @Override
        public void onPreExecute()
        {
        }

        @Override
        public void onCallback(NetBaseResponse response)
        {
            if (response != null)
            {
                if (response.getResponse() != null)
                {
                    if (response.getResponse() instanceof NIFavoriteAddResponse)
                    {
                        NIFavoriteAddResponse response2 = (NIFavoriteAddResponse) response.getResponse();
                        if (response2.getHeader().getCode() == 0)
                        {
                            if (response2.getData() instanceof NIFavoriteAddResponseData)
                            {
                                NIFavoriteAddResponseData data2 = response2.getData();
                                // On success the first id in the returned list becomes mPoiId,
                                // when the list is non-null.
                                if (data2.getIdList() != null)
                                {
                                    mPoiId = data2.getIdList().get(0);
                                }
                            }

                            NotificationMessage message = new NotificationMessage();
                            message.setMessageId(mMessageId);
                            message.setMessageType(0);
                            message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_addtofavorites));
                            message.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(message);
                            // After a success notice the point is marked as a favorite and saved
                            // locally, with an empty type and the current UTC time.
                            isFav = true;

                            NIFavoritePoi poi = new NIFavoritePoi();
                            poi.setPoi(mPoi);
                            poi.setType("");
                            poi.setFavTime(UTCTimeUtils.getCurrentUtcDate());

                            NavigatePOIManager.getInstance(mContext).addSingleLocalFavPoiData(poi);

                            return;
                        }
                    }
                }
            }

            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_addtofavorites));
            message.setSourceActivityName(getActivityName());

            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);
        }
    }
    
    /**
     * Reports the send-to-car result; every notice it posts carries the command id "SEND 2 CAR"
     * along with the shared message id.
     */
    private class SendToCarListener extends NetBaseListener
    {

        private String mMessageId;
        @SuppressWarnings("unused")
        public  SendToCarListener(Context context,String messageId)
        {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute()
        {
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setCommandId("SEND 2 CAR");
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_sendpoi));
            // mContext is this activity, so the cast gives this screen's activity name.
            message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
            notificationManager.addMessage(message);
        }

        @Override
        public void onCallback(NetBaseResponse response)
        {
            if (response != null)
            {
                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null)
                {
                    if (response.getResponse() instanceof NIPoiSubmitResponse)
                    {
                        NIPoiSubmitResponse send2CarResponse = (NIPoiSubmitResponse) response.getResponse();
                        // Success is an OK result code with the submit response code "2000"; the
                        // send-to-car data is then refreshed, and all other outcomes fall through
                        // to the error notice.
                        if (send2CarResponse.getResponseCode().equals("2000"))
                        {
                            NotificationMessage message = new NotificationMessage();
                            message.setMessageId(mMessageId);
                            message.setMessageType(0);
                            message.setCommandId("SEND 2 CAR");
                            message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_sendpoi));
                            message.setSourceActivityName(getActivityName());

                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(message);
                            DetailPageFunctions.getInstance(mContext).refreshSendToCarData();
                            return;

                        }
                    }
                }
            }
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setCommandId("SEND 2 CAR");
            message.setMessageText(getTextString(R.string.error_basic_sendpoi));
            message.setSourceActivityName(getActivityName());

            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);
        }
    }
    
    /**
     * Builds the base log record that createPoi fills with a function name and content before
     * saving it.
     */
    @Override
    public LoggingInfo getLoggingInfo()
    {
        LoggingInfo info = new LoggingInfo();
        info.setType("info");
        info.setContentType("job");
        info.setModuleName("Navigate");
        info.setClassName(ACTIVITY_NAME);
        return info;
    }

    /**
     * Only the upper bound is checked: if getNoCategoryIdx returns 5, positions 0 to 5 change the
     * icon and 6 is ignored. All pois on the shared map are cleared before this pin is added again
     * with the new icon, and poiInfo must already exist.
     */
    private void setMapPinIcon(int inCateIdx)
    {
        if (inCateIdx < CategoryPlistReader.getInstance(this).getNoCategoryIdx() + 1)
        {
            sdkMapManager.clearPois();
            poiInfo.setPoiType(1);
            poiInfo.setIcon(CategoryPlistReader.getInstance(mContext).getIconImgByLevel1(inCateIdx));
            sdkMapManager.addPoi(poiInfo);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Unlike the cancel button, this does not go through editFinish, so it closes the screen
        // even while a request is running; the result codes match editFinish's cancel branch.
        if (mPoiTypeString.equals("drop pin"))
        {
            setResult(CodeInfo.RESULT_CODE_EDITPOI_CANCEL);
            // for test 统计RESULT_CODE_EDITPOI_CANCEL
            System.out.println("### RESULT_CODE_EDITPOI_CANCEL");
            finish();
        }
        else
        {
            // for test 统计RESULT_CODE_DETAILPAGE_CANCEL
            System.out.println("### RESULT_CANCELED");
            setResult(RESULT_CANCELED);
            finish();
        }

        super.onBackPressed();
    }
}
