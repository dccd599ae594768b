/*
 * Subclass of SpeedAlertListFragment that supplies its beans and views at runtime. During onCreate
 * it installs its own notifier while init_ gets the manager, formatter, adapter and data-sync
 * instances and registers the fragment as a view listener. After onViewCreated the notifier calls
 * onViewChanged, which looks up each view in contentView_, links the add button's click to
 * btnAddNewElement(), and only then calls init(). onDestroyView clears the view references, and
 * builder() creates instances with their arguments.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeedAlertListFragment_ extends SpeedAlertListFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate and then restored, so the
        // registration in init_ goes to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView or after onDestroyView, so any view lookup made then
        // comes back null.
        View view = contentView_;

        if (view == null) {
            return null;
        }

        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the base alert list layout is inflated without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Runs after super, so no view reference outlives the destroyed view; code that runs after
        // this must not use them.
        super.onDestroyView();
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
        // dataSyncManager is a field inherited from a superclass.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        speedAlertListAdapter = SpeedAlertListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, after super has run with the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static de.tellero.carnet.oldapp.alerts.speedalert.SpeedAlertListFragment_.FragmentBuilder_ builder() {
        return new de.tellero.carnet.oldapp.alerts.speedalert.SpeedAlertListFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> interfaceClass) {
        // Unchecked cast; returns null for a class that was never put.
        return (T) beans_.get(interfaceClass);
    }

    @Override
    public <T> void putBean(Class<T> interfaceClass, T bean) {
        beans_.put(interfaceClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewLayout = (LinearLayout) hasViews.internalFindViewById(R.id.listViewLayout);
        emptyOrErrorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout);
        expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        tvEmptyOrErrorContent = (TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent);
        tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
        tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
        ivEmptyOrErrorImage = (ImageView) hasViews.internalFindViewById(R.id.ivEmptyOrErrorImage);
        ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
        btnAddNewElement = (LinearLayout) hasViews.internalFindViewById(R.id.btnAddNewElement);
        tvAddNewElement = (TextView) hasViews.internalFindViewById(R.id.tvAddNewElement);
        // The click listener is set only if the layout has the button.
        if (btnAddNewElement != null) {
            btnAddNewElement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SpeedAlertListFragment_.this.btnAddNewElement();
                }
            });
        }
        // Aliasing makes the read-mode visibility and the click handler act on the same view.
        addDefinitionButton = btnAddNewElement;
        // Called last, so every view and bean is set when updateUI runs.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<de.tellero.carnet.oldapp.alerts.speedalert.SpeedAlertListFragment_.FragmentBuilder_, SpeedAlertListFragment> {

        @Override
        public SpeedAlertListFragment build() {
            // Always creates this subclass, so the beans and views are set up, and passes the
            // arguments collected by the builder.
            SpeedAlertListFragment_ fragment_ = new SpeedAlertListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
