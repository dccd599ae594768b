/*
 * Wires MainMapOverlayFragment up using the AndroidAnnotations API. onCreate swaps in this
 * fragment's own notifier while init_ registers the fragment as a listener and fetches the manager
 * singletons. onCreateView keeps the root view, and onViewCreated fires the notifier, so
 * onViewChanged looks up the child views and installs click handlers. onDestroyView drops those
 * references again. builder() creates configured instances, and beans_ backs the BeanHolder
 * lookups.
 */
package de.tellero.carnet.oldapp.main.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.favorite.FavoriteManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.overlay.ui.OverlayButton;
import de.tellero.carnet.oldapp.main.overlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMapOverlayFragment_
        extends MainMapOverlayFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Each fragment has its own notifier, so only this fragment's listener is fired by
     * notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view between onCreateView and onDestroyView; outside that window it is null.
     */
    private View contentView_;

    /**
     * Beans are keyed by class and are held per fragment instance.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must precede init_ so that the listener registration lands on this fragment's
        // notifier; it is undone after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before the view exists or after it is destroyed, every lookup yields null.
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from the superclass takes priority, and the overlay layout is inflated only when
        // none is returned.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the returned view is attached to the container by the
            // fragment machinery, not here.
            contentView_ = inflater.inflate(R.layout.old_a_view_overlay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields drops references to a view hierarchy that the fragment instance can
        // outlive.
        contentView_ = null;
        btnFavoriteHome = null;
        btnFavoriteWork = null;
        tvSetFaveHint = null;
        nextAppointmentView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The managers are fetched with the activity context before super.onCreate runs; the
        // favorite manager also receives this fragment.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        routeManager = RouteManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, and this call is what runs onViewChanged to bind the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> theClass) {
        // Returns null when no bean has been stored for the class.
        return (T) beans_.get(theClass);
    }

    @Override
    public <T> void putBean(Class<T> theClass, T bean) {
        beans_.put(theClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnFavoriteHome = (OverlayButton) hasViews.internalFindViewById(R.id.btnFavoriteHome);
        btnFavoriteWork = (OverlayButton) hasViews.internalFindViewById(R.id.btnFavoriteWork);
        tvSetFaveHint = (TextView) hasViews.internalFindViewById(R.id.tvSetFaveHint);
        // The view with id btnNextAppointment is bound to nextAppointmentView.
        nextAppointmentView = (OverlayNextAppointmentView) hasViews.internalFindViewById(R.id.btnNextAppointment);
        View view_btnOverlayClose = hasViews.internalFindViewById(R.id.btnOverlayClose);
        View view_overlayLayoutClickContainer = hasViews.internalFindViewById(R.id.overlayLayoutClickContainer);
        // Both the close button and the click container call the same close handler, so a tap on
        // either pops the overlay.
        if (view_btnOverlayClose != null) {
            view_btnOverlayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnOverlayClose();
                }
            });
        }

        if (view_overlayLayoutClickContainer != null) {
            view_overlayLayoutClickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnOverlayClose();
                }
            });
        }

        // Each listener is installed only if its view exists in the layout, so a missing id leaves
        // no handler rather than failing.
        if (btnFavoriteHome != null) {
            btnFavoriteHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFavoriteHomeButtonClick();
                }
            });
        }

        if (btnFavoriteWork != null) {
            btnFavoriteWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFavoriteWorkButtonClick();
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainMapOverlayFragment> {

        @Override
        public MainMapOverlayFragment build() {
            // Creates the concrete subclass and hands it the arguments collected by the builder.
            MainMapOverlayFragment_ fragment_ = new MainMapOverlayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
