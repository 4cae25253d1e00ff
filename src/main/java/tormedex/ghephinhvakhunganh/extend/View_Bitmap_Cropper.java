package tormedex.ghephinhvakhunganh.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import tormedex.ghephinhvakhunganh.R;

import java.util.ArrayList;

/**
 * A view where the user traces a freehand loop over a centred image. cut keeps only the pixels
 * inside the loop, and a magnifier shows the area under the finger while drawing.
 */
public class View_Bitmap_Cropper extends View implements View.OnTouchListener {

    private final String TAG = "View_Bitmap_ERASER";

    //tamaños convertidos a dp
    private final int SIZE_CUTTING_BRUSH = Supporter.convertDpToPixel(7);
    private final int SIZE_FEATHERING = Supporter.convertDpToPixel(15);

    private final int DASH_WIDTH = Supporter.convertDpToPixel(2);
    private final int DASH_SPACE = Supporter.convertDpToPixel(10);

    private final int magnifier_margin = Supporter.convertDpToPixel(10);
    private final int magnifier_radius = Supporter.convertDpToPixel(70);
    private final int magnifier_border_width = Supporter.convertDpToPixel(5);

    private Context context = null;
    private Bitmap bmOri, bmCanvas;
    private Canvas drawingCanvas;
    private Paint paint_bitmap, paint_canvas, paint_background, paint_path, paint_magnifier_border, paint_magnifier_content;

    private Path drawingPath;

    private RectF rect_zoom = new RectF(), rect_magnifier_content = new RectF();
    private Matrix matrix = new Matrix();

    private ArrayList<PointF> arr_point = new ArrayList<>();
    private RectF rect_cutzone;
    private int imageLeft = 0, imageTop = 0;
    /**
     * The magnifier starts at the top-left corner, which matches is_magnifier_left being true.
     */
    private int magnifier_X = magnifier_margin + magnifier_radius;
    private int magnifier_Y = magnifier_margin + magnifier_radius;
    private int zoom_x = 0;
    private int zoom_y = 0;
    private boolean is_magnifier_left = true;
    private boolean is_magnifier_visible = false;
    private boolean isPrepareToCut = false;


    public View_Bitmap_Cropper(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public View_Bitmap_Cropper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public View_Bitmap_Cropper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        //zoom_x y zoom_y son enteros, no necesito un float de lo que capta con getx y gety
        zoom_x = (int) x;
        zoom_y = (int) y;

        // Touching the magnifier moves it to the other top corner so it does not cover the finger.
        // This check runs on every event, including moves.
        if (isMagnifierInsideTouched(x, y)) {
            changeMagnifierPosition();
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                is_magnifier_visible = true;
                isPrepareToCut = true;

                //Init drawing
                arr_point.clear();
                drawingPath = new Path();
                drawingPath.moveTo(x, y);
                arr_point.add(new PointF(x, y));  //lleno una lista de PointF

                drawingCanvas.drawBitmap(bmCanvas, 0, 0, paint_bitmap);
                invalidate();

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                Log.d(TAG, "onTouch: move");

                //añado los puntos a la lista de puntos arr.
                arr_point.add(new PointF(x, y));
                drawingPath.lineTo(x, y);
                drawingCanvas.drawPath(drawingPath, paint_path);
                invalidate();

                break;
            }
            case MotionEvent.ACTION_UP: {

                is_magnifier_visible = false;
                // When the finger lifts, the magnifier always goes back to the top-left corner,
                // where is_magnifier_left is true.
                if (!is_magnifier_left) {
                    changeMagnifierPosition();
                }
                invalidate();

                break;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The drawing bitmap is created only at the first size. Later size changes keep the
        // original bitmap and its dimensions.
        if (bmCanvas == null) {
            bmCanvas = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(bmCanvas);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(bmCanvas == null){

            Log.d(TAG, "onDraw: null");

        } else {

            // Areas cleared to transparent by a cut show this grey through the bitmap.
            canvas.drawColor(Color.parseColor("#333333"));
            canvas.drawBitmap(bmCanvas, 0, 0, paint_bitmap);


    if (is_magnifier_visible) {

        //crea una reflexion en un cìrculo.
                //magnifier_radius es la mitad del tamaño del círculo,
                // zoom_x es el punto donde estoy tocando
                rect_zoom.set(zoom_x - magnifier_radius, zoom_y - magnifier_radius, zoom_x + magnifier_radius,
                        zoom_y + magnifier_radius);
                rect_magnifier_content.set(magnifier_X - magnifier_radius, magnifier_Y - magnifier_radius,
                        magnifier_X + magnifier_radius, magnifier_Y + magnifier_radius);

                matrix.reset();

                // Both rectangles are 2 × magnifier_radius wide, so this matrix only translates
                // and does not enlarge. With the touch at (300,400) and the magnifier centred at
                // (80,80), the shader is shifted by (-220,-320), so the pixels under the finger
                // appear inside the circle.
                matrix.setRectToRect(rect_zoom, rect_magnifier_content, Matrix.ScaleToFit.CENTER);
                // The shader is first attached in setImageBitmap, so the image must be set before
                // the first touch shows the magnifier.
                paint_magnifier_content.getShader().setLocalMatrix(matrix);  //ajusta el matrix con el renderizador de sombreado del mismo usado por el Paint
                canvas.drawCircle(magnifier_X, magnifier_Y, magnifier_radius, paint_magnifier_content);
                canvas.drawCircle(magnifier_X, magnifier_Y, magnifier_radius, paint_magnifier_border);

    }

    super.onDraw(canvas);

        }
    }

    public void cut(){
        doCutBehavior();
    }

    //vuelve a dibujar bmOri sobre el canvas
    public void reload() {
        drawingCanvas.drawBitmap(bmOri, imageLeft, imageTop, paint_canvas);
        invalidate();
    }

    public void setImageBitmap(Bitmap originalBitmap) {

        if (originalBitmap == null) {

            Log.d(TAG, "null");

        } else {

            //Get bitmap information
            bmOri = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // bmCanvas must already exist, so this needs onSizeChanged to have run first.
            computeCanvasXY(bmOri);

            //dibuja bmOri centrado en el canvas
            drawingCanvas.drawBitmap(bmOri, imageLeft, imageTop, paint_canvas);

            //el contenido de la lupa se toma de bmCanvas
            BitmapShader shader = new BitmapShader(bmCanvas, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint_magnifier_content.setShader(shader);
            invalidate();

        }
    }

    //esto borra los bitmpas para liberar memoria.
    public void release() {

        // Both bitmaps must exist, so call this only after setImageBitmap. Afterward the view must
        // not draw, reload or cut.
        bmOri.recycle();
        bmCanvas.recycle();

    }

    public Bitmap getBitmap() {

        return getCutBitmap();
    }

    //Para generar el  Bitmap cortado con degradado
    public Bitmap getBitmapWithFeatheringEffect() {
        // Feathering replaces bmCanvas before cropping, so it also changes what the view holds
        // afterward.
        addFeatheringEffect();
        return getCutBitmap();
    }

    public boolean isReadyToCut() {
        // The path needs more than two points to enclose an area. ACTION_DOWN adds one point, so
        // at least two moves are required.
        return isPrepareToCut && arr_point.size() > 2;
    }

    public Bitmap getOriBitmap(){
        return bmOri;
    }

    private void init() {

        setWillNotDraw(false);
        this.setOnTouchListener(this);

        drawingPath = new Path(); //trazo del dibujo

        //Set blend mode
        //BlendMode.SRC            -> show the surface in front
        //BlendMode.SRC_IN         -> indicate the intersection of both layers
        //BlendMode.DST_OUT        -> top layer will be hidden and the background will be shown behind be shown

        //Create grid pattern
        Bitmap bm_background_pattern = BitmapFactory.decodeResource(getResources(),
                R.drawable.pattern_transparent);

        //Drawing line
        paint_path = new Paint();
        paint_path.setStrokeJoin(Paint.Join.ROUND);
        paint_path.setStrokeCap(Paint.Cap.ROUND);
        paint_path.setAntiAlias(true);
        paint_path.setDither(true);

        paint_path.setStrokeWidth(SIZE_CUTTING_BRUSH);
        paint_path.setColor(Color.WHITE);
        paint_path.setStyle(Paint.Style.STROKE);
        paint_path.setPathEffect(new DashPathEffect(new float[]{DASH_WIDTH, DASH_SPACE}, 10));

        //No PorterDuff mode
        paint_path.setXfermode(null);

        //Drawing image
        paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_bitmap.setAntiAlias(true);
        paint_bitmap.setDither(true);
        paint_bitmap.setFilterBitmap(true);

        paint_canvas = new Paint(paint_bitmap);
        paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        //Create grid pattern
        paint_background = new Paint(paint_bitmap);
        paint_background.setShader(
                new BitmapShader(bm_background_pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        //Create magnifier border
        paint_magnifier_border = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_magnifier_border.setStyle(Paint.Style.STROKE);
        paint_magnifier_border.setStrokeWidth(magnifier_border_width);
        paint_magnifier_border.setColor(Color.WHITE);

        //Create magnifier content
        paint_magnifier_content = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_magnifier_content.setStyle(Paint.Style.FILL);
    }

    private void computeCanvasXY(Bitmap bmp) {

        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();
        int containerWidth = bmCanvas.getWidth();
        int containerHeight = bmCanvas.getHeight();

        // Integer centring of the image in the canvas. With a canvas 1080 wide and an image 800
        // wide, imageLeft is 140. If the image is larger than the canvas, the offset is negative.
        imageLeft = (containerWidth - bmpW) / 2;
        imageTop = (containerHeight - bmpH) / 2;
    }

    //Cut out the drawing path, the main function is to find the enclosed area and cut out the picture
    private void doCutBehavior() {

        // drawingPath stays empty until the first ACTION_DOWN, so calling cut before any touch
        // does nothing.
        if (!drawingPath.isEmpty()) {

            isPrepareToCut = false;

            // This rebuilds drawingPath from arr_point with every point clamped to the image
            // bounds, replacing the dashed stroke. arr_point holds at least the ACTION_DOWN point
            // here, so get(0) has an element.
            createCutZone();

            //Draw the bmCut to be the same size as View for displaying
            Paint paint_cut = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_cut.setStyle(Paint.Style.FILL);
            paint_cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // paint_canvas is shared with reload and setImageBitmap, so its transfer mode stays
            // changed after this method. It is set to SRC at the end of the cut.
            paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            int bmW = bmCanvas.getWidth();
            int bmH = bmCanvas.getHeight();
            Bitmap bmCut = Bitmap.createBitmap(bmW, bmH, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(bmCut);

            //draw path
            //el borrador trabaja con tono transparente
            tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            /** se crea primero el modelo de borrado y luego le coloco la imagen **/

            tempCanvas.drawPath(drawingPath, paint_cut); //esto dibuja el trazo del borrador donde capte el evento.
            tempCanvas.drawBitmap(bmOri, imageLeft, imageTop, paint_canvas); // dibuja la imagen en el borrador con el tamaño y posicion recibido.

            //Copy bmCanvas and draw bmCut onto it

            bmCanvas = bmCanvas.copy(Bitmap.Config.ARGB_8888, true);
            drawingCanvas = new Canvas(bmCanvas);
            // The magnifier shows the new bmCanvas, not the one before the cut.
            paint_magnifier_content.setShader(new BitmapShader(bmCanvas, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //limpia toda el área

            paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC)); // recibe un color de origen
            drawingCanvas.drawBitmap(bmCut, 0, 0, paint_canvas); // pega bmCut en el canvas nuevo

            invalidate();


        }
    }

    //Redraw the cut region with blurred (feathered) edges
    private void addFeatheringEffect() {

        float blurRadius_feather = 30;
        float blurRadius_cut = 20;
        /*
        BlurMaskFilter.Blur.NORMAL	   -> uniformly blur in circle
        BlurMaskFilter.Blur.SOLID	   -> The background will only have transparent pictures
        BlurMaskFilter.Blur.INNER      -> The inside of the graph is hidden and the edges are blurred
        BlurMaskFilter.Blur.OUTER	   -> There are fuzzy edges around the map, and the inside is transparent
        * */

        //Generate a gradient effect when trimming the feather
        Paint paint_feather = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_feather.setStyle(Paint.Style.STROKE);
        paint_feather.setStrokeWidth(SIZE_FEATHERING);
        paint_feather.setColor(Color.TRANSPARENT);
        paint_feather.setMaskFilter(
                new BlurMaskFilter(blurRadius_feather, BlurMaskFilter.Blur.NORMAL));

        //Generate a gradient effect when trimming
        Paint paint_cut = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_cut.setStyle(Paint.Style.FILL);
        paint_cut.setMaskFilter(new BlurMaskFilter(blurRadius_cut, BlurMaskFilter.Blur.NORMAL));
        paint_cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        //Cut out
        paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        int bmW = bmCanvas.getWidth();
        int bmH = bmCanvas.getHeight();
        // This rebuilds bmCanvas from bmOri rather than from what is on screen. The fill is
        // blurred with radius 20, so SRC_IN fades the image alpha towards the loop's edge.
        bmCanvas = Bitmap.createBitmap(bmW, bmH, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bmCanvas);
        // Later drawing, reload and the magnifier use the new bmCanvas too.
        drawingCanvas = tempCanvas;
        paint_magnifier_content.setShader(new BitmapShader(bmCanvas, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        tempCanvas.drawPath(drawingPath, paint_cut);
        tempCanvas.drawBitmap(bmOri, imageLeft, imageTop, paint_canvas);

        //Feather
        tempCanvas.drawPath(drawingPath, paint_feather);

    }

    private Bitmap getCutBitmap() {

        Bitmap bmCut;

        // Before any cut, this returns a copy of bmOri, so release does not recycle the caller's
        // bitmap.
        if (rect_cutzone == null) {

            Log.d(TAG, "getCutBitmap: rect_cutzone = null");
            bmCut = bmOri.copy(Bitmap.Config.ARGB_8888, true);

        } else {

            int padding = SIZE_FEATHERING;

            //max y min mantienen el rectangulo con padding dentro de bmCanvas
           int x = (int) Math.max(rect_cutzone.left - padding, 0);
            int y = (int) Math.max(rect_cutzone.top - padding, 0);
            int w = (int) Math.min((rect_cutzone.right + padding), bmCanvas.getWidth()) - x;
            int h = (int) Math.min((rect_cutzone.bottom + padding), bmCanvas.getHeight()) - y;

            //esto lo que hara es reducir el canvas a un rectangulo donde corte los bloques a la medida
           // de la mascara generada, sin tocar la imagen completa.

            bmCut = Bitmap.createBitmap(bmCanvas, x, y, w, h);



        }

        return bmCut;

    }

    private void createCutZone() {

        int minX = imageLeft;
        int minY = imageTop;
        int maxX = bmOri.getWidth() + minX;
        int maxY = bmOri.getHeight() + minY;

        //Create cutting region path(borde de la mascara)
        PointF point = arr_point.get(0);
        // Points are clamped to the drawn image, from imageLeft to imageLeft + bitmap width. With
        // imageLeft 140 and width 800, x = 50 becomes 140 and x = 1000 becomes 940.
        float x = Math.min(Math.max(point.x, minX), maxX);
        float y = Math.min(Math.max(point.y, minY), maxY);
        drawingPath = new Path();
        drawingPath.moveTo(x, y);
        //Keep the location of the four boundaries of the mask
        float rect_left = x;
        float rect_top = y;
        float rect_right = x;
        float rect_bottom = y;

        //Build the path and its bounding rectangle
        for (int i = 1; i < arr_point.size(); i++) {
            point = arr_point.get(i);

            //keeps the content within the bitmap boundaries to make it easier for future bitmap to be captured
            x = Math.min(Math.max(point.x, minX), maxX);
            y = Math.min(Math.max(point.y, minY), maxY);

            drawingPath.lineTo(x, y);

            //Keep the boundaries of the four sides
            rect_left = Math.min(rect_left, x);
            rect_top = Math.min(rect_top, y);
            rect_right = Math.max(rect_right, x);
            rect_bottom = Math.max(rect_bottom, y);
        }

        //keeps the mask path within the bitmap boundaries to make it easier for future bitmap to cut
        rect_left = Math.max(rect_left, minX);
        rect_top = Math.max(rect_top, minY);
        rect_right = Math.min(rect_right, maxX);
        rect_bottom = Math.min(rect_bottom, maxY);

        //save the rect
        rect_cutzone = new RectF(rect_left, rect_top, rect_right, rect_bottom);

    }

    private void changeMagnifierPosition() {

        if (is_magnifier_left) {

            //top right
            magnifier_X = Supporter.SIZE_MAXIMUM_WIDTH - (magnifier_margin + magnifier_radius);
            magnifier_Y = magnifier_margin + magnifier_radius;

        } else {

            //top left
            magnifier_X = magnifier_margin + magnifier_radius;
            magnifier_Y = magnifier_margin + magnifier_radius;
        }

        //change status
        is_magnifier_left = !is_magnifier_left;

    }

    private boolean isMagnifierInsideTouched(float x, float y) {

        return spacing(magnifier_X, magnifier_Y, x, y) <= magnifier_radius;

    }

    private float spacing(float fromX, float fromY, float toX, float toY) {

        float x = fromX - toX;
        float y = fromY - toY;

        return (float) Math.sqrt(x * x + y * y);
    }
}
