// Stand-in for androidx.preference.PreferenceFragmentCompat (served only by Google's repository): the
// Fragment that a preferences screen extends; its subclass builds the screen.
package androidx.preference;

import androidx.fragment.app.Fragment;

/**
 * Unlike AndroidX, this declares no abstract onCreatePreferences.
 */
public abstract class PreferenceFragmentCompat extends Fragment {
}
