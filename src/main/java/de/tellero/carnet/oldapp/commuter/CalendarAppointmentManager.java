/*
 * Keeps the in-memory list of calendar appointments, fills it from the AppointmentDAO cache and
 * refreshes it from the Android calendar through AndroidCalendarAccessManager. A refresh copies
 * reminder settings and coordinates from cached entries onto freshly queried appointments and
 * geocodes new or moved ones when a network is available. It then rewrites the database table and,
 * if the set changed, swaps the list and notifies listeners before starting the reminder check
 * service. A read-write lock guards the list: lookups take the read lock, while reloads, refreshes
 * and reminder edits take the write lock. init must run after appLifecycleManager has been
 * assigned.
 */
package de.tellero.carnet.oldapp.commuter;

import android.content.Context;
import android.text.TextUtils;

import de.tellero.carnet.oldapp.base.AppLifecycleListener;
import de.tellero.carnet.oldapp.base.AppLifecycleManager;
import de.tellero.carnet.oldapp.commuter.converters.AppointmentModelConverter;
import de.tellero.carnet.oldapp.commuter.events.OnAppointmentReminderDeletedEvent;
import de.tellero.carnet.oldapp.commuter.model.PersistableAppointment;
import de.tellero.carnet.oldapp.commuter.persistence.AppointmentDAO;
import de.tellero.carnet.oldapp.commuter.service.AppointmentReminderCheckService_;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class CalendarAppointmentManager implements AppLifecycleListener {

    /**
     * Null until the first load; null is what triggers lazy loading in getAppointmentsAsync and
     * loadAndGetAppointments. The list object is replaced as a whole, never edited in place.
     */
    private List<AppointmentGeoModel> appointments;
    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * Set when a refresh changes the list and cleared when the app goes to the background, so a
     * listener registered later in the foreground still hears of that change.
     */
    private boolean appointmentsChangedSinceLastPause;

    /**
     * These collaborators are not created here and must be assigned before use.
     */
    AppLifecycleManager appLifecycleManager;

    AndroidCalendarAccessManager androidCalendarAccessManager;

    AppointmentDAO appointmentDAO;

    private AppointmentModelConverter appointmentModelConverter = new AppointmentModelConverter();
    /**
     * Makes requestAppointments reload from the database once per manager instance before its
     * first merge.
     */
    private AtomicBoolean hasLoadedFromCache = new AtomicBoolean(false);

    /**
     * Synchronized so listeners can be added or removed from other threads; notification iterates
     * over a copy.
     */
    private List<CalendarAppointmentsChangedListener> calendarAppointmentListeners = Collections.synchronizedList(new ArrayList<CalendarAppointmentsChangedListener>());

    public void init() {
        appLifecycleManager.addAppLifecycleListener(this);
    }

    @Override
    public void appInForeground() {
        // nothing
    }

    @Override
    public void appInBackground() {
        appointmentsChangedSinceLastPause = false;
    }

    public void addCalendarAppointmentListeners(CalendarAppointmentsChangedListener calendarAppointmentsChangedListener) {
        calendarAppointmentListeners.add(calendarAppointmentsChangedListener);
        if (appointmentsChangedSinceLastPause) {
            calendarAppointmentsChangedListener.onCalendarAppointmentsChanged();
        }
    }

    public void removeCalendarAppointmentListener(CalendarAppointmentsChangedListener calendarAppointmentsChangedListener) {
        calendarAppointmentListeners.remove(calendarAppointmentsChangedListener);
    }

    public void loadCachedAppointments() {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("Do not load any calendar appointments if TimeManager is unsupported!");
            return;
        }

        // The reference is swapped under the write lock, so a lookup holding the read lock
        // finishes on the old list first.
        readWriteLock.writeLock().lock();
        try {
            List<PersistableAppointment> cachedAppointments = appointmentDAO.loadAppointments();
            appointments = appointmentModelConverter.fromDbModels(cachedAppointments);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Same checks and work as updateAppointments; the calendar query and any geocoding run on the
     * calling thread.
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
     * The callback runs before this method returns, with an empty list when TimeManager is off.
     */
    public void getAppointmentsAsync(AppointmentLoaderCallback callback) {
        if (callback == null) {
            return;
        }

        if (!Variant.isTimeManagerEnabled()) {
            L.w("Do not load any calendar appointments if TimeManager is unsupported!");
            onAppointmentsLoaded(callback, new ArrayList<>());
            return;
        }

        // This check reads the field without the lock; loadCachedAppointments takes the write lock
        // itself.
        if (appointments == null) {
            loadCachedAppointments();
        }

        onAppointmentsLoaded(callback, appointments);
    }

    /**
     * The callback gets a new list it may change without touching the cache, though the
     * appointment objects inside are shared; the list argument must not be null.
     */
    void onAppointmentsLoaded(AppointmentLoaderCallback callback, List<AppointmentGeoModel> appointments) {
        callback.onAppointmentsLoaded(new ArrayList<>(appointments));
    }

    /**
     * Every appointment with a matching id is collected, so the callback may get zero, one or
     * several entries; TextUtils.equals matches a null id against a null event id.
     */
    public void getAppointmentWithIdAsync(String id, AppointmentLoaderCallback callback) {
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

        onAppointmentsLoaded(callback, result);
    }

    /**
     * Returns the cached object itself, so changes to it show in the in-memory list until the next
     * reload replaces it.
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

    public void setReminderForAppointment(Context context, AppointmentGeoModel appointment, int minutes) {
        AppointmentGeoModel foundAppointment = getAppointmentWithId(appointment.getEventId());
        if (foundAppointment == null) {
            return;
        }

        readWriteLock.writeLock().lock();
        try {
            // Both the caller's object and the cached one are updated because they may be
            // different instances; only the cached one is persisted.
            appointment.setReminderMinutes(minutes);
            appointment.setReminderActive(true);

            foundAppointment.setReminderMinutes(minutes);
            foundAppointment.setReminderActive(true);

            appointmentDAO.updateAppointment(appointmentModelConverter.toDbModel(foundAppointment));
        } finally {
            readWriteLock.writeLock().unlock();
        }

        // load appointments from cache, to ensure the reminder has been saved to db too
        loadCachedAppointments();

        // After the reload the list holds objects read back from the database, so references taken
        // earlier from getAppointmentWithId are no longer in it; the check service starts only
        // once the reminder is stored.
        AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
    }

    public void deleteReminderForAppointment(Context context, AppointmentGeoModel appointment) {
        AppointmentGeoModel foundAppointment = getAppointmentWithId(appointment.getEventId());
        if (foundAppointment == null) {
            return;
        }

        readWriteLock.writeLock().lock();
        try {
            // Zero minutes with the flag off is the stored form of no reminder.
            appointment.setReminderMinutes(0);
            appointment.setReminderActive(false);

            foundAppointment.setReminderMinutes(0);
            foundAppointment.setReminderActive(false);

            appointmentDAO.updateAppointment(appointmentModelConverter.toDbModel(foundAppointment));
        } finally {
            readWriteLock.writeLock().unlock();
        }

        // load appointments from cache, to ensure the reminder has been saved to db too
        loadCachedAppointments();

        // Posted with the caller's object on the default EventBus after the database update and
        // reload.
        EventBus.getDefault().post(new OnAppointmentReminderDeletedEvent(appointment));

        AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
    }

    public List<AppointmentGeoModel> loadAndGetAppointments() {
        if (!Variant.isTimeManagerEnabled()) {
            return Collections.emptyList();
        }
        boolean needsLoading;
        readWriteLock.readLock().lock();
        try {
            needsLoading = appointments == null;
        } finally {
            readWriteLock.readLock().unlock();
        }
        // the read lock must be released first, it cannot be upgraded to the write lock
        if (needsLoading) {
            loadCachedAppointments();
        }

        // Returns the shared list itself rather than a copy; a later refresh replaces the field
        // but not the list already returned.
        return appointments;
    }

    public void getPreviousAppointmentsAsync(AppointmentGeoModel appointment, AppointmentLoaderCallback callback) {
        List<AppointmentGeoModel> previousAppointments = new ArrayList<>();
        readWriteLock.readLock().lock();
        try {
            // Only appointments with coordinates that start strictly before the given one qualify,
            // which excludes the given appointment itself.
            if (appointment != null && appointments != null && !appointments.isEmpty()) {
                for (int i = 0; i < appointments.size(); i++) {
                    AppointmentGeoModel anotherAppointment = appointments.get(i);
                    if (anotherAppointment.hasLatLng()) {
                        if (anotherAppointment.getStartDate().before(appointment.getStartDate())) {
                            previousAppointments.add(anotherAppointment);
                        }
                    }
                }
                // Sorted by dateComparator and then reversed, so the callback gets the reverse of
                // that comparator's order.
                Collections.sort(previousAppointments, AppointmentGeoModel.dateComparator());
                Collections.reverse(previousAppointments);
            }
        } finally {
            readWriteLock.readLock().unlock();
        }

        onAppointmentsLoaded(callback, previousAppointments);
    }

    public List<AppointmentGeoModel> getAppointmentsForQuery(String query) {
        Date now = new Date();

        List<AppointmentGeoModel> listOfResults = new ArrayList<>();
        readWriteLock.readLock().lock();
        try {
            if (appointments != null) {
                for (AppointmentGeoModel event : appointments) {
                    String name = event.getName();
                    boolean isPastEvent = event.getStartDate().before(now);
                    // Case-insensitive substring match on the name, limited to appointments that
                    // have not yet started; an empty query matches every such named appointment.
                    if (!isPastEvent && name != null && name.toLowerCase().contains(query.toLowerCase())) {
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
     * The first call reloads from the database even if the list was already filled lazily, so the
     * merge in requestAppointments starts from persisted reminders.
     */
    private void loadCachedAppointmentsIfFirstTime() {
        // load cached appointments first time if app is started
        if (!hasLoadedFromCache.get()) {
            loadCachedAppointments();
        }
        hasLoadedFromCache.set(true);
    }

    private void requestAppointments(Context context) {
        L.i("Request appointments");
        loadCachedAppointmentsIfFirstTime();

        // Listeners are notified only after the write lock is released, so their callbacks do not
        // run while readers on other threads are blocked.
        boolean notifyAfterLock = false;
        readWriteLock.writeLock().lock();
        try {
            // The calendar query and any geocoding run under the write lock, so every lookup waits
            // until the refresh ends.
            List<AppointmentGeoModel> queriedAppointments = androidCalendarAccessManager.getEventsFromCalender(context);

            // convertToAppointmentMap takes the read lock while this thread holds the write lock,
            // which ReentrantReadWriteLock allows for the write-lock holder.
            Map<String, AppointmentGeoModel> cachedAppointments = convertToAppointmentMap(appointments);

            attachExistingDataToAppointments(cachedAppointments, queriedAppointments);

            if (AndroidUtils.isNetworkAvailable(context)) {
                for (AppointmentGeoModel appointment : queriedAppointments) {
                    // Coordinates and address are cleared before geocoding, so a location that
                    // cannot be parsed ends with none rather than the cached ones. Without a
                    // network the cached values copied above stay, and appointments new to the
                    // cache get none.
                    if (isNewOrAddressChanged(appointment, cachedAppointments)) {
                        appointment.setAddress(null);
                        appointment.setLatLng(null);
                        androidCalendarAccessManager.addGeoLocation(context, appointment);
                    }
                }
            }

            // The table is rewritten on every refresh, even when nothing changed, so stored
            // reminders follow the merged appointments.
            appointmentDAO.deleteAllAppointments();
            appointmentDAO.saveAppointments(appointmentModelConverter.toDbModels(queriedAppointments));

            // When the set is unchanged the old list stays in memory, although the database now
            // holds the queried objects.
            if (appointmentsChanged(queriedAppointments)) {
                appointmentsChangedSinceLastPause = true;
                appointments = queriedAppointments;
                notifyAfterLock = true;
            }
        } finally {
            readWriteLock.writeLock().unlock();
            if (notifyAfterLock) {
                notifyCalendarAppointmentsUpdated();
            }
        }

        AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
    }

    /**
     * Compares as multisets using AppointmentGeoModel.equals: each cached appointment removes one
     * equal entry from a copy of the query result. E.g. cached [A, B] and queried [B, A] empties
     * the copy, so no change; cached [A] and queried [A, C] leaves [C], so changed; cached [A, B]
     * and queried [A] fails on B.
     */
    private boolean appointmentsChanged(List<AppointmentGeoModel> queriedAppointments) {
        if (appointments == null) {
            return true;
        }
        ArrayList<AppointmentGeoModel> copy = new ArrayList<>(queriedAppointments);
        for (AppointmentGeoModel appointment : appointments) {
            if (!copy.remove(appointment)) {
                // no appointment in list
                return true;
            }
        }
        return !copy.isEmpty();
    }

    /**
     * Copies reminder settings, coordinates and address from the cached appointment with the same
     * event id onto each queried one; queried appointments without a cached match keep their own
     * values.
     */
    private void attachExistingDataToAppointments(Map<String, AppointmentGeoModel> cachedAppointments, List<AppointmentGeoModel> appointments) {
        for (AppointmentGeoModel appointment : appointments) {
            if (cachedAppointments.containsKey(appointment.getEventId())) {
                AppointmentGeoModel cachedAppointment = cachedAppointments.get(appointment.getEventId());
                appointment.setReminderMinutes(cachedAppointment.getReminderMinutes());
                appointment.setReminderActive(cachedAppointment.isReminderActive());
                appointment.setLatLng(cachedAppointment.getLatLng());
                appointment.setAddress(cachedAppointment.getAddress());
            }
        }
    }

    /**
     * True for an id missing from the cache, a cached entry without coordinates, or a changed
     * unformatted address, with two null addresses counting as equal. E.g. cached "Main St 1" with
     * coordinates and queried "Main St 2" gives true, so it is geocoded again.
     */
    private boolean isNewOrAddressChanged(AppointmentGeoModel appointment, Map<String, AppointmentGeoModel> cachedAppointments) {
        if (cachedAppointments.containsKey(appointment.getEventId())) {
            AppointmentGeoModel cachedAppointment = cachedAppointments.get(appointment.getEventId());
            if (cachedAppointment.getLatLng() == null || !TextUtils.equals(appointment.getUnformattedAddress(), cachedAppointment.getUnformattedAddress())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A null list gives an empty map, so every queried appointment counts as new; for a repeated
     * event id the last entry wins.
     */
    private Map<String, AppointmentGeoModel> convertToAppointmentMap(List<AppointmentGeoModel> cachedAppointments) {
        readWriteLock.readLock().lock();
        try {
            if (cachedAppointments == null) {
                return new HashMap<>();
            }

            Map<String, AppointmentGeoModel> cachedAppointmentMap = new HashMap<>();
            for (AppointmentGeoModel appointmentGeoModel : cachedAppointments) {
                cachedAppointmentMap.put(appointmentGeoModel.getEventId(), appointmentGeoModel);
            }
            return cachedAppointmentMap;
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    private void notifyCalendarAppointmentsUpdated() {
        // notify listeners
        for (CalendarAppointmentsChangedListener appointmentUpdatedListener : new ArrayList<>(calendarAppointmentListeners)) {
            // Iterates over a copy of the synchronized list, so a listener may add or remove
            // listeners during its callback.
            appointmentUpdatedListener.onCalendarAppointmentsChanged();
        }
    }

    /**
     * Invoked synchronously by the methods above, on the caller's thread, with a list the callback
     * may keep or change.
     */
    public interface AppointmentLoaderCallback {
        void onAppointmentsLoaded(List<AppointmentGeoModel> appointments);
    }
}
