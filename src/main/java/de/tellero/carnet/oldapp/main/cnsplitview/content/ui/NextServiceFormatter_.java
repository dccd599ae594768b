/*
 * Subclass that fills NextServiceFormatter's fields from the given context's resources: the
 * no-data and service-now texts, a UnitSpec built for the same context and optional root fragment,
 * and the context itself. Instances come only from the static getInstance_ factories. rebind
 * re-runs the same setup with a new context, which reloads the strings and replaces the UnitSpec.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

public final class NextServiceFormatter_ extends NextServiceFormatter {
    private Context context_;
    private Object rootFragment_;

    private NextServiceFormatter_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private NextServiceFormatter_(Context context, Object rootFragment) {
        super();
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

    /**
     * rootFragment_ is null when the one-argument factory was used, and it is passed on unchanged
     * to UnitSpec_.
     */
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
