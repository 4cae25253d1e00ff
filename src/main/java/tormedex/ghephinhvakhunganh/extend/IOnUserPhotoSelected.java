/*
 * Reports the photo view that a touch has just made the selected one.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.view.View;

/**
 * Told when a photo view is touched and becomes the selected one.
 */
public interface IOnUserPhotoSelected {
    void onChanged(View selectedPhoto);
}
