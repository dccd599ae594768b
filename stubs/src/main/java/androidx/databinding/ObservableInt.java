// Stands in for the data-binding runtime's androidx.databinding.ObservableInt (androidx.databinding:databinding-runtime is not served;
// databinding-common, which is, brings Observable, CallbackRegistry and the annotations): an observable int.
package androidx.databinding;

import java.io.Serializable;

public class ObservableInt extends BaseObservableField implements Serializable {
    private int value;

    public ObservableInt(int value) {
        this.value = value;
    }

    public ObservableInt() {
    }

    public ObservableInt(Observable... dependencies) {
        super(dependencies);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
