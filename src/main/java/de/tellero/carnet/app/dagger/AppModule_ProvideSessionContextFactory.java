/*
 * Dagger factory that produces a SessionContext by calling AppModule.provideSessionContext. get
 * does no caching itself, so each call asks the module again, and with the module shown that means
 * a new instance.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.state.SessionContext;

public final class AppModule_ProvideSessionContextFactory implements Factory<SessionContext> {
  private final AppModule module;

  public AppModule_ProvideSessionContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionContext get() {
    // A null result from the module throws a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideSessionContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionContext> create(AppModule module) {
    return new AppModule_ProvideSessionContextFactory(module);
  }
}
