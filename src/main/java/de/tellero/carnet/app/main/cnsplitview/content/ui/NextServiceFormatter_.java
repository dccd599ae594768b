/*
 * Subclass that fills NextServiceFormatter's strings, context and unitSpec from a Context. Each
 * getInstance_ call creates a new instance. rebind re-reads every value from a new context, so the
 * texts follow that context's resources.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;

public final class NextServiceFormatter_
    extends NextServiceFormatter
{

    private Context context_;
    /**
     * Stays null when the single-argument factory is used; it is passed on to UnitSpec_ as it is.
     */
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
        Resources resources_ = context_.getResources();
        noData = resources_.getString(R.string.VALUE_NO_DATA);
        serviceNow = resources_.getString(R.string.Splitview_Text_ServiceNow);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
