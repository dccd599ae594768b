/*
 * A fragment subclass that wires up EditFavoriteFragment through the Android lifecycle. onCreate
 * reads string resources, fragment arguments and manager instances before the superclass onCreate
 * runs. onCreateView inflates the favorite edit layout when the superclass returns no view.
 * onViewCreated triggers onViewChanged, which looks up the views and calls init. Four search
 * callbacks are re-run on the UI thread through UiThreadExecutor. FragmentBuilder_ writes the
 * favorite and flag into the argument bundle that injectFragmentArguments_ later reads.
 */
package de.tellero.carnet.app.favorite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.favorite.model.Favorite;
import de.tellero.carnet.app.favorite.ui.FavoriteMapView;
import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.search.ui.SearchView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteFragment_ extends EditFavoriteFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys equal the literal keys the builder writes, so arguments round-trip only while
     * both stay identical.
     */
    public final static String FAVORITE_ARG = "favorite";
    public final static String IS_FAVORITE_LOCATION_FROM_CDP_ARG = "isFavoriteLocationFromCDP";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Objects keyed by their class. A second putBean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to this fragment's notifier while it is installed. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so strings, arguments and managers are already set when the
        // superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins. The layout is inflated only when it returns null, with
        // attachToRoot false so the fragment manager does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_favorite_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops all view references once the view is gone. The next onViewCreated fills them in
        // again through onViewChanged.
        contentView_ = null;
        searchView = null;
        favoriteMapView = null;
        ivFavoriteType = null;
        tvTitle = null;
        ivMarkerForFavorite = null;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cancelString = resources_.getString(R.string.Overall_BTN_Cancel);
        saveString = resources_.getString(R.string.Overall_BTN_Save);
        // Reads favorite and isFavoriteLocationFromCDP from the arguments. Keys that are absent
        // leave the defaults: favorite null and the flag false.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
        routeManager = RouteManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so that contentView_ is set and internalFindViewById can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EditFavoriteFragment_.FragmentBuilder_ builder() {
        return new EditFavoriteFragment_.FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null when no object was stored for the class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_, and an id not in the layout gives null.
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.multiSearchView));
        favoriteMapView = ((FavoriteMapView) hasViews.internalFindViewById(R.id.favoriteMapView));
        ivFavoriteType = ((ImageView) hasViews.internalFindViewById(R.id.ivFavoriteType));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvFavoriteTitle));
        ivMarkerForFavorite = ((ImageView) hasViews.internalFindViewById(R.id.markerForNewArea));
        View view_btnEditFavorite = hasViews.internalFindViewById(R.id.btnEditFavorite);
        if (view_btnEditFavorite!= null) {
            view_btnEditFavorite.setOnClickListener(new View.OnClickListener() {               @Override
                public void onClick(View view) {
                    EditFavoriteFragment_.this.editClicked();
                }
            }
            );
        }
        // Called after the lookups because init uses searchView and favoriteMapView.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(FAVORITE_ARG)) {
                favorite = ((Favorite) args_.getParcelable(FAVORITE_ARG));
            }
            if (args_.containsKey(IS_FAVORITE_LOCATION_FROM_CDP_ARG)) {
                isFavoriteLocationFromCDP = args_.getBoolean(IS_FAVORITE_LOCATION_FROM_CDP_ARG);
            }
        }
    }

    @Override
    public void onSearchLoading() {
        // Hands the superclass handler to the UI thread executor with zero delay, so search
        // callbacks arriving from any thread touch views only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchLoading();
            }
        }, 0L);
    }

    @Override
    public void onSearchItemSelected(final GeoModel geoModel) {
        // geoModel is final because the Runnable captures it for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchItemSelected(geoModel);
            }
        }, 0L);
    }

    @Override
    public void onSearchDeleteIconClick() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchDeleteIconClick();
            }
        }, 0L);
    }

    @Override
    public void onSearchCancel() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchCancel();
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EditFavoriteFragment_.FragmentBuilder_, EditFavoriteFragment>
    {


        @Override
        public EditFavoriteFragment build() {
            // Each build creates a new fragment and gives it the bundle collected by the setter
            // calls.
            EditFavoriteFragment_ fragment_ = new EditFavoriteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EditFavoriteFragment_.FragmentBuilder_ favorite(Favorite favorite) {
            // Stores the favorite as a Parcelable under the same key that FAVORITE_ARG names.
            args.putParcelable("favorite", favorite);
            return this;
        }

        public EditFavoriteFragment_.FragmentBuilder_ isFavoriteLocationFromCDP(boolean isFavoriteLocationFromCDP) {
            args.putBoolean("isFavoriteLocationFromCDP", isFavoriteLocationFromCDP);
            return this;
        }

    }

}
