/*
 * Dagger factory that creates AntiTheftService instances. It holds a members injector and
 * providers for the REST API and CancelJobsContext. get builds a new service from the current
 * provider values and then runs member injection on it, so fields marked for injection are filled
 * only after the constructor has run. create is the static entry point that wraps the three
 * dependencies in a new factory.
 */
package de.tellero.carnet.app.alerts.antitheft.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class AntiTheftService_Factory implements Factory<AntiTheftService> {
	private final MembersInjector<AntiTheftService> antiTheftServiceMembersInjector;
	private final Provider<AntiTheftRestApi> antiTheftRestApiProvider;
	private final Provider<CancelJobsContext> cancelJobsContextProvider;

	public AntiTheftService_Factory(
			MembersInjector<AntiTheftService> antiTheftServiceMembersInjector,
			Provider<AntiTheftRestApi> antiTheftRestApiProvider,
			Provider<CancelJobsContext> cancelJobsContextProvider) {  
		this.antiTheftServiceMembersInjector = antiTheftServiceMembersInjector;
		this.antiTheftRestApiProvider = antiTheftRestApiProvider;
		this.cancelJobsContextProvider = cancelJobsContextProvider;
	}

	@Override
	public AntiTheftService get() {  
		// Both providers are queried on every get call, so each service receives whatever
		// instances those providers return at that moment.
		return MembersInjectors.injectMembers(antiTheftServiceMembersInjector, new AntiTheftService(
				antiTheftRestApiProvider.get(), cancelJobsContextProvider.get()));
	}

	/**
	 * Returns a new factory on each call and holds on to the given injector and providers without
	 * calling them.
	 */
	public static Factory<AntiTheftService> create(
			MembersInjector<AntiTheftService> antiTheftServiceMembersInjector,
			Provider<AntiTheftRestApi> antiTheftRestApiProvider,
			Provider<CancelJobsContext> cancelJobsContextProvider) {  
		return new AntiTheftService_Factory(
				antiTheftServiceMembersInjector, antiTheftRestApiProvider, cancelJobsContextProvider);
	}
}
