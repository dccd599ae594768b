/*
 * Supplies the dependency and view wiring for SpeedAlertEditFragment. onCreate installs this
 * fragment's notifier while init_ reads the newDefinition argument and fetches the managers.
 * onCreateView inflates the layout if the superclass returns none. onViewCreated fires the
 * notifier, which calls onViewChanged to look up the views, attach the delete click handler and
 * call init. onDestroyView drops the view references, and FragmentBuilder_ creates instances
 * carrying their arguments.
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

public final class SpeedAlertEditFragment_
    extends SpeedAlertEditFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Same key as the literal used by injectFragmentArguments_ and by the builder's newDefinition
     * method.
     */
    public static final String NEW_DEFINITION_ARG = "newDefinition";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedBeans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration in init_ attaches to it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_rsa_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view reference so a destroyed view hierarchy is not kept alive by this
        // fragment.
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
        injectFragmentArguments_();
        // Manager instances are obtained with the activity as context; unitSpec is also handed
        // this fragment.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        this.alertsManager = AlertsManager_.getInstance_(getActivity());
        this.unitSpec = UnitSpec_.getInstance_(getActivity() , this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpeedAlertEditFragment_.FragmentBuilder_ builder() {
        return new SpeedAlertEditFragment_.FragmentBuilder_();
    }

    /**
     * Looks up the bean by its class; returns null if none was stored, and the cast to T is
     * unchecked.
     */
    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) injectedBeans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        injectedBeans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any view missing from the layout stays null; the click handler is attached only if the
        // delete button was found.
        scrollView = ((ScrollView) hasViews.internalFindViewById(com.vw.remote.R.id.scrollView));
        tfRemoteSpeedAlertName = ((Textfield) hasViews.internalFindViewById(R.id.tfRemoteSpeedAlertName));
        selectTimeInterval = ((SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval));
        btnDeleteRemoteSpeedAlert = ((Button) hasViews.internalFindViewById(R.id.btnDeleteRemoteSpeedAlert));
        speedThresholdSlider = ((SliderView) hasViews.internalFindViewById(R.id.speedThresholdSlider));
        speedAlertContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.speedAlertContainer));
        if (btnDeleteRemoteSpeedAlert != null) {
            btnDeleteRemoteSpeedAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeedAlertEditFragment_.this.btnDeleteRemoteSpeedAlert();
                }

            }
            );
        }
        // Must run last, because init uses every view bound above.
        init();
    }

    /**
     * newDefinition keeps its default of false when there are no arguments or the key is absent.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("newDefinition")) {
                newDefinition = (args.getBoolean("newDefinition"));
            }
        }
    }

    /**
     * Collects arguments in a bundle through fluent setters and hands that bundle to each new
     * fragment in build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<SpeedAlertEditFragment_.FragmentBuilder_, SpeedAlertEditFragment>
    {


        @Override
        public SpeedAlertEditFragment build() {
            SpeedAlertEditFragment_ fragment_ = new SpeedAlertEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the flag under the same key that injectFragmentArguments_ reads.
         */
        public SpeedAlertEditFragment_.FragmentBuilder_ newDefinition(boolean newDefinition) {
            args.putBoolean("newDefinition", newDefinition);
            return this;
        }

    }

}
