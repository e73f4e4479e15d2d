// Stand-in for androidx.activity.result.ActivityResultLauncher (served only by Google's repository):
// made by ComponentActivity.registerForActivityResult; launch starts the activity for a result.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
