/*
 * Generated subclass that wires EditFavoriteDialog to its layout and helpers. The constructor
 * injects resource strings and fresh FavoriteManager_ and StringFormatter_ instances while its own
 * view-change notifier is active, so registering itself ties the later view binding to this
 * instance. build then calls onFinishInflate, which inflates a_dialog_input_favorite once. That
 * triggers onViewChanged, which looks up the buttons, title, message and text field and attaches
 * the click handlers.
 */
package de.tellero.carnet.app.favorite.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.favorite.FavoriteManager_;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteDialog_
    extends EditFavoriteDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout more than once; the superclass hook still
     * runs on every call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditFavoriteDialog_(Context context) {
        super(context);
        init_();
    }

    public static EditFavoriteDialog build(Context context) {
        EditFavoriteDialog_ instance = new EditFavoriteDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_dialog_input_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this dialog's own, so registerOnViewChangedListener
        // attaches the dialog to it. The previous notifier is restored at the end, so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        labelString = resources_.getString(R.string.Fav_Popup_Label_HomeName);
        errorString = resources_.getString(R.string.Fav_Popup_Label_ErrorMsg);
        // Each dialog gets its own FavoriteManager_, so no initWithDefaultLocation state is shared
        // with other instances; deleteFavorite needs only preferences.
        favoriteManager = FavoriteManager_.getInstance_(getContext(), null);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View>T internalFindViewById(int id) {
        // The cast is unchecked, so a type that does not match the id shows up as a
        // ClassCastException where the caller uses the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and the null checks below then leave that
        // view without a handler.
        btnOk = ((Button) hasViews.internalFindViewById(R.id.btnDialogOk));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnDialogCancel));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvDialogInfoMessage));
        textfield = ((Textfield) hasViews.internalFindViewById(R.id.etInput));
        btnDelete = ((Button) hasViews.internalFindViewById(R.id.btnDialogDelete));
        if (btnOk!= null) {
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.okClicked();
                }

            }
            );
        }
        // A View keeps a single click listener, so this one replaces the okClicked handler set
        // just above, and the OK button ends up running saveClicked.
        if (btnOk!= null) {
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.saveClicked();
                }

            }
            );
        }
        if (btnCancel!= null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.cancelClicked();
                }

            }
            );
        }
        if (btnDelete!= null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.deleteClicked();
                }

            }
            );
        }
    }

}
