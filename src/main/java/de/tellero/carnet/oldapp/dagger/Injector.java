/*
 * Holds one process-wide pair of components, built when the enum is first used: the app component,
 * then the backend component created through it with a new BackendModule.
 */
package de.tellero.carnet.oldapp.dagger;

public enum Injector {

    INSTANCE;

    private final AppComponent appComponent;

    private final BackendComponent backendComponent;

    Injector() {
        appComponent = DaggerAppComponent.create();
        backendComponent = appComponent.createBackendComponent(new BackendModule());
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public BackendComponent getBackendComponent() {
        return backendComponent;
    }
}
