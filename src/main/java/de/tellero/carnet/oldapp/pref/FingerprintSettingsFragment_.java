/*
 * Subclass of FingerprintSettingsFragment that wires in the fingerprint manager and the view
 * fields. In onCreate it registers on its own notifier and fetches the fingerprint manager through
 * the activity, before the superclass's onCreate. onCreateView uses the superclass's view, or
 * inflates the fingerprint-settings layout if that is null. onViewCreated fires the notifier,
 * which binds the timeout-picker container, the picker and the on/off toggle and then calls
 * setupViews(). Because the kept view is cleared in onDestroyView, every newly created view is
 * bound again.
 */
package de.tellero.carnet.oldapp.pref;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.pref.ui.TimeoutPickerView;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
import android.view.LayoutInflater;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView_;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager_;
import de.tellero.carnet.oldapp.pref.ui.TimeoutPickerView_;

/**
 * Wires FingerprintSettingsFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class FingerprintSettingsFragment_ extends FingerprintSettingsFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; id lookups depend on it being set.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration and superclass creation both happen while this fragment's notifier is
        // current; the previous one is restored once both are done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the view's lifetime, in which case every lookup returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins, and the layout is inflated only as a fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_fingerprint_settings_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the superclass's teardown, so a destroyed view cannot answer lookups.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched in onCreate through the attached activity, so it is already set before any view
        // exists.
        fingerprintManager = FingerprintManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the superclass's onViewCreated, when the view is stored and its ids can
        // be found.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type throws a
        // ClassCastException.
        timeoutPickerContainer = (android.view.ViewGroup) hasViews.internalFindViewById(R.id.timeoutPickerContainer);
        timeoutPickerView = (TimeoutPickerView) hasViews.internalFindViewById(R.id.timeoutPickerView);
        btnFingerprintOnOff = (CheckableTextView) hasViews.internalFindViewById(R.id.btnFingerprintOnOff);
        // Runs after all three fields are assigned, and again for every new view the fragment
        // creates.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FingerprintSettingsFragment> {

        @Override
        public FingerprintSettingsFragment build() {
            FingerprintSettingsFragment_ fragment_ = new FingerprintSettingsFragment_();
            // Attaches the builder's collected arguments before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
