package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.view.View;
import android.widget.ListAdapter;

/**
 * Adapter of a DragNDropListView: it names the drag handle of its rows and moves its item when a
 * dragged row is dropped.
 */
public interface DragNDropAdapter extends ListAdapter {

    /** Id of the view in each row that starts a drag when touched. */
    int getDragHandler();

    /** A drag of the row at position has started. */
    void onItemDrag(DragNDropListView parent, View view, int position, long id);

    /** The row dragged from startPosition was dropped at endPosition. */
    void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition,
            long id);
}
