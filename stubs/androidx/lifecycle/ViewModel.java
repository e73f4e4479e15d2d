// Stand-in for androidx.lifecycle.ViewModel (served only by Google's repository): state that
// ViewModelProvider keeps for an activity across configuration changes.
package androidx.lifecycle;

public abstract class ViewModel {
}
