/*
 * Subclass that supplies SpeedAlertListFragment's dependencies and binds its views. onCreate
 * installs this fragment's own OnViewChangedNotifier while init_ runs, so the listener registered
 * there attaches to it, then restores the previous notifier. After onCreateView provides the
 * content view, onViewCreated fires that notifier, and onViewChanged looks up each view, wires the
 * add button's click and calls init last. onDestroyView clears every view reference again.
 */
package de.tellero.carnet.app.alerts.speedalert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.StringFormatter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeedAlertListFragment_
    extends SpeedAlertListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups in those windows
        // yield null views.
        View contentView_ = this.contentView_;
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is kept if it returns one; only a null result inflates the base
        // list layout, not attached to the container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references stops the destroyed view hierarchy from being held while the
        // fragment object lives on.
        contentView_ = null;
        listViewLayout = null;
        emptyOrErrorLayout = null;
        expiredLayout = null;
        listView = null;
        tvEmptyOrErrorContent = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
        ivEmptyOrErrorImage = null;
        ivExpiredImage = null;
        btnAddNewElement = null;
        tvAddNewElement = null;
        addDefinitionButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each dependency is obtained against the activity; the adapter and formatter also receive
        // this fragment.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        speedAlertListAdapter = SpeedAlertListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call makes onViewChanged run against this fragment's content view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.listViewLayout));
        emptyOrErrorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout));
        expiredLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        tvEmptyOrErrorContent = ((TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent));
        tvExpiredHeader = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader));
        tvExpiredContent = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredContent));
        ivEmptyOrErrorImage = ((ImageView) hasViews.internalFindViewById(R.id.ivEmptyOrErrorImage));
        ivExpiredImage = ((ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage));
        btnAddNewElement = ((LinearLayout) hasViews.internalFindViewById(R.id.btnAddNewElement));
        tvAddNewElement = ((TextView) hasViews.internalFindViewById(R.id.tvAddNewElement));
        // The click listener is attached only if the layout contains the button. A click calls
        // btnAddNewElement, which enforces the maximum before creating anything.
        if (btnAddNewElement!= null) {
            btnAddNewElement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SpeedAlertListFragment_.this.btnAddNewElement();
                }

            }
            );
        }
        addDefinitionButton = btnAddNewElement;
        // Called after all lookups, because init and updateUI read the view fields bound above.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SpeedAlertListFragment>
    {


        @Override
        public SpeedAlertListFragment build() {
            // Builds this subclass rather than the base class, so dependency setup and view
            // binding happen; the builder's arguments are attached.
            SpeedAlertListFragment_ fragment_ = new SpeedAlertListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
