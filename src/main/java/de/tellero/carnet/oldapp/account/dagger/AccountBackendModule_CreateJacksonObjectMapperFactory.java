/*
 * Dagger factory for the @AccountBackend ObjectMapper. Each get() calls the module method again,
 * and a null result makes checkNotNull throw with the given message.
 */
package de.tellero.carnet.oldapp.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountBackendModule_CreateJacksonObjectMapperFactory implements Factory<ObjectMapper> {
  private final AccountBackendModule module;

  public AccountBackendModule_CreateJacksonObjectMapperFactory(AccountBackendModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return Preconditions.checkNotNull(module.createJacksonObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static Factory<ObjectMapper> create(AccountBackendModule module) {
    return new AccountBackendModule_CreateJacksonObjectMapperFactory(module);
  }
}
