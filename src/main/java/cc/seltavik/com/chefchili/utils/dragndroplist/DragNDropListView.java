package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List view whose rows can be reordered: touching a row's drag handle picks the row up, it follows
 * the finger, and on release the adapter is told where it was dropped.
 */
public class DragNDropListView extends ListView {

    /**
     * Stays null until setDragNDropAdapter is called; an adapter set only through setAdapter never
     * starts a drag.
     */
    private DragNDropAdapter dragAdapter;
    /** Position of the dragged row, or INVALID_POSITION when no row is dragged. */
    private int startPosition = INVALID_POSITION;
    private View draggedView;
    /**
     * Y of the touch that started the drag, in this list's coordinates; moves are measured from
     * it.
     */
    private float startY;

    public DragNDropListView(Context context) {
        super(context);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragNDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragNDropAdapter(DragNDropAdapter adapter) {
        dragAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the ACTION_DOWN on a handle sends the rest of the gesture to onTouchEvent, so
        // the list does not scroll and the row gets no click.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no drag in progress the list scrolls and clicks as usual.
        if (startPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the drawing moves and the row keeps its layout slot. For example, a start
                // at 200 with the finger now at 260 draws the row 60 px lower.
                draggedView.setTranslationY(ev.getY() - startY);
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(dropPosition(ev.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the row where it started, so the adapter sees equal
                // start and end positions.
                stopDrag(startPosition);
                break;
            default:
                break;
        }
        // Every event of a drag is consumed, so the list cannot scroll during it.
        return true;
    }

    /** Starts a drag if the touch is on the drag handle of a row. */
    private boolean startDrag(float x, float y) {
        if (dragAdapter == null) {
            return false;
        }
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return false;
        }
        // getChildAt counts only visible rows. Position 12 with first visible 10 is child 2.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragAdapter.getDragHandler());
        if (handle == null) {
            return false;
        }
        // The drawing rect is in the handle's own coordinates; it is offset into list coordinates
        // to compare it with the touch.
        Rect handleRect = new Rect();
        handle.getDrawingRect(handleRect);
        offsetDescendantRectToMyCoords(handle, handleRect);
        if (!handleRect.contains((int) x, (int) y)) {
            return false;
        }
        startPosition = position;
        draggedView = row;
        startY = y;
        dragAdapter.onItemDrag(this, row, position, getItemIdAtPosition(position));
        return true;
    }

    /** The row under y; above the first or below the last row it is the first or last row. */
    private int dropPosition(float y) {
        // Only y decides the drop row, so the middle x is used whatever the finger's x.
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position != INVALID_POSITION) {
            return position;
        }
        // Above the top the first visible row is used; otherwise the last visible row is used.
        return y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
    }

    private void stopDrag(int endPosition) {
        // The drag state is cleared before the adapter is called, so a data change made in
        // onItemDrop finds a row without offset and no drag running.
        View view = draggedView;
        int from = startPosition;
        view.setTranslationY(0);
        draggedView = null;
        startPosition = INVALID_POSITION;
        // The id is read for the start position before onItemDrop can move the item.
        dragAdapter.onItemDrop(this, view, from, endPosition, getItemIdAtPosition(from));
    }
}
