/*
 * Shows the split-view detail panel for one charging station, filled from a GooglePlaceGeoModel
 * whose station info bean supplies counts, prices, rating and contacts. bind() stores the model,
 * fills headline, marker icon and address, and sets up the send-to-car row and the more-option
 * buttons. It then hands the distance text to distanceBinding and finally runs updateView for
 * state, operator, AC/DC counts and rating, plus price, hours and parking fee for available or
 * occupied stations. While attached to a window it receives DataChangedEvent on the main thread
 * and rebuilds the send-to-car row when metadata changes. None of the view or manager fields are
 * assigned in this class, so they must be set before bind runs.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.charging.ChargePriceDetailsActivity;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.order.ChargingItemConvertor;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.PTStringUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreChargingPileButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreChargingScanButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.search.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.search.model.googleplaces.Location;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.ControlUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.utils.StringUtils;
import de.tellero.carnet.app.vehicle.VehicleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingPoiContent extends AbstractSplitViewContent {

    /**
     * View and manager references; bind, updateView and the toolbar and panel callbacks use them
     * all without null checks.
     */
    LinearLayout charg_station_info;
    LinearLayout llContainer;
    TextView tv_poi_state;
    TextView tv_operator;
    ImageView iv_filterdetail_station_icon_more;
    VztRatingView searchStar;
    TextView tv_ac;
    TextView tv_charge_ac;
    TextView tv_dc;
    TextView tv_charge_dc;
    TextView tv_charg_price;
    TextView tv_charg_full_price;
    TextView tv_charg_full_time;
    ImageView ivDragPanelIcon;
    TextView tvAddress;
    TextView tvDistance;
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
    MoreCallButton btnCallGooglePlace;
    MoreNavigateToHereButton btnNavigateToHere;
    MoreRouteToHereButton btnRouteToHere;
    MoreChargingPileButton chargingPileButton;
    MoreChargingScanButton btnChargingScan;
    MoreShareButton btnShare;
    MoreCollectionButton btnCollection;
    MoreSetAsGeoFenceButton btnSetAsGeofence;
    MoreButtonContainer moreButtonContainer;
    SendToCarButtonView sendToCarButtonView;
    AccountManager accountManager;
    DataSyncManager dataSyncManager;
    SearchManager searchManager;
    UnitSpec unitSpec;
    CnLocationManager locationManager;

    /**
     * The station last passed to bind; null before that, and read by every helper, including the
     * click listener, the toolbar and the event handler.
     */
    private GooglePlaceGeoModel chargingPoiModel;
    /**
     * Gets tvDistance and the station in bind; onDetachedFromWindow disposes it without checking
     * for null.
     */
    DistanceViewModelBinding distanceBinding;

    public ChargingPoiContent(final Context context) {
        super(context);

        setOrientation(VERTICAL);

        // Animates size changes of this layout, such as the station info block appearing or
        // disappearing when another station is bound.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(layoutTransition);

        // Full width and content height, so the panel grows with whichever sections are visible.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    void init() {
    }

    /**
     * 更新数据规格
     */
    private void updateView() {
        // Only available and occupied stations show the station info block and llContainer. Every
        // other type hides both and skips the price, hours and parking lookup.
        if (chargingPoiModel.getType() == GeoModel.GeoModelType.CHARGING_POI_AVAILABLE) {
            tv_poi_state.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Available));
            charg_station_info.setVisibility(VISIBLE);
            setChargStationInfo();
            llContainer.setVisibility(VISIBLE);
        } else if (chargingPoiModel.getType() == GeoModel.GeoModelType.CHARGING_POI_OCCUPIED) {
            tv_poi_state.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Occupied));
            charg_station_info.setVisibility(VISIBLE);
            setChargStationInfo();
            llContainer.setVisibility(VISIBLE);
        } else {
            tv_poi_state.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Unknown));
            charg_station_info.setVisibility(GONE);
            llContainer.setVisibility(GONE);
        }
        // Operator, AC/DC counts and rating are filled for every station type.
        tv_operator.setText(chargingPoiModel.getStationInfoBean().CPO_name);

        tv_ac.setText(CommonUtil.getResourcesString(getContext(), R.string.Charging_Method_AC) + CommonUtil.getResourcesString(getContext(), R.string.colon));
        tv_dc.setText(CommonUtil.getResourcesString(getContext(), R.string.Charging_Method_DC) + CommonUtil.getResourcesString(getContext(), R.string.colon));
        // Count colours: a station with 2 of 4 AC points free gets setChargStyle(available,
        // no_available, 2, 4). With none free, a positive total shows the occupied label in the
        // unpaid colour. A zero total shows the unknown label in grey when CPO_Id is null or
        // blank, and otherwise the 0-of-0 span in black.
        final int available = CommonUtil.getColor(getContext(), R.color.charg_station_ac);
        final int no_available = CommonUtil.getColor(getContext(), R.color.t2);
        final int unpaid = CommonUtil.getColor(getContext(), R.color.color_order_unpaid);
        int no_service = CommonUtil.getColor(getContext(), R.color.color_black);

        if (chargingPoiModel.getStationInfoBean().ACAvailableNumber > 0) {
            SpannableStringBuilder acSpanBuilder = CommonUtil.setChargStyle(available,
                    no_available, chargingPoiModel.getStationInfoBean().ACAvailableNumber,
                    chargingPoiModel.getStationInfoBean().ACTotalNumber);
            tv_charge_ac.setText(acSpanBuilder);
        } else {
            if (chargingPoiModel.getStationInfoBean().ACTotalNumber > 0) {//忙碌
                tv_charge_ac.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Occupied));
                tv_charge_ac.setTextColor(unpaid);
            } else {//无服务
                if (chargingPoiModel.getStationInfoBean().CPO_Id == null
                        || TextUtils.isEmpty(chargingPoiModel.getStationInfoBean().CPO_Id.trim())) {
                    tv_charge_ac.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Unknown));
                    tv_charge_ac.setTextColor(no_available);
                } else {
                    SpannableStringBuilder acSpanBuilder = CommonUtil.setChargStyle(no_service,
                            no_service, chargingPoiModel.getStationInfoBean().ACAvailableNumber,
                            chargingPoiModel.getStationInfoBean().ACTotalNumber);
                    tv_charge_ac.setText(acSpanBuilder);

                }
            }
        }

        // DC follows the same rules as AC above, using the DC counts.
        if (chargingPoiModel.getStationInfoBean().DCAvailableNumber > 0) {
            SpannableStringBuilder dcSpanBuilder = CommonUtil.setChargStyle(available,
                    no_available, chargingPoiModel.getStationInfoBean().DCAvailableNumber,
                    chargingPoiModel.getStationInfoBean().DCTotalNumber);
            tv_charge_dc.setText(dcSpanBuilder);
        } else {
            if (chargingPoiModel.getStationInfoBean().DCTotalNumber > 0) {//忙碌
                tv_charge_dc.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Occupied));
                tv_charge_dc.setTextColor(unpaid);
            } else {//无服务
                if (chargingPoiModel.getStationInfoBean().CPO_Id == null
                        || TextUtils.isEmpty(chargingPoiModel.getStationInfoBean().CPO_Id.trim())) {
                    tv_charge_dc.setText(CommonUtil.getResourcesString(getContext(), R.string.vzt_PC_Label_Unknown));
                    tv_charge_dc.setTextColor(no_available);
                } else {
                    SpannableStringBuilder acSpanBuilder = CommonUtil.setChargStyle(no_service,
                            no_service, chargingPoiModel.getStationInfoBean().DCAvailableNumber,
                            chargingPoiModel.getStationInfoBean().DCTotalNumber);
                    tv_charge_dc.setText(acSpanBuilder);
                }
            }
        }

        // Stars are hidden when there is no rating or when the average rate string parses to 0; a
        // string that Float.parseFloat cannot parse throws out of updateView, because nothing here
        // catches it.
        BaseRating baseRating = chargingPoiModel.getStationInfoBean().getRating();

        searchStar.setRating(baseRating == null ? 0 : baseRating.getAverageRating());
        if (baseRating == null || Float.parseFloat(baseRating.getAvegrageRate()) == 0) {
            searchStar.setVisibility(GONE);
        } else {
            searchStar.setVisibility(VISIBLE);
        }

    }

    /**
     * 充电站信息
     */
    private void setChargStationInfo() {
        // Replaced on each call. It reads chargingPoiModel at click time and opens
        // ChargePriceDetailsActivity with that station's info bean as the StationInfoBean extra.
        iv_filterdetail_station_icon_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("StationInfoBean", chargingPoiModel.getStationInfoBean());
                intent.setClass(getContext(), ChargePriceDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });
        final DetailInfoBean info = chargingPoiModel.getStationInfoBean().detail_info;

        // Without detail info, the price, hours and parking texts keep whatever they showed
        // before.
        if (info != null) {
            String st = info.price;
            // An empty price or the "--" placeholder leaves the price text unchanged.
            if (!CommonUtils.isEmpty(st) && !"--".equals(st)) {
                ChargingItemConvertor convertor = new ChargingItemConvertor();
                final List<VztChargingDetailView.Item> items = convertor.convert2Item(info);
                try {
                    // Sorts items by ascending price. The difference is scaled by 1000 and cut to
                    // int, so 1.2 against 1.5 gives -300, while prices closer than 0.001 compare
                    // equal. A non-numeric price throws NumberFormatException, and an empty list
                    // makes get(0) throw; both land in the catch below and leave the price text
                    // unchanged.
                    Collections.sort(items, new Comparator<VztChargingDetailView.Item>() {

                        @Override
                        public int compare(VztChargingDetailView.Item object1, VztChargingDetailView.Item object2) {
                            return (int) ((Double.parseDouble(object1.getPrice()) - Double.parseDouble(object2.getPrice())) * 1000);
                        }
                    });
                    String lowestPrice = items.get(0).getPrice();
                    String highestPrice = items.get(items.size() - 1).getPrice();
                    // Compared as strings: lowest 1.2 and highest 1.5 show as "1.2-1.5", while
                    // equal ends show a single price.
                    if (lowestPrice.equals(highestPrice)) {
                        tv_charg_price.setText(lowestPrice);
                    } else {
                        tv_charg_price.setText(lowestPrice + "-" + highestPrice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (!CommonUtils.isEmpty(info.businessHour)) {
                tv_charg_full_time.setText(info.businessHour);
            }
            try {
                // Parking fee: anything other than exactly one cost entry shows the ParkingFree4
                // text.
                if (info.parkCostlist == null || info.parkCostlist.isEmpty() || info.parkCostlist.size() != 1) {
                    tv_charg_full_price.setText(ResourceUtils.getString(R.string.Splitview_Text_ParkingFree4));
                } else {
                    // A single entry with a nonzero amount and during below 1000000 shows its own
                    // text through getMINString. Amount 0 with during exactly 1000003 shows
                    // ParkingFree1, and any other single entry falls back to ParkingFree4.
                    if (info.parkCostlist.get(0).amount != 0 && info.parkCostlist.get(0).during < 1000000) {
                        tv_charg_full_price.setText(PTStringUtils.getMINString(info.parkCostlist.get(0).text));
                    } else {
                        if (info.parkCostlist.get(0).amount == 0 && info.parkCostlist.get(0).during == 1000003) {
                            //需要特殊处理一下，
                            tv_charg_full_price.setText(ResourceUtils.getString(R.string.Splitview_Text_ParkingFree1));
                        } else {
                            tv_charg_full_price.setText(ResourceUtils.getString(R.string.Splitview_Text_ParkingFree4));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the cost entry also falls back to the ParkingFree4
                // text.
                tv_charg_full_price.setText(ResourceUtils.getString(R.string.Splitview_Text_ParkingFree4));
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so onEvent is delivered only while the
        // view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // bind is what gives the binding its text view and destination; here it is disposed before
        // the view leaves the window.
        distanceBinding.dispose();

        super.onDetachedFromWindow();
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.CHARGING_POI_DETAIL;
    }

    /**
     * With search context results, the search manager's next/previous toolbar is shown. Otherwise
     * the station name and a back arrow are posted as the toolbar configuration. Always returns
     * true.
     */
    @Override
    public boolean updateToolbar() {
        if (searchManager.hasGooglePlaceContextResults()) {
            searchManager.showNextPrevButtonToolbar();
        } else {
            final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(chargingPoiModel.getName())
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
            EventBus.getDefault().post(configureToolbarElementsEvent);
        }
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        // The headline is hidden only when the panel is fully expanded and there are no search
        // context results, since updateToolbar then puts the station name in the toolbar. Every
        // other state shows the headline again.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED && !searchManager.hasGooglePlaceContextResults()) {
            setHeadlineVisibility(View.GONE);

            updateToolbar();
        } else {
            setHeadlineVisibility(View.VISIBLE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Only metadata changes rebuild the send-to-car row; this relies on bind having already
        // set chargingPoiModel.
        if (dataChangedEvent.isMetaDataChanged()) {
            updateRightLayoutContent();
        }
    }

    public void bind(GooglePlaceGeoModel chargingPoiModel, Main.InteractionMode interactionMode) {
        // Stored first because every call below reads the field, not the parameter.
        this.chargingPoiModel = chargingPoiModel;
        setHeadlineText(chargingPoiModel.getName());
        ivDragPanelIcon.setImageBitmap(chargingPoiModel.getType().getSelectedCnMarkerIcon().getBitmap());
        tvAddress.setText(StringUtils.getRemoveSpacesString(chargingPoiModel.getStationInfoBean().address));
        updateRightLayoutContent();
        createMoreOptionButtons(interactionMode);
        // init distance
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(chargingPoiModel);
        updateView();

    }

    private void updateRightLayoutContent() {

        // The send-to-car row is shown only when the current vehicle is accessible; otherwise it
        // is hidden and nothing is bound to the button.
        if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
            // init SendToCar button
            //将原有的Model转换成sendToCar需要的Model
            de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel tempGooglePlaceGeoModel
                    = new de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel();

            // SendToCarButtonView takes the search.model GooglePlaceGeoModel, a different class
            // from the cnsearch one held here. So name, address, distance, position and address
            // components are set one by one on a new instance.
            tempGooglePlaceGeoModel.setName(this.chargingPoiModel.getName());
            tempGooglePlaceGeoModel.setAddress(this.chargingPoiModel.getAddress());
            tempGooglePlaceGeoModel.setDistance(this.chargingPoiModel.getDistance());
            tempGooglePlaceGeoModel.setLatLng(new LatLng(this.chargingPoiModel.getLatLng().latitude, this.chargingPoiModel.getLatLng().longitude));
            List<AddressComponent> templist = new ArrayList<AddressComponent>();
            // A null or empty component list leaves an empty list on the new model; for each
            // component, its long name, short name and types are carried over.
            if (this.chargingPoiModel.getAddressComponents() != null
                    && !this.chargingPoiModel.getAddressComponents().isEmpty()) {
                for (int i = 0; i < this.chargingPoiModel.getAddressComponents().size(); i++) {
                    de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent tempAddressComponent =
                            this.chargingPoiModel.getAddressComponents().get(i);
                    AddressComponent temp = new AddressComponent();
                    temp.setLongName(tempAddressComponent.getLongName());
                    temp.setShortName(tempAddressComponent.getShortName());
                    temp.setTypes(tempAddressComponent.getTypes());
                    templist.add(temp);
                }
            }


            // The position is set twice: once as LatLng above and again here as a Geometry
            // location with the same latitude and longitude.
            Geometry geometry = new Geometry();
            Location location = new Location();
            location.setLat(this.chargingPoiModel.getLatLng().latitude);
            location.setLng(this.chargingPoiModel.getLatLng().longitude);
            geometry.setLocation(location);
            tempGooglePlaceGeoModel.setGeometry(geometry);
            tempGooglePlaceGeoModel.setAddressComponents(templist);
            sendToCarButtonView.bind(tempGooglePlaceGeoModel);
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility and data of each more-option button from the bound station, the current
     * vehicle and the login state.
     */
    private void createMoreOptionButtons(Main.InteractionMode interactionMode) {

        // 充电桩
        if (chargingPoiModel.getType() == GeoModel.GeoModelType.CHARGING_POI_UNKNOWN) {
            // The pile button is hidden only for unknown stations; every other type binds it to
            // the station info.
            this.chargingPileButton.setVisibility(View.GONE);
        } else {
            this.chargingPileButton.bindData(chargingPoiModel.getStationInfoBean());
            this.chargingPileButton.setVisibility(View.VISIBLE);
        }

        // 拨打电话
        String tel = chargingPoiModel.getStationInfoBean().serviceTelephone.trim();
        // The phone number is trimmed first, so a blank number hides the call button.
        if (!TextUtils.isEmpty(tel)) {
            btnCallGooglePlace.initMoreCallButtonWith(tel, R.string.Invoice_Popup_Desc_Call);
            btnCallGooglePlace.setVisibility(VISIBLE);
        } else {
            btnCallGooglePlace.setVisibility(View.GONE);
        }
        // 导航
        btnNavigateToHere.useLocationToCreateRouteIntent(chargingPoiModel.getLatLng());
        // 途经
        btnRouteToHere.initRouteToButtonFor(chargingPoiModel, interactionMode);
        // 扫一扫充电
        boolean isTrue = ControlUtils.openPublicCharging(DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getFeatureVehicleStatus().getEngineType());
        // Scan-to-charge needs a non-blank CPO_Id and openPublicCharging to allow the current
        // vehicle's engine type. That vehicle is read through DataSyncManager_.getInstance_, not
        // the dataSyncManager field.
        if (chargingPoiModel.getStationInfoBean().CPO_Id == null ||
                TextUtils.isEmpty(chargingPoiModel.getStationInfoBean().CPO_Id.trim()) || !isTrue) {
            this.btnChargingScan.setVisibility(View.GONE);
        } else {
            this.btnChargingScan.bindData(this.chargingPoiModel.getStationInfoBean());
            this.btnChargingScan.setVisibility(View.VISIBLE);
        }
        // 分享
        this.btnShare.initMoreShareButton(this.chargingPoiModel);
        // 设置为围栏
        if (this.accountManager.isUserLoggedIn()) {
            // 仅管理员可以设置围栏数据
            if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
                // The geofence button needs a logged-in user whose role on the current vehicle is
                // PRIMARY_USER; other roles and logged-out users have it hidden.
                this.btnSetAsGeofence.setVisibility(VISIBLE);
                this.btnSetAsGeofence.initMoreSetAsGeoFenceButton(this.chargingPoiModel);
            } else {
                this.btnSetAsGeofence.setVisibility(GONE);
            }
        } else {
            this.btnSetAsGeofence.setVisibility(View.GONE);
        }
        // 加入收藏夹
        if (accountManager.isUserLoggedIn()) {
            // The favourites button is shown for any logged-in user.
            btnCollection.initCollectionButton(this.chargingPoiModel);
            btnCollection.setVisibility(View.VISIBLE);
        } else {
            this.btnCollection.setVisibility(View.GONE);
        }
        // Runs last, after every button's visibility has been set.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();

    }


}
