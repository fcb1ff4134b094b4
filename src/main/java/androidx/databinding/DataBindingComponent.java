package androidx.databinding;

/**
 * The binding component interface data binding generates for the app; this app declares no
 * binding adapters that need one, so it has no members.
 */
public interface DataBindingComponent {
}
