/*
 * Stand-in for leanback-v17's HorizontalGridView, which no registry here serves: a support
 * RecyclerView that lays its items out horizontally in a number of rows and keeps a selected
 * position. Only the members the app calls are here.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalGridView extends RecyclerView {
    private final GridLayoutManager layout;
    private int selectedPosition = 0;
    private OnChildViewHolderSelectedListener selectedListener;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The rows come from the layout's app:numberOfRows attribute, one when it is absent.
     */
    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads only the raw attribute, so a numberOfRows given through a style or a resource
        // reference gives 1 here, where leanback reads it as a styled attribute.
        int rows = attrs == null ? 1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "numberOfRows", 1);
        layout = new GridLayoutManager(context, rows, GridLayoutManager.HORIZONTAL, false);
        setLayoutManager(layout);
    }

    public void setNumRows(int numRows) {
        layout.setSpanCount(numRows);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Scrolls to the position and selects it. While the grid holds focus, focus moves to that
     * item once it is laid out.
     */
    public void setSelectedPosition(final int position) {
        scrollToPosition(position);
        select(position);
        if (hasFocus()) {
            post(new Runnable() {
                @Override
                public void run() {
                    View item = layout.findViewByPosition(position);
                    if (item != null) {
                        item.requestFocus();
                    }
                }
            });
        }
    }

    /**
     * A child that takes focus becomes the selected one.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != selectedPosition) {
            select(position);
        }
    }

    /**
     * Focus entering the grid goes to the selected item when it is on screen.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View item = layout.findViewByPosition(selectedPosition);
        if (item != null && item.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private void select(int position) {
        selectedPosition = position;
        if (selectedListener != null) {
            // The subposition is always 0 here, where leanback passes the item's sub-focus
            // position.
            selectedListener.onChildViewHolderSelected(this, findViewHolderForAdapterPosition(position), position, 0);
        }
    }
}
