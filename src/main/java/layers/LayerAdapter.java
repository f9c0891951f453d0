/*
 * Binds each sticker of a shared Vector to a layer row, and reorders that same Vector when rows
 * are dragged, so the canvas that owns it draws in the new order. A press on a row's drag handle
 * goes to StartDragListener. The ItemTouchHelper then reports moves through LayerTouchCallback to
 * onItemMove. onItemUpdated lets a subclass react after each move.
 */
package layers;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.ImageSticker;
import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.TextSticker;

import java.util.Vector;

/**
 * Layer list over the sticker canvas's own sticker Vector, one row per sticker in drawing order.
 * Dragging a row by its handle moves the sticker in that Vector.
 */
public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.LayerHolder> {

    /**
     * Holds the caller's Vector itself. Stickers added or removed elsewhere change the rows, and
     * the owner must call the adapter's notify methods for the list to follow.
     */
    private final Vector<BaseSticker> stickers;
    private final StartDragListener startDragListener;

    public LayerAdapter(Vector stickers, StartDragListener startDragListener) {
        this.stickers = stickers;
        this.startDragListener = startDragListener;
    }

    /**
     * Called after the stickers were reordered.
     */
    protected void onItemUpdated() {
    }

    /**
     * Moves the sticker at from to to, shifting the ones between.
     */
    public void onItemMove(int from, int to) {
        // Removing first shifts later indices down by one, so re-adding at to puts the sticker
        // exactly at to. With A, B, C, moving 0 to 2 gives B, C, A.
        stickers.add(to, stickers.remove(from));
        notifyItemMoved(from, to);
        onItemUpdated();
    }

    @Override
    public LayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final LayerHolder holder, int position) {
        BaseSticker sticker = stickers.get(position);
        if (sticker instanceof TextSticker) {
            // A text row has no picture, so its label takes the picture's room.
            holder.image.setVisibility(View.GONE);
            holder.text.setText(((TextSticker) sticker).getText());
        } else {
            // Rows are recycled, so both branches reset the picture's visibility and the label.
            holder.image.setVisibility(View.VISIBLE);
            // Any sticker that is not a TextSticker must be an ImageSticker, or this cast fails.
            holder.image.setImageBitmap(((ImageSticker) sticker).getBitmap());
            holder.text.setText(null);
        }
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed; the listener is what starts the
                // drag.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class LayerHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;
        final View dragHandle;

        LayerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.layer_item_image);
            text = itemView.findViewById(R.id.layer_item_text);
            dragHandle = itemView.findViewById(R.id.layer_item_drag);
        }
    }
}
