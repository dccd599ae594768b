/*
 * Supplies the wiring the fragment relies on. In onCreate it reads the arguments, loads the two
 * button labels and fetches the manager instances. It then inflates the layout, and after
 * onViewCreated it binds the views by id and calls init. Four search callbacks are moved onto the
 * UI thread, and a builder packs the favorite and flag into the argument bundle. The order is
 * onCreate, then onCreateView, then onViewCreated (which binds the views and calls init);
 * onDestroyView drops the view references again.
 */
package de.tellero.carnet.oldapp.cnfavorite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.cnfavorite.ui.FavoriteMapView;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteFragment_ extends EditFavoriteFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by the builder and injectFragmentArguments; both sides must use the
     * same strings.
     */
    public static final String IS_FAVORITE_LOCATION_FROM_CDP_ARG = "isFavoriteLocationFromCDP";
    public static final String FAVORITE_ARG = "favorite";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ runs, so the listener registered there is
        // attached to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since contentView_ is unset
        // then.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the favorite-edit layout only when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_favorite_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to destroyed views; callbacks that use these fields unchecked must not
        // run after this.
        contentView_ = null;
        searchView = null;
        favoriteMapView = null;
        geoCoderTextView = null;
        ivFavoriteType = null;
        tvTitle = null;
        ivMarkerForFavorite = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which getActivity provides by the time onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cancelString = resources_.getString(R.string.Overall_BTN_Cancel);
        saveString = resources_.getString(R.string.Overall_BTN_Save);
        injectFragmentArguments();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // The favorite manager is obtained with this fragment passed as well as the activity.
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
        routeManager = CnRouteManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_, and an id missing from the layout leaves its field
        // null.
        searchView = (CnSearchView) hasViews.internalFindViewById(R.id.multiSearchView);
        favoriteMapView = (FavoriteMapView) hasViews.internalFindViewById(R.id.favoriteMapView);
        geoCoderTextView = (GeoCoderTextView) hasViews.internalFindViewById(R.id.geoCoderView);
        ivFavoriteType = (ImageView) hasViews.internalFindViewById(R.id.ivFavoriteType);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvFavoriteTitle);
        ivMarkerForFavorite = (ImageView) hasViews.internalFindViewById(R.id.markerForNewArea);
        View view_btnEditFavorite = hasViews.internalFindViewById(R.id.btnEditFavorite);
        // The edit button is optional; when present, a click opens the rename dialog through
        // editClicked.
        if (view_btnEditFavorite != null) {
            view_btnEditFavorite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditFavoriteFragment_.this.editClicked();
                }
            });
        }
        // Runs last, so the callbacks are set on views that are already bound.
        init();
    }

    /**
     * Absent keys keep the field defaults: favorite stays null and the flag stays false.
     */
    private void injectFragmentArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(FAVORITE_ARG)) {
                favorite = ((Favorite) args_.getParcelable(FAVORITE_ARG));
            }
            if (args_.containsKey(IS_FAVORITE_LOCATION_FROM_CDP_ARG)) {
                isFavoriteLocationFromCDP = ((boolean) args_.getBoolean(IS_FAVORITE_LOCATION_FROM_CDP_ARG));
            }
        }
    }

    @Override
    public void onSearchLoading() {
        // Hands the call to the main thread through UiThreadExecutor with zero delay, so search
        // callbacks touch views only there; the other three overrides below do the same.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                EditFavoriteFragment_.super.onSearchLoading();
            }
        }, 0L);
    }

    @Override
    public void onSearchItemSelected(final CnGeoModel selectedItem) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                EditFavoriteFragment_.super.onSearchItemSelected(selectedItem);
            }
        }, 0L);
    }

    @Override
    public void onSearchDeleteIconClick() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                EditFavoriteFragment_.super.onSearchDeleteIconClick();
            }
        }, 0L);
    }

    @Override
    public void onSearchCancel() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                EditFavoriteFragment_.super.onSearchCancel();
            }
        }, 0L);
    }

    /**
     * Per-class storage for BeanHolder; a second putBean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @SuppressWarnings(value = "unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @SuppressWarnings(value = "unchecked")
    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Example: builder().favorite(f).isFavoriteLocationFromCDP(true).build() returns an
     * EditFavoriteFragment_ whose arguments carry both values under the keys above.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EditFavoriteFragment> {

        @Override
        public EditFavoriteFragment build() {
            EditFavoriteFragment_ fragment_ = new EditFavoriteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ favorite(Favorite favorite) {
            args.putParcelable(FAVORITE_ARG, favorite);
            return this;
        }

        public FragmentBuilder_ isFavoriteLocationFromCDP(boolean isFavoriteLocationFromCDP) {
            args.putBoolean(IS_FAVORITE_LOCATION_FROM_CDP_ARG, isFavoriteLocationFromCDP);
            return this;
        }
    }
}
