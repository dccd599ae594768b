/*
 * Extends EnrollmentArticleItemView with its content and view binding. The constructor registers
 * the view with its own notifier. build(context) then calls onFinishInflate, which inflates
 * old_a_gen_ui_enrollment_article_item_view into this view and fires the notifier. onViewChanged
 * then binds nameTextView, priceTextView and expireDateTextView and calls init(). With only a
 * Context constructor, instances come from build rather than from XML inflation.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.account.enrollment.model.EnrollmentArticle;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.util.AttributeSet;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Wires EnrollmentArticleItemView as its annotations asked: layout, views and managers.
 */
public final class EnrollmentArticleItemView_ extends EnrollmentArticleItemView implements HasViews, OnViewChangedListener {

    /**
     * This flag guards onFinishInflate so that the layout is added and the views are bound only
     * once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EnrollmentArticleItemView_(Context context) {
        super(context);
        init_();
    }

    public static EnrollmentArticleItemView build(Context context) {
        EnrollmentArticleItemView_ instance = new EnrollmentArticleItemView_(context);
        // onFinishInflate is called by hand because a view made in code never gets it from the
        // framework. Without this call the children would never be added and the text fields would
        // stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_enrollment_article_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to the current static notifier, so the swap makes it
        // land on this view's own notifier. The previous notifier is put back at once.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, which exist only after the first onFinishInflate.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTextView = ((TextView) hasViews.internalFindViewById(R.id.nameTextView));
        priceTextView = ((TextView) hasViews.internalFindViewById(R.id.priceTextView));
        expireDateTextView = ((TextView) hasViews.internalFindViewById(R.id.expireDateTextView));
        init();
    }
}
