/*
 * Dagger factory that calls AppModule.provideSessionContext on every get. If that call returns
 * null, checkNotNull throws a NullPointerException with the given message. This class keeps no
 * instance itself, so each get yields a new SessionContext.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.state.SessionContext;

public final class AppModule_ProvideSessionContextFactory implements Factory<SessionContext> {
  private final AppModule module;

  public AppModule_ProvideSessionContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionContext get() {
    return Preconditions.checkNotNull(
        module.provideSessionContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionContext> create(AppModule module) {
    return new AppModule_ProvideSessionContextFactory(module);
  }
}
