// Stand-in for Android's data-binding runtime (served only by Google's repository): the component
// that binding adapters come from.
package androidx.databinding;

public interface DataBindingComponent {
}
