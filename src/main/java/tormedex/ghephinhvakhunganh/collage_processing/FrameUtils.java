/*
 * Lists the collage frames that fit a given number of photos, each with its id and a thumbnail
 * asset URI. One shared instance holds the list built by the last init call. Readers get that
 * list, a random entry from it or the entry that matches an id. Until init runs the list is empty.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

import java.util.ArrayList;
import java.util.Random;

/**
 * Keeps the frames offered for the current photo count. init must run before the list is read.
 */
public class FrameUtils {
    /**
     * Made on the first getInstance call and reused for the rest of the process.
     */
    private static FrameUtils instance = null;

    private final String PATH_FRAME = "assets://frames/";

    /**
     * Frame ids for 1 to 9 photos, row 0 for one photo. They are the same float literals that
     * FrameFactory compares against, so every id here builds its own layout.
     */
    private final float[][] FRAME_IDS = {
            { 1, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f },
            { 2, 2.1f, 2.2f, 2.3f, 2.4f, 2.5f, 2.6f, 2.7f, 2.8f, 2.9f, 2.11f, 2.12f },
            { 3, 3.1f, 3.2f, 3.3f, 3.4f, 3.5f, 3.6f, 3.7f, 3.8f, 3.9f,
                    3.11f, 3.12f, 3.13f, 3.14f, 3.15f, 3.16f, 3.17f, 3.18f, 3.19f, 3.21f, 3.22f, 3.23f, 3.24f },
            { 4, 4.1f, 4.2f, 4.3f, 4.4f, 4.5f, 4.6f, 4.7f, 4.8f, 4.9f, 4.11f, 4.12f, 4.13f, 4.14f, 4.15f, 4.16f, 4.17f },
            { 5, 5.1f, 5.2f, 5.3f, 5.4f, 5.5f, 5.6f, 5.7f, 5.8f, 5.9f, 5.11f, 5.12f, 5.13f, 5.14f, 5.15f, 5.16f, 5.17f, 5.18f },
            { 6, 6.1f, 6.2f, 6.3f, 6.4f, 6.5f, 6.6f, 6.7f },
            { 7, 7.1f, 7.2f, 7.3f, 7.4f, 7.5f, 7.6f, 7.7f, 7.8f },
            { 8, 8.1f, 8.2f, 8.3f, 8.4f, 8.5f, 8.6f, 8.7f },
            { 9, 9.1f, 9.2f, 9.3f, 9.4f, 9.5f, 9.6f }
    };

    private ArrayList<IF_Frame_Info> arr_frames = new ArrayList<>();
    private Random random = new Random();

    private FrameUtils() {
    }

    public static FrameUtils getInstance() {
        if (instance == null) {
            instance = new FrameUtils();
        }
        return instance;
    }

    /**
     * Replaces the list with the frames for photoCount photos. A count with no frames leaves it
     * empty.
     */
    public void init(int photoCount) {
        // A fresh list, so a list handed out by an earlier init keeps its old entries.
        arr_frames = new ArrayList<>();
        // For example, 0 or 10 photos gives an empty list.
        if (photoCount < 1 || photoCount > FRAME_IDS.length) {
            return;
        }
        // Row photoCount - 1, so 3 photos read the third row.
        for (float id : FRAME_IDS[photoCount - 1]) {
            arr_frames.add(new IF_Frame_Info(id, PATH_FRAME + getFrameName(id) + ".png"));
        }
    }

    public ArrayList<IF_Frame_Info> getListOfFrame() {
        return arr_frames;
    }

    // Null when init gave no frames.
    public IF_Frame_Info get_random() {
        if (arr_frames.isEmpty()) {
            return null;
        }
        // nextInt(size) picks an index from 0 to size - 1.
        return arr_frames.get(random.nextInt(arr_frames.size()));
    }

    public IF_Frame_Info getFrameInfo(float id) {
        for (IF_Frame_Info item : arr_frames) {
            // Exact float equality works because callers pass the same literals that fill the
            // list.
            if (item.getFrameID() == id) {
                return item;
            }
        }
        return null;
    }

    // Thumbnail name from the id: 2.11f gives frame_2_11, 2 gives frame_2_0.
    private String getFrameName(float id) {
        // Float.toString(2f) is "2.0", hence the trailing "_0".
        return "frame_" + Float.toString(id).replace('.', '_');
    }
}
