/*
 * Enum singleton holding one AppComponent and one BackendComponent built from it. Field order
 * matters because the backend component is created from the already-built app component.
 */
package de.tellero.carnet.app.dagger;

public enum Injector {
    INSTANCE;

    private final AppComponent appComponent = DaggerAppComponent.create();
    private final BackendComponent backendComponent = appComponent.createBackendComponent(new BackendModule());

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public BackendComponent getBackendComponent() {
        return backendComponent;
    }
}
