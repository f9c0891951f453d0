package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.StickersAndTextClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import collage.StickerCanvasView;

@RunWith(RobolectricTestRunner.class)
public class LayerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private int updates;
    private RecyclerView.ViewHolder dragged;

    private static StickersAndTextClass sticker(int resId) {
        StickersAndTextClass item = new StickersAndTextClass();
        item.isSticker = true;
        item.stickerId = DataUtil.getStickerIDForResID(resId);
        item.width = 50;
        item.height = 50;
        return item;
    }

    @Test
    public void draggingARowReordersTheCanvasStickers() {
        StickerCanvasView canvasView = new StickerCanvasView(context);
        canvasView.setStickersAndTextClassArray(new StickersAndTextClass[]{
                sticker(R.drawable.na_he1), sticker(R.drawable.na_he2), sticker(R.drawable.na_he3)});
        Vector<BaseSticker> stickers = canvasView.getStickers();
        List<BaseSticker> before = new ArrayList<>(stickers);

        LayerAdapter adapter = new LayerAdapter(stickers, new StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                dragged = viewHolder;
            }
        }) {
            @Override
            protected void onItemUpdated() {
                updates++;
            }
        };
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        first.itemView.findViewById(R.id.layer_item_drag).dispatchTouchEvent(down);
        assertSame(first, dragged);
        new LayerTouchCallback(adapter).onMove(list, first, last);

        assertSame(before.get(1), stickers.get(0));
        assertSame(before.get(2), stickers.get(1));
        assertSame(before.get(0), stickers.get(2));
        assertEquals(1, updates);
    }
}
