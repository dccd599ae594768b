/*
 * Subclass of EditFavoriteFragment that wires it up through the AndroidAnnotations runtime.
 * onCreate fills the resource strings, fragment arguments and manager instances; onCreateView
 * inflates the edit layout when the parent returns no view; onViewCreated fires the notifier,
 * which runs onViewChanged to look up the child views, hook the edit button and then call init().
 * The view fields are cleared in onDestroyView, so they hold values only between onViewCreated and
 * onDestroyView. The four search callbacks are re-posted to the main thread before reaching the
 * parent, and FragmentBuilder_ packs the favorite and the CDP flag into the argument bundle that
 * onCreate reads back.
 */
package de.tellero.carnet.app.cnfavorite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.cnfavorite.ui.FavoriteMapView;
import de.tellero.carnet.app.cnsearch.ui.MainSearchView;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteFragment_
        extends de.tellero.carnet.app.cnfavorite.EditFavoriteFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them; renaming one side alone breaks the hand-off.
     */
    public static final String FAVORITE_ARG = "favorite";
    public static final String IS_FAVORITE_LOCATION_FROM_CDP_ARG = "isFavoriteLocationFromCDP";
    /**
     * Notifier for this fragment only; onCreate installs it as the current notifier just long
     * enough for init_ to register this fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class for getBean and putBean; a later putBean for the same class
     * replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view from onCreateView; null before that and after onDestroyView, which makes
     * internalFindViewById return null in those phases.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and restored after super.onCreate, so any notifier
        // that was current before this call is active again afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate already sees the strings,
        // arguments and managers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // The cast is unchecked: the caller picks T, and a mismatch only fails with a
        // ClassCastException where the result is assigned.
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; only a null result falls back to
        // inflating cn_a_fragment_favorite_edit, with attachToRoot false so the fragment manager
        // attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_favorite_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references releases the old view hierarchy; onViewChanged fills them
        // again if the view is recreated.
        contentView_ = null;
        searchView = null;
        favoriteMapView = null;
        geoCoderTextView = null;
        ivFavoriteType = null;
        tvTitle = null;
        ivMarkerForFavorite = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Resources come from the host activity, which must already be attached when onCreate
        // runs.
        Resources resources_ = getActivity().getResources();
        // Registers with the notifier that onCreate installed, so onViewCreated later calls
        // onViewChanged on this fragment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cancelString = resources_.getString(R.string.Overall_BTN_Cancel);
        saveString = resources_.getString(R.string.Overall_BTN_Save);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // The two-argument factory passes this fragment along as the root fragment; each call
        // builds a new FavoriteManager_ instance.
        favoriteManager = FavoriteManager_.getInstance_(getActivity(), this);
        routeManager = RouteManager_.getInstance_(getActivity());
        searchManager = SearchManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after the view exists is what runs onViewChanged and therefore
        // init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> type) {
        // Returns null when no bean was stored for that class.
        return (T) beans_.get(type);
    }

    @Override
    public <T> void putBean(Class<T> type, T bean) {
        beans_.put(type, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id; only the edit button is
        // null-checked before use.
        searchView = hasViews.internalFindViewById(R.id.multiSearchView);
        favoriteMapView = hasViews.internalFindViewById(R.id.favoriteMapView);
        geoCoderTextView = hasViews.internalFindViewById(R.id.geoCoderView);
        ivFavoriteType = hasViews.internalFindViewById(R.id.ivFavoriteType);
        tvTitle = hasViews.internalFindViewById(R.id.tvFavoriteTitle);
        ivMarkerForFavorite = hasViews.internalFindViewById(R.id.markerForNewArea);
        View view_btnEditFavorite = hasViews.internalFindViewById(R.id.btnEditFavorite);
        if (view_btnEditFavorite != null) {
            view_btnEditFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditFavoriteFragment_.this.editClicked();
                }
            });
        }
        // init() comes last so it can rely on the view fields and the click listener already being
        // set.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key leaves the field as it was instead of resetting it, and a null bundle
            // skips both reads.
            if (args_.containsKey(FAVORITE_ARG)) {
                favorite = (de.tellero.carnet.app.cnfavorite.model.Favorite) args_.getParcelable(FAVORITE_ARG);
            }
            if (args_.containsKey(IS_FAVORITE_LOCATION_FROM_CDP_ARG)) {
                isFavoriteLocationFromCDP = args_.getBoolean(IS_FAVORITE_LOCATION_FROM_CDP_ARG);
            }
        }
    }

    @Override
    public void onSearchLoading() {
        // The parent handler runs later on the main thread via UiThreadExecutor with zero delay,
        // so these callbacks may be invoked from other threads.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchLoading();
            }
        }, 0L);
    }

    @Override
    public void onSearchItemSelected(final GeoModel selectedItem) {
        // selectedItem is final so the Runnable can capture it for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditFavoriteFragment_.super.onSearchItemSelected(selectedItem);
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

    /**
     * Collects arguments in the inherited args bundle and hands them to a new fragment in build().
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, EditFavoriteFragment> {

        @Override
        public EditFavoriteFragment build() {
            // build always creates this subclass, so the injection above takes place, while
            // returning it typed as the parent.
            EditFavoriteFragment_ fragment_ = new EditFavoriteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ favorite(de.tellero.carnet.app.cnfavorite.model.Favorite favorite) {
            // Stored with putParcelable, so Favorite must be Parcelable; injectFragmentArguments_
            // reads it back under the same key.
            args.putParcelable(EditFavoriteFragment_.FAVORITE_ARG, favorite);
            return this;
        }

        public FragmentBuilder_ isFavoriteLocationFromCDP(boolean isFavoriteLocationFromCDP) {
            args.putBoolean(EditFavoriteFragment_.IS_FAVORITE_LOCATION_FROM_CDP_ARG, isFavoriteLocationFromCDP);
            return this;
        }
    }
}
