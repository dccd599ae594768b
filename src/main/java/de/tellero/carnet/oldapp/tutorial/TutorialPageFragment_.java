/*
 * Creates one tutorial page fragment whose page type travels as a serializable argument under
 * TUTORIAL_PAGE_TYPE_ARG. The builder stores the type in the argument bundle, and onCreate reads
 * it back into tutorialPageType before super.onCreate. During that step this fragment's notifier
 * is current just long enough to register the fragment. After the view is inflated, onViewCreated
 * fires that notifier, and onViewChanged binds the title, message, background and overlay views
 * from contentView_ before calling init(), so init() sees both the argument and the views.
 * onDestroyView clears all five view references.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.tutorial.ui.CircleShapeImageView;
import de.tellero.carnet.oldapp.tutorial.ui.HoleImageView;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires TutorialPageFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class TutorialPageFragment_ extends TutorialPageFragment implements HasViews, OnViewChangedListener {

    /**
     * The builder's setter and injectFragmentArguments_ share this key; changing it on only one
     * side loses the page type.
     */
    public static final String TUTORIAL_PAGE_TYPE_ARG = "tutorialPageType";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected here, ahead of super.onCreate, so the superclass already sees the
        // page type.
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
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_tutorial_page_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        // Each cast expects the layout's view with this id to have that type; a missing id leaves
        // the field null.
        ivBackground = (HoleImageView) hasViews.internalFindViewById(R.id.ivBackground);
        ivOverlay = (CircleShapeImageView) hasViews.internalFindViewById(R.id.ivOverlay);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments, or without the key, tutorialPageType keeps whatever value it already
        // had.
        if (args_ != null) {
            if (args_.containsKey(TUTORIAL_PAGE_TYPE_ARG)) {
                // The cast turns the stored object back into the page type that the builder put
                // in.
                tutorialPageType = (TutorialPageType) args_.get(TUTORIAL_PAGE_TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorialPageFragment> {

        @Override
        public TutorialPageFragment build() {
            TutorialPageFragment_ fragment_ = new TutorialPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ tutorialPageType(TutorialPageType tutorialPageType) {
            // It is stored as Serializable so it survives the bundle being saved and restored with
            // the fragment.
            args.putSerializable(TUTORIAL_PAGE_TYPE_ARG, (java.io.Serializable) tutorialPageType);
            return this;
        }
    }
}
