/*
 * Creates RenderService instances for dependency injection. Each get call pulls a fresh value from
 * every provider, passes them to the RenderService constructor, then runs the members injector on
 * the new object. create only wraps the constructor, so a factory holds providers and builds
 * nothing until get is called. No instance is cached, so every get yields a separate
 * RenderService.
 */
package de.tellero.carnet.app.renderservice.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.log.DebugLogManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RenderService_Factory implements Factory<RenderService> {
    private final MembersInjector<RenderService> renderServiceMembersInjector;
    private final Provider<OkHttpClient.Builder> unauthorizedHttpClientBuilderProvider;
    private final Provider<ObjectMapper> objectMapperProvider;
    /**
     * Two providers share the ObjectMapper type and are told apart only by position: this one
     * feeds the WrapRoot-qualified parameter, the one above feeds the plain mapper.
     */
    private final Provider<ObjectMapper> wrappedRootObjectMapperProvider;
    private final Provider<DebugLogManager> debugLogManagerProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public RenderService_Factory(MembersInjector<RenderService> renderServiceMembersInjector,
            Provider<OkHttpClient.Builder> unauthorizedHttpClientBuilderProvider,
            Provider<ObjectMapper> objectMapperProvider,
            Provider<ObjectMapper> wrappedRootObjectMapperProvider,
            Provider<DebugLogManager> debugLogManagerProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.renderServiceMembersInjector = renderServiceMembersInjector;
        this.unauthorizedHttpClientBuilderProvider = unauthorizedHttpClientBuilderProvider;
        this.objectMapperProvider = objectMapperProvider;
        this.wrappedRootObjectMapperProvider = wrappedRootObjectMapperProvider;
        this.debugLogManagerProvider = debugLogManagerProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public RenderService get() {
        // injectMembers returns the instance it was given, so the object just constructed is what
        // the caller receives, after member injection has run on it.
        return MembersInjectors.injectMembers(
                renderServiceMembersInjector,
                new RenderService(
                        unauthorizedHttpClientBuilderProvider.get(),
                        objectMapperProvider.get(),
                        wrappedRootObjectMapperProvider.get(),
                        debugLogManagerProvider.get(),
                        cancelJobsContextProvider.get()));
    }

    public static Factory<RenderService> create(
            MembersInjector<RenderService> renderServiceMembersInjector,
            Provider<OkHttpClient.Builder> unauthorizedHttpClientBuilderProvider,
            Provider<ObjectMapper> objectMapperProvider,
            Provider<ObjectMapper> wrappedRootObjectMapperProvider,
            Provider<DebugLogManager> debugLogManagerProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new RenderService_Factory(
                renderServiceMembersInjector,
                unauthorizedHttpClientBuilderProvider,
                objectMapperProvider,
                wrappedRootObjectMapperProvider,
                debugLogManagerProvider,
                cancelJobsContextProvider);
    }
}
