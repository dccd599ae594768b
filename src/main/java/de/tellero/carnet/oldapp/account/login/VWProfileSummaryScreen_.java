/*
 * Subclasses VWProfileSummaryScreen to supply its LoginManager and inflate the profile summary
 * layout. It binds two checkable text views, six input check fields and the next button. The
 * manager is set in init_ during onCreate, while this fragment's notifier is current.
 * onViewCreated fires that notifier, and onViewChanged assigns all nine views before calling init.
 * FragmentBuilder_ creates this subclass with the builder's arguments.
 */
package de.tellero.carnet.oldapp.account.login;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.InputCheckTextView;
import android.view.View;
import android.widget.Button;
import com.qualatra.vw.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.base.ui.InputCheckTextView_;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView_;

/**
 * Wires VWProfileSummaryScreen as its annotations asked: views, fragment arguments and managers.
 */
public final class VWProfileSummaryScreen_ extends VWProfileSummaryScreen implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier around init_ and super.onCreate so the registration
        // stays local, then restores the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no root view is held.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to old_v_w_profile_summary_screen when the superclass creates no view.
        // attachToRoot is false because the container receives the view from the fragment
        // framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_v_w_profile_summary_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root so later lookups return null; nextButton is cleared along with it.
        contentView_ = null;
        nextButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, using the activity the fragment is already attached to.
        loginManager = LoginManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first and the notifier second, so the superclass's onViewCreated executes
        // before any view field is assigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; a view of a different class makes its cast throw.
        marketingContractCheckbox = (CheckableTextView) hasViews.internalFindViewById(R.id.marketingContractCheckbox);
        termsOfServiceCheckbox = (CheckableTextView) hasViews.internalFindViewById(R.id.termsOfServiceCheckbox);
        birthdayValue = (InputCheckTextView) hasViews.internalFindViewById(R.id.birthdayValue);
        countryValue = (InputCheckTextView) hasViews.internalFindViewById(R.id.countryValue);
        salutationValue = (InputCheckTextView) hasViews.internalFindViewById(R.id.salutationValue);
        emailValue = (InputCheckTextView) hasViews.internalFindViewById(R.id.emailValue);
        lastNameValue = (InputCheckTextView) hasViews.internalFindViewById(R.id.lastNameValue);
        firstNameValue = (InputCheckTextView) hasViews.internalFindViewById(R.id.firstNameValue);
        nextButton = (Button) hasViews.internalFindViewById(R.id.nextButton);
        // init runs only after all nine fields are set.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VWProfileSummaryScreen> {

        @Override
        public VWProfileSummaryScreen build() {
            // A subclass instance carrying the builder's arguments.
            VWProfileSummaryScreen_ fragment_ = new VWProfileSummaryScreen_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
