/*
 * Supplies StringFormatter with a Context. getInstance_ builds an instance whose init_ copies
 * context_ into the inherited context field that getString reads, and rebind replaces that Context
 * later on the same instance.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

public final class StringFormatter_
        extends StringFormatter {

    private Context context_;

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

    private Object rootFragment_;

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
