/*
 * Builds the multi-account garage screen on top of MultiAccountGarageFragment. onCreate swaps in
 * this instance's notifier, registers as its listener and fetches the demonstrator and crypto
 * manager before the base onCreate. onCreateView keeps the base view or inflates
 * old_multi_account_garage_fragment. onViewCreated fires the notifier, and onViewChanged binds the
 * splash screen and description views and the new-account click. internalFindViewById depends on
 * contentView_, which exists only between onCreateView and onDestroyView.
 */
package de.tellero.carnet.oldapp.login;

import de.tellero.carnet.oldapp.base.ui.DescriptionTextView;
import android.view.View;
import com.qualatra.vw.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.security.CryptoManager_;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView_;

/**
 * Wires MultiAccountGarageFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class MultiAccountGarageFragment_ extends MultiAccountGarageFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ go to this instance's notifier; the old one is
        // restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // demonstrator and cryptoManager are set before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // With no content view each lookup yields null, so bound fields end up null and no click
        // handler is set.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only when the base class supplied no view, with attachToRoot false because the
        // fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_multi_account_garage_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view makes later lookups return null instead of searching a destroyed tree.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getActivity());
        cryptoManager = CryptoManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view now exists, so onViewChanged can find its children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast passes for a missing view because the lookup gives null; a view of another
        // class under this id would throw ClassCastException.
        loginSplashScreen = (de.tellero.carnet.oldapp.login.ui.LoginSplashScreen) hasViews.internalFindViewById(R.id.loginSplashScreen);
        {
            View view = hasViews.internalFindViewById(R.id.btn_add_new_account);
            // Without this button in the layout no handler is attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MultiAccountGarageFragment_.this.btnNewAccount();
                    }
                });
            }
        }
        // Each lookup is independent, so the order of these bindings does not matter.
        demoDescription = (DescriptionTextView) hasViews.internalFindViewById(R.id.demoDescription);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MultiAccountGarageFragment> {

        @Override
        public MultiAccountGarageFragment build() {
            MultiAccountGarageFragment_ fragment_ = new MultiAccountGarageFragment_();
            // The builder's bundle becomes the fragment's arguments on the returned subclass.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
