package androidx.databinding;

/**
 * The component that the data binding compiler would generate for binding adapters that need an
 * instance. This app has none, so it is empty.
 */
public interface DataBindingComponent {
}
