/*
 * Subclass of GenericUIElementsFragment that fills its fields and wires its views through the
 * fragment lifecycle. In onCreate the fragment registers with its own OnViewChangedNotifier and
 * fetches the DataSyncManager_ instance. onCreateView keeps or inflates the root view, and
 * onViewCreated fires the notifier. The notifier's onViewChanged looks up eleven views in that
 * root and then calls setupViews. onDestroyView drops the root and every view field, so lookups
 * return null until the next onCreateView. The class also serves as a class-keyed bean store, and
 * its builder hands out this subclass.
 */
package de.tellero.carnet.app.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.base.ui.WeekdayPickerView;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import android.widget.*;

public final class GenericUIElementsFragment_ extends GenericUIElementsFragment implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Stays the current notifier while init_ and super.onCreate run, so listeners registered in
     * that window, this fragment included, are told once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view, set from onCreateView until onDestroyView. It is null outside that span, and
     * internalFindViewById relies on that.
     */
    private View contentView_;
    /**
     * Beans stored by class, with one value per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier slot is static and shared. The previous notifier is saved here and put back
        // at the end, so registrations made in between land on this fragment's notifier rather
        // than on one set by another component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the data sync manager field is already set when the
        // base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root to search, so lookups give
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view supplied by the base class wins; the layout below is only the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_generic_ui_tests, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every view field keeps a fragment on the back stack from holding
        // views that are no longer shown. onViewChanged sets them again after the next
        // onCreateView.
        contentView_ = null;
        testContainer = null;
        testContainerToggle = null;
        readOnlyCheckbox = null;
        textfield = null;
        textfieldValidationMsgToggle = null;
        textfieldReadOnlyToggle = null;
        weekdayMultiselectToggle = null;
        weekdayRecurringToggle = null;
        weekdayPickerView = null;
        disabledSlider = null;
        slider = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The hosting activity is available here because the fragment is attached before onCreate
        // calls init_.
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, and after onCreateView stored contentView_, so
        // onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build returns this subclass, so the wiring above takes place.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; returns null when nothing was stored for the class.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // A second value for the same class replaces the first.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_. An id missing from the layout leaves its field null,
        // and a view of another type throws ClassCastException.
        testContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.testContainer));
        testContainerToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.testContainerToggle));
        readOnlyCheckbox = ((CheckableTextView) hasViews.internalFindViewById(R.id.readOnlyCheckbox));
        textfield = ((Textfield) hasViews.internalFindViewById(R.id.textfield));
        textfieldValidationMsgToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.textfieldValidationMsgToggle));
        textfieldReadOnlyToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.textfieldReadOnlyToggle));
        weekdayMultiselectToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.weekdayMultiselectToggle));
        weekdayRecurringToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.weekdayRecurringToggle));
        weekdayPickerView = ((WeekdayPickerView) hasViews.internalFindViewById(R.id.weekdayPickerView));
        disabledSlider = ((SliderView) hasViews.internalFindViewById(R.id.disabledSlider));
        slider = ((SliderView) hasViews.internalFindViewById(R.id.slider));
        // Called last, once all eleven fields are set, since setupViews works on them.
        setupViews();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GenericUIElementsFragment> {

        @Override
        public GenericUIElementsFragment build() {
            // The subclass is created rather than the base class, so injection and view wiring
            // take place. The arguments collected by the builder become the fragment's arguments.
            GenericUIElementsFragment_ fragment_ = new GenericUIElementsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
