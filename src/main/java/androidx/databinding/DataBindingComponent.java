package androidx.databinding;

/**
 * The component the data-binding compiler generates for an app: one getter per class that holds
 * instance binding adapters. This app's layouts use no such adapters, so it has no members.
 */
public interface DataBindingComponent {
}
