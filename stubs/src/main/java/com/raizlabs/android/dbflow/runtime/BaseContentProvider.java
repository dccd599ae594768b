// Stands in for DBFlow's com.raizlabs.android.dbflow.runtime.BaseContentProvider (DBFlow is not served by any registry): only its column-name resolver, which the generated _Table classes expose.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider {
    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}
