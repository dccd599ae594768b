/*
 * Wraps CombustionDepartureTimerListFragment using AndroidAnnotations to supply its managers and
 * bind its views. In onCreate it swaps in its own notifier while init_ registers the fragment as a
 * listener and fetches the singleton managers. After onCreateView returns the root view,
 * onViewCreated fires the notifier, so onViewChanged looks up each child by ID, attaches click
 * handlers and finally calls setupViews. onDestroyView drops every view reference, and the nested
 * builder creates this subclass with its arguments.
 */
package de.tellero.carnet.app.combustion.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.combustion.timer.ui.CombustionDepartureTimerView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombustionDepartureTimerListFragment_ extends CombustionDepartureTimerListFragment implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Holds only this fragment's listener; it is the current notifier just for the span of
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean store keyed by class, so putting a second instance of the same type replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Root view from onCreateView; internalFindViewById searches only this, so lookups yield null
     * before creation and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes the registration in init_ land on it; running init_
        // before super.onCreate gives the base class injected managers, and the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class wins; only a null result falls back to inflating the
        // layout, not attached to the container because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_departure_timer_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so the base class still sees its views there, and so a
        // fragment that outlives its view holds no old hierarchy.
        contentView_ = null;
        errorContainer = null;
        departureTimerContainer = null;
        expiredLayout = null;
        tvErrorMessage = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
        combustionTimer1 = null;
        combustionTimer2 = null;
        combustionTimer3 = null;
        ivExpiredImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        combustionDepartureTimerManager = CombustionDepartureTimerManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when contentView_ is already set, so the lookups in
        // onViewChanged find the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type fails with ClassCastException at the
        // caller's assignment.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public <J> J getBean(Class<J> type) {
        // Yields null when no bean of that type was put.
        return (J) beans_.get(type);
    }

    @Override
    public <J> void putBean(Class<J> type, J instance) {
        beans_.put(type, instance);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any ID missing from the layout leaves its field null; only the three timer views are
        // null-checked below.
        errorContainer = hasViews.internalFindViewById(R.id.errorContainer);
        departureTimerContainer = (LinearLayout) hasViews.internalFindViewById(R.id.departureTimerContainer);
        expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
        tvErrorMessage = (TextView) hasViews.internalFindViewById(R.id.tvErrorMessage);
        tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
        tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
        combustionTimer1 = (CombustionDepartureTimerView) hasViews.internalFindViewById(R.id.combustionTimer1);
        combustionTimer2 = (CombustionDepartureTimerView) hasViews.internalFindViewById(R.id.combustionTimer2);
        combustionTimer3 = (CombustionDepartureTimerView) hasViews.internalFindViewById(R.id.combustionTimer3);
        ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
        // All three timers route to departureTimerSelected with the clicked view, so that method
        // must tell them apart by the view.
        if (combustionTimer1 != null) {
            combustionTimer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CombustionDepartureTimerListFragment_.this.departureTimerSelected(view);
                }
            });
        }
        if (combustionTimer2 != null) {
            combustionTimer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CombustionDepartureTimerListFragment_.this.departureTimerSelected(view);
                }
            });
        }
        if (combustionTimer3 != null) {
            combustionTimer3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CombustionDepartureTimerListFragment_.this.departureTimerSelected(view);
                }
            });
        }
        // Called last, once every field is bound and the listeners are set.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CombustionDepartureTimerListFragment> {
        @Override
        public CombustionDepartureTimerListFragment build() {
            // Builds the subclass rather than the base type so the wiring above runs, and passes
            // on the arguments collected by the builder.
            CombustionDepartureTimerListFragment_ fragment_ = new CombustionDepartureTimerListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
