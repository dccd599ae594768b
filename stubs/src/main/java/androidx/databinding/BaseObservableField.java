// Stands in for the data-binding runtime's androidx.databinding.BaseObservableField (androidx.databinding:databinding-runtime is not served;
// databinding-common, which is, brings Observable, CallbackRegistry and the annotations): a value holder that also changes when the observables it depends on change.
package androidx.databinding;

abstract class BaseObservableField extends BaseObservable {
    BaseObservableField() {
    }

    BaseObservableField(Observable... dependencies) {
        if (dependencies != null && dependencies.length != 0) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    notifyChange();
                }
            };
            for (Observable dependency : dependencies) {
                dependency.addOnPropertyChangedCallback(callback);
            }
        }
    }
}
