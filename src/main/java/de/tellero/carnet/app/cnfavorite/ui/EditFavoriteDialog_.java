/*
 * Subclass that supplies EditFavoriteDialog's injected string and singletons and wires its layout
 * views to the click handlers. The constructor runs init_, which installs this instance's
 * OnViewChangedNotifier, registers the dialog with it, fills errorString, favoriteManager and
 * stringFormatter, and then restores the previous notifier. build() then calls onFinishInflate,
 * which inflates the favorite input layout once and notifies the registered listener, so
 * onViewChanged looks up the views and attaches the click listeners.
 */
package de.tellero.carnet.app.cnfavorite.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.cnfavorite.FavoriteManager_;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteDialog_
        extends EditFavoriteDialog
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so that the layout is inflated and the views are bound only once,
     * even if the method runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditFavoriteDialog_(Context context)
    {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate right away so the returned dialog already has its views bound and its
     * click listeners set.
     */
    public static EditFavoriteDialog build(Context context)
    {
        EditFavoriteDialog_ instance = new EditFavoriteDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_dialog_input_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, after the views were bound on the first one.
        super.onFinishInflate();
    }

    private void init_()
    {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in first to receive the registration, and the previous one is put
        // back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.errorString = resources_.getString(R.string.Fav_Popup_Label_ErrorMsg);
        this.favoriteManager = FavoriteManager_.getInstance_(getContext(), null);
        this.stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({"all", "unchecked"})
    public <T extends View> T internalFindViewById(int id)
    {
        // The cast is unchecked, so a view of another type shows up as a ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        btnOk = (Button) hasViews.internalFindViewById(R.id.btnDialogOk);
        btnCancel = (Button) hasViews.internalFindViewById(R.id.btnDialogCancel);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvDialogInfoMessage);
        textfield = (Textfield) hasViews.internalFindViewById(R.id.etInput);
        btnDelete = (Button) hasViews.internalFindViewById(R.id.btnDialogDelete);
        // Views missing from the layout stay null and simply get no click listener.
        if (btnOk != null)
        {
            btnOk.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    EditFavoriteDialog_.this.okClicked();
                }
            });
            // A view holds a single click listener, so this second call replaces the okClicked one
            // and Ok ends up calling saveClicked.
            btnOk.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    EditFavoriteDialog_.this.saveClicked();
                }
            });
        }
        if (btnCancel != null)
        {
            btnCancel.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    EditFavoriteDialog_.this.cancelClicked();
                }
            });
        }
        if (btnDelete != null)
        {
            btnDelete.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    EditFavoriteDialog_.this.deleteClicked();
                }
            });
        }
    }

}
