/*
 * Concrete subclass of CnSpeedAlertEditFragment that supplies its wiring. It reads the
 * newDefinition argument and fetches the manager beans in onCreate, and inflates the layout in
 * onCreateView. On onViewCreated it looks up the child views and attaches the delete-button click
 * listener. Only after views are bound does it call init, so the parent's setup always sees
 * non-null view fields. onDestroyView drops every view reference. The nested builder creates
 * instances with the newDefinition argument stored in their arguments bundle.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnSpeedAlertEditFragment_
    extends CnSpeedAlertEditFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String NEW_DEFINITION_ARG = "newDefinition";
    /**
     * Per-instance notifier. The fragment registers itself on it in init_ and fires it from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the declared layout only if the parent class supplied no view. attachToRoot is
        // false because the fragment framework adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_rsa_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the content view and all bound views so the fragment holds no destroyed views.
        // They are looked up again on the next onViewCreated.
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
        // Arguments are injected before the beans are fetched and before any view callback, so
        // newDefinition is set by the time init runs.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Bean storage keyed by class. An unknown key returns null, and putting a key twice replaces
     * the earlier value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = ((ScrollView) hasViews.internalFindViewById(com.vw.remote.R.id.scrollView));
        tfRemoteSpeedAlertName = ((Textfield) hasViews.internalFindViewById(R.id.tfRemoteSpeedAlertName));
        selectTimeInterval = ((SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval));
        btnDeleteRemoteSpeedAlert = ((Button) hasViews.internalFindViewById(R.id.btnDeleteRemoteSpeedAlert));
        speedThresholdSlider = ((SliderView) hasViews.internalFindViewById(R.id.speedThresholdSlider));
        speedAlertContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.speedAlertContainer));
        // The click listener is attached only if the layout contains the button, and it forwards
        // to the parent's btnDeleteRemoteSpeedAlert handler.
        if (btnDeleteRemoteSpeedAlert!= null) {
            btnDeleteRemoteSpeedAlert.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CnSpeedAlertEditFragment_.this.btnDeleteRemoteSpeedAlert();
                }
            });
        }
        // Runs the parent's setup after every view field above is assigned. This happens once per
        // view creation.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Only overwrites the field when the key is present, so a missing argument leaves
            // newDefinition false.
            if (args_.containsKey(NEW_DEFINITION_ARG)) {
                newDefinition = (args_.getBoolean(NEW_DEFINITION_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CnSpeedAlertEditFragment>
    {


        @Override
        public CnSpeedAlertEditFragment build() {
            // Builds this subclass rather than the parent, so the fragment gets its view and bean
            // wiring.
            CnSpeedAlertEditFragment_ fragment_ = new CnSpeedAlertEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ newDefinition(boolean newDefinition) {
            args.putBoolean(NEW_DEFINITION_ARG, newDefinition);
            return this;
        }

    }

}
