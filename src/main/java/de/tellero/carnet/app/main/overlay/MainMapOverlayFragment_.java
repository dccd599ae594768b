/*
 * Subclass of MainMapOverlayFragment that wires its dependencies, views and clicks. onCreate
 * registers the fragment on its own notifier and fetches the manager singletons. onCreateView
 * inflates the overlay layout. onViewCreated fires the notifier so onViewChanged binds views and
 * attaches click handlers. onDestroyView clears the view references. A nested builder creates
 * instances and passes them arguments.
 */
package de.tellero.carnet.app.main.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.favorite.FavoriteManager_;
import de.tellero.carnet.app.main.LocationManager_;
import de.tellero.carnet.app.main.overlay.ui.OverlayButton;
import de.tellero.carnet.app.main.overlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "all",
    "deprecation"
})
public final class MainMapOverlayFragment_
    extends MainMapOverlayFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    // Root view used by internalFindViewById; it is null before onCreateView and after
    // onDestroyView.
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is made current only during init_ so the registration inside it
        // attaches here, then the previous one is restored for other components.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet, so bindings made before onCreateView or after
        // onDestroyView yield null fields instead of failing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the overlay layout is inflated
        // with attachToRoot false, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_view_overlay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        contentView_ = null;
        btnFavoriteHome = null;
        btnFavoriteWork = null;
        tvSetFaveHint = null;
        nextAppointmentView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Managers come from per-activity singletons, so they are fetched here in onCreate, when
        // getActivity is available.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        routeManager = RouteManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification is sent after super.onViewCreated, when contentView_ is set, so every
        // lookup in onViewChanged finds its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainMapOverlayFragment_.FragmentBuilder_ builder() {
        return new MainMapOverlayFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Beans are keyed by exact class; a class never stored yields null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        btnFavoriteHome = ((OverlayButton) hasViews.internalFindViewById(R.id.btnFavoriteHome));
        btnFavoriteWork = ((OverlayButton) hasViews.internalFindViewById(R.id.btnFavoriteWork));
        tvSetFaveHint = ((TextView) hasViews.internalFindViewById(R.id.tvSetFaveHint));
        nextAppointmentView = ((OverlayNextAppointmentView) hasViews.internalFindViewById(R.id.btnNextAppointment));
        // These two views get click handlers only and are not kept as fields.
        View view_btnOverlayClose = hasViews.internalFindViewById(R.id.btnOverlayClose);
        View view_overlayLayoutClickContainer = hasViews.internalFindViewById(R.id.overlayLayoutClickContainer);
        // Each listener is attached only if its view exists in the layout; the close button and
        // the background container both call the same close action.
        if (view_btnOverlayClose!= null) {
            view_btnOverlayClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.btnOverlayClose();
                }

            }
            );
        }
        if (view_overlayLayoutClickContainer!= null) {
            view_overlayLayoutClickContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.btnOverlayClose();
                }

            }
            );
        }
        // The favourite buttons get their handlers after binding, so a tap always calls a handler
        // on this same fragment instance.
        if (btnFavoriteHome!= null) {
            btnFavoriteHome.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.onFavoriteHomeButtonClick();
                }

            }
            );
        }
        if (btnFavoriteWork!= null) {
            btnFavoriteWork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.onFavoriteWorkButtonClick();
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainMapOverlayFragment_.FragmentBuilder_, MainMapOverlayFragment>
    {


        @Override
        public MainMapOverlayFragment build() {
            // The concrete subclass is created so that the dependency and view wiring above runs,
            // and the builder's collected arguments are attached before it is returned.
            MainMapOverlayFragment_ fragment_ = new MainMapOverlayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
