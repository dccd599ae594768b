package de.ixmevex.quartettappkit.databinding;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes what the user types into the bound ObservableString, so the binding is two-way.
 */
public class ObservableStringTextWatcher implements TextWatcher {
    private final ObservableString observableString;

    public ObservableStringTextWatcher(ObservableString observableString) {
        this.observableString = observableString;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        observableString.set(s.toString());
    }
}
