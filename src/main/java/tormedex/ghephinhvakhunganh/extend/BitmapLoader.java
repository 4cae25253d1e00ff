/*
 * Loads bitmaps from file paths, assets or drawable resources by turning each one into a Universal
 * Image Loader URI and decoding it synchronously with no caching. The result is mutable ARGB_8888
 * and scaled down to fit the asked size with its aspect kept. The loader must have been set up
 * first, which the menu screen does. flip and scaleToFit always return new bitmaps made with
 * filtering on.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Decodes pictures from files, assets and resources through Universal Image Loader, which the
 * launcher initialises, and flips or scales bitmaps. A decode failure gives null. A size of 0 or
 * less leaves that side unbounded.
 */
public class BitmapLoader {

    /**
     * Takes a "file://" uri or a plain file path.
     */
    public static Bitmap loadBitmapFromFile(String path, int width, int height) {
        if (!path.contains("://")) {
            path = Scheme.FILE.wrap(path);
        }
        return load(path, width, height);
    }

    /**
     * Takes an "assets://" uri.
     */
    public static Bitmap loadBitmapFromAsset(String uri, int width, int height) {
        return load(uri, width, height);
    }

    /**
     * Bounds both sides by size.
     */
    public static Bitmap loadBitmapFromAsset(String uri, int size) {
        return load(uri, size, size);
    }

    /**
     * Reads the resource's own pixels, without density scaling.
     */
    public static Bitmap loadBitmapFromResource(int resId, int width, int height) {
        return load(Scheme.DRAWABLE.wrap(String.valueOf(resId)), width, height);
    }

    /**
     * Returns a new bitmap mirrored top to bottom when isVertical, otherwise left to right.
     */
    public static Bitmap flip(Bitmap bm, boolean isVertical) {
        Matrix matrix = new Matrix();
        if (isVertical) {
            // Scaling y by -1 mirrors top to bottom; the else branch scales x and mirrors left to
            // right.
            matrix.preScale(1, -1);
        } else {
            matrix.preScale(-1, 1);
        }
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * Returns the bitmap resized by scale on both sides; a scale above 1 enlarges it.
     */
    public static Bitmap scaleToFit(Bitmap bm, float scale) {
        // Each side is rounded and kept at least 1, because a zero size cannot be made. For
        // example, a 3 by 1000 bitmap at 0.1 gives 1 by 100.
        int w = Math.max(1, Math.round(bm.getWidth() * scale));
        int h = Math.max(1, Math.round(bm.getHeight() * scale));
        return Bitmap.createScaledBitmap(bm, w, h, true);
    }

    private static Bitmap load(String uri, int width, int height) {
        // True if either side is bounded; for example, width 500 and height 0 is bounded on width
        // only.
        boolean isBounded = width > 0 || height > 0;
        // An unbounded side asks for the largest size; with no bound at all nothing is sampled.
        ImageSize size = new ImageSize(width > 0 ? width : Integer.MAX_VALUE,
                height > 0 ? height : Integer.MAX_VALUE);
        // Decoded mutable, so a caller may draw on the result.
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inMutable = true;
        // Memory and disk caching are off, so every call decodes again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .decodingOptions(decoding)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(isBounded ? ImageScaleType.IN_SAMPLE_POWER_OF_2 : ImageScaleType.NONE)
                .build();

        // The loader hands back a cached bitmap for the same uri and size. Callers may recycle
        // what they get, so a shared one is dropped from the cache first.
        ImageLoader loader = ImageLoader.getInstance();
        // The key comes from the same URI and target size that the load uses.
        loader.getMemoryCache().remove(MemoryCacheUtils.generateKey(uri, size));
        Bitmap bm = loader.loadImageSync(uri, size, options);
        // A failed decode and an unbounded load return here without scaling.
        if (bm == null || !isBounded) {
            return bm;
        }

        // The sampled decode is still at least the asked size, so it is scaled down to fit inside
        // it, keeping the aspect ratio.
        float scale = 1f;
        // The scale is the smallest ratio, and never above 1. For example, a 2000 by 1500 decode
        // with bounds 800 by 800 gives min(1, 0.4, 0.533) = 0.4, which is 800 by 600.
        if (width > 0) scale = Math.min(scale, (float) width / bm.getWidth());
        if (height > 0) scale = Math.min(scale, (float) height / bm.getHeight());
        if (scale >= 1f) {
            return bm;
        }
        Bitmap scaled = scaleToFit(bm, scale);
        // createScaledBitmap can return the same object when the size does not change, so the
        // source is only recycled when a new bitmap was made.
        if (scaled != bm) {
            bm.recycle();
        }
        return scaled;
    }
}
