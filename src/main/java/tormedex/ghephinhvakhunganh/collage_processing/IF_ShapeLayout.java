/*
 * Builds a tree of layout nodes for a frame template. Containers add children with addSubItem, and
 * a node counts as a photo cell while it has none. Each node holds its pixel layout params, an
 * optional raw copy with the percentages, a shape type, and layout and orientation codes that stay
 * 0 here.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One node of a frame template. A node without sub-items is a photo cell; any other node is a
 * container for its sub-items. The layout params are in pixels, the raw copy keeps the
 * percentages they were built from.
 */
public class IF_ShapeLayout {
    private ViewGroup.LayoutParams layoutParams;
    private ViewGroup.LayoutParams rawLayoutParams = null;
    /**
     * Starts empty, so a new node is a cell until something is added.
     */
    private ArrayList<IF_ShapeLayout> subItems = new ArrayList<>();
    private int shapeType = 0;

    // 1: linear layout, otherwise relative layout. Frames are all built as relative layouts.
    private int layoutType = 0;
    // 0: horizontal, otherwise vertical. Only read for linear layouts.
    private int orientationType = 0;

    public IF_ShapeLayout(ViewGroup.LayoutParams params) {
        // Stored as given; the pixel params are used to place the view.
        layoutParams = params;
    }

    public void addSubItem(IF_ShapeLayout item) {
        subItems.add(item);
    }

    // Sub-items in the order they were added.
    public ArrayList<IF_ShapeLayout> getSubItems() {
        return subItems;
    }

    /**
     * True for a new node and for any node that never got a sub-item.
     */
    public boolean isChild() {
        return subItems.isEmpty();
    }

    public void setShapeType(int type) {
        shapeType = type;
    }

    public int getShapeType() {
        return shapeType;
    }

    /**
     * Null until set, so a reader must handle a node with no raw copy.
     */
    public void setRawLayoutParams(ViewGroup.LayoutParams params) {
        rawLayoutParams = params;
    }

    public ViewGroup.LayoutParams getRawLayoutParams() {
        return rawLayoutParams;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * No setter is shown, so this stays 0 and means relative layout.
     */
    public int getLayoutType() {
        return layoutType;
    }

    public int getOrientationType() {
        return orientationType;
    }
}
