/*
 * Keeps the map search results, the selected result and the current search term, and turns each
 * change into EventBus posts that switch the main screen's interaction mode and refresh the map
 * and toolbar. New results come in through setListOfSearchResults, which measures distance from
 * the device and can merge pages, or through setListOfSearchGeoResults, which measures from the
 * last parking position or picks a given index. Both overloads replace the shared list, sort it
 * when the term is among the preset keywords, and select one entry. Toolbar next/prev clicks and
 * setSelectedGeoModel then move the selection within that list. The collection methods change
 * entry types and repost the mode so the views redraw.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brivebex.vzt.library.charging.InputChargTask;
import com.brivebex.vzt.library.charging.bean.ChargemaIdResponse;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.Search;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.model.ChargingPoiModel;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds mutable state that all the public methods share. The onEvent methods run only if an
 * instance is registered on EventBus.
 */
public class SearchManager {
	/**
	 * Filled only by initialize(), so it stays unset until that call.
	 */
	@Inject
	GooglePlacesService googlePlacesService;

	Context context;

    RouteManager routeManager;

	DataSyncManager dataSyncManager;

    CnLocationManager locationManager;

	/**
	 * Built as a comma-separated string of preset keywords plus the localized search button
	 * labels. The sort checks use a substring match against it, so a term that is only part of one
	 * keyword, or that spans a comma, still counts as preset. Because the labels are read from
	 * ModApp's application context during field initialization, ModApp must already exist when a
	 * SearchManager is constructed.
	 */
	private String key_str="大众,充电站,加油站,停车场,洗车,景点,餐饮,kfc,KFC,肯德基,kendeji,麦当劳,MacDonald,macDonald,maidanglao," +
			"星巴克,Starbucks,starbucks,xingbake,金拱门,jingongmen美食,餐饮,中餐,中餐厅,中餐馆,火锅,川菜,粤菜," +
			"小吃,香菜,江浙菜,东北菜,海鲜,清真菜,沪菜,鲁菜,北京菜,湖北菜,烧烤,西餐,西餐厅,披萨,牛排,意大利菜,法国菜,德国菜,俄罗斯菜,中东料理,拉美烧烤,日餐,日料,韩国菜,韩餐,韩国料理,韩国烧烤,日本菜,日料,日本料理,寿司,日式烧烤,泰国菜,越南菜,印度菜,菲律宾菜,印尼菜,肯德基,KFC,麦当劳,必胜客,吉野家,咖啡,咖啡厅,星巴克,Starbucks,coffee,上岛咖啡,茶馆,茶艺,茶艺馆,茶餐厅,茶座,甜品,西点,冰淇淋,饮品,蛋糕,蛋糕房,面包房,蛋糕店,便利店,711,今天,全家,罗森,快客,超市,家乐福,沃尔玛,大润发华润万家,卜蜂莲花,KTV,ktv,K歌房,电影院,电影,商场,商城,购物中心,花卉市场,花店,鲜花市场,鲜花,酒吧,棋牌室,游乐场,游乐园,儿童乐园,医院,诊所,药店,公厕,厕所,洗手间,卫生间,公交站,地铁站,地铁,美容,美发,剪发,ATM,atm,提款机,银行,中行,工行,建行,农行,交行,招行,停车,停车场,洗车店,洗车,养护,汽车养护,汽车装饰,汽车美容,汽车改装,改装,汽车配件,汽配,汽配城,汽车销售,加油站,加油,中石化,中石油,壳牌,壳牌加油站,道达尔,充电站,充电,维修保养,保养,汽车保养,大保,小保,养车,汽车维修,维修,维修站,修车,汽车修理,修理,汽修,故障,故障检测,修理厂,快修,快修店 ,酒店,宾馆,五星酒店,四星酒店,三星酒店,快捷酒店,Volkswagen,Charging,Gas Station,Car Wash,Parking,Tourism,Restaurant,Favorite"
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_Volkswagen) + ","//大众
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_ChargingStation) + ","//充电站
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_GasStation) + ","//加油站
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_CarWash) + ","//洗车
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_Parking)+ ","//停车场
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_Tourism) + ","//景点
			+ ModApp.getInstance().getApplicationContext().getString(R.string.Search_BTN_Restaurant);//餐饮


	/** The list of search results. Never null. */
	List<GooglePlaceGeoModel> listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();

	/**
	 * The selection is found again by indexOf, so it only counts as a list position when the list
	 * holds it. It can also hold a model that is not in the list, such as one set by
	 * setSelectedSingleResultFromMultiSourceList.
	 */
	private GeoModel selectedGeoModel;

	/**
	 * Compared in setListOfSearchResults to decide whether a new page continues the previous
	 * search.
	 */
	private String currentSearchTerm = "";

	void initialize() {
		Injector.INSTANCE.getBackendComponent().inject(this);
	}

	/**
	 * If we have Google results we need to update the toolbar elements,
	 * that is the next/prev buttons.
	 *
	 * @return false if new googleplace search result does not exist
	 */
	public boolean updateToolbar() {
		// The next/prev buttons are only useful with two or more results. With one result or none
		// the toolbar is left as it is and false is returned.
		if (hasGooglePlaceContextResults()) {
			showNextPrevButtonToolbar();
			return true;
		}
		return false;
	}

	/**
	 * When changing to one of those interaction modes
	 * the old search results are erased.
	 */
	@Subscribe
	public void onEvent(Main.ChangeInteractionModeEvent event) {
		// Only the modes listed here drop the results. The SEARCH_* modes that this class posts
		// itself are not listed, so its own mode changes never clear its own list.
		Main.InteractionMode newContext = event.getNewContext();
		switch (newContext) {
			case INITIAL:
			case DEALRES_INITIAL:
			case APPOINTMENT_DETAIL:
			case APPOINTMENT_LIST:
			case ROUTE_TO_LAST_PARKING_POSITION:
			case ROUTE_TO_CONTEXT_MODEL:
			case ROUTE_TO_FAVORITE:
				clearSearchResults();
				break;
		}
	}

	/**
	 * Plain positional access into the result list. It throws IndexOutOfBoundsException when i is
	 * outside 0..size-1.
	 */
	private GeoModel getGeoModelByType(int i) {
		return listOfSearchResults.get(i);
	}

	/**
	 * Uses equals-based indexOf, so it returns -1 when nothing is selected or when the selected
	 * model is not in the list.
	 */
	public int getSelectedIndex() {
		return listOfSearchResults.indexOf(selectedGeoModel);
	}

	@Subscribe
	public void onEvent(ToolbarEvent.NextPrevButtonClickEvent event) {
		Log.e("addContactContent", "addContactContent===" + listOfSearchResults.get(0).getType());
		// Example: with 3 results and index 1, Next moves to 2 and Previous moves to 0. At 2, Next
		// does nothing, and at 0, Previous does nothing. Each move calls setSelectedGeoModel, so a
		// charging POI lookup may be triggered, and then the button enable states are recomputed.
		int selectedIndex = getSelectedIndex();
		if (event.isShowNext()) {
			if (selectedIndex != listOfSearchResults.size() - 1) { // We already show last element, so we should not allow next.
				selectedIndex = selectedIndex + 1;
				setSelectedGeoModel(getGeoModelByType(selectedIndex));
				showNextPrevButtonToolbar();
			}
		} else {
			if (selectedIndex > 0) { // We already show first element, so we should not allow previous.
				selectedIndex = selectedIndex - 1;
				setSelectedGeoModel(getGeoModelByType(selectedIndex));
				showNextPrevButtonToolbar();
			}
		}
	}

	/**
	 * Defaults the secondary interaction mode to DEALRES_OPINTION.
	 */
	public void setListOfSearchResults(List<GooglePlaceGeoModel> geoModelList, String searchTerm,int lastpagenum,int pageNum) {
		setListOfSearchResults(geoModelList, searchTerm, lastpagenum, pageNum, Main.InteractionMode.DEALRES_OPINTION);
	}

	/**
	 * Set the google place search result.
	 *
	 * @param listOfResults for GoogleGeoModels
	 * @param searchTerm that
	 */
	public void setListOfSearchResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm,int lastpagenum,int pageNum,Main.InteractionMode intmode) {
        // Read before the merge. When no device position is known, the distances on the entries
        // are left untouched.
        LatLng mLPP = locationManager.getCurrentDevicePosition();
		// A null argument counts as an empty result set. A non-null list passed by the caller is
		// changed in place by the merge below.
		if (listOfResults == null) {
			listOfResults = new ArrayList<GooglePlaceGeoModel>();
		}
		// An empty result set keeps the previous results, copied into listOfResults so that the
		// clear-and-refill below puts them back. Paging example: for the same non-empty term with
		// pageNum 2, 10 old entries are put in front of 10 new ones, giving 20 in page order. With
		// pageNum 1 or a different term, the new entries replace the old ones.
		if (listOfResults.isEmpty()) {
			listOfResults.addAll(listOfSearchResults);
		} else {
			if (!TextUtils.isEmpty(currentSearchTerm) && currentSearchTerm.equals(searchTerm)) {
				if(pageNum!=1){
					listOfResults.addAll(0, listOfSearchResults);
				}
			}
		}
		currentSearchTerm = searchTerm;

        // Each entry that has coordinates gets its distance in meters to the device. The AMap
        // LatLng values are converted to the m4b LatLng type that MapUtils expects.
        if(mLPP!=null){
            for (GooglePlaceGeoModel entry : listOfResults) {
                if(entry.getLatLng()!=null)
                    entry.setDistance(MapUtils.getDistanceBetweenTwoPointsInMeter(new com.google.android.m4b.maps.model.LatLng(entry.getLatLng().latitude, entry.getLatLng().longitude), new com.google.android.m4b.maps.model.LatLng(mLPP.latitude, mLPP.longitude)));
                L.e("entry=="+entry.getDistance());
            }
        }

		// Safe to clear here because every old entry that should stay has already been copied into
		// listOfResults.
		listOfSearchResults.clear();
		listOfSearchResults.addAll(listOfResults);


		// Sorting uses the natural ordering of GooglePlaceGeoModel. It also happens for any term
		// while ModApp's is_Dealre flag is set.
		if (key_str.contains(searchTerm) || ModApp.getInstance().is_Dealre) {
			//预设关键字的搜索结果要排序
			Collections.sort(listOfSearchResults);
		}

		// The first entry after sorting becomes the selection. An empty list keeps the previous
		// selection.
		if (!listOfSearchResults.isEmpty()) {
			selectedGeoModel = listOfSearchResults.get(0);
		}
		EventBus.getDefault().post(new MapEvents.refreshDataEvent());

		// now update the UI
		if (listOfSearchResults.size() > 1) {
			L.e("listOfSearchResults","===Main.InteractionMode.SEARCH_MULTI_RESULT  Main.InteractionMode.DEALRES_OPINTION");
			EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT,intmode));
		} else if (listOfSearchResults.size() == 1) {
			L.e("listOfSearchResults","===Main.InteractionMode.SEARCH_SINGLE_RESULT  Main.InteractionMode.DEALRES_OPINTION");
			EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT,intmode));
		}
		EventBus.getDefault().post(new GeofenceEvents.GeofenceSearchResultsEvent(searchTerm));
	}
	public void setOpenScanAgain(){
          EventBus.getDefault().post(new Main.OpenScanAgain());
	}

	/**
	 * Variant without paging: it always replaces the list, and distances are measured from the
	 * vehicle's last parking position instead of the device.
	 */
	public void setListOfSearchGeoResults(List<GooglePlaceGeoModel> geoModelList, String searchTerm) {
		currentSearchTerm = searchTerm;

		listOfSearchResults.clear();
		LatLng parkingPosition = null;
		Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
		// if last parking position is available, calculate distance
		if (currentVehicle != null && currentVehicle.getLastParkingPosition().isAvailable()) {
			parkingPosition = new LatLng(currentVehicle.getLastParkingPosition().getLatLngOrDefault().latitude,
					currentVehicle.getLastParkingPosition().getLatLngOrDefault().longitude);
		}
		for (GooglePlaceGeoModel googlePlaceSearchMapModel : geoModelList) {
			if (parkingPosition != null) {
				googlePlaceSearchMapModel.setDistance(MapUtils.getDistanceBetweenTwoPointsInMeter(new com.google.android.m4b.maps.model.LatLng(parkingPosition.latitude, parkingPosition.longitude), new com.google.android.m4b.maps.model.LatLng(googlePlaceSearchMapModel.getLatLng().latitude, googlePlaceSearchMapModel.getLatLng().longitude)));
			}
			listOfSearchResults.add(googlePlaceSearchMapModel);
		}


		if (key_str.contains(searchTerm)) {
			//预设关键字的搜索结果要排序
			Collections.sort(listOfSearchResults);
		}

		if (!listOfSearchResults.isEmpty()) {
			selectedGeoModel = listOfSearchResults.get(0);
			// The type of the first, selected entry decides the screen. A charging POI of any of
			// the three availability types opens SEARCH_CHARGING_POI. Other types open single or
			// multi result mode depending on the count, and an empty list posts SEARCH_NO_RESULT.
			if (selectedGeoModel.getType() == GeoModelType.CHARGING_POI_AVAILABLE ||
					selectedGeoModel.getType() == GeoModelType.CHARGING_POI_OCCUPIED ||
					selectedGeoModel.getType() == GeoModelType.CHARGING_POI_UNKNOWN) {
				// change mode, charging station
				EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_CHARGING_POI,Main.InteractionMode.SEARCH_CHARGING_POI));
			} else {
				// change mode, location detail
				EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(listOfSearchResults.size() == 1 ? Main.InteractionMode.SEARCH_SINGLE_RESULT : Main.InteractionMode.SEARCH_MULTI_RESULT,Main.InteractionMode.DEALRES_OPINTION));
			}
		} else {
			EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_NO_RESULT));
		}

	}

	/**
	 * Variant that copies the given models without computing distances and selects a caller-chosen
	 * position. A null or empty list leads to SEARCH_NO_RESULT.
	 */
	public void setListOfSearchGeoResults(List<GooglePlaceGeoModel> geoModelList, String searchTerm, boolean isVzt, int selectIndex) {
		currentSearchTerm = searchTerm;

		listOfSearchResults.clear();
		if (geoModelList != null && !geoModelList.isEmpty()) {
			listOfSearchResults.addAll(geoModelList);
		}
		if (key_str.contains(searchTerm)) {
			//预设关键字的搜索结果要排序
			Collections.sort(listOfSearchResults);
		}
		if (!listOfSearchResults.isEmpty()) {
			// selectIndex refers to the list after any sort, and it must be within 0..size-1 or
			// get throws.
			selectedGeoModel = listOfSearchResults.get(selectIndex);
			if (selectedGeoModel.getType() == GeoModelType.CHARGING_POI_AVAILABLE ||
					selectedGeoModel.getType() == GeoModelType.CHARGING_POI_OCCUPIED ||
					selectedGeoModel.getType() == GeoModelType.CHARGING_POI_UNKNOWN) {
				// change mode, charging station
				Main.ChangeInteractionModeEvent changeInteractionModeEvent = new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_CHARGING_POI, Main.InteractionMode.SEARCH_CHARGING_POI);
				// The index travels with the charging event so that subscribers can show the same
				// station.
				changeInteractionModeEvent.setIndex(selectIndex);
				EventBus.getDefault().post(changeInteractionModeEvent);
			} else {
				// change mode, location detail
				EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(listOfSearchResults.size() == 1 ? Main.InteractionMode.SEARCH_SINGLE_RESULT : Main.InteractionMode.SEARCH_MULTI_RESULT,Main.InteractionMode.DEALRES_OPINTION));
			}
		} else {
			EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_NO_RESULT));
		}

	}

	/**
	 * Selects a single result from the multi source results list.
	 *
	 * @param geoModel selected
	 */
	public void setSelectedSingleResultFromMultiSourceList(GeoModel geoModel) {
		// Clearing first empties the list and the term, so after this call getSelectedIndex
		// returns -1 and the next/prev buttons have nothing to step through.
		clearSearchResults(); // clears also selected geomodel
		// An appointment is not selected here. It is handed to the route manager, and only when it
		// has coordinates.
		if (geoModel.getType() == GeoModelType.APPOINTMENT) {
			if (geoModel.hasLatLng()) {
				routeManager.createNewRouteTo(geoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
			} else {
				L.e("calendar event has no latlng information! Should not be shown in list");
			}
		} else {
			Log.e("searchManager -> ", "=====setSelectedSingleResultFromMultiSourceList----else");
			selectedGeoModel = geoModel;
			// The picked model's name becomes the search term for the detail view.
			currentSearchTerm = geoModel.getName();
			EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT));
		}
	}

	public void showNextPrevButtonToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showNextPreviousButtons();
		// Example: with 4 results and index 0, Previous is disabled. With index 3, Next is
		// disabled. With index -1, neither is disabled unless the list is empty, because size-1 is
		// then also -1.
		int selectedIndex = getSelectedIndex();
		if (selectedIndex == 0) {
			configureToolbarElementsEvent.disablePreviousButton();
		}
		if (selectedIndex == listOfSearchResults.size() - 1) {
			configureToolbarElementsEvent.disableNextButton();
		}
		EventBus.getDefault().post(configureToolbarElementsEvent);
	}

	public GeoModel getSelectedGeoModel() {
		return selectedGeoModel;
	}


	/**
	 * Selecting a model whose POI item carries type code "011100" does not set the field at once.
	 * The station is first looked up by its POI id, and the method is then re-entered with either
	 * the looked-up model or the original one with its POI item cleared. Any other model is stored
	 * directly, and NewResultSelectedEvent is posted.
	 */
	public void setSelectedGeoModel(GeoModel selectedGeoModel) {
		if (selectedGeoModel != null && selectedGeoModel.getPoiItem()!=null && "011100".equals(selectedGeoModel.getPoiItem().getTypeCode())){

			// The new thread only enqueues the Retrofit call, and the result comes back in the
			// asynchronous callback. Inside the callback, selectedGeoModel means the parameter
			// captured by the lambda, not the field.
			new Thread(() -> {

				Call<ChargemaIdResponse> call = InputChargTask.SearchFindByAmapid(selectedGeoModel.getPoiItem().getPoiId());

				call.enqueue(new Callback<ChargemaIdResponse>() {
					@Override
					public void onResponse(Call<ChargemaIdResponse> call, Response<ChargemaIdResponse> response) {

						ChargemaIdResponse chargemaIdResponse = response.body();
						// A success needs a body with respCode "0" and both station info and
						// station status present. Any other response falls back to the original
						// model with its POI item cleared.
						if (chargemaIdResponse != null && chargemaIdResponse.respCode.equals("0") && chargemaIdResponse.data.stationInfos != null && chargemaIdResponse.data.stationStatusInfo != null) {

							// The charging model supplies position, name, type and distance for a
							// new GooglePlaceGeoModel. The new model keeps the original marker,
							// which is moved and re-iconed to match.
							ChargingPoiModel chargingPoiModel = new ChargingPoiModel(chargemaIdResponse.data.stationInfos);

							GooglePlaceGeoModel newPOI = new GooglePlaceGeoModel();
							Geometry g = new Geometry();
							g.setLocation(new de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location(chargingPoiModel.getLatLng().latitude,chargingPoiModel.getLatLng().longitude));
							newPOI.setGeometry(g);
							newPOI.setName(chargingPoiModel.getName());
							newPOI.setType(chargingPoiModel.getType());
							newPOI.setDistance(chargingPoiModel.getDistance());
							newPOI.setStationInfoBean(chargemaIdResponse.data.stationInfos);

							Marker marker = selectedGeoModel.getMapMarker();
							marker.setMarkerOptions((new MarkerOptions()).position(newPOI.getLatLng()).title(newPOI.getName())
									.icon(newPOI.getType().getCnMarkerIcon()));
							newPOI.setMarker(marker);

							// Subscribers get both the old and the replacement model so that they
							// can swap them.
							EventBus.getDefault().post(new Search.UpdateSelectedEvent(selectedGeoModel, newPOI));

							// When the original is still in the list, it is replaced at the same
							// position, so next/prev order stays the same. Otherwise only the
							// original model is selected, with its POI item cleared.
							int index = listOfSearchResults.indexOf(selectedGeoModel);
							if (-1 == index) {
								selectedGeoModel.setPoiItem(null);
								SearchManager.this.setSelectedGeoModel(selectedGeoModel);
							}else {
								listOfSearchResults.set(index, newPOI);
								SearchManager.this.setSelectedGeoModel(newPOI);
							}

						} else {
							selectedGeoModel.setPoiItem(null);
							SearchManager.this.setSelectedGeoModel(selectedGeoModel);
						}
					}

					@Override
					public void onFailure(Call<ChargemaIdResponse> call, Throwable t) {

						// On a network failure the selection still goes through, without charging
						// data.
						selectedGeoModel.setPoiItem(null);
						SearchManager.this.setSelectedGeoModel(selectedGeoModel);
					}
				});

			}).start();

			return;
		}
		this.selectedGeoModel = selectedGeoModel;

		EventBus.getDefault().post(new Search.NewResultSelectedEvent());
	}

	/** Provides a new clean SearchResults List, does nothing more */
	private void clearSearchResults() {
		// The list is cleared in place, so any reference returned by
		// getGooglePlaceContextResultList sees the empty list.
		currentSearchTerm = "";
		selectedGeoModel = null;
		if (listOfSearchResults != null) {
			listOfSearchResults.clear();
		} else { // should never happen
			listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();
		}
	}

	/**
	 * Checks if we already have Google results.
	 *
	 * @return true only if the list is not null and has 2 or more GeoModels in it
	 */
	public boolean hasGooglePlaceContextResults() {
		// One result does not count, which matches the two-entry minimum for showing next/prev.
		return listOfSearchResults != null && listOfSearchResults.size() > 1;
	}

	/**
	 * Provides the List of google place context search results.
	 *
	 * @return the list of results, should not be null.
	 */
	public List<GooglePlaceGeoModel> getGooglePlaceContextResultList() {
		// Returns the live list, not a copy, so changes made by a caller change this manager's
		// state.
		return listOfSearchResults;
	}


	/**
	 * Holds the typed in search term. Provides empty string as default value.
	 *
	 * @return search term as String, could contain one or multiple words
	 */
	public String getCurrentSearchTerm() {
		return currentSearchTerm;
	}


	/**
	 * The search term that will be displayed in the menu detail mode.
	 */
	public void setCurrentSearchTerm(String currentSearchTerm) {
		// Also posts a refresh so the map views pick up the new term.
		this.currentSearchTerm = currentSearchTerm;
        EventBus.getDefault().post(new MapEvents.refreshDataEvent());
	}
	
	/**
	 * 移除小搜藏集合
	 * @param m
	 */
	public void deleteCollection(GooglePlaceGeoModel m) {
		// For non-charging models, every entry whose id equals m's id goes back to GOOGLE_PLACE
		// and the multi result mode is reposted. For charging types the list is left alone, and
		// only m's current type is stored as its old type. List entry ids must be non-null for
		// equals.
		if(m.getType()!=GeoModelType.CHARGING_POI_AVAILABLE&&m.getType()!=GeoModelType.CHARGING_POI_OCCUPIED
				&&m.getType()!=GeoModelType.CHARGING_POI_UNKNOWN){
		for (int i = 0; i < listOfSearchResults.size(); i++) {
			String id = listOfSearchResults.get(i).getId();
			if (id.equals(m.getId())) {
				listOfSearchResults.get(i).setType(GeoModelType.GOOGLE_PLACE);
			}
		}
		EventBus.getDefault().post(
				new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT,Main.InteractionMode.DEALRES_OPINTION));
		
		}else{
			m.setOldType(m.getType());
		}
		
	}
	
	/**
	 * 添加小搜藏集合
	 * @param m
	 */
	public void addCollection(GooglePlaceGeoModel m) {
		// For non-charging models, entries with m's id are marked COLLECTION. When none match, m
		// itself is marked and appended, so calling this twice does not add a duplicate. For
		// charging types, only COLLECTION is stored as m's old type.
		if(m.getType()!=GeoModelType.CHARGING_POI_AVAILABLE&&m.getType()!=GeoModelType.CHARGING_POI_OCCUPIED
				&&m.getType()!=GeoModelType.CHARGING_POI_UNKNOWN){

			// The name reads inverted: the flag stays true only when no entry matched, and then m
			// is added.
			boolean inthelist=true;
			for (int i = 0; i < listOfSearchResults.size(); i++) {
				String id = listOfSearchResults.get(i).getId();
				if (id.equals(m.getId())) {
					inthelist=false;
					listOfSearchResults.get(i).setType(GeoModelType.COLLECTION);
				}
			}
			if(inthelist){
				m.setType(GeoModelType.COLLECTION);
				listOfSearchResults.add(m);
			}	
			EventBus.getDefault().post(
					new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT,Main.InteractionMode.DEALRES_OPINTION));
			}else{
		
			m.setOldType(GeoModelType.COLLECTION);
		}
		
	}

	/**
	 * 移除通讯录联系人集合
	 * @param testgeoModel
	 */
	public void deleteCollectionContact(ContactGeoModel testgeoModel) {
		// Changes the current selection rather than the argument, and requires a selection to
		// exist.
		selectedGeoModel.setType(GeoModelType.CONTACT);
		EventBus.getDefault().post(
				new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT));
	}
	
	/**
	 * 添加通讯录联系人集合
	 * @param testgeoModel
	 */
	public void addCollectionContact(ContactGeoModel testgeoModel,Long id) {
		// The selection must be a ContactGeoModel, or the cast below throws ClassCastException.
		selectedGeoModel.setType(GeoModelType.COLLECTION);
		((ContactGeoModel)selectedGeoModel).setId(id);
		EventBus.getDefault().post(
				new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT));
	}
	
	/**
	 * 移除4S店集合
	 * @param dealer_code
	 * @param cmdType
	 */
	public void deleteDealresCollection(String dealer_code,String cmdType) {
		// Every non-matching entry is reset to DEALRE. The matching entry becomes
		// DEALRE_COLLECTION only when cmdType is "1", and DEALRE for "0" or any other value.
		// Example: ids [A, B] with code B and cmdType "1" give [DEALRE, DEALRE_COLLECTION].
		for (int i = 0; i < listOfSearchResults.size(); i++) {
			String id = listOfSearchResults.get(i).getId();
			if (id.equals(dealer_code)) {
				if(cmdType.equals("0")){
					listOfSearchResults.get(i).setType(GeoModelType.DEALRE);
				}else if(cmdType.equals("1")){
					listOfSearchResults.get(i).setType(GeoModelType.DEALRE_COLLECTION);
				}else{
					listOfSearchResults.get(i).setType(GeoModelType.DEALRE);
				}
				
			}else{
				listOfSearchResults.get(i).setType(GeoModelType.DEALRE);
			}
		}
		// The mode is reposted by count so the list redraws. An empty list posts nothing.
		if(listOfSearchResults.size()>1){
			EventBus.getDefault().post(
					new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT,Main.InteractionMode.DEALRES_OPINTION));
		}else if(listOfSearchResults.size()==1){
			EventBus.getDefault().post(
					new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT,Main.InteractionMode.DEALRES_OPINTION));
		}
		
	}
	
	/**
	 * 添加4S店集合
	 * @param dealer_code
	 */
	public void addDealresCollection(String dealer_code) {
		// Unlike the delete method, only entries with a matching id change type here. All other
		// entries keep their current types.
		for (int i = 0; i < listOfSearchResults.size(); i++) {
			String id = listOfSearchResults.get(i).getId();
			if (id.equals(dealer_code)) {
				listOfSearchResults.get(i).setType(GeoModelType.DEALRE_COLLECTION);
			}
		}
		if(listOfSearchResults.size()>1){
			EventBus.getDefault().post(
					new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT,Main.InteractionMode.DEALRES_OPINTION));
		}else if(listOfSearchResults.size()==1){
			EventBus.getDefault().post(
					new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT,Main.InteractionMode.DEALRES_OPINTION));
		}
		
	}

}
