/*
 * Subclasses OldMessageCenterFragment to supply its list adapter, inflate the message center
 * layout, and bind the list plus the views of its expired and empty-or-error states. The adapter
 * is set in init_ during onCreate, while this fragment's notifier is current. onViewCreated fires
 * that notifier, and onViewChanged assigns all eight views before calling init. onDestroyView
 * clears the root view and every bound view field. FragmentBuilder_ creates this subclass with the
 * builder's arguments.
 */
package de.tellero.carnet.oldapp.alerts.messagecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.qualatra.vw.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires OldMessageCenterFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class OldMessageCenterFragment_ extends OldMessageCenterFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily makes this fragment's notifier the current one so init_ registers here; the
        // old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups yield null outside the lifetime of the fragment's view.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view if it supplies one; otherwise inflates
        // old_message_center_fragment without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_message_center_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All eight bound views are cleared together with the root, so none of the old hierarchy
        // is kept after the view is destroyed; the fields stay null until onViewChanged runs
        // again.
        contentView_ = null;
        expiredLayout = null;
        emptyOrErrorLayout = null;
        ivEmptyOrErrorImage = null;
        tvEmptyOrErrorContent = null;
        listView = null;
        ivExpiredImage = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter comes from getInstance_ with the hosting activity, which is available
        // because the fragment is attached before onCreate.
        violationsListAdapter = MessageCenterListAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after super.onViewCreated returns.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are null for ids the layout lacks; a mismatched view class makes the cast throw.
        expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
        emptyOrErrorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout);
        ivEmptyOrErrorImage = (ImageView) hasViews.internalFindViewById(R.id.ivEmptyOrErrorImage);
        tvEmptyOrErrorContent = (TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
        tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
        tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
        // init is called only after every field is assigned.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OldMessageCenterFragment> {

        @Override
        public OldMessageCenterFragment build() {
            OldMessageCenterFragment_ fragment_ = new OldMessageCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
