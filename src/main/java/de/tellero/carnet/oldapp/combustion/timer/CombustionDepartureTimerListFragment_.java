/*
 * Subclasses CombustionDepartureTimerListFragment and supplies its dependencies and views.
 * onCreate installs this instance's notifier, fetches the sync manager, timer manager and unit
 * spec instances, and registers the fragment as a view listener. onCreateView falls back to the
 * list layout when the superclass returns no view, and onViewCreated fires the notifier. That
 * makes onViewChanged look up every view field, attach click handlers to the three timer views and
 * call setupViews, and onDestroyView clears the same fields again. Instances come from builder(),
 * which hands over its arguments bundle.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.combustion.timer.ui.CombustionDepartureTimerView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombustionDepartureTimerListFragment_ extends CombustionDepartureTimerListFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    public CombustionDepartureTimerListFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps init_ so that registerOnViewChangedListener inside it attaches to this
        // fragment's own notifier; the previous notifier is restored afterwards so the surrounding
        // code keeps the one it had.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the managers and unit spec are already assigned
        // when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, and also when the id is not in
        // the layout; the cast is unchecked, so a wrong T only fails at the caller's assignment.
        return ((this.contentView_ == null) ? null : ((T) (this.contentView_.findViewById(id))));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view from the superclass wins; the default layout is inflated only when it returns
        // null, with attachToRoot false because the fragment machinery attaches the returned view
        // itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.old_a_fragment_departure_timer_list,
                    container, false);
        }
        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops a fragment that outlives its view from holding the old
        // hierarchy; onViewChanged fills them again when a new view is created.
        this.contentView_ = null;
        this.errorContainer = null;
        this.departureTimerContainer = null;
        this.expiredLayout = null;
        this.tvErrorMessage = null;
        this.tvExpiredHeader = null;
        this.tvExpiredContent = null;
        this.combustionTimer1 = null;
        this.combustionTimer2 = null;
        this.combustionTimer3 = null;
        this.ivExpiredImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // getInstance_ hands every caller the same manager, so the loaded status and the selected
        // timer seen here are the ones other timer screens use.
        this.combustionDepartureTimerManager = CombustionDepartureTimerManager_.getInstance_(
                getActivity());
        this.unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated and passes this fragment as the HasViews, so
        // the lookups in onViewChanged search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.errorContainer = (LinearLayout) hasViews.internalFindViewById(R.id.errorContainer);
        this.departureTimerContainer = (LinearLayout) hasViews.internalFindViewById(
                R.id.departureTimerContainer);
        this.expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
        this.tvErrorMessage = (TextView) hasViews.internalFindViewById(R.id.tvErrorMessage);
        this.tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
        this.tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
        this.combustionTimer1 = (CombustionDepartureTimerView) hasViews.internalFindViewById(
                R.id.combustionTimer1);
        this.combustionTimer2 = (CombustionDepartureTimerView) hasViews.internalFindViewById(
                R.id.combustionTimer2);
        this.combustionTimer3 = (CombustionDepartureTimerView) hasViews.internalFindViewById(
                R.id.combustionTimer3);
        this.ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
        // Each listener is attached only if its view was found; all three route to
        // departureTimerSelected, which receives the clicked view to tell them apart.
        if (combustionTimer1 != null) {
            combustionTimer1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    CombustionDepartureTimerListFragment_.this.departureTimerSelected(view);
                }
            });
        }
        if (combustionTimer2 != null) {
            combustionTimer2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    CombustionDepartureTimerListFragment_.this.departureTimerSelected(view);
                }
            });
        }
        if (combustionTimer3 != null) {
            combustionTimer3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    CombustionDepartureTimerListFragment_.this.departureTimerSelected(view);
                }
            });
        }
        // setupViews comes last so it runs with every view field and click listener already in
        // place.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CombustionDepartureTimerListFragment_.FragmentBuilder_, CombustionDepartureTimerListFragment> {


        /**
         * Build the instance of the Android fragment previously
         * configured
         *
         * @return the Android fragment
         */
        public CombustionDepartureTimerListFragment build() {
            CombustionDepartureTimerListFragment_ fragment_ =
                    new CombustionDepartureTimerListFragment_();
            {
                // args is the bundle collected by the FragmentBuilder base class; nothing else is
                // configured, so the new fragment carries exactly those arguments.
                fragment_.setArguments(args);
            }
            return fragment_;
        }
    }
}
