/*
 * Builds the climatisation slider dialog view on top of ClimatisationSliderViewDialog.
 * Construction fetches the electric vehicle manager and the slider value manager. The first
 * onFinishInflate inflates the layout into this view, binds the title, both buttons and the
 * SliderView to the inherited fields, and routes OK and Cancel clicks to okClicked and
 * cancelClicked. This binding relies on a per-instance OnViewChangedNotifier, which the
 * constructor registers this view with and which onFinishInflate fires once the layout is in
 * place.
 */
package de.tellero.carnet.app.electric.climatisation.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.climatisation.ClimatisationSliderValueManager;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.AbstractDialogLayout;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.pref.MainSettingsFragment;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager_;
import de.tellero.carnet.app.utils.L;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import android.widget.*;

public final class ClimatisationSliderViewDialog_ extends ClimatisationSliderViewDialog implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so later calls skip inflating and binding again, which
     * would otherwise add a second copy of the layout to this view.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClimatisationSliderViewDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created with new is never inflated from XML, so onFinishInflate is called here by
     * hand; without it the fields and click listeners would stay unbound.
     */
    public static ClimatisationSliderViewDialog build(Context context) {
        ClimatisationSliderViewDialog_ instance = new ClimatisationSliderViewDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passes this view as the parent, so the layout's views become its children and
            // internalFindViewById can reach them through findViewById.
            inflate(getContext(), R.layout.remote_action_climatisation_electric_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in first and the previous one is restored afterwards, keeping the
        // registration off any other object being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        electricVehicleManager = de.tellero.carnet.app.electric.ElectricVehicleManager_.getInstance_(getContext());
        climatisationSliderValueManager = de.tellero.carnet.app.electric.climatisation.ClimatisationSliderValueManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing ID leaves the field null, and a view of another type throws
        // ClassCastException.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.rtlMarkupText_tvTitle));
        btOk = ((Button) hasViews.internalFindViewById(R.id.rtlMarkupText_btOk));
        btCancel = ((Button) hasViews.internalFindViewById(R.id.rtlMarkupText_btCancel));
        sliderView = ((SliderView) hasViews.internalFindViewById(R.id.sliderview_sliderView));
        {
            // The OK button is looked up again for its listener; the null check skips the listener
            // only when the ID is absent from the layout.
            View view = hasViews.internalFindViewById(R.id.rtlMarkupText_btOk);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClimatisationSliderViewDialog_.this.okClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rtlMarkupText_btCancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClimatisationSliderViewDialog_.this.cancelClicked();
                    }
                });
            }
        }
    }

}
