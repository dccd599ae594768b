/*
 * Subclass of the tutorial page fragment that reads the page type from the fragment arguments and
 * binds the title, message, background and overlay views. onCreate installs the notifier and
 * copies the argument into tutorialPageType before the parent's onCreate. onCreateView falls back
 * to the page layout, and onViewCreated triggers onViewChanged, which binds the views and then
 * calls init. The builder's tutorialPageType writes the same key that injectFragmentArguments_
 * reads, which is how each page learns which title, message and circle to show.
 */
package de.tellero.carnet.app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.tutorial.ui.CircleShapeImageView;
import de.tellero.carnet.app.tutorial.ui.HoleImageView;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialPageFragment_ extends TutorialPageFragment implements HasViews, OnViewChangedListener {

    /**
     * One key shared by the builder setter and the argument reader; the type only arrives if both
     * use it.
     */
    public static final String TUTORIAL_PAGE_TYPE_ARG = "tutorialPageType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is active only while init_ and the parent's onCreate run; the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Only used when the parent returns no view of its own.
            contentView_ = inflater.inflate(R.layout.a_gen_tutorial_tutorial_page_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after teardown so the page does not keep its destroyed views; onViewChanged
        // binds them again.
        contentView_ = null;
        tvTitle = null;
        tvMessage = null;
        ivBackground = null;
        ivOverlay = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // With no arguments or no key the field stays unset, null on a new instance; init
            // switches on it, so pages need to be built with tutorialPageType.
            if (args_.containsKey(TUTORIAL_PAGE_TYPE_ARG)) { tutorialPageType = (TutorialPageType) args_.getSerializable(TUTORIAL_PAGE_TYPE_ARG); }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent, so onViewChanged finds the finished views and getView is already
        // non-null when init posts to it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        ivBackground = ((HoleImageView) hasViews.internalFindViewById(R.id.ivBackground));
        ivOverlay = ((CircleShapeImageView) hasViews.internalFindViewById(R.id.ivOverlay));
        // init runs only after all four views are bound, since its posted work writes to each of
        // them.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorialPageFragment> {

        @Override
        public TutorialPageFragment build() {
            TutorialPageFragment_ fragment_ = new TutorialPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ tutorialPageType(TutorialPageType tutorialPageType) {
            // Stored as a Serializable in args, which build passes to setArguments; an enum value
            // serializes directly.
            args.putSerializable(TUTORIAL_PAGE_TYPE_ARG, tutorialPageType);
            return this;
        }
    }
}
