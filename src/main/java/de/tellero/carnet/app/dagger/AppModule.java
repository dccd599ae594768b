/*
 * Dagger module that supplies SessionContext, scoped @Singleton so its component shares one
 * instance.
 */
package de.tellero.carnet.app.dagger;

import dagger.Module;
import dagger.Provides;

import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Singleton;

@Module
public class AppModule {

    @Provides
    @Singleton
    SessionContext provideSessionContext() {
        return new SessionContext();
    }
}
