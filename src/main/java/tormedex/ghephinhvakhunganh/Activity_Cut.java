/*
 * Shows the picked photo in a cropping view, lets the user draw a loop around a part and cut it
 * out, plain or with feathered edges, and saves the result as a PNG before handing over to the
 * paste screen. onCreate calls initial(), so the shared click listener exists before initView
 * attaches it to the three buttons. The photo is loaded only after the cropper has been laid out,
 * because its size bounds the decode. A cut reaches the next screen only through the file, so the
 * save must succeed before that screen starts.
 */
package tormedex.ghephinhvakhunganh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import tormedex.ghephinhvakhunganh.extend.BitmapLoader;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Bitmap_Cropper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cut screen. The user draws a loop around a part of the picked photo; the part is written to
 * Supporter.PATH_SELECTED_PICTURE and pasted in Activity_MainCut.
 */
public class Activity_Cut extends Activity_Base {

    private final String TAG = getClass().getSimpleName();
    private View_Bitmap_Cropper view_cropper;
    private View.OnClickListener listener_btn_clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        initial();
    }

    @Override
    protected void initListener() {
        // One listener serves all three buttons and tells them apart by view id.
        listener_btn_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload works at any time; cut and feather both need a closed drawing first.
                if (view.getId() == R.id.cut_btn_reload) {
                    view_cropper.reload();
                } else if (!view_cropper.isReadyToCut()) {
                    Toast.makeText(Activity_Cut.this, "Please draw around the part to cut", Toast.LENGTH_SHORT).show();
                } else {
                    // cut() runs before either getter, so both read the bitmap that was just cut.
                    view_cropper.cut();
                    if (view.getId() == R.id.cut_btn_feather) {
                        saveCutPhoto(view_cropper.getBitmapWithFeatheringEffect());
                    } else {
                        saveCutPhoto(view_cropper.getBitmap());
                    }
                }
            }
        };
    }

    @Override
    protected void initView() {
        findViewById(R.id.cut_btn_cut).setOnClickListener(listener_btn_clicked);
        findViewById(R.id.cut_btn_feather).setOnClickListener(listener_btn_clicked);
        findViewById(R.id.cut_btn_reload).setOnClickListener(listener_btn_clicked);

        view_cropper = findViewById(R.id.cut_view_cropper);
        // The cropper makes its canvas at its first size, so the photo is set after layout.
        view_cropper.post(new Runnable() {
            @Override
            public void run() {
                // The intent must carry a non-empty "data" string list; only its first entry is
                // used.
                String path = getIntent().getStringArrayListExtra("data").get(0);
                // Width and height are the laid-out view size, so the decode is scaled to fit the
                // cropper.
                view_cropper.setImageBitmap(BitmapLoader.loadBitmapFromFile(path,
                        view_cropper.getWidth(), view_cropper.getHeight()));
            }
        });
    }

    private void saveCutPhoto(Bitmap bm) {
        // The stream closes when the block ends, even if compress fails.
        try (FileOutputStream fos = new FileOutputStream(Supporter.PATH_SELECTED_PICTURE)) {
            // PNG keeps the transparent area outside the cut; the quality value does not apply to
            // PNG.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            Log.e(TAG, "saveCutPhoto: " + e.getMessage());
            // On a write error the screen stays open, so the paste screen never starts without a
            // new file.
            return;
        }
        startActivity(new Intent(this, Activity_MainCut.class));
        // Finishing here means back from the paste screen skips the cut screen.
        finish();
    }
}
