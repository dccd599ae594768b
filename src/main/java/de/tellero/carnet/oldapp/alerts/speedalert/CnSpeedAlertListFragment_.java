/*
 * Extends CnSpeedAlertListFragment by injecting its helpers and binding its views. onCreate
 * temporarily installs this fragment's own OnViewChangedNotifier, and init_ registers the fragment
 * on it and fills the manager, adapter and formatter fields. onCreateView uses the superclass view
 * or inflates the base alert list layout. onViewCreated then fires the notifier, so onViewChanged
 * looks up every view field, attaches the add-button click and calls init(). onDestroyView drops
 * all of these view references, and builder() creates instances that carry fragment arguments.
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
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnSpeedAlertListFragment_ extends CnSpeedAlertListFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call in
        // init_ attach to it. The previous notifier is restored afterwards so whoever owned it
        // keeps it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The helpers are injected before super.onCreate, so the superclass onCreate can already
        // use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // This yields null before onCreateView and after onDestroyView. A lookup in those phases
        // therefore leaves the bound field null.
        return (contentView_ == null) ? null : (T)contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. The layout is inflated with attachToRoot
        // false because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after super.onDestroyView, so the superclass can still use them
        // there. Afterwards the fragment holds no reference to the destroyed view hierarchy.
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
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // The adapter and the string formatter receive this fragment as a second argument; the
        // other helpers get only the activity.
        speedAlertListAdapter = SpeedAlertListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the superclass onViewCreated and triggers onViewChanged(this), which
        // searches contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static de.tellero.carnet.oldapp.alerts.speedalert.CnSpeedAlertListFragment_.FragmentBuilder_ builder() {
        return new de.tellero.carnet.oldapp.alerts.speedalert.CnSpeedAlertListFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // The result is null when nothing was stored for the class. The cast is unchecked, so a
        // mismatched putBean only fails as a ClassCastException at the caller.
        return ((T)beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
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
        // The view is null when the layout has no btnAddNewElement id; in that case no click
        // listener is set.
        if (btnAddNewElement!= null) {
            btnAddNewElement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CnSpeedAlertListFragment_.this.btnAddNewElement();
                }

            });
        }
        // addDefinitionButton points at the same view, so it is also null when that button is
        // absent.
        addDefinitionButton = btnAddNewElement;
        // init() runs last, after every view field has been assigned.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<de.tellero.carnet.oldapp.alerts.speedalert.CnSpeedAlertListFragment_.FragmentBuilder_, CnSpeedAlertListFragment>
    {


        @Override
        public CnSpeedAlertListFragment build() {
            CnSpeedAlertListFragment_ fragment_ = new CnSpeedAlertListFragment_();
            // args holds whatever was collected through the builder before build() was called.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
