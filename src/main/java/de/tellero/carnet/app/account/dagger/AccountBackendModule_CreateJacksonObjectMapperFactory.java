/*
 * Supplies the module's ObjectMapper on demand: each get() call invokes createJacksonObjectMapper
 * again and turns a null result into a NullPointerException. The factory holds no instance itself,
 * so sharing one mapper depends on whatever wraps this factory.
 */
package de.tellero.carnet.app.account.dagger;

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

  public static Factory<ObjectMapper> create(AccountBackendModule module) {
    return new AccountBackendModule_CreateJacksonObjectMapperFactory(module);
  }
}
