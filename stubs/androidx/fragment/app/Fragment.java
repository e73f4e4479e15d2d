// Stand-in for androidx.fragment.app.Fragment (served only by Google's repository): the platform
// android.app.Fragment, whose fragment managers and transactions add its view to the container.
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.ComponentActivity;

public class Fragment extends android.app.Fragment {
    public final ComponentActivity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (ComponentActivity) activity;
    }
}
