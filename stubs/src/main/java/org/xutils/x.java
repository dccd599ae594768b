// Stands in for xUtils3's org.xutils.x (not served by any registry): the library's entry, kept only
// for its initialisation with the application.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;

    private x() {
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
