package de.tellero.carnet.oldapp.main.splitview.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

/** A {@link Factory} for {@link LastParkingPositionService} instances. */
public final class LastParkingPositionService_Factory implements Factory<LastParkingPositionService> {
	/**
	 * The members injector runs after the constructor. Any field or method injection on the
	 * service happens only after it already holds the API and the cancel context.
	 */
	private final MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector;

	private final Provider<LastParkingPositionRestApi> lastParkingPositionRestApiProvider;

	private final Provider<CancelJobsContext> cancelJobsContextProvider;

	/**
	 * Constructor for LastParkingPositionService_Factory.
	 * 
	 * @param lastParkingPositionServiceMembersInjector
	 *            an explicit {@link MembersInjector} for {@link LastParkingPositionService}.
	 * @param lastParkingPositionRestApiProvider
	 *            The {@link Provider} to inject into the {@link LastParkingPositionService}.
	 * @param cancelJobsContextProvider
	 *            The {@link Provider} to inject into the {@link LastParkingPositionService}.
	 */
	public LastParkingPositionService_Factory(
			MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector,
			Provider<LastParkingPositionRestApi> lastParkingPositionRestApiProvider,
			Provider<CancelJobsContext> cancelJobsContextProvider) {
		this.lastParkingPositionServiceMembersInjector = lastParkingPositionServiceMembersInjector;
		this.lastParkingPositionRestApiProvider = lastParkingPositionRestApiProvider;
		this.cancelJobsContextProvider = cancelJobsContextProvider;
	}

	@Override
	public LastParkingPositionService get() {

		// Builds a new service on each get(). Both providers are asked every time, so whether
		// instances are shared depends on those providers. Members injection is applied before the
		// service is returned.
		return MembersInjectors.injectMembers(
				lastParkingPositionServiceMembersInjector,
				new LastParkingPositionService(lastParkingPositionRestApiProvider.get(), cancelJobsContextProvider
						.get()));
	}

	/**
	 * Creates a {@link Factory} that creates {@link LastParkingPositionService} instances.
	 * 
	 * @param lastParkingPositionServiceMembersInjector
	 *            an explicit {@link MembersInjector} for {@link LastParkingPositionService}.
	 * @param lastParkingPositionRestApiProvider
	 *            The {@link Provider} to inject into the {@link LastParkingPositionService}.
	 * @param cancelJobsContextProvider
	 *            The {@link Provider} to inject into the {@link LastParkingPositionService}.
	 * @return A {@link Factory} that creates {@link LastParkingPositionService} instances.
	 */
	public static Factory<LastParkingPositionService> create(
			MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector,
			Provider<LastParkingPositionRestApi> lastParkingPositionRestApiProvider,
			Provider<CancelJobsContext> cancelJobsContextProvider) {

		// Only stores the three arguments. Nothing is resolved until get() is called.
		return new LastParkingPositionService_Factory(lastParkingPositionServiceMembersInjector,
				lastParkingPositionRestApiProvider, cancelJobsContextProvider);
	}
}
