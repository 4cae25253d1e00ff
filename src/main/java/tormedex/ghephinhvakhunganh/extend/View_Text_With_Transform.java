/*
 * Shows one text string as a movable sticker: the text is drawn inside a padded border in a square
 * view that can be rotated, resized by changing the font size, dragged by changing its
 * RelativeLayout margins, or deleted. initOverlayBorder turns the text metrics into the border
 * rectangle, the text baseline and the square's side, and keeps the sticker centred by shifting
 * the margins; onMeasure then reports that side. Single-pointer touches go through
 * handleSingleTouch: ACTION_DOWN asks HandleUtil which handle lies under the finger and records
 * the start state, and ACTION_MOVE applies the drag, zoom or rotation that pressedHandle selected.
 * Selection changes are reported through the IOnSelectedTextChanged listener, and setSelectedState
 * shows or hides the border and handles.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.collage_processing.IF_TextSticker_Info;

/**
 * All geometry is in view-local pixels: the border rectangle is centred at (centerX, centerY), the
 * middle of the square view, and onDraw rotates the canvas about that point by rotateDegree.
 */
public class View_Text_With_Transform extends View {

    // Debug
    private final String TAG = getClass().getSimpleName();

    /**
     * Both icons are loaded when the instance is created and must stay above the constant block,
     * because Java runs field initialisers in textual order and CONST_BUTTON_SIZE reads
     * icon_delete's width.
     */
    private final Bitmap icon_delete = BitmapLoader.loadBitmapFromResource(R.drawable.icon_transform_border_delete, 0, 0);
    private final Bitmap icon_rotate = BitmapLoader.loadBitmapFromResource(R.drawable.icon_transform_border_rotate, 0, 0);

    // Position of 4 corners of txt rectangle
    private float rect_left = 0, rect_top = 0, rect_right = 0, rect_bottom = 0;

    // Others
    private float oldRot = 0f;
    /**
     * oldDist is the distance that the next zoom move is compared against: from point_start to the
     * finger at touch-down, then rebased after each accepted zoom step.
     */
    private float oldDist = 0f, savedDist = 0f;
    private float lastScaleValue = 0f, savedScaleValue = 0f, currentScaleValue = 0f;
    /**
     * saveDegree holds rotateDegree at ACTION_DOWN on the rotate handle, so each move sets the
     * rotation from that base instead of compounding. The exact value -1 makes onDraw skip the
     * rotation.
     */
    private float rotateDegree = 0f, saveDegree = 0f;
    private float centerX = 0, centerY = 0;
    private float textDrawingX = 0, textDrawingY = 0;
    private float tempScaleWidth = 0f, tempScaleHeight = 0f, textW = 0f, textH = 0f;
    private float lastLeft = -9999f, lastTop = -9999f;
    /**
     * Font size in pixels that zoom steps change by one; it reaches paint_text only through
     * setTextSize, setTextInfo or a zoom step.
     */
    private float currTextSize = Supporter.convertSpToPixel(20);

    // Constant variables
    private final int
            CONST_PADDING = Supporter.convertDpToPixel(20), // inner padding
            CONST_BORDER_WIDTH = Supporter.convertDpToPixel(3),  // width of border line
            CONST_CORNER_WIDTH = Supporter.convertDpToPixel(6), // width of corner line
            CONST_CORNER_LENGTH = Supporter.convertDpToPixel(20), // length of the corner line
            CONST_HANDLE_RADIUS = Supporter.convertDpToPixel(24),  // outer zone
            CONST_MINIMUM_SIZE = Supporter.convertDpToPixel(100),
            CONST_BUTTON_SIZE = icon_delete.getWidth();
    private final int CONST_TOUCH_NONE = 0, CONST_TOUCH_DRAG = 1, CONST_TOUCH_ZOOM = 2;

    /**
     * Side of the square view in pixels, reported by onMeasure; it stays 100 until
     * initOverlayBorder first runs.
     */
    private int outerRectWidth = 100;

    private int touching_mode,
            textAlignment = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

    /**
     * isBorderVisible doubles as the selected flag: onActionDown uses it to decide whether a touch
     * selects, deselects or acts on a handle.
     */
    private boolean isBorderVisible = true, isFirstLoad = true;

    private final Matrix matrix_drawing = new Matrix();
    private final Matrix matrix_saved = new Matrix();

    /**
     * For MOVE this is the touch-down point; for ZOOM and ROTATE it is the border centre, and
     * spacing and rotation measure from it.
     */
    private PointF point_start = new PointF(); // save first action's parameters of touch - from ACTION_DOWN to ACTION_MOVE.
    private PointF point_center = new PointF();
    private PointF point_mid_touch = new PointF();

    private Paint
            paint_text,
            paint_border,
            paint_corner_move,
            paint_button_delete,
            paint_button_rotate;

    /**
     * Handle chosen at ACTION_DOWN; it decides what each later ACTION_MOVE does, and null makes
     * moves only redraw.
     */
    private Handle pressedHandle;

    private RectF rect_border;

    private String currTextStr = "";

    private IOnSelectedTextChanged callback;

    /**
     * Cached in onLayout; drags and resizes edit its margins in place and hand it back through
     * setLayoutParams.
     */
    private RelativeLayout.LayoutParams params;


    public View_Text_With_Transform(Context context) {
        super(context);
        init(context);
    }

    public View_Text_With_Transform(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // In a layout editor preview init is skipped, so the paints stay null there.
        if (!isInEditMode())
            init(context);
    }

    public View_Text_With_Transform(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode())
            init(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Whatever the parent's specs, the view is a square of side outerRectWidth, which
        // initOverlayBorder recomputes before requesting a new layout.
        setMeasuredDimension(outerRectWidth, outerRectWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cast requires the parent to hand out RelativeLayout.LayoutParams; params stays null
        // before the first layout, which initOverlayBorder checks.
        params = (RelativeLayout.LayoutParams) getLayoutParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotateDegree != -1) {
            canvas.save();
            // Rotation is about the view's middle, which is also the border centre, so text,
            // border and handles turn together.
            canvas.rotate(rotateDegree, getWidth() / 2, getHeight() / 2);
            canvas.drawText(currTextStr, textDrawingX, textDrawingY, paint_text); // Draw text
            if (isBorderVisible) {
                canvas.drawRect(rect_border, paint_border);
                drawAllCorners(canvas);
            }
            canvas.restore();
        } else {
            canvas.drawText(currTextStr, textDrawingX, textDrawingY, paint_text); // Draw text
            if (isBorderVisible) {
                canvas.drawRect(rect_border, paint_border);
                drawAllCorners(canvas);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events carrying two or more pointers return false without changing any state.
        if (event.getPointerCount() == 1) {
            return handleSingleTouch(event);
        }
        return false;
    }

    /**
     * Only the border, icons and handle lines depend on the selected state; the text is drawn
     * either way.
     */
    public void setSelectedState(boolean isSelected) {
        isBorderVisible = isSelected;
        invalidate();
    }

    /**
     * Must be set before the first touch reaches onActionDown, which calls the listener directly
     * when selection changes.
     */
    public void setOnSelectedTextChangedListener(IOnSelectedTextChanged listener) {
        callback = listener;
    }

    /**
     * Stores the string only; the border and view size are not refitted until setTextSize,
     * setTypeface, setTextInfo or a zoom step runs initOverlayBorder, and no redraw is requested.
     */
    public void setTextStr(String text) {
        currTextStr = text;
    }

    public void setTextSize(float value) {
        currTextSize = value;
        paint_text.setTextSize(currTextSize);
        initOverlayBorder();
    }

    /**
     * Colour does not change text metrics, so a redraw suffices without recomputing the border.
     */
    public void setTextColor(int color) {
        paint_text.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint_text.setTypeface(typeface);
        initOverlayBorder();
    }

    /**
     * Applies every property before the single initOverlayBorder call, so the border is measured
     * with the final text, size and typeface together.
     */
    public void setTextInfo(IF_TextSticker_Info info) {
        currTextStr = info.getText();
        currTextSize = info.getTextSize();
        paint_text.setTextSize(currTextSize);
        paint_text.setColor(info.getTextColor());
        paint_text.setTypeface(info.getTypeface());
        // Only Gravity.LEFT, Gravity.RIGHT and CENTER_HORIZONTAL|CENTER place the text in
        // initOverlayBorder; any other value leaves textDrawingX where it was.
        this.textAlignment = info.getTextGravity();
        initOverlayBorder();
    }


    protected boolean onActionDown(float x, float y) {
        // HandleUtil maps the local touch point to a handle using the border edges, the touch
        // radius and the rotation about the view's middle.
        pressedHandle = HandleUtil.getPressedHandle(x, y, rect_left, rect_top, rect_right, rect_bottom, CONST_HANDLE_RADIUS, getWidth() / 2, getHeight() / 2, rotateDegree);
        // A touch on no handle deselects this sticker if it was selected; returning false from
        // ACTION_DOWN makes Android deliver the rest of the gesture elsewhere, so the touch can
        // reach views underneath.
        if (pressedHandle == null) {
            if (isBorderVisible)
                callback.onChanged(null);
            return false;
        }

        // An unselected sticker reacts only to its MOVE area, which selects it through the
        // listener and then starts a drag in the same gesture; touches on other handles fall
        // through.
        if (!isBorderVisible) {
            if (pressedHandle == Handle.MOVE)
                callback.onChanged(this);
            else return false;
        }

        if (pressedHandle == Handle.MOVE) {
            point_start.set(x, y);
        } else if (pressedHandle == Handle.ZOOM) {
            // oldDist becomes the distance from the border centre to the finger, the baseline
            // doZoomTouchEvent compares each move against.
            matrix_saved.set(matrix_drawing);
            point_start.set(centerX, centerY);
            oldDist = spacing(x, y);
        } else if (pressedHandle == Handle.ROTATE) {
            point_start.set(centerX, centerY);
            // oldRot is the angle of the vector from the finger to the centre; later moves take
            // the angle difference, so the sticker turns as far as the finger sweeps around the
            // centre.
            oldRot = rotation(x, y);
            saveDegree = rotateDegree;
        } else if (pressedHandle == Handle.DELETE) {
            // Cleared before removal so later move events of this gesture do nothing.
            pressedHandle = null;
            remove();
        }

        invalidate();

        return true;
    }

    protected void onActionMove(float x, float y) {

        if (pressedHandle == Handle.MOVE) {
            float xChange = x - point_start.x;
            float yChange = y - point_start.y;

            // x and y are relative to the view, which moves with each margin change, so the offset
            // from the unchanged touch-down point tracks the finger's motion since the last
            // layout. Compound assignment into the int margins truncates the fraction.
            params.leftMargin += xChange;
            params.topMargin += yChange;
            setLayoutParams(params);
        }

        else if (pressedHandle == Handle.ZOOM) {
            matrix_drawing.set(matrix_saved);
            // The zoom input is the finger's distance from the border centre, since point_start
            // was set to the centre at ACTION_DOWN.
            doZoomTouchEvent(spacing(x, y));
        }

        else if (pressedHandle == Handle.ROTATE) {
            float newRot = rotation(x, y); // Vi tri hien tai
            float r = newRot - oldRot;  // Do lech
            // atan2 angles lie in (-180, 180], so crossing that boundary jumps the difference by
            // 360, which the canvas rotation treats as the same angle. Example with centre (100,
            // 100): finger (200, 100) gives 180, finger (100, 200) gives -90, so r = -270, the
            // same turn as +90.
            rotateDegree = saveDegree + r;
        }

        invalidate();
    }

    protected void onActionUp(float x, float y) {

    }

    /**
     * getAction() is read unmasked; for single-pointer events, the only ones onTouchEvent
     * forwards, it equals the plain action code.
     */
    protected boolean handleSingleTouch(MotionEvent event) {
        boolean result = true;
        final int action = (event.getAction());
        switch (action) {

            case MotionEvent.ACTION_MOVE: // Touch screen move
                onActionMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_DOWN: // First finger put down
                // Only ACTION_DOWN can return false, ending this view's part in the gesture; every
                // other action reports the event as handled.
                result = onActionDown(event.getX(), event.getY());
                break;
            // Up and cancel change nothing. pressedHandle keeps its value until the next down.
            case MotionEvent.ACTION_UP: // When the last finger leaves the screen
            case MotionEvent.ACTION_CANCEL:
                onActionUp(event.getX(), event.getY());
                break;
        }

        return result;
    }

    /**
     * A single finger on the MOVE area starts drag mode, a second finger more than 10 px away
     * starts zoom mode around the fingers' midpoint, and while zooming each move with the fingers
     * more than 10 px apart goes to doZoomTouchEvent.
     */
    protected boolean handleMultiTouch(MotionEvent event) {
        Log.d("test_touch", "multi touch");
        float x = event.getX();
        float y = event.getY();
        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Handle touchedHandle = HandleUtil.getPressedHandle(x, y, rect_left, rect_top, rect_right, rect_bottom, CONST_HANDLE_RADIUS, getWidth() / 2, getHeight() / 2, rotateDegree);
                if (touchedHandle == Handle.MOVE && touchedHandle != null) {
                    if (!isBorderVisible) {
                        if (pressedHandle == Handle.MOVE)
                            callback.onChanged(this);
                        else return false;
                    }
                    matrix_saved.set(matrix_drawing);
                    point_start.set(event.getX(), event.getY());
                    touching_mode = CONST_TOUCH_DRAG;
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:  // Second finger put down
                oldDist = spacing(event);
                // Keeps oldDist above 10 px before entering zoom mode, since doZoomTouchEvent
                // divides by it.
                if (oldDist > 10f) {
                    // Save current matrix into matrix_saved
                    matrix_saved.set(matrix_drawing);
                    midPoint(point_mid_touch, event);
                    touching_mode = CONST_TOUCH_ZOOM;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touching_mode = CONST_TOUCH_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching_mode == CONST_TOUCH_ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        doZoomTouchEvent(newDist);
                    }
                }
        }
        return true;
    }

    /**
     * Refits everything to the current text: border size from the text metrics plus one padding
     * per side, the square's side from the larger border dimension, and the baseline; it must run
     * after any change to text, size or typeface.
     */
    protected void initOverlayBorder() {
        // Set the location of the about rectangle to be drawn
        textW = getTextWidth();
        textH = getTextHeight();

        float bW = textW + CONST_PADDING * 2;
        float bH = textH + CONST_PADDING * 2;

        float max = Math.max(bW, bH);
        bW /= 2;
        bH /= 2;

        // The side is about twice the larger border dimension plus one button, so the border's
        // half-diagonal, at most about 0.71 of that dimension, stays inside when rotated. Example
        // with 20 px padding and 60 px buttons: text 200 x 50 gives a 240 x 90 border, max 240,
        // side (int)(480 - 1.414 + 60) = 538.
        int newOuterRectWidth = (int) (max * 2 - Math.sqrt(2) + CONST_BUTTON_SIZE);
        // Half the growth of the side; subtracting it from both margins keeps the sticker's centre
        // fixed on screen. Growing from 100 to 538 gives 269 - 50 = 219.
        int delta = newOuterRectWidth / 2 - outerRectWidth / 2;

        outerRectWidth = newOuterRectWidth;

        // Integer halving: with side 538 the centre is 269, so the example border spans 149..389
        // horizontally and 224..314 vertically.
        centerX = centerY = outerRectWidth / 2;

        rect_left = centerX - bW;
        rect_right = centerX + bW;
        rect_top = centerY - bH;
        rect_bottom = centerY + bH;

        rect_border = new RectF(rect_left, rect_top, rect_right, rect_bottom);

        // Vẽ chữ canh lề
        if (textAlignment == Gravity.LEFT) {
            // Left and right alignment use half the padding, so the text sits nearer that edge.
            textDrawingX = (rect_left + CONST_PADDING / 2);
        } else if (textAlignment == Gravity.RIGHT) {
            textDrawingX = (rect_right - textW - CONST_PADDING / 2);
        } else if (textAlignment == (Gravity.CENTER_HORIZONTAL | Gravity.CENTER)) {
            // The border is exactly textW plus one padding per side, so starting one padding in
            // centres the text (x = 169 in the example).
            textDrawingX = (rect_left + CONST_PADDING);
        }
        // Baseline sits one padding above the border bottom; the descent extends below it into the
        // padding.
        textDrawingY = (rect_bottom - CONST_PADDING);

        point_center.set(centerX, centerY);

        // Before the first layout only the size changes; requestLayout then lets onMeasure report
        // the new side.
        if (params != null){
            params.leftMargin -= delta;
            params.topMargin -= delta;
            // Keeps point_start on the centre after the view's shift, so an ongoing zoom does not
            // jump.
            point_start.x = centerX;
            point_start.y = centerY;
            setLayoutParams(params);
        }

        requestLayout();
    }

    /**
     * Draws handle graphics for the unrotated border; onDraw has already rotated the canvas, so
     * they turn with it. Icons are centred on the top-left and top-right corners by shifting half
     * a button.
     */
    protected void drawAllCorners(Canvas canvas) {
        // With 6 dp corner lines and a 3 dp border this is 1.5 dp outward, and width is 4.5 dp,
        // how far each line overshoots the corner so the two lines together cover it.
        float half_width_diff = (CONST_CORNER_WIDTH - CONST_BORDER_WIDTH) / 2.0f; // Used to make corner line center in border

        float width = CONST_CORNER_WIDTH - CONST_BORDER_WIDTH / 2.0f;

        float displace = CONST_BUTTON_SIZE / 2;

        //delete button
        canvas.drawBitmap(icon_delete, rect_left - displace, rect_top - displace, paint_text);

        //draw rotate button on the top of right corner
        canvas.drawBitmap(icon_rotate, rect_right - displace, rect_top - displace, paint_text);

        // move handle on the bottom right corner: vertical line
        canvas.drawLine(rect_right + half_width_diff, rect_bottom + width, rect_right + half_width_diff, rect_bottom - CONST_CORNER_LENGTH, paint_corner_move);
        //bottom line
        canvas.drawLine(rect_right + width, rect_bottom + half_width_diff, rect_right - CONST_CORNER_LENGTH, rect_bottom + half_width_diff, paint_corner_move);
    }

    private void init(Context context) {
        // Makes sure the framework calls onDraw for this view.
        setWillNotDraw(false);
        paint_text = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_text.setDither(true);

        paint_border = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_border.setStyle(Paint.Style.STROKE);
        paint_border.setStrokeWidth(CONST_BORDER_WIDTH);
        paint_border.setColor(Color.WHITE);

        paint_corner_move = new Paint();
        paint_corner_move.setStyle(Paint.Style.STROKE);
        paint_corner_move.setStrokeWidth(CONST_CORNER_WIDTH);
        paint_corner_move.setColor(Color.WHITE);

        paint_button_delete = new Paint();
        paint_button_delete.setStyle(Paint.Style.FILL);
        paint_button_delete.setColor(Color.parseColor("#FF0000"));

        paint_button_rotate = new Paint();
        paint_button_rotate.setStyle(Paint.Style.FILL);
        paint_button_rotate.setColor(Color.parseColor("#0000FF"));
    }

    /**
     * Recycles both icon bitmaps before detaching, so the instance must not be drawn or reattached
     * afterwards; the parent must be a ViewGroup for the cast.
     */
    private void remove() {
        icon_delete.recycle();
        icon_rotate.recycle();
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * Calculate middle point between two touch point, for later scale
     *
     * @param point - middle point
     * @param event - MotionEvent
     */
    private void get_middle_point(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Euclidean distance from point_start, which is the border centre during a zoom.
     */
    private float spacing(float newX, float newY) {
        float x = (point_start.x) - (newX);
        float y = (point_start.y) - (newY);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the vector from the given point to point_start, in (-180, 180].
     */
    private float rotation(float newX, float newY) {
        double delta_x = point_start.x - newX;
        double delta_y = point_start.y - newY;
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Angle in degrees of the line from the second pointer to the first.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Distance between the first two pointers; at least two must be down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of the first two pointers, written into point rather than returned.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private PointF changePos(float X, float Y) {
        float newX = (float) ((X * Math.cos(rotateDegree)) - (Y * Math.sin(rotateDegree)) + (centerX * (1 - Math.cos(rotateDegree)) + (centerY * Math.sin(rotateDegree))));
        float newY = (float) ((X * Math.sin(rotateDegree)) + (Y * Math.cos(rotateDegree)) - (centerX * Math.sin(rotateDegree)) + (centerY * (1 - Math.cos(rotateDegree))));

        return new PointF(newX, newY);
    }

    /**
     * Changes the font size by one pixel per accepted step, whatever the ratio; only the direction
     * of newDist/oldDist matters. Example: with oldDist 100, newDist 105 is ignored, 115 gives
     * scale 1.15 and size +1, and 85 gives size -1.
     */
    private void doZoomTouchEvent(float newDist) {

        if (Math.abs(newDist - oldDist) < 10f)
            return;

        float scale = newDist / oldDist;

        if (scale >= 1.0f)
            currTextSize += 1;
        else
            currTextSize -= 1;
        paint_text.setTextSize(currTextSize);

        // Computed before initOverlayBorder, so it uses the centre and bottom-right corner of the
        // border as it was before this step's refit; the next step compares the finger with that
        // corner rather than with the last finger position.
        oldDist = spacing(rect_right, rect_bottom); // Dat lai khoang cach cu
        initOverlayBorder();
    }

    /**
     * Applies the ratio to a copy of matrix_drawing to log the scaled text size and size limits,
     * then post-scales matrix_drawing about the centre and steps the font size as doZoomTouchEvent
     * does.
     */
    private void doZoomTouchEvent_backup(float newDist) {

        if (Math.abs(newDist - oldDist) < 10f)
            return;

        float scale = newDist / oldDist;

        Matrix matrix_temp = new Matrix();
        matrix_temp.set(matrix_drawing);
        matrix_temp.postScale(scale, scale, centerX, centerY);

        float f[] = new float[9];
        matrix_temp.getValues(f);

        tempScaleWidth = textW * f[Matrix.MSCALE_X];
        tempScaleHeight = textH * f[Matrix.MSCALE_Y];

        Log.d(TAG, "doZoomTouchEvent: ----------------------------------------------");
        Log.d(TAG, "doZoomTouchEvent: newDist = " + newDist);
        Log.d(TAG, "doZoomTouchEvent: oldDist = " + oldDist);
        Log.d(TAG, "doZoomTouchEvent: scale = " + scale);
        Log.d(TAG, "doZoomTouchEvent: values[Matrix.MSCALE_X] = " + f[Matrix.MSCALE_X]);
        Log.d(TAG, "doZoomTouchEvent:  values[Matrix.MSCALE_Y] = " + f[Matrix.MSCALE_Y]);
        Log.d(TAG, "doZoomTouchEvent: tempScaleWidth = " + tempScaleWidth);
        Log.d(TAG, "doZoomTouchEvent: tempScaleHeight = " + tempScaleHeight);

        if (tempScaleWidth > Supporter.SIZE_MAXIMUM_WIDTH * 2 || tempScaleHeight > Supporter.SIZE_MAXIMUM_HEIGHT * 2
                || tempScaleWidth < CONST_MINIMUM_SIZE) {
            Log.d(TAG, "doZoomTouchEvent: break the limit **************");
            Log.d(TAG, "doZoomTouchEvent: tempScaleWidth = " + tempScaleWidth);
            Log.d(TAG, "doZoomTouchEvent: tempScaleHeight = " + tempScaleHeight);
        }

        currentScaleValue = scale;

        matrix_drawing.postScale(scale, scale, centerX, centerY);

        f = new float[9];
        matrix_drawing.getValues(f);

        Log.d(TAG, "doZoomTouchEvent: ------");
        Log.d(TAG, "doZoomTouchEvent: values[Matrix.MSCALE_X] = " + f[Matrix.MSCALE_X]);
        Log.d(TAG, "doZoomTouchEvent:  values[Matrix.MSCALE_Y] = " + f[Matrix.MSCALE_Y]);

        if (scale >= 1.0f)
            currTextSize += 1;
        else
            currTextSize -= 1;
        paint_text.setTextSize(currTextSize);

        oldDist = spacing(rect_right, rect_bottom); // Dat lai khoang cach cu
        initOverlayBorder();
    }

    private float getTextWidth() {
        // Advance width of the whole string with the current paint; an empty string measures 0,
        // leaving a border of just the padding.
        return paint_text.measureText(currTextStr);
    }

    private float getTextHeight() {
        Paint.FontMetrics fm = paint_text.getFontMetrics();
        // Uses the font's ascent and descent rather than the actual glyphs, so the border height
        // does not change with the characters typed.
        return fm.descent - fm.ascent;
    }
}
