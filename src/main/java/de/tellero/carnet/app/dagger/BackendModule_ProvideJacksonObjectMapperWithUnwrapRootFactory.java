/*
 * Hands out the ObjectMapper from BackendModule.provideJacksonObjectMapperWithUnwrapRoot. Because
 * get() calls the module each time, whether callers share one mapper depends on the module and on
 * any scoping around this factory.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory
    implements Factory<ObjectMapper> {
  private final BackendModule module;

  public BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    // A null mapper is turned into a NullPointerException with the message here rather than passed
    // on.
    return Preconditions.checkNotNull(
        module.provideJacksonObjectMapperWithUnwrapRoot(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(BackendModule module) {
    return new BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory(module);
  }
}
