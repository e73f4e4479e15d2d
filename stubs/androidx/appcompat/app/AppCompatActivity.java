// Stand-in for androidx.appcompat.app.AppCompatActivity (served only by Google's repository): a
// ComponentActivity whose fragments are managed by the platform's android.app.FragmentManager.
package androidx.appcompat.app;

import android.app.FragmentManager;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
    /**
     * Returns the platform FragmentManager, not AndroidX's own.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
