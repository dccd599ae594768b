/*
 * Supplies the list fragment's dependencies and view references. In onCreate it fetches the sync
 * manager, adapter, alerts manager and formatter instances, and it inflates the shared alert list
 * layout. Once the view exists it binds every view field through an OnViewChangedNotifier
 * callback. That callback ends by calling init, so the base class always renders against bound
 * views. View fields are cleared in onDestroyView, and CnSpeedAlertMainFragment creates instances
 * through the nested builder.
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

public final class CnSpeedAlertListFragment_
    extends CnSpeedAlertListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so that
        // registerOnViewChangedListener attaches this fragment to it. The previous notifier is
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times give
        // null views.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the shared alert list layout when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the content view and every bound view so none outlives the destroyed view
        // hierarchy. onViewChanged binds them again after the next view creation.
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
        speedAlertListAdapter = SpeedAlertListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the view exists, so view binding and init run on every
        // view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a bean stored under a key comes back as that key's type, and an unknown
        // key gives null.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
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
        {
            // btnAddNewElement and addDefinitionButton refer to the same view. The click listener
            // and the visibility changes made through either field therefore act on one button.
            View view = hasViews.internalFindViewById(R.id.btnAddNewElement);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnAddNewElement();
                    }

                }
                );
            }
        }
        addDefinitionButton = ((View) hasViews.internalFindViewById(R.id.btnAddNewElement));
        // init runs last, after every field is bound.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CnSpeedAlertListFragment>
    {



        @Override
        public CnSpeedAlertListFragment build() {
            CnSpeedAlertListFragment_ fragment_ = new CnSpeedAlertListFragment_();
            // Copies the builder's arguments into the new instance, so Android keeps them when the
            // fragment is recreated.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
