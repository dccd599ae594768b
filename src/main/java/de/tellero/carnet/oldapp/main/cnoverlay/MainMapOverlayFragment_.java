/*
 * Generated fragment subclass that supplies the overlay's dependencies, layout and view bindings.
 * In onCreate it registers itself as a view listener and fetches the manager singletons for the
 * host activity. onCreateView inflates the overlay layout when the superclass returns no view.
 * onViewCreated fires the notifier, and onViewChanged then binds the buttons and attaches click
 * listeners that call back into MainMapOverlayFragment. onDestroyView clears the view references,
 * so they are null between views. Instances come from builder().build(), which passes the
 * builder's arguments through.
 */
package de.tellero.carnet.oldapp.main.cnoverlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnfavorite.FavoriteManager_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnoverlay.ui.OverlayButton;
import de.tellero.carnet.oldapp.main.cnoverlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMapOverlayFragment_ extends MainMapOverlayFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * The root view from onCreateView. It is null before onCreateView and after onDestroyView, and
     * internalFindViewById relies on that.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean store for the BeanHolder interface. It is keyed by class and holds one object per
     * class, so a later putBean replaces an earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current during onCreate so that registration in init_
        // attaches to it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no content view exists, so lookups made outside
        // the view lifecycle simply find nothing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            contentView_ = inflater.inflate(R.layout.old_cn_a_view_overlay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared so the destroyed view hierarchy is not kept alive; the
        // manager fields stay set because they are independent of the view.
        contentView_ = null;
        btnFavoriteHome = null;
        btnFavoriteWork = null;
        tvSetFaveHint = null;
        nextAppointmentView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        routeManager = CnRouteManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        // Unlike the other managers, FavoriteManager receives this fragment as its bean holder in
        // addition to the activity.
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after the view exists, triggers onViewChanged, which binds the fields
        // that onResume later uses.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that has never been stored.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnFavoriteHome = (OverlayButton) hasViews.internalFindViewById(R.id.btnFavoriteHome);
        btnFavoriteWork = (OverlayButton) hasViews.internalFindViewById(R.id.btnFavoriteWork);
        tvSetFaveHint = (TextView) hasViews.internalFindViewById(R.id.tvSetFaveHint);
        // The next-appointment view is bound from the id btnNextAppointment.
        nextAppointmentView = (OverlayNextAppointmentView) hasViews.internalFindViewById(R.id.btnNextAppointment);
        View view_btnOverlayClose = hasViews.internalFindViewById(R.id.btnOverlayClose);
        View view_overlayLayoutClickContainer = hasViews.internalFindViewById(R.id.overlayLayoutClickContainer);
        // Each listener is attached only if its id is present in the inflated layout, so a missing
        // view is skipped instead of causing a crash.
        if (view_btnOverlayClose != null) {
            view_btnOverlayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.btnOverlayClose();
                }
            });
        }
        if (view_overlayLayoutClickContainer != null) {
            // Tapping the outer container behaves exactly like the close button.
            view_overlayLayoutClickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMapOverlayFragment_.this.btnOverlayClose();
                }
            });
        }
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

    /**
     * Builder whose build always creates the generated subclass, so the injection and binding
     * above take effect, and it passes along any arguments collected by FragmentBuilder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainMapOverlayFragment> {

        @Override
        public MainMapOverlayFragment build() {
            MainMapOverlayFragment_ fragment_ = new MainMapOverlayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
