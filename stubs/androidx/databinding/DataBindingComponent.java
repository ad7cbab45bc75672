/* Stand-in for androidx.databinding:databinding-runtime (not served by the registry): the component type. */
package androidx.databinding;

public interface DataBindingComponent {
}
