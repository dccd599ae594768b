/*
 * Extends the hidden-function tutorial fragment with AndroidAnnotations wiring. Fragment arguments
 * and two singleton managers are injected in onCreate, and views are looked up once the view
 * exists, after which click handlers are attached and the parent's init() runs last. During
 * onCreate this fragment's own notifier is swapped in so init_ registers the fragment as its
 * listener. onViewCreated then fires that notifier, which calls back into onViewChanged. The
 * nested builder creates an instance with its arguments already set.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.tutorial.ui.HoleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldHiddenFunctionOldTutorialFragment_
        extends OldHiddenFunctionOldTutorialFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys written by the builder and read back by injectFragmentArguments_. Renaming one
     * side alone would leave the matching field at its default.
     */
    public static final String HIDDEN_FUNCTION_ARG = "hiddenFunction";
    public static final String EXTRA_MARGIN_SUPPORTED_ARG = "extraMarginSupported";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Holds objects stored through putBean, keyed by their class. getBean returns null for a class
     * that was never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public OldHiddenFunctionOldTutorialFragment_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved and restored afterwards. This way the registration
        // in init_ goes to this instance's notifier, not to whatever notifier an enclosing
        // component had installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so arguments and managers are already in place when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. That is why onViewChanged
        // checks each result for null before attaching a listener.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so later lookups by id search only this fragment's hierarchy.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and bound views lets the destroyed hierarchy be released while the
        // fragment itself stays alive, for example on the back stack. A later onCreateView binds
        // fresh views.
        contentView_ = null;
        tvSkipHint = null;
        tvMessage = null;
        ivBackground = null;
        touchContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Both managers come from process-wide getInstance_ calls, so this fragment shares the
        // same instances with any other screen that uses them.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        tutorialManager = TutorialManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, because init_ registered it on this notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OldHiddenFunctionOldTutorialFragment_.FragmentBuilder_ builder() {
        return new OldHiddenFunctionOldTutorialFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before listeners are attached and before init() runs, so init() can rely
        // on these fields. An id absent from the layout leaves its field null.
        tvSkipHint = hasViews.internalFindViewById(R.id.tvSkipHint);
        tvMessage = hasViews.internalFindViewById(R.id.tvMessage);
        ivBackground = hasViews.internalFindViewById(R.id.ivBackground);
        touchContainer = hasViews.internalFindViewById(R.id.touchContainer);
        // The cancel view is needed only for its click handler, so it is kept in a local variable
        // rather than a field.
        View view_cancel = hasViews.internalFindViewById(R.id.ivCancel);
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OldHiddenFunctionOldTutorialFragment_.this.onCloseClicked();
                }
            });
        }
        if (tvSkipHint!= null) {
            tvSkipHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OldHiddenFunctionOldTutorialFragment_.this.onSkipClicked();
                }
            });
        }
        // Called last, after every field is bound and both click handlers are set.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // If there are no arguments, or a key is missing, the matching field keeps its current
        // value. For example, building without a hiddenFunction leaves that field at its default.
        if (args_!= null) {
            if (args_.containsKey(HIDDEN_FUNCTION_ARG)) {
                hiddenFunction = ((HiddenFunction) args_.getSerializable(HIDDEN_FUNCTION_ARG));
            }
            if (args_.containsKey(EXTRA_MARGIN_SUPPORTED_ARG)) {
                extraMarginSupported = args_.getBoolean(EXTRA_MARGIN_SUPPORTED_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<OldHiddenFunctionOldTutorialFragment_.FragmentBuilder_, OldHiddenFunctionOldTutorialFragment> {

        @Override
        public OldHiddenFunctionOldTutorialFragment build() {
            OldHiddenFunctionOldTutorialFragment_ fragment_ = new OldHiddenFunctionOldTutorialFragment_();
            // The values live in the fragment's arguments rather than in fields. Android hands
            // arguments back after recreating the fragment, and injectFragmentArguments_ then
            // reads them again.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder itself so several argument setters can be chained before build().
         */
        public OldHiddenFunctionOldTutorialFragment_.FragmentBuilder_ hiddenFunction(HiddenFunction hiddenFunction) {
            args.putSerializable(HIDDEN_FUNCTION_ARG, hiddenFunction);
            return this;
        }

        public OldHiddenFunctionOldTutorialFragment_.FragmentBuilder_ extraMarginSupported(boolean extraMarginSupported) {
            args.putBoolean(EXTRA_MARGIN_SUPPORTED_ARG, extraMarginSupported);
            return this;
        }

    }

}
