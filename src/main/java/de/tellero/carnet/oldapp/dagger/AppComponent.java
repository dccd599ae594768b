/*
 * Application-level Dagger root whose only method is a factory for BackendComponent, built from a
 * BackendModule instance.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    BackendComponent createBackendComponent(BackendModule backendModule);

}
