/*
 * Maps a touch point to the handle of a rotated box, or to null, by testing it against the
 * unrotated box.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * Finds which handle of a rotated transform box a touch lands on.
 */
public class HandleUtil {

    /**
     * The box is drawn turned by degree around (centerX, centerY), so the touch is turned back by
     * the same angle before it is tested. The delete icon sits on the top-left corner, the rotate
     * icon on the top-right one and the zoom corner on the bottom-right one. Returns null when the
     * touch misses the box and every handle.
     */
    public static Handle getPressedHandle(float x, float y, float left, float top, float right, float bottom,
                                          float radius, float centerX, float centerY, float degree) {
        double rad = Math.toRadians(degree);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        float dx = x - centerX;
        float dy = y - centerY;
        // Turns the touch back by degree around the centre. For example, at 90 degrees a touch 10
        // below the centre (dx 0, dy 10) maps to 10 right of it.
        float px = (float) (centerX + dx * cos + dy * sin);
        float py = (float) (centerY - dx * sin + dy * cos);

        // Corners are tested before the body, so a touch on a handle never counts as a move. If
        // the circles overlap on a small box, delete wins, then rotate.
        if (isNear(px, py, left, top, radius)) {
            return Handle.DELETE;
        } else if (isNear(px, py, right, top, radius)) {
            return Handle.ROTATE;
        } else if (isNear(px, py, right, bottom, radius)) {
            return Handle.ZOOM;
        } else if (px >= left && px <= right && py >= top && py <= bottom) {
            return Handle.MOVE;
        }
        return null;
    }

    private static boolean isNear(float x, float y, float cornerX, float cornerY, float radius) {
        float dx = x - cornerX;
        float dy = y - cornerY;
        return dx * dx + dy * dy <= radius * radius;
    }
}
