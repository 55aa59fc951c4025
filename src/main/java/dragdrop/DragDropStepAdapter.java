package dragdrop;

import android.content.Context;
import android.view.View;
import android.widget.SimpleAdapter;

import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropAdapter;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;

import java.util.List;
import java.util.Map;

import database.AppDatabase;

/**
 * Rows of the contribute screen's preparation steps (the smart step list when isQuery is true,
 * the own-method list otherwise). A row dragged by its handle and dropped elsewhere moves there,
 * and the step store is rewritten in the new order, so the steps are submitted in that order.
 */
public class DragDropStepAdapter extends SimpleAdapter implements DragNDropAdapter {

    private final Context context;
    private final List<Map<String, String>> steps;
    /**
     * This is the id of the view in a row that starts a drag.
     */
    private final int handler;

    /**
     * steps is the same list that SimpleAdapter shows, so moving items in it moves the rows.
     */
    public DragDropStepAdapter(Context context, int layout, List steps, String[] from, int[] to, int handler, boolean isQuery) {
        super(context, steps, layout, from, to);
        this.context = context;
        this.steps = steps;
        this.handler = handler;
    }

    @Override
    public int getDragHandler() {
        return handler;
    }

    @Override
    public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
    }

    @Override
    public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
        // A drop on the same row or outside the list changes nothing. For example, endPosition
        // equal to steps.size() is ignored.
        if (startPosition == endPosition || startPosition < 0 || endPosition < 0 || endPosition >= steps.size()) {
            return;
        }
        // remove then add moves one step. Moving row 0 to 2 in [a, b, c] gives [b, c, a].
        steps.add(endPosition, steps.remove(startPosition));
        // The store keeps the steps in insertion order, so it is refilled in the new order.
        AppDatabase database = AppDatabase.getInstance(context);
        database.clear();
        for (Map<String, String> step : steps) {
            database.countMatches(step.get("description"));
        }
        // Redraws the rows in the new order.
        notifyDataSetChanged();
    }
}
