/*
 * Dagger subcomponent that combines BackendModule and AccountBackendModule. It is obtained through
 * AppComponent.createBackendComponent, so its bindings can also draw on the parent graph,
 * including AppModule's SessionContext. Each inject method performs members injection: it fills
 * the @Inject fields of an object that was already constructed elsewhere, and it does not create
 * that object. Dagger chooses the overload by the argument's static type and injects only the
 * fields known for that declared type. An object passed as a subclass of a listed type therefore
 * does not get the subclass's own fields filled.
 */
package de.tellero.carnet.app.dagger;

import dagger.Subcomponent;

import de.tellero.carnet.app.account.dagger.AccountBackendModule;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.app.account.login.LoginManager;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.LoginRequestHandler;
import de.tellero.carnet.app.backend.LogoutRequestHandler;
import de.tellero.carnet.app.cnsearch.MultiSourceManager;
import de.tellero.carnet.app.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.app.cnsearch.ui.SearchView;
import de.tellero.carnet.app.combustion.AuxHeatingManager;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerManager;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.timer.DepartureTimerManager;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.MultiSourceSearchManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager;
import de.tellero.carnet.app.pref.DebugManager;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.push.PushSettingsManager;
import de.tellero.carnet.app.smartwatch.SmartwatchManager;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.app.vehicle.healthReport.VehicleHealthReportManager;
import de.tellero.carnet.app.vehicle.honk.HonkAndFlashManager;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager;
import de.tellero.carnet.app.vehicle.poi.DestinationManager;
import de.tellero.carnet.dealres.DealresManager;

import javax.inject.Singleton;

@Singleton
@Subcomponent(modules = {
        BackendModule.class,
        AccountBackendModule.class
})
public interface BackendComponent {

    // Callers invoke these after constructing the manager and before using any injected field;
    // until then those fields stay null.
    void inject(VehicleEnrollmentManager vehicleEnrollmentManager);

    void inject(LoginManager loginManager);

    void inject(AlertsManager alertsManager);

    void inject(AccountManager accountManager);

    void inject(LoginRequestHandler loginRequestHandler);

    void inject(LogoutRequestHandler logoutRequestHandler);

    // This is the cnsearch MultiSourceManager; the search package holds a separate type of the
    // same simple name with its own overload further down.
    void inject(MultiSourceManager multiSourceManager);

    void inject(SearchGeoView searchGeoView);

    void inject(SearchView searchView);

    void inject(AuxHeatingManager auxHeatingManager);

    void inject(CombustionDepartureTimerManager combustionDepartureTimerManager);

    void inject(ElectricVehicleManager electricVehicleManager);

    void inject(DepartureTimerManager departureTimerManager);

    void inject(PullToRefreshManager pullToRefreshManager);

    void inject(RouteManager routeManager);

    void inject(MultiSourceSearchManager multiSourceSearchManager);

    void inject(SearchManager searchManager);

    void inject(MapDataManager mapDataManager);

    // Written fully qualified because its simple name clashes with the imported cnmenu
    // PullToRefreshManager; the two are distinct types and each needs its own overload.
    void inject(de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshManager pullToRefreshManager);

    // The same clash applies here: the main.route, main.search and main.splitview types below
    // share simple names with the imported cn* classes.
    void inject(de.tellero.carnet.app.main.route.RouteManager routeManager);

    void inject(de.tellero.carnet.app.main.search.MultiSourceSearchManager multiSourceSearchManager);

    void inject(de.tellero.carnet.app.main.search.SearchManager searchManager);

    void inject(de.tellero.carnet.app.main.splitview.map.MapDataManager mapDataManager);

    void inject(DebugManager debugManager);

    void inject(PushRegistrationManager pushRegistrationManager);

    void inject(PushSettingsManager pushSettingsManager);

    // This overload targets the search package's MultiSourceManager, which is a different type
    // from the imported cnsearch one.
    void inject(de.tellero.carnet.app.search.MultiSourceManager multiSourceManager);

    // This targets the search.ui SearchView, not the imported cnsearch.ui SearchView.
    void inject(de.tellero.carnet.app.search.ui.SearchView searchView);

    void inject(SmartwatchManager smartwatchManager);

    void inject(DataSyncManager dataSyncManager);

    void inject(TripStatisticsManager tripStatisticsManager);

    void inject(VehicleHealthReportManager vehicleHealthReportManager);

    void inject(HonkAndFlashManager honkAndFlashManager);

    void inject(LockUnlockManager lockUnlockManager);

    void inject(DestinationManager destinationManager);

    void inject(DealresManager dealresManager);
}
