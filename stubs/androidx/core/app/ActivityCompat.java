// Stand-in for androidx.core.app.ActivityCompat (served only by Google's repository): asks the
// platform whether this process holds a permission.
package androidx.core.app;

import android.content.Context;
import android.os.Process;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
