/*
 * Subclass of NotifationSettingFragment that binds its six widgets for AndroidAnnotations; it
 * injects no managers. onCreate registers the fragment on its own notifier, onCreateView supplies
 * the view, and onViewCreated fires the notifier so onViewChanged binds the toggle, button, edit
 * layout and three phone fields before calling init(). onDestroyView drops the content view and
 * every bound widget, and the next created view rebinds them.
 */
package de.tellero.carnet.oldapp.pref;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires NotifationSettingFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class NotifationSettingFragment_ extends NotifationSettingFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ go to this instance's notifier; the previous
        // static notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Null outside the span from onCreateView to onDestroyView, which makes onViewChanged bind
        // null widgets if fired then.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view wins when present; otherwise the fixed layout is inflated without
        // attaching, as the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_notifation_setting_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the widget fields along with the content view keeps the fragment from holding
        // views of a destroyed hierarchy; code that reads them between onDestroyView and the next
        // onViewCreated sees null.
        mapStandardToggle = null;
        btnToggle101 = null;
        editLayout = null;
        phone1 = null;
        phone2 = null;
        phone3 = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Unlike the sibling fragments, nothing is injected here; registration alone is needed for
        // onViewChanged to fire.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Every widget is bound before init() so the superclass can wire listeners and values in
        // one pass; an id missing from the layout leaves its field null.
        mapStandardToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.mapStandardToggle);
        btnToggle101 = (Button) hasViews.internalFindViewById(R.id.btnToggle101);
        editLayout = (LinearLayout) hasViews.internalFindViewById(R.id.editLayout);
        phone1 = (EditText) hasViews.internalFindViewById(R.id.phone1);
        phone2 = (EditText) hasViews.internalFindViewById(R.id.phone2);
        phone3 = (EditText) hasViews.internalFindViewById(R.id.phone3);
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NotifationSettingFragment> {

        @Override
        public NotifationSettingFragment build() {
            NotifationSettingFragment_ fragment_ = new NotifationSettingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
