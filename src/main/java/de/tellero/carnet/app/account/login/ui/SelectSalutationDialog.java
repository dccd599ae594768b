/*
 * Single-choice salutation picker shown in an AlertDialog. setupViews fills listContainer with one
 * checkable row per Salutation value except UNKNOWN, all sharing one CheckedStateListener that
 * keeps at most one row checked. okClicked passes the first checked row's salutation to the
 * listener and dismisses; cancelClicked only dismisses. setupViews needs listContainer and
 * tvDialogHeadline assigned, setSelectedSalutation acts only on rows already built, and show must
 * run before either button handler because only show creates the dialog they dismiss.
 */
package de.tellero.carnet.app.account.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.model.Salutation;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SelectSalutationDialog extends LinearLayout {

    LinearLayout listContainer;

    TextView tvDialogHeadline;


    private Dialog dialog;
    private SelectSalutationListener selectSalutationListener;
    /**
     * Rows in enum order; okClicked and setSelectedSalutation read and change only these.
     */
    private List<ChoiceListItemView> salutationViews = new ArrayList<ChoiceListItemView>();

    public SelectSalutationDialog(Context context) {
        super(context);
    }

    void setupViews() {

        tvDialogHeadline.setText(R.string.EM_VWP_Salutation);

        CheckedStateListener checkedStateListener = new CheckedStateListener();

        for (int i = 0; i < Salutation.values().length; ++i) {
            Salutation salutation = Salutation.values()[i];

            // UNKNOWN is skipped, but the index i still counts it, so the first and last checks
            // below refer to positions in values().
            if (salutation == Salutation.UNKNOWN)
                continue;

            ChoiceListItemView listItemView = ChoiceListItemView_.build(getContext());
            listItemView.bind(salutation.getLabel(), salutation.getKey());
            listItemView.setIndent(true);
            listItemView.setIndentDivider(true);
            listItemView.setCheckable(true);
            listItemView.setCheckedStateChangeListener(checkedStateListener);

            // Removes the divider only from the row for the final enum value; if that value were
            // UNKNOWN, no row would lose it.
            if (i == Salutation.values().length - 1)
                listItemView.setShowDivider(false);

            // Pre-checks the row for values()[0], so OK has an answer even without
            // setSelectedSalutation; if values()[0] were UNKNOWN, no row would start checked.
            if (i == 0)
                listItemView.setChecked(true);

            listContainer.addView(listItemView);
            salutationViews.add(listItemView);
        }
    }

    void okClicked() {
        if (selectSalutationListener != null) {
            // Left as UNKNOWN when no row is checked, so the listener never receives null.
            Salutation selectedSalutation = Salutation.UNKNOWN;
            for (ChoiceListItemView countryView : salutationViews) {
                if (countryView.isChecked()) {
                    selectedSalutation = Salutation.forKey(countryView.getChoiceListItemKey());
                    break;
                }
            }

            selectSalutationListener.salutationSelected(selectedSalutation);
        }

        // Runs whether or not a listener is set; dialog is assigned only in show, which must
        // therefore have been called.
        dialog.dismiss();
    }

    void cancelClicked() {
        dialog.dismiss();
    }

    /**
     * Null keeps the current checks. Each row is set to whether its key equals the given key, so a
     * salutation with no row, such as UNKNOWN, unchecks every row and OK then reports UNKNOWN.
     */
    public void setSelectedSalutation(Salutation salutation) {
        if (salutation != null) {
            for (ChoiceListItemView salutationView : salutationViews) {
                salutationView.setChecked(salutationView.getChoiceListItemKey().equals(salutation.getKey()));
            }
        }
    }

    public void show() {

        // A new dialog wraps this view on every call, and dismiss acts on the latest one.
        dialog = new AlertDialog.Builder(getContext()).setView(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();
    }

    public void setSelectSalutationListener(SelectSalutationListener selectSalutationListener) {
        this.selectSalutationListener = selectSalutationListener;
    }

    /**
     * Shared by every row. When one row reports it became checked, each other row is unchecked,
     * keeping at most one checked. stateChangeAllowed returns true only for checked false.
     */
    private class CheckedStateListener implements CheckedStateChangeListener {

        @Override
        public boolean stateChangeAllowed(View v, boolean checked) {
            return !checked;
        }

        @Override
        public void stateChanged(View v, boolean checked) {
            if (checked) {
                for (ChoiceListItemView salutationView : salutationViews) {
                    if (v != salutationView) {
                        salutationView.setChecked(false);
                    }
                }
            }
        }
    }

    public interface SelectSalutationListener {
        void salutationSelected(Salutation salutation);
    }

}
