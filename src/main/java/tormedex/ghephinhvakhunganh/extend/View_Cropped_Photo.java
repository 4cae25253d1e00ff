/*
 * A photo layer view that fits a bitmap to its container, fades its edges with a blurred fill, and
 * lets the user move it with one finger or scale and rotate it with two. setImageBitmap scales the
 * source, makes a mutable drawing copy and centres it through matrix_drawing; drawTheCanvas
 * repaints that copy whenever the feather width or the shader source changes. onDraw draws the
 * copy through matrix_drawing, which the touch handlers change. setParentSize has to be called
 * before setImageBitmap, and a listener has to be set before the first touch, because onTouchEvent
 * calls it directly.
 */
package tormedex.ghephinhvakhunganh.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class View_Cropped_Photo extends View {

	private final String TAG = this.getClass().getSimpleName();

	private Context _context = null;
	/**
	 * Inset from the bitmap edges by feather_size; filling it with the blurred paint makes the
	 * photo fade out towards its borders.
	 */
	private RectF rect_feather = null;
	private Paint paint_feather = new Paint();
	private Paint paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BitmapShader shader = null;
	/**
	 * Mutable ARGB_8888 copy that holds the feathered rendering; only this bitmap is drawn on
	 * screen.
	 */
	private Bitmap bmp_drawing = null;
	private Bitmap bm_ori = null;
	private IOnUserPhotoSelected callback;

	// these matrices will be used to move and zoom image
	private Matrix matrix_drawing = new Matrix();
	private Matrix matrix_saved = new Matrix();

	// Remember some things for zooming
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private boolean isSelected = false;
	private int feather_size = 0;
	private int containerWidth = 0;
	private int containerHeight = 0;
	private int bmW = 0;
	private int bmH = 0;
	private float oldDist = 1f;
	private float dX = 0f;
	private float dY = 0f;

	// Extend touch
	private final int NONE = 0;
	private final int DRAG = 1;
	private final int ZOOM = 2;
	private final int MOVE = 3;
	private int touch_mode = NONE;
	/**
	 * Holds the two pointer positions from the second finger's down event; only its being non-null
	 * is checked, and that turns on rotation.
	 */
	private float[] lastEvent = null;
	private float newRot = 0;
	private float startRotation;
	private float currX = 0;
	private float currY = 0;
	private float lastX = -1;
	private float lastY = -1;
	private float centerX = 0;
	private float centerY = 0;

	public View_Cropped_Photo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial(context);
	}

	public View_Cropped_Photo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial(context);
	}

	public View_Cropped_Photo(Context context) {
		super(context);
		initial(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored: the view takes the container size from setParentSize,
		// which is 0x0 until that is called.
		setMeasuredDimension(containerWidth, containerHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bmp_drawing != null) {
			canvas.drawBitmap(bmp_drawing, matrix_drawing, paint_bitmap);
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger lift deselects the photo and returns false; any other event notifies the
		// listener once per gesture and is consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			isSelected = false;
			invalidate();
		} else {
			if (!isSelected) {
				callback.onChanged(this);
				isSelected = true;
			}

			// After a second finger is lifted, touch_mode is NONE, so the remaining finger goes
			// back to the single-touch path and restarts its move from its current position.
			if (event.getPointerCount() == 1
					&& (touch_mode == NONE || touch_mode == MOVE))
				handleSingleTouch(event);
			else
				handleMultiTouch(event);
			return true;
		}
		return false;
	}

	/**
	 * Set the listener notified when this photo gets selected
	 */
	public void setOnSelectListener(IOnUserPhotoSelected listener) {
		callback = listener;
	}

	/**
	 * Set the image to draw
	 * 
	 * @param bmp
	 */
	public void setImageBitmap(Bitmap bmp) {
		// The source is resized first, so the drawing copy, bmW, bmH and the shader all use the
		// scaled dimensions.
		bm_ori = bmp;
		resizeImage();
		bmp_drawing = bm_ori.copy(Bitmap.Config.ARGB_8888, true);
		bmW = bm_ori.getWidth();
		bmH = bm_ori.getHeight();

		// Example: a 400x300 bitmap with feather_size 20 gives the rect (20,20)-(380,280).
		rect_feather = new RectF(feather_size, feather_size, bmW - feather_size, bmH - feather_size);
		this.shader = new BitmapShader(bm_ori, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint_feather.setShader(shader);		
		
		// Centres the image in the Supporter maximum area, not in the container; the offset is
		// added to whatever matrix_drawing already holds.
		float x = (Supporter.SIZE_MAXIMUM_WIDTH - bmW) / 2f;
		float y = (Supporter.SIZE_MAXIMUM_HEIGHT - bmH) / 2f;
		matrix_drawing.postTranslate(x, y);

		drawTheCanvas();
	}

	/**
	 * Set the filtered bitmap
	 * 
	 * @param bm
	 */
	public void setFilteredBitmap(Bitmap bm) {
		// Only the shader source changes; the feather rect and the drawing copy keep the geometry
		// of bm_ori.
		this.shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint_feather.setShader(shader);
		drawTheCanvas();
	}

	/**
	 * Set the width of feather
	 * 
	 * @param value the size of feather
	 */
	public void setFeatherWidth(int value) {
		feather_size = value;
		// A larger value shrinks the solid area and widens the faded border.
		rect_feather = new RectF(feather_size, feather_size, bmW - feather_size, bmH - feather_size);
		drawTheCanvas();
	}

	/**
	 * Set the opacity of the cropped photo
	 * 
	 * @param value the transparency amount, subtracted from full opacity
	 */
	public void setOpacityValue(int value) {
		// 0 keeps the photo fully opaque and 255 hides it; for example, 55 gives alpha 200. This
		// affects only the on-screen draw, not the drawing copy.
		paint_bitmap.setAlpha(255 - value);
		invalidate();
	}

	/**
	* Set the size of parent
	*/
	public void setParentSize(int w, int h) {
		// No relayout is requested here; the new size takes effect at the next measure and the
		// next setImageBitmap.
		containerWidth = w;
		containerHeight = h;
	}
	
	public Bitmap getSourceBitmap() {
		return bm_ori;
	}

	private void initial(Context context) {
		setWillNotDraw(false);
		_context = context;
		// set size of feather
		float blurRadius_feather = Supporter.convertDpToPixel(50.0f);

		paint_feather = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_feather.setStyle(Paint.Style.FILL);
		paint_feather.setStrokeWidth(0.0f);
		paint_feather.setMaskFilter(new BlurMaskFilter(blurRadius_feather,
				BlurMaskFilter.Blur.NORMAL));

	}

	private void drawTheCanvas() {
		if (bmp_drawing != null) {
			Canvas canvas = new Canvas(bmp_drawing);
			// Clearing first stops the previous rect and blur from stacking under the new one.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawRect(rect_feather, paint_feather);
			invalidate();
		}
	}

	private void handleSingleTouch(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);

		float x, y;

		switch (action) {

		// Down event occurs when finger touches the screen
		case MotionEvent.ACTION_DOWN:
			if (bmp_drawing != null) {
				x = event.getX();
				y = event.getY();
				lastX = x;
				lastY = y;
				startPoint.set(x, y);
				touch_mode = MOVE;
			}

			break;

		case MotionEvent.ACTION_MOVE:

			x = event.getX();
			y = event.getY();

			// if finger moves without a preceding down event, start moving from here
			if (touch_mode == NONE) {

				if (bmp_drawing != null) {
					x = event.getX();
					y = event.getY();
					lastX = x;
					lastY = y;
					startPoint.set(x, y);
					touch_mode = MOVE;
				}

				break;
			}
			// Incremental move: if the last position was (100,100) and the finger is now at
			// (112,95), the image shifts by (12,-5).
			dX = x - lastX;
			dY = y - lastY;
			lastX = x;
			lastY = y;
			matrix_drawing.postTranslate(dX, dY);
			invalidate();
			break;

		// occurs when finger is removed from the screen
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touch_mode = NONE;
			invalidate();

			break;
		}

	}

	private void handleMultiTouch(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Down when screen is touched first time
		case MotionEvent.ACTION_DOWN:
			matrix_saved.set(matrix_drawing);
			startPoint.set(event.getX(), event.getY());
			touch_mode = DRAG;
			lastEvent = null;
			break;
		// occurs when a non-primary pointer is pressed
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only when the fingers are more than 10px apart, which keeps the scale
			// ratio away from a near-zero divisor.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				matrix_saved.set(matrix_drawing);
				midPoint(midPoint, event);
				touch_mode = ZOOM;
			}
			lastEvent = new float[4];
			lastEvent[0] = event.getX(0);
			lastEvent[1] = event.getX(1);
			lastEvent[2] = event.getY(0);
			lastEvent[3] = event.getY(1);
			// The rotation baseline is recorded even when zoom did not start.
			startRotation = rotation(event);
			break;
		case MotionEvent.ACTION_UP:
			touch_mode = NONE;
			lastEvent = null;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touch_mode = NONE;
			lastEvent = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touch_mode == DRAG) {
				matrix_drawing.set(matrix_saved);
				// The offset is the total displacement since the drag started, applied to the
				// saved matrix.
				float dx = event.getX() - startPoint.x; // offset from the drag start point
				float dy = event.getY() - startPoint.y;
				matrix_drawing.postTranslate(dx, dy);
			} else if (touch_mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix_drawing.set(matrix_saved);
					// Example: with the fingers 100px apart at start and 150px now, the scale is
					// 1.5 about the midpoint.
					float scale = newDist / oldDist;
					matrix_drawing.postScale(scale, scale, midPoint.x, midPoint.y);
				}

				if (lastEvent != null) {
					// Rotation gesture
					newRot = rotation(event);
					// The rotation is the change in angle since the second finger went down,
					// applied after the scale to the rebuilt matrix on every move.
					float r = newRot - startRotation;
					matrix_drawing.postRotate(r, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		invalidate();
	}

	private void midPoint(PointF point, MotionEvent event) {
		// The result is the average of the first two pointers' coordinates.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private float spacing(float x, float y) {
		float dx = x - startPoint.x;
		float dy = y - startPoint.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Calculate the degree to be rotated by. */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		// atan2 gives the angle of the line between the two pointers, in radians, which is then
		// converted to degrees.
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Resize the original image to fit the size of the container
	 */
	private void resizeImage() {
		int bmW = bm_ori.getWidth();
		int bmH = bm_ori.getHeight();
		// Example: for an 800x600 container and a 1600x900 bitmap, the scales are 0.5 and about
		// 0.667; the smaller one gives 800x450. Small images are enlarged the same way.
		float scaleW = (float) containerWidth / bmW;
		float scaleH = (float) containerHeight / bmH;
		float scale = Math.min(scaleW, scaleH);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		// bm_ori is replaced by the scaled bitmap; the locals bmW and bmH hide the fields of the
		// same name.
		bm_ori = Bitmap.createBitmap(bm_ori, 0, 0, bmW, bmH, matrix, false);
	}

}
