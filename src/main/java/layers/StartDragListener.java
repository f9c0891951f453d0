/*
 * LayerAdapter calls this on the handle's ACTION_DOWN with the row's holder, which the implementer
 * passes on to start the drag.
 */
package layers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a layer row's drag handle is pressed, so the row's ItemTouchHelper can start the drag.
 */
public interface StartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
