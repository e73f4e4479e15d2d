// Stand-in for androidx.activity.OnBackPressedCallback (served only by Google's repository): a back
// press handler that an OnBackPressedDispatcher calls while it is enabled, until it is removed.
package androidx.activity;

public abstract class OnBackPressedCallback {
    /**
     * Fixed for good here; androidx has setEnabled.
     */
    private final boolean enabled;
    OnBackPressedDispatcher dispatcher;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void remove() {
        if (dispatcher != null) {
            dispatcher.callbacks.remove(this);
            dispatcher = null;
        }
    }

    public abstract void handleOnBackPressed();
}
