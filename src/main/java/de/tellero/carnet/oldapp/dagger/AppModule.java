/*
 * Dagger module with a single provider; the @Singleton scope makes its component keep the first
 * SessionContext it gets.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.Module;
import dagger.Provides;

import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Singleton;

/**
 * Provides application-wide singletons.
 */
@Module
public class AppModule {

    @Provides
    @Singleton
    SessionContext provideSessionContext() {
        return new SessionContext();
    }

}
