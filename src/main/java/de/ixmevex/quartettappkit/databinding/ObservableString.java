/*
 * Wraps a nullable String that notifies data-binding observers when set() changes it, and links
 * such a value to an EditText. bindObservableStringToEditText tags the view with the bound value
 * and its text watcher, so binding the same object again reuses the existing watcher. It then
 * writes the value into the view only when the text differs, which avoids a redundant setText.
 */
package de.ixmevex.quartettappkit.databinding;

import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.util.Pair;
import androidx.databinding.BaseObservable;

import de.ixmevex.quartettappkit.R;

import java.io.Serializable;
import java.util.Objects;

public class ObservableString extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 9103867527882394017L;

    private String value;

    public ObservableString() {
        this(null);
    }

    public ObservableString(String value) {
        this.value = value;
    }

    public static void bindObservableStringToEditText(EditText view, ObservableString value) {
        // The tag holds a Pair made of the bound ObservableString and the watcher registered for
        // it.
        Pair pair = (Pair) view.getTag(R.id.bound_observable);

        // A new watcher is made only when nothing is bound yet or a different object is bound,
        // compared by identity rather than equals. The old watcher is removed first, so the view
        // never feeds two values.
        if( pair == null || pair.first != value ) {
            if( pair != null ) {
                view.removeTextChangedListener((TextWatcher) pair.second);
            }

            ObservableStringTextWatcher watcher = new ObservableStringTextWatcher(value);
            view.setTag(R.id.bound_observable, new Pair<>(value, watcher));
            view.addTextChangedListener(watcher);
        }

        String newValue = value.get();

        if( !view.getText().toString().equals(newValue) ) {
            view.setText(newValue);
        }
    }

    @SuppressWarnings("unused")
    public static String convertObservableStringToString(ObservableString value) {
        return value != null ? value.get() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ObservableString that = (ObservableString) o;
        // Equality and hashCode depend only on the held string, so two wrappers with equal text
        // are equal even though each notifies its own observers.
        return Objects.equals(value, that.value);
    }

    public String get() {
        return value;
    }

    public String getValueOrEmpty() {
        return (this.value != null) ? this.value : "";
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    public void set(String value) {
        // Observers are notified only on a real change, so setting the same text twice, or null
        // twice, fires nothing.
        if( !Objects.equals(this.value, value) ) {
            this.value = value;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return getValueOrEmpty();
    }
}
