package androidx.databinding;

/**
 * What the data-binding compiler generates: one getter per binding-adapter class with instance
 * methods. The app's adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
