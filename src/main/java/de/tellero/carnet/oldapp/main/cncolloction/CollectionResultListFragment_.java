/*
 * Builds the collection result list on top of CollectionResultListFragment. onCreate swaps in this
 * fragment's notifier, registers as listener and fetches the list adapter and five location,
 * search and route managers before the base onCreate. onCreateView keeps the base view or inflates
 * old_collection_result_list_fragment. onViewCreated fires the notifier, and onViewChanged binds
 * the list and empty-state layout and turns item clicks into listViewItemClicked calls with the
 * clicked model. onDestroyView clears the content view and both bound fields.
 */
package de.tellero.carnet.oldapp.main.cncolloction;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.qualatra.vw.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.main.cncolloction.adpter.CollectionResultListAdapter_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;

/**
 * Wires CollectionResultListFragment as its annotations asked: views, the list's item click, fragment arguments and managers.
 */
public final class CollectionResultListFragment_ extends CollectionResultListFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this notifier; the previous one is restored after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Null outside the span between onCreateView and onDestroyView, so both bound fields would
        // be null then.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the base class returned no view; the fragment manager attaches
            // it.
            contentView_ = inflater.inflate(R.layout.old_collection_result_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The list and empty layout are cleared with the content view, so neither field refers to
        // a destroyed tree; onViewChanged assigns them again for the next view.
        listView = null;
        relayoutEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is fetched like the managers, through getInstance_ with the activity.
        googleSearchResultListAdapter = CollectionResultListAdapter_.getInstance_(getActivity());
        routeManager = RouteManager_.getInstance_(getActivity());
        searchManager = SearchManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        // Written fully qualified because another class with the simple name CnLocationManager_ is
        // imported from a different package.
        oldLocationManager = de.tellero.carnet.oldapp.main.CnLocationManager_.getInstance_(getActivity());
        cnSearchManager = CnSearchManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the list lookup can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        relayoutEmpty = (RelativeLayout) hasViews.internalFindViewById(R.id.relayoutEmpty);
        // The item listener is attached only when the layout contains the list.
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is turned into the adapter's item and cast; an item that is not
                    // a CnGooglePlaceGeoModel throws ClassCastException.
                    listViewItemClicked((CnGooglePlaceGeoModel) parent.getAdapter().getItem(position));
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CollectionResultListFragment> {

        @Override
        public CollectionResultListFragment build() {
            CollectionResultListFragment_ fragment_ = new CollectionResultListFragment_();
            // The builder's bundle becomes the arguments of the returned subclass.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
