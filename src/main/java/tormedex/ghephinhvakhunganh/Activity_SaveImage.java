/*
 * Displays one saved picture, decoding the file whose path comes in the "data" extra.
 */
package tormedex.ghephinhvakhunganh;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows a saved picture. The "data" extra holds the path of the PNG.
 */
public class Activity_SaveImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimage);

        String path = getIntent().getStringExtra("data");
        ImageView iv_saved = findViewById(R.id.saveimage_iv_picture);
        // decodeFile gives null for a missing or unreadable file, and the image view then shows
        // nothing.
        iv_saved.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
