/*
 * Builds the default split-view state panel by inflating a layout into itself and then wiring the
 * inflated child views into inherited fields. The constructor fetches the demonstrator and
 * registers the instance as a view-change listener on its own notifier. Either build or the
 * framework then calls onFinishInflate, which inflates once and fires that notifier, so
 * onViewChanged looks each view up by id.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.demo.Demonstrator_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefaultStatesContent_ extends DefaultStatesContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, since build calls onFinishInflate directly and
     * any later call must only reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DefaultStatesContent_(Context context) {
        super(context);
        init_();
    }

    public static DefaultStatesContent build(Context context) {
        DefaultStatesContent_ instance = new DefaultStatesContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_default_state_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's own so the registration below lands
        // on it, then the previous one is restored so later registrations go where they went
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        // Headline and drag grip are only resolved into locals and handed to the inherited inject
        // calls, while icon, progress bar and content text are stored in inherited fields.
        TextView baseTvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView baseIvDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        tvContent = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
        TextView tvHeadline = baseTvHeadline;
        inject(tvHeadline);
        ImageView ivDragPanelGrip = baseIvDragPanelGrip;
        inject(ivDragPanelGrip);
    }

}
