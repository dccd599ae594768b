/*
 * Subclass that inflates the salutation dialog layout, binds its views and wires the OK and Cancel
 * buttons before the list is filled. The constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which calls onViewChanged; onViewChanged assigns the fields and finally runs setupViews.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldSelectSalutationDialog_ extends OldSelectSalutationDialog
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OldSelectSalutationDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because an instance built in code is never inflated from XML.
     * Without this call the fields stay null.
     */
    public static OldSelectSalutationDialog build(Context context) {
        OldSelectSalutationDialog_ instance = new OldSelectSalutationDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and the rows from being added twice if the
        // framework also calls onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_dialog_select_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores the previous
        // one, so the registration lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast takes the caller's target type. A mismatch throws ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        listContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.listContainer));
        tvDialogHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline));
        View view_btnDialogOk = hasViews.internalFindViewById(R.id.btnDialogOk);
        View view_btnDialogCancel = hasViews.internalFindViewById(R.id.btnDialogCancel);
        // The buttons are wired only when the layout contains them. Otherwise taps do nothing.
        if (view_btnDialogOk!= null) {
            view_btnDialogOk.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OldSelectSalutationDialog_.this.okClicked();
                }

            }
            );
        }
        if (view_btnDialogCancel!= null) {
            view_btnDialogCancel.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OldSelectSalutationDialog_.this.cancelClicked();
                }

            }
            );
        }
        // Runs last because setupViews writes to tvDialogHeadline and listContainer, which were
        // only assigned above.
        setupViews();
    }

}
