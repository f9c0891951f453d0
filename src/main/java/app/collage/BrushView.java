/*
 * Draws freehand strokes in three styles: as colored lines, as transparent erasing lines, or as a
 * bitmap stamped again and again along the path. Touch events build a smoothed Path through
 * startStroke, quadToPoint and finishStroke. Each finished stroke is stored twice: as a
 * BrushStroke in strokes, and as a TouchClass in touchHistory that holds the settings and the raw
 * points. undo and redo move the last entry of both lists together. getJSONPaintData hands out
 * touchHistory, and setPaintDataFromJSON rebuilds strokes by replaying those touches through the
 * same stroke methods.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.artdata.ArtAssets;
import app.artdata.BitmapLoader;
import app.artdata.BrushStroke;
import app.artdata.ImageUtils;

import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.store_data.DataConst;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.TouchClass;

import java.util.Vector;

public class BrushView extends View implements ArtAssets, DataConst{
	
	/**
	 * Shared by every instance and read whenever a width is computed, as minSize + baseScale *
	 * percent / 100; with minSize 4 and baseScale 100, 10 percent gives 14 px. They should be set
	 * before construction or before a size change, or the stale -1 values enter the width.
	 */
	public static float minSize = -1;
	public static float baseScale = -1;
	
	private Paint strokePaint;
	Path path;
	private float lastX;
	private float lastY;
	
	private Paint bitmapPaint = new Paint();
	private Context context;
	
	private boolean isPainting;
	private boolean isErasing;

    private float eraserStrokeWidth;
    private float paintStrokeWidth;
    private float paintPercentageSize;
    private float eraserSizePercentage;
    private float smoothEdgeSize;
    private int paintColor = Color.RED;

    private boolean isMagic;

    private int magicBrushResId = R.drawable.mg1;
    private Bitmap magicBitmap;
	
	/**
	 * Kept in step with touchHistory: the stroke at each index was built from the touch at the
	 * same index, which undo and redo rely on.
	 */
	private Vector<BrushStroke> strokes;
	private Vector<BrushStroke> redoStrokes;

    Vector<TouchClass> touchHistory;
    Vector<TouchClass> redoTouches;

    /**
     * Flat x, y pairs of the gesture in progress, including the points quadToPoint skips, so that
     * replay applies the same filter.
     */
    Vector<Float> touchPoints = new Vector<>();
    TouchClass currentTouch;



	public BrushView(Context context) {
		super(context);
		
		// Enable at initialization
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);
		
		this.context = context;

		strokes = new Vector<BrushStroke>();
		redoStrokes = new Vector<BrushStroke>();

        touchHistory = new Vector<TouchClass>();
        redoTouches = new Vector<TouchClass>();

        strokePaint = new Paint();
		magicBitmap = BitmapLoader.load(context, R.drawable.mg1);
		
		paintPercentageSize = 10;
		paintStrokeWidth = minSize + (baseScale * paintPercentageSize/100f);

		// eraserSizePercentage is still 0 here, so the eraser starts at minSize.
		eraserStrokeWidth = minSize + (baseScale * eraserSizePercentage/100f);

		smoothEdgeSize = 0;
		
		// Software layer so that BlurMaskFilter renders and the CLEAR eraser wipes pixels of this
		// view's own layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
	}
	
	/**
	 * A fresh Paint is built each time, so a BrushStroke that already holds the old one is not
	 * changed by later color or width calls.
	 */
	private void createStrokePaint() {
		 strokePaint = new Paint();
    	 strokePaint.setAntiAlias(true);
    	 strokePaint.setDither(true);
    	 strokePaint.setColor(paintColor);
    	 strokePaint.setStyle(Paint.Style.STROKE);
    	 strokePaint.setStrokeJoin(Paint.Join.ROUND);
    	 strokePaint.setStrokeCap(Paint.Cap.ROUND);

        strokePaint.setShader(null);
	}
	
	private void createEraserPaint() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
			
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
			
		// CLEAR removes whatever earlier strokes drew under the path; the color has no effect on
		// the result.
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		strokePaint.setColor(Color.TRANSPARENT);
	}
	
	private void drawMagicBrush(Canvas canvas, Path path, Bitmap magicBrush, int magicBrushID) {
	    
		// Integer division, so an odd width drops half a pixel when centering the stamp.
		float halfWidth = magicBrush.getWidth() / 2;
	    float halfHeight = magicBrush.getHeight() / 2;
	 
	    PathMeasure measure = new PathMeasure(path, false);

        // Fix ids below 50 start half a bitmap in and leave a gap of 1 dp between stamps; the
        // others start a quarter in and overlap at 0.65 of the width. For width 40 and a 1 dp gap
        // of 2 px, stamps fall at 20, 62, 104 and so on while below the path length.
        float distance = magicBrush.getWidth() / (DataUtil.getMagicFixIdForResId(magicBrushID) < 50 ? 2f : 4f);

        float increment = DataUtil.getMagicFixIdForResId(magicBrushID) < 50
                ? magicBrush.getWidth() + ImageUtils.dpToPx(1f, getContext())
                : magicBrush.getWidth() * 0.65f;

        if (DataUtil.getMagicFixIdForResId(magicBrushID) == 29) {
            increment = magicBrush.getWidth() * 0.8f;
        }

        if (DataUtil.getMagicFixIdForResId(magicBrushID) == 24) {
            increment = magicBrush.getWidth() * 0.6f;
        }

        final float pos[] = new float[2];
	    final float tan[] = new float[2];
	 
        // A path shorter than the start distance, such as a tap, gets no stamp.
        while(distance < measure.getLength()) {
	 
            measure.getPosTan(distance, pos, tan);
            // The tangent angle turns each stamp to follow the path; it rotates about the bitmap
            // center, which translate placed on the path point.
            float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);

            canvas.save();
            canvas.translate(pos[0] - halfWidth, pos[1] - halfHeight);

            canvas.rotate(degrees, halfWidth, halfHeight);
            canvas.drawBitmap(magicBrush, 0, 0, bitmapPaint);
            canvas.restore();

            distance = distance + increment;
        }
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Order matters: an eraser stroke clears only what strokes before it drew.
		for(int i=0;i<strokes.size();i++) {
			BrushStroke stroke = strokes.get(i);
			
			if(stroke.isMagic()) {
				drawMagicBrush(canvas, stroke.getPath(), stroke.getMagicBitmap(), stroke.getMagicBrushResId());
			}
			else {
				canvas.drawPath(stroke.getPath(), stroke.getPaint());
			}
			
		}
		
		// Draw current stroke
		if(path!=null) {
			
			// A magic stroke in progress is drawn even when neither painting nor erasing is on.
			if(isMagic) {
				drawMagicBrush(canvas, path, magicBitmap, magicBrushResId);
			}
			else{
				if(isPainting || isErasing) {
					canvas.drawPath(path, strokePaint);
				}
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	private void quadToPoint(float x, float y) {
		
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		
		// Moves under 4 px on both axes are skipped without updating lastX and lastY, so small
		// moves add up until one passes the threshold. From last (10,10) to (20,10) this curves to
		// (15,10) with control (10,10), and last becomes (20,10).
		if(dx >= 4 || dy >= 4) {
			path.quadTo(lastX, lastY, (x+lastX)/2f, (y+lastY)/2f);
			
			lastX = x;
			lastY = y;
		}
	}
	
	private void startStroke(float x, float y) {
		
		if(isPainting) {
			strokePaint.setStrokeWidth(paintStrokeWidth);
			// Edge sizes below 0.5 clear any blur left from an earlier stroke.
			strokePaint.setMaskFilter(smoothEdgeSize >= 0.5f ? new BlurMaskFilter(smoothEdgeSize, BlurMaskFilter.Blur.NORMAL) : null);
		}
		else if(isErasing) {
			strokePaint.setStrokeWidth(eraserStrokeWidth);
			strokePaint.setMaskFilter(smoothEdgeSize >= 0.5f ? new BlurMaskFilter(smoothEdgeSize, BlurMaskFilter.Blur.NORMAL) : null);
		}
		
		path = new Path();
		path.moveTo(x, y);
		
		lastX = x;
		lastY = y;
	}
	
	private void finishStroke() {
		// Closes the gap from the last midpoint to the last accepted point; for a tap this is a
		// zero-length line, which the round cap draws as a dot.
		path.lineTo(lastX, lastY);
		BrushStroke stroke =new BrushStroke(path, strokePaint, isMagic);
		
		if(isMagic) {
			stroke.setMagic(magicBitmap, magicBrushResId);
		}
		
		strokes.add(stroke);
		// A new stroke makes the undone strokes unreachable; onTouchEvent clears redoTouches to
		// match.
		redoStrokes.removeAllElements();
		
		// The finished stroke keeps strokePaint, so a new one replaces it; the magic style alone
		// keeps the current paint.
		if(isPainting) {
			createStrokePaint();
		}
		else if(!isMagic && isErasing) {
			createEraserPaint();
		}
		
		// Null stops onDraw from drawing an in-progress stroke.
		path = null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				startStroke(x, y);

                // Snapshots every current setting at touch-down, so a replay can rebuild the
                // stroke without the view's later state.
                currentTouch = new TouchClass();
                currentTouch.isErasing = isErasing;
                currentTouch.isMagic = isMagic;
                currentTouch.isPainting = isPainting;
                currentTouch.brushSmoothnessSize = smoothEdgeSize;
                currentTouch.paintSizePercentage = paintPercentageSize;
                currentTouch.eraserSizePercentage = eraserSizePercentage;
                currentTouch.paintColor = paintColor;
                // The fix id is stored instead of the resource id; replay maps it back with
                // getMagicResIDForFixId.
                currentTouch.magicBrushId = DataUtil.getMagicFixIdForResId(magicBrushResId);

                touchPoints.clear();
                touchPoints.add(x);
                touchPoints.add(y);

                invalidate();
				break;
				
			case MotionEvent.ACTION_MOVE:

				quadToPoint(x, y);

                touchPoints.add(x);
                touchPoints.add(y);
                invalidate();
				break;
				
			case MotionEvent.ACTION_UP:
				finishStroke();

                float[] xy = new float[touchPoints.size()];
                for(int i=0;i<xy.length;i++) {
                    xy[i] = touchPoints.get(i);
                }
                touchPoints.clear();

                currentTouch.touchPoints = xy;

                touchHistory.add(currentTouch);

                redoTouches.removeAllElements();

				invalidate();
				break;
		}
		
		// Returning false on ACTION_DOWN means Android sends no further MOVE or UP events for that
		// gesture, so with no tool active the touch passes to views below.
		return isPainting || isErasing || isMagic;
	}
	
	public void redo() {
		
		if(redoStrokes.size() > 0) {
			// Both lists are popped together so the stroke and touch at each index stay paired.
			strokes.add(redoStrokes.remove(redoStrokes.size()-1));

            touchHistory.add(redoTouches.remove(redoTouches.size()-1));

			invalidate();
		}
	}
	
	public void undo() {
		
		if(strokes.size() > 0) {
			redoStrokes.add(strokes.remove(strokes.size()-1));

            redoTouches.add(touchHistory.remove(touchHistory.size()-1));

			invalidate();
		}
	}
	
	public void setPainting(boolean painting) {

		isPainting = painting;
		
		// Turning painting off leaves the current paint unchanged.
		if(isPainting) {
			createStrokePaint();
		}
	}
	
	public void setErase(boolean erase) {

		isErasing = erase;
		
		if(isErasing) {
			createEraserPaint();
		}
	}
	
	public void setPaintColor(int color) {

		paintColor = color;
		// Changes the current paint; strokes already finished hold their own Paint objects and
		// keep their color.
		strokePaint.setColor(paintColor);
	}

	private void setEraserSizePercentage(float eraserSize) {
		this.eraserSizePercentage = eraserSize;
		eraserStrokeWidth = minSize + (baseScale * eraserSizePercentage/100f);
	}

	private void setPaintSizePercentage(float paintSize) {
		this.paintPercentageSize = paintSize;
		paintStrokeWidth = minSize + (baseScale * paintPercentageSize/100f);

		Log.d("NAME_ART","setPaintSizePercentage: Width: " + getWidth() + "  Height: " + getHeight() + "paint size " + paintPercentageSize);
	}
	
	public float getEraserSizePercentage() {
		return eraserSizePercentage;
	}

	public void setSize(float newSize) {
		
		// Erasing is checked first, so with both flags on the size goes to the eraser.
		if(isErasing) {
			setEraserSizePercentage(newSize);
		}
		else if(isPainting){
			setPaintSizePercentage(newSize);
		}
	}
	
	public void setMagicBrush(boolean magic) {
		
		isMagic = magic;
		
		// The constructor already loads the default bitmap, so this only fires if magicBitmap was
		// emptied.
		if(isMagic && magicBitmap==null) {
			setMagicBrushStyle(R.drawable.mg1);
		}
	}
	
	public void setMagicBrushStyle(int resID) {
	
		magicBitmap = BitmapLoader.load(context, resID);
		magicBrushResId = resID;
	}
	
	public float getPaintPercentageSize() {
		return paintPercentageSize;
	}
	
	public float getSmoothEdgeSize() {
		return smoothEdgeSize;
	}

	public void setSmoothEdgeSize(float smoothEdge) {
		smoothEdgeSize = smoothEdge;
	}

    public void setSmoothEdgePosition(float value) {
        smoothEdgeSize = ImageUtils.clamp(0f, 10f, value);
        Log.d("smooth size ", smoothEdgeSize+"");
    }

	public void setPaintDataFromJSON(TouchClass[] tcArray) {
		// touchHistory is cleared and refilled below, and strokes is then rebuilt from it through
		// finishStroke.
		strokes.clear();
		redoStrokes.clear();
		touchHistory.removeAllElements();

		for(int i=0;i<tcArray.length;i++) {
			touchHistory.add(tcArray[i]);
		}

		for(TouchClass tc : touchHistory) {
			// setPainting runs after setErase, so painting replaces the eraser paint when both
			// flags were recorded, which matches how startStroke prefers painting.
			setMagicBrush(tc.isMagic);
			setErase(tc.isErasing);
			setPainting(tc.isPainting);
			setPaintColor(tc.paintColor);
			setPaintSizePercentage(tc.paintSizePercentage);
			setEraserSizePercentage(tc.eraserSizePercentage);
			setSmoothEdgeSize(tc.brushSmoothnessSize);
			setMagicBrushStyle(DataUtil.getMagicResIDForFixId(tc.magicBrushId));

			// One point (a tap, two floats) is enough: finishStroke draws it as a dot, so strokes
			// and touchHistory keep one entry each.
			if(tc.touchPoints.length >= 2) {
				startStroke(tc.touchPoints[0], tc.touchPoints[1]);

				// Stops before the last index, so an odd trailing value is ignored rather than
				// read out of bounds.
				for(int i=2;i<(tc.touchPoints.length-1);i+=2) {
					quadToPoint(tc.touchPoints[i], tc.touchPoints[i+1]);
				}

				finishStroke();
			}
		}

        // Every tool is switched off, so after a load the view ignores touches until a tool is
        // chosen.
        setMagicBrush(false);
        setErase(false);
        setPainting(false);
	}

	public TouchClass[] getJSONPaintData() {
		// The array holds the same TouchClass objects that are in touchHistory, in drawing order;
		// undone touches waiting in redoTouches are left out.
		TouchClass[] tcArray = new TouchClass[touchHistory.size()];
		int ct=0;

		for(TouchClass tc : touchHistory) {
			tcArray[ct++] = tc;
		}

		return tcArray;
	}

}
