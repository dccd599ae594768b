/*
 * Wires the Google result list fragment. onCreate registers it with its own notifier and fetches
 * the location and search managers and the result adapter, while onCreateView keeps the content
 * view. onViewCreated fires the notifier, which binds listView and routes item clicks to
 * listViewItemClicked. onDestroyView drops both view references, and the nested builder creates
 * this subclass with its arguments.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.widget.AdapterView;
import android.widget.ListView;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsearch.adapter.GoogleSearchResultListAdapter_;

/**
 * Wires GoogleResultListFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class GoogleResultListFragment_ extends GoogleResultListFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier stays swapped in across super.onCreate as well, so any registration made
        // during it also lands here; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass takes precedence, and the layout is inflated only when it
        // returns null. attachToRoot is false because the framework attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_google_result_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is called from onCreate, when the fragment is already attached.
        locationManager = CnLocationManager_.getInstance_(getActivity());
        searchManager = CnSearchManager_.getInstance_(getActivity());
        googleSearchResultListAdapter = GoogleSearchResultListAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, and after onCreateView has set contentView_, so the
        // lookups in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The adapter's items must be CnGooglePlaceGeoModel, or this cast throws
                    // ClassCastException.
                    GoogleResultListFragment_.this.listViewItemClicked(((CnGooglePlaceGeoModel) adapterView.getAdapter().getItem(position)));
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GoogleResultListFragment> {

        @Override
        public GoogleResultListFragment build() {
            GoogleResultListFragment_ fragment_ = new GoogleResultListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
