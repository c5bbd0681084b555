package com.lanvifen.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one list row: the items a SwipeMenuCreator adds, shown when the row is swiped.
 */
public class SwipeMenu {
    /**
     * Order of addition is the left-to-right order of the buttons and the index passed to the
     * click listener.
     */
    private List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
