/*
 * Singleton-scoped Dagger root graph built from AppModule that creates backend subcomponents.
 */
package de.tellero.carnet.app.dagger;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    AppModule.class
})
public interface AppComponent {

    public BackendComponent createBackendComponent(BackendModule backendModule);
}
