/*
 * Dagger subcomponent, created through AppComponent.createBackendComponent, that fills the @Inject
 * members of objects that already exist. It uses bindings from BackendModule and
 * AccountBackendModule, plus those inherited from AppComponent such as SessionContext. Every
 * method here is members injection: the caller constructs the object itself and passes it in, and
 * the injected fields are usable only after the call returns. Each listed type needs its own
 * method, because Dagger generates an injector per declared parameter type.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.Subcomponent;

import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule;
import de.tellero.carnet.oldapp.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.oldapp.account.login.LoginManager;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.LoginRequestHandler;
import de.tellero.carnet.oldapp.backend.LogoutRequestHandler;
import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.oldapp.combustion.AuxHeatingManager;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerManager;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnMultiSourceSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.MultiSourceSearchManager;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager;
import de.tellero.carnet.oldapp.pref.DebugManager;
import de.tellero.carnet.oldapp.push.PushRegistrationManager;
import de.tellero.carnet.oldapp.push.PushSettingsManager;
import de.tellero.carnet.oldapp.search.MultiSourceManager;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.smartwatch.SmartwatchManager;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.oldapp.vehicle.healthReport.VehicleHealthReportManager;
import de.tellero.carnet.oldapp.vehicle.honk.HonkAndFlashManager;
import de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager;
import de.tellero.carnet.oldapp.vehicle.poi.DestinationManager;

import javax.inject.Singleton;

@Singleton
@Subcomponent(modules = {BackendModule.class, AccountBackendModule.class})
public interface BackendComponent {
    // Dagger picks the overload by the argument's static type, so passing a subclass instance
    // injects only the members declared on the listed type and its supertypes.
    void inject(VehicleEnrollmentManager vehicleEnrollmentManager);
    void inject(LoginManager loginManager);
    void inject(AlertsManager alertsManager);
    void inject(AccountManager accountManager);
    void inject(LoginRequestHandler loginRequestHandler);
    void inject(LogoutRequestHandler logoutRequestHandler);
    void inject(CnMultiSourceManager cnMultiSourceManager);
    // Views are injected the same way: this component never constructs them and only sets members
    // on the instance passed in.
    void inject(CnSearchView cnSearchView);
    void inject(SearchGeoView searchGeoView);
    void inject(AuxHeatingManager auxHeatingManager);
    void inject(CombustionDepartureTimerManager combustionDepartureTimerManager);
    void inject(ElectricVehicleManager electricVehicleManager);
    void inject(DepartureTimerManager departureTimerManager);
    void inject(CnPullToRefreshManager cnPullToRefreshManager);
    void inject(CnRouteManager cnRouteManager);
    void inject(CnMultiSourceSearchManager cnMultiSourceSearchManager);
    void inject(CnSearchManager cnSearchManager);
    void inject(CnMapDataManager cnMapDataManager);
    void inject(PullToRefreshManager pullToRefreshManager);
    void inject(RouteManager routeManager);
    void inject(MultiSourceSearchManager multiSourceSearchManager);
    void inject(SearchManager searchManager);
    void inject(MapDataManager mapDataManager);
    void inject(DebugManager debugManager);
    // Calling an inject method again on the same object re-runs the injection and assigns its
    // fields anew.
    void inject(PushRegistrationManager pushRegistrationManager);
    void inject(PushSettingsManager pushSettingsManager);

    void inject(MultiSourceManager multiSourceManager);
    void inject(SearchView searchView);
    void inject(SmartwatchManager smartwatchManager);
    void inject(DataSyncManager dataSyncManager);
    void inject(TripStatisticsManager tripStatisticsManager);
    void inject(VehicleHealthReportManager vehicleHealthReportManager);

    void inject(HonkAndFlashManager honkAndFlashManager);
    void inject(LockUnlockManager lockUnlockManager);
    // To add a class that uses @Inject, declare another overload here. Any @Inject dependency
    // lacking a binding in the two modules or in the parent component fails at compile time.
    void inject(DestinationManager destinationManager);
 }
