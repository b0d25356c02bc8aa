// Stand-in for the data-binding runtime's DataBindingComponent (android.databinding). The
// compiler makes it hold the binding adapters' instances; the app's layouts use none.
package android.databinding;

public interface DataBindingComponent {
}
