/*
 * Holds app-wide state as static fields: screen sizes, storage paths, border choices, request and
 * command codes, and the ratio and font lists. initial(Context) must run before anything else uses
 * this state. It reads the package name and display metrics, builds paths under external storage,
 * creates the folders, and removes leftover temporary pictures unless debug mode is on. It then
 * refills the ratio and font lists and sets the default border width. Both dp/sp conversion
 * helpers read VALUE_DISPLAY_METRIC, so they also depend on initial having run.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import tormedex.ghephinhvakhunganh.collage_processing.IF_Frame_Info;

import java.io.File;
import java.util.ArrayList;

public class Supporter {
    public static float RATIO_SCALED_HEIGHT;
    public static float RATIO_SCALED_WIDTH;
    public static int SIZE_FRAME_HEIGHT;
    public static int SIZE_FRAME_WIDTH;
    public static int SIZE_MAXIMUM_FRAME_HEIGHT;
    public static int SIZE_MAXIMUM_FRAME_WIDTH;
    public static int SIZE_MAXIMUM_HEIGHT;
    public static int SIZE_MAXIMUM_WIDTH;
    public static float SIZE_PATTERN_HEIGHT;
    public static float SIZE_PATTERN_WIDTH;
    public static int SIZE_SCREEN_HEIGHT;
    public static int SIZE_SCREEN_WIDTH;
    /**
     * Border shape codes run 0 to 4. The style codes reuse 1 to 3, so a value's meaning depends on
     * the field holding it: VALUE_BORDER_SELECTED holds a shape, VALUE_BORDER_STYLE holds a style.
     */
    public static final int VALUE_BORDER_CIRCLE = 4;
    public static final int VALUE_BORDER_CLIP_SIDES = 2;
    public static final int VALUE_BORDER_CLIP_TOPDOWN = 3;
    public static final int VALUE_BORDER_NORMAL = 0;
    public static final int VALUE_BORDER_ROUNDCORNERS = 1;
    public static final int VALUE_BORDER_STYLE_GRAY = 2;
    public static final int VALUE_BORDER_STYLE_MAGENTA = 3;
    public static final int VALUE_BORDER_STYLE_WHITE = 1;
    public static final String VALUE_APPLICATION_NAME = "Grid_Photo";
    /**
     * Request codes 0, 1, 5, 6 and 7 are all distinct, so a returned result can be matched to the
     * request that started it.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_FRAME = 6;
    public static final int REQUEST_GALLERY = 0;
    public static final int REQUEST_STICKER = 5;
    public static final int REQUEST_WELCOME = 7;
    public static ArrayList<String> ARR_STICKER = null;
    public static ArrayList<String> ARR_BACKGROUND = null;

    /**
     * Read once, when the class loads, from the running device's API level.
     */
    public static  final int VALUE_API_VERSION = Build.VERSION.SDK_INT;
    public static DisplayMetrics VALUE_DISPLAY_METRIC = null;

    public static String VALUE_PACKAGE_NAME = "";

    public static final Boolean IS_DEBUG_MODE = false;


    /**
     * Command codes 0 to 7 are each distinct.
     */
    public static final int COMMAND_BG = 3;

    public static final int COMMAND_CATFACE = 4;
    public static final int COMMAND_EFFECT = 5;
    public static final int COMMAND_FILTER = 7;

    public static final int COMMAND_FRAME = 0;

    public static final int COMMAND_FRAMEMIRROR = 1;
    public static final int COMMAND_MIRROR = 6;
    public static final int COMMAND_STICKER = 2;
    public static int sttapp=5;
    public static ArrayList<InfoMoreapp> infoMoreappArrayList = new ArrayList<>();
    public static ArrayList<InfoMoreapp> infoMoreappArrayListHome = new ArrayList<>();

    public static int HLISTVIEW_SELECTOR=0;
    /**
     * The defaults are the normal shape, black and the white style. The width stays 0 until
     * initial converts 5 dp.
     */
    public static int VALUE_BORDER_SELECTED = VALUE_BORDER_NORMAL;
    public static int VALUE_BORDER_WIDTH = 0;
    public static int VALUE_BORDER_COLOR = Color.parseColor("#000000");
    public static int VALUE_BORDER_STYLE = VALUE_BORDER_STYLE_WHITE;

    public static boolean IS_SHADER_USING = false;

    private static   String  PATH_FONT="assets://fonts/";

    public static String PATH_DIR_ROOT = "";
    public static String PATH_DIR_SAVES = "";

    public static String PATH_TEMPORARY_PICTURE = "";


    public static ArrayList<IF_Frame_Info> ARR_FRAME_COLLECTION = new ArrayList<>();
    public static ArrayList<String> ARR_FONT = new ArrayList<>();

    public static String PATH_SELECTED_PICTURE = "";


    public static final String[] ARR_COLOR_COLLECTION = {
            "#000000", "#FFBF00", "#9966CC", "#7FFFD4", "#007FFF", "#F5F5DC", "#3D2B1F", "#0000FF", "#964B00", "#FF4D00",
            "#BF00BF", "#F0DC82", "#CC5500", "#C41E3A", "#960018", "#ACE1AF", "#DE3163", "#007BA7", "#7FFF00", "#0047AB",
            "#B87333", "#FF7F50", "#FFFDD0", "#DC143C", "#00FFFF", "#50C878", "#FFD700", "#808080", "#00FF00", "#DF73FF",
            "#4B0082", "#00A86B", "#C3B091", "#E6E6FA", "#CCFF00", "#FF00FF", "#800000", "#993366", "#c8a2c8", "#000080",
            "#CC7722", "#808000", "#FF7F00", "#DA70D6", "#FFE5B4", "#CCCCFF", "#FFC0CB", "#660066", "#003399", "#CC8899",
            "#660099", "#FF0000", "#FF8C69", "#FF2400", "#704214", "#C0C0C0", "#D2B48C", "#008080", "#30D5C8", "#40826D",
            "#FFFF00"};


    /**
     * The reference is final, but initial clears and refills the contents on every call.
     */
    public static final ArrayList<String> ARR_RATIO = new ArrayList<>();

    public static String PATH_DIR_STUDIO = "";
    public static String PATH_DIR_TEMP = "";


    public static void initial(Context context) {
        VALUE_PACKAGE_NAME = context.getPackageName();

        VALUE_DISPLAY_METRIC = context.getResources().getDisplayMetrics();

        // The screen and maximum fields start from the same display size in pixels.
        SIZE_SCREEN_WIDTH = SIZE_MAXIMUM_WIDTH = VALUE_DISPLAY_METRIC.widthPixels;
        SIZE_SCREEN_HEIGHT = SIZE_MAXIMUM_HEIGHT = VALUE_DISPLAY_METRIC.heightPixels;

        // Every directory path ends in "/", so file and folder names can be appended directly,
        // e.g. root + "saves/".
        PATH_DIR_ROOT = Environment.getExternalStorageDirectory() + "/" + VALUE_PACKAGE_NAME + "/";
        PATH_DIR_SAVES = PATH_DIR_ROOT + "saves/";

        PATH_TEMPORARY_PICTURE = PATH_DIR_ROOT + "ap_temp.png";

        PATH_DIR_TEMP = PATH_DIR_ROOT + "temporary/";

        // The root is created first because File.mkdir creates only the last level of a path and
        // fails when the parent is missing.
        initFolder(PATH_DIR_ROOT);
        initFolder(PATH_DIR_SAVES);
        initFolder(PATH_DIR_TEMP);
        initFolder(PATH_DIR_STUDIO);


        // Reassigned after the folders exist, so the temporary picture lives in temporary/ rather
        // than the root.
        PATH_TEMPORARY_PICTURE = PATH_DIR_TEMP + "ap_temp.png";
        PATH_SELECTED_PICTURE = PATH_DIR_TEMP + "ap_selected.png";

        // In debug mode, pictures left over from an earlier run are kept.
        if (!IS_DEBUG_MODE) {
            deleteTemporaryFile(PATH_TEMPORARY_PICTURE);
            deleteTemporaryFile(PATH_SELECTED_PICTURE);
        }

        // Refilled on every call, so a second call does not list the ratios twice. The same
        // applies to the font names.
        ARR_RATIO.clear();
        ARR_RATIO.add("1:1");
        ARR_RATIO.add("2:3");
        ARR_RATIO.add("3:4");
        ARR_RATIO.add("4:3");
        ARR_RATIO.add("2:1");
        ARR_RATIO.add("1:2");

        // This depends on VALUE_DISPLAY_METRIC being set above; before that, convertDpToPixel
        // throws a NullPointerException. 5 at density 3.0 gives 15.
        VALUE_BORDER_WIDTH = convertDpToPixel(5);

        loadFonts(context);


        // Repeats the creation of the root and saves folders; each call is a no-op when the folder
        // already exists.
        initDirectory(PATH_DIR_ROOT);
        initDirectory(PATH_DIR_SAVES);

    }


    /**
     * A missing file is simply skipped.
     */
    private static void deleteTemporaryFile(String path) {
        File file = new File(path);

        if (file.exists()) {
            file.delete();
        }
    }


    private static void initDirectory(String dirPath) {
        File file = new File(dirPath);

        if (!file.exists()) {
            file.mkdir();
        }
    }

    private static void initFolder(String folderName) {
        File file = new File(folderName);

        if (!file.exists()) {
            file.mkdir();
        }
    }


    // Fills ARR_FONT with the file names found under assets/fonts.
    private static void loadFonts(Context context) {
        try {

            // AssetManager.list returns bare names inside fonts, without the folder prefix. If it
            // throws, the error is logged and ARR_FONT keeps its previous contents, because clear
            // has not run yet.
            String listFont[] = context.getAssets().list("fonts");

            ARR_FONT.clear();
            for (String item : listFont) {
                ARR_FONT.add(item);
            }

        } catch (Exception e) {
            Log.e("Hihi", "" + e );
        }
    }

    /**
     * Rounds by adding 0.5 and then truncating. For example, 3 dp at density 1.5 gives 4.5 + 0.5 =
     * 5.0, so 5. Truncation goes toward zero, so negative inputs round differently.
     */
    public static int convertDpToPixel(float dp) {
        float fpixels = Supporter.VALUE_DISPLAY_METRIC.density * dp;
        return (int) (0.5f + fpixels);
    }

    /**
     * No rounding is applied: 14 sp at a scaledDensity of 2.0 returns 28.0.
     */
    public static float convertSpToPixel(float sp) {
        return sp * VALUE_DISPLAY_METRIC.scaledDensity;
    }

}
