/*
 * Subclass that supplies the fragment's dependencies and views. onCreate reads the newDefinition
 * argument and fetches the manager instances. onCreateView inflates the speed-alert edit layout.
 * onViewCreated triggers onViewChanged, which finds each view by id, wires the delete button and
 * only then calls init. onDestroyView nulls the view references, and builder() creates instances
 * with newDefinition stored in the arguments bundle.
 */
package de.tellero.carnet.app.alerts.speedalert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnSpeedAlertEditFragment_
        extends CnSpeedAlertEditFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String NEW_DEFINITION_ARG = "newDefinition";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ runs, so registerOnViewChangedListener
        // attaches to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, while contentView_ is null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return view.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if it returns one; otherwise it inflates the layout without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_rsa_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is cleared, and a recreated view binds them again through
        // onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        scrollView = null;
        tfRemoteSpeedAlertName = null;
        selectTimeInterval = null;
        btnDeleteRemoteSpeedAlert = null;
        speedThresholdSlider = null;
        speedAlertContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read here, so newDefinition is already set when init later runs.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Unchecked cast; returns null for a class that was never stored with putBean.
     */
    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if its id is absent. Only the delete button is null-checked here,
        // while init uses the other views directly.
        scrollView = (ScrollView) hasViews.internalFindViewById(R.id.scrollView);
        tfRemoteSpeedAlertName = (Textfield) hasViews.internalFindViewById(R.id.tfRemoteSpeedAlertName);
        selectTimeInterval = (SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval);
        btnDeleteRemoteSpeedAlert = (Button) hasViews.internalFindViewById(R.id.btnDeleteRemoteSpeedAlert);
        speedThresholdSlider = (SliderView) hasViews.internalFindViewById(R.id.speedThresholdSlider);
        speedAlertContainer = (LinearLayout) hasViews.internalFindViewById(R.id.speedAlertContainer);

        if (btnDeleteRemoteSpeedAlert != null) {
            btnDeleteRemoteSpeedAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CnSpeedAlertEditFragment_.this.btnDeleteRemoteSpeedAlert();
                }
            });
        }

        // Called last, after every view field is assigned, because init uses them.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Missing arguments or a missing key leave newDefinition at its default of false.
        if (args != null) {
            if (args.containsKey(NEW_DEFINITION_ARG)) {
                newDefinition = args.getBoolean(NEW_DEFINITION_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CnSpeedAlertEditFragment> {

        @Override
        public CnSpeedAlertEditFragment build() {
            CnSpeedAlertEditFragment_ fragment_ = new CnSpeedAlertEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the flag under NEW_DEFINITION_ARG, and build() attaches the bundle to a new
         * instance.
         */
        public FragmentBuilder_ newDefinition(boolean newDefinition) {
            args.putBoolean(NEW_DEFINITION_ARG, newDefinition);
            return this;
        }

    }
}
