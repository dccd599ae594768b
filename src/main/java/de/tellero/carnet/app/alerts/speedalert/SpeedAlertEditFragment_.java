/*
 * Subclass that carries out the annotations of SpeedAlertEditFragment. In onCreate it reads the
 * newDefinition argument and obtains the manager and unit instances. Once the view exists,
 * onViewChanged looks up the annotated views, attaches the delete button's listener and calls
 * init. The builder creates the fragment with its argument bundle.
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

public final class SpeedAlertEditFragment_
    extends SpeedAlertEditFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String NEW_DEFINITION_ARG = "newDefinition";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ runs so the listener registration in init_
        // goes to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so every lookup then returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout without attaching it to the container, which is left to the
            // fragment manager.
            contentView_ = inflater.inflate(R.layout.a_fragment_rsa_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept; they are filled
        // again by the next onViewChanged.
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
        // Arguments are read before super.onCreate, so newDefinition is set by the time init runs.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged and so init each time a view is created, including when the
        // fragment returns from the back stack.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpeedAlertEditFragment_.FragmentBuilder_ builder() {
        return new SpeedAlertEditFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put; putting the same class again replaces the
        // earlier bean.
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        tfRemoteSpeedAlertName = ((Textfield) hasViews.internalFindViewById(R.id.tfRemoteSpeedAlertName));
        selectTimeInterval = ((SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval));
        btnDeleteRemoteSpeedAlert = ((Button) hasViews.internalFindViewById(R.id.btnDeleteRemoteSpeedAlert));
        speedThresholdSlider = ((SliderView) hasViews.internalFindViewById(R.id.speedThresholdSlider));
        speedAlertContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.speedAlertContainer));
        // Guards against a layout without the delete button.
        if (btnDeleteRemoteSpeedAlert!= null) {
            btnDeleteRemoteSpeedAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeedAlertEditFragment_.this.btnDeleteRemoteSpeedAlert();
                }
            });
        }
        // init runs last, after every view field has been assigned.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key leaves newDefinition at its default of false.
            if (args_.containsKey(NEW_DEFINITION_ARG)) {
                newDefinition = args_.getBoolean(NEW_DEFINITION_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SpeedAlertEditFragment_.FragmentBuilder_, SpeedAlertEditFragment>
    {


        @Override
        public SpeedAlertEditFragment build() {
            SpeedAlertEditFragment_ fragment_ = new SpeedAlertEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SpeedAlertEditFragment_.FragmentBuilder_ newDefinition(boolean newDefinition) {
            args.putBoolean(NEW_DEFINITION_ARG, newDefinition);
            return this;
        }

    }

}
