/*
 * Builds the favorite edit dialog, binds its layout views and routes button clicks to the editing
 * methods. Construction runs init_, which loads strings and managers and registers this instance
 * with its own view-change notifier. build() then triggers inflation, and the notifier calls back
 * into onViewChanged, which looks up the views and attaches the click handlers. The views are null
 * until build() returns, so code that reads them has to run after that.
 */
package de.tellero.carnet.oldapp.favorite.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.favorite.FavoriteManager_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFavoriteDialog_
    extends EditFavoriteDialog
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Calling this constructor directly loads resources but leaves every view unbound, because
     * only build() goes on to inflate.
     */
    public EditFavoriteDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * The result is typed as the base class, which is what Builder stores, and its views are
     * already bound when it is returned.
     */
    public static EditFavoriteDialog build(Context context) {
        EditFavoriteDialog_ instance = new EditFavoriteDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * build() calls this explicitly. The flag makes the layout inflate and bind only once, even if
     * the framework calls it again.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_dialog_input_favorite, this);
            // Runs onViewChanged on this instance, which init_ registered with
            // onViewChangedNotifier_, now that the inflated children can be found.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier so that registerOnViewChangedListener attaches to it. The
     * previous notifier is restored afterwards. Resources and managers are fetched here, before
     * any view exists.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        labelString = resources_.getString(R.string.Fav_Popup_Label_HomeName);
        errorString = resources_.getString(R.string.Fav_Popup_Label_ErrorMsg);
        favoriteManager = FavoriteManager_.getInstance_(getContext(), null);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of an unexpected type fails only at the caller's cast,
        // for example the Button casts in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Views absent from the layout stay null, and their click wiring is skipped.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The OK, Cancel and headline IDs are the shared dialog IDs used by the inherited fields,
        // and etInput and btnDialogDelete are specific to this favorite layout.
        btnOk = ((Button) hasViews.internalFindViewById(R.id.btnDialogOk));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnDialogCancel));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvDialogInfoMessage));
        textfield = ((Textfield) hasViews.internalFindViewById(R.id.etInput));
        btnDelete = ((Button) hasViews.internalFindViewById(R.id.btnDialogDelete));
        if (btnOk != null) {
            btnOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.okClicked();
                }
            }
            );
            // This replaces the listener set just above, so OK clicks reach saveClicked and
            // okClicked is never called from here.
            btnOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.saveClicked();
                }
            }
            );
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.cancelClicked();
                }
            }
            );
        }
        if (btnDelete != null) {
            // The delete handler stays attached even when init() hides the button for a favorite
            // that was never stored.
            btnDelete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditFavoriteDialog_.this.deleteClicked();
                }
            }
            );
        }
    }

}
