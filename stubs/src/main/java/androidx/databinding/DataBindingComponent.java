// Stands in for the data-binding runtime's androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime is not served;
// databinding-common, which is, brings Observable, CallbackRegistry and the annotations): the component handed to bindings (this app binds no instance adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
