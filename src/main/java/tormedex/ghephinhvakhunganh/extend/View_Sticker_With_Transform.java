/*
 * Shows one bitmap as a square sticker view inside a RelativeLayout that the user can drag, zoom,
 * rotate or delete with one finger. setImageBitmap stores the bitmap and fits it to the parent
 * size if one was given. initOverlayBorder then sizes the square view and the border rectangle
 * around its centre. Touches go from onTouchEvent to handleSingleTouch, where onActionDown picks a
 * handle through HandleUtil and onActionMove changes the layout margins, the zoom matrix or
 * rotateDegree before redrawing. Selection changes are reported through callback, which
 * onActionDown calls without a null check, so a listener must be set before the first touch.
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import tormedex.ghephinhvakhunganh.R;

public class View_Sticker_With_Transform extends View {
    protected int parentW, parentH;
    /**
     * bmp_ori is the source that each zoom step rescales from, and bmp_drawing is what onDraw
     * paints; they are the same bitmap after setImageBitmap, setEditedBitmap or resizeImage, and
     * differ only after a zoom.
     */
    protected Bitmap bmp_drawing = null, bmp_ori = null;
    protected int bmpW, bmpH;
    /**
     * Fields are initialised in declaration order, so both icons are loaded before
     * CONST_BUTTON_SIZE reads the delete icon's width.
     */
    protected final Bitmap icon_delete = BitmapLoader.loadBitmapFromResource(
            R.drawable.icon_transform_border_delete, 0, 0);
    protected final Bitmap icon_rotate = BitmapLoader.loadBitmapFromResource(
            R.drawable.icon_transform_border_rotate, 0, 0);

    protected RectF rect_border;
    /**
     * Border rectangle in view-local pixels, centred on (centerX, centerY) by initOverlayBorder;
     * HandleUtil hit-tests against these four values.
     */
    protected float rect_left = 0, rect_top = 0, rect_right = 0, rect_bottom = 0;
    protected Handle pressedHandle;
    protected Paint paint_bitmap, paint_border, paint_corner_move, paint_button_delete, paint_button_rotate;
    protected IOnSelectedStickerChanged callback;
    /**
     * rotateDegree is the angle in degrees that onDraw rotates by around the view centre, with -1
     * selecting the unrotated branch; saveDegree keeps the angle from ACTION_DOWN so a rotate
     * gesture adds to it.
     */
    protected float oldRot = 0, oldDist = 0, savedDist = 0,
            lastScaleValue = 0, savedScaleValue = 0, currentScaleValue = 0,
            rotateDegree = 0, saveDegree = 0,
            centerX = 0, centerY = 0,
            stickerDrawingX = 0, stickerDrawingY = 0,
            tempScaleWidth = 0, tempScaleHeight = 0,
            lastLeft = -9999, lastTop = -9999;
    protected float[] lastEvent = null;

    protected final int CONST_PADDING = Supporter.convertDpToPixel(5);
    protected final int CONST_BORDER_WIDTH = Supporter.convertDpToPixel(3);
    protected final int CONST_CORNER_WIDTH = Supporter.convertDpToPixel(6);
    protected final int CONST_CORNER_LENGTH = Supporter.convertDpToPixel(20);
    protected final int CONST_HANDLE_RADIUS = Supporter.convertDpToPixel(24);
    protected final int CONST_MINIMUM_SIZE = Supporter.convertDpToPixel(100);

    /**
     * Only the delete icon's width is read; it sets the room left for both corner buttons.
     */
    protected final int CONST_BUTTON_SIZE = icon_delete.getWidth();
    protected final int CONST_TOUCH_NONE = 0;
    protected final int CONST_TOUCH_DRAG = 1;
    protected final int CONST_TOUCH_ZOOM = 2;

    /**
     * Side of the square view in pixels. The starting 100 matters only for the margin offset on
     * the first initOverlayBorder call.
     */
    protected int outerRectWidth = 100;
    protected int view_left = 0, view_top = 0, view_right = 0, view_bottom = 0;
    protected boolean isBorderVisible = true;
    /**
     * matrix_drawing gathers the scale of every zoom step about the centre, so each rebuilt bitmap
     * comes straight from bmp_ori; setEditedBitmap resets it.
     */
    protected final Matrix matrix_drawing = new Matrix(), matrix_saved = new Matrix();
    protected PointF point_start = new PointF(), point_curr_touched = new PointF();
    protected PointF point_center = new PointF(), point_mid_touch = new PointF();
    protected int ver, hor, touching_mode;
    /**
     * Cached in onLayout, so it is null until the first layout pass; the cast needs a
     * RelativeLayout parent.
     */
    protected RelativeLayout.LayoutParams params;
    protected boolean isFirstLoad = true;

    public View_Sticker_With_Transform(Context context) {
        super(context);
        init(context);
    }

    public View_Sticker_With_Transform(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public View_Sticker_With_Transform(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so the view is always outerRectWidth square, big enough
        // for the rotated border and its buttons.
        setMeasuredDimension(outerRectWidth, outerRectWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        params = ((RelativeLayout.LayoutParams) getLayoutParams());
        Log.d("test_sticker_load", "load");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("test_view_size", "canvas width = " + canvas.getWidth());
        Log.d("test_view_size", "canvas height = " + canvas.getHeight());
        if (bmp_drawing != null) {
            // Bitmap, border and corners are rotated together around the view centre, which
            // matches the border centre because centerX is outerRectWidth / 2.
            if (rotateDegree != -1) {
                paint_border.setColor(Color.WHITE);
                canvas.save();
                canvas.rotate(rotateDegree, getWidth() / 2, getHeight() / 2);
                canvas.drawBitmap(bmp_drawing, stickerDrawingX, stickerDrawingY, paint_bitmap);
                if (isBorderVisible) {
                    canvas.drawRect(rect_border, paint_border);
                    drawAllCorners(canvas);
                }
                canvas.restore();
            } else {
                canvas.drawBitmap(bmp_drawing, stickerDrawingX, stickerDrawingY, paint_bitmap);
                if (isBorderVisible) {
                    canvas.drawRect(rect_border, paint_border);
                    drawAllCorners(canvas);
                }
            }
            super.onDraw(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events with more than one pointer return false, so this view does not consume them.
        if (event.getPointerCount() == 1) {
            return handleSingleTouch(event);
        } else {
            // multi touch is not handled
            return false;
        }
    }

    public void setImageBitmap(Bitmap bmp) {
        bmp_drawing = bmp;
        bmp_ori = bmp_drawing;
        bmpW = bmp_drawing.getWidth();
        bmpH = bmp_drawing.getHeight();

        // resizeImage needs bmpW and bmpH set above, and initOverlayBorder must run after it so
        // the border fits the resized bitmap.
        resizeImage();
        initOverlayBorder();
        // set sticker item at center position
        int x = (Supporter.SIZE_MAXIMUM_WIDTH - outerRectWidth) / 2;
        int y = (Supporter.SIZE_MAXIMUM_HEIGHT - outerRectWidth) / 2;

        setX(x);
        setY(y);
    }

    public void setEditedBitmap(Bitmap bm) {
        bmp_drawing = bm;
        bmp_ori = bmp_drawing;
        // The new bitmap is the source at its own size, so earlier zooms are not applied again.
        matrix_drawing.reset();
        // No resizeImage here, so the edited bitmap is drawn at its own pixel size.
        bmpW = bmp_ori.getWidth();
        bmpH = bmp_ori.getHeight();
        initOverlayBorder();
        invalidate();
    }

    public Bitmap getSourceBitmap() {
        return bmp_ori;
    }

    public Bitmap getDrawingBitmap() {
        return bmp_drawing;
    }

    /**
     * Rescales a bitmap already held; before setImageBitmap bmp_ori is null, so only the size is
     * stored and setImageBitmap does the fit later.
     */
    public void setParentSize(int w, int h) {
        parentW = w;
        parentH = h;
        resizeImage();
    }

    public void setSelectedState(boolean isSelected) {
        this.isBorderVisible = isSelected;
        invalidate();
    }

    public void setOnSelectedStickerChangedListener(IOnSelectedStickerChanged listener) {
        this.callback = listener;
    }

    public boolean isNull() {
        if (bmp_drawing == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * No handle hit deselects a selected sticker and returns false so the touch is not consumed.
     * On an unselected sticker only MOVE counts: it selects this sticker and starts a drag, while
     * the hidden buttons are ignored.
     */
    protected boolean onActionDown(float x, float y) {
        pressedHandle = HandleUtil.getPressedHandle(x, y, rect_left, rect_top, rect_right, rect_bottom,
                CONST_HANDLE_RADIUS, getWidth() / 2, getHeight() / 2, rotateDegree);
        if (pressedHandle == null) {
            if (isBorderVisible) callback.onChanged(null);
            return false;
        } else {
            if (!isBorderVisible) {
                if (pressedHandle == Handle.MOVE)
                    callback.onChanged(this);
                else {
                    callback.onChanged(null);
                    return false;
                }
            }
            if (pressedHandle == Handle.MOVE) {
                point_start.set(x, y);
            } else if (pressedHandle == Handle.ZOOM) {
                // Zoom measures the finger's distance from the centre, so point_start becomes the
                // centre and oldDist the starting distance.
                matrix_saved.set(matrix_drawing);
                point_start.set(centerX, centerY);
                oldDist = spacing(x, y);
            } else if (pressedHandle == Handle.ROTATE) {
                point_start.set(centerX, centerY);
                // oldRot is the angle of the finger around the centre at touch-down; onActionMove
                // adds the change in this angle to saveDegree.
                oldRot = rotation(x, y);
                saveDegree = rotateDegree;
            } else if (pressedHandle == Handle.DELETE) {
                // Cleared before removal so later moves on this view match no handle.
                pressedHandle = null;
                remove();
            }
            invalidate();
            // Returning true keeps the following MOVE and UP events coming to this view.
            return true;
        }
    }

    protected void onActionMove(float x, float y) {
        if (pressedHandle == Handle.MOVE) {
            if (parentH != 0) {
                ((ViewGroup) getParent()).getWidth();
                ((ViewGroup) getParent()).getHeight();
            } else {
                Log.d("test_parent", "--------------- STICKER ---------------");
                Log.d("test_parent", "left : " + this.params.leftMargin);
                Log.d("test_parent", "top : " + this.params.topMargin);
            }

            // Touch coordinates are view-local and point_start is not updated, because moving the
            // view by dx puts the finger back on the start point. Down at (50,50) then move to
            // (60,55) adds 10 and 5 to the margins, and the finger is again at (50,50) locally.
            float dx = x - point_start.x;
            float dy = y - point_start.y;
            // The compound assignment truncates the float sum to int.
            params.leftMargin += dx;
            params.topMargin += dy;
            setLayoutParams(params);
        } else if (pressedHandle == Handle.ZOOM) {
            float distNew = spacing(x, y);
            doZoomTouchEvent(distNew);
        } else if (pressedHandle == Handle.ROTATE) {
            float newRot = rotation(x, y);
            // For example oldRot 90 and newRot 120 give rotateDegree = saveDegree + 30. When atan2
            // wraps at ±180 the jump is 360, which draws the same angle.
            float r = newRot - oldRot;
            rotateDegree = saveDegree + r;
        }
        invalidate();
    }

    protected void onActionUp(float x, float y) {

    }

    /**
     * The action is not masked, which is enough for a single pointer.
     */
    protected boolean handleSingleTouch(final MotionEvent event) {
        Log.d("test_touch", "single touch");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("test", "isBorderVisible: " + isBorderVisible);
            return onActionDown(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            onActionMove(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onActionUp(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Two-pointer state machine kept in touching_mode: DOWN starts a drag, POINTER_DOWN enters
     * zoom when the fingers are more than 10 px apart, and MOVE in zoom mode passes the finger
     * spacing to doZoomTouchEvent.
     */
    protected boolean handleMultiTouch(MotionEvent event) {
        Log.d("test_touch", "multi touch");
        float x = event.getX();
        float y = event.getY();
        float newDist = 0;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Handle touchedHandle = HandleUtil.getPressedHandle(x, y, rect_left, rect_top, rect_right, rect_bottom,
                        CONST_HANDLE_RADIUS, getWidth() / 2, getHeight() / 2, rotateDegree);

                if (touchedHandle != Handle.MOVE || touchedHandle == null)
                    return false;
                if (!isBorderVisible) {
                    if (pressedHandle == Handle.MOVE)
                        callback.onChanged(this);
                    else
                        return false;
                }
                matrix_saved.set(matrix_drawing);
                point_start.set(event.getX(), event.getY());
                touching_mode = CONST_TOUCH_DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    matrix_saved.set(matrix_drawing);
                    midPoint(point_mid_touch, event);
                    touching_mode = CONST_TOUCH_ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touching_mode = CONST_TOUCH_NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching_mode == CONST_TOUCH_ZOOM) {
                    newDist = spacing(event);
                    if (newDist > 10f) {
                        doZoomTouchEvent(newDist);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Worked example with 5 px padding and 48 px buttons: a 200x100 bitmap gives width 210 and
     * height 110, so w = 105 and h = 55. The view side is (int)(420 - 1.414 + 48) = 466, centre
     * 233, and the border runs 128..338 by 178..288. The halves use integer division first, so an
     * odd width of 211 also gives w = 105.
     */
    protected void initOverlayBorder() {
        int width = bmp_drawing.getWidth() + CONST_PADDING * 2,
                height = bmp_drawing.getHeight() + CONST_PADDING * 2;
        float longerSide = Math.max(width, height);
        float w = width / 2,
                h = height / 2;
        // Twice the longer side exceeds the border's diagonal, so the border still fits at any
        // rotation, and one button size leaves half a button of room on each side.
        int newOuterRectWidth = (int) (2 * longerSide - Math.sqrt(2) + CONST_BUTTON_SIZE);
        // Half the growth of the view. Subtracting it from both margins keeps the centre fixed in
        // the parent, so 100 growing to 466 shifts by 183.
        int offset = newOuterRectWidth / 2 - outerRectWidth / 2;

        outerRectWidth = newOuterRectWidth;
        centerX = centerY = outerRectWidth / 2;

        rect_left = centerX - w;
        rect_right = centerX + w;
        rect_top = centerY - h;
        rect_bottom = centerY + h;

        rect_border = new RectF(rect_left, rect_top, rect_right, rect_bottom);
        stickerDrawingX = rect_left + CONST_PADDING;
        stickerDrawingY = rect_top + CONST_PADDING;
        point_center.set(centerX, centerY);

        // Before the first layout params is null, and the margins are left for setImageBitmap's
        // setX and setY to place.
        if (params != null) {
            params.leftMargin -= offset;
            params.topMargin -= offset;
            // The zoom pivot is the new centre, where the old one lands after the shift.
            point_start.x = centerX;
            point_start.y = centerY;
            setLayoutParams(params);
        }

        // Needed so onMeasure runs again and reports the new outerRectWidth.
        requestLayout();
    }

    protected void drawAllCorners(Canvas canvas) {
        // The border stroke straddles the rectangle edge by half its width. Offsetting the thicker
        // corner stroke by (corner - border) / 2 lines up their inner edges, and the overhang
        // reaches the corner stroke's outer edge so the two lines meet in an L.
        float cornerDistanceToLine = (CONST_CORNER_WIDTH - CONST_BORDER_WIDTH) / 2f;
        float cornerOverhang = CONST_CORNER_WIDTH - CONST_BORDER_WIDTH / 2f;
        // Integer division happens before the float conversion.
        float halfButtonSize = CONST_BUTTON_SIZE / 2;
        //================( draw corner bitmap )==================================
        canvas.drawBitmap(icon_delete, rect_left - halfButtonSize,
                rect_top - halfButtonSize, paint_bitmap);
        canvas.drawBitmap(icon_rotate, rect_right - halfButtonSize,
                rect_top - halfButtonSize, paint_bitmap);
        //================( draw corner move )====================================
        canvas.drawLine(rect_right + cornerDistanceToLine, rect_bottom + cornerOverhang,
                rect_right + cornerDistanceToLine, rect_bottom - CONST_CORNER_LENGTH, paint_corner_move);
        canvas.drawLine(rect_right + cornerOverhang, rect_bottom + cornerDistanceToLine,
                rect_right - CONST_CORNER_LENGTH, rect_bottom + cornerDistanceToLine, paint_corner_move);
        Log.d("test_corner", "drawAllCorners: ----");
        Log.d("test_corner", "view size : " + outerRectWidth);
        Log.d("test_corner", "lateralOffset : " + cornerDistanceToLine);
        Log.d("test_corner", "startOffset : " + cornerOverhang);
        Log.d("test_corner", "rect left : " + rect_left);
        Log.d("test_corner", "rect top : " + rect_top);
        Log.d("test_corner", "rect right : " + rect_right);
        Log.d("test_corner", "rect bottom : " + rect_bottom);
    }

    /**
     * Creates the paints once; onDraw and drawAllCorners reuse them on every frame.
     */
    private void init(Context context) {
        setWillNotDraw(false);

        paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_bitmap.setDither(true);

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
     * Scales the bitmap up or down to fit inside the parent, keeping its aspect ratio: 400x200 in
     * 1000x1000 gives s = 2.5 and a 1000x500 result. bmp_ori is replaced, so later zooms start
     * from this fitted copy.
     */
    private void resizeImage() {
        if (bmp_ori == null || parentW == 0 || parentH == 0) {
            return;
        }

        float scaleW = (float) parentW / bmpW;
        float scaleH = (float) parentH / bmpH;
        float s = Math.min(scaleW, scaleH);
        int newW = (int) (bmpW * s);
        int newH = (int) (bmpH * s);
        bmp_drawing = Bitmap.createScaledBitmap(bmp_ori, newW, newH, false);
        bmp_ori = bmp_drawing;
        bmpW = bmp_drawing.getWidth();
        bmpH = bmp_drawing.getHeight();
    }

    /**
     * Recycles both bitmaps and this view's icons, then detaches the view; the parent must be a
     * ViewGroup.
     */
    private void remove() {
        if (bmp_drawing != null) {
            bmp_drawing.recycle();
            bmp_ori.recycle();
            bmp_drawing = null;
            bmp_ori = null;
            icon_delete.recycle();
            icon_rotate.recycle();
        }
        ((ViewGroup) getParent()).removeView(View_Sticker_With_Transform.this);
    }

    private void get_middle_point(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Distance from point_start, which is the centre during a zoom, to the given point.
     */
    private float spacing(float newX, float newY) {
        float x = point_start.x - newX;
        float y = point_start.y - newY;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees, in the range -180 to 180, of the vector from the point to point_start.
     */
    private float rotation(float newX, float newY) {

        double delta_x = (point_start.x - newX);
        double delta_y = (point_start.y - newY);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Distance between the first two pointers; the event must carry at least two.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private PointF changePos(float X, float Y) {
        float newX = (float) (X * Math.cos(rotateDegree)
                - Y * Math.sin(rotateDegree)
                + centerX * (1 - Math.cos(rotateDegree))
                + centerY * Math.sin(rotateDegree)
        );
        float newY = (float) (X * Math.sin(rotateDegree)
                + Y * Math.cos(rotateDegree)
                - centerX * Math.sin(rotateDegree)
                + centerY * (1 - Math.cos(rotateDegree)));
        return new PointF(newX, newY);
    }

    /**
     * Changes under 10 px are ignored to damp jitter. With oldDist 100 and newDist 120 the step
     * scale is 1.2; it is added to the matrix, the bitmap is rebuilt from bmp_ori and the view
     * grows. oldDist then becomes the distance from the centre to the new bottom-right corner, and
     * the next ratio is taken against it.
     */
    private void doZoomTouchEvent(float newDist) {
        float scale_temp;
        if (Math.abs(newDist - oldDist) < 10f)
            return;
        scale_temp = newDist / oldDist;
        // A step that would shrink the sticker under CONST_MINIMUM_SIZE is skipped, so the
        // bitmap never reaches zero size.
        if (scale_temp < 1 && bmp_drawing != null && bmp_drawing.getWidth() * scale_temp < CONST_MINIMUM_SIZE)
            return;
        matrix_drawing.postScale(scale_temp, scale_temp, centerX, centerY);
        // Holds only the last step's factor, not the total scale.
        currentScaleValue = scale_temp;

        if (bmp_ori != null) {
            // Bitmap.createBitmap with a matrix returns the scaled bitmap placed at the origin;
            // filtering is on for smoother scaling.
            bmp_drawing = Bitmap.createBitmap(bmp_ori, 0, 0, bmp_ori.getWidth(), bmp_ori.getHeight(), matrix_drawing, true);
            initOverlayBorder();
            oldDist = spacing(rect_right, rect_bottom);
        }
    }
}
