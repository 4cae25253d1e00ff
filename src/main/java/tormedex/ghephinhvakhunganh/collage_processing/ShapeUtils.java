/*
 * Keeps the rectangle of a photo cell's outline and its corner radius, so the same shape can be
 * drawn and hit-tested. draw and isContain both use this rectangle and radius.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws and hit-tests the outline of a photo cell. Every shape type is drawn as the cell's
 * rectangle, inset by half the stroke so a border of strokeWidth stays inside the view, with
 * corners rounded by the radius.
 */
public class ShapeUtils {
    private RectF rect;
    private float radius = 0;

    public ShapeUtils(int width, int height, int strokeWidth, int shapeType) {
        // For example, a 100 by 80 view with stroke 4 gives a rectangle from (2, 2) to (98, 78).
        float inset = strokeWidth / 2f;
        rect = new RectF(inset, inset, width - inset, height - inset);
    }

    public void setRectRoundRadius(int value) {
        radius = value;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (radius > 0) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * True when the point is inside the rectangle and not cut off by a rounded corner.
     */
    public boolean isContain(float x, float y) {
        if (!rect.contains(x, y)) {
            return false;
        }
        // A radius larger than half a side is drawn as half that side.
        float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2);
        if (r <= 0) {
            return true;
        }
        // Distance from the rectangle shrunk by r: within r means inside the rounded shape.
        float dx = x - Math.max(rect.left + r, Math.min(x, rect.right - r));
        float dy = y - Math.max(rect.top + r, Math.min(y, rect.bottom - r));
        return dx * dx + dy * dy <= r * r;
    }
}
