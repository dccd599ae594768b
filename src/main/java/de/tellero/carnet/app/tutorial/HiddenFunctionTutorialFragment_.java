/*
 * Wires HiddenFunctionTutorialFragment to its arguments, managers and views. The nested builder
 * stores the hidden function and margin flag in the arguments bundle. onCreate copies them back
 * into fields, fetches the sync and tutorial manager instances and registers this fragment with
 * its own notifier. After onViewCreated the notifier calls onViewChanged, which binds the views
 * and attaches the close and skip handlers, and only then calls init(). onDestroyView clears every
 * view reference.
 */
package de.tellero.carnet.app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.tutorial.ui.HoleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HiddenFunctionTutorialFragment_ extends HiddenFunctionTutorialFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by the builder, which writes them, and injectFragmentArguments_, which
     * reads them back.
     */
    public static final String EXTRA_MARGIN_SUPPORTED_ARG = "extraMarginSupported";

    public static final String HIDDEN_FUNCTION_ARG = "hiddenFunction";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backs getBean and putBean. It is keyed by class, so it holds one bean per class and a second
     * put replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must come before init_, because registerOnViewChangedListener adds
        // this fragment to whichever notifier is current; afterwards the previous notifier is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the arguments and managers are in place for the
        // superclass's onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, when contentView_ is null.
        return contentView_ == null? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tvSkipHint = null;
        tvMessage = null;
        ivBackground = null;
        touchContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        tutorialManager = TutorialManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the superclass has handled the new view; it sends onViewChanged to the
        // registered listener, which is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups may return null; only the cancel image and the skip hint are checked before use
        // here.
        tvSkipHint = (TextView) hasViews.internalFindViewById(R.id.tvSkipHint);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        ivBackground = (HoleImageView) hasViews.internalFindViewById(R.id.ivBackground);
        touchContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.touchContainer);
        View view_ivCancel = hasViews.internalFindViewById(R.id.ivCancel);
        if (view_ivCancel!= null) {
            view_ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HiddenFunctionTutorialFragment_.this.onCloseClicked();
                }

            }
            );
        }
        if (tvSkipHint!= null) {
            tvSkipHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HiddenFunctionTutorialFragment_.this.onSkipClicked();
                }

            }
            );
        }
        // Called last, once all four view fields and both handlers are in place.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave hiddenFunction null and extraMarginSupported false. A
        // null hiddenFunction later makes the switch in onCreateView throw.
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
        extends FragmentBuilder<FragmentBuilder_, HiddenFunctionTutorialFragment> {


        @Override
        public HiddenFunctionTutorialFragment build() {
            HiddenFunctionTutorialFragment_ fragment_ = new HiddenFunctionTutorialFragment_();
            // Each build creates a new fragment carrying the arguments set so far through
            // hiddenFunction and extraMarginSupported.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ hiddenFunction(HiddenFunction hiddenFunction) {
            args.putSerializable(HIDDEN_FUNCTION_ARG, hiddenFunction);
            return this;
        }

        public FragmentBuilder_ extraMarginSupported(boolean extraMarginSupported) {
            args.putBoolean(EXTRA_MARGIN_SUPPORTED_ARG, extraMarginSupported);
            return this;
        }
    }

}
