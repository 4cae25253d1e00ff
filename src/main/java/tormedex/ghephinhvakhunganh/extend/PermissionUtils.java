/*
 * Requests at runtime only those permissions from a given set that the activity does not already
 * hold. A caller can therefore run it on every start without prompting again for what was granted
 * earlier.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * Asks only for the permissions not granted yet. Nothing is asked when all are granted; the
     * answer comes back to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void askPermission(Activity activity, String[] permissions, int requestCode) {
        // Each permission is checked on its own. A set with READ granted and WRITE denied asks
        // only for WRITE.
        ArrayList<String> arr_missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                arr_missing.add(permission);
            }
        }
        if (!arr_missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, arr_missing.toArray(new String[0]), requestCode);
        }
    }
}
