package androidx.databinding;

/**
 * The component interface that the data binding compiler generates for the app. No layout uses a
 * binding adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
