/*
 * Supplies an ObjectMapper from BackendModule.provideJacksonObjectMapperWithUnwrapRoot, which
 * takes no arguments. Every get call runs that method again, and a null return raises a
 * NullPointerException with the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory implements Factory<ObjectMapper>
{
    private final BackendModule module;

    public BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory(BackendModule module)
    {
        this.module = module;
    }

    @ Override
    public ObjectMapper get()
    {
        // get keeps no instance, so repeated calls return whatever the module method produces each
        // time.
        return Preconditions.checkNotNull(
                module.provideJacksonObjectMapperWithUnwrapRoot(), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectMapper> create(BackendModule module)
    {
        return new BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory(module);
    }
}
