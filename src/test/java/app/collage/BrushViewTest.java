/*
 * Robolectric tests for BrushView. They cover its three stroke kinds (paint, erase and magic
 * stamps), undo and redo, and the round trip through the TouchClass records that getJSONPaintData
 * returns and setPaintDataFromJSON replays. Strokes are fed in as synthetic MotionEvents. The
 * output is observed through a Canvas subclass that records calls instead of drawing. The static
 * sizes are set before each test because BrushView reads them from static fields.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.MotionEvent;

import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.TouchClass;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrushViewTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Records the strokes and stamps that onDraw hands the canvas. */
    static class RecordingCanvas extends Canvas {
        final List<Paint> paints = new ArrayList<>();
        final List<Float> lengths = new ArrayList<>();
        int stamps;

        RecordingCanvas() {
            // Backed by a real bitmap, so canvas calls that are not overridden still have
            // somewhere to draw.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            paints.add(paint);
            // Records the drawn path's length, so replayed strokes can be compared with recorded
            // ones without comparing Path objects.
            lengths.add(new PathMeasure(path, false).getLength());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            stamps++;
        }
    }

    @Before
    public void sizes() {
        // as NameArtHomeActivity sets them before the editor opens
        BrushView.minSize = 2;
        BrushView.baseScale = 100;
    }

    static void stroke(BrushView view, float y) {
        // A horizontal stroke from x 10 to x 310 at height y. It is one down event, ten moves 30
        // px apart at x 40 to 310, and one up event; each move's event time equals its x.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= 310; x += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 310, y, 0));
    }

    static RecordingCanvas draw(BrushView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        return canvas;
    }

    /** A paint stroke, an eraser stroke and a stroke of magic style 5 (fix id, as the tiles carry). */
    BrushView paintEraseAndStamp() {
        BrushView view = new BrushView(ctx);
        // Each mode is switched off before the next is turned on, so every stroke is recorded with
        // exactly one kind.
        view.setPainting(true);
        stroke(view, 50);
        view.setPainting(false);
        view.setErase(true);
        stroke(view, 100);
        view.setErase(false);
        view.setMagicBrush(true);
        // The style is given as a resource id and must be saved back as magic brush id 5, which
        // the third record checks.
        view.setMagicBrushStyle(DataUtil.getMagicResIDForFixId(5));
        stroke(view, 150);
        return view;
    }

    @Test
    public void paintsErasesAndStampsThenUndoesAndRedoes() {
        BrushView view = paintEraseAndStamp();
        TouchClass[] data = view.getJSONPaintData();
        assertEquals(3, data.length);
        assertTrue(data[0].isPainting);
        assertTrue(data[1].isErasing);
        assertEquals(5, data[2].magicBrushId);
        RecordingCanvas canvas = draw(view);
        // Only the paint and eraser strokes reach drawPath; the magic stroke shows up only as
        // stamps. Only the eraser's paint carries a transfer mode.
        assertEquals(2, canvas.paints.size());
        assertNull(canvas.paints.get(0).getXfermode());
        assertNotNull(canvas.paints.get(1).getXfermode());
        assertTrue(canvas.stamps > 5);

        // Undo drops the last stroke, the magic one, so no stamps are drawn. Redo brings back the
        // same stamp count.
        view.undo();
        assertEquals(2, view.getJSONPaintData().length);
        assertEquals(0, draw(view).stamps);
        view.redo();
        assertEquals(3, view.getJSONPaintData().length);
        assertEquals(canvas.stamps, draw(view).stamps);
    }

    @Test
    public void savedPaintDataReplaysIntoTheSameStrokes() {
        RecordingCanvas before = draw(paintEraseAndStamp());
        BrushView replay = new BrushView(ctx);
        replay.setPaintDataFromJSON(paintEraseAndStamp().getJSONPaintData());
        RecordingCanvas after = draw(replay);
        // Equal path lengths and equal stamp counts show that replay rebuilds each stroke's
        // points, not only its kind.
        assertEquals(before.lengths, after.lengths);
        assertEquals(before.stamps, after.stamps);
        assertNotNull(after.paints.get(1).getXfermode());
    }

    @Test
    public void aSavedTapIsReplayedAsADot() {
        BrushView view = new BrushView(ctx);
        view.setPainting(true);
        // Down and up at one point, with no move in between.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        BrushView replay = new BrushView(ctx);
        replay.setPaintDataFromJSON(view.getJSONPaintData());
        assertEquals(1, draw(replay).paints.size());
    }
}
