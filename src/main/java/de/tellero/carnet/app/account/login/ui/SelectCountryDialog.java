/*
 * Single-choice country picker shown in an AlertDialog. setupViews fills listContainer with one
 * checkable row per Country value except UNKNOWN, sharing one CheckedStateListener that keeps at
 * most one row checked. okClicked reports the first checked row's country to the listener and
 * dismisses; cancelClicked only dismisses. setupViews needs listContainer and tvDialogHeadline
 * assigned, setSelectedCountry acts only on rows it has built, and show must run before either
 * button handler because it creates the dialog they dismiss.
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
import de.tellero.carnet.app.account.model.Country;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryDialog extends LinearLayout {

    LinearLayout listContainer;

    TextView tvDialogHeadline;


    private Dialog dialog;
    private SelectCountryListener selectCountryListener;
    /**
     * Holds the rows in enum order; okClicked and setSelectedCountry look only at these.
     */
    private List<ChoiceListItemView> countryViews = new ArrayList<ChoiceListItemView>();

    public SelectCountryDialog(Context context) {
        super(context);
    }

    void setupViews() {

        tvDialogHeadline.setText(R.string.EM_VWP_Country);

        CheckedStateListener checkedStateListener = new CheckedStateListener();

        for (int i = 0; i < Country.values().length; ++i) {
            Country country = Country.values()[i];

            // UNKNOWN gets no row, but the loop index still counts it, so the first-row and
            // last-row checks below use the position in values().
            if (country == Country.UNKNOWN)
                continue;

            ChoiceListItemView listItemView = ChoiceListItemView_.build(getContext());
            listItemView.bind(country.getLabel(), country.getKey());
            listItemView.setIndent(true);
            listItemView.setIndentDivider(true);
            listItemView.setCheckable(true);
            listItemView.setCheckedStateChangeListener(checkedStateListener);

            // Only the row for the last enum value loses its divider; if that value were UNKNOWN,
            // every row would keep one.
            if (i == Country.values().length - 1)
                listItemView.setShowDivider(false);

            // Pre-checks the row for values()[0], giving OK a choice even if setSelectedCountry is
            // never called; if values()[0] were UNKNOWN, no row would start checked.
            if (i == 0)
                listItemView.setChecked(true);

            listContainer.addView(listItemView);
            countryViews.add(listItemView);
        }
    }

    void okClicked() {
        if (selectCountryListener != null) {
            // Stays UNKNOWN when no row is checked, so the listener always gets a non-null
            // country.
            Country selectedCountry = Country.UNKNOWN;
            for (ChoiceListItemView countryView : countryViews) {
                if (countryView.isChecked()) {
                    selectedCountry = Country.forKey(countryView.getChoiceListItemKey());
                    break;
                }
            }

            selectCountryListener.countrySelected(selectedCountry);
        }

        // Dismisses even without a listener; dialog is only set by show, so show must have run
        // first.
        dialog.dismiss();
    }

    void cancelClicked() {
        dialog.dismiss();
    }

    /**
     * A null country leaves the checks as they are. A country with no matching row, such as
     * UNKNOWN, unchecks every row, and OK then reports UNKNOWN.
     */
    public void setSelectedCountry(Country country) {
        if (country != null) {
            for (ChoiceListItemView listItemView : countryViews) {
                listItemView.setChecked(listItemView.getChoiceListItemKey().equals(country.getKey()));
            }
        }
    }

    public void show() {
        // Each call builds a new dialog around this view, and the dismiss handlers act on the most
        // recent one.
        dialog = new AlertDialog.Builder(getContext()).setView(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();
    }

    public void setSelectCountryListener(SelectCountryListener selectCountryListener) {
        this.selectCountryListener = selectCountryListener;
    }

    /**
     * One instance is shared by all rows. When any row reports it became checked, every other row
     * is unchecked, so at most one stays checked. stateChangeAllowed answers true only when
     * checked is false.
     */
    private class CheckedStateListener implements CheckedStateChangeListener {

        @Override
        public boolean stateChangeAllowed(View v, boolean checked) {
            return !checked;
        }

        @Override
        public void stateChanged(View v, boolean checked) {
            if (checked) {
                for (ChoiceListItemView listItemView : countryViews) {
                    if (v != listItemView) {
                        listItemView.setChecked(false);
                    }
                }
            }
        }
    }

    public interface SelectCountryListener {
        void countrySelected(Country country);
    }

}
