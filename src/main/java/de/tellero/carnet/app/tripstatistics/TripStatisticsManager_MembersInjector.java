/*
 * Fills three package-visible fields of TripStatisticsManager from Dagger Providers: the debug log
 * manager, the remote trip statistics service and the session context. injectMembers sets all
 * three at once. Each static inject method sets one field, for callers that inject a single
 * dependency. Every assignment calls get() on its provider at injection time, so whether instances
 * are shared depends on how each provider is bound.
 */
package de.tellero.carnet.app.tripstatistics;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsService;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class TripStatisticsManager_MembersInjector implements MembersInjector<TripStatisticsManager> {
  private final Provider<DebugLogManager> debugLogManagerProvider;
  private final Provider<RemoteTripStatisticsService> tripStatisticsServiceProvider;
  private final Provider<SessionContext> sessionContextProvider;

  public TripStatisticsManager_MembersInjector(Provider<DebugLogManager> debugLogManagerProvider,
      Provider<RemoteTripStatisticsService> tripStatisticsServiceProvider,
      Provider<SessionContext> sessionContextProvider) {
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.tripStatisticsServiceProvider = tripStatisticsServiceProvider;
    this.sessionContextProvider = sessionContextProvider;
  }

  /**
   * Factory equivalent to the constructor. It keeps the providers without calling them, so nothing
   * is resolved until injectMembers runs.
   */
  public static MembersInjector<TripStatisticsManager> create(
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<RemoteTripStatisticsService> tripStatisticsServiceProvider,
      Provider<SessionContext> sessionContextProvider) {
    return new TripStatisticsManager_MembersInjector(debugLogManagerProvider, tripStatisticsServiceProvider, sessionContextProvider);
  }

  @Override
  public void injectMembers(TripStatisticsManager instance) {
    // Rejects null before any provider is called, so no dependency is resolved for a failed
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.tripStatisticsService = tripStatisticsServiceProvider.get();
    instance.sessionContext = sessionContextProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do not check instance for null. A null instance
   * fails with a NullPointerException on the field assignment, after the provider has already been
   * called.
   */
  public static void injectDebugLogManager(TripStatisticsManager instance,
      Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectTripStatisticsService(TripStatisticsManager instance,
      Provider<RemoteTripStatisticsService> tripStatisticsServiceProvider) {
    instance.tripStatisticsService = tripStatisticsServiceProvider.get();
  }

  public static void injectSessionContext(TripStatisticsManager instance,
      Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }
}
