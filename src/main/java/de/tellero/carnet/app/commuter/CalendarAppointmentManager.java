/*
 * Keeps an in-memory list of calendar appointments, each carrying reminder settings and a geo
 * position, and backs it with a local database through AppointmentDAO. requestAppointments reads
 * fresh events from the device calendar and copies reminder and location data over from the cached
 * list by event ID. When the network is up it geocodes new or moved addresses, then rewrites the
 * database, and if the set differs it swaps the list and notifies the registered listeners. A
 * ReentrantReadWriteLock guards the shared list. Reminder edits are persisted, reloaded, posted on
 * the EventBus and followed by a start of the reminder check service.
 */
package de.tellero.carnet.app.commuter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import de.tellero.carnet.app.base.AppLifecycleListener;
import de.tellero.carnet.app.base.AppLifecycleManager;
import de.tellero.carnet.app.commuter.converters.AppointmentModelConverter;
import de.tellero.carnet.app.commuter.events.OnAppointmentReminderDeletedEvent;
import de.tellero.carnet.app.commuter.model.PersistableAppointment;
import de.tellero.carnet.app.commuter.persistence.AppointmentDAO;
import de.tellero.carnet.app.commuter.service.AppointmentReminderCheckService_;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.CloseTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpenTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class CalendarAppointmentManager implements AppLifecycleListener {

	/**
	 * Guards the one-time cache load in loadCachedAppointmentsIfFirstTime, so the first calendar
	 * refresh has cached reminders and positions to merge.
	 */
	private AtomicBoolean hasLoadedFromCache = new AtomicBoolean(false);

	/**
	 * Reentrant, so requestAppointments can take the read lock inside convertToAppointmentMap
	 * while it already holds the write lock.
	 */
	private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

	private AppointmentModelConverter appointmentModelConverter = new AppointmentModelConverter();

	/**
	 * Shared list: null until the first load, and replaced wholesale rather than edited in place
	 * by loads and by refreshes that detect a change.
	 */
	private List<AppointmentGeoModel> appointments;

	/**
	 * Set when a refresh finds a different appointment set and cleared when the app goes to the
	 * background; while it is set, newly added listeners get an immediate change callback.
	 */
	private boolean appointmentsChangedSinceLastPause;

	/**
	 * Synchronized so listeners can be added or removed from any thread; notification iterates
	 * over a copy.
	 */
	private List<CalendarAppointmentsChangedListener> calendarAppointmentListeners = Collections.synchronizedList(new ArrayList<>());

	/**
	 * This and the next two collaborators are package-private and are never assigned in this
	 * class, so they must be set from outside before init or any load.
	 */
	AppointmentDAO appointmentDAO;

	AndroidCalendarAccessManager androidCalendarAccessManager;

	AppLifecycleManager appLifecycleManager;

	public CalendarAppointmentManager() {
	}

	/**
	 * Must run after appLifecycleManager is set; afterwards appInBackground resets the change flag
	 * on each pause.
	 */
	public void init() {
		appLifecycleManager.addAppLifecycleListener(this);
	}

	@Override
	public void appInBackground() {
		appointmentsChangedSinceLastPause = false;
	}

	@Override
	public void appInForeground() {
	}

	/**
	 * A listener added after a change but before the next pause is told about it at once. For
	 * example, a refresh in the foreground followed by a new screen registering produces one
	 * immediate onCalendarAppointmentsChanged call.
	 */
	public void addCalendarAppointmentListeners(CalendarAppointmentsChangedListener appointmentListener) {
		calendarAppointmentListeners.add(appointmentListener);
		if (appointmentsChangedSinceLastPause) {
			appointmentListener.onCalendarAppointmentsChanged();
		}
	}

	public void removeCalendarAppointmentListener(CalendarAppointmentsChangedListener appointmentListener) {
		calendarAppointmentListeners.remove(appointmentListener);
	}

	/**
	 * Replaces the shared list with fresh objects converted from the database rows, so references
	 * held from earlier calls are no longer part of the list.
	 */
	public void loadCachedAppointments() {
		if (!Variant.isTimeManagerEnabled()) {
			L.w("Do not load any calendar appointments if TimeManager is unsupported!");
			return;
		}
		readWriteLock.writeLock().lock();
		try {
			List<PersistableAppointment> cachedAppointments = appointmentDAO.loadAppointments();
			appointments = appointmentModelConverter.fromDbModels(cachedAppointments);
		} finally {
			readWriteLock.writeLock().unlock();
		}
	}

	/**
	 * Runs the same checks and the same synchronous refresh as updateAppointments: the feature
	 * flag and calendar read permission must both pass, otherwise it only logs.
	 */
	public void updateAppointmentsAsync(Context context) {
		if (!Variant.isTimeManagerEnabled()) {
			L.w("Do not load any calendar appointments if TimeManager is unsupported!");
			return;
		}
		if (!PermissionManagementFragment.hasReadCalendarAccess(context)) {
			L.w("NO calendar read permission!");
			return;
		}
		requestAppointments(context);
	}

	public void updateAppointments(Context context) {
		if (!Variant.isTimeManagerEnabled()) {
			L.w("Do not load any calendar appointments if TimeManager is unsupported!");
			return;
		}
		if (!PermissionManagementFragment.hasReadCalendarAccess(context)) {
			L.w("NO calendar read permission!");
			return;
		}
		requestAppointments(context);
	}

	/**
	 * Reloads from the database when the list is null or empty, then hands the callback a copy.
	 * With the feature disabled the callback gets an empty list instead of being skipped.
	 */
	public void getAppointmentsAsync(AppointmentLoaderCallback appointmentLoaderCallback) {
		if (appointmentLoaderCallback == null) {
			return;
		}
		if (!Variant.isTimeManagerEnabled()) {
			L.w("Do not load any calendar appointments if TimeManager is unsupported!");
			onAppointmentsLoaded(appointmentLoaderCallback, new ArrayList<AppointmentGeoModel>());
			return;
		}
		if(appointments == null||appointments.isEmpty()) {
			loadCachedAppointments();
		}
		onAppointmentsLoaded(appointmentLoaderCallback, appointments);
	}

	/**
	 * The callback always receives a new ArrayList, so changes it makes do not reach the shared
	 * list.
	 */
	void onAppointmentsLoaded(AppointmentLoaderCallback appointmentLoaderCallback, List<AppointmentGeoModel> appointmentGeoModelList) {
		appointmentLoaderCallback.onAppointmentsLoaded(new ArrayList<>(appointmentGeoModelList));
	}

	/**
	 * Collects every appointment whose event ID matches, duplicates included, and calls the
	 * callback on the calling thread before returning. TextUtils.equals treats two nulls as equal,
	 * so a null id matches appointments without an ID.
	 */
	public void getAppointmentWithIdAsync(String id, AppointmentLoaderCallback appointmentLoaderCallback) {
		List<AppointmentGeoModel> result = new ArrayList<>();
		readWriteLock.readLock().lock();
		try {
			for (AppointmentGeoModel appointmentGeoModel : appointments != null ? appointments : Collections.<AppointmentGeoModel>emptyList()) {
				if (TextUtils.equals(appointmentGeoModel.getEventId(), id)) {
					result.add(appointmentGeoModel);
				}
			}
		} finally {
			readWriteLock.readLock().unlock();
		}
		onAppointmentsLoaded(appointmentLoaderCallback, result);
	}

	/**
	 * Returns the first match or null; the object returned is the live cached instance, not a
	 * copy.
	 */
	public AppointmentGeoModel getAppointmentWithId(String id) {
		readWriteLock.readLock().lock();
		try {
			for (AppointmentGeoModel appointmentGeoModel : appointments != null ? appointments : Collections.<AppointmentGeoModel>emptyList()) {
				if (TextUtils.equals(appointmentGeoModel.getEventId(), id)) {
					return appointmentGeoModel;
				}
			}
		} finally {
			readWriteLock.readLock().unlock();
		}
		return null;
	}

	/**
	 * Looks the appointment up under the read lock and releases it before taking the write lock,
	 * since a ReentrantReadWriteLock cannot upgrade from read to write. Unknown IDs return
	 * silently.
	 */
	public void setReminderForAppointment(Context context, AppointmentGeoModel appointmentGeoModel, int reminderInMinutes) {
		AppointmentGeoModel appointmentToChange = getAppointmentWithId(appointmentGeoModel.getEventId());
		if (appointmentToChange == null) return;
		readWriteLock.writeLock().lock();
		try {
			// Both the caller's object and the cached instance are updated, because they may be
			// different objects with the same event ID; only the cached one is persisted.
			appointmentGeoModel.setReminderMinutes(reminderInMinutes);
			appointmentGeoModel.setReminderActive(true);
			appointmentToChange.setReminderMinutes(reminderInMinutes);
			appointmentToChange.setReminderActive(true);
			appointmentDAO.updateAppointment(appointmentModelConverter.toDbModel(appointmentToChange));
		} finally {
			readWriteLock.writeLock().unlock();
		}
		// Reloads from the database after the write lock is released, so the list reflects what
		// was stored.
		loadCachedAppointments();
		// The second argument is false here and true in deleteReminderForAppointment, which lets
		// subscribers tell a set from a delete.
		EventBus.getDefault().post(new OnAppointmentReminderDeletedEvent(appointmentGeoModel, false));
		AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
	}

	/**
	 * Mirrors setReminderForAppointment, but resets the reminder to 0 minutes and inactive before
	 * persisting, reloading and posting.
	 */
	public void deleteReminderForAppointment(Context context, AppointmentGeoModel appointmentGeoModel) {
		AppointmentGeoModel appointmentToChange = getAppointmentWithId(appointmentGeoModel.getEventId());
		if (appointmentToChange == null) return;
		readWriteLock.writeLock().lock();
		try {
			appointmentGeoModel.setReminderMinutes(0);
			appointmentGeoModel.setReminderActive(false);
			appointmentToChange.setReminderMinutes(0);
			appointmentToChange.setReminderActive(false);
			appointmentDAO.updateAppointment(appointmentModelConverter.toDbModel(appointmentToChange));
		} finally {
			readWriteLock.writeLock().unlock();
		}
		loadCachedAppointments();
		EventBus.getDefault().post(new OnAppointmentReminderDeletedEvent(appointmentGeoModel, true));
		AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
	}


	/**
	 * Loads only when the list is still null, so an empty list loaded earlier is kept. It returns
	 * the shared list itself rather than a copy.
	 */
	public List<AppointmentGeoModel> loadAndGetAppointments() {
		if (!Variant.isTimeManagerEnabled()) {
			return Collections.emptyList();
		}
		boolean loadNeeded;
		readWriteLock.readLock().lock();
		try {
			loadNeeded = appointments == null;
		} finally {
			readWriteLock.readLock().unlock();
		}
		if (loadNeeded) {
			loadCachedAppointments();
		}
		return appointments;
	}

	/**
	 * Gathers appointments that start before currentAppointment. Entries with coordinates are
	 * added directly, while entries with only a text address start an asynchronous POI search and
	 * are added from its listener. Entries without a start date are skipped.
	 */
	public void getPreviousAppointmentsAsync(Context context, AppointmentGeoModel currentAppointment, AppointmentLoaderCallback appointmentLoaderCallback) {
		List<AppointmentGeoModel> appointmentGeoModels = new ArrayList<>();
		readWriteLock.readLock().lock();
		try {
			if (currentAppointment != null && appointments != null && !appointments.isEmpty()) {
				for (int j = 0; j < appointments.size(); j++) {
					AppointmentGeoModel searchRefAppointment = appointments.get(j);
					if (searchRefAppointment.getStartDate() != null && currentAppointment.getStartDate() != null) {
						if (searchRefAppointment.hasLatLng()) {
							if (searchRefAppointment.getStartDate().before(currentAppointment.getStartDate())) {
								appointmentGeoModels.add(searchRefAppointment);
							}
						} else {
							if (!TextUtils.isEmpty(searchRefAppointment.getUnformattedAddress())) {
								if (searchRefAppointment.getStartDate().before(currentAppointment.getStartDate())) {
									// Searches by the raw address text with empty category and
									// city, so the first POI returned is taken as the match.
									PoiSearch.Query query = new PoiSearch.Query(searchRefAppointment.getUnformattedAddress(), "", "");
									PoiSearch poiSearch = new PoiSearch(context, query);
									poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
										@Override
										public void onPoiSearched(PoiResult poiResult, int i) {

											// Only result code 1000 is processed; for any other
											// code the appointment is left out.
											if (i == 1000) {
												if (poiResult != null && poiResult.getQuery() != null) {
													List<PoiItem> poiItems = poiResult.getPois();
													if (poiItems != null && poiItems.size() > 0) {
														GooglePlaceGeoModel googlePlaceGeoModel = new GooglePlaceGeoModel();
														googlePlaceGeoModel.setId(poiItems.get(0).getPoiId());
														// For a fixed set of province names the formatted
														// address starts with the city name, and for other
														// provinces it starts with the province and then the
														// city. The district name is inserted only if the
														// snippet does not already contain it; with city C,
														// district D and snippet "X Rd 1", the result is
														// "CDX Rd 1".
														if (poiItems.get(0).getProvinceName().equals("北京市") || poiItems.get(0).getProvinceName()
																.equals("上海市") || poiItems.get(0).getProvinceName()
																.equals("天津市") || poiItems.get(0).getProvinceName()
																.equals("重庆市") || poiItems.get(0).getProvinceName()
																.equals("香港特别行政区") || poiItems.get(0).getProvinceName()
																.equals("澳门特别行政区")) {
															if (poiItems.get(0).getSnippet().contains(poiItems.get(0).getAdName())) {
																googlePlaceGeoModel.setFormatted_address(poiItems.get(0).getCityName() + poiItems.get(0).getSnippet());
															} else {
																googlePlaceGeoModel.setFormatted_address(poiItems.get(0).getCityName() + poiItems.get(0).getAdName() + poiItems.get(0).getSnippet());
															}
														} else {

															if (poiItems.get(0).getSnippet().contains(poiItems.get(0).getAdName())) {
																googlePlaceGeoModel.setFormatted_address(poiItems.get(0).getProvinceName() + poiItems.get(0).getCityName() + poiItems.get(0).getSnippet());
															} else {
																googlePlaceGeoModel.setFormatted_address(poiItems.get(0).getProvinceName() + poiItems.get(0).getCityName() + poiItems.get(0).getAdName() + poiItems.get(0).getSnippet());
															}
														}
														googlePlaceGeoModel.setName(poiItems.get(0).getDirection());
														Geometry geometry = new Geometry();
														geometry.setLocation(new Location(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()));
														googlePlaceGeoModel.setGeometry(geometry);
														googlePlaceGeoModel.setInternational_phone_number(poiItems.get(0).getTel());
														googlePlaceGeoModel.setLatLng(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()));
														googlePlaceGeoModel.setName(poiItems.get(0).getTitle());
														googlePlaceGeoModel.setPlace_id(poiItems.get(0).getTypeDes());
														// Rating falls back to -1 when the POI extension or
														// its rating string is missing or empty.
														if (poiItems.get(0).getPoiExtension() != null) {
															if (poiItems.get(0).getPoiExtension().getmRating() != null && !"".equals(poiItems.get(0).getPoiExtension().getmRating())) {
																Log.e("Rating", poiItems.get(0).getPoiExtension().getmRating());
																googlePlaceGeoModel.setRating(Float.parseFloat(poiItems.get(0).getPoiExtension().getmRating()));
															} else {
																googlePlaceGeoModel.setRating(-1);
															}
															// Expects an "HH:mm-HH:mm" range. For example,
															// "09:00-18:00" becomes open time "0900" and close
															// time "1800" for each of days 0 to 6.
															if (poiItems.get(0).getPoiExtension().getOpentime() != null && !"".equals(poiItems.get(0).getPoiExtension().getOpentime())) {
																Log.e("Opentime", poiItems.get(0).getPoiExtension().getOpentime());
																try {
																String  []time=poiItems.get(0).getPoiExtension().getOpentime().split("-");
																Periods periods;
																OpenTime openTime;
																CloseTime closeTime;
																List<Periods>periodsList=new ArrayList<>();
																OpeningHours openingHours=new OpeningHours();
																// Builds the same open and close times for all seven
																// days, because only one range is given.
																for (int k = 0; k < 7; k++) {
																	periods = new Periods();
																	openTime = new OpenTime();
																	openTime.setTime(time[0].replace(":",""));
																	openTime.setDay(k);
																	closeTime = new CloseTime();
																	closeTime.setTime(time[1].replace(":",""));
																	closeTime.setDay(k);
																	periods.setClose(closeTime);
																	periods.setOpen(openTime);
																	periodsList.add(periods);
																}
																SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
																String ctime=df.format(new Date());
																// Times are compared as integers with the colon
																// removed. Both bounds are strict, so at 09:00 (900)
																// against an opening time of 900 the place is not
																// open now.
																int ctime1=Integer.parseInt(ctime.replace(":",""));
																int opentime1=Integer.parseInt(time[0].replace(":",""));
																int closetime1=Integer.parseInt(time[1].replace(":",""));
																if(opentime1<ctime1&&ctime1<closetime1){
																	openingHours.setOpen_now(true);
																}else {
																	openingHours.setOpen_now(false);
																}
																openingHours.setPeriods(periodsList);
																googlePlaceGeoModel.setOpening_hours(openingHours);
																} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
																	L.w("Unsupported opening time format: " + poiItems.get(0).getPoiExtension().getOpentime());
																}
															}

														} else {
															googlePlaceGeoModel.setRating(-1);
														}
														if (poiItems.get(0).getWebsite() != null && !"".equals(poiItems.get(0).getWebsite())) {
															googlePlaceGeoModel.setWebsite(poiItems.get(0).getWebsite());
														}
														// Builds six address components in a fixed order:
														// street address from the snippet, empty street
														// number and route, locality from the city, a fixed
														// country name, and the postcode.
														List<AddressComponent> mAddressComponents = new ArrayList<>();
														AddressComponent addressComponent = new AddressComponent();
														List<GooglePlacesType> googlePlacesTypeList = new ArrayList<>();
														googlePlacesTypeList.add(GooglePlacesType.STREET_ADDRESS);
														addressComponent.setTypes(googlePlacesTypeList);
														addressComponent.setLongName(poiItems.get(0).getSnippet());
														addressComponent.setShortName(poiItems.get(0).getSnippet());
														mAddressComponents.add(addressComponent);
														addressComponent = new AddressComponent();
														googlePlacesTypeList = new ArrayList<>();
														googlePlacesTypeList.add(GooglePlacesType.STREET_NUMBER);
														addressComponent.setTypes(googlePlacesTypeList);
														addressComponent.setLongName("");
														addressComponent.setShortName("");
														mAddressComponents.add(addressComponent);
														addressComponent = new AddressComponent();
														googlePlacesTypeList = new ArrayList<>();
														googlePlacesTypeList.add(GooglePlacesType.ROUTE);
														addressComponent.setTypes(googlePlacesTypeList);
														addressComponent.setLongName("");
														addressComponent.setShortName("");
														mAddressComponents.add(addressComponent);
														addressComponent = new AddressComponent();
														googlePlacesTypeList = new ArrayList<>();
														googlePlacesTypeList.add(GooglePlacesType.LOCALITY);
														addressComponent.setTypes(googlePlacesTypeList);
														addressComponent.setLongName(poiItems.get(0).getCityName());
														addressComponent.setShortName(poiItems.get(0).getCityName());
														mAddressComponents.add(addressComponent);
														addressComponent = new AddressComponent();
														googlePlacesTypeList = new ArrayList<>();
														googlePlacesTypeList.add(GooglePlacesType.COUNTRY);
														addressComponent.setTypes(googlePlacesTypeList);
														addressComponent.setLongName("中国");
														addressComponent.setShortName("中国");
														mAddressComponents.add(addressComponent);
														addressComponent = new AddressComponent();
														googlePlacesTypeList = new ArrayList<>();
														googlePlacesTypeList.add(GooglePlacesType.POSTAL_CODE);
														addressComponent.setTypes(googlePlacesTypeList);
														addressComponent.setLongName(poiItems.get(0).getPostcode());
														addressComponent.setShortName(poiItems.get(0).getPostcode());
														mAddressComponents.add(addressComponent);
														googlePlaceGeoModel.setAddressComponents(mAddressComponents);
														Log.e("====", "==model==" + googlePlaceGeoModel.getName() + "===" + googlePlaceGeoModel.getAddress());
														// Writes the found coordinates and address back onto
														// the cached appointment itself, not onto a copy,
														// before adding it to the result.
														searchRefAppointment.setLatLng(new com.google.android.m4b.maps.model.LatLng(googlePlaceGeoModel.getLatLng().latitude, googlePlaceGeoModel.getLatLng().longitude));
														searchRefAppointment.setAddress(googlePlaceGeoModel.getAddress());
														appointmentGeoModels.add(searchRefAppointment);
													}
												}
											}

										}

										@Override
										public void onPoiItemSearched(PoiItem poiItem, int i) {

										}
									});
									poiSearch.searchPOIAsyn();
								}
							}
						}
					}
				}
				// Sorts with dateComparator and then reverses, so the result comes back in the
				// opposite of that comparator's order.
				Collections.sort(appointmentGeoModels, AppointmentGeoModel.dateComparator());
				Collections.reverse(appointmentGeoModels);
			}
		} finally {
			readWriteLock.readLock().unlock();
		}
		onAppointmentsLoaded(appointmentLoaderCallback, appointmentGeoModels);
	}

	/**
	 * Returns appointments that have not started yet and whose title contains searchString,
	 * ignoring case. searchString must not be null whenever any title is non-null, and every start
	 * date must be non-null.
	 */
	public List<AppointmentGeoModel> getAppointmentsForQuery(String searchString) {
		Date now = new Date();
		List<AppointmentGeoModel> listOfResults = new ArrayList<>();
		readWriteLock.readLock().lock();
		try {
			if (appointments != null) {
				for (final AppointmentGeoModel event : appointments) {
					final String title = event.getName();
					boolean pastEvent = event.getStartDate().before(now);
					final boolean containsSearchString = title != null && title.toLowerCase().contains(searchString.toLowerCase());
					if (!pastEvent && containsSearchString) {
						listOfResults.add(event);
					}
				}
			}
		} finally {
			readWriteLock.readLock().unlock();
		}
		return new ArrayList<>(listOfResults);
	}

	/**
	 * The flag is set even if the load throws nothing and loads an empty list, so later refreshes
	 * never reload from the database through this path.
	 */
	private void loadCachedAppointmentsIfFirstTime() {
		if (!hasLoadedFromCache.get()) {
			loadCachedAppointments();
		}
		hasLoadedFromCache.set(true);
	}

	/**
	 * Runs synchronously on the caller's thread while holding the write lock, including the
	 * calendar query and any geocoding, so readers block until it finishes.
	 */
	private void requestAppointments(Context context) {
		L.i("Request appointments");
		boolean notifyAfterLock = false;
		loadCachedAppointmentsIfFirstTime();
		readWriteLock.writeLock().lock();
		try {
			List<AppointmentGeoModel> queriedAppointments = androidCalendarAccessManager.getEventsFromCalender(context);
			// Maps the cached list by event ID before merging, so reminder settings and resolved
			// positions survive a fresh calendar read.
			final Map<String, AppointmentGeoModel> cachedAppointments = convertToAppointmentMap(appointments);
			attachExistingDataToAppointments(cachedAppointments, queriedAppointments);
			L.e("test", "日历选择完成");
			// Without a network, new or moved appointments keep whatever position was copied from
			// the cache, or none.
			if (AndroidUtils.isNetworkAvailable(context)) {
				for (AppointmentGeoModel appointment : queriedAppointments) {
					if (isNewOrAddressChanged(appointment, cachedAppointments)) {
						// Clears the stale position first so a failed lookup does not leave the
						// old coordinates on a moved appointment.
						appointment.setAddress(null);
						appointment.setLatLng(null);
						androidCalendarAccessManager.addGeoLocation(context, appointment);
					}
				}
			}
			// The database is replaced on every refresh, even when nothing changed. Storage errors
			// are printed and ignored, and the in-memory update still proceeds.
			try {
				appointmentDAO.deleteAllAppointments();
				appointmentDAO.saveAppointments(appointmentModelConverter.toDbModels(queriedAppointments));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only a different set of appointments swaps the list and raises the flag and
			// notification.
			if (appointmentsChanged(queriedAppointments)) {
				appointmentsChangedSinceLastPause = true;
				appointments = queriedAppointments;
				notifyAfterLock = true;
			}
		} finally {
			readWriteLock.writeLock().unlock();
			// Listeners are called after the write lock is released, so other threads are not
			// blocked on reads while the callbacks run.
			if (notifyAfterLock) {
				notifyCalendarAppointmentsUpdated();
			}
		}
		// The reminder check service starts after every refresh, whether or not the set changed.
		AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
	}

	/**
	 * Compares the two lists as multisets using equals. For example, cached [A, B] against queried
	 * [B, A] is unchanged; queried [A, A] is changed because B is not found; queried [A, B, C] is
	 * changed because C is left over.
	 */
	private boolean appointmentsChanged(List<AppointmentGeoModel> queriedAppointments) {
		if (appointments == null) {
			return true;
		}
		List<AppointmentGeoModel> copyQueried = new ArrayList<>(queriedAppointments);
		for (AppointmentGeoModel appointmentGeoModel : appointments) {
			if (!copyQueried.remove(appointmentGeoModel)) {
				return true;
			}
		}
		if (!copyQueried.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Copies reminder minutes, reminder state, coordinates and address from the cached entry with
	 * the same event ID. Event IDs not in the cache keep the calendar's values.
	 */
	private void attachExistingDataToAppointments(Map<String, AppointmentGeoModel> cachedAppointments, List<AppointmentGeoModel> queriedAppointments) {
		for (AppointmentGeoModel queriedAppointment : queriedAppointments) {
			if (cachedAppointments.containsKey(queriedAppointment.getEventId())) {
				AppointmentGeoModel cachedAppointment = cachedAppointments.get(queriedAppointment.getEventId());
				queriedAppointment.setReminderMinutes(cachedAppointment.getReminderMinutes());
				queriedAppointment.setReminderActive(cachedAppointment.isReminderActive());
				queriedAppointment.setLatLng(cachedAppointment.getLatLng());
				queriedAppointment.setAddress(cachedAppointment.getAddress());
			}
		}
	}

	/**
	 * A lookup is needed for an event ID not in the cache, for a cached entry that never got
	 * coordinates, or when the raw address text differs. TextUtils.equals counts two null
	 * addresses as equal, so those need no lookup when coordinates exist.
	 */
	private boolean isNewOrAddressChanged(AppointmentGeoModel queriedAppointment, Map<String, AppointmentGeoModel> cachedAppointments) {
		if (cachedAppointments.containsKey(queriedAppointment.getEventId())) {
			AppointmentGeoModel cachedAppointment = cachedAppointments.get(queriedAppointment.getEventId());
			return cachedAppointment.getLatLng() == null || !TextUtils.equals(queriedAppointment.getUnformattedAddress(), cachedAppointment.getUnformattedAddress());
		}
		//appointment is new, lookup needed
		return true;
	}

	private Map<String, AppointmentGeoModel> convertToAppointmentMap(List<AppointmentGeoModel> cachedAppointments) {
		// Called while requestAppointments holds the write lock; taking the read lock here works
		// because a write-lock holder may also acquire the read lock.
		readWriteLock.readLock().lock();
		try {
			if (cachedAppointments == null) {
				return new HashMap<>();
			}
			Map<String, AppointmentGeoModel> cachedAppointmentMap = new HashMap<>();
			for (AppointmentGeoModel appointmentGeoModel : cachedAppointments) {
				// With duplicate event IDs, the later entry in the list replaces the earlier one
				// in the map.
				cachedAppointmentMap.put(appointmentGeoModel.getEventId(), appointmentGeoModel);
			}
			return cachedAppointmentMap;
		} finally {
			readWriteLock.readLock().unlock();
		}

	}

	private void notifyCalendarAppointmentsUpdated() {
		// Iterating a snapshot lets a listener add or remove listeners during its callback without
		// disturbing this loop.
		for (CalendarAppointmentsChangedListener appointmentUpdatedListener : new ArrayList<>(calendarAppointmentListeners)) {
			appointmentUpdatedListener.onCalendarAppointmentsChanged();
		}
	}

	/**
	 * Receives a copy of the matching appointments, possibly empty.
	 */
	public interface AppointmentLoaderCallback {
		void onAppointmentsLoaded(List<AppointmentGeoModel> appointmentGeoModelList);
	}

}
