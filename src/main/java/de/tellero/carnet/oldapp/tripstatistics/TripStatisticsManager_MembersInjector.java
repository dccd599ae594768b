/*
 * Injects three dependencies into a TripStatisticsManager by assigning its package-visible fields
 * from Dagger providers. injectMembers fills all three at once. Each static inject method sets a
 * single field from a provider the caller passes in. Every assignment calls the provider's get at
 * that moment, so what a field receives depends on how its provider was bound.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsService;

import javax.inject.Provider;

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
   * Factory used instead of the constructor. It keeps the three providers for later injectMembers
   * calls and does not resolve them yet.
   */
  public static MembersInjector<TripStatisticsManager> create(
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<RemoteTripStatisticsService> tripStatisticsServiceProvider,
      Provider<SessionContext> sessionContextProvider) {
    return new TripStatisticsManager_MembersInjector(debugLogManagerProvider, tripStatisticsServiceProvider, sessionContextProvider);
  }

  @Override
  public void injectMembers(TripStatisticsManager instance) {
    // Fails fast on a null target with a descriptive message, instead of a bare
    // NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If a provider's get throws, the fields after it
    // keep their previous values.
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.tripStatisticsService = tripStatisticsServiceProvider.get();
    instance.sessionContext = sessionContextProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check, so a null instance fails with a
   * plain NullPointerException.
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
