/*
 * Shows one photo twice, in two halves of the view (side by side or stacked), with the second half
 * a mirrored, flipped or repeated copy chosen by the mirror type, and lets the user pan with one
 * finger and pinch-zoom with two. The container size comes from onMeasure or setParentSize.
 * setMirrorType then splits it into firstRect and secondRect, and only after that can setBitmap
 * prepare the bitmap. setBitmap pads the bitmap, derives its limits, and through processBitmap and
 * initShader places one Matrix and BitmapShader per half. onDraw pushes both matrices into their
 * shaders on every frame. Touch handlers edit the first matrix and keep the second matrix in step,
 * so the two halves stay symmetric about the seam.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/*
 * This custom view will auto get the size of parent container
 * you only set filtered Bitmap and set mirror type to view
 */

public class View_Mirror_Photo extends View {

    /**
     * Transparent padding that antiStretch adds around every bitmap, in pixels returned by
     * Supporter.convertDpToPixel(20). CLAMP tiling repeats a bitmap's edge pixels beyond its bounds, so
     * what gets repeated is this transparent band rather than a streak of the photo's last row or
     * column. The bounds, padding offsets and mirror placement below all assume bmW and bmH
     * already include it.
     */
    private final int ANTI_STRETCH_BORDER_WIDTH = Supporter.convertDpToPixel(20);
    private final float MARGIN = ANTI_STRETCH_BORDER_WIDTH / 4f;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Types 1, 2, 9 and 11 split the view into left and right halves and every other listed type
     * stacks them top and bottom. Type 15 bypasses processBitmap and initShader entirely.
     */
    public static final int TYPE_M1 = 1;
    public static final int TYPE_M2 = 2;
    public static final int TYPE_M3 = 3;
    public static final int TYPE_M4 = 4;
    public static final int TYPE_M5 = 5;
    public static final int TYPE_M6 = 6;
    public static final int TYPE_M7 = 7;
    public static final int TYPE_M8 = 8;
    public static final int TYPE_M9 = 9;
    public static final int TYPE_M10 = 10;
    public static final int TYPE_M11 = 11;
    public static final int TYPE_M12 = 12;
    public static final int TYPE_M13 = 13;
    public static final int TYPE_M14 = 14;
    public static final int TYPE_M15 = 15;

    /**
     * Each matrix maps its bitmap into its half. The saved copies hold the state at the start of a
     * pinch, or across setFilteredBitmap, so that scaling is applied to a fixed base instead of
     * compounding frame by frame.
     */
    private Matrix firstRect_matrix = new Matrix();
    private Matrix secondRect_matrix = new Matrix();
    private Matrix firstRect_savedMatrix = new Matrix();
    private Matrix secondRect_savedMatrix = new Matrix();
    private BitmapShader firstRect_shader, secondRect_shader;
    private Paint firstRect_paint, secondRect_paint;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    /**
     * Both stay null until setMirrorType runs. Each drawRect call clips its shader to one of these
     * halves.
     */
    private RectF firstRect = null;
    private RectF secondRect = null;

    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    private final int MOVE = 3;
    /**
     * A single finger sets MOVE. Two fingers set ZOOM once they are more than 10 px apart. While
     * in ZOOM, onTouchEvent sends even single-pointer events to handleMultiTouch until an up event
     * resets the mode to NONE.
     */
    private int touch_mode = NONE;

    private int containerWidth = 0, containerHeight = 0;
    private float firstRect_width = 0, firstRect_height = 0;
    /**
     * bmW and bmH are the size of the bitmap after antiStretch, so they include the transparent
     * padding on both sides.
     */
    private int bmW = 0, bmH = 0;
    private int _mirrorType = TYPE_M1;
    private float lastX = 0, lastY = 0;
    private float[] lastEvent = null;
    private float oldDist = 1f, newRot, startRotation;
    /**
     * Written by processBitmap before initShader runs. M9 and M10 read them there to put the
     * second copy exactly one half further along.
     */
    private float currentBitmapX = 0f, currentBitmapY = 0f;

    /* min max movable zone */
    private float coor_max_X = 0, coor_max_Y = 0, coor_min_X = 0, coor_min_Y = 0;

    /* min scale value */
    private float min_scaleX = 0f, min_scaleY = 0f;

    /**
     * True when the halves are stacked. The bounds checks, the scale anchoring and the mirror
     * offsets then work on the Y axis instead of X.
     */
    private boolean isVertical = false;


    public View_Mirror_Photo(Context context) {
        super(context);
    }

    public View_Mirror_Photo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public View_Mirror_Photo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View_Mirror_Photo(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size becomes the container size that initRectangleBorder and
        // scaleAndReTranslate read, overwriting anything set earlier through setParentSize.
        containerWidth = getMeasuredWidth();
        containerHeight = getMeasuredHeight();

        setMeasuredDimension(containerWidth, containerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setBitmap has built the shaders, so layout passes before that are
        // harmless.
        if (firstRect_shader != null) {

            // The local matrix is reapplied on every frame because the touch handlers only change
            // the Matrix fields and sometimes replace them with new instances.
            firstRect_shader.setLocalMatrix(firstRect_matrix);
            secondRect_shader.setLocalMatrix(secondRect_matrix);

            canvas.drawRect(firstRect, firstRect_paint);
            canvas.drawRect(secondRect, secondRect_paint);
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Panning only starts from an idle or already-panning state. Once a pinch is in progress,
        // a lone remaining pointer still goes to handleMultiTouch.
        if (event.getPointerCount() == 1 && (touch_mode == NONE || touch_mode == MOVE)) {
            handleSingleTouch(event);
        } else {
            handleMultiTouch(event);
        }
        // Returning true keeps the gesture stream coming to this view, so that the MOVE and UP
        // events follow the DOWN.
        return true;
    }

    public void setBitmap(Bitmap bm) {
        if (bm != null) {

            // M15 builds both halves from two pre-mirrored strips in a separate path, then returns
            // before the shared sizing and placement steps.
            if(_mirrorType == TYPE_M15) {
                processBitmap_specialStyle(bm);
                invalidate();
                return;
            }

            // The fall-through is deliberate. M14, M6 and M8 are flipped first and then continue
            // into createMirrorEffect, like M13, M5 and M7.
            switch (_mirrorType) {
                case TYPE_M14:
                case TYPE_M6:
                case TYPE_M8:
                    bm = BitmapLoader.flip(bm, false);
                case TYPE_M13:
                case TYPE_M5:
                case TYPE_M7:
                    bm = createMirrorEffect(bm);
                    break;
            }

            // Padding is added last, so bmW and bmH measure the final shader bitmap, and every
            // later bound subtracts half the border to reach the photo's edge.
            bm = antiStretch(bm);
            bmW = bm.getWidth();
            bmH = bm.getHeight();

            // These steps read firstRect_width, firstRect_height and isVertical, so setMirrorType
            // must have run against a known container size first.
            computeMinScalableValue();
            computeMovableZone(bmW, bmH, ANTI_STRETCH_BORDER_WIDTH);
            processBitmap(bm);

            invalidate();
        }
    }

    /**
     * The rectangles are rebuilt from the current containerWidth and containerHeight. Call this
     * after the size is known and before setBitmap.
     */
    public void setMirrorType(int type) {
        this._mirrorType = type;
        initRectangleBorder();
    }

    /**
     * Swaps in a new bitmap but keeps the user's pan, zoom and movable zone. The restored matrices
     * hold offsets that were worked out for the previous bitmap's size, so the new bitmap is
     * expected to match that size.
     */
    public void setFilteredBitmap(Bitmap filteredBitmap) {

        /* save the initial state of bitmap */
        firstRect_savedMatrix.set(firstRect_matrix);
        secondRect_savedMatrix.set(secondRect_matrix);

        /* save the current value of movable zone */
        float max_X = coor_max_X;
        float max_Y = coor_max_Y;
        float min_X = coor_min_X;
        float min_Y = coor_min_Y;

        // setBitmap replaces both Matrix fields with fresh ones inside processBitmap, which is why
        // the values were copied out before this call and are copied back after it.
        setBitmap(filteredBitmap);

        /* re-apply the saved matrix */
        firstRect_matrix.set(firstRect_savedMatrix);
        secondRect_matrix.set(secondRect_savedMatrix);


        coor_max_X = max_X;
        coor_max_Y = max_Y;
        coor_min_X = min_X;
        coor_min_Y = min_Y;


        invalidate();

    }

    /**
     * Takes effect in setMirrorType. A later onMeasure overwrites these values.
     */
    public void setParentSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    public int getMirrorType() {
        return _mirrorType;
    }


//----------------------------------   PRIVATE METHOD   ---------------------------------------------------------

    private void initial() {
    }

    /**
     * This is the smallest zoom factor per axis, chosen so the padded bitmap never becomes
     * narrower or shorter than its half. For example, bmW 1240 and a half width of 540 give
     * 540/1240, about 0.435. A bitmap already smaller than its half gets 1, so it can never
     * shrink.
     */
    private void computeMinScalableValue() {
        min_scaleX = Math.min(bmW, firstRect_width) / Math.max(bmW, firstRect_width);
        min_scaleY = Math.min(bmH, firstRect_height) / Math.max(bmH, firstRect_height);

        if (bmW < firstRect_width)
            min_scaleX = 1f;

        if (bmH < firstRect_height)
            min_scaleY = 1f;
    }

    /* bitmap always bigger than shader */
    /* call it after initRectangleBorder(), setParentSize() method */
    private void computeMovableZone(float bmW, float bmH, float border) {
        // Gives the translation range in which the photo, not counting half the padding, still
        // covers the half. For example, a half width of 540, bmW 1240 and a 40 px border give min
        // X -680 and max X -20. During a pinch it is called again with scaled sizes.
        float shaderW = firstRect_width, shaderH = firstRect_height;
        float outerWidth = (shaderW - bmW), outerHeight = (shaderH - bmH);

        coor_min_X = outerWidth + border / 2f;
        coor_max_X = 0 - border / 2f;
        coor_min_Y = outerHeight + border / 2f;
        coor_max_Y = 0 - border / 2f;
    }

// ---------------------   HANDLER LISTENT VIEW EVENT   ---------------------------------------------------------

    private void handleSingleTouch(MotionEvent event) {
        // Masking strips the pointer index, so that the action can be compared with the plain
        // constants.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            this.lastX = x;
            this.lastY = y;
            touch_mode = MOVE;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // This case is reached when one finger remains after a pinch ended. Resetting the last
            // point first makes the delta zero, so the image does not jump.
            if (touch_mode == NONE) {
                this.lastX = x;
                this.lastY = y;
                touch_mode = MOVE;
            }

            float dX = x - lastX;
            float dY = y - lastY;

            this.lastX = x;
            this.lastY = y;

            // A rejected step is dropped, but the last point has already been updated, so the next
            // step is measured from where the finger is now.
            if (isValidTranslate(dX, dY)) {
                firstRect_matrix.postTranslate(dX, dY);
                convertToMirrorTranslate(dX, dY);
            }
            invalidate();

        } else if (action == MotionEvent.ACTION_UP) {
            touch_mode = NONE;
        }
    }

    private void handleMultiTouch(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // This case is only reached if a DOWN arrives while the mode is still ZOOM or DRAG from a
        // previous gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            firstRect_savedMatrix.set(firstRect_matrix);
            secondRect_savedMatrix.set(secondRect_matrix);
            startPoint.set(event.getX(), event.getY());
            lastEvent = null;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            oldDist = spacing(event);
            // The 10 px minimum keeps the later ratio newDist / oldDist from being taken over a
            // near-zero distance.
            if (oldDist > 10f) {

                firstRect_savedMatrix.set(firstRect_matrix);
                secondRect_savedMatrix.set(secondRect_matrix);
                midPoint(midPoint, event);
                touch_mode = ZOOM;
            }

            lastEvent = new float[4];
            lastEvent[0] = event.getX(0);
            lastEvent[1] = event.getX(1);
            lastEvent[2] = event.getY(0);
            lastEvent[3] = event.getY(1);
            startRotation = rotation(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touch_mode == ZOOM) {
                float newDist = spacing(event);
                if (newDist > 10f) {

                    // The scale is measured against the finger spacing at the start of the pinch.
                    // For example, fingers that start 200 px apart and are now 300 px apart give
                    // 1.5.
                    float scale = (newDist / oldDist);

                    if (isValidScale(scale)) {
                        // Both matrices are restored to the base before scaling, so each frame
                        // applies the total pinch ratio instead of adding a ratio on top of the
                        // previous frame.
                        firstRect_matrix.set(firstRect_savedMatrix);
                        secondRect_matrix.set(secondRect_savedMatrix);

                        // check for bitmap expand over the edge of shader
                        computeMovableZone(bmW * scale, bmH * scale, ANTI_STRETCH_BORDER_WIDTH * scale);
                        scaleAndReTranslate(scale, scale);
                    } else {
                        // A rejected frame makes the current state the new base, and later frames
                        // scale from there.
                        firstRect_savedMatrix.set(firstRect_matrix);
                        secondRect_savedMatrix.set(secondRect_matrix);
                    }

                    invalidate();
                }
            }
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {
            // Returning to NONE lets the finger that remains resume panning through
            // handleSingleTouch.
            touch_mode = NONE;
            lastEvent = null;
        }
    }


//------------------   SUPPORTER METHOD   --------------------------------------------------------

    private void midPoint(PointF point, MotionEvent event) {
        // Averages the first two pointers.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        // Gives the straight-line distance between pointers 0 and 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Gives the distance of a point from startPoint, which is set on ACTION_DOWN in
     * handleMultiTouch.
     */
    private float spacing(float x, float y) {
        float dx = x - startPoint.x;
        float dy = y - startPoint.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    private float rotation(MotionEvent event) {
        // atan2 returns the angle of the line from pointer 1 to pointer 0, which converts to a
        // value between -180 and 180 degrees.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Runs the translation on a copy of the first matrix and only checks the edge that faces the
     * seam. For example, with a half height of 960, bmH 1240, scale 1 and transY -120, the bottom
     * is 1100, which is valid. A further dY of -150 would put the bottom at 950, above the seam,
     * so that step is rejected. Movement along the other axis is not limited by this check.
     */
    private boolean isValidTranslate(float dX, float dY) {
        Matrix temp = new Matrix();
        temp.set(firstRect_matrix);
        temp.postTranslate(dX, dY);
        float[] values = new float[9];
        temp.getValues(values);
        float current_right = 0f, current_bottom = 0f;
        if (isVertical) {
            float scaledH = values[Matrix.MSCALE_Y] * (bmH - ANTI_STRETCH_BORDER_WIDTH / 2f);
            current_bottom = values[Matrix.MTRANS_Y] + scaledH;

            // check for bitmap translate bottom
            return !(current_bottom < firstRect_height || (current_bottom - firstRect_height > (scaledH / 2) && dY > 0));
        } else {
            float scaledW = values[Matrix.MSCALE_X] * (bmW - ANTI_STRETCH_BORDER_WIDTH / 2f);
            current_right = values[Matrix.MTRANS_X] + scaledW;

            // check for bitmap translate right
            return !(current_right < firstRect_width || (current_right - firstRect_width > (scaledW / 2) && dX > 0));
        }
    }

    /**
     * Applies the ratio to the saved base and rejects it if either axis would fall below the
     * minimum from computeMinScalableValue. For example, a saved scale of 0.5 times 0.8 gives 0.4,
     * which is below 0.435 and so fails. The ratio that handleMultiTouch passes is always
     * positive, so in practice the minimum test decides the result.
     */
    private boolean isValidScale(float value) {
        Matrix temp = new Matrix();
        temp.set(firstRect_savedMatrix);
        temp.postScale(value, value);
        float[] values = new float[9];
        temp.getValues(values);
        float temp_scaleX = values[Matrix.MSCALE_X];
        float temp_scaleY = values[Matrix.MSCALE_Y];

        if (temp_scaleX < min_scaleX || temp_scaleY < min_scaleY) {
            return false;
        }

        float current_right = 0f, current_bottom = 0f;
        if (isVertical) {
            float scaledH = values[Matrix.MSCALE_Y] * (bmH - ANTI_STRETCH_BORDER_WIDTH / 2f);
            current_bottom = values[Matrix.MTRANS_Y] + scaledH;

            // check for bitmap translate bottom
            return !(current_bottom - firstRect_height > (scaledH / 2) && value < 0);
        } else {
            float scaledW = values[Matrix.MSCALE_X] * (bmW - ANTI_STRETCH_BORDER_WIDTH / 2f);
            current_right = values[Matrix.MTRANS_X] + scaledW;

            // check for bitmap translate right
            return !(current_right - firstRect_width > (scaledW / 2) && value < 0);
        }
    }


    /**
     * Splits the container into two equal halves along one axis and records the size of a half. A
     * type outside 1 to 15 leaves the previous rectangles and sizes in place.
     */
    private void initRectangleBorder() {
        float halfWidth = containerWidth / 2f;
        float halfHeight = containerHeight / 2f;

        switch (_mirrorType) {
            case TYPE_M1:
            case TYPE_M11:
            case TYPE_M2:
            case TYPE_M9:
                firstRect = new RectF(0, 0, halfWidth, containerHeight);
                secondRect = new RectF(halfWidth, 0, containerWidth, containerHeight);
                firstRect_width = halfWidth;
                firstRect_height = containerHeight;
                isVertical = false;
                break;

            case TYPE_M3:
            case TYPE_M12:
            case TYPE_M4:
            case TYPE_M5:
            case TYPE_M6:
            case TYPE_M7:
            case TYPE_M8:
            case TYPE_M13:
            case TYPE_M14:
            case TYPE_M15:
            case TYPE_M10:
                firstRect = new RectF(0, 0, containerWidth, halfHeight);
                secondRect = new RectF(0, halfHeight, containerWidth, containerHeight);
                firstRect_width = containerWidth;
                // The int cast drops the fraction for odd heights. For example, a height of 1921
                // gives 960, while secondRect still starts at 960.5.
                firstRect_height = (int) halfHeight;
                isVertical = true;
                break;
        }
    }

    /**
     * Adds the offsets for each type on top of the placement from processBitmap and chooses which
     * bitmap each half shows. By default the mirror image is the source flipped along the split
     * axis. Type 15 has no case here because processBitmap_specialStyle builds its own shaders.
     */
    private void initShader(Bitmap bm_ori) {

        /* create BitmapShader base on mirror type */
        Bitmap bm_mirror = BitmapLoader.flip(bm_ori, isVertical);
        switch (_mirrorType) {
            case TYPE_M1:       // left -> right :: ---ori----mirror---
                // Moves the first copy one border width toward the seam and the second one border
                // width back toward it. The transparent band on the seam side then falls outside
                // each rectangle, and the photo itself reaches the seam.
                firstRect_matrix.postTranslate(ANTI_STRETCH_BORDER_WIDTH, 0);
                secondRect_matrix.postTranslate(0 - ANTI_STRETCH_BORDER_WIDTH, 0);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M2:       // right <- left :: ---mirror---ori---
                firstRect_matrix.postTranslate(ANTI_STRETCH_BORDER_WIDTH, 0);
                secondRect_matrix.postTranslate(0 - ANTI_STRETCH_BORDER_WIDTH, 0);
                firstRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M3:       // bottom <- top  :: ori top - reverse vertical bottom
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M4:       // top -> bottom :: mirror top - ori bottom
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                firstRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M5:       // top / bottom vertical
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                bm_mirror = BitmapLoader.flip(bm_ori, true);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M6:       // bottom / top vertical
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                bm_mirror = BitmapLoader.flip(bm_ori, true);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M7:       // mirror a / a horizon + vertical
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                firstRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M8:       // a / mirror a
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                Bitmap bm_flipped = BitmapLoader.flip(bm_ori, false);           // ori flip horizontal
                bm_mirror = BitmapLoader.flip(bm_flipped, true);               // flipped flip vertical
                firstRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_flipped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M9:       // ori + ori
                firstRect_matrix.postTranslate(ANTI_STRETCH_BORDER_WIDTH, 0);
                // M9 always places the first copy at outerWidth, so this puts the second copy
                // exactly one half width beyond the first, and the same picture repeats in both
                // halves.
                secondRect_matrix.postTranslate(currentBitmapX + ANTI_STRETCH_BORDER_WIDTH, 0);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M10:
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                // This is the vertical form of M9. Adding currentBitmapY, which is outerHeight
                // here, keeps the second copy exactly one half height below the first.
                secondRect_matrix.postTranslate(0, currentBitmapY + ANTI_STRETCH_BORDER_WIDTH);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M11:
                firstRect_matrix.postTranslate(ANTI_STRETCH_BORDER_WIDTH, 0);
                secondRect_matrix.postTranslate(0 - ANTI_STRETCH_BORDER_WIDTH, 0);

                // The second half gets the source flipped on both axes.
                bm_mirror = BitmapLoader.flip(bm_ori, false);
                bm_mirror = BitmapLoader.flip(bm_mirror, true);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M12:
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);

                bm_mirror = BitmapLoader.flip(bm_ori, false);
                bm_mirror = BitmapLoader.flip(bm_mirror, true);
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M13:
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                // The same bitmap goes in both halves. setBitmap has already turned it into a
                // side-by-side mirror strip, and the opposite offsets place each copy against the
                // seam.
                firstRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case TYPE_M14:
                firstRect_matrix.postTranslate(0, ANTI_STRETCH_BORDER_WIDTH);
                secondRect_matrix.postTranslate(0, 0 - ANTI_STRETCH_BORDER_WIDTH);
                bm_mirror = BitmapLoader.flip(bm_ori, false);
                // Both halves use the flipped strip.
                firstRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                secondRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
        }
    }

    /* check Matrix way translate top - bottom and right - left */
    private void processBitmap(Bitmap bm_ori) {
        float shaderW = firstRect_width, shaderH = firstRect_height;
        float outerWidth = (shaderW - bmW), outerHeight = (shaderH - bmH);

        // The placement is rebuilt from scratch here, discarding any earlier pan or zoom.
        firstRect_matrix = new Matrix();
        secondRect_matrix = new Matrix();

        if (isVertical) {
            // If the bitmap is shorter than the rectangle, the first copy is pushed down against
            // the seam and the second starts right at it. Otherwise both are centred on their
            // half. Example: height 960 and bmH 1200 give currentBitmapY -120 and put the second
            // copy at 840. M10 always takes the flush placement, whatever the bitmap height.
            if ((outerHeight > 0) || _mirrorType == TYPE_M10) {     // photo height is < half of container height
                currentBitmapX = outerWidth / 2f;
                currentBitmapY = outerHeight;
                firstRect_matrix.postTranslate(currentBitmapX, currentBitmapY);
                secondRect_matrix.postTranslate(currentBitmapX, firstRect_height);
            } else {
                currentBitmapX = outerWidth / 2f;
                currentBitmapY = outerHeight / 2f;
                firstRect_matrix.postTranslate(currentBitmapX, currentBitmapY);
                secondRect_matrix.postTranslate(currentBitmapX, (firstRect_height + currentBitmapY));
            }
        } else {
            // If the bitmap is narrower than the half, the first copy is pushed against the seam
            // and the second starts at the seam. Otherwise both copies are centred. For example, a
            // half width of 540 and bmW 1240 give currentBitmapX -350, which puts the second copy
            // at 190. M9 always uses the flush placement.
            if ((outerWidth > 0) || _mirrorType == TYPE_M9) {     // origin photo width is < child.width/2
                currentBitmapX = (outerWidth);
                currentBitmapY = outerHeight / 2f;
                firstRect_matrix.postTranslate(currentBitmapX, currentBitmapY);
                secondRect_matrix.postTranslate((firstRect_width), currentBitmapY);
            } else {
                currentBitmapX = outerWidth / 2f;
                currentBitmapY = outerHeight / 2f;
                firstRect_matrix.postTranslate(currentBitmapX, currentBitmapY);
                secondRect_matrix.postTranslate((firstRect_width + currentBitmapX), currentBitmapY);
            }
        }

        // initShader runs after the positions are set, because it adds its offsets to these
        // matrices and reads currentBitmapX and currentBitmapY.
        initShader(bm_ori);

        firstRect_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstRect_paint.setShader(firstRect_shader);

        secondRect_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondRect_paint.setShader(secondRect_shader);
    }

    private void convertToMirrorTranslate(float x, float y) {
        // Repeated types move both copies the same way. Mirrored types move the second copy the
        // opposite way along the split axis, so the reflection stays symmetric about the seam.
        if (_mirrorType == TYPE_M9 || _mirrorType == TYPE_M10) {
            secondRect_matrix.postTranslate(x, y);
        } else {
            if (isVertical) secondRect_matrix.postTranslate(x, 0 - y);
            else secondRect_matrix.postTranslate(0 - x, y);
        }
    }

    /**
     * After src is scaled, its translation is replaced so that the seam-side edge stays where the
     * saved matrix had it, moved by half a border times the ratio, and the growth goes away from
     * the seam. For example, savedTransX -350, scale 1, bmW 1240, a ratio of 1.2 and a 40 px
     * border give newTransX -350 - 248 + 24 = -574. The isMirror parameter is not read.
     */
    private Matrix scaleWithoutTranslate(Matrix src, Matrix saved, float scaleX, float scaleY, boolean isMirror) {
        float[] savedValues = new float[9];
        saved.getValues(savedValues);

        src.postScale(scaleX, scaleY);
        float[] values = new float[9];
        src.getValues(values);

        float newWidth 	= bmW * values[Matrix.MSCALE_X];
        float newHeight = bmH * values[Matrix.MSCALE_Y];

        // subtract in Matrix of savedBitmap  and append to current
        float subtractW         = newWidth 	- bmW * savedValues[Matrix.MSCALE_X];
        float subtractH         = newHeight	- bmH * savedValues[Matrix.MSCALE_Y];

        float newTransX, newTransY;
        if(isVertical) {
            // In stacked mode only Y is re-anchored, and X keeps the saved value.
            float root_padding = ANTI_STRETCH_BORDER_WIDTH / 2f * scaleY;

            newTransX = (savedValues[Matrix.MTRANS_X] - 0);
            newTransY = (savedValues[Matrix.MTRANS_Y] - subtractH + root_padding);
        } else {
            float root_padding = ANTI_STRETCH_BORDER_WIDTH / 2f * scaleX;

            newTransX 	= (savedValues[Matrix.MTRANS_X] - subtractW + root_padding);
            newTransY 	= (savedValues[Matrix.MTRANS_Y] - 0);
        }

        values[Matrix.MTRANS_X] = newTransX;
        values[Matrix.MTRANS_Y] = newTransY;
        src.setValues(values);

        return src;
    }

    /**
     * This overload keeps the saved translation exactly, so the scaling is anchored at the
     * bitmap's top-left corner.
     */
    private Matrix scaleWithoutTranslate(Matrix src, Matrix saved, float scaleX, float scaleY) {
        float[] savedValues = new float[9];
        saved.getValues(savedValues);

        float src_X = savedValues[Matrix.MTRANS_X];
        float src_Y = savedValues[Matrix.MTRANS_Y];

        src.postScale(scaleX, scaleY);

        // keep the saved translation, take the new scale
        float[] values = new float[9];
        src.getValues(values);

        values[Matrix.MTRANS_X] = src_X;
        values[Matrix.MTRANS_Y] = src_Y;
        src.setValues(values);

        return src;
    }

    /**
     * Scales the first copy with its seam edge anchored. Repeated types scale the second copy the
     * same way from its own saved matrix. Mirrored types instead position the second copy by
     * reflecting the first copy's span across the container.
     */
    private void scaleAndReTranslate(float scaleX, float scaleY) {
        /* MSCALE_X :: [0], MTRANS_X :: [2] */
        firstRect_matrix = scaleWithoutTranslate(firstRect_matrix, firstRect_savedMatrix, scaleX, scaleY, false);
        if(_mirrorType == TYPE_M9 || _mirrorType == TYPE_M10) secondRect_matrix = scaleWithoutTranslate(secondRect_matrix, secondRect_savedMatrix, scaleX, scaleY, true);
        else {

            float[] root = new float[9];
            firstRect_matrix.getValues(root);

            float[] values = new float[9];
            secondRect_matrix.postScale(scaleX, scaleY);
            secondRect_matrix.getValues(values);

            float newWidth 	= bmW * values[Matrix.MSCALE_X];
            float newHeight = bmH * values[Matrix.MSCALE_Y];

            if(isVertical) {
                float root_padding = ANTI_STRETCH_BORDER_WIDTH / 2f * values[Matrix.MSCALE_Y];
                values[Matrix.MTRANS_X] = root[Matrix.MTRANS_X] - 0;
                // This is the stacked form of the reflection. The second copy's top sits where the
                // first copy's bottom reflects across the container height, less the scaled half
                // border.
                values[Matrix.MTRANS_Y] = containerHeight - (root[Matrix.MTRANS_Y] + newHeight) - root_padding;
            }
            else {
                float root_padding = ANTI_STRETCH_BORDER_WIDTH / 2f * values[Matrix.MSCALE_X];
                // Reflecting the span [a, b] across the container gives [W - b, W - a]. For
                // example, W 1080, a first transX of -574, newWidth 1488 and padding of 24 give
                // 1080 - 914 - 24 = 142.
                values[Matrix.MTRANS_X] = containerWidth - (root[Matrix.MTRANS_X] + newWidth) - root_padding;
                values[Matrix.MTRANS_Y] = root[Matrix.MTRANS_Y] - 0;
            }

            secondRect_matrix.setValues(values);
        }
    }

    /**
     * Builds the top half from a flipped strip and the bottom half from the original strip. Both
     * strips are made by createMirrorEffect and padded. min_scaleX and min_scaleY are not
     * recomputed here.
     */
    private void processBitmap_specialStyle(Bitmap bm_ori) {
        Bitmap bm_mirror = BitmapLoader.flip(bm_ori, false);

        bm_ori = createMirrorEffect(bm_ori);
        bm_ori = antiStretch(bm_ori);
        bm_mirror = createMirrorEffect(bm_mirror);
        bm_mirror = antiStretch(bm_mirror);

        bmW = bm_ori.getWidth();
        bmH = bm_ori.getHeight();

        // Only the original strip's size is measured. This assumes both strips come out the same
        // size, which holds because both start from the same dimensions.
        computeMovableZone(bmW, bmH, ANTI_STRETCH_BORDER_WIDTH);

        float shaderW = firstRect_width, shaderH = firstRect_height;
        float outerWidth = (shaderW - bmW), outerHeight = (shaderH - bmH);

        {
            currentBitmapX = outerWidth/2;
            // Using the full outerHeight pushes the top copy's lower edge onto the seam, and the
            // width is centred.
            currentBitmapY = outerHeight;

            firstRect_matrix = new Matrix();
            secondRect_matrix = new Matrix();
            firstRect_matrix.postTranslate(currentBitmapX, currentBitmapY);
            // Starting one border above the seam leaves the photo half a border above the line.
            // The overlap is clipped to secondRect.
            secondRect_matrix.postTranslate(currentBitmapX, firstRect_height - ANTI_STRETCH_BORDER_WIDTH);
        }

        // Unlike initShader, the flipped strip goes in the top half and the original strip in the
        // bottom half.
        firstRect_shader = new BitmapShader(bm_mirror, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        secondRect_shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        firstRect_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstRect_paint.setShader(firstRect_shader);

        secondRect_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondRect_paint.setShader(secondRect_shader);
    }

    /**
     * Picks the single scale that fits the whole bitmap inside one half and stores it as the
     * minimum zoom on both axes. For example, 1200×800 into 540×960 gives min(0.45, 1.2), which is
     * 0.45.
     */
    private Bitmap scaleToFit(Bitmap bm) {

        int bmW = bm.getWidth();
        int bmH = bm.getHeight();

        float reqW = firstRect_width;
        float reqH = firstRect_height;

        float scale = Math.min(reqW / bmW, reqH / bmH);

        this.min_scaleX  = scale;
        this.min_scaleY  = scale;

        return BitmapLoader.scaleToFit(bm, scale);
    }

    /**
     * Returns a new ARGB_8888 bitmap that is one border larger in each dimension, with the source
     * drawn inset by half a border. The source bitmap itself is left unchanged.
     */
    private Bitmap antiStretch(Bitmap bm) {

        int bmW = bm.getWidth();
        int bmH = bm.getHeight();

        bmW += ANTI_STRETCH_BORDER_WIDTH;
        bmH += ANTI_STRETCH_BORDER_WIDTH;

        Matrix matrix = new Matrix();
        // The integer halving means that an odd border leaves the right and bottom bands one pixel
        // wider than the left and top. Both branches apply the same offset.
        if (isVertical) matrix.postTranslate(ANTI_STRETCH_BORDER_WIDTH / 2, ANTI_STRETCH_BORDER_WIDTH / 2);
        else matrix.postTranslate(ANTI_STRETCH_BORDER_WIDTH / 2, ANTI_STRETCH_BORDER_WIDTH / 2);

        Bitmap dst = Bitmap.createBitmap(bmW, bmH, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bm, matrix, paint);

        return dst;
    }

    /**
     * Scales the bitmap so its width is half a rectangle width, then places it next to a flipped
     * copy, so the pair spans roughly one rectangle width. For example, a half width of 1080 and a
     * bitmap 1600 wide give a scale of 0.3375, about 540 px per copy.
     */
    private Bitmap createMirrorEffect(Bitmap bm) {
        int bmW = bm.getWidth();
        int bmH = bm.getHeight();

        float reqW = firstRect_width / 2f;

        float scale =  reqW / bmW;
        bm = BitmapLoader.scaleToFit(bm, scale);

        bmW = bm.getWidth();
        bmH = bm.getHeight();

        // The output is twice the scaled width and keeps the scaled height. The original is drawn
        // at x 0 and the flipped copy at x bmW.
        Bitmap output = Bitmap.createBitmap(bmW * 2, bmH, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bm, 0, 0, paint);
        canvas.drawBitmap(BitmapLoader.flip(bm, false), bmW, 0, paint);

        return output;
    }
}
