/*
 * Shows one user photo clipped to a collage cell shape, lets the user pan, pinch-zoom and rotate
 * it, and draws an optional border around the shape. setBitmap scales the photo with doScale so it
 * covers the measured view and wraps it in a BitmapShader whose local matrix is _matrix. onDraw
 * fills the ShapeUtils outline with that shader. onTouchEvent sends gestures to handleSingleTouch
 * or handleMultiTouch, which edit _matrix and redraw. drawer is only built in onLayout or
 * setShapeInfo once a shape is set and layout has run, so touches, drawing a bitmap and
 * setBorderRadius all need it to exist first.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import tormedex.ghephinhvakhunganh.collage_processing.IF_ShapeLayout;
import tormedex.ghephinhvakhunganh.collage_processing.ShapeUtils;

public class View_User_Photo extends View {
    private Bitmap bmp_source = null;
    private IF_ShapeLayout shapeInfo = null;
    private ShapeUtils drawer = null;

    /**
     * Latest measured size of the view; it drives the cover scale in doScale, the ShapeUtils size
     * and the pan limits.
     */
    private int containerWidth = 0, containerHeight = 0;
    /**
     * Captured only on the first measure, while _originalWidth is still 0, so repeated setMargin
     * calls shrink from the initial size instead of compounding.
     */
    private int _originalWidth = 0, _originalHeight = 0;
    /**
     * Size of the scaled copy from doScale, not of the source bitmap; zoom limits multiply it by
     * the matrix scale.
     */
    private int bmpW = 0, bmpH = 0;
    private boolean isSelected = false;
    private boolean isBorderExists = true;
    private float dX = 0, dY = 0;
    /**
     * _matrix is the shader's local matrix. savedMatrix is a snapshot taken at gesture start, so
     * drag and zoom rebuild from it with totals rather than stacking per-event steps.
     */
    private Matrix _matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private BitmapShader _shader = null;
    /**
     * Finger spacing recorded at the second finger's down; zoom scale is newDist / oldDist, so
     * 100px growing to 150px gives 1.5.
     */
    private float oldDist = 1f;
    /**
     * Gesture modes: NONE idle, MOVE single-finger pan, DRAG multi-touch translate from
     * startPoint, ZOOM two-finger scale and rotate.
     */
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    private final int MOVE = 3;
    private final int MINIMUM_WIDTH = Supporter.convertDpToPixel(200);
    private final int MAXIMUM_WIDTH = Supporter.SIZE_MAXIMUM_HEIGHT*2;
    private final int MAXIMUM_HEIGHT = Supporter.SIZE_MAXIMUM_HEIGHT*2;
    /**
     * Grey used both for the empty state and for the bound that doScale paints around the photo.
     */
    private final int BACKGROUND_COLOR = Color.parseColor("#E0E0E0");
    private final int STROKE_WIDTH = Supporter.VALUE_BORDER_WIDTH;

    private int borderColor = Color.WHITE,
            margin = STROKE_WIDTH,
            lastMargin = 0;

    //Matrix limit
    private int
            cor_max_X = 0, cor_max_Y = 0,
            cor_min_X = 0, cor_min_Y = 0;
    /**
     * Chooses the handler in onTouchEvent and the branch inside handleMultiTouch.
     */
    private int touch_mode = NONE;
    private Paint strokePaint = new Paint();
    private Paint paint_bitmap;
    private Paint paint_shape;
    private Paint paint_roundRect;
    private String TAG = "View_User_Photo";
    private int borderRadius = 0;
    /**
     * Positions of the first two pointers at the second finger's down; rotation in ZOOM is applied
     * only while this is non-null, and both DOWN and any UP clear it.
     */
    private float[] lastEvent = null;
    /**
     * startRotation is the finger angle at the second finger's down; each zoom move measures
     * newRot against it.
     */
    private float newRot, startRotation;

    private IOnUserPhotoSelected callback;
    private float currX = 0, currY = 0;
    /**
     * Starts at -1 and is overwritten on DOWN or on the fallback in handleSingleTouch before any
     * delta uses it.
     */
    private float lastX = -1, lastY = -1;
    private float centerX = 0, centerY = 0;
    /**
     * Guards drawer creation in onLayout; renew and scaleToFit clear it so the next layout builds
     * a ShapeUtils at the new size.
     */
    private boolean isOnLayout = false;

    /**
     * Each constructor ends in init so the paints exist whatever inflation path is used.
     */
    public View_User_Photo(Context context) {
        super(context);
        init();
    }

    public View_User_Photo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_User_Photo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public View_User_Photo(Context context, AttributeSet attrs, int defStyle,
                           int defaultStyle) {
        super(context, attrs, defStyle, defaultStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view takes the spec size whatever the measure mode, so it always fills the space its
        // parent offers.
        containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        containerHeight = MeasureSpec.getSize(heightMeasureSpec);
        cor_max_X = containerWidth;
        cor_max_Y = containerHeight;

        // Integer division happens before the float conversion, so a width of 301 gives 150, not
        // 150.5.
        centerX = containerWidth/2;
        centerY = containerHeight/2;

        if (_originalWidth == 0) {
            _originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            _originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(containerWidth, containerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Built once per isOnLayout reset and only when a shape is known, using the size from the
        // preceding onMeasure.
        if (!isOnLayout && shapeInfo != null) {
            isOnLayout = true;
            drawer = new ShapeUtils(containerWidth, containerHeight, STROKE_WIDTH,
                    shapeInfo.getShapeType());
            // A new ShapeUtils starts without rounding, so a stored radius has to be applied
            // again.
            if (borderRadius != 0)
                drawer.setRectRoundRadius(borderRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With no bitmap nothing is drawn; only paint_bitmap's color changes.
        if (bmp_source == null) {
            //Background
            paint_bitmap.setColor(BACKGROUND_COLOR);
        } else {
            // The shader reads its local matrix at draw time, so pushing _matrix here is what
            // makes pan, zoom and rotation visible.
            _shader.setLocalMatrix(_matrix);

            // Debug mode forces a red border and draws it even when the border is turned off.
            if (Supporter.IS_DEBUG_MODE) {
                //Debug
                strokePaint.setColor(Color.RED);
                drawer.draw(canvas, paint_shape);
                drawer.draw(canvas, strokePaint);
            } else {
                drawer.draw(canvas, paint_shape);
                if (isBorderExists)
                    drawer.draw(canvas, strokePaint);
            }

            super.onDraw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        // Raw getAction is compared, so a POINTER_UP, which carries a pointer index, does not
        // match here and goes on to the handlers.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isSelected = false;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN
                && !drawer.isContain(event.getX(), event.getY())) {
            //Not accept this event
        } else {
            // The callback fires once per selection, on the first accepted event; it has no null
            // check, so setOnSelectListener must run before touches arrive.
            if (!isSelected) {
                callback.onChanged(this);
                isSelected = true;
            }

            // Once a gesture is in DRAG or ZOOM, even a single remaining pointer goes to
            // handleMultiTouch until a pointer-up resets the mode to NONE.
            if (event.getPointerCount() == 1 && (touch_mode == NONE || touch_mode == MOVE)) {
                handleSingleTouch(event);
            } else {
                handleMultiTouch(event);
            }
            // A cancelled gesture ends the selection as a lifted finger does.
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
                isSelected = false;

            // Returning false on a DOWN outside the shape means this view gets no later events of
            // that touch, so views behind can take it.
            result = true;
        }

        return result;
    }

    public Bitmap getSourceBitmap() {
        return bmp_source;
    }

    public void setBitmap(Bitmap pBmp) {
        bmp_source = null;
        // bmp_source keeps the unscaled source for getSourceBitmap(). Only the scaled copy below
        // feeds the shader, so bmpW and bmpH are the scaled size.
        bmp_source = pBmp;

        //Setup values
        pBmp = doScale(pBmp);
        // Pan limits follow; min minus max gives the negative overhang, so a 1010px wide bitmap in
        // a 1000px view gives cor_min_X of -10.
        bmpW = pBmp.getWidth();
        bmpH = pBmp.getHeight();

        //Setup Matrix size
        float minW = Math.min(bmpW, containerWidth);
        float maxW = Math.max(bmpW, containerWidth);
        float minH = Math.min(bmpH, containerHeight);
        float maxH = Math.max(bmpH, containerHeight);

        cor_max_X = 0;
        cor_min_X = (int) (minW - maxW);
        cor_max_Y = 0;
        cor_min_Y = (int) (minH - maxH);

        //Get startCoord
        currX = (containerWidth - bmpW) / 2;
        currY = (containerHeight - bmpH) / 2;

        // A fresh matrix drops any earlier zoom, rotation or pan from a previous photo.
        _matrix = new Matrix();
        _matrix.setTranslate(currX, currY);

        // CLAMP repeats edge pixels beyond the bitmap; because doScale adds a grey bound, those
        // repeated pixels are grey, not stretched photo.
        _shader = new BitmapShader(pBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint_shape.setShader(_shader);
        invalidate();
    }

    public void setFilteredBitmap(Bitmap bm) {
        // _matrix, bmpW and bmpH are kept, so the filtered bitmap must match the source's
        // dimensions to stay in the same position. bmp_source is left unchanged.
        bm = doScale(bm);
        _shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint_shape.setShader(_shader);
        invalidate();
    }

    public void setOnSelectListener(IOnUserPhotoSelected listener) {
        callback = listener;
    }

    public void setShapeInfo(IF_ShapeLayout info) {
        shapeInfo = info;
        // If layout already ran, onLayout will not rebuild drawer until renew or scaleToFit, so
        // the new shape is applied now; otherwise onLayout builds it later.
        if (isOnLayout) {
            drawer = new ShapeUtils(containerWidth, containerHeight, STROKE_WIDTH,
                    shapeInfo.getShapeType());
            if (borderRadius != 0)
                drawer.setRectRoundRadius(borderRadius);
        }
    }


    public void setMargin(int value) {
        // The cast requires this view to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // value is taken off the original size, e.g. 500x400 with value 20 becomes 480x380.
        params.width = _originalWidth - value;
        params.height = _originalHeight - value;
        setLayoutParams(params);
        lastMargin = value / 2;
        requestLayout();
    }

    public void renew() {
        isOnLayout = false;
    }

    /**
     * Changed size to match with other images layout
     */
    public void scaleToFit() {
        // The raw layout values are read as percentages of the Supporter frame size and turned
        // into pixels.
        RelativeLayout.LayoutParams raw = (RelativeLayout.LayoutParams) shapeInfo.getRawLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = percentageOfWidth(raw.width);
        params.height = percentageOfHeight(raw.height);

        // A zero raw margin leaves the current margin as it is.
        if (raw.leftMargin != 0)
            params.leftMargin = percentageOfWidth(raw.leftMargin);
        if (raw.rightMargin != 0)
            params.rightMargin = percentageOfWidth(raw.rightMargin);
        if (raw.topMargin != 0)
            params.topMargin = percentageOfHeight(raw.topMargin);
        if (raw.bottomMargin != 0)
            params.bottomMargin = percentageOfHeight(raw.bottomMargin);

        isOnLayout = false;
        setLayoutParams(params);
        invalidate();
    }

    public void setBorderRadius(int value) {
        borderRadius = value;
        // drawer must already exist; the radius is also stored so later rebuilds in onLayout or
        // setShapeInfo reapply it.
        drawer.setRectRoundRadius(borderRadius);
        invalidate();
    }

    public void setBorderColor(int color) {
        //Revert to color. Remove texture
        borderColor = color;
        strokePaint.setColor(borderColor);
        // A shader on the paint overrides its color, so the pattern is cleared for the new color
        // to show.
        setBorderPattern(null);
        invalidate();
    }

    public void setBorderPattern(Bitmap pattern) {
        if (pattern != null) {
            // CLAMP does not tile the pattern; outside its bounds the edge pixels repeat.
            BitmapShader shader = new BitmapShader(pattern, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            strokePaint.setShader(shader);
        } else {
            strokePaint.setShader(null);
        }

        invalidate();
    }

    public void setBorderState(boolean isUsingBorder) {
        isBorderExists = isUsingBorder;
        invalidate();
    }

    public void release() {
        if (bmp_source != null) {
            // The scaled copy held by the shader is not recycled here. bmp_source stays non-null,
            // so isEmpty() still returns false afterwards.
            bmp_source.recycle();
        }
    }

    public boolean isEmpty() {
        return bmp_source == null;
    }

    //--------------------------------------------------------------------------------------------
    //Private zone
    //--------------------------------------------------------------------------------------------

    //region Private
    private void init() {
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // strokePaint draws the border outline; miter joins keep the corners of polygon shapes
        // sharp.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
        strokePaint.setColor(borderColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.MITER);

        paint_bitmap = new Paint();
        paint_bitmap.setAntiAlias(true);
        paint_bitmap.setFilterBitmap(true);
        paint_bitmap.setDither(true);
        paint_bitmap.setStyle(Paint.Style.FILL);
        paint_bitmap.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        paint_shape = new Paint();
        paint_shape.setAntiAlias(true);
        paint_shape.setFilterBitmap(true);
        paint_shape.setDither(true);
        paint_shape.setStyle(Paint.Style.FILL);
        paint_shape.setColor(Color.WHITE);

        paint_roundRect = new Paint();
        paint_roundRect.setAntiAlias(true);
        paint_roundRect.setFilterBitmap(true);
        paint_roundRect.setDither(true);
        paint_roundRect.setStyle(Paint.Style.FILL);
        paint_roundRect.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    private float getXCoordinate(float valueInPercent) {
        // Percent to pixels, e.g. 25 in a 400px wide view gives 100.
        return containerWidth * valueInPercent / 100;
    }

    private float getYCoordinate(float valueInPercent) {
        return containerHeight * valueInPercent / 100;
    }

    /**
     * Old version of doScale; also moves the view matrix to center the scaled bitmap
     */
    private Bitmap doScale_backup(Bitmap bmp) {
        // Works like doScale but with a 50dp bound, and it also re-centers _matrix through currX
        // and currY.
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();

        Matrix mMatrix = new Matrix();

        //Fit view
        float xScale = (float)containerWidth/bmpW;
        float yScale = (float)containerHeight/bmpH;
        float scale = Math.max(xScale, yScale);
        mMatrix.postScale(scale, scale);

        float scaledWidth = scale*bmpW;
        float scaledHeight = scale*bmpH;

        currX = (containerWidth - scaledWidth)/2;
        currY = (containerHeight - scaledHeight)/2;

        //Set matrix
        _matrix.setTranslate(currX, currY);

        int boundWidth = Supporter.convertDpToPixel(50);
        int w = (int) (boundWidth + scaledWidth);
        int h = (int) (boundWidth + scaledHeight);
        int dx = boundWidth/2;
        int dy = boundWidth/2;

        Bitmap tempBmp = Bitmap.createBitmap(w, h, bmp.getConfig());
        Canvas canvas = new Canvas(tempBmp);
        canvas.drawColor(BACKGROUND_COLOR);
        mMatrix.postTranslate(dx, dy);
        canvas.drawBitmap(bmp, mMatrix, null);

        return tempBmp;
    }

    /**
     * Scales the bitmap to cover the view and adds a background-colored bound around it
     */
    private Bitmap doScale(Bitmap bmp) {
        // Cover scale is the larger ratio: a 500x1000 bitmap in a 1000x1000 view gives xScale 2,
        // yScale 1, scale 2, so 1000x2000.
        int boundWidth = Supporter.convertDpToPixel(10);

        int bmpW = bmp.getWidth(), bmpH = bmp.getHeight();
        //Do scale, phóng to ảnh source bằng màn hình
        float xScale = (float)containerWidth/bmpW; //Chênh lệch chiều rộng
        float yScale = (float)containerHeight/bmpH; //Chênh lệch chiều cao
        float scale = Math.max(xScale, yScale); //Scale ảnh gốc = chênh lệch lớn nhất để fit màn hình

        float scaledWidth = scale*bmpW;
        float scaledHeight = scale*bmpH;

        //Tạo Bitmap mới có size cộng thêm boundWidth để chuẩn bị đổ background vào phần bên ngoài vùng vẽ khi bị transform
        int newWidth = (int) (boundWidth + scaledWidth);
        int newHeight = (int) (boundWidth + scaledHeight);
        // boundWidth / 2 is int division before the float conversion, so an odd bound loses its
        // half pixel.
        float dx = boundWidth/2;
        float dy = boundWidth/2;

        //Create temp bitmap
        Bitmap tempBmp = Bitmap.createBitmap(newWidth, newHeight, bmp.getConfig());
        Matrix mMatrix = new Matrix();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(dx, dy);

        //Do apply new bitmap
        Canvas canvas = new Canvas(tempBmp);
        canvas.drawColor(BACKGROUND_COLOR);
        canvas.drawBitmap(bmp, mMatrix, null);

        return tempBmp;
    }


    /**
     * Fill border to every drawing
     */
    private Bitmap antiShaderStretch(Bitmap bmp) {
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();

        // Pads the bitmap with a 50dp white frame, the original centered inside it.
        int boundWidth = Supporter.convertDpToPixel(50);
        int w = bmpW + boundWidth;
        int h = bmpH + boundWidth;
        int dx = boundWidth/2;
        int dy = boundWidth/2;

        Bitmap tempBmp = Bitmap.createBitmap(w, h, bmp.getConfig());
        Canvas canvas = new Canvas(tempBmp);
        canvas.drawColor(Color.WHITE);
        Matrix matrix = new Matrix();
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bmp, matrix, null);
        return tempBmp;
    }

    private void moveBy(float x, float y) {
        // Snapshots the matrix first, then applies the step on top of the current one, so each
        // move adds to the previous.
        savedMatrix.set(_matrix);
        _matrix.postTranslate(x, y);
        invalidate();
    }

    private void handleSingleTouch(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);

        float x = 0, y = 0;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Without a bitmap the touch is accepted but no pan starts.
                if (bmp_source != null) {
                    x = event.getX();
                    y = event.getY();
                    lastX = x;
                    lastY = y;
                    startPoint.set(x, y);
                    touch_mode = MOVE;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();

                // A move arriving in NONE, e.g. one finger still down after a pinch ended,
                // re-seeds lastX and lastY so the first step does not jump.
                if (touch_mode == NONE) {
                    //Case fallback.

                    if (bmp_source != null) {
                        x = event.getX();
                        y = event.getY();
                        lastX = x;
                        lastY = y;
                        startPoint.set(x, y);
                        touch_mode = MOVE;
                    }
                    break;
                }

                // Step between consecutive events, e.g. lastX 100 and x 112 give dX 12.
                dX = x - lastX;
                dY = y - lastY;
                lastX = x;
                lastY = y;
                moveBy(dX, dY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touch_mode = NONE;
                invalidate();
                break;
        }
    }

    private void handleMultiTouch(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // DRAG moves are measured from this start point against the saved matrix.
                savedMatrix.set(_matrix);
                startPoint.set(event.getX(), event.getY());
                touch_mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture; a remaining finger then pans through the
            // NONE fallback in handleSingleTouch.
            case MotionEvent.ACTION_POINTER_UP:
                touch_mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);

                // Zoom starts only when the fingers are more than 10px apart, which avoids huge
                // ratios from dividing by a tiny oldDist. The rotation baseline startRotation is
                // recorded either way.
                if (oldDist > 10f) {
                    savedMatrix.set(_matrix);
                    midPoint(midPoint, event);
                    touch_mode = ZOOM;
                }

                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);

                break;
            case MotionEvent.ACTION_MOVE:

                if (touch_mode == DRAG) {
                    // Rebuilds from the snapshot plus the total offset since DOWN, so per-event
                    // rounding does not build up.
                    _matrix.set(savedMatrix);
                    //Do move
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;

                    _matrix.postTranslate(dx, dy);
                } else if (touch_mode == ZOOM) {
                    float newDist = spacing(event);

                    if (newDist > 10f) {
                        // Scale is applied to the snapshot around the finger midpoint, so the
                        // photo grows from between the fingers.
                        _matrix.set(savedMatrix);
                        float scale = (newDist / oldDist);
                        _matrix.postScale(scale, scale, midPoint.x, midPoint.y);

                        float[] values = new float[9];
                        _matrix.getValues(values);

                        // The scaled size feeds new pan limits computed as in setBitmap.
                        float scaledwidth = bmpW * values[Matrix.MSCALE_X];
                        float scaledheight = bmpH * values[Matrix.MSCALE_Y];

                        //Limit scale
                        float minW = Math.min(scaledwidth, containerWidth);
                        float maxW = Math.max(scaledwidth, containerWidth);
                        float minH = Math.min(scaledheight, containerHeight);
                        float maxH = Math.max(scaledheight, containerHeight);

                        //Set matrix
                        cor_max_X = 0;
                        cor_min_X = (int) (minW - maxW);
                        cor_max_Y = 0;
                        cor_min_Y = (int) (minH - maxH);
                    }
                    if(lastEvent != null){
                        newRot = rotation(event);
                        // Turn since the second finger went down, e.g. 30 degrees then 45 gives
                        // 15, applied around the same midpoint.
                        float r = newRot - startRotation;
                        _matrix.postRotate(r, midPoint.x, midPoint.y);
                    }
                }

                break;
        }

        // Every multi-touch event redraws, including downs and ups that leave the matrix
        // unchanged.
        invalidate();
    }

    /**
     * Calculate touch center point
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Mean of the first two pointers, e.g. (100,200) and (300,400) give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Euclidean distance, e.g. offsets of 30 and 40 give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Determine the distance from the start point to the given point
     */
    private float spacing(float x, float y) {
        // Distance from startPoint rather than between two pointers.
        float dx = x - startPoint.x;
        float dy = y - startPoint.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 of pointer 0 minus pointer 1, in degrees from -180 to 180; dx 0 and dy 10 give 90.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Transform from current size of view to supporter matrix size
     */
    private int percentageOfWidth(float value) {
        // Rounds up, e.g. a 1080 frame width and 33 give 356.4, returned as 357.
        return (int) Math.ceil((Supporter.SIZE_FRAME_WIDTH * value) / 100);
    }

    private int percentageOfHeight(float value) {
        return (int) Math.ceil((Supporter.SIZE_FRAME_HEIGHT * value) / 100);
    }
//endregion

}
