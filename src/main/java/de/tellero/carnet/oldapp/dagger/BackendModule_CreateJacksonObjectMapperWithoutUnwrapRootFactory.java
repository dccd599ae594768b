/*
 * Exposes the module's non-root-wrapping mapper to Dagger: every get() calls that module method
 * again and throws a NullPointerException with the given message if it returns null, while
 * create() wraps a module instance in a new factory.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackendModule_CreateJacksonObjectMapperWithoutUnwrapRootFactory
    implements Factory<ObjectMapper> {
  private final BackendModule module;

  public BackendModule_CreateJacksonObjectMapperWithoutUnwrapRootFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return Preconditions.checkNotNull(
        module.createJacksonObjectMapperWithoutUnwrapRoot(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(BackendModule module) {
    return new BackendModule_CreateJacksonObjectMapperWithoutUnwrapRootFactory(module);
  }
}
