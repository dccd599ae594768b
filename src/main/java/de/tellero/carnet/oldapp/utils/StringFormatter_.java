/*
 * Concrete StringFormatter created through static factories, which store the given Context and
 * copy it into the inherited context field that getString reads.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;

public final class StringFormatter_
        extends StringFormatter {

    private Context context_;
    private Object rootFragment_;

    private StringFormatter_(Context context) {
        context_ = context;
        init_();
    }

    private StringFormatter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static StringFormatter_ getInstance_(Context context) {
        return new StringFormatter_(context);
    }

    public static StringFormatter_ getInstance_(Context context, Object rootFragment) {
        return new StringFormatter_(context, rootFragment);
    }

    /**
     * rebind reuses this copy, so getString picks up a replaced Context on its next call.
     */
    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
