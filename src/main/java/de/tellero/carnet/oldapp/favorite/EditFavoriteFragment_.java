/*
 * Wires EditFavoriteFragment to its arguments, string resources, managers and views. onCreate runs
 * init_, which loads the strings, reads the fragment arguments and fetches the managers.
 * onCreateView then inflates the layout. onViewCreated triggers onViewChanged, which binds the
 * views and the edit button and finally calls init. Four search callbacks are re-posted to the UI
 * thread before the parent's code runs, and onDestroyView nulls every view reference.
 * FragmentBuilder_ packs the favorite and the flag into the arguments bundle that onCreate reads.
 */
package de.tellero.carnet.oldapp.favorite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.favorite.ui.FavoriteMapView;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteFragment_
    extends EditFavoriteFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The builder writes these keys and injectFragmentArguments_ reads them, so both sides must
     * use the same strings.
     */
    public final static String FAVORITE_ARG = "favorite";
    public final static String IS_FAVORITE_LOCATION_FROM_CDP_ARG = "isFavoriteLocationFromCDP";
    /**
     * Per-fragment store keyed by class: one bean per class, and a later put replaces the earlier
     * one.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    private OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current while init_ registers this fragment as listener;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times find
        // nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T)contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it built one; otherwise the edit layout is inflated without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_favorite_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every view field is null until the next onViewChanged binds them again.
        contentView_ = null;
        searchView = null;
        favoriteMapView = null;
        geoCoderTextView = null;
        ivFavoriteType = null;
        tvTitle = null;
        ivMarkerForFavorite = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is assumed non-null here, which holds while onCreate runs on an attached
        // fragment.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cancelString = resources_.getString(R.string.Overall_BTN_Cancel);
        saveString = resources_.getString(R.string.Overall_BTN_Save);
        // Arguments are read before the managers are fetched, and FavoriteManager_ also receives
        // this fragment.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
        routeManager = RouteManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after the parent's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EditFavoriteFragment_.FragmentBuilder_ builder() {
        return new EditFavoriteFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id missing from the layout; the edit button gets its click
        // listener only when it is found.
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.multiSearchView));
        favoriteMapView = ((FavoriteMapView) hasViews.internalFindViewById(R.id.favoriteMapView));
        geoCoderTextView = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.geoCoderView));
        ivFavoriteType = ((ImageView) hasViews.internalFindViewById(R.id.ivFavoriteType));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvFavoriteTitle));
        ivMarkerForFavorite = ((ImageView) hasViews.internalFindViewById(R.id.markerForNewArea));
        View view_btnEditFavorite = hasViews.internalFindViewById(R.id.btnEditFavorite);
        if (view_btnEditFavorite!= null) {
            view_btnEditFavorite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditFavoriteFragment_.this.editClicked();
                }
            });
        }
        // init runs last because it calls into searchView and favoriteMapView, which are bound
        // just above.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // A missing bundle or key leaves the defaults in place: favorite null and the flag false.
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
        // Posted to the UI thread with no delay, so the parent's handler touches views only there,
        // whatever thread the search view calls from.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchLoading();
            }
        }, 0L);
    }

    @Override
    public void onSearchItemSelected(final GeoModel geoModel) {
        // The GeoModel is captured as final so that the posted task passes the same result to the
        // parent.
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
            // Creates this subclass so the wiring above runs, although the declared return type is
            // the parent.
            EditFavoriteFragment_ fragment_ = new EditFavoriteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EditFavoriteFragment_.FragmentBuilder_ favorite(Favorite favorite) {
            // Stored under FAVORITE_ARG and read back by injectFragmentArguments_ in onCreate.
            args.putParcelable(FAVORITE_ARG, favorite);
            return this;
        }

        public EditFavoriteFragment_.FragmentBuilder_ isFavoriteLocationFromCDP(boolean isFavoriteLocationFromCDP) {
            args.putBoolean(IS_FAVORITE_LOCATION_FROM_CDP_ARG, isFavoriteLocationFromCDP);
            return this;
        }

    }

}
