/*
 * Completes MainMapOverlayFragment by resolving its managers, inflating cn_a_view_overlay, and
 * wiring views and clicks through the AndroidAnnotations notifier. onCreate registers this
 * fragment with its own notifier and assigns the managers through getInstance_. onCreateView
 * inflates the layout when the parent supplies no view. onViewCreated notifies, which runs
 * onViewChanged to find the child views and attach click listeners. onDestroyView clears the view
 * references, while the managers remain for the next view. Instances come from builder(), which
 * passes arguments through the nested FragmentBuilder_.
 */
package de.tellero.carnet.app.main.cnoverlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnfavorite.FavoriteManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMapOverlayFragment_
    extends MainMapOverlayFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_ and super.onCreate, so listeners registered during them attach
        // to this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, both before onCreateView and after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes precedence; the layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.cn_a_view_overlay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the fragment from holding the destroyed view tree; the
        // next onCreateView and onViewCreated bind fresh ones.
        contentView_ = null;
        btnFavoriteHome = null;
        btnFavoriteWork = null;
        tvSetFaveHint = null;
        nextAppointmentView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        routeManager = RouteManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        // The favorite manager also receives this fragment, while the other managers get only the
        // activity.
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated runs onViewChanged, so the parent's view fields are
        // set only from this point on.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean; a later putBean for the same class
        // replaces the earlier bean.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnFavoriteHome = hasViews.internalFindViewById(R.id.btnFavoriteHome);
        btnFavoriteWork = hasViews.internalFindViewById(R.id.btnFavoriteWork);
        tvSetFaveHint = hasViews.internalFindViewById(R.id.tvSetFaveHint);
        nextAppointmentView = hasViews.internalFindViewById(R.id.btnNextAppointment);
        View view_btnOverlayClose = hasViews.internalFindViewById(R.id.btnOverlayClose);
        // Taps on the close button and on the overlay container both close the overlay.
        View view_overlayLayoutClickContainer = hasViews.internalFindViewById(R.id.overlayLayoutClickContainer);
        if (view_btnOverlayClose != null) {
            view_btnOverlayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.btnOverlayClose();
                }
            });
        }
        if (view_overlayLayoutClickContainer != null) {
            view_overlayLayoutClickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.btnOverlayClose();
                }
            });
        }
        // Each listener is attached only if its view was found, so a layout without that id leaves
        // the action unbound instead of crashing.
        if (btnFavoriteHome != null) {
            btnFavoriteHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.onFavoriteHomeButtonClick();
                }
            });
        }
        if (btnFavoriteWork != null) {
            btnFavoriteWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.onFavoriteWorkButtonClick();
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainMapOverlayFragment>
    {


        @Override
        public MainMapOverlayFragment build() {
            MainMapOverlayFragment_ fragment_ = new MainMapOverlayFragment_();
            // args is the Bundle collected by the builder, set before the fragment is returned so
            // it is available in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
