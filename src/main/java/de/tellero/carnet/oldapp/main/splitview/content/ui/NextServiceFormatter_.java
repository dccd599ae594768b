/*
 * Subclass that builds NextServiceFormatter with its strings, unit spec and context taken from a
 * given Context. Each getInstance_ call creates a new instance, and its constructor fills every
 * field through init_. The formatter is therefore ready to use as soon as it is returned, and
 * rebind repeats the same filling against a new context.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.content.res.Resources;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

public final class NextServiceFormatter_
    extends NextServiceFormatter
{

    private Context context_;
    private Object rootFragment_;

    private NextServiceFormatter_(Context context) {
        context_ = context;
        init_();
    }

    private NextServiceFormatter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static NextServiceFormatter_ getInstance_(Context context) {
        return new NextServiceFormatter_(context);
    }

    public static NextServiceFormatter_ getInstance_(Context context, Object rootFragment) {
        return new NextServiceFormatter_(context, rootFragment);
    }

    private void init_() {
        // Both strings are read once here from the context's resources, so later resource changes
        // are picked up only through rebind.
        final Resources resources_ = context_.getResources();
        noData = resources_.getString(R.string.VALUE_NO_DATA);
        serviceNow = resources_.getString(R.string.Splitview_Text_ServiceNow);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        context = context_;
    }

    /**
     * rootFragment_ is kept, so the new unit spec is looked up with the new context and the
     * original fragment.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
