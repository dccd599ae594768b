/*
 * Generated subclass that binds the view fields of GenericUIElementsFragment and builds instances
 * with arguments. During onCreate the fragment's own notifier is made current, so init_ registers
 * the fragment with it. onCreateView keeps or inflates the content view, and onViewCreated fires
 * the notifier. onViewChanged then looks up all eleven views and calls setupViews. onDestroyView
 * drops the content view and every bound view so that none of them points at a dead view tree.
 */
package de.tellero.carnet.oldapp.debug;

import android.view.View;
import android.widget.LinearLayout;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires GenericUIElementsFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class GenericUIElementsFragment_ extends GenericUIElementsFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only inside
     * it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is put back after
        // super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins; only a null result falls back to the layout, inflated
        // unattached because the fragment framework adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_generic_u_i_elements_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        testContainer = null;
        testContainerToggle = null;
        readOnlyCheckbox = null;
        weekdayPickerView = null;
        weekdayMultiselectToggle = null;
        weekdayRecurringToggle = null;
        textfield = null;
        disabledSlider = null;
        slider = null;
        textfieldValidationMsgToggle = null;
        textfieldReadOnlyToggle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after super.onViewCreated, with contentView_ already set, since the listener's
        // lookups go through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        testContainer = (LinearLayout) hasViews.internalFindViewById(R.id.testContainer);
        testContainerToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.testContainerToggle);
        readOnlyCheckbox = (CheckableTextView) hasViews.internalFindViewById(R.id.readOnlyCheckbox);
        weekdayPickerView = (WeekdayPickerView) hasViews.internalFindViewById(R.id.weekdayPickerView);
        weekdayMultiselectToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.weekdayMultiselectToggle);
        weekdayRecurringToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.weekdayRecurringToggle);
        textfield = (Textfield) hasViews.internalFindViewById(R.id.textfield);
        disabledSlider = (SliderView) hasViews.internalFindViewById(R.id.disabledSlider);
        slider = (SliderView) hasViews.internalFindViewById(R.id.slider);
        textfieldValidationMsgToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.textfieldValidationMsgToggle);
        textfieldReadOnlyToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.textfieldReadOnlyToggle);
        // Runs only after all fields above are assigned; an id missing from the layout leaves its
        // field null.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GenericUIElementsFragment> {

        @Override
        public GenericUIElementsFragment build() {
            // Returns the generated subclass so the wiring above applies; args is the bundle
            // inherited from FragmentBuilder.
            GenericUIElementsFragment_ fragment_ = new GenericUIElementsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
